/*
 * Holds one community post for display and lets it move between Android components as a
 * Parcelable. Callers fill it through the setters. setComtyTime is the only setter that changes
 * its input: it turns a millisecond count given as a string into yyyy-MM-dd HH:mm:ss text by way
 * of convert. writeToParcel and the Parcel constructor move the thirteen data fields in one fixed
 * order, and CREATOR is the hook the platform uses to rebuild an item from that stream.
 */
package com.seltetix.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AttentionItem implements Parcelable {
    
    /**
     * Formatter and scratch Date used only by convert. Neither is parceled, and because these are
     * field initializers, df is created again in every constructor, including the Parcel one.
     */
    SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date1=null;

    int comtyId;
    int userId;
    int comtyCommentCount;
    int comtyPraiseCount;
    boolean isPraise;
    boolean isYan;
    String headPic;
    String comtyContent;
    String userNickname;
    int comtyViewCount;
    boolean isAuth;
    String comtyTime;
    String comtyImg;

    public AttentionItem() {
    }

    public int getComtyCommentCount() {
        return comtyCommentCount;
    }

    public void setComtyCommentCount(int comtyCommentCount) {
        this.comtyCommentCount = comtyCommentCount;
    }

    public String getComtyContent() {
        return comtyContent;
    }

    public void setComtyContent(String comtyContent) {
        this.comtyContent = comtyContent;
    }

    public int getComtyId() {
        return comtyId;
    }

    public void setComtyId(int comtyId) {
        this.comtyId = comtyId;
    }

    public String getComtyImg() {
        return comtyImg;
    }

    public void setComtyImg(String comtyImg) {
        this.comtyImg = comtyImg;
    }

    public int getComtyPraiseCount() {
        return comtyPraiseCount;
    }

    public void setComtyPraiseCount(int comtyPraiseCount) {
        this.comtyPraiseCount = comtyPraiseCount;
    }

    public String getComtyTime() {
        return comtyTime;
    }

    /**
     * Parses time as epoch milliseconds with Long.parseLong, then formats it in the device's
     * default time zone. For example, "1000" becomes the instant one second after the epoch, shown
     * as local time. Any failure leaves result at the placeholder text and returns that, so this
     * method never throws and never returns null. Failures include null, "abc" or an already
     * formatted time, each of which makes parseLong throw NumberFormatException.
     */
    public String convert(String time){
        String result="暂无信息";
        try {
             date1 = new Date(Long.parseLong(time));
            result = df.format(date1);
        }catch (Exception e){

        }
        return result;
    }

    /**
     * Stores the formatted text, not the raw millisecond string. Passing the value from
     * getComtyTime back in fails to parse and replaces it with the placeholder.
     */
    public void setComtyTime(String comtyTime) {
        this.comtyTime = convert(comtyTime);
    }

    public int getComtyViewCount() {
        return comtyViewCount;
    }

    public void setComtyViewCount(int comtyViewCount) {
        this.comtyViewCount = comtyViewCount;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public void setIsAuth(boolean isAuth) {
        this.isAuth = isAuth;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isYan() {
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

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }


    /**
     * Returns 0 because none of the parceled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order and types here must match the Parcel constructor exactly, since a Parcel is read back
     * by position. Each boolean travels as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.comtyId);
        dest.writeInt(this.userId);
        dest.writeInt(this.comtyCommentCount);
        dest.writeInt(this.comtyPraiseCount);
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isYan ? (byte) 1 : (byte) 0);
        dest.writeString(this.headPic);
        dest.writeString(this.comtyContent);
        dest.writeString(this.userNickname);
        dest.writeInt(this.comtyViewCount);
        dest.writeByte(this.isAuth ? (byte) 1 : (byte) 0);
        dest.writeString(this.comtyTime);
        dest.writeString(this.comtyImg);
    }

    /**
     * Reads comtyTime straight into the field rather than through setComtyTime, so the text that
     * was already formatted is kept instead of being parsed again.
     */
    protected AttentionItem(Parcel in) {
        this.comtyId = in.readInt();
        this.userId = in.readInt();
        this.comtyCommentCount = in.readInt();
        this.comtyPraiseCount = in.readInt();
        this.isPraise = in.readByte() != 0;
        this.isYan = in.readByte() != 0;
        this.headPic = in.readString();
        this.comtyContent = in.readString();
        this.userNickname = in.readString();
        this.comtyViewCount = in.readInt();
        this.isAuth = in.readByte() != 0;
        this.comtyTime = in.readString();
        this.comtyImg = in.readString();
    }

    /**
     * Static field the platform looks up to rebuild items from a Parcel. newArray only allocates
     * an array whose slots are null.
     */
    public static final Parcelable.Creator<AttentionItem> CREATOR = new Parcelable.Creator<AttentionItem>() {
        @Override
        public AttentionItem createFromParcel(Parcel source) {
            return new AttentionItem(source);
        }

        @Override
        public AttentionItem[] newArray(int size) {
            return new AttentionItem[size];
        }
    };
}
