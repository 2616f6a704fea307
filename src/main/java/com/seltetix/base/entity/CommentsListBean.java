/*
 * Carries one comment on a comty post: the author's profile fields, optional image and audio
 * paths, an at-target given as atId and atUser, and a list of AuthListBean. Every field is public
 * and also has a getter and setter, so both styles read and write the same state. Java
 * serialization of a bean whose authList is non-null needs that list and its elements to be
 * serializable too.
 */
package com.seltetix.base.entity;

import java.io.Serializable;
import java.util.List;

public class CommentsListBean implements Serializable {

    public int comtyCommentsId;
    public int comtyId;
    public long submitTime;
    public String headPic;
    public int vipLevel;
    public String headPic40;
    public int userId;
    public String userNickname;
    public String comments;
    /**
     * isYan is read through isIsYan() because the accessor adds "is" in front of a name that
     * already starts with it.
     */
    public boolean isYan;
    public String imgPath;
    public String audioPath;
    /**
     * type is a bare int, and nothing in this class gives meaning to its values.
     */
    public int type;
    /**
     * atId and atUser are stored separately, and nothing here keeps them consistent with each
     * other.
     */
    public int atId;
    public String atUser;
    public List<AuthListBean> authList;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getComtyId() {
        return comtyId;
    }

    public void setComtyId(int comtyId) {
        this.comtyId = comtyId;
    }

    public int getComtyCommentsId() {
        return comtyCommentsId;
    }

    public void setComtyCommentsId(int comtyCommentsId) {
        this.comtyCommentsId = comtyCommentsId;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getHeadPic40() {
        return headPic40;
    }

    public void setHeadPic40(String headPic40) {
        this.headPic40 = headPic40;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    /**
     * Returns the field as stored, which is false on a bean where it was never set.
     */
    public boolean isIsYan() {
        return isYan;
    }

    public void setIsYan(boolean isYan) {
        this.isYan = isYan;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAtUser() {
        return atUser;
    }

    public void setAtUser(String atUser) {
        this.atUser = atUser;
    }

    public int getAtId() {
        return atId;
    }

    public void setAtId(int atId) {
        this.atId = atId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean.
     */
    public List<AuthListBean> getAuthList() {
        return authList;
    }

    /**
     * Stores the reference as given. Passing null leaves authList null, and getAuthList then
     * returns null.
     */
    public void setAuthList(List<AuthListBean> authList) {
        this.authList = authList;
    }

}
