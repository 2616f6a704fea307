/*
 * Holds one goods entry as public fields with no accessors, so callers read and write each value
 * directly, and prices, quantities and flags start at zero, false or null.
 */
package com.seltetix.base.entity;

public class GoodsListBean {

    public int goodsId;
    public String goodsName;
    public int userType;
    public String goodsImg;
    public String goodsImg350;
    public String goodsContent;
    public double goodsPrice;
    public int goodsIsExpired;
    public double goodsStore;
    public int goodsQuantity;
    public int profitType;
    public double subtotalPrice;
    public boolean isSmart;
    public double subDiscount;
    public int endorseUserId;
    public int shopcartId;
    public String goodsCountryImg;
    public String goodsCountryName;

}
