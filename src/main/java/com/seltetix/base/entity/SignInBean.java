/*
 * Mirrors a status-plus-data shape as bare public fields with no accessors: message holds two
 * status strings and data holds a list of ListBean rows. The nested classes are static, so they
 * can be built without an outer instance, and since nothing initializes them every reference field
 * starts null, the list included.
 */
package com.seltetix.base.entity;

import java.util.List;

public class SignInBean {

    public MessageBean message;
    public DataBean data;

    public static class MessageBean {
        public String statusCode;
        public String statusMsg;
    }

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            public int relId;
            public int userId;
            public String validBeginTime;
            public String validEndTime;
            public boolean isUsed;
            public int reId;
            public int relMoney;
            public String userNickname;
            public String userPhone;
            public String headPic;
            public String qqOpenId;
            public String wbUId;
            public String wcOpenId;
        }
    }
}
