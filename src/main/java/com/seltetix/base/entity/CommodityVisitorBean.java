/*
 * Holds viewUserList, a list of VisitorBean entries with user ids, names, pictures, a follow flag
 * and a time.
 */
package com.seltetix.base.entity;

import java.util.List;

public class CommodityVisitorBean {

    public List<VisitorBean> viewUserList;

    /**
     * It is an inner class, not a static one, so each instance is tied to an enclosing
     * CommodityVisitorBean and cannot be created without one.
     */
    public class VisitorBean{
        public int user_id;
        public String userNickname;
        public String headPic;
        public String headPic40;
        public String userTruename;
        public boolean isFollowUser;
        public long time;
    }

}
