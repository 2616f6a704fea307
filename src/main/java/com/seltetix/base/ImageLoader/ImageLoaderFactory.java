/*
 * Gives every caller one shared GlideImageLoader. Each of its methods builds a single Glide
 * request from a URL, a drawable resource or a file. The request can be resized with override and
 * transformed, for example with GlideRoundTransform or GlideCircleTransform. It loads into an
 * ImageView or a bitmap target.
 */
package com.seltetix.base.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * Hands out the app's image loader (Glide): ImageLoaderFactory.getLoader().loadUrlImage(...).
 */
public class ImageLoaderFactory {
    /**
     * Created once when the class loads. The loader holds no fields, so one instance serves all
     * screens.
     */
    private static final GlideImageLoader loader = new GlideImageLoader();

    public static GlideImageLoader getLoader() {
        return loader;
    }

    public static class GlideImageLoader {

        public void loadUrlImage(Context context, String url, ImageView imageView) {
            // Glide.with ties the request to the given context, so passing an Activity lets Glide
            // stop the load together with that screen.
            Glide.with(context).load(url).into(imageView);
        }

        public void loadUrlImage(Context context, String url, BitmapTransformation transformation, ImageView imageView) {
            Glide.with(context).load(url).transform(transformation).into(imageView);
        }

        /** Loads the picture scaled to width x height pixels. */
        public void loadUrlImage(Context context, String url, int width, int height, ImageView imageView) {
            Glide.with(context).load(url).override(width, height).into(imageView);
        }

        public void loadUrlImage(Context context, String url, int width, int height, BitmapTransformation transformation, ImageView imageView) {
            Glide.with(context).load(url).override(width, height).transform(transformation).into(imageView);
        }

        public void loadResource(Context context, int resId, ImageView imageView) {
            Glide.with(context).load(resId).into(imageView);
        }

        /** Loads a picture file from this device. */
        public void loadLocalImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(new File(path)).into(imageView);
        }

        /** Loads the picture as a Bitmap into target (e.g. to save it). */
        public void loadImage(Context context, String url, SimpleTarget<Bitmap> target) {
            // asBitmap makes Glide decode to a Bitmap and hand it to target's onResourceReady
            // instead of to a view.
            Glide.with(context).load(url).asBitmap().into(target);
        }
    }
}
