/*
 * Holds a page of article entries whose view type is chosen from how many images each carries, via
 * MultiItemEntity, so a multi-type list can use one layout for zero, one, two or three-plus
 * images. Paging counters and a status message sit beside the list.
 */
package com.seltetix.base.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ArticleListBean {

    public DataBean data;
    public MessageBean message;

    public static class DataBean {

        public int maxId;
        public int newItemCount;
        public int totalCount;
        public List<ListBean> list;

        public static class ListBean implements MultiItemEntity{
            /**
             * IMG0 to IMG3 are the four values getItemType can return.
             */
            public static final int IMG0 = 0;
            public static final int IMG1 = 1;
            public static final int IMG2 = 2;
            public static final int IMG3 = 3;
            private int itemType;
            public ListBean(int itemType){
                this.itemType=itemType;
            }
            /**
             * Maps imgs.size() to a type: 0, 1 and 2 map to themselves and any larger count, for
             * example 5, maps to IMG3. imgs must be non-null here or size() throws
             * NullPointerException.
             */
            @Override
            public int getItemType() {
                if (imgs.size()==0){
                    return IMG0;
                }else if (imgs.size()==1){
                    return IMG1;
                }else if (imgs.size()==2){
                    return IMG2;
                }else {
                    return IMG3;
                }
            }
            public int articleId;
            public String currentUserLikeType;
            public int dislikeCount;
            public String headPic;
            public String headPic40;
            public boolean isSubscribe;
            public int likeCount;
            public int submitTime;
            public String title;
            public String url;
            public int userId;
            public String userNickname;
            public int viewCount;
            public int type;
            public List<String> imgs;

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
