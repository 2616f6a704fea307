package com.seltetix.base.place.bean;

/**
 * A district of the "district" asset; parent_id is the id of its city.
 */
public class District {
    private String id;
    private String name;
    private String parent_id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParent_id() {
        return parent_id;
    }
}
