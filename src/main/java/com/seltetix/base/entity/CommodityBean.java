/*
 * Describes one commodity: price, stock and country fields, an image list, a first batch of
 * comments reusing CommodityCommentBean.CommentListBean, and related posts as ComtyListBean. A
 * total count field sits next to each list.
 */
package com.seltetix.base.entity;

import java.util.List;

public class CommodityBean {

    public int goodsId;
    public String shareUrl;
    public String goodsName;
    public int goodsBuy;
    public String goodsQuantityInShopcart;
    public int profitType;
    public boolean isSmart;
    public boolean isInShopcart;
    public float goodsOriginalPrice;
    public float goodsPrice;
    public double goodsMaxPriceOrig;
    public double goodsSpecialPrice;
    public long specialPriceBegin;
    public long specialPriceEnd;
    public int goodsStore;
    public String goodsCountryImg;
    public String goodsCountryName;
    public int shippingFree;
    public int goodsCategory;
    public String goodsSummary;
    public double subDiscount;

    /**
     * The element type is left open, so callers must cast each element themselves.
     */
    public List<?> goodsPriceList;
    public int favoriteGoods;

    public int commentTotalCount;

    public int favoriteCount;

    public List<GoodsImgListBean> goodsImgList;

    /**
     * This list and commentTotalCount are separate fields, and nothing here keeps the count equal
     * to the list size.
     */
    public List<CommodityCommentBean.CommentListBean> commentList;

    public int comtyTotalCount;

    public List<ComtyListBean> comtyList;

    public static class GoodsImgListBean {
        public String goodsImg;
        public String goodsImg350;
    }

}
