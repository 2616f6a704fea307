/*
 * Represents a response made of a status part and a data part: FindClubLatestBean holds a
 * MessageBean with a code and text, and a DataBean whose list carries one SingleDogListBean per
 * user, each of which lists ComtyListBean entries and AuthListBean entries. Data is reached by
 * chaining getters down from the top, and every level may be null until set, so readers need a
 * null check at each step. No method validates, converts or computes anything; each accessor reads
 * or replaces exactly one field.
 */
package com.seltetix.base.entity;

import java.util.List;

public class FindClubLatestBean {

    /**
     * Both top-level parts start null; neither setter requires the other to be set first.
     */
    private MessageBean message;
    private DataBean data;

    /**
     * Returns the status part as stored, or null if setMessage was never called or was given null.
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
     * Status code and message are kept as Strings, so a caller checking the code must compare
     * text, for example with equals, rather than numbers.
     */
    public static class MessageBean {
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

    public static class DataBean {
        /**
         * The list reference is stored as given: getSingleDogList returns that same list, not a
         * copy, so adding or removing through it changes this bean, and it is null rather than
         * empty when nothing was set.
         */
        private List<SingleDogListBean> singleDogList;

        public List<SingleDogListBean> getSingleDogList() {
            return singleDogList;
        }

        /**
         * Replacing the list swaps the whole reference; the previous list is no longer reachable
         * through this bean.
         */
        public void setSingleDogList(List<SingleDogListBean> singleDogList) {
            this.singleDogList = singleDogList;
        }

        /**
         * One user entry; int fields start at 0, booleans at false, and Strings and lists at null
         * until their setters run.
         */
        public static class SingleDogListBean {
            private int userId;
            /**
             * Each boolean here is read through a getter with a doubled is prefix, isIsYan and
             * isIsFollowUser, while the setters are setIsYan and setIsFollowUser; callers must use
             * these exact names.
             */
            private boolean isYan;
            private boolean isFollowUser;
            private int vipLevel;
            private String headPic;
            private String headPic40;
            /**
             * The user's coordinates are Strings, unlike distance, which is an int; nothing here
             * derives distance from them, so the two can disagree if set separately.
             */
            private String userLng;
            private String userLat;
            private String userNickname;
            /**
             * comtyId here is a single value on the user entry, separate from the comtyId carried
             * by each entry in comtyList; setting one does not touch the others.
             */
            private int comtyId;
            /**
             * Both lists are held by reference and handed back unchanged by their getters; a null
             * list and an empty one are different states to a reader.
             */
            private List<ComtyListBean> comtyList;
            private List<AuthListBean> authList;
            private int distance;

            public int getComtyId() {
                return comtyId;
            }

            public void setComtyId(int comtyId) {
                this.comtyId = comtyId;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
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

            public String getUserLng() {
                return userLng;
            }

            public void setUserLng(String userLng) {
                this.userLng = userLng;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }

            public String getUserLat() {
                return userLat;
            }

            public void setUserLat(String userLat) {
                this.userLat = userLat;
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
             * One entry of comtyList; it repeats userId, headPic, headPic40 and userNickname at
             * its own level, and those copies are stored independently of the enclosing
             * SingleDogListBean.
             */
            public static class ComtyListBean {
                private String comtyAddress;
                private int comtyCategoryId;

                private String comtyLat;
                private String comtyTitle;

                /**
                 * These two image sizes are ints with accessors getComityImgWidth and
                 * getComityImgHeight, spelled as the fields are; the separate 350 width and height
                 * below are Strings, and no conversion links the two pairs.
                 */
                private int comityImgWidth;
                private int comityImgHeight;
                private int userId;
                private int comtyCommentCount;

                /**
                 * Image, video and link are separate Strings, all null by default; nothing here
                 * enforces that only one of them is set.
                 */
                private String comtyImg350;

                private String comtyVideo;
                private String comtyLink;


                private int comtyPraiseCount;
                private int comtyId;
                /**
                 * Width and height for the 350 image are text, so a caller needing numbers must
                 * parse them and handle null or non-numeric values itself.
                 */
                private String comtyImg350Width;
                private String comtyImg350Height;
                private String headPic;

                /**
                 * comtyBoardsId is a String even though the other ids in this class are ints.
                 */
                private String comtyBoardsId;
                private String headPic40;

                /**
                 * Content, tag, IP and address-name fields are plain Strings stored without
                 * trimming or escaping, so display code must handle any null.
                 */
                private String comtyContent;
                private String userNickname;
                private String comtyIp;
                private String comtyTag;
                /**
                 * View, comment and praise counts are stored as given and never incremented here.
                 */
                private int comtyViewCount;
                private String comtyAddressName;
                private String comtyLng;
                private int isVideo;
                private long comtyTime;//时间戳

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
                 * isVideo is an int, not a boolean, and this getter returns that int unchanged, so
                 * callers test it against a number; its default is 0.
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

                /**
                 * Returns the stored long exactly as set; any unit or time-zone conversion belongs
                 * to the caller.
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
            }
        }
    }
}
