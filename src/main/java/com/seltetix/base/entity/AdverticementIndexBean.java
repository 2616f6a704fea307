/*
 * Holds a list of sections whose entries report a view type through the adapter library's
 * MultiItemEntity interface, so a multi-type list can choose a layout per entry. The outer
 * ListBean maps its type field to one of two item types, and each inner DataBean maps its own type
 * field to one of six. Both read the public type field at call time, so type must be set before
 * getItemType is called. message carries a status code and text beside the data.
 */
package com.seltetix.base.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AdverticementIndexBean {

    public DataBeanX data;
    public MessageBean message;

    public static class DataBeanX {
        public List<ListBean> list;

        /**
         * index_1首页 special_list专题页面 special专题详情（新品，选品特卖，时尚，品牌）
         */

        public static class ListBean implements MultiItemEntity{
            /**
             * type1 and type2 are the only values ListBean.getItemType can return.
             */
            public static final int type1 = 1;
            public static final int type2 = 2;
            private int itemType;
            public List<DataBean> data;
            public int type;
            public ListBean(int itemType){
                this.itemType =itemType;
            }
            /**
             * Returns type1 only when type equals 1; every other value, such as 0 or 5, returns
             * type2.
             */
            @Override
            public int getItemType() {
                return type==type1 ? type1:type2;
            }

            /**
             * 详情1按钮列表 2单图 3分割线 4展示导航 5展示导航商品 6品牌馆,详情4是导航或二级导航 详情1详情4 以判断首页还是专题列表页面 3查看数据
             */
            public static class DataBean implements MultiItemEntity{

                public String displayImgMobile;
                public String displayTitle;
                public int id;
                public String sectionCode;
                public int sectionId;
                public int sectionItemSort;
                public int sectionSort;
                public int specialBegin;
                public int specialEnd;
                /**
                 * Raw value that getItemType maps to a view type; it is a separate field from the
                 * itemType passed to the constructor.
                 */
                public int type;
                /**
                 * Constants 1 to 6 are the six item types DataBean.getItemType can return.
                 */
                public static final int type1 = 1;
                public static final int type2 = 2;
                public static final int type3 = 3;
                public static final int type4 = 4;
                public static final int type5 = 5;
                public static final int type6 = 6;
                private final int itemType;
                public DataBean(int itemType){
                    this.itemType=itemType;
                }
                /**
                 * Compares type against 1 through 5 in turn and falls back to type6 for anything
                 * else, so an unknown value such as 0 or 9 is reported as type 6, and 6 itself
                 * also lands in the final else branch.
                 */
                @Override
                public int getItemType() {
                    if (type==type1){
                        return type1;
                    }else if (type==type2){
                        return type2;
                    }else if (type==type3){
                        return type3;
                    }else if (type==type4){
                        return type4;
                    }else if (type==type5){
                        return type5;
                    }else {
                        return type6;
                    }
                }
                /**
                 * 二级分类id
                 */
                public int specialCategoryId;
                /**
                 * 一级分类id
                 */
                public int comtyId;
                /**
                 * 商品id
                 */
                public int goodsId;
                /**
                 *用户id
                 */
                public int userId;
                /**
                 * 图片
                 */
                public String img;
                /**
                 * 渠道名称
                 */
                public String chanName;
                /**
                 * 官方微信
                 */
                public String officialAccounts;
                /**
                 *跳转地址
                 */
                public String url;
                /**
                 * 渠道id
                 */
                public int chanId;
                public String title;

            }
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
