/*
 * Pluggable image loading contract: displayImage shows a path's image in a GFImageView, with a
 * placeholder drawable and a target width and height.
 */
package com.seltetix.base.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.seltetix.base.galleryfinal.widget.GFImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);
    public void clearMemoryCache();
}
