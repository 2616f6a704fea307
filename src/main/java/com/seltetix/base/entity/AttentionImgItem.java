package com.seltetix.base.entity;

import java.io.Serializable;

/**
 * One image of an AttentionItem2. Serializable so that Parcel.writeList can carry it.
 */
public class AttentionImgItem implements Serializable {

    public String comtyImg;

    public String getComtyImg() {
        return comtyImg;
    }

    public void setComtyImg(String comtyImg) {
        this.comtyImg = comtyImg;
    }
}
