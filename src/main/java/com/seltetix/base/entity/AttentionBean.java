/*
 * Holds a feed page as nested classes: the top level pairs a status message with a data section,
 * the data section holds paging counters and a list of posts, and each post carries its own lists
 * of auth records, comments, praising users and image or video entries. Every field is public and
 * also has a getter and setter that read or write it directly, with no checks, copies or
 * conversions, so code may use either path and sees the same state. Some values share a name but
 * differ in type across classes, such as times and image sizes, so each must be read with its own
 * type.
 */
package com.seltetix.base.entity;

import java.util.List;

public class AttentionBean {

    /**
     * Either part stays null if never set, so chained access such as data.comtyList throws
     * NullPointerException when data is null.
     */
    public MessageBean message;
    public DataBean data;

    /**
     * Returns the stored reference itself, so changes made through it show up in this bean.
     */
    public MessageBean getMessage() {
        return message;
    }

    /**
     * Replaces the reference; null is accepted and stored.
     */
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
     * Carries a status code and text as plain strings; nothing here compares statusCode with any
     * value, so callers decide what counts as success.
     */
    public static class MessageBean {
        /**
         * statusCode : success
         * statusMsg : 操作成功
         */

        public String statusCode;
        public String statusMsg;

        /**
         * Getters and setters here touch only their own field; setting one leaves the other
         * unchanged.
         */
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

    /**
     * Holds paging counters beside the post list; the counters are primitive ints that read 0
     * until set, so 0 cannot be told apart from an absent value.
     */
    public static class DataBean {

        public int totalCount;
        public int newItemCount;
        public int maxId;
        /**
         * Declared without an initial value, so it is null until set rather than an empty list;
         * check for null before iterating.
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
         * Hands out the live list, so adding or removing posts through the result changes this
         * bean.
         */
        public List<ComtyListBean> getComtyList() {
            return comtyList;
        }

        /**
         * Stores the given list as is; a later change to the caller's list is seen here too.
         */
        public void setComtyList(List<ComtyListBean> comtyList) {
            this.comtyList = comtyList;
        }

        /**
         * Describes one post with its counters, author fields, location strings, media values and
         * four nested lists. Getters follow no field order, and several boolean fields use getters
         * named isIs plus the field name.
         */
        public static class ComtyListBean {

            /**
             * Counters are plain ints with no bound checks, so negative values are stored as
             * given.
             */
            public int comtyCommentCount;
            /**
             * Primitive booleans read false until set.
             */
            public boolean isPraise;
            public int comtyCategoryId;
            public String comtyLink;
            public int comtyPraiseCount;
            public int comtyId;
            public int vipLevel;
            /**
             * Kept as a String while the other ids on this class are ints, so it must be read as
             * text.
             */
            public String comtyBoardsId;
            public String headPic;
            public String headPic40;
            public String comtyContent;
            public String userNickname;
            public String comtyIp;
            public String comtyTag;
            public int comtyViewCount;
            public String comtyAddressName;
            public boolean isAuth;
            /**
             * comtyLng and comtyLat are Strings and distance is an int; nothing converts between
             * them, so any parsing falls to the caller.
             */
            public String comtyLng;
            /**
             * A long here, while CommentsListBean.submitTime is an int, so the two times are not
             * interchangeable without a cast.
             */
            public long comtyTime;
            /**
             * comityImgHeight and comityImgWidth are ints, whereas ComtyImgListBean keeps both int
             * and String size fields.
             */
            public int comityImgHeight;
            public String cateName;
            public String comtyAddress;
            public String comtyLat;
            public String comtyTitle;
            public int comityImgWidth;
            /**
             * An int, not a boolean, so tests must compare it with a number; the same holds for
             * ComtyImgListBean.isVideo.
             */
            public int isVideo;
            public String videoSrc;
            public int distance;
            /**
             * isYan and isAuth are primitive booleans and read false until set.
             */
            public boolean isYan;
            public int userId;
            /**
             * All four lists start null until set, and none is checked here for size or content.
             */
            public List<AuthListBean> authList;
            public List<CommentsListBean> commentsList;
            public List<PraiseUserListBean> praiseUserList;
            public List<ComtyImgListBean> comtyImgList;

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

            public int getComityImgWidth() {
                return comityImgWidth;
            }

            public void setComityImgWidth(int comityImgWidth) {
                this.comityImgWidth = comityImgWidth;
            }

            /**
             * Returns the int as stored even though the name starts with is; its partner setter
             * takes an int as well.
             */
            public int isIsVideo() {
                return isVideo;
            }

            public void setIsVideo(int isVideo) {
                this.isVideo = isVideo;
            }

            /**
             * Boolean getter named isIs plus the field name; it and setIsPraise act on the same
             * isPraise field.
             */
            public boolean isIsPraise() {
                return isPraise;
            }

            public void setIsPraise(boolean isPraise) {
                this.isPraise = isPraise;
            }

            public String getVideoSrc() {
                return videoSrc;
            }

            public void setVideoSrc(String videoSrc) {
                this.videoSrc = videoSrc;
            }

            /**
             * Returns the int as set; no unit or rounding is applied here.
             */
            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            /**
             * Same isIs naming as isIsPraise, reading the isYan field.
             */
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

            /**
             * Only stores the id; it does not update comtyId on any CommentsListBean in
             * commentsList.
             */
            public void setComtyId(int comtyId) {
                this.comtyId = comtyId;
            }

            public int getVipLevel() {
                return vipLevel;
            }

            public void setVipLevel(int vipLevel) {
                this.vipLevel = vipLevel;
            }

            public String getComtyBoardsId() {
                return comtyBoardsId;
            }

