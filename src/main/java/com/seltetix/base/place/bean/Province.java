package com.seltetix.base.place.bean;

/**
 * A province of the "province" asset (a JSON array read with Gson).
 */
public class Province {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
