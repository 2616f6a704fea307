/*
 * Carries one user entry (an int id, a follow flag and three strings) that can be read through the
 * public fields or through getter/setter pairs over those same fields. It is Serializable with no
 * declared serialVersionUID, so the stream identity is computed from the class shape, and adding
 * or retyping a field can reject copies serialized earlier.
 */
package com.seltetix.base.entity;

import java.io.Serializable;

public class PraiseUserListBean implements Serializable {

    public int userId;
    public boolean isFollowUser;
    public String headPic;
    public String headPic40;
    public String userNickname;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Under JavaBeans naming, this method and setIsFollowUser pair up as one property named
     * isFollowUser, which matches the field.
     */
    public boolean isIsFollowUser() {
        return isFollowUser;
    }

    public void setIsFollowUser(boolean isFollowUser) {
        this.isFollowUser = isFollowUser;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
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
}
