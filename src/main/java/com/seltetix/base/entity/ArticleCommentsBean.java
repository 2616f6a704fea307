/*
 * Holds a page of article comments with paging counters, each entry carrying author fields, text,
 * a praise count and whether the current user praised it; message carries status code and text.
 */
package com.seltetix.base.entity;

import java.util.List;

public class ArticleCommentsBean {

    public DataBean data;
    public MessageBean message;

    public static class DataBean {

        public int maxId;
        public int newItemCount;
        public int totalCount;
        public List<ListBean> list;

        public static class ListBean {

            public int articleCommentsId;
            public int articleId;
            public String comments;
            public boolean currentUserPraise;
            public String headPic;
            public String headPic40;
            public int praise;
            /**
             * Primitive long, so an absent value reads as 0 rather than null.
             */
            public long submitTime;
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
