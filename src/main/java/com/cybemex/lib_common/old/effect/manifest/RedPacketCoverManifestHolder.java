/*
 * Handles the red-packet cover manifest, whose data groups hold lists of resources identified by
 * resouce_type. Parsing uses GsonTurnToolKit, and the stored version is the manifest's version
 * field rather than rev. Verification and download share a per-version success record.
 * verifyManifest records each resource that checks out, and both methods skip resources already
 * recorded for the current version, so repeated runs only revisit what is still missing.
 */
package com.cybemex.lib_common.old.effect.manifest;

import android.text.TextUtils;

import com.garteria.PLog;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.engine.redpacketcover.RedPacketCoverManiFest;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RedPacketCoverManifestHolder extends EffectsManifestHolder<RedPacketCoverManiFest> {

    private static final String TAG = "RedPacketCoverManifestHolder";

    public RedPacketCoverManifestHolder(ManifestManagerHelper helper, String cacheManiFestName, String manifestAddress, String versionCacheKey) {
        super(helper, cacheManiFestName, manifestAddress, versionCacheKey);
    }


    @Override
    protected RedPacketCoverManiFest transformData(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        return GsonTurnToolKit.turn(raw, RedPacketCoverManiFest.class);
    }


    @Override
    public void saveManifest(RedPacketCoverManiFest data) {
        try {
            String dataString = GsonHelper.getGson().toJson(data);
            mHelper.putString(mCacheManifestFile, dataString);
            putVersion(data.version);
            updateManifest(data);
            PLog.i(TAG, "saveRedPacketCover: success");
        } catch (Exception e) {
            e.printStackTrace();
            PLog.i(TAG, "saveRedPacketCover: failed");
        }
    }


    @Override
    public Set<String> verifyManifest(RedPacketCoverManiFest data) {
        Set<String> unValidateItem = new HashSet<>();
        if (data == null) {
            return unValidateItem;
        }
        List<RedPacketCoverManiFest.Data> pDatas = data.data;
        if (ToolKit.isEmpty(pDatas)) {
            return unValidateItem;
        }
        for (RedPacketCoverManiFest.Data pData : pDatas) {
            for (RedPacketCoverManiFest.RedPacketCoverManiFestItem resource : pData.resouces) {
                if (resource == null) {
                    continue;
                }
                // Resources already recorded as good for this version are not checked again.
                if (checkSuccessItem(data.version, resource.resouce_type)) {
                    continue;
                }
                boolean isDataValidate = false;
                int resId = ApkResourceManager.GetApkResourceFromMipMapAndDrawable(resource.local);
                if (resId != 0) {
                    isDataValidate = true;
                } else {
                    isDataValidate = verifyUrlData(resource.image);
                }
                if (isDataValidate) {
                    recordSuccessItem(data.version, resource.resouce_type);
                } else {
                    // one missing resource marks this cover; skip the rest of its resources
                    unValidateItem.add(resource.resouce_type);
                    break;
                }
            }
        }
        PLog.i(TAG, "RedPacketCover verify finish " + unValidateItem);
        return unValidateItem;
    }

    @Override
    public void downloadManifestResource(RedPacketCoverManiFest data, boolean overwriteLocalFile) {
        if (data == null) {
            return;
        }
        List<RedPacketCoverManiFest.Data> pDatas = data.data;
        if (ToolKit.isEmpty(pDatas)) {
            return;
        }
        for (RedPacketCoverManiFest.Data pData : pDatas) {
            if (pData == null) {
                continue;
            }
            for (RedPacketCoverManiFest.RedPacketCoverManiFestItem resource : pData.resouces) {
                if (resource == null) {
                    continue;
                }
                if (checkSuccessItem(data.version, resource.resouce_type)) {
                    continue;
                }
                downloadAndSaveIfNeed(resource.local, resource.image, overwriteLocalFile);
            }
        }
    }

}
