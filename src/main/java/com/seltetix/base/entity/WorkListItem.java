/*
 * Holds one work-list entry with two image strings, ViewCount, userid and comtyId, and implements
 * Parcelable so it can be passed between Android components. writeToParcel writes all five fields
 * and the Parcel constructor reads them back in the same order.
 */
package com.seltetix.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkListItem implements Parcelable {
    String contant_img;
    String userheard_img;
    int ViewCount;
    int userid;

    public int getComtyId() {
        return comtyId;
    }

    public void setComtyId(int comtyId) {
        this.comtyId = comtyId;
    }

    /**
     * Declared after its accessors; placement has no effect in Java, and it is parcelled last.
     */
    int comtyId;

    public String getContant_img() {
        return contant_img;
    }

    public void setContant_img(String contant_img) {
        this.contant_img = contant_img;
    }

    public String getUserheard_img() {
        return userheard_img;
    }

    public void setUserheard_img(String userheard_img) {
        this.userheard_img = userheard_img;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }

    public WorkListItem() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contant_img);
        dest.writeString(this.userheard_img);
        dest.writeInt(this.ViewCount);
        dest.writeInt(this.userid);
        dest.writeInt(this.comtyId);

    }

    /**
     * Must read string, string, int, int, int as written; adding a field means adding it at the
     * same position in both methods.
     */
    protected WorkListItem(Parcel in) {
        this.contant_img = in.readString();
        this.userheard_img = in.readString();
        this.ViewCount = in.readInt();
        this.userid = in.readInt();
        this.comtyId = in.readInt();
    }

    public static final Creator<WorkListItem> CREATOR = new Creator<WorkListItem>() {
        @Override
        public WorkListItem createFromParcel(Parcel source) {
            return new WorkListItem(source);
        }

        @Override
        public WorkListItem[] newArray(int size) {
            return new WorkListItem[size];
        }
    };
}
