package com.seltetix.base.galleryfinal.model;

/**
 * A picked or taken photo: the path of its image file.
 */
public class PhotoInfo {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
