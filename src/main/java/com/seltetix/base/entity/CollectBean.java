/*
 * A plain data holder for one page of collected goods: the outer ints describe the page, and goods
 * holds one GoodsBean per entry.
 */
package com.seltetix.base.entity;

import java.util.List;

public class CollectBean {

    public int maxId;
    public int totalCount;
    public int newItemCount;

    public List<GoodsBean> goods;

    /**
     * Because it is static, it can be built without an outer CollectBean. All of its fields are
     * public with no accessors, and any field that is never assigned stays 0, false or null.
     */
    public static class GoodsBean {
        public int goodsId;
        public String goodsName;
        public int goodsBuy;
        public String goodsImg;
        public String goodsImg350;
        public String goodsQuantityInShopcart;
        public int profitType;
        public boolean isSmart;
        public boolean isInShopcart;
        public double goodsOriginalPrice;
        public double goodsPrice;
        public double goodsMaxPriceOrig;
        public double goodsSpecialPrice;
        public long specialPriceBegin;
        public long specialPriceEnd;
        public int goodsQuantity;
        public String goodsCountryImg;
        public String goodsCountryName;
        public String goodsSummary;
        public double subDiscount;
        public int goodsIsExpired;

        public int markId;

        public double subtotalPrice;
    }
}
