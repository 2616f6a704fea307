/*
 * Plain public-field holder for a shopping cart summary: price and count totals, coin and money
 * values, the user's default address and a list of GoodsListBean entries. It has no methods, so
 * whatever fills it assigns the fields directly.
 */
package com.seltetix.base.entity;

import java.util.List;

public class CartBean {

    public int orderHandlingFee;
    public double shopcartPrice;
    public int goodsQuantity;
    public int shippingFree;
    public double shopcartDiscount;
    public String usableCoin;
    public double orderTotalPrice;
    public UserDefaultAddressBean userDefaultAddress;
    public int userCoin;
    public int shopcartGoodsCount;
    public String userMoney;
    public List<GoodsListBean> goodsList;

    public static class UserDefaultAddressBean {

        public int cityId;
        public String provinceName;
        public String cityName;
        public String address;
        public int addressId;
        public String phone;
        public String areaName;
        public String fullAddress;
        public int areaId;
        public String userName;
    }
}
