package com.seltetix.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

/**
 * Decoding of image files at a wanted size.
 */
public class BitmapUtil {

    /**
     * Decodes the file, subsampled so it is not much larger than height x width. With crop the
     * picture is then cut to exactly that size around its centre. Returns null when the file is
     * not a picture.
     */
    public static Bitmap decodePathAsBitmap(String path, int height, int width, boolean crop) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = ImageCompressUtils.sampleSize(options.outWidth, options.outHeight, Math.max(width, height));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || !crop) {
            return bitmap;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
