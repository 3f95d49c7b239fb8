/*
 * Keeps the stored like-effect manifest in step with the server and turns a like effect into a
 * bitmap. refreshLikeManifest asks the server using the stored version. A non-empty reply with a
 * different rev replaces the manifest and starts resource downloads, while one with the same rev
 * goes to verifyManifest, which checks the stored manifest's files and downloads those that are
 * missing. If no manifest is stored, manifest and version are wiped and the fetch is retried once.
 * getLikeEffectsBitmap reads from the memory cache, then bundled resources, then the disk cache,
 * and fills the memory cache along the way.
 */
package com.cybemex.lib_common.old.effect.like;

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

public class LikeEffectsManager {

    private static final String TAG = "LikeEffectsManager";

    //获取信息的次数
    private int fetchTime = 0;

    private boolean isChecking = false;
    /**
     * Raised by each refreshLikeManifest call; a reply's finally clears isChecking only if no
     * newer call has started since, so a retry started inside verifyManifest keeps the flag set
     * for its own reply.
     */
    private int refreshGeneration = 0;

    private boolean isChecking() {
        return isChecking;
    }

    private void setChecking(boolean checking) {
        this.isChecking = checking;
    }

    public void resetFetchTime() {
        this.fetchTime = 0;
    }

    /**
     * The isChecking flag lets only one fetch run at a time. It stays set until the server reply
     * is handled, because the finally block clears it unless a retry fetch took it over. A non-empty like_effects list from the
     * server goes to the diff step. An empty or null list, or a request error, only re-checks the
     * local copy. An exception thrown while handling the reply is logged and action is not called.
     */
    public void refreshLikeManifest(Action<Integer> action) {
        if (isChecking()) return;//当前正在检测更新
        setChecking(true);
        final int generation = ++refreshGeneration;
        //获取本地版本
        int lastVersion = EffectsMainFestManager.aManager.getLikeEffectsVersion();
        ApiManager.getLikeEffectManifest(lastVersion, (bean, ex) -> {
            try {
                if (ex == null) {
                    if (bean != null && bean.getLike_effects() != null && bean.getLike_effects().size() > 0) {
                        PLog.i(TAG, "Need Refresh All LikeEffects Data");
                        diffCheckManifest(lastVersion, bean, action);
                    } else {
                        verifyManifest(action);
                    }
                } else {
                    verifyManifest(action);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (generation == refreshGeneration) {
                    setChecking(false);
                }
            }
        });
    }

    /**
     * Equal revs mean the manifest did not change, so only the local files are checked. A
     * different rev saves the new manifest and starts downloads without calling action; action
     * gets -1 only if one of these steps throws.
     */
    private void diffCheckManifest(int lastVersion, LikeEffectsManiFestBean bean, Action<Integer> action) {
        try {
            if (lastVersion == bean.getRev()) {
                verifyManifest(action);
            } else {
                EffectsMainFestManager.aManager.saveLikeEffectsManifest(bean);
                EffectsMainFestManager.aManager.downloadAndSaveLikeEffectsManifestResource(bean, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (action != null) {
                action.func(-1);
            }
        }
    }

    /**
     * The verify result lists effect types whose files are missing; a non-empty set restarts
     * downloads for the stored manifest, and an empty one reports 0 to action.
     */
    private void verifyManifest(Action<Integer> action) {
        PLog.i(TAG, "Need Check All LikeEffects Data");
        LikeEffectsManiFestBean manifestData = EffectsMainFestManager.aManager.getLikeEffectsManiFest();
        if (manifestData != null) {
            //校验点赞特效资源文件是否可用
            Set result = EffectsMainFestManager.aManager.verifyLikeEffectsManifestData(manifestData);
            PLog.i(TAG, "LikeEffects result " + result);
            if (result != null && result.size() > 0) {
                EffectsMainFestManager.aManager.downloadAndSaveLikeEffectsManifestResource(manifestData, false);
            } else {
                if (action != null) {
                    action.func(0);
                }
            }
        } else {
            PLog.i(TAG, "BAD Action");
            //删除当前的版本信息,再去拉取一次数据
            EffectsMainFestManager.aManager.removeLikeEffectsManifest();
            EffectsMainFestManager.aManager.removeLikeEffectsVersion();
            // Cleared here so the nested refreshLikeManifest below is not dropped by the
            // isChecking guard. Example: fetchTime 0 becomes 1, and 1 < 2, so a retry runs with a
            // null action; on the next miss it becomes 2 and no retry runs until resetFetchTime.
            setChecking(false);
            if (++fetchTime < 2) {
                refreshLikeManifest(null);
            }
        }
    }


    public LikeEffectsManiFestBean queryRedPacketCoverManiFest() {
        return EffectsMainFestManager.aManager.getLikeEffectsManiFest();
    }

    /**
     * Looks for the bitmap in three places, keyed by the like effect type: the memory cache, a
     * bundled resource, then the file cached for the animate url. Returns null for a null effect
     * or when none of them holds it.
     */
    public Bitmap getLikeEffectsBitmap(Context context, LikeEffect lotteryEffect) {
        if (lotteryEffect == null) return null;
        String redPacketCoverId = lotteryEffect.getLike_effect_type();
        Bitmap redPacketCoverInMemory = MemoryCache.getInstance().getBitmapFromMemory(redPacketCoverId);
        if (redPacketCoverInMemory != null) {
            //内存缓存中存在，直接返回
            PLog.i(TAG, "hasCode:" + hashCode() + ",onFrameToBitmap From MemoryCache");
            return redPacketCoverInMemory;
        }
        if (!TextUtils.isEmpty(redPacketCoverId)) {
            //本地资源中存在，直接返回
            int apkRes = ApkResourceManager.GetApkResourceFromMipMapAndDrawable(redPacketCoverId);
            if (apkRes > 0) {
                Bitmap bitmapFromApkRes = BitmapDecodeUtils.decodeBitmap(context, apkRes);
                // Stored under the effect type, so the next call returns from the memory branch
                // above.
                MemoryCache.getInstance().putBitmapToMemoryCache(redPacketCoverId, bitmapFromApkRes);
                PLog.i(TAG, "hasCode:" + hashCode() + ",onFrameToBitmap From Res");
                return bitmapFromApkRes;
            }
        }
        // Reached when the type is empty or has no bundled resource.
        String url = lotteryEffect.getAnimate().getUrl();
        if (!TextUtils.isEmpty(url)) {
            //读取远程资源对应的缓存
            InputStream inputStream = null;
            try {
                inputStream = EffectsMainFestManager.GetLikeEffectsInputStream(url);
                if (inputStream != null) {
                    Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(context, inputStream);
                    MemoryCache.getInstance().putBitmapToMemoryCache(redPacketCoverId, bitmap);
                    PLog.i(TAG, "hasCode:" + hashCode() + ",onFrameToBitmap From remote");
                    return bitmap;
                }
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
}
