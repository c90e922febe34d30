package com.sec.kidsplat.media.kidsmusic.imagecontrol;

import android.util.LruCache;

import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;

public class ImageCache {
    /**
     * Capacity counts entries, not bytes, because sizeOf returns 1 for every texture. At most 100
     * textures are kept.
     */
    private static final int cacheSize = 100;
    private static ImageCache mUniqueInstance = null;

    private final LruCache<String, SGBitmapTexture2DProperty> mMemoryCache;

    /**
     * Drops only the reference, without evicting anything. The next getInstance builds a new,
     * empty cache.
     */
    public static void clearInstance() {
        mUniqueInstance = null;
    }

    public static ImageCache getInstance() {
        if (mUniqueInstance == null) {
            mUniqueInstance = new ImageCache();
        }

        return mUniqueInstance;
    }

    private ImageCache() {
        mMemoryCache = new LruCache<String, SGBitmapTexture2DProperty>(cacheSize) {
            @Override
            protected void entryRemoved(boolean evicted, String key, SGBitmapTexture2DProperty oldValue, SGBitmapTexture2DProperty newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
            }

            @Override
            protected int sizeOf(String key, SGBitmapTexture2DProperty value) {
                return 1;
            }
        };
    }

    /**
     * Clears all images from cache
     */
    public void clearAll() {
        mMemoryCache.evictAll();
    }

    /**
     * Gets texture from cache
     *
     * @param key key by which wanted texture can be accessed
     * @return texture that matches provided key
     */
    public SGBitmapTexture2DProperty get(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * Puts texture into cache if key and texture are set and the key is not cached yet
     *
     * @param key key which indicates where to put texture
     * @param texture texture that needs to be put into cache
     */
    public void put(String key, SGBitmapTexture2DProperty texture) {
        // The first texture stored for a key wins, and later puts for it are ignored. The null
        // checks also avoid LruCache.put throwing on a null key or value.
        if (key != null && texture != null && get(key) == null) {
            mMemoryCache.put(key, texture);
        }
    }
}
