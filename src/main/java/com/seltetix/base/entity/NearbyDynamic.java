/*
 * Carries one item of a nearby feed (author, text, image and video references, distance, like and
 * comment counts) and lets Android pass it between components as a Parcel. writeToParcel and the
 * Parcel constructor work as a pair: the constructor reads back the values writeToParcel writes,
 * in the same order and with the same types. CREATOR is the entry point the framework uses to
 * reach that constructor. The getters and setters only read and write the fields, with no checks.
 */
package com.seltetix.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The deprecation only produces warnings where the class is used; every method below still runs as
 * written.
 */
@Deprecated
public class NearbyDynamic implements Parcelable {
    int id;
    int userid;
    String userimg;
    String username;
    boolean isidentify;
    boolean isColor;
    float distance;
    String publishtime;
    String contantimg;
    int imagenumber;
    String contant;
    int likenum;
    int commentnum;
    boolean islike;

    boolean isvideo;
    String comtyVideo;

    String comtyImgHeight;
    String comtyImgWidth;

    ArrayList comtyImgList;

    public int getImagenumber() {
        return imagenumber;
    }

    public void setImagenumber(int imagenumber) {
        this.imagenumber = imagenumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isidentify() {
        return isidentify;
    }

    public void setIsidentify(boolean isidentify) {
        this.isidentify = isidentify;
    }

    public boolean isColor() {
        return isColor;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setColor(boolean color) {
        isColor = color;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getContantimg() {
        return contantimg;
    }

    public void setContantimg(String contantimg) {
        this.contantimg = contantimg;
    }

    public String getContant() {
        return contant;
    }

    public void setContant(String contant) {
        this.contant = contant;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public boolean islike() {
        return islike;
    }

    public void setIslike(boolean islike) {
        this.islike = islike;
    }

    public boolean isvideo() {
        return isvideo;
    }

    public void setIsvideo(boolean isvideo) {
        this.isvideo = isvideo;
    }

    public String getComtyVideo() {
        return comtyVideo;
    }

    public void setComtyVideo(String comtyVideo) {
        this.comtyVideo = comtyVideo;
    }

    public String getComtyImgHeight() {
        return comtyImgHeight;
    }

    public void setComtyImgHeight(String comtyImgHeight) {
        this.comtyImgHeight = comtyImgHeight;
    }

    public String getComtyImgWidth() {
        return comtyImgWidth;
    }

    public void setComtyImgWidth(String comtyImgWidth) {
        this.comtyImgWidth = comtyImgWidth;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor, so no
     * CONTENTS_FILE_DESCRIPTOR flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format. A field added to one side must be added at the same
     * position on the other side, or every later read picks up the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.userid);
        // Parcel.writeString accepts null and readString returns it as null, so unset strings
        // survive the round trip.
        dest.writeString(this.userimg);
        dest.writeString(this.username);
        // Each boolean goes out as a single byte, 1 for true and 0 for false; the constructor
        // turns any nonzero byte back into true.
        dest.writeByte(isidentify ? (byte) 1 : (byte) 0);
        dest.writeByte(isColor ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.distance);
        dest.writeString(this.publishtime);
        dest.writeString(this.contantimg);
        dest.writeString(this.contant);
        dest.writeInt(this.likenum);
        dest.writeInt(this.commentnum);
        dest.writeByte(islike ? (byte) 1 : (byte) 0);
        dest.writeByte(isvideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.comtyVideo);
        dest.writeString(this.comtyImgHeight);
        dest.writeString(this.comtyImgWidth);
    }

    /**
     * Leaves every field at its Java default (0, false or null) for code that fills the object
     * through setters.
     */
    public NearbyDynamic() {
    }

    /**
     * Reads strictly in the order writeToParcel wrote. For example, swapping the userimg and
     * username reads would quietly swap those two strings, while swapping an int read with a
     * string read misaligns every value after it.
     */
    protected NearbyDynamic(Parcel in) {
        this.id = in.readInt();
        this.userid = in.readInt();
        this.userimg = in.readString();
        this.username = in.readString();
        this.isidentify = in.readByte() != 0;
        this.isColor = in.readByte() != 0;
        this.distance = in.readFloat();
        this.publishtime = in.readString();
        this.contantimg = in.readString();
        this.contant = in.readString();
        this.likenum = in.readInt();
        this.commentnum = in.readInt();
        this.islike = in.readByte() != 0;
        this.isvideo = in.readByte() != 0;
        this.comtyVideo = in.readString();
        this.comtyImgHeight = in.readString();
        this.comtyImgWidth = in.readString();
    }

    /**
     * The Parcelable contract needs this to be public, static, final and named exactly CREATOR,
     * because the framework looks it up by that name to rebuild objects.
     */
    public static final Parcelable.Creator<NearbyDynamic> CREATOR = new Parcelable.Creator<NearbyDynamic>() {
        @Override
        public NearbyDynamic createFromParcel(Parcel source) {
            return new NearbyDynamic(source);
        }

        @Override
        public NearbyDynamic[] newArray(int size) {
            return new NearbyDynamic[size];
        }
    };
}
