/*
 * Wraps a people-search reply as a status message plus a data block. The data block holds a user
 * count and a list of users, each with flags, a VIP level, avatars, a nickname, posts and auth
 * entries. The nested user and post types repeat the field sets of the matching types in
 * NewYanBean but are separate classes. An object of one cannot be passed where the other is
 * expected, so moving data between them means copying field by field. Accessors only get or set
 * fields directly, and return the stored lists themselves rather than copies.
 */
package com.seltetix.base.entity;

import java.util.List;

public class PeopleSearchBean {

    /**
     * Both message and data start as null. Check each for null before reading fields inside it.
     */
    public MessageBean message;
    public DataBean data;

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
     * Status part of the reply; both fields are plain strings with no parsing here.
     */
    public static class MessageBean {

        /**
         * Kept as a String, so compare it as text with equals, not with == and not as a number.
         */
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

    /**
     * Payload part of the reply: a count and a list of user entries.
     */
    public static class DataBean {

        /**
         * Stored separately from the list, and nothing here keeps it equal to
         * newYanUserList.size(). A count of 30 beside a list of 10 entries is possible, so loops
         * should use the list's size.
         */
        public int newYanUserCount;
        public List<NewYanUserListBean> newYanUserList;

        public int getNewYanUserCount() {
            return newYanUserCount;
        }

        public void setNewYanUserCount(int newYanUserCount) {
            this.newYanUserCount = newYanUserCount;
        }

        /**
         * Returns the held list itself; null when never set, so check before iterating.
         */
        public List<NewYanUserListBean> getNewYanUserList() {
            return newYanUserList;
        }

        public void setNewYanUserList(List<NewYanUserListBean> newYanUserList) {
            this.newYanUserList = newYanUserList;
        }

        /**
         * Nested here and therefore a different class from NewYanBean.NewYanUserListBean, even
         * though the fields match one for one.
         */
        public static class NewYanUserListBean {

            public boolean isYan;
            public int userId;
            public boolean isFollowUser;
            public int vipLevel;
            public String headPic;
            public String headPic40;
            public String userNickname;
            public List<ComtyListBean> comtyList;
            /**
             * This AuthListBean is the one nested below, not any other class of that name.
             */
            public List<AuthListBean> authList;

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

            /**
             * The vipLevel accessors sit between the headPic40 getter and setter; member order has
             * no effect on behaviour.
             */
            public int getVipLevel() {
                return vipLevel;
            }

            public void setVipLevel(int vipLevel) {
                this.vipLevel = vipLevel;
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

            public List<ComtyListBean> getComtyList() {
                return comtyList;
            }

            public void setComtyList(List<ComtyListBean> comtyList) {
                this.comtyList = comtyList;
            }

            public List<AuthListBean> getAuthList() {
                return authList;
            }

            public void setAuthList(List<AuthListBean> authList) {
                this.authList = authList;
            }

            /**
             * Same field set as the post type in NewYanBean, in a different declaration order.
             * Access is by name, so the order does not matter.
             */
            public static class ComtyListBean {

                public int comtyId;
                public String comtyBoardsId;
                public String comtyContent;
                public int userId;
                public String userNickname;
                public String headPic;
                public String headPic40;
                public String comtyIp;
                public int comtyCategoryId;
                public String comtyTag;
                public int comtyViewCount;
                public int comtyPraiseCount;
                public int comtyCommentCount;
                public String comtyAddress;
                public String comtyAddressName;
                /**
                 * Coordinates are strings; parse them before numeric use, and expect null when
                 * unset.
                 */
                public String comtyLat;
                public String comtyLng;
                /**
                 * Stored as an int, with no unit or epoch fixed by this class.
                 */
                public int comtyTime;
                public String comtyVideo;
                public String comtyLink;
                public String comtyImg350;
                /**
                 * The comtyImg350 sizes are strings, while comityImgWidth and comityImgHeight
                 * below are ints; the two pairs are set independently.
                 */
                public String comtyImg350Width;
                public String comtyImg350Height;
                /**
                 * An int rather than a boolean; compare it with a number.
                 */
                public int isVideo;
                public int comityImgWidth;
                public int comityImgHeight;
                public String comtyTitle;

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
                 * Returns the raw int despite the is prefix, so callers compare the result with a
                 * number.
                 */
                public int isIsVideo() {
                    return isVideo;
                }

                public void setIsVideo(int isVideo) {
                    this.isVideo = isVideo;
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

                public String getComtyImg350() {
                    return comtyImg350;
                }

                public void setComtyImg350(String comtyImg350) {
                    this.comtyImg350 = comtyImg350;
                }

                public String getComtyVideo() {
                    return comtyVideo;
                }

                public void setComtyVideo(String comtyVideo) {
                    this.comtyVideo = comtyVideo;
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

                public String getComtyImg350Width() {
                    return comtyImg350Width;
                }

                public void setComtyImg350Width(String comtyImg350Width) {
                    this.comtyImg350Width = comtyImg350Width;
                }

                public String getComtyImg350Height() {
                    return comtyImg350Height;
                }

                public void setComtyImg350Height(String comtyImg350Height) {
                    this.comtyImg350Height = comtyImg350Height;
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

                public String getComtyLng() {
                    return comtyLng;
                }

                public void setComtyLng(String comtyLng) {
                    this.comtyLng = comtyLng;
                }

                public int getComtyTime() {
                    return comtyTime;
                }

                public void setComtyTime(int comtyTime) {
                    this.comtyTime = comtyTime;
                }

                public int getComityImgHeight() {
                    return comityImgHeight;
                }

                public void setComityImgHeight(int comityImgHeight) {
                    this.comityImgHeight = comityImgHeight;
                }
            }

            /**
             * One auth entry with its own id, owner userId, info text, type, status, image and
             * unpassReason. type and status are plain ints with no constants defined in this
             * class.
             */
            public static class AuthListBean {

                /**
                 * id identifies the entry and userId identifies its owner; both are 0 until set.
                 */
                public int id;
                public int userId;
                public String authInfo;
                public int type;
                public int status;
                public String img;
                /**
                 * Text field that is null until set, so display code should allow for null.
                 */
                public String unpassReason;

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

                /**
                 * The type accessors come last; member order has no effect on behaviour.
                 */
                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }
}
