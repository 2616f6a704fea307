/*
 * Plain data holder for a page of posts, with public fields and getters: the top-level fields
 * carry a wrapped page, DataBean a bare one, and DataBean.ComtyListBean one post with nested
 * comment, image and like lists.
 */
package com.seltetix.base.entity;

import java.util.List;

/**
 * A page of posts in the second form of the feed lists. Wrapped in StarResponse, comtyList holds
 * the posts, maxId the newest post id and newItemCount how many are new since the last visit.
 * Read on its own (the user's home page list), the posts sit in data.comtyList.
 */
public class HomePageListV2Bean {

    /**
     * This ComtyListBean is the package-level class, not the nested DataBean.ComtyListBean below,
     * which is out of scope here; the two comtyList fields hold different types.
     */
    public List<ComtyListBean> comtyList;
    /**
     * As int fields these read 0 when never set, so a page without them reports maxId 0 and no new
     * items.
     */
    public int maxId;
    public int newItemCount;
    public DataBean data;

    public List<ComtyListBean> getComtyList() {
        return comtyList;
    }

    public int getMaxId() {
        return maxId;
    }

    public int getNewItemCount() {
        return newItemCount;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Inside DataBean the simple name ComtyListBean resolves to the nested class declared
         * below, shadowing the package-level one.
         */
        public List<ComtyListBean> comtyList;

        public List<ComtyListBean> getComtyList() {
            return comtyList;
        }

        /**
         * One post, with its comments, images and the users who liked it.
         */
        public static class ComtyListBean {

            public int userId;
            public String userNickname;
            public String headPic;
            public int vipLevel;
            public int comtyId;
            public String comtyContent;
            public long comtyTime;
            public int comtyViewCount;
            public int comtyPraiseCount;
            /**
             * The praise flag and count are the only post fields with setters, so a like can be
             * shown by changing them on the row in place; everything else is set through the
             * public fields.
             */
            public boolean isPraise;
            /**
             * These list fields start as null, so a post with none set gives null here, not an
             * empty list.
             */
            public List<AuthListBean> authList;
            public List<CommentsListBean> commentsList;
            public List<ComtyImgListBean> comtyImgList;
            public List<PraiseUserListBean> praiseUserList;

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

            public int getComtyId() {
                return comtyId;
            }

            public String getComtyContent() {
                return comtyContent;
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

            public void setComtyPraiseCount(int comtyPraiseCount) {
                this.comtyPraiseCount = comtyPraiseCount;
            }

            public boolean isIsPraise() {
                return isPraise;
            }

            public void setIsPraise(boolean isPraise) {
                this.isPraise = isPraise;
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

            public List<PraiseUserListBean> getPraiseUserList() {
                return praiseUserList;
            }

            /**
             * A comment carries only the writer's nickname and text, no user id.
             */
            public static class CommentsListBean {

                public String userNickname;
                public String comments;

                public String getUserNickname() {
                    return userNickname;
                }

                public String getComments() {
                    return comments;
                }
            }

            public static class ComtyImgListBean {

                public String comtyImg;
                /**
                 * Sizes are ints; a ratio such as 300 by 400 must be computed in floating point,
                 * since 300 / 400 in int arithmetic is 0.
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

            /**
             * Unlike the post, both fields here have setters.
             */
            public static class PraiseUserListBean {

                public int userId;
                public String headPic;

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getHeadPic() {
                    return headPic;
                }

                public void setHeadPic(String headPic) {
                    this.headPic = headPic;
                }
            }
        }
    }
}
