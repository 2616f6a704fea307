/*
 * Holds a status-plus-payload result. The payload carries three integer counters and a list of
 * ComtyListBean entries, each a flat record of text, author, location, image-size and counter
 * fields. Data goes in only through setters and comes out through the matching getters, with
 * nothing computed, checked or copied, so an unset object field reads null and an unset number
 * reads zero. The nested classes are static, so each can be built on its own and then attached
 * with setMessage, setData or setComtyList, in any order.
 */
package com.seltetix.base.entity;

import java.util.List;

/**
 * No constructor is declared, so Java supplies the public no-argument one. Both fields stay null
 * until setMessage and setData run, so getMessage or getData called first returns null.
 */
public class HomePageListBean {

    /**
     * Status part of the result. The other response classes each declare their own MessageBean
     * with the same two fields, but those are unrelated types and cannot be assigned to this one.
     */
    private MessageBean message;
    private DataBean data;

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
     * Static nested type, so it can be created as new HomePageListBean.MessageBean() without an
     * outer instance. equals and hashCode are not overridden, so two beans holding the same code
     * and message compare unequal unless they are the same object.
     */
    public static class MessageBean {

        /**
         * Kept as a String, so a check against an expected code needs equals rather than ==. A
         * response with no code leaves this null, and calling a method on it then throws
         * NullPointerException.
         */
        private String statusCode;
        private String statusMsg;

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
     * Payload part of the result, built and filled independently of the outer class through its
     * own setters.
     */
    public static class DataBean {

        /**
         * The three counters are primitive ints, so an unset one reads 0, which looks the same as
         * an explicit zero.
         */
        private int totalCount;
        private int newItemCount;
        private int maxId;
        /**
         * Starts null, not empty, so code that loops over getComtyList must check for null first.
         */
        private List<ComtyListBean> comtyList;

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
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * result changes this bean's contents.
         */
        public List<ComtyListBean> getComtyList() {
            return comtyList;
        }

        /**
         * Stores the caller's list by reference, so later changes the caller makes to that list
         * show up here too.
         */
        public void setComtyList(List<ComtyListBean> comtyList) {
            this.comtyList = comtyList;
        }

        /**
         * One entry of comtyList. Image size comes in two forms: comityImgWidth and
         * comityImgHeight are ints, while comtyImg350Width and comtyImg350Height are Strings that
         * a caller must parse and that may be null.
         */
        public static class ComtyListBean {

            private String comtyAddress;
            private int comtyCategoryId;
            /**
             * comtyLat and comtyLng are Strings, not numbers. Double.parseDouble on one of them
             * throws NullPointerException when it is unset and NumberFormatException on
             * non-numeric text.
             */
            private String comtyLat;
            private String comtyTitle;
            private int comityImgWidth;
            /**
             * Held as an int rather than a boolean, so it can carry any number, not just two
             * states.
             */
            private int isVideo;
            private int userId;
            private String headPic40;
            private String comtyBoardsId;
            private String headPic;
            private int c;
            private int comtyId;
            private int comityImgHeight;
            private String comtyImg350Height;
            /**
             * A long, so it holds values past the int limit of 2147483647. The begin and end
             * fields in LiveNewListBean's entries are ints and cannot hold such values.
             */
            private long comtyTime;
            private String comtyImg350Width;
            private String comtyLink;
            private int comtyViewCount;
            private String comtyAddressName;
            private String comtyLng;
            private int comtyCommentCount;
            private String comtyVideo;
            private String comtyImg350;
            private String userNickname;
            private String comtyIp;
            private String comtyTag;
            private int comtyPraiseCount;
            private String comtyContent;
            private String cateName;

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
             * Returns the raw int, not a boolean, so a caller tests it against a number. For
             * example, a stored 2 comes back as 2.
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

            /**
             * The four counters (comments, praise, views and comtyId) are plain ints with no lower
             * bound, so a negative value given to a setter is kept as is.
             */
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

            public int getC() {
                return c;
            }

            public void setC(int c) {
                this.c = c;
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

            /**
             * Returned unchanged, with no unit conversion or formatting here.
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
        }
    }
}
