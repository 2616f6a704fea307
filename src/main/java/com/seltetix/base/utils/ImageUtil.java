/*
 * Fetches an image from a URL on the calling thread and turns it into a Drawable, optionally with
 * rounded corners. The rounded path draws the bitmap through a rounded mask, encodes the result as
 * PNG and decodes it again before wrapping it.
 */
package com.seltetix.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Blocking image download and rounded-corner helpers for AsyncImageLoader's worker threads.
 */
public class ImageUtil {

    public static Drawable getDrawableFromUrl(String url) throws IOException {
        return new BitmapDrawable(download(url));
    }

    public static Drawable geRoundDrawableFromUrl(String url, int pixels) throws IOException {
        // PNG keeps the transparent corners that toRoundCorner leaves, which a format without
        // alpha would lose.
        return byteToDrawable(Bitmap2Bytes(toRoundCorner(download(url), pixels)));
    }

    private static Bitmap download(String url) throws IOException {
        InputStream in = new URL(url).openStream();
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data that is not an image, and that becomes an
            // IOException so callers see one type of failure.
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        } finally {
            // Closes the stream whether decoding succeeded or threw.
            in.close();
        }
    }

    /** A copy of bitmap with its corners rounded by the given radius in pixels. */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        // ARGB_8888 gives the output an alpha channel, so the cut corners stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        // SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn, which clips
        // the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /** The bitmap as PNG bytes. */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Drawable byteToDrawable(byte[] bytes) {
        return new BitmapDrawable(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
