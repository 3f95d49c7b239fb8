/*
 * Resolves app storage folders and measures free space on Android volumes. The path helpers prefer
 * app-specific external storage when the shared volume is mounted and fall back to internal app
 * storage. The volume helpers list mount points by calling the StorageManager method
 * getVolumePaths, looked up by reflection, and the size helpers read StatFs for a path. All
 * methods are static and keep no state between calls, and most lookups catch failures and return
 * empty, null, zero or false results instead of throwing.
 */
package com.garteria;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 存储空间相关
 */
@SuppressWarnings({"Convert2Lambda", "unused"})
public class StorageToolKit {
    private static final String TAG = "StorageToolKit";

    // Returns the internal cache directory path; unlike getAvailableCacheDir it never considers
    // external storage.
    public static String getAppCachePath(Context context) {
        return context.getCacheDir().getPath();
    }

    // Internal storage is chosen up front only when the external volume is both unmounted and
    // removable; otherwise getExternalFilesDir is tried, and internal storage is the fallback when
    // it yields null. For example, Folder "logs" with no external dir gives the internal files
    // path plus "/logs".
    public static String GetStoragePath(Context context, String Folder) {
        String storePath = "";
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state) && Environment.isExternalStorageRemovable()) {
            storePath = context.getFilesDir().getPath() + File.separator + Folder;
        } else {
            if (context != null) {
                File file = context.getExternalFilesDir(Folder);
                if (file != null) {
                    storePath = file.getPath();
                } else {
                    storePath = context.getFilesDir().getPath() + File.separator + Folder;
                }
            }
        }
        PLog.i(TAG, "Get StoragePath " + storePath);
        return storePath;
    }

    // Scans every reported volume path and keeps the last one containing "emulated", so with two
    // such paths the later one wins. Any reflection or cast failure is caught and yields "".
    public static String getPrimaryStoragePath(Context context) {
        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        String primaryPath = "";
        try {
            Class<?> storageManagerClazz = mStorageManager.getClass();
            Method getVolumePaths = storageManagerClazz.getMethod("getVolumePaths");
            String[] invoke = (String[]) getVolumePaths.invoke(mStorageManager);
            for (String path : invoke) {
                if (path.contains("emulated")) {
                    primaryPath = path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return primaryPath;
    }

    // Returns the volume with the most available bytes, or "" when no volume has more than zero
    // bytes or the lookup throws.
    public static String getBiggestFreeStorage(Context context) {
        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        long currentSize = 0;
        String primaryPath = "";
        try {
            Class<?> storageManagerClazz = mStorageManager.getClass();
            Method getVolumePaths = storageManagerClazz.getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePaths.invoke(mStorageManager);
            // Each path is sized with StatFs; if StatFs throws for a path, the loop ends and the
            // best path found before it is still returned.
            for (String path : paths) {
                StatFs stat = new StatFs(path);
                // This compares bytes, so volumes with different block sizes are compared fairly.
                long availSize = (long) stat.getAvailableBlocks() * stat.getBlockSize();
                // The comparison is strictly greater, so on equal free space the earlier volume is
                // kept.
                if (availSize > currentSize) {
                    currentSize = availSize;
                    primaryPath = path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return primaryPath;
    }

    // Returns the raw volume path array, or null when the reflective lookup or call fails, so
    // callers must check for null.
    public static String[] getAllStorage(Context context) {
        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        String[] paths = null;
        try {
            Class<?> storageManagerClazz = mStorageManager.getClass();
            Method getVolumePaths = storageManagerClazz.getMethod("getVolumePaths");
            paths = (String[]) getVolumePaths.invoke(mStorageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * 获取SD卡的可用空间大小
     */
    public static long getAvailableExternalMemorySize() {
        long availableSpare = 0L;
        try {
            File dir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(dir.getPath());
            // getAvailableBytes exists from API 18; before that, block count times block size is
            // used, with both values widened to long so the product cannot overflow int. Any
            // Throwable leaves the result at 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availableSpare = sf.getAvailableBytes();
            } else {
                long blockSize = sf.getBlockSize();
                long availableBlocks = sf.getAvailableBlocks();
                availableSpare = availableBlocks * blockSize;
            }
            PLog.e(TAG, "getAvailableExternalMemorySize = " + availableSpare);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return availableSpare;
    }

    /**
     * 获取可用data分区空间
     */
    public static long getAvailableDataMemorySize() {
        // Same computation as the external variant, applied to the data partition root.
        long availableSpare = 0L;
        try {
            File dir = Environment.getDataDirectory();
            StatFs sf = new StatFs(dir.getPath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availableSpare = sf.getAvailableBytes();
            } else {
                long blockSize = sf.getBlockSize();
                long availableBlocks = sf.getAvailableBlocks();
                availableSpare = availableBlocks * blockSize;
            }
            PLog.e(TAG, "getAvailableDataMemorySize = " + availableSpare);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return availableSpare;
    }

    // Generic form of the two methods above for any path; any failure while building StatFs is
    // caught and gives 0.
    public static long getAvailableMemorySize(String path) {
        long availableSpare = 0L;
        try {
            StatFs sf = new StatFs(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availableSpare = sf.getAvailableBytes();
            } else {
                long blockSize = sf.getBlockSize();
                long availableBlocks = sf.getAvailableBlocks();
                availableSpare = availableBlocks * blockSize;
            }
            PLog.e(TAG, "getAvailableDataMemorySize = " + availableSpare);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return availableSpare;
    }

    // True only when free space strictly exceeds limitSize; a failed size lookup reports 0, so
    // this returns false for any limit of 0 or more.
    public static boolean canWriteToExternalMemory(long limitSize) {
        return getAvailableExternalMemorySize() > limitSize;
    }

    public static boolean canWriteToInternalMemory(long limitSize) {
        return getAvailableDataMemorySize() > limitSize;
    }

    // The external cache is used only when the shared volume reports MEDIA_MOUNTED, a stricter
    // test than the one in GetStoragePath.
    public static File getAvailableCacheDir(Context context) {
        if (isExternalStorageWritable()) {
            return context.getExternalCacheDir();
        } else {
            return context.getCacheDir();
        }
    }

    // The internal branch only builds a File object for the path; nothing here creates that
    // directory.
    public static File getAvailableFilesDir(Context context, String subFolder) {
        if (isExternalStorageWritable()) {
            return context.getExternalFilesDir(subFolder);
        } else {
            String storePath = context.getFilesDir().getPath() + File.separator + subFolder;
            return new File(storePath);
        }
    }

    // Media mounted read-only report a different state, so they count as not writable here.
    private static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();

        return Environment.MEDIA_MOUNTED.equals(state);
    }

    // True only for a path that exists with nonzero length, so an existing empty file gives false.
    // A null path makes the File constructor throw, which is caught and gives false.
    public static boolean fileIsExits(String strFile) {
        boolean isExist = false;
        try {
            File file = new File(strFile);
            if (file.exists()) {
                if (file.length() > 0) {
                    isExist = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }
}
