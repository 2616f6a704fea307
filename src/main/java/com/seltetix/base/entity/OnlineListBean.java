/*
 * Holds one online-list viewer's head picture address and list of AuthListBean entries, through
 * getters and setters that store and return the given values.
 */
package com.seltetix.base.entity;

import java.util.List;

/**
 * One viewer in a live room's online list.
 */
public class OnlineListBean {

    public String headPic;
    public List<AuthListBean> authList;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public List<AuthListBean> getAuthList() {
        return authList;
    }

    public void setAuthList(List<AuthListBean> authList) {
        this.authList = authList;
    }
}
