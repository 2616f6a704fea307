/*
 * Holds one article's details with author fields, like and view counts, a subscription flag and a
 * list of image addresses, plus a status message.
 */
package com.seltetix.base.entity;

import java.util.List;

public class ArticleInfoBean {

    public DataBean data;
    public MessageBean message;

    public static class DataBean {

        public int articleId;
        public String currentUserLikeType;
        public int dislikeCount;
        public String headPic;
        public String headPic40;
        public boolean isSubscribe;
        public int likeCount;
        public String statement;
        /**
         * Stored as an int, so a value above 2147483647 cannot be held here.
         */
        public int submitTime;
        public String title;
        public String url;
        public int userId;
        public String userNickname;
        public String userSign;
        public int viewCount;
        public List<String> imgs;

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
