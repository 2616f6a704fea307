/*
 * Holds a category tree: each category has an id, a name and a list of child entries that carry no
 * fields.
 */
package com.seltetix.base.entity;

import java.util.List;

public class AllBean {

    public List<CateListBean> cateList;

    public class CateListBean {

        public int cateId;
        public String cateName;
        public List<ChildEntity> child;

        public class ChildEntity {
        }
    }

    @Override
    public String toString() {
        return "AllBean{" +
                "cateList=" + cateList +
                '}';
    }
}
