/*
 * Plain row object for the SQL_CHENNAL table, with no key field. Every field is boxed so it can be
 * null: sql_chennalDao skips binding a null field and reads a SQL NULL back as null. The
 * five-argument constructor takes the fields in column order, as readEntity fills it.
 */
package com.seltetix.base.greendao;

public class sql_chennal {

    private Integer chanId;
    private Boolean editFlag;
    private String chanName;
    private Integer orderId;
    /**
     * Kept as Integer, unlike the Boolean editFlag, so any integer value round-trips.
     */
    private Integer selected;

    public sql_chennal() {
    }

    public sql_chennal(Integer chanId, Boolean editFlag, String chanName, Integer orderId, Integer selected) {
        this.chanId = chanId;
        this.editFlag = editFlag;
        this.chanName = chanName;
        this.orderId = orderId;
        this.selected = selected;
    }

    public Integer getChanId() {
        return chanId;
    }

    public void setChanId(Integer chanId) {
        this.chanId = chanId;
    }

    public Boolean getEditFlag() {
        return editFlag;
    }

    public void setEditFlag(Boolean editFlag) {
        this.editFlag = editFlag;
    }

    public String getChanName() {
        return chanName;
    }

    public void setChanName(String chanName) {
        this.chanName = chanName;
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

}
