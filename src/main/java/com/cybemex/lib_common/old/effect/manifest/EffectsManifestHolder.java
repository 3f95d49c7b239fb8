/*
 * Base for the manifest holders of each effect kind. It keeps one manifest's JSON and version
 * through ManifestManagerHelper, a parsed copy in memory, and the resource files in a disk LRU
 * cache of one type. Subclasses parse, save, check and download; they use downloadAndSaveIfNeed,
 * which skips resources bundled in the app, and can record items that passed a check under a
 * manifest rev. The version, manifest write and parsed-copy methods hold the lock object, and
 * runInLock lets callers share that lock.
 */
package com.cybemex.lib_common.old.effect.manifest;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import cache.DiskLruCacheManager;

import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.mirezo.ToolKit;
import com.mirezo.action.ActionFilter;

import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public abstract class EffectsManifestHolder<T> {

    private static final String TAG = "EffectsManifestHolder";

    //文件管理器
    protected ManifestManagerHelper mHelper;
    //manifest文件
    protected String mCacheManifestFile;
    //manifest版本
    protected String mCacheManifestVersionFile;
    //lru缓存类型
    protected String mDiskLruType;
    //快速缓存(主要缓存已经加工好的对象，避免反复加工)
    protected T mQuickData;
    //校验成功的资源标记
    private final SparseArray<Set<String>> mVerifySuccessMap = new SparseArray<>();

    //同步锁
    protected Object lock = new Object();

    /**
     * 检查资源是否已校验成功
     */
    protected boolean checkSuccessItem(int rev, String itemName) {
        Set<String> set = mVerifySuccessMap.get(rev);
        if (set != null && set.contains(itemName)) {
            Log.i(TAG, "checkSuccessItem: This Gift item[" + itemName + "],is already success");
            return true;
        }
        return false;
    }

    /**
     * 记录校验成功的资源
     */
    protected void recordSuccessItem(int rev, String id) {
        // Creates the set for a rev on first use; a repeated id is kept once.
        Set<String> set = mVerifySuccessMap.get(rev);
        if (set == null) {
            set = new HashSet<>();
            mVerifySuccessMap.put(rev, set);
        }
        set.add(id);
    }

    //解析Manifest数据
    protected abstract T transformData(String data);

    /**
     * Only stores the names; nothing is read from disk until getManifestData or getVersion is
     * called.
     */
    public EffectsManifestHolder(ManifestManagerHelper helper, String manifestName, String versionName, String diskType) {
        mHelper = helper;
        mCacheManifestFile = manifestName;
        mCacheManifestVersionFile = versionName;
        mDiskLruType = diskType;
    }

    //保存Manifest文件
    public abstract void saveManifest(T manifest);

    //校验Manifest中的资源是否存在
    public abstract Set<String> verifyManifest(T manifest);

    //下载Manifest中的资源文件(是否强制刷新)
    public abstract void downloadManifestResource(T manifest, boolean force);

    //存储版本文件
    public void putVersion(int rev) {
        synchronized (lock) {
            mHelper.putVersionIntoCache(mCacheManifestVersionFile, rev);
        }
    }

    //存储最新Manifest文件
    public void putManifest(String string) {
        synchronized (lock) {
            mHelper.putString(mCacheManifestFile, string);
        }
    }

    //获取版本号
    public int getVersion() {
        synchronized (lock) {
            return mHelper.getVersionFromCache(mCacheManifestVersionFile);
        }
    }

    //更新缓存对象
    public void updateManifest(T data) {
        synchronized (lock) {
            mQuickData = data;
        }
    }


    //读取Manifest文件内容
    public String getManifestDataString() {
        return mHelper.getAsString(mCacheManifestFile);
    }

    /**
     * 获取对应的数据模型
     */
    public T getManifestData() {
        // The parsed copy is built lazily from the stored text; a parse that throws or returns
        // null leaves it null, so the next call parses again. updateManifest and clearQuickData
        // change the same field under the same lock.
        synchronized (lock) {
            if (mQuickData == null) {
                try {
                    mQuickData = transformData(getManifestDataString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return mQuickData;
        }
    }

    /**
     * 删除快速转换数据,当下载失败的时候删除，使得再次能够进行新的下载任务
     */
    public void clearQuickData() {
        synchronized (lock) {
            mQuickData = null;
        }
    }

    /**
     * 需要的时候才去进行下载
     *
     * @param resourceId  资源的唯一id,主要是本地的资源id
     * @param url         资源对应的远程url
     * @param needRefresh 是否强制下载
     */
    public void downloadAndSaveIfNeed(String resourceId, String url, boolean needRefresh) {
        // The default filter treats a resource as present when a bundled mipmap with this id
        // exists; the Gif, Svga and Vap variants look in the matching asset kind instead.
        downloadAndSaveIfNeed(resourceId, url, needRefresh, key -> ApkResourceManager.GetApkMipMapResource(key) != 0);
    }

    /**
     * 需要的时候才去进行下载(针对gif文件)
     *
     * @param resourceId  资源的唯一id,主要是本地的资源id
     * @param url         资源对应的远程url
     * @param needRefresh 是否强制下载
     */
    public void downloadAndSaveIfNeedForGif(String resourceId, String url, boolean needRefresh) {
        downloadAndSaveIfNeed(resourceId, url, needRefresh, key -> ApkResourceManager.ApkAssetEmotionInputStreamExist(key));
    }

    /**
     * 需要的时候才去进行下载(针对svga文件)
     *
     * @param resourceId  资源的唯一id,主要是本地的资源id
     * @param url         资源对应的远程url
     * @param needRefresh 是否强制下载
     */
    public void downloadAndSaveIfNeedForSvga(String resourceId, String url, boolean needRefresh) {
        downloadAndSaveIfNeed(resourceId, url, needRefresh, key -> ApkResourceManager.ApkAssetSvgaInputStreamExist(key));
    }

    /**
     * 需要的时候才去进行下载(针对vap文件)
     *
     * @param resourceId  资源的唯一id,主要是本地的资源id
     * @param url         资源对应的远程url
     * @param needRefresh 是否强制下载
     */
    public void downloadAndSaveIfNeedForVap(String resourceId, String url, boolean needRefresh) {
        downloadAndSaveIfNeed(resourceId, url, needRefresh, key -> ApkResourceManager.ApkAssetVapInputStreamExist(key));
    }

    /**
     * 需要的时候才去进行下载（优先本地）
     *
     * @param resourceId  资源的唯一id,主要是本地的资源id
     * @param url         资源对应的远程url
     * @param needRefresh 是否强制下载
     * @param filter      拦截器
     */
    public void downloadAndSaveIfNeed(String resourceId, String
            url, boolean needRefresh, ActionFilter<String> filter) {
        // An empty url stops before the filter, so nothing is fetched even when the local resource
        // is missing. A filter returning true means the bundled copy exists; a null filter always
        // goes to the network step.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (filter != null) {
            //本地资源存在
            if (filter.filter(resourceId)) {
                return;
            } else {
                //本地资源不存在，进行网络加载
                downloadUrlIntoCache(url, needRefresh);
            }
        } else {
            downloadUrlIntoCache(url, needRefresh);
        }
    }

    public void downloadUrlIntoCache(String url, boolean needRefresh) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Without needRefresh, a cached file with length above zero is kept; with it, the url is
        // downloaded again regardless.
        if (!needRefresh) {
            if (findFileByUrl(url)) {
                return;
            }
        }
        DiskLruCacheManager.getInstance().downloadUrlResourceToCache(mDiskLruType, url);
    }


    public boolean findFileByUrl(String url) {
        long length = DiskLruCacheManager.getInstance().getLengthFromCacheByUrl(mDiskLruType, url);
        return length > 0;
    }

    /**
     * 根据Url确认对应数据是否可用
     */
    public boolean verifyUrlData(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return findFileByUrl(url);
    }

    //删除版本信息
    public void removeVersion() {
        synchronized (lock) {
            mHelper.remove(mCacheManifestVersionFile);
        }
    }

    //删除缓存文件信息
    public void removeManifest() {
        synchronized (lock) {
            mHelper.remove(mCacheManifestFile);
        }
    }

    /**
     * Java locks are reentrant, so the runnable may call putVersion, updateManifest or other
     * locked methods here, and they run together as one block. A null runnable does nothing; the
     * log line is written after the lock is released.
     */
    public void runInLock(Runnable runnable) {
        synchronized (lock) {
            if (runnable != null) {
                runnable.run();
            }
        }
        Log.i(TAG, "runInLock: finish runInLock");
    }

    /**
     * The name is the url's hash key with a ".0" suffix; getCacheFileDir joins it to the cache
     * directory of this holder's LRU type to form a full file path.
     */
    public String getUrlFileCacheName(String url) {
        return ToolKit.GetHashKey(url) + ".0";
    }

    public String getCacheFileDir(String url) {
        String urlFileCacheName = getUrlFileCacheName(url);
        String cacheDirPath = DiskLruCacheManager.getInstance().getCacheDirPath(mDiskLruType);
        return cacheDirPath + File.separator + urlFileCacheName;
    }


    /**
     * Reads the cached file for the url from this holder's LRU type; nothing is downloaded here.
     */
    public InputStream getInputStream(String url) {
        return DiskLruCacheManager.getInstance().getInputStreamFromCacheByUrl(mDiskLruType, url);
    }
}
