/*
 * Wraps a list of goods entries, each with only an id, a name, an int price and two image fields.
 */
package com.seltetix.base.entity;

import java.util.List;

public class CommodityMoreBean {

    public List<GoodsBean> goods;

    public static class GoodsBean {
        public int goodsId;
        public String goodsName;
        public int goodsPrice;
        public String goodsImg;
        public String goodsImg350;
    }
}
