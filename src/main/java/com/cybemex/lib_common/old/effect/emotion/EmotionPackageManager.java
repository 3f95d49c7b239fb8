/*
 * Keeps per-user emoji packages on disk and in a database, and a disk LRU cache of single emoji
 * files, through one enum singleton. init resolves the storage folders, opens the cache and
 * installs the DAO helper; until that succeeds, postRun drops the work it is given, so initEmoji
 * and downloadEmojiPackageWithPercent do nothing. Package downloads fetch a zip and a thumbnail,
 * unpack the zip into a folder named after the package type, then record the package for the
 * current user. A bit-flag map keyed by package type, child type or TAG stops checking,
 * downloading, deleting and first-time setup from overlapping. A second map, shared with UI
 * callers, holds each type's latest download percent and its progress listeners.
 */
package com.cybemex.lib_common.old.effect.emotion;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cache.DiskLruCache;

import com.garteria.ApkToolKit;
import com.garteria.PLog;
import com.garteria.PicassoUtils;
import com.garteria.StorageToolKit;
import com.garteria.thread.SafeHandler;
import com.garteria.thread.ThreadTool;
import com.garteria.transport.TransportCompat;
import com.garteria.transport.URLDownLoadToolKit;
import com.cybemex.lib_common.helper.EmojiDaoHelper;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage.EmotionPackageItem;
import com.cybemex.lib_common.old.model.emotion.EmotionPackageUpdate;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.SharePreStoreUtils;
import com.mirezo.ToolKit;
import com.mirezo.ZipFileToolKit;
import com.mirezo.action.Action;
import com.mirezo.action.ApiResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum EmotionPackageManager {

    /**
     * The only instance; callers use EmotionPackageManager.INSTANCE.
     */
    INSTANCE;

    public static final String TAG = "EmotionPackageManager";

    private final String DIRS_NAME = "werewolf_emoji";
    private final String GIF_CACHE_NAME = "werewolf_gif_cache";
    private Context mContext;
    private boolean mInit = false;
    private final SafeHandler mSafeHandler = new SafeHandler();
    private String mFilePath;
    private String mGifCachePath;
    private DiskLruCache mDiskLruCache;
    private final Object mEmotionPackageStateLock = new Object();
    /**
     * Per-key bitmask of the EMOTION_IS_* flags, read and written only inside
     * mEmotionPackageStateLock; a missing key means no flag is set.
     */
    private final Map<String, Integer> mEmotionPackageState = new HashMap<>();

    /**
     * Independent bits, so one key can hold several at once, e.g. checking plus downloading is
     * 0b0011.
     */
    private static final int EMOTION_IS_CHECKING = 0B00000001;
    private static final int EMOTION_IS_DOWNLOADING = 0B00000010;
    private static final int EMOTION_IS_DELETING = 0B00000100;
    private static final int EMOTION_IS_INIT = 0B00001000;

    private final Object mEmotionPackagePercentLock = new Object();
    /**
     * Download progress per package type, guarded by mEmotionPackagePercentLock; an entry can
     * exist with listeners but no percent yet, or with a percent but no listeners.
     */
    private final Map<String, EmotionPackageDownloadObserver> mEmotionPackageDownloadObservers = new HashMap<>();
    /**
     * 1024 * 1024 * 1024 bytes, i.e. a 1 GiB ceiling for the GIF cache.
     */
    private final int MAX_CACHE_SIZE = 1024 * 1024 * 1024;

    EmotionPackageManager() {

    }

    /**
     * Must run before the other methods: it fills mFilePath and mGifCachePath and opens the cache.
     * If anything throws, mInit stays false and initDao is skipped, so postRun will ignore all
     * work.
     */
    public void init(Context context) {
        try {
            mContext = context;
            mFilePath = StorageToolKit.GetStoragePath(context, DIRS_NAME);
            mGifCachePath = StorageToolKit.GetStoragePath(context, GIF_CACHE_NAME);
            // App version 1 and one value per entry; that single value is why cache files are
            // named key + ".0".
            mDiskLruCache = DiskLruCache.open(new File(mGifCachePath), 1, 1, MAX_CACHE_SIZE);
            mInit = true;
            initDao(new EmojiDaoHelper());
        } catch (Exception e) {
            PLog.i(TAG, "init [" + mFilePath + "] Failed !");
            e.printStackTrace();
        }
    }

    /**
     * Records in shared preferences, per user ID, that the first-time package setup is done; empty
     * IDs and tourist users are never recorded.
     */
    private void markInit() {
        String userId = GlobalUserState.getGlobalState().getUserId();
        if (!TextUtils.isEmpty(userId) && !LogicUtils.isTour(userId) && mContext != null) {
            SharePreStoreUtils.save(TAG, mContext, userId, true);
        }
    }

    /**
     * Reads the per-user flag written by markInit; it returns false for empty or tourist user IDs
     * and when no context is set.
     */
    private boolean hasInit() {
        String userId = GlobalUserState.getGlobalState().getUserId();
        if (!TextUtils.isEmpty(userId) && !LogicUtils.isTour(userId) && mContext != null) {
            return SharePreStoreUtils.getBoolean(TAG, mContext, userId, false);
        }
        return false;
    }

    /**
     * Stores the percent and pushes it to every listener while still holding the lock, on the
     * calling thread. With no entry yet, it creates one with an empty listener list, so a later
     * addPercentObserver or getDownloadPercent sees the value.
     */
    private void markDownloadPercent(String emotionType, int percent) {
        PLog.i(TAG, "markDownloadPercent " + emotionType + ",percent=" + percent);
        synchronized (mEmotionPackagePercentLock) {
            EmotionPackageDownloadObserver downloadObserver = mEmotionPackageDownloadObservers.get(emotionType);
            if (downloadObserver != null) {
                downloadObserver.percent = percent;
                if (!ToolKit.isEmpty(downloadObserver.observers)) {
                    for (Action<Integer> observer : downloadObserver.observers) {
                        observer.func(percent);
                    }
                }
            } else {
                downloadObserver = new EmotionPackageDownloadObserver();
                downloadObserver.percent = percent;
                downloadObserver.observers = new ArrayList<>();
                mEmotionPackageDownloadObservers.put(emotionType, downloadObserver);
            }
        }
    }

    /**
     * Drops the whole entry, listeners included, so getDownloadPercent returns null afterwards.
     */
    private void removeDownloadPercent(String emotionType) {
        synchronized (mEmotionPackagePercentLock) {
            mEmotionPackageDownloadObservers.remove(emotionType);
        }
    }

    /**
     * Returns null when no entry exists or when only listeners were added. Otherwise it returns
     * the last value set, where -1 marks a failed download.
     */
    public Integer getDownloadPercent(String emotionType) {
        synchronized (mEmotionPackagePercentLock) {
            EmotionPackageDownloadObserver downloadObserver = mEmotionPackageDownloadObservers.get(emotionType);
            return (downloadObserver != null) ? (downloadObserver.percent) : null;
        }
    }

    /**
     * True only when the database holds a row for this type under the current user ID; files on
     * disk are not checked.
     */
    public boolean hasEmotionPackage(String emotionType) {
        if (TextUtils.isEmpty(emotionType)) {
            return false;
        }
        if (mDaoHelper == null) {
            return false;
        }
        return mDaoHelper.getEmoji(GlobalUserState.getGlobalState().getUserId(), emotionType) != null;
    }

    /**
     * Adds the listener to the existing entry, or creates an entry whose percent is null, so
     * getDownloadPercent keeps returning null until a download reports progress.
     */
    public void addPercentObserver(String emotionType, Action<Integer> onAction) {
        synchronized (mEmotionPackagePercentLock) {
            EmotionPackageDownloadObserver downloadObserver = mEmotionPackageDownloadObservers.get(emotionType);
            if (downloadObserver != null && downloadObserver.observers != null) {
                downloadObserver.observers.add(onAction);
            }
            if (downloadObserver == null) {
                downloadObserver = new EmotionPackageDownloadObserver();
                downloadObserver.percent = null;
                downloadObserver.observers = new ArrayList<>();
                downloadObserver.observers.add(onAction);
                mEmotionPackageDownloadObservers.put(emotionType, downloadObserver);
            }
        }
    }

    /**
     * Once the last listener is gone the entry is removed, and with it any stored percent.
     */
    public void removePercentObserver(String emotionType, Action<Integer> onAction) {
        synchronized (mEmotionPackagePercentLock) {
            EmotionPackageDownloadObserver downloadObserver = mEmotionPackageDownloadObservers.get(emotionType);
            if (downloadObserver != null && downloadObserver.observers != null) {
                downloadObserver.observers.remove(onAction);
            }
            if (downloadObserver != null) {
                if (ToolKit.isEmpty(downloadObserver.observers)) {
                    mEmotionPackageDownloadObservers.remove(emotionType);
                }
            }
        }
    }

    /**
     * The lock is reentrant, so holding it around both calls makes the move appear as a single
     * step to other threads.
     */
    public void replacePercentObserver(String oldType, String newType, Action<Integer> onAction) {
        if (TextUtils.isEmpty(oldType)) {
            return;
        }
        if (TextUtils.isEmpty(newType)) {
            return;
        }
        synchronized (mEmotionPackagePercentLock) {
            removePercentObserver(oldType, onAction);
            addPercentObserver(newType, onAction);
        }
    }

    /**
     * Mutable holder shared through the map; its fields are only touched under
     * mEmotionPackagePercentLock.
     */
    public static class EmotionPackageDownloadObserver {
        public List<Action<Integer>> observers;
        public Integer percent = 0;
    }

    private EmojiDaoHelper mDaoHelper;

    /**
     * A null helper turns mInit off, which blocks postRun until another init succeeds.
     */
    public void initDao(EmojiDaoHelper helper) {
        mDaoHelper = helper;
        if (helper == null) {
            mInit = false;
        }
    }

    /**
     * Runs the task at once on the caller's thread, and only when initialized with a DAO helper;
     * exceptions are printed and swallowed.
     */
    public void postRun(Runnable runnable) {
        if (mInit && mDaoHelper != null && runnable != null) {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Setup and update sync for the current user, run on the single background thread. Users who
     * have finished setup get their packages checked and updated from the server. Others get the
     * server's starter packages, unless packages are already stored.
     */
    public void initEmoji() {
        postRun(() -> ThreadTool.postAsyncSingle(() -> {
            if (TextUtils.isEmpty(GlobalUserState.getGlobalState().getUserId()) || LogicUtils.isTour(GlobalUserState.getGlobalState().getUserId())) {
                return;
            }
            // EMOTION_IS_INIT under the TAG key stops a second first-time setup while one is
            // running.
            if (hasState(TAG, EMOTION_IS_INIT)) {
                return;
            }
            List<EmotionPackage> localEmotionPackage = getEmojiPackageList2();
            // Already set up: broken packages are downloaded again, then each stored package's
            // type and rev are sent so the server can return newer ones.
            if (hasInit()) {
                PLog.i(TAG, "begin check all old emoji");
                checkEmoji(localEmotionPackage);
                PLog.i(TAG, "end check all old emoji");
                List<EmotionPackageUpdate.EmotionPackageUpdateItem> updateItems = new ArrayList<>();
                if (!ToolKit.isEmpty(localEmotionPackage)) {
                    for (EmotionPackage ep : localEmotionPackage) {
                        EmotionPackageUpdate.EmotionPackageUpdateItem item = new EmotionPackageUpdate.EmotionPackageUpdateItem();
                        item.rev = ep.rev;
                        item.type = ep.type;
                        updateItems.add(item);
                    }
                }
                // For each returned package, the stored one with the same type is removed with its
                // files before the new one is downloaded; a type with no stored match is just
                // downloaded.
                EmotionApiManager.updateEmotionPackageInCurrentThread(updateItems, (emotionPackages, e) -> {
                    if (e == null) {
                        if (ToolKit.isEmpty(emotionPackages)) {
                            PLog.i(TAG, "no need update emoji package");
                        } else {
                            PLog.i(TAG, "need update emoji package");
                            for (EmotionPackage update : emotionPackages) {
                                for (EmotionPackage old : localEmotionPackage) {
                                    if (TextUtils.equals(old.type, update.type)) {
                                        removeEmojiPackage(old, true);
                                        PLog.i(TAG, "delete old type " + old.type);
                                        break;
                                    }
                                }
                                downloadAndAnalyze(update);
                                PLog.i(TAG, "download new type " + update.type);
                            }
                        }
                    }
                });
            } else {
                // First run: packages already in the database count as done. With none, the
                // starter list is fetched and downloaded.
                markState(TAG, EMOTION_IS_INIT);
                if (!ToolKit.isEmpty(localEmotionPackage)) {
                    markInit();
                    clearState(TAG, EMOTION_IS_INIT);
                } else {
                    EmotionApiManager.getEmojiInitDataInCurrentThread((emotionPackages, e) -> {
                        if (e == null) {
                            for (EmotionPackage emotionPackage : emotionPackages) {
                                downloadAndAnalyze(emotionPackage);
                            }
                            markInit();
                        } else {
                            // On a failed fetch the whole initEmoji is queued again after a delay
                            // of 5000 on the handler; markInit is skipped, so the retry takes the
                            // first-run path again.
                            mSafeHandler.postDelay(() -> {
                                initEmoji();
                            }, 5000);
                        }
                        clearState(TAG, EMOTION_IS_INIT);
                    });
                }
            }
        }));
    }

    /**
     * Same as downloadAndAnalyzeWithPercent with no result callback; progress reaches UI callers
     * only through the percent observers.
     */
    public void downloadEmojiPackageWithPercent(EmotionPackage emotionPackage) {
        postRun(() -> ThreadTool.postAsyncSingle(() -> downloadAndAnalyzeWithPercent(emotionPackage, null)));
    }

    /**
     * Only types with no state flag are checked, since the && stops before
     * checkEmojiPackageWrapper; each one that fails is downloaded again on the same thread.
     */
    private void checkEmoji(List<EmotionPackage> list) {
        if (ToolKit.isEmpty(list)) return;
        for (EmotionPackage ep : list) {
            if (!hasState(ep.type, EMOTION_IS_DOWNLOADING) &&
                    !hasState(ep.type, EMOTION_IS_DELETING) &&
                    !hasState(ep.type, EMOTION_IS_CHECKING) &&
                    !checkEmojiPackageWrapper(ep)) {
                PLog.i(TAG, "emoji [" + ep.type + "] check failed");
                downloadAndAnalyze(ep);
            }
        }
    }

    /**
     * Sets EMOTION_IS_CHECKING around the check so other paths skip this type; an exception counts
     * as a failed check.
     */
    private boolean checkEmojiPackageWrapper(EmotionPackage ep) {
        boolean result = false;
        markState(ep.type, EMOTION_IS_CHECKING);
        try {
            result = checkEmojiPackge(ep);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearState(ep.type, EMOTION_IS_CHECKING);
        PLog.i(TAG, "check emoji[" + ep.type + "] result " + result);
        return result;
    }

    /**
     * A package is valid when its thumbnail file exists, its type folder is a directory, and its
     * item list is non-empty with every item's resource and thumbnail files present.
     */
    private boolean checkEmojiPackge(EmotionPackage ep) {
        if (ep == null) return false;

        File file;
        file = new File(getParentThumbnailFilePath(ep));
        if (!file.exists()) return false;
        file = new File(getParentResourceFilePath(ep));
        if (file.isDirectory()) {
            if (!ToolKit.isEmpty(ep.list)) {
                for (EmotionPackageItem item : ep.list) {
                    file = new File(getChildResourceFilePath(item));
                    if (!file.exists()) return false;
                    file = new File(getChildThumbnailFilePath(item));
                    if (!file.exists()) return false;
                }
            } else {
                // A package with no items is treated as broken, and its folder is removed so a
                // re-download starts clean.
                deleteFile(file);
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    private String getParentResourceFilePath(EmotionPackage ep) {
        return mFilePath + File.separator + ep.type;
    }

    private String getParentThumbnailFilePath(EmotionPackage ep) {
        return mFilePath + File.separator + ep.thumbnail_name;
    }

    /**
     * Files sit at mFilePath/parent_type/name; the folder comes from the item's parent_type, not
     * from the package passed elsewhere.
     */
    public String getChildResourceFilePath(EmotionPackageItem item) {
        return mFilePath + File.separator + item.parent_type + File.separator + item.child_resource_name;
    }

    public String getChildThumbnailFilePath(EmotionPackageItem item) {
        return mFilePath + File.separator + item.parent_type + File.separator + item.child_thumbnail_name;
    }

    /**
     * Three cases: a busy type reports an error; a package already valid on disk only rewrites its
     * database row and reports 100; otherwise it downloads, unpacks and records the package,
     * reporting progress to both the percent map and the optional result.
     */
    private void downloadAndAnalyzeWithPercent(EmotionPackage ep, ApiResult<Integer> result) {
        if (hasState(ep.type, EMOTION_IS_DOWNLOADING) ||
                hasState(ep.type, EMOTION_IS_CHECKING) ||
                hasState(ep.type, EMOTION_IS_DELETING)) {
            if (result != null) {
                PLog.i(TAG, "can't download state is not right");
                result.onResult(null, new Exception("UnknownError"));
            }
        } else if (checkEmojiPackageWrapper(ep)) {
            // Remove then add, so the database holds exactly one fresh row for this package.
            PLog.i(TAG, "download success, old file not delete");
            try {
                removeEmojiPackage2(ep);
                addEmojiPackage2(ep);
                markDownloadPercent(ep.type, 100);
                removeDownloadPercent(ep.type);
                if (result != null) {
                    result.onResult(100, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                markDownloadPercent(ep.type, -1);
                if (result != null) {
                    result.onResult(null, e);
                }
            }
        } else {

            // The flag set here is cleared after the try block, on both success and failure.
            markState(ep.type, EMOTION_IS_DOWNLOADING);
            markDownloadPercent(ep.type, 0);
            if (result != null) {
                result.onResult(0, null);
            }
            try {

                File zipFile = URLDownLoadToolKit.DownloadFile(ep.remote_zip, mFilePath,
                        percent -> {
                            // Zip progress is rescaled by percentChange against 125; the thumbnail
                            // and unzip steps later push the value through 110 and then 125 on the
                            // same scale.
                            int newPercent = EmotionPackageUtils.percentChange(percent, 125f);
                            markDownloadPercent(ep.type, newPercent);
                            if (result != null) {
                                result.onResult(newPercent, null);
                            }
                        }, null);
                if (zipFile != null) {
                    PLog.i(TAG, "download[" + ep.type + "] remote_zip success");
                }

                File thumbnailFile = URLDownLoadToolKit.DownloadFile(ep.thumbnail_url, mFilePath, null, null);
                if (thumbnailFile != null) {
                    PLog.i(TAG, "download[" + ep.type + "] thumbnail_url success");
                }

                int newPercent = EmotionPackageUtils.percentChange(110f, 125f);
                markDownloadPercent(ep.type, newPercent);
                if (result != null) {
                    result.onResult(newPercent, null);
                }

                String zipPath = zipFile.getAbsolutePath();
                String unpackZipPath = mFilePath + File.separator + ep.type + File.separator;
                PLog.i(TAG, zipPath + "," + unpackZipPath);
                // Checks that the unpack folder, after resolving "..", stays under the emoji
                // folder before anything is written there.
                if (!isInsideEmojiDir(new File(unpackZipPath))) {
                    throw new IOException("Invalid emotion type: " + ep.type);
                }
                ZipFileToolKit.unPackZip(zipPath, unpackZipPath);
                PLog.i(TAG, "unzip[" + ep.type + "]  success");
                // The zip is deleted only after a successful unpack; the package row is added
                // after that.
                zipFile.delete();
                addEmojiPackage2(ep);
                newPercent = EmotionPackageUtils.percentChange(125f, 125f);
                markDownloadPercent(ep.type, newPercent);
                removeDownloadPercent(ep.type);
                if (result != null) {
                    result.onResult(newPercent, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // -1 stays in the map, because the entry is not removed on failure, so later
                // getDownloadPercent calls show the failure.
                markDownloadPercent(ep.type, -1);
                if (result != null) {
                    result.onResult(null, e);
                }
            }
            clearState(ep.type, EMOTION_IS_DOWNLOADING);
        }
    }

    /**
     * The silent form of downloadAndAnalyzeWithPercent: it skips busy types, reports nothing,
     * prints errors and always clears its own downloading flag.
     */
    private void downloadAndAnalyze(EmotionPackage ep) {
        if (hasState(ep.type, EMOTION_IS_DOWNLOADING) ||
                hasState(ep.type, EMOTION_IS_DELETING) ||
                hasState(ep.type, EMOTION_IS_CHECKING)) {
            return;
        } else {
            markState(ep.type, EMOTION_IS_DOWNLOADING);
            try {
                File zipFile = URLDownLoadToolKit.DownloadFile(ep.remote_zip, mFilePath, null, null);
                if (zipFile != null) {
                    PLog.i(TAG, "download[" + ep.type + "] remote_zip success");
                }

                File thumbnailFile = URLDownLoadToolKit.DownloadFile(ep.thumbnail_url, mFilePath, null, null);
                if (thumbnailFile != null) {
                    PLog.i(TAG, "download[" + ep.type + "] thumbnail_url success");
                }
                String zipPath = zipFile.getAbsolutePath();
                String unpackZipPath = mFilePath + File.separator + ep.type + File.separator;
                PLog.i(TAG, zipPath + "," + unpackZipPath);
                if (!isInsideEmojiDir(new File(unpackZipPath))) {
                    throw new IOException("Invalid emotion type: " + ep.type);
                }
                ZipFileToolKit.unPackZip(zipPath, unpackZipPath);
                PLog.i(TAG, "unzip[" + ep.type + "]  success");
                zipFile.delete();
                addEmojiPackage2(ep);
            } catch (Exception e) {
                e.printStackTrace();
            }
            clearState(ep.type, EMOTION_IS_DOWNLOADING);
        }
    }

    /**
     * ORs the flag into the key's mask, so existing flags are kept.
     */
    private void markState(String emotionType, int state) {
        synchronized (mEmotionPackageStateLock) {
            Integer old = mEmotionPackageState.get(emotionType);
            if (old == null) {
                mEmotionPackageState.put(emotionType, state);
            } else {
                mEmotionPackageState.put(emotionType, old | state);
            }
        }
    }

    /**
     * True when any bit of state is set for the key.
     */
    private boolean hasState(String emotionType, int state) {
        synchronized (mEmotionPackageStateLock) {
            Integer value = mEmotionPackageState.get(emotionType);
            return (value != null) && ((value & state) != 0);
        }
    }

    /**
     * ANDs with the complement: clearing downloading from 0b0011 leaves 0b0001.
     */
    private void clearState(String emotionType, int state) {
        synchronized (mEmotionPackageStateLock) {
            Integer old = mEmotionPackageState.get(emotionType);
            if (old != null) {
                mEmotionPackageState.put(emotionType, (old) & ~state);
            }
        }
    }

    /**
     * Both paths are made canonical, so ".." and symlinks are resolved before comparing.
     */
    private boolean isInsideEmojiDir(File file) {
        if (mFilePath == null || file == null) return false;
        try {
            String base = new File(mFilePath).getCanonicalPath();
            String target = file.getCanonicalPath();
            // The trailing separator makes the emoji folder itself, and sibling folders whose
            // names start the same, count as outside.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes depth first, so folders are empty before they are removed; every level is checked
     * against the emoji folder first.
     */
    private void deleteFile(File file) {
        if (file == null) return;
        if (!isInsideEmojiDir(file)) return;

        if (file.isDirectory()) {
            if (file.listFiles() != null) {
                for (File tmp : file.listFiles()) {
                    deleteFile(tmp);
                }
            }
            file.delete();
        } else {
            file.delete();
        }
    }

    /**
     * A local or cached file is passed back at once on the caller's thread. Otherwise, a
     * background task fetches the item's missing files into the GIF cache and then calls back.
     */
    public void getEmotionPackageItem(EmotionPackageItem item, Action<File> onAction) {
        if (item == null) {
            return;
        }
        // Looks in the package folder first, then in the GIF cache.
        File file = getEmotionFile(item);
        if (file == null) {
            ThreadTool.postAsyncSingle(() -> {
                String childType = item.child_type;
                // child_type is the lock key here. When another task is already fetching it, this
                // one polls every 100 ms until the flag clears, then reads whatever is there.
                if (hasState(childType, EMOTION_IS_DOWNLOADING)) {
                    while (hasState(childType, EMOTION_IS_DOWNLOADING)) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    File tmpFile;
                    // Files fetched here go into the GIF cache, not into the package folder.
                    markState(childType, EMOTION_IS_DOWNLOADING);
                    try {

                        tmpFile = new File(getChildThumbnailFilePath(item));
                        if (!tmpFile.exists()) {
                            downloadFileIntoGifCache(item.child_thumbnail_url);
                        }
                        tmpFile = new File(getChildResourceFilePath(item));
                        if (!tmpFile.exists()) {
                            downloadFileIntoGifCache(item.child_resource_url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    clearState(childType, EMOTION_IS_DOWNLOADING);
                }

                // The package-folder file is preferred; otherwise the cache path is passed on, and
                // it may not exist if the fetch failed.
                File resultFile = new File(getChildResourceFilePath(item));
                if (!resultFile.exists()) {
                    resultFile = getFileFromGifCache(item.child_resource_url);
                }
                if (onAction != null) {
                    onAction.func(resultFile);
                }
            });
        } else {
            if (onAction != null) {
                onAction.func(file);
            }
        }
    }

    /**
     * Runs on the background thread and returns only stored packages that pass the file check;
     * busy types are left out rather than waited for.
     */
    public void getOwnEmojiPackages(Action<List<EmotionPackage>> onAction) {
        ThreadTool.postAsyncSingle(() -> {
            List<EmotionPackage> result = new ArrayList<>();
            List<EmotionPackage> list = getEmojiPackageList2();
            if (list != null) {
                for (EmotionPackage ep : list) {
                    String type = ep.type;
                    if (hasState(type, EMOTION_IS_CHECKING) ||
                            hasState(type, EMOTION_IS_DOWNLOADING) ||
                            hasState(type, EMOTION_IS_DELETING)) {
                        continue;
                    }
                    boolean state = checkEmojiPackageWrapper(ep);
                    if (state) {
                        result.add(ep);
                    }
                }
            }
            if (onAction != null) {
                onAction.func(result);
            }
        });
    }

    /**
     * Counts the current user's database rows, or 0 when no DAO helper is set.
     */
    public int getEmotionPackageSize() {
        if (mDaoHelper != null) {
            List<EmotionPackage> list = getEmojiPackageList2();
            if (list != null) {
                return list.size();
            } else {
                return 0;
            }
        }
        return 0;
    }


    public int removeEmojiPackage(EmotionPackage emojiPackage) {
        return removeEmojiPackage(emojiPackage, false);
    }

    /**
     * Returns 0 when the row is removed and -1 for a null package or an exception. The type folder
     * and thumbnail are deleted only when deleteFile is true, each in its own try, so one failure
     * does not stop the other.
     */
    public int removeEmojiPackage(EmotionPackage emojiPackage, boolean deleteFile) {
        int result = -1;
        if (emojiPackage == null) return result;
        markState(emojiPackage.type, EMOTION_IS_DELETING);
        try {
            if (deleteFile) {
                try {
                    deleteFile(new File(mFilePath + File.separator + emojiPackage.type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    deleteFile(new File(mFilePath + File.separator + emojiPackage.thumbnail_name));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            removeEmojiPackage2(emojiPackage);
            result = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearState(emojiPackage.type, EMOTION_IS_DELETING);
        return result;
    }

    /**
     * The package name is shown only when the APK language contains "zh"; any other language gets
     * an empty label.
     */
    public void showEmojiPackageName(EmotionPackage emojiPackage, TextView textView) {
        if (emojiPackage == null) return;
        if (textView == null) return;
        String lang = ApkToolKit.GetApkLanguage();
        if (lang.contains("zh")) {
            textView.setText(emojiPackage.name);
        } else {
            textView.setText("");
        }
    }

    /**
     * Prefers the downloaded thumbnail and falls back to its URL, loading it at 150 by 150.
     */
    public void showEmojiPackageThumbnail(EmotionPackage emojiPackage, ImageView img) {
        if (emojiPackage == null) return;
        if (img == null) return;
        String filePath = getParentThumbnailFilePath(emojiPackage);
        if (TextUtils.isEmpty(filePath)) return;
        File fp = new File(filePath);
        if (!fp.exists()) {
            PicassoUtils.loadImage(img.getContext(), emojiPackage.thumbnail_url, img, 150, 150);
        } else {
            PicassoUtils.loadImage(img.getContext(), fp, img, 150, 150);
        }
    }

    /**
     * Same local-first, URL-fallback loading as the package thumbnail, for one item.
     */
    public void showEmojiItemThumbnail(EmotionPackageItem item, ImageView img) {
        if (item == null) return;
        String filePath = getChildThumbnailFilePath(item);
        if (TextUtils.isEmpty(filePath)) return;
        File fp = new File(filePath);
        if (!fp.exists()) {
            PicassoUtils.loadImage(img.getContext(), item.child_thumbnail_url, img, 150, 150);
        } else {
            PicassoUtils.loadImage(img.getContext(), fp, img, 150, 150);
        }
    }

    /**
     * Like showEmojiPackageName, the name shows only for languages containing "zh".
     */
    public void showEmojiItemName(EmotionPackageItem item, TextView textView) {
        if (item == null) return;
        String lang = ApkToolKit.GetApkLanguage();
        if (lang.contains("zh")) {
            textView.setText(item.child_name);
        } else {
            textView.setText("");
        }
    }


    /*----------获取表情包文件------------*/

    public File getEmotionFile(EmotionPackageItem item) {
        // Returns null when the item is null or neither the package-folder file nor the cached
        // file exists.
        if (item == null) {
            return null;
        }
        String filePath = getChildResourceFilePath(item);
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file = getFileFromGifCache(item.child_resource_url);
                if (!file.exists()) {
                    file = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Builds the path where the cache stores value 0 for the URL's hash key. Existence is not
     * checked, so callers test exists() themselves.
     */
    public File getFileFromGifCache(String url) {
        String key = ToolKit.GetHashKey(url);
        String filePath = mGifCachePath + File.separator + key + ".0";
        return new File(filePath);
    }

    /**
     * A cached file is handed back at once. Otherwise it is downloaded on the background thread,
     * and the callback then gets the path whether or not the download worked.
     */
    public void getFileFromGifCache(String url, Action<File> onAction) {
        String key = ToolKit.GetHashKey(url);
        String filePath = mGifCachePath + File.separator + key + ".0";
        File file = new File(filePath);
        if (file.exists()) {
            if (onAction != null) {
                onAction.func(file);
            }
        } else {
            ThreadTool.postAsyncSingle(() -> {
                downloadFileIntoGifCache(url);
                File newFile = new File(filePath);
                if (onAction != null) {
                    onAction.func(newFile);
                }
            });
        }
    }

    /**
     * Returns true only when the download finished and the cache entry was committed.
     */
    private boolean downloadFileIntoGifCache(String url) {
        String key = ToolKit.GetHashKey(url);
        boolean result = false;
        try {
            // edit can return null when the same key is already being edited; that path returns
            // false without downloading.
            DiskLruCache.Editor editor = mDiskLruCache.edit(key);
            if (editor != null) {
                // Commit publishes the entry; abort drops a partial write. flush then saves the
                // cache journal.
                if (downloadUrlToStream(url, editor.newOutputStream(0))) {
                    editor.commit();
                    PLog.i(TAG, "downloadUrl " + url + " finish");
                    result = true;
                } else {
                    editor.abort();
                }
            }
            mDiskLruCache.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
            // Wraps the cache editor's stream, so closing out in the finally block also closes the
            // editor's stream before commit or abort.
            out = new BufferedOutputStream(outputStream, 8 * 1024);
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            TransportCompat.compatURLConnection(urlConnection);
            in = new BufferedInputStream(urlConnection.getInputStream(),
                    8 * 1024);
            int b;
            // Copies one byte at a time; the two 8 KiB buffers keep this from reaching the network
            // or disk per byte.
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            out.flush();
            return true;
        } catch (final IOException e) {
            // Any IOException, not just a missing file, leads to this log and a false return.
            PLog.e(TAG, "FileNotFound: " + urlString);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /*------数据库操作------*/

    public List<EmotionPackage> getEmojiPackageList2() {
        // The database methods below scope every query to the current user ID and need a DAO
        // helper set by init or initDao.
        return mDaoHelper.getEmojiList(GlobalUserState.getGlobalState().getUserId());
    }

    /**
     * Removes the current user's row for this package; files on disk are left alone.
     */
    public void removeEmojiPackage2(EmotionPackage emotionPackage) {
        mDaoHelper.removeEmojiPackage(GlobalUserState.getGlobalState().getUserId(), emotionPackage);
    }

    /**
     * Records the package for the current user; callers add it only once its files are in place.
     */
    public void addEmojiPackage2(EmotionPackage emotionPackage) {
        mDaoHelper.addEmojiPackage(GlobalUserState.getGlobalState().getUserId(), emotionPackage);
    }

    public void release() {

    }
}
