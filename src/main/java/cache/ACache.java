/*
 * Keeps strings as small UTF-8 files, one per key, in a named folder under the app's cache
 * directory. get hands out one shared instance per absolute folder path, so all callers of a name
 * lock on the same object. put, getAsString and remove are synchronized on that object and reach a
 * key's file through fileOf.
 */
package cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Small string cache kept as one file per key under the app's cache dir, in a folder named after
 * the cache. One instance per folder.
 */
public class ACache {
    /**
     * Keyed by absolute folder path and guarded by the class lock that the static synchronized get
     * holds.
     */
    private static final Map<String, ACache> sInstances = new HashMap<>();
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
    }

    public static synchronized ACache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        String path = dir.getAbsolutePath();
        ACache cache = sInstances.get(path);
        if (cache == null) {
            cache = new ACache(dir);
            sInstances.put(path, cache);
        }
        return cache;
    }

    private File fileOf(String key) {
        // The file name is the decimal hashCode of the key, so a key holding slashes or spaces
        // still maps to one plain file inside mDir.
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        if (key == null) {
            return;
        }
        // A null value deletes the entry, so a later getAsString for that key returns null.
        if (value == null) {
            remove(key);
            return;
        }
        // The folder may have gone since construction, and FileOutputStream cannot create it.
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(fileOf(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored under key or it can't be read.
     */
    public synchronized String getAsString(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length, and the loop runs because one read may
            // return fewer bytes. If the file ends early, only the bytes actually read are
            // decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized boolean remove(String key) {
        return key != null && fileOf(key).delete();
    }
}
