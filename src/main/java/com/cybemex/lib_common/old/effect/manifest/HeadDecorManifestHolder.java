/*
 * Loads, stores, checks and fetches the avatar_boxs manifest on top of the shared
 * EffectsManifestHolder base class. transformData parses cached JSON into a HeadDecorManiFest, and
 * getManiFestItem reads one entry by type from the held manifest. saveManifest writes the JSON and
 * its rev through the helper, then hands the object to updateManifest. verifyManifest and
 * downloadManifestResource walk the same structure: each item's repeatFrames, then its
 * preRepeatFrames. This means the frames that are checked are the same frames that are fetched.
 */
package com.cybemex.lib_common.old.effect.manifest;

import android.text.TextUtils;

import com.garteria.PLog;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HeadDecorManifestHolder extends EffectsManifestHolder<HeadDecorManiFest> {

    private static final String TAG = "HeadDecorManifestHolder";

    public HeadDecorManifestHolder(ManifestManagerHelper helper, String cacheManifestFile, String manifestAddress, String versionName) {
        super(helper, cacheManifestFile, manifestAddress, versionName);
    }

    @Override
    protected HeadDecorManiFest transformData(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        return GsonParser.parseToBean(raw, HeadDecorManiFest.class);
    }

    /**
     * Returns null for an empty type or when no manifest is held yet. Otherwise it leaves the
     * lookup by type to HeadDecorManiFest.getItem.
     */
    public HeadDecorManiFest.HeadDecorManiFestItem getManiFestItem(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        HeadDecorManiFest manFest = getManifestData();
        if (manFest == null) {
            return null;
        }
        return manFest.getItem(type);
    }


    @Override
    public void saveManifest(HeadDecorManiFest data) {
        try {
            String dataString = GsonHelper.getGson().toJson(data);
            mHelper.putString(mCacheManifestFile, dataString);
            putVersion(data.rev);
            updateManifest(data);
            PLog.i(TAG, "saveHeadDecor: success");
        } catch (Exception e) {
            e.printStackTrace();
            PLog.i(TAG, "save HeadDecor failed");
        }

    }

    @Override
    public Set<String> verifyManifest(HeadDecorManiFest data) {
        Set<String> unValidateItem = new HashSet<>();
        if (data == null) {
            return unValidateItem;
        }
        List<HeadDecorManiFest.HeadDecorManiFestItem> avatarBoxs = data.avatar_boxs;
        if (ToolKit.isEmpty(avatarBoxs)) {
            return unValidateItem;
        }
        for (HeadDecorManiFest.HeadDecorManiFestItem avatarBox : avatarBoxs) {
            HeadDecorAnimData animData = avatarBox.animate;
            if (animData != null) {
                List<HeadDecorAnimData.HeadDecorFrame> repeatFrames = animData.repeatFrames;
                if (!ToolKit.isEmpty(repeatFrames)) {
                    for (HeadDecorAnimData.HeadDecorFrame frame : repeatFrames) {
                        // A mipmap id of 0 means the local name is not bundled. Only then is the
                        // remote address checked, so bundled frames never cost a remote check.
                        int local = ApkResourceManager.GetApkMipMapResource(frame.local);
                        boolean isDataValidate = local != 0 || verifyUrlData(frame.remote);
                        if (!isDataValidate) {
                            // If several frames in one item fail, the same type is added
                            // repeatedly, but the HashSet keeps it once. For example, an item with
                            // three repeat frames, two of them unresolvable, contributes one
                            // entry.
                            unValidateItem.add(avatarBox.avatar_box_type);
                        }
                    }
                }
                List<HeadDecorAnimData.HeadDecorFrame> preRepeatFrames = animData.preRepeatFrames;
                if (!ToolKit.isEmpty(preRepeatFrames)) {
                    for (HeadDecorAnimData.HeadDecorFrame frame : preRepeatFrames) {
                        int local = ApkResourceManager.GetApkMipMapResource(frame.local);
                        boolean isDataValidate = local != 0 || verifyUrlData(frame.remote);
                        if (!isDataValidate) {
                            unValidateItem.add(avatarBox.avatar_box_type);
                        }
                    }
                }
            }
        }
        PLog.i(TAG, "HeadDecor verify finish " + unValidateItem);
        return unValidateItem;
    }

    @Override
    public void downloadManifestResource(HeadDecorManiFest data, boolean overwriteLocalFile) {
        if (data == null) {
            return;
        }
        List<HeadDecorManiFest.HeadDecorManiFestItem> avatarBoxs = data.avatar_boxs;
        // Only null is tested here. An empty list falls through and loops zero times.
        if (avatarBoxs == null) {
            return;
        }
        for (HeadDecorManiFest.HeadDecorManiFestItem avatarBox : avatarBoxs) {
            HeadDecorAnimData animData = avatarBox.animate;
            if (animData != null) {
                List<HeadDecorAnimData.HeadDecorFrame> repeatFarmes = animData.repeatFrames;
                if (!ToolKit.isEmpty(repeatFarmes)) {
                    for (HeadDecorAnimData.HeadDecorFrame frame : repeatFarmes) {
                        downloadAndSaveIfNeed(frame.local, frame.remote, overwriteLocalFile);
                    }
                }
                List<HeadDecorAnimData.HeadDecorFrame> preRepeatFrames = animData.preRepeatFrames;
                if (!ToolKit.isEmpty(preRepeatFrames)) {
                    for (HeadDecorAnimData.HeadDecorFrame frame : preRepeatFrames) {
                        downloadAndSaveIfNeed(frame.local, frame.remote, overwriteLocalFile);
                    }
                }
            }
        }
    }
}
