package com.seltetix.base.entity;

/**
 * A gift of the live room. giftprice is the price in fen behind a ￥ sign ("￥1000"), price the same
 * amount as shown in yuan ("￥10.00"), giftimg the drawable of the gift, giftnum how many are sent.
 * The gift animations also read the sender (username, userhead) and an animation drawable
 * (giftshow); these have no setter and stay null or 0.
 */
public class GiftBean {

    public int giftid;
    public String giftname;
    public int giftimg;
    public String giftprice;
    public String units;
    public String price;
    public int giftnum;
    public int giftshow;
    public String username;
    public String userhead;

    public GiftBean(int giftid, String giftname, int giftimg, String giftprice, String units, String price) {
        this.giftid = giftid;
        this.giftname = giftname;
        this.giftimg = giftimg;
        this.giftprice = giftprice;
        this.units = units;
        this.price = price;
    }

    public int getGiftid() {
        return giftid;
    }

    public String getGiftname() {
        return giftname;
    }

    public int getGiftimg() {
        return giftimg;
    }

    public String getGiftprice() {
        return giftprice;
    }

    public String getUnits() {
        return units;
    }

    public int getGiftnum() {
        return giftnum;
    }

    public void setGiftnum(int giftnum) {
        this.giftnum = giftnum;
    }

    public int getGiftshow() {
        return giftshow;
    }

    public String getUsername() {
        return username;
    }

    public String getUserhead() {
        return userhead;
    }
}
