package com.seltetix.base.item;

import com.seltetix.mall.R;

/**
 * A splash advert: its picture, the page a tap opens, and the advert and owner ids that the click
 * report sends. Shown full screen by AdvertITV (item_advert).
 */
public class AdvertItem extends Item {

    private int id;
    private int userId;
    private String img;
    private String url;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_advert;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
