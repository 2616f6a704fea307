/*
 * Carries one change-money log record: its id, amount, type, related id, creation time and
 * withdrawal status. Plain getters and setters store and return these values as given.
 */
package com.seltetix.base.item;

public class HongBaoDetailItem extends Item {

    private int moneyLogId;// 零钱日志id号
    private int moneyAmount;// 记录零钱数额
    private int moneyLogType;// 数据表“base_money_log”货币记录结构体
    private int relatedId;// 数据表“base_money_log”关联id
    /**
     * Boxed Long, so getCreateTime returns null until a time is set, while the int fields default
     * to 0.
     */
    private Long createTime;// 数据表“base_money_log”创建日期
    private String withdrawStatus;// 提现状态

    @Override
    public int getItemLayoutId() {
        // Returns 0 instead of an R.layout id, so this record names no layout of its own.
        return 0;
    }


    public Long getCreateTime() {
        return createTime;
    }

    public String getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(String withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public int getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(int relatedId) {
        this.relatedId = relatedId;
    }

    public int getMoneyLogType() {
        return moneyLogType;
    }

    public void setMoneyLogType(int moneyLogType) {
        this.moneyLogType = moneyLogType;
    }

    public int getMoneyAmount() {
        return moneyAmount;
    }

    public void setMoneyAmount(int moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public int getMoneyLogId() {
        return moneyLogId;
    }

    public void setMoneyLogId(int moneyLogId) {
        this.moneyLogId = moneyLogId;
    }

}
