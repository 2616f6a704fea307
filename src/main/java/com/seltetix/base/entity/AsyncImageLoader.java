/*
 * Loads drawables for image addresses on a worker thread and hands each one back through
 * ImageCallback on the thread that called loadDrawable. A per-instance map of soft references
 * caches results by address, and access to it is synchronized because worker threads write into
 * it.
 */
package com.seltetix.base.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.seltetix.base.utils.ImageUtil;
import com.seltetix.mall.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class AsyncImageLoader {

    /**
     * Soft references let the garbage collector drop cached drawables; a cleared entry reads as
     * null and triggers a fresh load.
     */
    private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

    /**
     * Returns a cached drawable at once; otherwise returns null and delivers the result later
     * through the callback.
     */
    public Drawable loadDrawable(final Context context, final String imageUrl, final ImageView imageView,
                                 final ImageCallback imageCallback) {
        synchronized (imageCache) {
        if (imageCache.containsKey(imageUrl)) {

            SoftReference<Drawable> softReference = imageCache.get(imageUrl);
            Drawable drawable = softReference.get();
            if (drawable != null) {
                return drawable;
            }
        }
        }
        // Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one, such as the main thread, or construction throws.
        final Handler handler = new Handler() {
            public void handleMessage(Message message) {
                imageCallback.imageLoaded((Drawable) message.obj, imageView, imageUrl);
            }
        };

        new Thread() {
            @Override
            public void run() {
                Drawable drawable = null;
                try {
                    // Addresses ending in /123 or /124 load unrounded; every other address goes
                    // through the rounded loader with argument 7.
                    if(imageUrl.endsWith("/123")||imageUrl.endsWith("/124")){
                        drawable = ImageUtil.getDrawableFromUrl(imageUrl);
                    }else{
                        drawable = ImageUtil.geRoundDrawableFromUrl(imageUrl, 7);
                    }

                } catch (Exception e) {
                    // Fall back to bundled placeholder images for the special URLs
                    if(imageUrl.endsWith("/124")){
                        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.addshop);
                        drawable = ImageUtil.byteToDrawable(ImageUtil.Bitmap2Bytes(ImageUtil.toRoundCorner(bm, 3)));
                    }
                    if(imageUrl.endsWith("/123")){
                        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.white_bg);
                        drawable = ImageUtil.byteToDrawable(ImageUtil.Bitmap2Bytes(ImageUtil.toRoundCorner(bm, 3)));
                    }
                    e.printStackTrace();
                }
                // If loading failed for any other address, drawable is still null here, and that
                // null is cached and passed to the callback.
                synchronized (imageCache) {
                    imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                }
                Message message = handler.obtainMessage(0, drawable);
                handler.sendMessage(message);
            }
        }.start();
        return null;
    }

    public interface ImageCallback {
        public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl);
    }
}
