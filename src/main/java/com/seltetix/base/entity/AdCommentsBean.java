/*
 * Holds one comment-list reply as plain public fields: data carries counters, the current user's
 * like type and a list of comment entries, while message carries a status code and text. Nothing
 * here validates or converts any value.
 */
package com.seltetix.base.entity;

import java.util.List;

public class AdCommentsBean {

    public DataBean data;
    public MessageBean message;

    public static class DataBean {

        public String currentUserLikeType;
        public int dislikeCount;
        public int likeCount;
        public int maxId;
        public int newItemCount;
        public int totalCount;
        public int viewCount;
        public List<AdCommentsListBean> adCommentsList;

        public static class AdCommentsListBean {

            public int adCommentsId;
            public int adId;
            public String comments;
            public boolean currentUserPraise;
            public String headPic;
            public String headPic40;
            public int praise;
            /**
             * A boxed Long, unlike the other numeric fields here, so it stays null rather than 0
             * when no value is set.
             */
            public Long submitTime;
            public int userId;
            public String userNickname;
        }
    }

    public static class MessageBean {
        /**
         * statusCode : success
         * statusMsg : 操作成功
         */

        public String statusCode;
        public String statusMsg;
    }
}
