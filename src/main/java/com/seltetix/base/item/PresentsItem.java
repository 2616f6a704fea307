/*
 * Holds one gift operation record (log ids, time, amount, the acting user's avatars and nickname,
 * status and type codes, the gift id and the opposite user's id) and maps it to the item_present
 * layout. Each accessor only stores or returns its field.
 */
package com.seltetix.base.item;

import com.seltetix.mall.R;

public class PresentsItem extends Item {

    private int operateLogId;// 操作记录
    private int relatedId;// 记录关联id 礼物log
    /**
     * An int, unlike the Long time fields in other items here, and no unit conversion is done on
     * set or get.
     */
    private int createDatetime;// 创建时间
    private int operateVirtualMoney;// 操作金额
    private int operateUserId;// 用户id
    private String headPic;// 用户头像
    private String headPic40;// 用户头像
    private String userNickname;// 用户昵称
    private int operateStatus;// 0 收到 1 送出
    private int operateLogType;// 操作类型 0：送出 1：收到
    /**
     * Reads 0 until setGiftId is called.
     */
    private int giftId;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_present;
    }

    public int getOperateLogId() {
        return operateLogId;
    }

    public int getRelatedId() {
        return relatedId;
    }

    public int getCreateDatetime() {
        return createDatetime;
    }

    public int getOperateVirtualMoney() {
        return operateVirtualMoney;
    }

    public int getOperateUserId() {
        return operateUserId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getHeadPic40() {
        return headPic40;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public int getOperateStatus() {
        return operateStatus;
    }

    public void setOperateLogId(int operateLogId) {
        this.operateLogId = operateLogId;
    }

    public void setRelatedId(int relatedId) {
        this.relatedId = relatedId;
    }

    public void setCreateDatetime(int createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setOperateVirtualMoney(int operateVirtualMoney) {
        this.operateVirtualMoney = operateVirtualMoney;
    }

    public void setOperateUserId(int operateUserId) {
        this.operateUserId = operateUserId;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setHeadPic40(String headPic40) {
        this.headPic40 = headPic40;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    /**
     * Sets operateStatus alone. operateLogType is a separate field with its own setter, and
     * neither is derived from or checked against the other.
     */
    public void setOperateStatus(int operateStatus) {
        this.operateStatus = operateStatus;
    }

    public int getOperateLogType() {
        return operateLogType;
    }

    public void setOperateLogType(int operateLogType) {
        this.operateLogType = operateLogType;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

	/**
	 * oppositeUserId is declared below these accessors, and Java lets methods use a field declared
	 * later in the class, so the order has no effect.
	 */
	public int getOppositeUserId() {
		return oppositeUserId;
	}

	public void setOppositeUserId(int oppositeUserId) {
		this.oppositeUserId = oppositeUserId;
	}
	private int oppositeUserId;
}
