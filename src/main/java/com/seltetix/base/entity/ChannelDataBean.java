/*
 * Describes a paged feed of community posts as one Serializable object graph. The top object pairs
 * a MessageBean status with a DataBean payload. DataBean holds three int counters and the list of
 * ComtyListBean posts. Each post in turn holds lists of image entries, comments, praise users and
 * auth entries. No class computes or validates anything: the accessors only read and write public
 * fields, so a value is exactly what was last assigned, and an unassigned list or object is null.
 */
package com.seltetix.base.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks the whole graph. Writing an instance therefore succeeds only if every
 * object reachable from it, including each list element, is Serializable. Otherwise
 * NotSerializableException is thrown.
 */
public class ChannelDataBean implements Serializable{
    /**
     * Null until assigned, so check it before reading its statusCode.
     */
    public MessageBean message;//消息
    public DataBean data;

    /**
     * Setting the field directly and calling setMessage have the same effect; no copy or check is
     * made.
     */
    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload part of the response. Its counters are not derived from comtyList. An int that was
     * never assigned reads as 0, so 0 cannot tell "none" apart from "not provided".
     */
    public static class DataBean implements Serializable{

        public int maxId;
        public int totalCount;
        public int newItemCount;
        /**
         * Null until assigned. A reader should allow for null as well as an empty list.
         */
        public List<ComtyListBean> comtyList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getNewItemCount() {
            return newItemCount;
        }

        public void setNewItemCount(int newItemCount) {
            this.newItemCount = newItemCount;
        }

        public int getMaxId() {
            return maxId;
        }

        public void setMaxId(int maxId) {
            this.maxId = maxId;
        }

        /**
         * Returns the stored list itself, so changes made through the result change this bean.
         */
        public List<ComtyListBean> getComtyList() {
            return comtyList;
        }

        public void setComtyList(List<ComtyListBean> comtyList) {
            this.comtyList = comtyList;
        }

        /**
         * One post in the feed. Every field has a getter and a setter except comtyImg350, which
         * has only a getter. comtyTime is kept as the raw long, and nothing here formats it.
         */
        public static class ComtyListBean implements Serializable{

            //动态id
            public int comtyId;
            //动态日期
            public long comtyTime;
            //用户头像(40x40)
            public String headPic40;
            //用户头像
            public String headPic;
            //动态文本内容
            public String comtyContent;
            //动态用户id
            public int userId;
            //动态用户昵称
            public String userNickname;
            /**
             * Stored as given; no URL parsing or checking happens in this class.
             */
            public String comtyLink;
            //社区图片(350)
            public String comtyImg350;

            /**
             * There is no matching setter; since the field is public, writers assign it directly.
             */
            public String getComtyImg350() {
                return comtyImg350;
            }
            //精彩评论
            public List<CommentsListBean> commentsList;
            //动态访问ip
            public String comtyIp;
            //动态标签
            public String comtyTag;
            //是否点赞
            public boolean isPraise;
            //本动态点赞数
            public int comtyPraiseCount;
            //本动态评论数
            public int comtyCommentCount;
            //本动态查看数
            public int comtyViewCount;
            /**
             * Nothing here keeps the size of this list in step with comtyPraiseCount, so the two
             * can differ.
             */
            public List<PraiseUserListBean> praiseUserList;
            //动态客户端地址名称
            public String comtyAddressName;
            //动态客户端地址
            public String comtyAddress;
            //是否实名认证
            public boolean isAuth;
            /**
             * Stored and returned unchanged through isIsYan and setIsYan. CommentsListBean has its
             * own field of the same name for each comment.
             */
            public boolean isYan;
            //动态纬度
            public String comtyLat;
            //动态经度
            public String comtyLng;
            //vip等级
            public int vipLevel;
            //用户信息(认证)
            public List<AuthListBean> authList;
            /**
             * Held as a String, unlike the int ids around it, so compare it with equals rather
             * than ==.
             */
            public String comtyBoardsId;
            //分类
            public int comtyCategoryId;
            //分类名称
            public String cateName;
            //动态标题
            public String comtyTitle;
            //图片宽度
            public int comityImgWidth;
            //图片高度
            public int comityImgHeight;
            //图片列表
            public List<ComtyImgListBean> comtyImgList;



