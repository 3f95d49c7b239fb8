/*
 * Stores, checks and downloads the resources of the like-effect manifest on top of
 * EffectsManifestHolder; each effect is keyed by its like_effect_type and fetched from its animate
 * url. Types that pass the check are remembered per rev, so later checks and downloads skip them.
 */
package com.cybemex.lib_common.old.effect.like;

import android.text.TextUtils;

import com.garteria.PLog;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.manifest.EffectsManifestHolder;
import com.cybemex.lib_common.old.effect.manifest.ManifestManagerHelper;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LikeEffectsManifestHolder extends EffectsManifestHolder<LikeEffectsManiFestBean> {

    private static final String TAG = "LikeEffectsManifestHolder";

    public LikeEffectsManifestHolder(ManifestManagerHelper helper, String mainfestFile, String versionFile, String lruType) {
        super(helper, mainfestFile, versionFile, lruType);
    }

    @Override
    protected LikeEffectsManiFestBean transformData(String data) {
        // Empty text gives null, which getManifestData then keeps and returns.
        if (TextUtils.isEmpty(data)) return null;
        return GsonTurnToolKit.turn(data, LikeEffectsManiFestBean.class);
    }

    @Override
    public void saveManifest(LikeEffectsManiFestBean manifest) {
        // The order is disk JSON, then version, then the in-memory copy; if a step throws, the
        // earlier writes stay and the failure is only logged.
        try {
            //保存配置文件(重启删除的缓存依然可以利用)
            String string = GsonHelper.getGson().toJson(manifest);
            mHelper.putString(mCacheManifestFile, string);
            putVersion(manifest.getRev());
            //更新缓存(使后续的数据从内存读取，而不是磁盘IO读取)
            updateManifest(manifest);
            PLog.i(TAG, "saveLikeEffects: success");
        } catch (Exception ex) {
            ex.printStackTrace();
            PLog.i(TAG, "saveLikeEffects: failed");
        }
    }

    @Override
    public Set<String> verifyManifest(LikeEffectsManiFestBean manifest) {
        //item 的id集合(部分资源可能被删除，所以要校验文件问题
        Set<String> result = new HashSet<>();
        if (manifest == null) {
            return result;
        }
        List<LikeEffect> like_effects = manifest.getLike_effects();
        if (ToolKit.isEmpty(like_effects)) return result;
        //校验所有数据资源文件是否存在
        for (LikeEffect likeEffect : like_effects) {
            if (likeEffect == null) continue;
            if (checkSuccessItem(manifest.getRev(), likeEffect.getLike_effect_type())){
                continue;
            }
            // An effect counts as present if a bundled mipmap or drawable matches its type, or if
            // a non-empty cached file exists for its url. Example: at rev 7, a type with no
            // bundled resource and no cached file goes into the result and is not recorded, so it
            // is checked again next time.
            if (ApkResourceManager.GetApkResourceFromMipMapAndDrawable(likeEffect.getLike_effect_type()) == 0) {
                if (!verifyUrlData(likeEffect.getAnimate().getUrl())) {
                    result.add(likeEffect.getLike_effect_type());
                    continue;
                }
            }
            recordSuccessItem(manifest.getRev(), likeEffect.getLike_effect_type());
        }
        PLog.i(TAG, "LikeEffects verify finish " + result);
        return result;
    }

    @Override
    public void downloadManifestResource(LikeEffectsManiFestBean manifest, boolean force) {
        if (manifest == null) {
            return;
        }
        List<LikeEffect> like_effects = manifest.getLike_effects();
        if (ToolKit.isEmpty(like_effects)) return;
        for (LikeEffect likeEffect : like_effects) {
            if (likeEffect == null) {
                continue;
            }
            // Skips types already recorded for this rev; the rest go to the base download, whose
            // default filter only looks for a bundled mipmap named by the type.
            if (checkSuccessItem(manifest.getRev(), likeEffect.getLike_effect_type())) {
                continue;
            }
            // 获取本地的的数据资源为空，获取网络数据资源
            downloadAndSaveIfNeed(likeEffect.getLike_effect_type(), likeEffect.getAnimate().getUrl(), force);
        }
    }
}
