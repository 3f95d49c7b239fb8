/*
 * Holds the enter-effect manifest for the effects manifest framework: it parses the manifest from
 * JSON, saves it, checks that every frame image is available and downloads missing ones. Checks
 * are cached per revision and effect type through checkSuccessItem and recordSuccessItem, so an
 * item verified once for a revision is skipped afterwards. A frame counts as present when its
 * local name resolves to a packaged mipmap or drawable resource (a non-zero id). Otherwise its
 * remote URL must pass verifyUrlData.
 */
package com.cybemex.lib_common.old.effect.entereffect;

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

public class EnterEffectManifestHolder extends EffectsManifestHolder<EnterEffectManifestBean> {

    private static final String TAG = "EnterEffectManifestHolder";

    public EnterEffectManifestHolder(ManifestManagerHelper managerHelper, String rootDir, String resPath, String manifest) {
        super(managerHelper, rootDir, resPath, manifest);
    }

    /**
     * Empty or null input yields null instead of a parsed bean.
     */
    @Override
    protected EnterEffectManifestBean transformData(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return GsonTurnToolKit.turn(data, EnterEffectManifestBean.class);
    }

    /**
     * Returns null for an empty type or when no manifest data is loaded; otherwise delegates to
     * getItem.
     */
    public EnterEffectManifestBean.EnterEffectManiFestItem getManiFestItem(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        EnterEffectManifestBean manifestBean = getManifestData();
        if (manifestBean == null) {
            return null;
        }
        return manifestBean.getItem(type);
    }

    @Override
    public void saveManifest(EnterEffectManifestBean manifestBean) {
        // Order: JSON to the cache file, then the version, then the in-memory manifest. Any
        // exception is printed and logged and skips the remaining steps, so the file may already
        // hold the new JSON while the version is old.
        try {
            String json = GsonHelper.getGson().toJson(manifestBean);
            mHelper.putString(mCacheManifestFile, json);
            putVersion(manifestBean.rev);
            updateManifest(manifestBean);
            PLog.i(TAG,"saveEnterEffect: success");
        } catch (Exception e) {
            e.printStackTrace();
            PLog.i(TAG,"saveEnterEffect failed");
        }
    }

    /**
     * Returns the types of items whose frames could not all be verified. An empty set means
     * nothing failed, including for a null manifest or an empty list.
     */
    @Override
    public Set<String> verifyManifest(EnterEffectManifestBean manifestBean) {
        Set<String> failSet = new HashSet<>();
        if (manifestBean == null) {
            return failSet;
        }
        List<EnterEffectManifestBean.EnterEffectManiFestItem> items = manifestBean.enter_effects;
        if (ToolKit.isEmpty(items)) {
            return failSet;
        }
        // The label lets the first failing frame add the item's type and move straight on to the
        // next item without recording success.
        out:
        for (EnterEffectManifestBean.EnterEffectManiFestItem item : items) {
            if (item != null) {
                if (checkSuccessItem(manifestBean.rev, item.enter_effect_type)) {
                    continue;
                }
                EnterEffectAnimBean animBean = item.animate;
                if (animBean != null) {
                    List<EnterEffectAnimBean.EnterEffectFrameBean> frames = animBean.repeatFrames;
                    if (!ToolKit.isEmpty(frames)) {
                        for (EnterEffectAnimBean.EnterEffectFrameBean frameBean : frames) {
                            if (ApkResourceManager.GetApkResourceFromMipMapAndDrawable(frameBean.local) != 0) {
                                continue;
                            }
                            if (!verifyUrlData(frameBean.remote)) {
                                failSet.add(item.enter_effect_type);
                                continue out;
                            }
                        }
                    }
                }
                // Reached only when every frame passed, or when the item has no animation or no
                // frames, which also count as verified.
                recordSuccessItem(manifestBean.rev, item.enter_effect_type);
            }
        }
        PLog.d(TAG, "EnterEffect verify finish " + failSet);
        return failSet;
    }

    /**
     * Same per-item check as verifyManifest: returns false at the first frame that fails, and
     * otherwise records success and returns true.
     */
    public boolean verifyManifestItem(int rev, EnterEffectManifestBean.EnterEffectManiFestItem item) {
        if (item == null) {
            return false;
        }
        if (checkSuccessItem(rev, item.enter_effect_type)) {
            return true;
        }
        EnterEffectAnimBean animBean = item.animate;
        if (animBean != null) {
            List<EnterEffectAnimBean.EnterEffectFrameBean> frames = animBean.repeatFrames;
            if (!ToolKit.isEmpty(frames)) {
                for (EnterEffectAnimBean.EnterEffectFrameBean frameBean : frames) {
                    if (ApkResourceManager.GetApkResourceFromMipMapAndDrawable(frameBean.local) != 0) {
                        continue;
                    }
                    if (!verifyUrlData(frameBean.remote)) {
                        return false;
                    }
                }
            }
        }
        recordSuccessItem(rev, item.enter_effect_type);
        return true;
    }


    /**
     * Calls downloadAndSaveIfNeed for every frame of each item not yet verified for this revision,
     * passing the local flag through. It records no success itself; only the verify methods do
     * that.
     */
    @Override
    public void downloadManifestResource(EnterEffectManifestBean manifestBean, boolean local) {
        if (manifestBean == null) {
            return;
        }
        List<EnterEffectManifestBean.EnterEffectManiFestItem> items = manifestBean.enter_effects;
        // Only null is checked here; an empty list simply skips the loop.
        if (items == null) {
            return;
        }
        for (EnterEffectManifestBean.EnterEffectManiFestItem item : items) {
            if (item != null) {
                if (checkSuccessItem(manifestBean.rev, item.enter_effect_type)) {
                    continue;
                }
                EnterEffectAnimBean animBean = item.animate;
                if (animBean != null) {
                    List<EnterEffectAnimBean.EnterEffectFrameBean> frames = animBean.repeatFrames;
                    if (!ToolKit.isEmpty(frames)) {
                        for (EnterEffectAnimBean.EnterEffectFrameBean frameBean : frames) {
                            downloadAndSaveIfNeed(frameBean.local, frameBean.remote, local);
                        }
                    }
                }
            }
        }
    }
}
