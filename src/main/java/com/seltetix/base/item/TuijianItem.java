/*
 * Holds one recommended user for a list row: a user id and the headPic40 image string, each stored
 * and returned unchanged, plus the row layout id.
 */
package com.seltetix.base.item;

import com.seltetix.mall.R;

/**
 * 推荐用户
 */

public class TuijianItem extends Item {
    private int userId;
    private String headPic40;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tuijian;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getHeadPic40() {
        return headPic40;
    }

    public void setHeadPic40(String headPic40) {
        this.headPic40 = headPic40;
    }
}
