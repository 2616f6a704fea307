/*
 * Holds one red-packet record for a list row, as plain fields filled through setters and read back
 * through getters. No validation, conversion or logic sits between them, so each getter returns
 * exactly the value last set. getItemLayoutId links the record to its row layout.
 */
package com.seltetix.base.item;

import com.seltetix.mall.R;

/**
 * 描述: 红包对象
 */

public class HongbaoItem extends Item {
    private int reId;
    private int relMoney;
    private int relId;
    private String headPic;
    private String userNickname;
    private String wcOpenId;
    private String qqOpenId;
    private String wbUId;
    private String userPhone;
    private int userId;
    /**
     * This is a boxed Boolean, so it stays null until setUsed is called. Code that unboxes
     * getUsed() into a boolean must handle null, or it throws NullPointerException.
     */
    private Boolean isUsed;
    /**
     * The validity start and end (validEndTime is declared further down) are kept as raw strings.
     * Unlike the comment and post items, no timestamp conversion happens here.
     */
    private String validBeginTime;

    /**
     * Returns the layout resource id from the generated R class that this record is paired with.
     */
    @Override
    public int getItemLayoutId() {
        return R.layout.item_hongbao;
    }

    public String getWbUId() {
        return wbUId;
    }

    public void setWbUId(String wbUId) {
        this.wbUId = wbUId;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    private String validEndTime;

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getValidBeginTime() {
        return validBeginTime;
    }

    public void setValidBeginTime(String validBeginTime) {
        this.validBeginTime = validBeginTime;
    }

    public String getWcOpenId() {
        return wcOpenId;
    }

    public void setWcOpenId(String wcOpenId) {
        this.wcOpenId = wcOpenId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Boolean getUsed() {
        return isUsed;
    }

    /**
     * The parameter is named used, so it can assign isUsed directly without this.
     */
    public void setUsed(Boolean used) {
        isUsed = used;
    }

    public int getRelMoney() {
        return relMoney;
    }

    public void setRelMoney(int relMoney) {
        this.relMoney = relMoney;
    }

    public int getReId() {
        return reId;
    }

    public void setReId(int reId) {
        this.reId = reId;
    }

    public int getRelId() {
        return relId;
    }

    public void setRelId(int relId) {
        this.relId = relId;
    }
}
