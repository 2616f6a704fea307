/*
 * Holds one page of goods with paging counters; prices are doubles, promotion times are longs, and
 * toString prints the counters and the goods list.
 */
package com.seltetix.base.entity;

import java.util.List;

public class AllItemBean {

    public int maxId;
    public int newItemCount;
    public int totalCount;
    public List<GoodsBean> goods;

    /**
     * Non-static inner class, so each GoodsBean instance is tied to an enclosing AllItemBean
     * instance.
     */
    public class GoodsBean {

        public int goodsBuy;
        public String goodsCountryImg;
        public int goodsId;
        public String goodsImg;
        public String goodsImg350;
        public double goodsMaxPriceOrig;
        public String goodsName;
        public double goodsOriginalPrice;
        public double goodsPrice;
        public String goodsQuantityInShopcart;
        public double goodsSpecialPrice;
        public String goodsSummary;
        public boolean isInShopcart;
        public boolean isSmart;
        public String oodsCountryName;
        public int profitType;
        public long specialPriceBegin;
        public long specialPriceEnd;
        public int subDiscount;
    }

    /**
     * Prints goods through List.toString, which uses GoodsBean's inherited Object.toString, so
     * entries appear as class name and hash.
     */
    @Override
    public String toString() {
        return "AllItemBean{" +
                "goods=" + goods +
                ", maxId=" + maxId +
                ", newItemCount=" + newItemCount +
                ", totalCount=" + totalCount +
                '}';
    }
}
