/*
 * Describes one image or video attached to a comty post, plus the data needed to show it: a
 * thumbnail link, a large-image link, and the thumbnail's position and size on screen.
 * getThumbnailUrl and getBigImageUrl fall back to comtyImg when their own link is empty. As a
 * result, a bean filled in with only comtyImg still returns a URL from both getters.
 */
package com.seltetix.base.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class ComtyImgListBean implements Serializable {

    public String comtyImg;
    public String comtyVideo;
    public String comtyImg220;
    public String comtyImg350;
    public String comtyImg50;
    /**
     * Width and height are kept twice, as int imgWidth and imgHeight and as String comtyImgWidth
     * and comtyImgHeight. Nothing here converts between the two pairs or keeps them in sync.
     */
    public int imgWidth;
    public String comtyImgWidth;
    public int imgHeight;
    public String comtyImgHeight;
    public boolean isVideo;

    /**缩略图的链接*/
    public String thumbnailUrl;
    /**大图的链接*/
    public String bigImageUrl;
    /**缩略图起始X*/
    public int imageViewX;
    /**缩略图起始Y*/
    public int imageViewY;
    /**缩略图宽度*/
    public int imageViewWidth;
    /**缩略图高度*/
    public int imageViewHeight;

    public String getComtyImgWidth() {
        return comtyImgWidth;
    }

    public void setComtyImgWidth(String comtyImgWidth) {
        this.comtyImgWidth = comtyImgWidth;
    }

    public String getComtyImg220() {
        return comtyImg220;
    }

    public void setComtyImg220(String comtyImg220) {
        this.comtyImg220 = comtyImg220;
    }

    public String getComtyImgHeight() {
        return comtyImgHeight;
    }

    public void setComtyImgHeight(String comtyImgHeight) {
        this.comtyImgHeight = comtyImgHeight;
    }

    public String getComtyImg50() {
        return comtyImg50;
    }

    public void setComtyImg50(String comtyImg50) {
        this.comtyImg50 = comtyImg50;
    }

    public String getComtyImg350() {
        return comtyImg350;
    }

    public void setComtyImg350(String comtyImg350) {
        this.comtyImg350 = comtyImg350;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getComtyImg() {
        return comtyImg;
    }

    public void setComtyImg(String comtyImg) {
        this.comtyImg = comtyImg;
    }

    public String getComtyVideo() {
        return comtyVideo;
    }

    public void setComtyVideo(String comtyVideo) {
        this.comtyVideo = comtyVideo;
    }

    /**
     * The boolean isVideo is read through isIsVideo and written through setIsVideo.
     */
    public boolean isIsVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getThumbnailUrl() {
        // TextUtils.isEmpty counts both null and a zero-length string as empty. For example, with
        // thumbnailUrl null and comtyImg set to a.jpg, the method returns a.jpg. If comtyImg is
        // null as well, the method returns null.
        if(TextUtils.isEmpty(thumbnailUrl))
        {
            return getComtyImg();
        }
        return thumbnailUrl;
    }

    /**
     * Stores the value as given. Setting null or an empty string turns the comtyImg fallback in
     * the getter back on.
     */
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        // Uses the same fallback as the thumbnail, so until setBigImageUrl receives a non-empty
        // link, the thumbnail and the large view resolve to the same comtyImg file.
        if(TextUtils.isEmpty(bigImageUrl))
        {
            return getComtyImg();
        }
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    /**
     * The four imageView values start at 0 and change only through their setters or direct field
     * writes, because nothing in this class computes them.
     */
    public int getImageViewHeight() {
        return imageViewHeight;
    }

    public void setImageViewHeight(int imageViewHeight) {
        this.imageViewHeight = imageViewHeight;
    }

    public int getImageViewWidth() {
        return imageViewWidth;
    }

    public void setImageViewWidth(int imageViewWidth) {
        this.imageViewWidth = imageViewWidth;
    }

    public int getImageViewX() {
        return imageViewX;
    }

    public void setImageViewX(int imageViewX) {
        this.imageViewX = imageViewX;
    }

    public int getImageViewY() {
        return imageViewY;
    }

    public void setImageViewY(int imageViewY) {
        this.imageViewY = imageViewY;
    }
}