            public void setComtyBoardsId(String comtyBoardsId) {
                this.comtyBoardsId = comtyBoardsId;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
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

            /**
             * Reads isAuth directly; authList is not consulted, so the two may disagree if set
             * separately.
             */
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
             * Returns the long unchanged; any conversion to a date is left to the caller.
             */
            public long getComtyTime() {
                return comtyTime;
            }

            public void setComtyTime(long comtyTime) {
                this.comtyTime = comtyTime;
            }

            /**
             * Returns the post-level int size, independent of the sizes held in each
             * ComtyImgListBean.
             */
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

            /**
             * Returns the live list, like the other list getters on this class; edits through it
             * change the post.
             */
            public List<AuthListBean> getAuthList() {
                return authList;
            }

            /**
             * Stores the list reference as given, including null.
             */
            public void setAuthList(List<AuthListBean> authList) {
                this.authList = authList;
            }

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

            public List<ComtyImgListBean> getComtyImgList() {
                return comtyImgList;
            }

            public void setComtyImgList(List<ComtyImgListBean> comtyImgList) {
                this.comtyImgList = comtyImgList;
            }

            /**
             * Describes one auth record with id, status, info text, image, reason text and type;
             * status and type are ints whose values are not checked here.
             */
            public static class AuthListBean {

                public int id;
                public int status;
                public String authInfo;
                public int userId;
                public String img;
                /**
                 * A free String; no link between it and status is enforced here.
                 */
                public String unpassReason;
                public int type;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getAuthInfo() {
                    return authInfo;
                }

                public void setAuthInfo(String authInfo) {
                    this.authInfo = authInfo;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getUnpassReason() {
                    return unpassReason;
                }

                public void setUnpassReason(String unpassReason) {
                    this.unpassReason = unpassReason;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }

            /**
             * Describes one comment on a post, with the author, an at-user name and id, the text
             * and a wildcard auth list.
             */
            public static class CommentsListBean {

                public String atUser;
                public String headPic;
                /**
                 * An int, unlike the long comtyTime on ComtyListBean, so values above 2147483647
                 * cannot be held.
                 */
                public int submitTime;
                public String headPic40;
                public boolean isYan;
                public String userNickname;
                /**
                 * atId and atUser are separate fields; setting one does not fill the other.
                 */
                public int atId;
                /**
                 * Holds an id value independent of the owning ComtyListBean.comtyId; nothing here
                 * keeps them equal.
                 */
                public int comtyId;
                public String comments;
                public int vipLevel;
                public int userId;
                public int comtyCommentsId;
                /**
                 * The element type is unknown (List<?>), so elements come back as Object and must
                 * be cast by the reader, and nothing but null can be added through this reference.
                 */
                public List<?> authList;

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

                public int getSubmitTime() {
                    return submitTime;
                }

                public void setSubmitTime(int submitTime) {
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
                 * Returns the wildcard list as stored; with List<?> a caller can read and remove
                 * but not add typed elements.
                 */
                public List<?> getAuthList() {
                    return authList;
                }

                /**
                 * Accepts a list of any element type, so mismatched contents are not caught here.
                 */
                public void setAuthList(List<?> authList) {
                    this.authList = authList;
                }
            }

            /**
             * Describes one user in a post's praise list, with head pictures, nickname, id and a
             * follow flag.
             */
            public static class PraiseUserListBean {

                public String headPic;
                public String headPic40;
                public boolean isFollowUser;
                public int userId;
                public String userNickname;

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                /**
                 * Reads the isFollowUser boolean, false until set.
                 */
                public boolean isIsFollowUser() {
                    return isFollowUser;
                }

                public void setIsFollowUser(boolean isFollowUser) {
                    this.isFollowUser = isFollowUser;
                }

                public String getHeadPic() {
                    return headPic;
                }

                public void setHeadPic(String headPic) {
                    this.headPic = headPic;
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
            }

            /**
             * Describes one image or video entry; it keeps int sizes imgWidth and imgHeight and
             * separate String sizes comtyImgWidth and comtyImgHeight, which are set independently.
             */
            public static class ComtyImgListBean {

                public int imgWidth;
                public String comtyImg;
                public String comtyVideo;
                public int isVideo;
                public int imgHeight;
                public String comtyImgHeight;
                public String comtyImgWidth;

                /**
                 * Returns the String as stored; parsing it to a number, and handling null or
                 * non-numeric text, is up to the caller.
                 */
                public String getComtyImgWidth() {
                    return comtyImgWidth;
                }

                public void setComtyImgWidth(String comtyImgWidth) {
                    this.comtyImgWidth = comtyImgWidth;
                }

                public String getComtyImgHeight() {
                    return comtyImgHeight;
                }

                public void setComtyImgHeight(String comtyImgHeight) {
                    this.comtyImgHeight = comtyImgHeight;
                }

                /**
                 * Returns the int width, which setComtyImgWidth does not change.
                 */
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

                /**
                 * comtyVideo and comtyImg are separate Strings; nothing here ties either to the
                 * isVideo value.
                 */
                public String getComtyVideo() {
                    return comtyVideo;
                }

                public void setComtyVideo(String comtyVideo) {
                    this.comtyVideo = comtyVideo;
                }

                /**
                 * Returns the int isVideo as stored, as on ComtyListBean.
                 */
                public int isIsVideo() {
                    return isVideo;
                }

                public void setIsVideo(int isVideo) {
                    this.isVideo = isVideo;
                }

                public int getImgHeight() {
                    return imgHeight;
                }

                /**
                 * Only updates the int height; comtyImgHeight keeps its previous text.
                 */
                public void setImgHeight(int imgHeight) {
                    this.imgHeight = imgHeight;
                }
            }
        }
    }
}
