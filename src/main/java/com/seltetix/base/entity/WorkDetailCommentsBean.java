/*
 * Holds a comment-list response: a status message and data with totalCount, maxId, newItemCount
 * and a list of comments. Each comment implements MultiItemEntity, reports one of three view types
 * derived from its public type field, and carries its own nested auth entries.
 */
package com.seltetix.base.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class WorkDetailCommentsBean {

    public DataBean data;
    public MessageBean message;



    public static class DataBean {

        public int totalCount;
        public int maxId;
        public int newItemCount;
        public List<ComtyListBean> comtyList;



        public static class ComtyListBean  implements MultiItemEntity {


            public int comtyCommentsId;
            public int type;
            public int comtyId;
            public int userId;
            public boolean isYan;
            public String userNickname;
            public String headPic;
            public String headPic40;
            public String comments;
            public String imgPath;
            public String audioPath;
            public int vipLevel;
            public long submitTime;
            public List<AuthListBean> authList;
            public int atId;
            public String atUser;
            public static final int type1 = 1;
            public static final int type2 = 2;
            public static final int type3 = 3;
            /**
             * Stored by the only constructor but not read by getItemType.
             */
            private int itemType;
            public ComtyListBean(int itemType) {
                this.itemType = itemType;
            }
            @Override
            public int getItemType() {
                // Type 1 gives type1 and 2 gives type2; any other value, such as 0 when unset or
                // 7, gives type3.
                if(type==1){
                    return type1;
                }
                if(type==2){
                    return type2;
                }

                return type3;
            }

            /**
             * Nested auth entry; it has the same fields as
             * WorkDetailInfoBean.DataBean.AuthListBean but is a distinct type, so values of one
             * cannot be assigned to the other.
             */
            public static class AuthListBean {

                public int id;
                public int userId;
                public int type;
                public String img;
                public int status;
                public String unpassReason;
                public String authInfo;


            }
        }
    }

    public static class MessageBean {

        public String statusCode;
        public String statusMsg;


    }
}
