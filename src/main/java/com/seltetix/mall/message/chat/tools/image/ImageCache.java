package com.seltetix.mall.message.chat.tools.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

/**
 * Memory cache of thumbnails, sized as a share of the app's memory. It is kept in a retained
 * fragment of the screen, so it outlives a rotation.
 */
public class ImageCache {

    private static final String TAG = "ImageCache";
    private final LruCache<String, Bitmap> memoryCache;

    private ImageCache(ImageCacheParams params) {
        int sizeKb = Math.round(params.memCacheSizePercent * Runtime.getRuntime().maxMemory() / 1024);
        memoryCache = new LruCache<String, Bitmap>(sizeKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    /** The screen's cache, made with params the first time. */
    public static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams params) {
        RetainFragment fragment = (RetainFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RetainFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        if (fragment.imageCache == null) {
            fragment.imageCache = new ImageCache(params);
        }
        return fragment.imageCache;
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
    }

    public static class ImageCacheParams {
        private float memCacheSizePercent = 0.1f;

        /** Share of the app's memory for the cache, between 0.01 and 0.8. */
        public void setMemCacheSizePercent(float percent) {
            memCacheSizePercent = Math.max(0.01f, Math.min(percent, 0.8f));
        }
    }

    public static class RetainFragment extends Fragment {
        private ImageCache imageCache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }
    }
}
