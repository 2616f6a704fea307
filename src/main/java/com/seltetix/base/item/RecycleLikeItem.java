/*
 * Holds one community post as shown in a list: post id, category and board, title, content, tag,
 * link, location strings, image URL with its size, counters, time, and the author's id, nickname
 * and avatars. It implements Cloneable but declares no clone method of its own. All accessors
 * store or return fields without validation, and getItemLayoutId returns 0 rather than a layout
 * id.
 */
package com.seltetix.base.item;

/**
 * Implementing Cloneable lets Object.clone copy this object instead of throwing
 * CloneNotSupportedException. Every field is a primitive or a String, so a field-by-field copy
 * shares no state that the other copy's setters can change.
 */
public class RecycleLikeItem extends Item implements Cloneable {

    private int userId;
    private int comtyId;
    private int comtyCategoryId;
    private String comtyTitle;
    /**
     * comtyLat and comtyLng are kept as strings exactly as set. Nothing here parses them into
     * numbers, so callers must convert them and handle malformed or null text.
     */
    private String comtyLat;
    private String comtyAddress;
    /**
     * The three counters are ints set directly, and nothing here increments them or keeps them at
     * or above 0.
     */
    private int comtyCommentCount;
    private String comtyImg350;
    private int comtyPraiseCount;
    private String comtyLink;
    private int comtyViewCount;
    /**
     * Width and height are plain ints that read 0 until set, so a ratio computed from them, such
     * as height / width with width 0, throws ArithmeticException in int division unless guarded.
     */
    private int comtyImg350Width;
    private int comtyImg350Height;
    private String headPic;// 用户头像
    private String cateName;
    private String headPic40;
    /**
     * comtyBoardsId is a String while comtyId and comtyCategoryId are ints, and the setters do not
     * convert between these forms.
     */
    private String comtyBoardsId;
    private String comtyContent;
    private String userNickname;
    private String comtyIp;
    private String comtyTag;
    /**
     * comtyTime is an int with no unit conversion in this class.
     */
    private int comtyTime;
    private String comtyAddressName;
    private String comtyLng;

    @Override
    public int getItemLayoutId() {
        return 0;
    }

    public String getComtyAddress() {
        return comtyAddress;
    }

    public int getComtyCategoryId() {
        return comtyCategoryId;
    }

    public String getComtyLat() {
        return comtyLat;
    }

    public String getComtyTitle() {
        return comtyTitle;
    }

    public int getUserId() {
        return userId;
    }

    public int getComtyCommentCount() {
        return comtyCommentCount;
    }

    public String getComtyImg350() {
        return comtyImg350;
    }

    public String getComtyLink() {
        return comtyLink;
    }

    public int getComtyPraiseCount() {
        return comtyPraiseCount;
    }

    public int getComtyId() {
        return comtyId;
    }

    public int getComtyImg350Width() {
        return comtyImg350Width;
    }

    public int getComtyImg350Height() {
        return comtyImg350Height;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getComtyBoardsId() {
        return comtyBoardsId;
    }

    public String getHeadPic40() {
        return headPic40;
    }

    public String getComtyContent() {
        return comtyContent;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getComtyIp() {
        return comtyIp;
    }

    public String getComtyTag() {
        return comtyTag;
    }

    public int getComtyViewCount() {
        return comtyViewCount;
    }

    public String getComtyAddressName() {
        return comtyAddressName;
    }

    public String getComtyLng() {
        return comtyLng;
    }

    public int getComtyTime() {
        return comtyTime;
    }

    public String getCateName() {
        return cateName;
    }


    /**
     * Setters can be called in any order, and each touches only its own field.
     */
    public void setComtyAddress(String comtyAddress) {
        this.comtyAddress = comtyAddress;
    }

    public void setComtyCategoryId(int comtyCategoryId) {
        this.comtyCategoryId = comtyCategoryId;
    }

    public void setComtyTitle(String comtyTitle) {
        this.comtyTitle = comtyTitle;
    }

    public void setComtyLat(String comtyLat) {
        this.comtyLat = comtyLat;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setComtyCommentCount(int comtyCommentCount) {
        this.comtyCommentCount = comtyCommentCount;
    }

    public void setComtyImg350(String comtyImg350) {
        this.comtyImg350 = comtyImg350;
    }

    public void setComtyLink(String comtyLink) {
        this.comtyLink = comtyLink;
    }

    public void setComtyPraiseCount(int comtyPraiseCount) {
        this.comtyPraiseCount = comtyPraiseCount;
    }

    public void setComtyId(int comtyId) {
        this.comtyId = comtyId;
    }

    public void setComtyImg350Width(int comtyImg350Width) {
        this.comtyImg350Width = comtyImg350Width;
    }

    public void setComtyImg350Height(int comtyImg350Height) {
        this.comtyImg350Height = comtyImg350Height;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setHeadPic40(String headPic40) {
        this.headPic40 = headPic40;
    }

    public void setComtyBoardsId(String comtyBoardsId) {
        this.comtyBoardsId = comtyBoardsId;
    }

    public void setComtyContent(String comtyContent) {
        this.comtyContent = comtyContent;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setComtyIp(String comtyIp) {
        this.comtyIp = comtyIp;
    }

    public void setComtyTag(String comtyTag) {
        this.comtyTag = comtyTag;
    }

    public void setComtyViewCount(int comtyViewCount) {
        this.comtyViewCount = comtyViewCount;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setComtyTime(int comtyTime) {
        this.comtyTime = comtyTime;
    }

    public void setComtyLng(String comtyLng) {
        this.comtyLng = comtyLng;
    }

    public void setComtyAddressName(String comtyAddressName) {
        this.comtyAddressName = comtyAddressName;
    }

}
