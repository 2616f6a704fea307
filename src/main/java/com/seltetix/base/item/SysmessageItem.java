/*
 * Holds one notification: its id, type, label, content, time and status flag, the sending user's
 * id, nickname and avatars, and a linked community post's id, text and image with size. It binds
 * to the item_system layout, and its accessors only store or return fields.
 */
package com.seltetix.base.item;

import com.seltetix.mall.R;

public class SysmessageItem extends Item {
    /**
     * noticeType is an int, and no fixed set of values is enforced here.
     */
    private int noticeType;// 消息类型
    private int userId;// 用户id
    private String headPic;// 头像
    private String headPic40;// 用户头像
    private String userNickname;
    private String comtyContent;// 社区内容
    private String comtyImg350;// 社区图片
    private String noticeContent;// 消息内容
    /**
     * comtyId is a String here although RecycleLikeItem keeps the same-named id as an int, so
     * matching the two needs a conversion such as Integer.parseInt or String.valueOf.
     */
    private String comtyId;// 社区id
    /**
     * Width and height are ints that read 0 when unset, so scaling an image by their ratio needs a
     * zero check.
     */
    private int comtyImg350Width;// 图片width
    private int comtyImg350Height;// 图片height
    /**
     * An int, not a Long, and the class does no time conversion.
     */
    private int noticeTime;// 消息创建时间
    private int noticeId;// 消息id
    private String noticeLabel;
    /**
     * Primitive boolean, so it defaults to false and can never be null. Its getter uses the is
     * prefix of boolean bean properties.
     */
    private boolean noticeStatus;



    @Override
    public int getItemLayoutId() {
        return R.layout.item_system;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getComtyId() {
        return comtyId;
    }

    public int getComtyImg350Width() {
        return comtyImg350Width;
    }

    public int getComtyImg350Height() {
        return comtyImg350Height;
    }

    public String getNoticeLabel() {
        return noticeLabel;
    }

    public boolean isNoticeStatus() {
        return noticeStatus;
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

    public String getComtyContent() {
        return comtyContent;
    }

    public int getNoticeTime() {
        return noticeTime;
    }

    public int getUserId() {
        return userId;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public String getComtyImg350() {
        return comtyImg350;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setComtyId(String comtyId) {
        this.comtyId = comtyId;
    }

    public void setComtyImg350Width(int comtyImg350Width) {
        this.comtyImg350Width = comtyImg350Width;
    }

    public void setComtyImg350Height(int comtyImg350Height) {
        this.comtyImg350Height = comtyImg350Height;
    }

    public void setNoticeLabel(String noticeLabel) {
        this.noticeLabel = noticeLabel;
    }

    /**
     * Overwrites the flag directly, and nothing else in the class changes it.
     */
    public void setNoticeStatus(boolean noticeStatus) {
        this.noticeStatus = noticeStatus;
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

    public void setComtyContent(String comtyContent) {
        this.comtyContent = comtyContent;
    }

    public void setNoticeTime(int noticeTime) {
        this.noticeTime = noticeTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public void setComtyImg350(String comtyImg350) {
        this.comtyImg350 = comtyImg350;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }
}
