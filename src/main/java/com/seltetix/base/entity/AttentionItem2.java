/*
 * Holds one community post together with its list of AttentionImgItem entries, and carries both
 * across Android components as a Parcelable. Scalar fields are set through plain setters, except
 * comtyTime: setComtyTime passes the raw millisecond string through convert and stores the
 * formatted result. writeToParcel sends the thirteen scalar fields first and the image list last.
 * The Parcel constructor reads them back in that same order, and CREATOR calls that constructor
 * when the platform unparcels.
 */
package com.seltetix.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AttentionItem2 implements Parcelable {
    
    /**
     * Helpers used only by convert. They are not parceled, and df is rebuilt by its field
     * initializer in both constructors.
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

    /**
     * Starts as an empty ArrayList, so a new item can be iterated without a null check. setImgs
     * swaps in whatever reference it is given, null included.
     */
    List<AttentionImgItem> imgs=new ArrayList<>();

    String comtyImg;

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this item.
     */
    public List<AttentionImgItem> getImgs() {
        return imgs;
    }

    public void setImgs(List<AttentionImgItem> imgs) {
        this.imgs = imgs;
    }

    public AttentionItem2() {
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
     * Long.parseLong reads time as epoch milliseconds, and df formats it in the default time zone.
     * For example, "60000" becomes one minute after the epoch in local time. Null, non-numeric
     * text, or text that is already formatted throws inside the try and is swallowed, so the
     * placeholder is returned instead.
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
     * Expects the raw millisecond string. Feeding back a value read from getComtyTime turns
     * comtyTime into the placeholder.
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
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The image list must stay after comtyImg, because the Parcel constructor reads it last.
     * writeList hands each element to Parcel.writeValue, so every entry must be a type that method
     * accepts.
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
        dest.writeList(this.imgs);
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. comtyTime is assigned directly, so
     * the formatted text survives unchanged.
     */
    protected AttentionItem2(Parcel in) {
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
        // A fresh list is created before readList fills it. After this constructor, imgs therefore
        // refers to a new ArrayList holding only the parceled entries.
        this.imgs=new ArrayList<>();
        // The class loader of AttentionImgItem lets readList resolve the element class while it
        // reads entries back.
        in.readList(imgs,AttentionImgItem.class.getClassLoader());
    }

    /**
     * Platform hook for unparcelling. createFromParcel delegates to the Parcel constructor, and
     * newArray returns an array of null slots.
     */
    public static final Creator<AttentionItem2> CREATOR = new Creator<AttentionItem2>() {
        @Override
        public AttentionItem2 createFromParcel(Parcel source) {
            return new AttentionItem2(source);
        }

        @Override
        public AttentionItem2[] newArray(int size) {
            return new AttentionItem2[size];
        }
    };
}