			//是否是视频
            public boolean isVideo;
            //视频路径
            public String videoSrc;

            public String getComtyAddress() {
                return comtyAddress;
            }

            public void setComtyAddress(String comtyAddress) {
                this.comtyAddress = comtyAddress;
            }

            public int getComtyCategoryId() {
                return comtyCategoryId;
            }

            public void setComtyCategoryId(int comtyCategoryId) {
                this.comtyCategoryId = comtyCategoryId;
            }

            /**
             * comtyLat and comtyLng are Strings. Numeric use needs Double.parseDouble, which
             * throws NumberFormatException on non-numeric text and NullPointerException on null.
             */
            public String getComtyLat() {
                return comtyLat;
            }

            public void setComtyLat(String comtyLat) {
                this.comtyLat = comtyLat;
            }

            public String getComtyTitle() {
                return comtyTitle;
            }

            public void setComtyTitle(String comtyTitle) {
                this.comtyTitle = comtyTitle;
            }

            /**
             * The field and its accessors share the spelling comity. Renaming only one side would
             * break callers that use the other name. These post-level sizes are separate from the
             * per-image sizes in ComtyImgListBean.
             */
            public int getComityImgWidth() {
                return comityImgWidth;
            }

            public void setComityImgWidth(int comityImgWidth) {
                this.comityImgWidth = comityImgWidth;
            }

            /**
             * Under JavaBeans naming, the accessor pair isIsVideo and setIsVideo describes a
             * property called isVideo, not video. The same pattern applies to isIsPraise, isIsYan
             * and isIsAuth.
             */
            public boolean isIsVideo() {
                return isVideo;
            }

            public void setIsVideo(boolean isVideo) {
                this.isVideo = isVideo;
            }

            public boolean isIsPraise() {
                return isPraise;
            }

            public void setIsPraise(boolean isPraise) {
                this.isPraise = isPraise;
            }

            /**
             * Stored independently of isVideo. Setting one does not change or check the other.
             */
            public String getVideoSrc() {
                return videoSrc;
            }

            public void setVideoSrc(String videoSrc) {
                this.videoSrc = videoSrc;
            }

            public boolean isIsYan() {
                return isYan;
            }

