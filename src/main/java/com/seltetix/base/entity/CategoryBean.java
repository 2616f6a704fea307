/*
 * Two-level category tree held in public fields. Each top-level entry has an id, a name and a
 * child list whose entries add a mobile image.
 */
package com.seltetix.base.entity;

import java.util.List;

public class CategoryBean {

    public List<CateListBean> cateList;

    public static class CateListBean {

        public int cateId;
        public String cateName;
        public List<ChildBean> child;

        public static class ChildBean {

            public String cateMobileImg;
            public String cateName;
            public int cateId;
        }
    }
}
