/*
 * Process-wide, in-memory LRU cache of bitmaps keyed by URL, reached through a lazily created
 * single instance. Entries are weighed by their pixel bytes against a 5 MB budget, and the least
 * recently used are evicted first.
 */
package com.seltetix.base.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class MemoryCache {
    private final static String TAG="ImageCache";

    private static MemoryCache instance;

    /**
     * 5 × 1024 × 1024 = 5,242,880. It is measured in the units returned by sizeOf below, that is
     * bytes.
     */
    private final int HARD_CACHE_CAPACITY = 5 * 1024 * 1024;
    private LruCache<String, Bitmap> sHardBitmapCache;

    public static MemoryCache getInstance(){
        if(instance==null) {
            instance=new MemoryCache();
        }
        return instance;
    }

    private MemoryCache() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int allowMemory = maxMemory/8;
        sHardBitmapCache = new LruCache<String, Bitmap>(HARD_CACHE_CAPACITY) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                // Bytes per row times rows: a 100×100 ARGB_8888 bitmap has 400 bytes per row and
                // counts as 40,000.
                return value.getRowBytes()*value.getHeight();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
                                        Bitmap newValue) {
                WWLog.e(TAG,"sHardBitmapCache  已经被回收");
                sHardBitmapCache.remove(key);

            }
        };
    }

    public void addBitmapToCache(String url, Bitmap bitmap) {
        // Add to memory cache
        if (bitmap != null) {
            synchronized (sHardBitmapCache) {
                // Put only when the URL is absent, so the first bitmap stored for a URL stays
                // until it is evicted or cleared.
                if (sHardBitmapCache.get(url) == null) {
                    sHardBitmapCache.put(url, bitmap);
                }
            }

        }
    }

    public Bitmap getBitmapFromCache(String url) {
        synchronized (sHardBitmapCache) {
            // A hit also marks the entry as most recently used, so it is evicted later.
            final Bitmap bitmap = sHardBitmapCache.get(url);
            if (bitmap != null) {
                return bitmap;
            }else {
                sHardBitmapCache.remove(url);
            }
        }
        return null;
    }

    public void clearCache(){
        sHardBitmapCache.evictAll();
    }
}
