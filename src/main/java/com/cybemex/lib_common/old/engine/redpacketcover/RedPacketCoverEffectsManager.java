/*
 * Keeps the locally stored red-packet cover manifest in step with the server and turns its entries
 * into bitmaps. A refresh sends the stored manifest version to the server. A non-empty reply with
 * a different version is saved and its resources are downloaded. An empty reply, a failed request
 * or an unchanged version leads to a check of the stored manifest, with a fresh download when that
 * check reports anything. The isChecking flag allows one refresh at a time, refreshGeneration lets
 * a nested retry take over that flag, and fetchTime caps retries once the stored manifest is found
 * missing.
 */
package com.cybemex.lib_common.old.engine.redpacketcover;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.garteria.PLog;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.utils.BitmapDecodeUtils;
import com.cybemex.lib_tools.old.MemoryCache;
import com.mirezo.action.Action;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

public class RedPacketCoverEffectsManager {

    private static final String TAG = "RedPacketCoverEffectsManager";

    /**
     * Counts the verifyManifest runs that found no stored manifest; only resetFetchTime sets it
     * back to 0.
     */
    private int fetchTime = 0;
    /**
     * Bumped at the start of each refresh; a reply clears isChecking only if no newer refresh has
     * started since.
     */
    private int refreshGeneration = 0;

    public void resetFetchTime() {
        fetchTime = 0;
    }

    private boolean isChecking = false;

    private boolean isChecking() {
        return isChecking;
    }

    private void setChecking(boolean val) {
        this.isChecking = val;
    }

    public void refreshRedPacketCoverManifest(Action<Integer> callBack) {
        // Returns at once while a refresh is running, so the callback of a call made during that
        // time is never invoked.
        if (isChecking()) return;
        setChecking(true);
        final int generation = ++refreshGeneration;
        int version = EffectsMainFestManager.aManager.getRedPacketCoverVersion();

        ApiManager.getPackSpecialConfig(version, (fest, ex) -> {
            try {
                if (ex == null) {
                    if (fest != null && fest.data != null && fest.data.size() > 0) {
                        PLog.i(TAG, "Need Refreash All RedPacketCover Data");
                        diffCheckManifest(version, fest, callBack);
                    } else {
                        verifyManifest(callBack);
                    }
                } else {
                    verifyManifest(callBack);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally so an exception in the handlers cannot leave later refreshes
                // blocked. Left set when this reply started a retry request, which clears it itself.
                if (generation == refreshGeneration) {
                    setChecking(false);
                }
            }
        });
    }

    private void diffCheckManifest(int localVersion, RedPacketCoverManiFest fest, Action<Integer> callBack) {
        try {
            // Equal versions mean the reply brings nothing new, so the stored copy is checked
            // instead.
            if (localVersion == fest.version) {
                verifyManifest(callBack);
            } else {
                EffectsMainFestManager.aManager.saveRedPacketCoverManifest(fest);
                EffectsMainFestManager.aManager.downloadAndSaveRedPacketCoverManifestResource(fest, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The callback gets -1 only here, when saving or downloading throws; elsewhere it gets
            // 0, and only when verification finds nothing to fetch.
            if (callBack != null) {
                callBack.func(-1);
            }
        }
    }

    private void verifyManifest(Action<Integer> callBack) {
        PLog.i(TAG, "Need Check All RedPacketCover Data");
        RedPacketCoverManiFest remote = EffectsMainFestManager.aManager.getRedPacketCoverManiFest();
        if (remote != null) {
            Set<?> result = EffectsMainFestManager.aManager.verifyRedPacketCoverManifestData(remote);
            PLog.i(TAG, "RedPacketCover result " + result);
            // A non-empty result set triggers a fresh download of the stored manifest's resources;
            // a null or empty set counts as verified and reports 0.
            if (result != null && result.size() > 0) {
                EffectsMainFestManager.aManager.downloadAndSaveRedPacketCoverManifestResource(remote, false);
            } else {
                if (callBack != null) {
                    callBack.func(0);
                }
            }
        } else {
            PLog.i(TAG, "BAD" + " Action");
            // Both the stored manifest and its version are removed before the retry, so the
            // retry's request reads the version again.
            EffectsMainFestManager.aManager.removeRedPacketCoverManifest();
            EffectsMainFestManager.aManager.removeRedPacketCoverVersion();
            // Clearing the flag here lets the nested refresh pass its isChecking guard; that call
            // then bumps refreshGeneration, so the outer reply's finally leaves the flag to it.
            setChecking(false);
            // With fetchTime at 0, the first miss makes it 1 and retries once; a second miss makes
            // it 2 and stops, and later misses return at once until resetFetchTime is called.
            if ((++fetchTime) >= 2) {
                return;
            } else {
                // The retry passes a null callback, so the original caller is not notified of its
                // outcome.
                refreshRedPacketCoverManifest(null);
            }
        }
    }

    public RedPacketCoverManiFest queryRedPacketCoverManiFest() {
        return EffectsMainFestManager.aManager.getRedPacketCoverManiFest();
    }

    public Bitmap getRedPacketCoverBitmap(Context initContext, RedPacketCoverManiFest.RedPacketCoverManiFestItem item) {
        if (item != null) {
            String local = item.local;
            // Example: with local empty and image "cover.png" the key is "cover.png"; with local
            // "cover_a" the key is "cover_a" whatever image holds.
            String cacheKey = TextUtils.isEmpty(local) ? item.image : local;
            // Lookup order is memory cache, then the app resource named by local, then the image
            // stream. Both decode paths cache under cacheKey, which is local when set and the
            // image name otherwise, so a bitmap read from the stream is later found again.
            Bitmap bitmap = MemoryCache.getInstance().getBitmapFromMemory(cacheKey);
            if (bitmap != null) {
                PLog.i(TAG, "hasCode:" + hashCode() + "," + "onFrameToBitmap From MemoryCache");
                return bitmap;
            }
            //先从本地资源获取封面
            if (!TextUtils.isEmpty(local)) {
                int resId = ApkResourceManager.GetApkResourceFromMipMapAndDrawable(local);
                // A resource id of 0 or less means no matching resource, so lookup falls through
                // to the image stream.
                if (resId > 0) {
                    Bitmap bg = BitmapDecodeUtils.decodeBitmap(initContext, resId);
                    MemoryCache.getInstance().putBitmapToMemoryCache(local, bg);
                    PLog.i(TAG, "hasCode:" + hashCode() + "," + "onFrameToBitmap From Res");
                    return bg;
                }
            }
            String fileName = item.image;
            if (!TextUtils.isEmpty(fileName)) {
                Bitmap bg = null;
                InputStream inputStream = null;
                try {
                    inputStream = EffectsMainFestManager.GetRedPacketCoverInputStream(fileName);
                    if (inputStream != null) {
                        bg = BitmapDecodeUtils.decodeBitmap(initContext, inputStream);
                        MemoryCache.getInstance().putBitmapToMemoryCache(cacheKey, bg);
                        PLog.i(TAG, "hasCode:" + hashCode() + "," + "onFrameToBitmap From remote");
                        return bg;
                    }
                } finally {
                    // The stream is closed whether decoding returns or throws; a failure to close
                    // is only printed.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Reached for a null item, or when neither a resource nor a stream was found for it.
        return null;
    }
}
