package com.seltetix.base.adapter;

import com.seltetix.base.entity.ComtyListBean;

import java.util.List;

/**
 * The data of a page of buyers' shows (晒单): the posts in list.
 */
public class ShareListBean {

    public List<ComtyListBean> list;

    public List<ComtyListBean> getList() {
        return list;
    }

    public void setList(List<ComtyListBean> list) {
        this.list = list;
    }
}
