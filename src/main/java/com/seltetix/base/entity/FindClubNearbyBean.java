package com.seltetix.base.entity;

import java.util.List;

/**
 * The data of the nearby posts page: the posts around a point.
 */
public class FindClubNearbyBean {

    public List<ComtyListBean> comtyList;

    public List<ComtyListBean> getComtyList() {
        return comtyList;
    }

    public void setComtyList(List<ComtyListBean> comtyList) {
        this.comtyList = comtyList;
    }
}
