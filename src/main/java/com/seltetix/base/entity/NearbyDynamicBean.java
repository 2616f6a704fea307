/*
 * Holds three post shapes side by side with no code linking them: a list of the package's
 * ComtyListBean, the flat ListBean with address and comment fields, and DataBean.ListBean with a
 * comment count, video and cover fields. Each is a plain holder of public fields and getters,
 * filled and read elsewhere.
 */
package com.seltetix.base.entity;

import java.util.List;

/**
 * The data of the nearby posts list. Its own list holds the posts as ComtyListBean. The two nested
 * row classes are the shapes the two nearby adapters bind: ListBean for NearbyDynamicAdapter2 and
 * DataBean.ListBean for NearbyDynamicAdapter.
 */
public class NearbyDynamicBean {

    /**
     * Refers to the package-level ComtyListBean; neither nested ListBean is its element type.
     */
    public List<ComtyListBean> list;

    public List<ComtyListBean> getList() {
        return list;
    }

    /**
     * One nearby post with its comments and images.
     */
    public static class ListBean {

        /**
         * This ListBean has no setters at all, so its values can only be set through the public
         * fields.
         */
        public int userId;
        public String userNickname;
        public String headPic;
        public int vipLevel;
        public int distance;
        public int comtyId;
        public String comtyContent;
        public String comtyAddress;
        public String comtyAddressName;
        public long comtyTime;
        public int comtyViewCount;
        public int comtyPraiseCount;
        public boolean isPraise;
        public boolean isVideo;
        public List<AuthListBean> authList;
        /**
         * The ComtyImgListBean nested in DataBean.ListBean is out of scope here, so these two
         * names refer to classes of this package, not to anything declared in this file.
         */
        public List<CommentsListBean> commentsList;
        public List<ComtyImgListBean> comtyImgList;

        public int getUserId() {
            return userId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public int getDistance() {
            return distance;
        }

        public int getComtyId() {
            return comtyId;
        }

        public String getComtyContent() {
            return comtyContent;
        }

        public String getComtyAddress() {
            return comtyAddress;
        }

        public String getComtyAddressName() {
            return comtyAddressName;
        }

        public long getComtyTime() {
            return comtyTime;
        }

        public int getComtyViewCount() {
            return comtyViewCount;
        }

        public int getComtyPraiseCount() {
            return comtyPraiseCount;
        }

        public boolean isIsPraise() {
            return isPraise;
        }

        public boolean isIsVideo() {
            return isVideo;
        }

        public List<AuthListBean> getAuthList() {
            return authList;
        }

        public List<CommentsListBean> getCommentsList() {
            return commentsList;
        }

        public List<ComtyImgListBean> getComtyImgList() {
            return comtyImgList;
        }
    }

    /**
     * DataBean declares no fields; it only scopes the second row class, so both row classes can be
     * named ListBean and are told apart by their outer class.
     */
    public static class DataBean {

        /**
         * One nearby post; distance is in metres and updatetime is the time text of the last
         * change. comtyImg350 is the cover with its size as text.
         */
        public static class ListBean {

            public int userId;
            public String userNickname;
            public String headPic;
            public int vipLevel;
            public int distance;
            /**
             * Held as text, unlike comtyTime in the other ListBean, which is a long.
             */
            public String updatetime;
            public int comtyId;
            public String comtyContent;
            /**
             * This shape has a comment count but no comment list, while the other ListBean has the
             * list but no count.
             */
            public int comtyCommentCount;
            public int comtyPraiseCount;
            /**
             * The praise count and flag are the only fields here with setters, so a like can be
             * reflected by updating the row in place.
             */
            public boolean isPraise;
            public boolean isVideo;
            public String comtyVideo;
            public String comtyImg350;
            /**
             * The cover's size is kept as text, while the image list below uses ints; a caller
             * needing numbers must parse these, and a null or non-numeric value would fail the
             * parse.
             */
            public String comtyImg350Width;
            public String comtyImg350Height;
            public List<AuthListBean> authList;
            public List<ComtyImgListBean> comtyImgList;

            public int getUserId() {
                return userId;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public String getHeadPic() {
                return headPic;
            }

            public int getVipLevel() {
                return vipLevel;
            }

            public int getDistance() {
                return distance;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public int getComtyId() {
                return comtyId;
            }

            public String getComtyContent() {
                return comtyContent;
            }

            public int getComtyCommentCount() {
                return comtyCommentCount;
            }

            public int getComtyPraiseCount() {
                return comtyPraiseCount;
            }

            public void setComtyPraiseCount(int comtyPraiseCount) {
                this.comtyPraiseCount = comtyPraiseCount;
            }

            public boolean isIsPraise() {
                return isPraise;
            }

            public void setIsPraise(boolean isPraise) {
                this.isPraise = isPraise;
            }

            public boolean isIsVideo() {
                return isVideo;
            }

            public String getComtyVideo() {
                return comtyVideo;
            }

            public String getComtyImg350() {
                return comtyImg350;
            }

            public String getComtyImg350Width() {
                return comtyImg350Width;
            }

            public String getComtyImg350Height() {
                return comtyImg350Height;
            }

            public List<AuthListBean> getAuthList() {
                return authList;
            }

            public List<ComtyImgListBean> getComtyImgList() {
                return comtyImgList;
            }

            /**
             * DataBean.ListBean's comtyImgList uses this nested class, while the other ListBean's
             * list uses a same-named class of this package.
             */
            public static class ComtyImgListBean {

                public String comtyImg;
                /**
                 * Width and height are ints, unlike the String comtyImg350Width and
                 * comtyImg350Height of the enclosing row.
                 */
                public int imgWidth;
                public int imgHeight;

                public String getComtyImg() {
                    return comtyImg;
                }

                public int getImgWidth() {
                    return imgWidth;
                }

                public int getImgHeight() {
                    return imgHeight;
                }
            }
        }
    }
}
