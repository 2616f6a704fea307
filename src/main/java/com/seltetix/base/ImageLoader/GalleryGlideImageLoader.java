/*
 * Loads pictures from files on this device into views with Glide, showing the given default
 * drawable both while loading and when the file cannot be read. The instance method serves the
 * photo picker through its ImageLoader interface and scales to the requested width and height. The
 * static method is for plain ImageViews and keeps their own size.
 */
package com.seltetix.base.ImageLoader;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seltetix.base.galleryfinal.ImageLoader;
import com.seltetix.base.galleryfinal.widget.GFImageView;

import java.io.File;

/**
 * Shows pictures of this device (the photo picker's and the publish screens') with Glide, with
 * defaultDrawable while loading and on failure.
 */
public class GalleryGlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        // Disk caching is off because the source is already a local file.
        Glide.with(activity).load(new File(path)).placeholder(defaultDrawable).error(defaultDrawable)
                .override(width, height).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    public static void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable) {
        Glide.with(activity).load(new File(path)).placeholder(defaultDrawable).error(defaultDrawable)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
