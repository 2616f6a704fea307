/*
 * Holds one media entry's strings, video flag and sizes behind getter/setter pairs, with the
 * public fields declared after the accessors, which Java permits. The class is marked deprecated,
 * so compilers warn wherever it is used.
 */
package com.seltetix.base.entity;

@Deprecated
public class PreviewImageBean {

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
   /**
    * Sizes are held twice, as Strings in comtyImgWidth and comtyImgHeight and as ints in imgWidth
    * and imgHeight. No accessor copies one pair into the other, so setting one pair leaves the
    * other at null or 0.
    */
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

    public String comtyImg;
    public String comtyImgWidth;
    public String comtyImgHeight;
    public String comtyVideo;
    public boolean isVideo;
    public int imgWidth;
    public int imgHeight;
}
