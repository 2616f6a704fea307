/*
 * Holds a section-list payload: data.list holds section entries directly, each with display
 * fields, sort keys, a begin and end value and a list of goods, and message carries a status code
 * and text. Prices, stock and sales counts on goods are whole ints with no unit applied here.
 */
package com.seltetix.base.entity;

import java.util.List;

public class AdverticementListBean {

    public DataBeanX data;
    public MessageBean message;

    public static class DataBeanX {
        /**
         * The element type is the nested ListBean.DataBean, so the ListBean wrapper with its type
         * field is not part of this list.
         */
        public List<ListBean.DataBean> list;

        public static class ListBean {

            public DataBean data;
            public int type;

            public static class DataBean {

                public String displayImgMobile;
                public String displayTitle;
                public String sectionCode;
                public int sectionId;
                public int sectionItemSort;
                public int sectionSort;
                /**
                 * specialBegin and specialEnd are plain ints; no conversion or range check is
                 * applied to them.
                 */
                public int specialBegin;
                public int specialCategoryId;
                public int specialEnd;
                public List<GoodsBean> goods;
                public static class GoodsBean {

                    public int goodsBuy;
                    public String goodsCountryImg;
                    public String goodsCountryName;
                    public int goodsId;
                    public String goodsImg;
                    public String goodsImg350;
                    public int goodsMaxPriceOrig;
                    public String goodsName;
                    public int goodsOriginalPrice;
                    public int goodsPrice;
                    public int goodsSpecialPrice;
                    public int goodsStore;
                    public String goodsSummary;
                }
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
