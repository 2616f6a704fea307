/*
 * Holds a visitor-list response: a status message plus a list of viewer entries with id, head
 * pictures, names, a follow flag and an int time. All fields are public with no accessors and are
 * read directly.
 */
package com.seltetix.base.entity;

import java.util.List;

public class VisitorListBean {

    public DataBean data;
    public MessageBean message;

    public static class DataBean {
        public List<ViewUserListBean> viewUserList;

        public static class ViewUserListBean {

            public int user_id;
            public String headPic;
            public String headPic40;
            public String userNickname;
            public boolean isFollowUser;
            public String userTruename;
            public int time;

        }
    }

    public static class MessageBean {

        public String statusCode;
        public String statusMsg;


    }
}
