/*
 * Holds one user who praised a post, as an Item subclass that can travel in a Bundle or Intent
 * through Parcelable. writeToParcel and the Parcel constructor must handle userid, isFollowUser,
 * headPic and userNickname in the same order. comptyuser is not parcelled, so a copy rebuilt from
 * a Parcel has it at 0.
 */
package com.seltetix.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltetix.base.item.Item;

public class WorkDetailPraiseUser extends Item implements Parcelable {

    int comptyuser;

    int userid;
    boolean isFollowUser;
    String headPic;
    String userNickname;

    public int getComptyuser() {
        return comptyuser;
    }

    public void setComptyuser(int comptyuser) {
        this.comptyuser = comptyuser;
    }

    /**
     * Always returns 0, whatever the instance holds.
     */
    @Override
    public int getItemLayoutId() {
        return 0;
    }


    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public boolean isFollowUser() {
        return isFollowUser;
    }

    public void setIsFollowUser(boolean isFollowUser) {
        this.isFollowUser = isFollowUser;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }


    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }


    public static final Creator<WorkDetailPraiseUser> CREATOR = new Creator<WorkDetailPraiseUser>() {
        @Override
        public WorkDetailPraiseUser createFromParcel(Parcel source) {
            return new WorkDetailPraiseUser(source);
        }

        @Override
        public WorkDetailPraiseUser[] newArray(int size) {
            return new WorkDetailPraiseUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userid);
        // The boolean is written as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isFollowUser ? (byte) 1 : (byte) 0);
        dest.writeString(this.headPic);
        dest.writeString(this.userNickname);
    }
    public WorkDetailPraiseUser(){

    }

    /**
     * Reads in write order; swapping two reads of the same kind, such as the two strings, would
     * silently swap headPic and userNickname.
     */
    protected WorkDetailPraiseUser(Parcel in) {
        this.userid = in.readInt();
        this.isFollowUser = in.readByte() != 0;
        this.headPic = in.readString();
        this.userNickname = in.readString();
    }

}