            public void setIsYan(boolean isYan) {
                this.isYan = isYan;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getComtyCommentCount() {
                return comtyCommentCount;
            }

            public void setComtyCommentCount(int comtyCommentCount) {
                this.comtyCommentCount = comtyCommentCount;
            }

            public String getComtyLink() {
                return comtyLink;
            }

            public void setComtyLink(String comtyLink) {
                this.comtyLink = comtyLink;
            }

            public int getComtyPraiseCount() {
                return comtyPraiseCount;
            }

            public void setComtyPraiseCount(int comtyPraiseCount) {
                this.comtyPraiseCount = comtyPraiseCount;
            }

            public int getComtyId() {
                return comtyId;
            }

            public void setComtyId(int comtyId) {
                this.comtyId = comtyId;
            }

            public int getVipLevel() {
                return vipLevel;
            }

            public void setVipLevel(int vipLevel) {
                this.vipLevel = vipLevel;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public String getComtyBoardsId() {
                return comtyBoardsId;
            }

            public void setComtyBoardsId(String comtyBoardsId) {
                this.comtyBoardsId = comtyBoardsId;
            }

            public String getHeadPic40() {
                return headPic40;
            }

            public void setHeadPic40(String headPic40) {
                this.headPic40 = headPic40;
            }

            public String getComtyContent() {
                return comtyContent;
            }

            public void setComtyContent(String comtyContent) {
                this.comtyContent = comtyContent;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }

            public String getComtyIp() {
                return comtyIp;
            }

            public void setComtyIp(String comtyIp) {
                this.comtyIp = comtyIp;
            }

            public String getComtyTag() {
                return comtyTag;
            }

            public void setComtyTag(String comtyTag) {
                this.comtyTag = comtyTag;
            }

            public int getComtyViewCount() {
                return comtyViewCount;
            }

            public void setComtyViewCount(int comtyViewCount) {
                this.comtyViewCount = comtyViewCount;
            }

            public String getComtyAddressName() {
                return comtyAddressName;
            }

            public void setComtyAddressName(String comtyAddressName) {
                this.comtyAddressName = comtyAddressName;
            }

            public boolean isIsAuth() {
                return isAuth;
            }

            public void setIsAuth(boolean isAuth) {
                this.isAuth = isAuth;
            }

            public String getComtyLng() {
                return comtyLng;
            }

            public void setComtyLng(String comtyLng) {
                this.comtyLng = comtyLng;
            }

            /**
             * Returns the raw long as stored, so any date formatting is left to the caller.
             */
            public long getComtyTime() {
                return comtyTime;
            }

            public void setComtyTime(long comtyTime) {
                this.comtyTime = comtyTime;
            }

            public int getComityImgHeight() {
                return comityImgHeight;
            }

            public void setComityImgHeight(int comityImgHeight) {
                this.comityImgHeight = comityImgHeight;
            }

            public String getCateName() {
                return cateName;
            }

            public void setCateName(String cateName) {
                this.cateName = cateName;
            }

            public List<AuthListBean> getAuthList() {
                return authList;
            }

            public void setAuthList(List<AuthListBean> authList) {
                this.authList = authList;
            }

            /**
             * Returns the stored list reference. Callers that edit it edit this post's comments.
             */
            public List<CommentsListBean> getCommentsList() {
                return commentsList;
            }

            public void setCommentsList(List<CommentsListBean> commentsList) {
                this.commentsList = commentsList;
            }

            public List<PraiseUserListBean> getPraiseUserList() {
                return praiseUserList;
            }

            public void setPraiseUserList(List<PraiseUserListBean> praiseUserList) {
                this.praiseUserList = praiseUserList;
            }

            /**
             * Null until assigned. The list is not tied to comityImgWidth or comityImgHeight.
             */
            public List<ComtyImgListBean> getComtyImgList() {
                return comtyImgList;
            }

            public void setComtyImgList(List<ComtyImgListBean> comtyImgList) {
                this.comtyImgList = comtyImgList;
            }

            /**
             * One media entry of a post. Width and height appear twice, as Strings in
             * comtyImgWidth and comtyImgHeight and as ints in imgWidth and imgHeight. Nothing
             * links the two pairs, so setting one leaves the other as it was.
             */
            public static class ComtyImgListBean implements Serializable{
                public String comtyImg;
                public String comtyImgWidth;
                public String comtyImgHeight;
                public int imgWidth;
                public int imgHeight;
                public boolean isVideo;
                /**
                 * comtyImg220, comtyImg50 and comtyImg350 are separate strings alongside comtyImg.
                 * No code here derives one from another.
                 */
                public String comtyImg220;
                public String comtyVideo;
                public String comtyImg50;
                public String comtyImg350;

                /**
                 * A numeric use needs Integer.parseInt, which throws NumberFormatException on null
                 * or non-numeric text. imgWidth already holds an int.
                 */
                public String getComtyImgWidth() {
                    return comtyImgWidth;
                }

                public void setComtyImgWidth(String comtyImgWidth) {
                    this.comtyImgWidth = comtyImgWidth;
                }

                public String getComtyImg220() {
                    return comtyImg220;
                }

                public void setComtyImg220(String comtyImg220) {
                    this.comtyImg220 = comtyImg220;
                }

                public String getComtyImgHeight() {
                    return comtyImgHeight;
                }

                public void setComtyImgHeight(String comtyImgHeight) {
                    this.comtyImgHeight = comtyImgHeight;
                }

                public String getComtyImg50() {
                    return comtyImg50;
                }

                public void setComtyImg50(String comtyImg50) {
                    this.comtyImg50 = comtyImg50;
                }

                public String getComtyImg350() {
                    return comtyImg350;
                }

                public void setComtyImg350(String comtyImg350) {
                    this.comtyImg350 = comtyImg350;
                }

                public int getImgWidth() {
                    return imgWidth;
                }

                public void setImgWidth(int imgWidth) {
                    this.imgWidth = imgWidth;
                }

                public String getComtyImg() {
                    return comtyImg;
                }

                public void setComtyImg(String comtyImg) {
                    this.comtyImg = comtyImg;
                }

                public String getComtyVideo() {
                    return comtyVideo;
                }

                public void setComtyVideo(String comtyVideo) {
                    this.comtyVideo = comtyVideo;
                }

                public boolean isIsVideo() {
                    return isVideo;
                }

                public void setIsVideo(boolean isVideo) {
                    this.isVideo = isVideo;
                }

                public int getImgHeight() {
                    return imgHeight;
                }

                public void setImgHeight(int imgHeight) {
                    this.imgHeight = imgHeight;
                }
            }

            /**
             * One comment attached to a post. submitTime is a raw long, like the post's comtyTime.
             * authList is declared after the accessors but is an ordinary field like the others.
             */
            public static class CommentsListBean implements Serializable{

                public int comtyCommentsId;
                public int comtyId;
                public long submitTime;
                public String headPic;
                public int userId;
                public int vipLevel;
                public String headPic40;
                public String userNickname;
                public boolean isYan;

                /**
                 * atUser and atId form a String and an int pair. The class does not keep them
                 * consistent, so a setter changes only its own field.
                 */
                public String atUser;
                public int atId;
                public String comments;

                public int getComtyId() {
                    return comtyId;
                }

                public void setComtyId(int comtyId) {
                    this.comtyId = comtyId;
                }

                public int getComtyCommentsId() {
                    return comtyCommentsId;
                }

                public void setComtyCommentsId(int comtyCommentsId) {
                    this.comtyCommentsId = comtyCommentsId;
                }

                public long getSubmitTime() {
                    return submitTime;
                }

                public void setSubmitTime(long submitTime) {
                    this.submitTime = submitTime;
                }

                public String getHeadPic() {
                    return headPic;
                }

                public void setHeadPic(String headPic) {
                    this.headPic = headPic;
                }

                public int getVipLevel() {
                    return vipLevel;
                }

                public void setVipLevel(int vipLevel) {
                    this.vipLevel = vipLevel;
                }

                public String getHeadPic40() {
                    return headPic40;
                }

                public void setHeadPic40(String headPic40) {
                    this.headPic40 = headPic40;
                }

                public String getUserNickname() {
                    return userNickname;
                }

                public void setUserNickname(String userNickname) {
                    this.userNickname = userNickname;
                }

                public boolean isIsYan() {
                    return isYan;
                }

                public void setIsYan(boolean isYan) {
                    this.isYan = isYan;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }
                public String getAtUser() {
                    return atUser;
                }

                public void setAtUser(String atUser) {
                    this.atUser = atUser;
                }

                public int getAtId() {
                    return atId;
                }

                public void setAtId(int atId) {
                    this.atId = atId;
                }

                public String getComments() {
                    return comments;
                }

                public void setComments(String comments) {
                    this.comments = comments;
                }
                /**
                 * Same element type as the post-level authList but a separate list per comment,
                 * null until assigned.
                 */
                public List<AuthListBean> authList;

                public List<AuthListBean> getAuthList() {
                    return authList;
                }

                public void setAuthList(List<AuthListBean> authList) {
                    this.authList = authList;
                }
            }
        }
    }

    /**
     * Status part of the response. Both values are Strings, so a status check must use equals on
     * statusCode and allow for null.
     */
    public static class MessageBean implements Serializable{

        public String statusCode;
        public String statusMsg;

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

    }

}
