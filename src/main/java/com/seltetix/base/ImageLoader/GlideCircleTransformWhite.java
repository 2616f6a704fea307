/*
 * Circle crop with a coloured ring, which hands the drawing to GlideCircleTransform.circleCrop.
 */
package com.seltetix.base.ImageLoader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A circle crop with a ring around it: borderWidth in dp, borderColor a colour value.
 */
public class GlideCircleTransformWhite extends BitmapTransformation {
    private final int borderWidth;
    private final int borderColor;

    public GlideCircleTransformWhite(Context context, int borderWidth, int borderColor) {
        super(context);
        // Converts dp to pixels and truncates: 2 dp at density 3.0 gives 6 px, and 1 dp at density
        // 1.5 gives 1 px.
        this.borderWidth = (int) (Resources.getSystem().getDisplayMetrics().density * borderWidth);
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return GlideCircleTransform.circleCrop(pool, toTransform, borderWidth, borderColor);
    }

    @Override
    public String getId() {
        // Width and colour are part of the id, so pictures with different rings are cached apart.
        return getClass().getName() + borderWidth + "_" + borderColor;
    }
}
