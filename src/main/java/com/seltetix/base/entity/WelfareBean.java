/*
 * Holds a welfare-list response: a status message and a list of entries, each tagged with a type
 * and carrying a DataBean of section, channel, special-period and goods values. Entries implement
 * MultiItemEntity from the BaseRecyclerViewAdapterHelper library, so a multi-type adapter of that
 * library asks each entry for a view type through getItemType. That view type comes from the
 * entry's public type field, which must therefore be filled before the list is shown.
 */
package com.seltetix.base.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class WelfareBean {

    public DataBeanX data;
    public MessageBean message;



    public static class DataBeanX {

        public List<ListBean> list;


        public static class ListBean implements MultiItemEntity {



            public int type;
            public DataBean data;
            public static final int type1 = 1;
            public static final int type2 = 2;
            /**
             * Set only by the constructor and not read by getItemType, so the value passed in does
             * not decide the view type.
             */
            private int itemType;
            public ListBean(int itemType) {
                this.itemType = itemType;
            }
            @Override
            public int getItemType() {
                // Only type 1 maps to type1; every other value, such as 0 when the field was never
                // set or 3, falls to type2.
                if(type==1){
                    return type1;
                }else {
                    return type2;
                }

            }

            /**
             * Item payload. Single-goods fields appear here at top level and again per element in
             * goods, and nothing here keeps the two sets in step.
             */
            public static class DataBean {

                public int specialCategoryId;
                public String sectionCode;
                public int sectionId;
                public int chanId;
                public int sectionSort;
                public int sectionItemSort;
                public int id;
                public String url;
                public int comtyId;
                public String title;
                public String img;
                public int type;
                public int userId;
                public String chanName;
                public long specialBegin;
                public long specialEnd;
                public long specialPriceBegin;
                public long specialPriceEnd;
                public String officialAccounts;
                public String displayTitle;
                public String displayImgMobile;
                public int goodsBuy;
                public String goodsCountryImg;
                public String goodsCountryName;
                public int goodsId;
                public String goodsImg;
                public String goodsImg350;
                public double goodsMaxPriceOrig;
                public String goodsName;
                public double goodsOriginalPrice;
                public double goodsSpecialPrice;
                public int goodsStore;
                public String goodsSummary;

                public List<GoodsBean> goods;

                public static class GoodsBean {

                    public String goodsCountryImg;
                    public int goodsId;
                    public String goodsImg;
                    public String goodsCountryName;
                    public String goodsImg350;
                    public String goodsName;
                    public double goodsPrice;
                    public String goodsSummary;
                    public double goodsSpecialPrice;
                    public double goodsOriginalPrice;
                    public int goodsBuy;
                    public double goodsMaxPriceOrig;
                    public int goodsStore;
                    public long specialPriceBegin;
                    public long specialPriceEnd;

                }
            }
        }
    }

    public static class MessageBean {

        public String statusCode;
        public String statusMsg;
    }
}
