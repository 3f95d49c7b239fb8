/*
 * Keeps one DiskLruCache per cache name in a single enum instance, each stored under the app's
 * files directory in a subfolder with that name. createDiskLruCache must run for a name before the
 * other methods can find its cache; without it they return 0, null or false. Each URL is turned
 * into an entry key with ToolKit.GetHashKey, so reads and downloads for the same URL meet at the
 * same entry. Downloads stream the HTTP body into value 0 of that entry and then commit it or
 * abort it.
 */
package cache;

import android.content.Context;
import android.text.TextUtils;

import com.garteria.PLog;
import com.garteria.transport.TransportCompat;
import com.mirezo.ToolKit;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public enum DiskLruCacheManager {
    aCache;
    /**
     * Passed as the size limit to DiskLruCache.open by the one-argument overload of
     * createDiskLruCache.
     */
    private static final long MAX_CACHE_SIZE = Long.MAX_VALUE;
    /**
     * Holds only caches that opened without an exception; lookups for any other name get null.
     */
    private final Map<String, DiskLruCache>mDiskLruCacheMap = new HashMap<>();
    /**
     * Filled by getDiskCacheDir before the open is tried, so a name can have a path even when its
     * cache failed to open.
     */
    private final Map<String, String> mCacheDirMap = new HashMap<>();
    private static final String TAG = "DiskLruCacheManager";

    public static final String EMOTION_CACHE = "Emotion";
    public static final String VOICE_DECOR_CACHE = "VoiceDecoration";
    public static final String LIKE_EFFECTS = "LikeEffects";
    public static final String PET_CACHE = "Pet";

    public static final String WERWEOLF_RESOURCE_CACHE = "WereWolfResource";
    public static final String WEREWOLF_CACHE = "WereWolf";
    public static final String ENTER_EFFECT_CACHE = "ENTER_EFFECT_CACHE";//进场特效资源缓存

    public static final String MIC_DECOR_CACHE = "MicDecor";// 新的麦位装饰框缓存
    public static final String CARD_DECOR_CACHE = "CardDecor";// 名片装饰框缓存
    public static final String GIFT_IMAGE_CACHE = "Gift";// 礼物图片缓存
    public static final String FM_DECOR_CACHE = "FmDecoration";
    public static final String HEAD_DECOR_CACHE = "HeadDecor";
    public static final String MSG_DECOR_CACHE = "MsgDecor";
    public static final String ROOM_HEAD_DECOR_CACHE = "RoomHeadDecor";
	public static final String RED_PACKET_COVER = "RedPacketCover";//口令红包封面

    public static DiskLruCacheManager getInstance() {
        return aCache;
    }

    public void createDiskLruCache(Context context , String name){
        createDiskLruCache(context , name, MAX_CACHE_SIZE);
    }

    /**
     * An empty name returns without creating anything. Calling again with the same name opens a
     * new cache and replaces the earlier map entry. Any failure is only logged and adds no entry.
     */
    public void createDiskLruCache(Context context , String name, long size){
        if(TextUtils.isEmpty(name)){
            return;
        }
        DiskLruCache diskLruCache ;
        try {
            File cacheDir = getDiskCacheDir(context, name);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // Each entry has one value, which is why every read and write in this class uses index
            // 0.
            diskLruCache = DiskLruCache.open(cacheDir, 1, 1, size);
            mDiskLruCacheMap.put(name , diskLruCache) ;
            PLog.i(TAG , "init [" + name + "] Success !");
        }catch (Exception e){
            PLog.i(TAG , "init [" +  name + "] Failed !");
            e.printStackTrace();
        }
    }

    /**
     * Returns the byte length of value 0, or 0 for an empty url, a missing entry or any exception.
     * A name with no created cache also ends up swallowed here and returns 0.
     */
    public long getLengthFromCacheByUrl(String name ,  String url){
        if(TextUtils.isEmpty(url)){
            return 0;
        }
        long result = 0;
        String key = ToolKit.GetHashKey(url);
        DiskLruCache diskLruCache = mDiskLruCacheMap.get(name);
        DiskLruCache.Snapshot snapshot;
        try {
            snapshot = diskLruCache.get(key);
            if(snapshot != null){
                result = snapshot.getLength(0);
                try{
                    // The snapshot is closed right away because only its length is needed.
                    snapshot.close();// 关闭流
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception ignore){
        }
        return result;
    }

    /**
     * The snapshot is not closed here, so the returned stream stays open and the caller must close
     * it. Returns null for an empty url, an unknown name, a missing entry or an IOException.
     */
    public InputStream getInputStreamFromCacheByUrl(String name , String url){
        if(TextUtils.isEmpty(url)){
            return null ;
        }
        InputStream inputStream = null ;
        String key = ToolKit.GetHashKey(url);
        DiskLruCache diskLruCache = mDiskLruCacheMap.get(name);
        if (diskLruCache == null) {
            return null;
        }
        DiskLruCache.Snapshot snapshot ;
        try {
            snapshot = diskLruCache.get(key);
            if(snapshot != null){
                inputStream = snapshot.getInputStream(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return inputStream ;
    }

    /**
     * 下载Url资源缓存
     * @param url 下载URL
     * @return 是否成功
     */
    public boolean downloadUrlResourceToCache(String name , String url) {
        String key = ToolKit.GetHashKey(url);
        DiskLruCache diskLruCache = mDiskLruCacheMap.get(name);
        DiskLruCache.Editor editor;
        try {
            // A null editor means no edit could be opened for this key, so nothing is downloaded.
            editor = diskLruCache.edit(key);
            if (editor != null) {
                OutputStream outputStream = editor.newOutputStream(0);
                // downloadUrlToStream closes this output stream itself before returning. commit
                // keeps the written bytes; abort throws the partial entry away.
                if (downloadUrlToStream(url, outputStream)) {
                    editor.commit();
                } else {
                    editor.abort();
                }
            }
            // The method returns true unless an exception was thrown, even when the editor was
            // null or the download was aborted.
            diskLruCache.flush();
            return true;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies the response body one byte at a time through 8 KB buffers. A response other than 200
     * returns false before any body is read. An IOException is logged and gives false. The finally
     * block disconnects and closes every stream, including the caller's outputStream.
     */
    private boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null ;
        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            // This has to come before getResponseCode, because that call sends the request.
            TransportCompat.compatURLConnection(urlConnection);
            if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                in  = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
            } else {
                PLog.e(TAG, "downloadUrlToStream: " + urlString + " code:" + urlConnection.getResponseCode());
                return false;
            }
            // Closing this wrapper in finally flushes its buffered bytes into outputStream before
            // the caller commits.
            out = new BufferedOutputStream(outputStream, 8 * 1024);
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            return true;
        } catch (final IOException e) {
            PLog.e(TAG, "FileNotFound: " + urlString);
        } finally {
            try {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (out != null) {
                    out.close();
                }
                if(in != null){
                    in.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * 根据传入的uniqueName获取硬盘缓存的路径地址。
     */
    private File getDiskCacheDir(Context context, String uniqueName) {
        // For example, "Gift" becomes <filesDir>/Gift. The path is recorded so getCacheDirPath can
        // return it later.
        String path = context.getFilesDir().getPath() + File.separator + uniqueName;
        mCacheDirMap.put(uniqueName , path);
        return new File(path);
    }

    /**
     * Returns null for any name that getDiskCacheDir has never handled.
     */
    public String getCacheDirPath(String name){
        return mCacheDirMap.get(name);
    }
}
