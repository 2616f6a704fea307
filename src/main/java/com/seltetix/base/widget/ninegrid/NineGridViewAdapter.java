/*
 * Holds the list of items a grid shows. A subclass draws each item into an ImageView it creates
 * and may react to a tap, which gets the tapped index and the whole list.
 */
package com.seltetix.base.widget.ninegrid;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * The images of one NineGridView: shows each item of type T and handles taps on them.
 */
public abstract class NineGridViewAdapter<T> {

    protected List<T> imageInfo;

    public NineGridViewAdapter(List<T> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public List<T> getImageInfo() {
        return imageInfo;
    }

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * Empty by default, so taps do nothing unless a subclass overrides it.
     */
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<T> imageInfo) {
    }

    /**
     * Each new cell crops its picture to fill its bounds; override this to set views up
     * differently.
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
