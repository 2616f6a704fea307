package com.seltetix.base.topnewgrid.bean;

import java.io.Serializable;

/**
 * A channel as the channel editor keeps it in the database: id and name, its place (orderId),
 * whether it is chosen (selected, 1 or 0) and whether it may be moved or removed (editFlag).
 */
public class ChannelItem implements Serializable {

    private Integer id;
    private String name;
    private Integer orderId;
    private Integer selected;
    private Boolean editFlag;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public Boolean isEditFlag() {
        return editFlag;
    }

    public void setEditFlag(Boolean editFlag) {
        this.editFlag = editFlag;
    }
}
