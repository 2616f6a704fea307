/*
 * Holds one channel list item as a mutable bean that can be passed between Android components
 * through a Parcel. Only five fields cross the parcel. writeToParcel and the Parcel constructor
 * move contant_img, userheard_img, ViewCount, userid and comtyId in one fixed order, and CREATOR
 * links the two for the framework.
 */
package com.seltetix.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fields are package-private, so code in other packages must use the getters and setters
 * below.
 */
public class ChannelListItem implements Parcelable {

    String username;
    String type;
    String comtyVideo;
    String comtyImgWidth;
    String comtyImgHeight;
    boolean isVideo;//是否是视频
    int ViewCount;//浏览数
    String contant_img;//内容
    String userheard_img;//头像   headPic
    int userid;
    int comtyId;

    public String getComtyImgWidth() {
        return comtyImgWidth;
    }

    public void setComtyImgWidth(String comtyImgWidth) {
        this.comtyImgWidth = comtyImgWidth;
    }

    public String getComtyImgHeight() {
        return comtyImgHeight;
    }

    public void setComtyImgHeight(String comtyImgHeight) {
        this.comtyImgHeight = comtyImgHeight;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComtyVideo() {
        return comtyVideo;
    }

    public void setComtyVideo(String comtyVideo) {
        this.comtyVideo = comtyVideo;
    }

    /**
     * The accessors for isVideo drop the doubled prefix: isVideo() reads the field and
     * setVideo(boolean) writes it.
     */
    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public int getComtyId() {
        return comtyId;
    }

    public void setComtyId(int comtyId) {
        this.comtyId = comtyId;
    }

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

    /**
     * Leaves every String null, isVideo false and each int 0 until the setters are called.
     */
    public ChannelListItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with the Parcel constructor, which reads the values back in the
        // same sequence. Swapping two writes without swapping the reads would, for example,
        // silently put ViewCount into userid, because both are ints.
        dest.writeString(this.contant_img);
        dest.writeString(this.userheard_img);
        dest.writeInt(this.ViewCount);
        dest.writeInt(this.userid);
        dest.writeInt(this.comtyId);
    }

    /**
     * Android finds this static field by name to rebuild instances. createFromParcel delegates to
     * the protected constructor, and newArray only allocates an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<ChannelListItem> CREATOR = new Parcelable.Creator<ChannelListItem>() {
        @Override
        public ChannelListItem createFromParcel(Parcel source) {
            return new ChannelListItem(source);
        }

        @Override
        public ChannelListItem[] newArray(int size) {
            return new ChannelListItem[size];
        }
    };

    /**
     * Reads the five values in exactly the order writeToParcel wrote them. Every field not read
     * here keeps its default value.
     */
    protected ChannelListItem(Parcel in) {
        this.contant_img = in.readString();
        this.userheard_img = in.readString();
        this.ViewCount = in.readInt();
        this.userid = in.readInt();
        this.comtyId = in.readInt();
    }
}
