/*
 * Handles the owner_effects manifest using the same frame model as the avatar-box holder. Each
 * item may carry HeadDecorAnimData whose repeatFrames and then preRepeatFrames are verified and
 * downloaded. transformData parses cached JSON with GsonTurnToolKit, saveManifest persists it with
 * its rev, and getManiFestItem reads one entry by type from the held manifest.
 */
package com.cybemex.lib_common.old.effect.manifest;

import android.text.TextUtils;

import com.garteria.PLog;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;
import com.cybemex.lib_common.old.effect.roomheaddecor.RoomHeadDecorManiFest;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RoomHeadDecorManifestHolder extends EffectsManifestHolder<RoomHeadDecorManiFest> {

    private static final String TAG = "RoomHeadDecorManifestHolder";

    public RoomHeadDecorManifestHolder(ManifestManagerHelper helper, String cacheManiFestName, String manifestAddress, String versionCacheKey) {
        super(helper, cacheManiFestName, manifestAddress, versionCacheKey);
    }

    @Override
    protected RoomHeadDecorManiFest transformData(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        return GsonTurnToolKit.turn(raw, RoomHeadDecorManiFest.class);
    }

    /**
     * Returns null for an empty type or while no manifest is held. Otherwise
     * RoomHeadDecorManiFest.getItem does the lookup.
     */
    public RoomHeadDecorManiFest.RoomHeadDecorManiFestItem getManiFestItem(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        RoomHeadDecorManiFest manFest = getManifestData();
        if (manFest == null) {
            return null;
        }
        return manFest.getItem(type);
    }


    @Override
    public void saveManifest(RoomHeadDecorManiFest data) {
        try {
            String dataString = GsonHelper.getGson().toJson(data);
            mHelper.putString(mCacheManifestFile, dataString);
            putVersion(data.rev);
            updateManifest(data);
            PLog.i(TAG, "saveRoomHeadDecor: success");
        } catch (Exception e) {
            e.printStackTrace();
            PLog.i(TAG, "saveRoomHeadDecor failed");
        }

    }

    @Override
    public Set<String> verifyManifest(RoomHeadDecorManiFest data) {
        Set<String> unValidateItem = new HashSet<>();
        if (data == null) {
            return unValidateItem;
        }
        List<RoomHeadDecorManiFest.RoomHeadDecorManiFestItem> avatarBoxs = data.owner_effects;
        if (ToolKit.isEmpty(avatarBoxs)) {
            return unValidateItem;
        }
        for (RoomHeadDecorManiFest.RoomHeadDecorManiFestItem avatarBox : avatarBoxs) {
            HeadDecorAnimData animData = avatarBox.animate;
            if (animData != null) {
                List<HeadDecorAnimData.HeadDecorFrame> repeatFrames = animData.repeatFrames;
                if (!ToolKit.isEmpty(repeatFrames)) {
                    for (HeadDecorAnimData.HeadDecorFrame frame : repeatFrames) {
                        // A non-zero id means the frame is bundled, so the remote check is
                        // skipped.
                        int local = ApkResourceManager.GetApkMipMapResource(frame.local);
                        boolean isDataValidate = local != 0 || verifyUrlData(frame.remote);
                        if (!isDataValidate) {
                            // The set holds each failing type once, however many of its frames
                            // fail. For example, two bad pre-repeat frames in one item still give
                            // a single entry.
                            unValidateItem.add(avatarBox.owner_effect_type);
                        }
                    }
                }
                List<HeadDecorAnimData.HeadDecorFrame> preRepeatFrames = animData.preRepeatFrames;
                if (!ToolKit.isEmpty(preRepeatFrames)) {
                    for (HeadDecorAnimData.HeadDecorFrame frame : preRepeatFrames) {
                        int local = ApkResourceManager.GetApkMipMapResource(frame.local);
                        boolean isDataValidate = local != 0 || verifyUrlData(frame.remote);
                        if (!isDataValidate) {
                            unValidateItem.add(avatarBox.owner_effect_type);
                        }
                    }
                }
            }
        }
        PLog.i(TAG, "RoomHeadDecor verify finish " + unValidateItem);
        return unValidateItem;
    }

    @Override
    public void downloadManifestResource(RoomHeadDecorManiFest data, boolean overwriteLocalFile) {
        if (data == null) {
            return;
        }
        List<RoomHeadDecorManiFest.RoomHeadDecorManiFestItem> avatarBoxs = data.owner_effects;
        if (avatarBoxs == null) {
            return;
        }
        for (RoomHeadDecorManiFest.RoomHeadDecorManiFestItem avatarBox : avatarBoxs) {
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
