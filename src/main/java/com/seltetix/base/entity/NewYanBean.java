/*
 * Holds a list of users; each user has follow and isYan flags, a VIP level, two avatar strings, a
 * nickname, a list of posts and a list of auth entries. Each post in ComtyListBean carries its
 * text, media references, sizes, counts, location and time. Nothing here computes or checks a
 * value: each getter returns the stored field itself and each setter replaces it. The fields are
 * public too, so code can bypass the accessors; both routes read and write the same storage.
 */
package com.seltetix.base.entity;

import java.util.List;

public class NewYanBean {
    /**
     * Stays null until something assigns it, so iterating it directly throws a
     * NullPointerException when no list was set.
     */
    public List<NewYanUserListBean> newYanUserList;

    /**
     * Returns the held list itself, not a copy, so a caller that adds or removes entries changes
     * this bean.
     */
    public List<NewYanUserListBean> getNewYanUserList() {
        return newYanUserList;
    }

    /**
     * Stores the reference as given, null included. Later edits to the caller's list show up here.
     */
    public void setNewYanUserList(List<NewYanUserListBean> newYanUserList) {
        this.newYanUserList = newYanUserList;
    }

    /**
     * One user entry. isYan and isFollowUser are independent flags and both stay false unless set.
     */
    public static class NewYanUserListBean {
        public boolean isYan;
        public int userId;
        public boolean isFollowUser;
        public int vipLevel;
        /**
         * headPic and headPic40 are separate strings, and setting one leaves the other unchanged.
         */
        public String headPic;
        public String headPic40;
        public String userNickname;
        public List<ComtyListBean> comtyList;
        /**
         * AuthListBean is not nested in this class, so it is a different type from the
         * AuthListBean nested in PeopleSearchBean, and a list of one cannot be assigned to a field
         * of the other.
         */
        public List<AuthListBean> authList;

        /**
         * Wraps the boolean field isYan under the name isIsYan; callers use this name, so renaming
         * it breaks them.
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

        public boolean isIsFollowUser() {
            return isFollowUser;
        }

        public void setIsFollowUser(boolean isFollowUser) {
            this.isFollowUser = isFollowUser;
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
         * One post. Its media, size, count, location and time fields are plain values with no link
         * between them: changing comtyImg350 does not update its width or height strings.
         */
        public static class ComtyListBean {
            /**
             * Held as an int rather than a boolean, so it is read by comparing it with a number,
             * not by using it directly as a condition.
             */
            public int isVideo;

            public int comtyId;

            public String comtyTitle;

            public String comtyContent;

            /**
             * comityImgWidth and comityImgHeight are ints, while the comtyImg350 width and height
             * below are strings. They are two separate pairs, and nothing converts one into the
             * other.
             */
            public int comityImgWidth;
            public int comityImgHeight;


            public int comtyCommentCount;


            public String comtyImg350;
            /**
             * Stored as text, so code needing a number must parse it and handle null or
             * non-numeric values itself.
             */
            public String comtyImg350Height;
            public String comtyImg350Width;
            public String headPic;
            public int comtyCategoryId;
            /**
             * comtyBoardsId is a String, while comtyCategoryId below is an int; the two kinds of
             * id are compared differently.
             */
            public String comtyBoardsId;
            public String headPic40;
            public int comtyPraiseCount;
            public String comtyVideo;
            public String userNickname;

            public int userId;
            public String comtyIp;
            public String comtyTag;

            public String comtyLink;

            public int comtyViewCount;
            public String comtyAddress;
            public String comtyAddressName;
            /**
             * Latitude and longitude are kept as strings. Parse them before any distance math;
             * each is null when unset.
             */
            public String comtyLat;
            public String comtyLng;
            /**
             * Stored as an int; this class fixes no unit or epoch for it.
             */
            public int comtyTime;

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
             * Returns the int field unchanged despite the is prefix, so a caller writes a numeric
             * comparison such as isIsVideo() == someValue rather than using the result as a
             * boolean.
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

            /**
             * The accessor pairs follow no fixed order relative to the fields, so look a member up
             * by name.
             */
            public int getComityImgHeight() {
                return comityImgHeight;
            }

            public void setComityImgHeight(int comityImgHeight) {
                this.comityImgHeight = comityImgHeight;
            }
        }
    }
}
