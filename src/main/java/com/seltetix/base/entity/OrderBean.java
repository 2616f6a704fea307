/*
 * Holds a page of orders with paging counters. Each OrderListBean records one order: buyer,
 * address, status and type codes, price parts, shipping details, payment callback strings and the
 * ordered goods.
 */
package com.seltetix.base.entity;

import java.util.List;

public class OrderBean {

    public int maxId;
    public int totalCount;
    public int newItemCount;

    public List<OrderListBean> orderList;

    public static class OrderListBean {
        public String orderExpressId;
        public String orderUsername;
        public String orderNumber;
        public int orderUserId;
        public int orderStatus;
        /**
         * Money values are doubles, so sums of amount, discount and fees can pick up binary
         * rounding; round before showing or comparing them.
         */
        public double amount;
        public String productDescription;
        public double orderXxcoin;
        public String productName;
        public double orderDiscount;
        public int orderId;
        public String orderUserPhone;
        public String orderExpressNumber;
        public String orderExpressName;
        public String orderAddress;
        public boolean isShared;
        public double orderTotalPrice;
        public String notifyUrl_weixin;
        public String type;
        public int orderCreateTime;
        public String rechargeNumber;
        public String notifyUrl_zhifubao;
        public double orderHandlingFee;
        public String activityCode;
        public int orderType;
        public String description;
        public String orderUserRemark;
        public String orderDescription;
        /**
         * With a wildcard element type, elements come out as Object, and only null can be added.
         */
        public List<?> expressInfo;

        public List<GoodsListBean> goodsList;
    }
}
