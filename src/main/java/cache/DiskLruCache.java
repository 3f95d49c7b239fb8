package cache;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Disk LRU cache with stream access, on top of Glide's DiskLruCache (same journal, and value i of
 * a key is stored in the file "key.i"). Keys must be file-name safe, e.g. ToolKit.GetHashKey.
 */
public final class DiskLruCache {
    private final com.bumptech.glide.disklrucache.DiskLruCache mCache;

    private DiskLruCache(com.bumptech.glide.disklrucache.DiskLruCache cache) {
        mCache = cache;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.bumptech.glide.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /**
     * Null when the key has no committed entry.
     */
    public Snapshot get(String key) throws IOException {
        com.bumptech.glide.disklrucache.DiskLruCache.Value value = mCache.get(key);
        return value == null ? null : new Snapshot(value);
    }

    /**
     * Null while another editor holds the key.
     */
    public Editor edit(String key) throws IOException {
        com.bumptech.glide.disklrucache.DiskLruCache.Editor editor = mCache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    public void flush() throws IOException {
        mCache.flush();
    }

    public static final class Snapshot implements Closeable {
        private final com.bumptech.glide.disklrucache.DiskLruCache.Value mValue;

        private Snapshot(com.bumptech.glide.disklrucache.DiskLruCache.Value value) {
            mValue = value;
        }

        /**
         * The caller closes the stream.
         */
        public InputStream getInputStream(int index) throws IOException {
            return new FileInputStream(mValue.getFile(index));
        }

        public long getLength(int index) {
            return mValue.getLength(index);
        }

        @Override
        public void close() {
        }
    }

    public static final class Editor {
        private final com.bumptech.glide.disklrucache.DiskLruCache.Editor mEditor;

        private Editor(com.bumptech.glide.disklrucache.DiskLruCache.Editor editor) {
            mEditor = editor;
        }

        /**
         * Writes value index; it becomes readable only after commit.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(mEditor.getFile(index));
        }

        public void commit() throws IOException {
            mEditor.commit();
        }

        public void abort() throws IOException {
            mEditor.abort();
        }
    }
}
