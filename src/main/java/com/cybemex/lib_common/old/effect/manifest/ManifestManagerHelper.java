/*
 * Thin wrapper over an ACache that stores manifest JSON strings, and integer versions as text.
 * Disk cache creation goes to the static DiskLruCacheManager.aCache, not to the instance passed
 * in.
 */
package com.cybemex.lib_common.old.effect.manifest;

import android.content.Context;
import android.text.TextUtils;

import cache.ACache;
import cache.DiskLruCacheManager;

public class ManifestManagerHelper {

    private final ACache mCache;

    public ManifestManagerHelper(ACache cache) {
        mCache = cache;
    }

    public void createDiskLruCache(Context context, String cacheName) {
        DiskLruCacheManager.aCache.createDiskLruCache(context, cacheName);
    }

    public void createDiskLruCache(Context context, String cacheName, long maxSize) {
        DiskLruCacheManager.aCache.createDiskLruCache(context, cacheName, maxSize);
    }

    /**
     * 从缓存中获取 相关的版本
     */
    public int getVersionFromCache(String key) {
        // Absent, empty or unparsable values all read as version 0. For example, "12" gives 12 and
        // "abc" gives 0.
        String version = mCache.getAsString(key);
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        try {
            return Integer.parseInt(version);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 缓存版本信息
     */
    public void putVersionIntoCache(String key, int versionInfo) {
        // Stored as a decimal string so getVersionFromCache can parse it back.
        this.mCache.put(key, Integer.toString(versionInfo));
    }


    /**
     * 删除某一个key
     */
    public void remove(String key) {
        mCache.remove(key);
    }


    public void putString(String key, String value) {
        mCache.put(key, value);
    }

    public String getAsString(String key) {
        return mCache.getAsString(key);
    }

}
