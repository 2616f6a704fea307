/*
 * Shows a square thumbnail for a file path in an ImageView. loadImage answers from the memory
 * cache when it can; otherwise it runs processBitmap on a new thread and posts the result back to
 * the main thread. The pending map ties each ImageView to the last path asked for it, so a late
 * result for a reused view is cached but not shown. The cache takes part only after addImageCache
 * has been called.
 */
package com.seltetix.mall.message.chat.tools.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.seltetix.base.utils.BitmapUtil;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads square thumbnails of local videos (or pictures) into ImageViews off the main thread,
 * showing the loading image meanwhile and keeping the results in an ImageCache.
 */
public class ImageResizer {

    private final int imageSize;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written and read only on the main thread, by loadImage and by the posted runnable. Its weak
     * keys let views that are gone drop out.
     */
    private final Map<ImageView, String> pending = new WeakHashMap<>();
    private ImageCache imageCache;
    private int loadingImage;

    public ImageResizer(Context context, int imageSize) {
        this.imageSize = imageSize;
    }

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams params) {
        imageCache = ImageCache.getInstance(fragmentManager, params);
    }

    public void loadImage(final String path, final ImageView imageView) {
        Bitmap cached = imageCache == null ? null : imageCache.getBitmapFromMemCache(path);
        if (cached != null) {
            // Dropping the entry stops an older load for this view that is still running from
            // overwriting the cached image.
            pending.remove(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        if (loadingImage != 0) {
            imageView.setImageResource(loadingImage);
        }
        pending.put(imageView, path);
        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = processBitmap(path);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            return;
                        }
                        if (imageCache != null) {
                            imageCache.addBitmapToCache(path, bitmap);
                        }
                        // Only the latest request for this view is applied. If the view was asked
                        // for another path meanwhile, the map holds that path and this bitmap only
                        // goes to the cache.
                        if (path.equals(pending.get(imageView))) {
                            pending.remove(imageView);
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }.start();
    }

    private Bitmap processBitmap(String path) {
        // A video frame is tried first; when the file yields none, it is decoded as a picture.
        // Either result is then center-cropped to imageSize by imageSize, recycling the uncropped
        // bitmap.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            bitmap = BitmapUtil.decodePathAsBitmap(path, imageSize, imageSize, false);
        }
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, imageSize, imageSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
