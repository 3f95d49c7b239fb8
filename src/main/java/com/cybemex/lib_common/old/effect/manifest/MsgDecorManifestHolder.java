/*
 * Handles the message_boxs manifest. transformData parses cached JSON, saveManifest stores it with
 * its rev and refreshes the held copy, and getManifestItem finds an entry by type. Unlike the
 * frame-based holders, each item carries a single animate resource, so verification and download
 * examine one resource per item.
 */
package com.cybemex.lib_common.old.effect.manifest;

import android.text.TextUtils;

import com.garteria.PLog;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.cybemex.lib_tools.old.support.GsonHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MsgDecorManifestHolder extends EffectsManifestHolder<MsgDecorManiFest> {

    private static final String TAG = "MsgDecorManifestHolder";

    public MsgDecorManifestHolder(ManifestManagerHelper helper, String cacheManiFestName, String manifestAddress, String versionCacheKey) {
        super(helper, cacheManiFestName, manifestAddress, versionCacheKey);
    }

    @Override
    protected MsgDecorManiFest transformData(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        return GsonParser.parseToBean(raw, MsgDecorManiFest.class);
    }

    @Override
    public void saveManifest(MsgDecorManiFest data) {
        if (data == null) {
            return;
        }
        try {
            String dataString = GsonHelper.getGson().toJson(data);
            putVersion(data.rev);
            mHelper.putString(mCacheManifestFile, dataString);
            updateManifest(data);
            PLog.i(TAG, "Msg Decor Save Success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Set<String> verifyManifest(MsgDecorManiFest data) {
        Set<String> unValidateItem = new HashSet<>();
        if (data == null) {
            return unValidateItem;
        }
        List<MsgDecorManiFest.MsgDecorManiFestItem> maniFestItems = data.message_boxs;
        if (maniFestItems == null) {
            return unValidateItem;
        }
        for (MsgDecorManiFest.MsgDecorManiFestItem maniFestItem : maniFestItems) {
            MsgDecorManiFest.MsgDecorManiFestItemResource resource = maniFestItem.animate;
            if (resource == null) {
                continue;
            }
            int local = ApkResourceManager.GetApkMipMapResource(resource.local);
            boolean isDataValidate = local != 0 || verifyUrlData(resource.remote);
            if (!isDataValidate) {
                unValidateItem.add(maniFestItem.message_box_type);
            }
        }
        return unValidateItem;
    }

    @Override
    public void downloadManifestResource(MsgDecorManiFest data, boolean overwriteLocalFile) {
        if (data == null) {
            return;
        }
        List<MsgDecorManiFest.MsgDecorManiFestItem> maniFestItems = data.message_boxs;
        if (maniFestItems == null) {
            return;
        }
        for (MsgDecorManiFest.MsgDecorManiFestItem maniFestItem : maniFestItems) {
            MsgDecorManiFest.MsgDecorManiFestItemResource resource = maniFestItem.animate;
            if (resource == null) {
                continue;
            }
            if (!TextUtils.isEmpty(resource.remote)) {
                downloadAndSaveIfNeed(resource.local, resource.remote, overwriteLocalFile);
            }
        }
    }

    /**
     * The type is not checked here, so the lookup, including for an empty or null type, is left to
     * MsgDecorManiFest.find. Returns null while no manifest is held.
     */
    public MsgDecorManiFest.MsgDecorManiFestItem getManifestItem(String type) {
        MsgDecorManiFest manifest = getManifestData();
        if (manifest != null) {
            return manifest.find(type);
        }
        return null;
    }

}
