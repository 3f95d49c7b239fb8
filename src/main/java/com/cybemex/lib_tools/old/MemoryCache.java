package com.cybemex.lib_tools.old;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide memory cache for decoded frames (bitmaps) and raw effect data (bytes), keyed by
 * name. Each cache is bounded by size in bytes; the least recently used entries go first.
 */
public class MemoryCache {

    private static final MemoryCache INSTANCE = new MemoryCache();

    private final LruCache<String, Bitmap> bitmapCache;
    private final LruCache<String, byte[]> bytesCache;

    private MemoryCache() {
        int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        bitmapCache = new LruCache<String, Bitmap>(maxMemory / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        bytesCache = new LruCache<String, byte[]>(maxMemory / 16) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length;
            }
        };
    }

    public static MemoryCache getInstance() {
        return INSTANCE;
    }

    public void putBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        bitmapCache.put(key, bitmap);
    }

    public Bitmap getBitmapFromMemory(String key) {
        if (key == null) {
            return null;
        }
        return bitmapCache.get(key);
    }

    public void putBytesToMemoryCache(String key, byte[] data) {
        if (key == null || data == null) {
            return;
        }
        bytesCache.put(key, data);
    }

    public byte[] getBytesFromMemory(String key) {
        if (key == null) {
            return null;
        }
        return bytesCache.get(key);
    }

    /**
     * Halves both caches, dropping the least recently used entries.
     */
    public void trimToSize() {
        bitmapCache.trimToSize(bitmapCache.maxSize() / 2);
        bytesCache.trimToSize(bytesCache.maxSize() / 2);
    }

    /**
     * Empties both caches; the instance stays usable.
     */
    public void destroy() {
        bitmapCache.evictAll();
        bytesCache.evictAll();
    }
}
