/*
 * Handles the mic_effects manifest on top of the shared EffectsManifestHolder base class.
 * transformData parses cached JSON, saveManifest persists it with its rev, and getManiFestItem
 * looks entries up by type in the held manifest. For each item with an animate block, verification
 * and download both cover the repeatFrames list and then the optional firstFrame, so the two stay
 * in step. verifyManifestItem applies the same check to a single item, so one effect can be tested
 * without scanning the whole manifest.
 */
package com.cybemex.lib_common.old.effect.manifest;

import android.text.TextUtils;

import com.garteria.PLog;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorAnimData;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MicDecorManifestHolder extends EffectsManifestHolder<MicDecorManifest> {
    private static final String TAG = "MicDecorManifestHolder";

    public MicDecorManifestHolder(ManifestManagerHelper helper, String cacheManiFestName, String manifestAddress, String versionCacheKey) {
        super(helper, cacheManiFestName, manifestAddress, versionCacheKey);
    }

    @Override
    protected MicDecorManifest transformData(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        return GsonParser.parseToBean(raw, MicDecorManifest.class);
    }

    /**
     * Returns null when the type is empty or no manifest has been loaded. Otherwise it delegates
     * to MicDecorManifest.getItem.
     */
    public MicDecorManifest.MicDecorManiFestItem getManiFestItem(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        MicDecorManifest mManifest = getManifestData();
        if (mManifest == null) {
            return null;
        }
        return mManifest.getItem(type);
    }

    @Override
    public void saveManifest(MicDecorManifest data) {
        try {

            String dataString = GsonHelper.getGson().toJson(data);
            mHelper.putString(mCacheManifestFile, dataString);
            putVersion(data.rev);
            updateManifest(data);
            PLog.i(TAG, "saveMicDecor: success");
        } catch (Exception e) {
            e.printStackTrace();
            PLog.i(TAG, "saveMicDecor failed");
        }
    }

    @Override
    public Set<String> verifyManifest(MicDecorManifest data) {
        Set<String> unValidateItem = new HashSet<>();
        if (data == null) {
            return unValidateItem;
        }
        List<MicDecorManifest.MicDecorManiFestItem> items = data.mic_effects;
        if (ToolKit.isEmpty(items)) {
            return unValidateItem;
        }
        for (MicDecorManifest.MicDecorManiFestItem item : items) {
            MicDecorAnimData animData = item.animate;
            if (animData == null) {
                continue;
            }
            List<MicDecorAnimData.MicDecorFrame> frames = animData.repeatFrames;
            if (!ToolKit.isEmpty(frames)) {
                for (MicDecorAnimData.MicDecorFrame frame : frames) {
                    int local = ApkResourceManager.GetApkMipMapResource(frame.local);
                    // The local mipmap id is tried first. A value of 0 means the frame is not
                    // bundled, and only then is the remote address checked.
                    boolean isDataValidate = local != 0 || verifyUrlData(frame.remote);
                    if (!isDataValidate) {
                        unValidateItem.add(item.mic_effect_type);
                    }
                }
            }
            // firstFrame is optional. When present, it must resolve just like a repeat frame.
            if (animData.firstFrame != null) {
                int local = ApkResourceManager.GetApkMipMapResource(animData.firstFrame.local);
                boolean isDataValidate = local != 0 || verifyUrlData(animData.firstFrame.remote);
                if (!isDataValidate) {
                    unValidateItem.add(item.mic_effect_type);
                }
            }
        }
        PLog.i(TAG, "MicDecor verify finish " + unValidateItem);
        return unValidateItem;
    }

    /**
     * 检查当前某一项资源是否下载好
     */
    public Set<String> verifyManifestItem(MicDecorManifest.MicDecorManiFestItem item) {
        Set<String> unValidateItem = new HashSet<>();
        if (item == null) {
            return unValidateItem;
        }
        MicDecorAnimData animData = item.animate;
        if (animData != null) {
            List<MicDecorAnimData.MicDecorFrame> frames = animData.repeatFrames;
            if (!ToolKit.isEmpty(frames)) {
                for (MicDecorAnimData.MicDecorFrame frame : frames) {
                    int local = ApkResourceManager.GetApkMipMapResource(frame.local);
                    boolean isDataValidate = local != 0 || verifyUrlData(frame.remote);
                    if (!isDataValidate) {
                        unValidateItem.add(item.mic_effect_type);
                    }
                }
            }
            if (animData.firstFrame != null) {
                int local = ApkResourceManager.GetApkMipMapResource(animData.firstFrame.local);
                boolean isDataValidate = local != 0 || verifyUrlData(animData.firstFrame.remote);
                if (!isDataValidate) {
                    unValidateItem.add(item.mic_effect_type);
                }
            }
        }
        PLog.i(TAG, "MicDecor verify finish " + unValidateItem);
        return unValidateItem;
    }

    @Override
    public void downloadManifestResource(MicDecorManifest data, boolean overwriteLocalFile) {
        if (data == null) {
            return;
        }
        List<MicDecorManifest.MicDecorManiFestItem> items = data.mic_effects;
        if (items == null) {
            return;
        }
        for (MicDecorManifest.MicDecorManiFestItem item : items) {
            MicDecorAnimData animData = item.animate;
            if (animData == null) {
                continue;
            }
            List<MicDecorAnimData.MicDecorFrame> repeatFames = animData.repeatFrames;
            if (!ToolKit.isEmpty(repeatFames)) {
                for (MicDecorAnimData.MicDecorFrame frame : repeatFames) {
                    downloadAndSaveIfNeed(frame.local, frame.remote, overwriteLocalFile);
                }
            }
            if (animData.firstFrame != null) {
                downloadAndSaveIfNeed(animData.firstFrame.local, animData.firstFrame.remote, overwriteLocalFile);
            }
        }
    }
}
