package com.seltetix.base.item;

import com.seltetix.mall.R;

/**
 * A diamond package: value diamonds for price (yuan, or star points when exchanging). price is
 * text because the screens parse it; shown by ZuanshiIV (item_zuanshi).
 */
public class ZuanShiItem extends Item {

    private String price;
    private int value;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_zuanshi;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
