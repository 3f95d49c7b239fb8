/*
 * Keeps the cached emotion manifest: it parses stored JSON into an EmotionManiFest, saves a new
 * manifest back, fetches each emotion's thumbnail and animated file, and finds which emotions
 * still lack their files. Saving writes the JSON through the shared helper, then stores the
 * manifest's version and passes the object to updateManifest. Verification and download both skip
 * any emotion for which checkSuccessItem returns true under the manifest's version. Verification
 * calls recordSuccessItem for each emotion that passes, so a later pass over the same version
 * looks only at emotions that have not yet passed. Emotions are keyed by their type string
 * throughout.
 */
package com.cybemex.lib_common.old.effect.manifest;

import android.text.TextUtils;

import com.garteria.PLog;
import com.google.gson.Gson;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EmotionManifestHolder extends EffectsManifestHolder<EmotionManiFest> {

    private static final String TAG = "EmotionManifestHolder";


    public EmotionManifestHolder(ManifestManagerHelper helper, String cacheFile, String cacheVersionFile, String manifestVersionKey) {
        super(helper, cacheFile, cacheVersionFile, manifestVersionKey);
    }

    @Override
    public void saveManifest(EmotionManiFest emotionManiFest) {
        try {
            Gson gson = GsonHelper.getGson();
            String manifest = gson.toJson(emotionManiFest);
            mHelper.putString(mCacheManifestFile, manifest);
            // The version is stored only after the JSON write has returned, so if that write
            // throws, the previous version is left in place.
            putVersion(emotionManiFest.version);
            updateManifest(emotionManiFest);
            PLog.i(TAG, "save Emotion: success");
        } catch (Exception e) {
            e.printStackTrace();
            PLog.i(TAG, "save Emotion: failed");
        }
    }

    @Override
    protected EmotionManiFest transformData(String dataString) {
        if (TextUtils.isEmpty(dataString)) {
            return null;
        }
        return GsonTurnToolKit.turn(dataString, EmotionManiFest.class);
    }

    @Override
    public void downloadManifestResource(EmotionManiFest emotionManifest, boolean isOverlay) {
        if (emotionManifest == null) {
            return;
        }
        List<EmotionManiFest.Emotion> list = emotionManifest.data;
        if (ToolKit.isEmpty(list)) {
            return;
        }
        for (EmotionManiFest.Emotion temp : list) {
            if (temp == null) {
                continue;
            }
            // An emotion that already passed for this version is not fetched again.
            if (checkSuccessItem(emotionManifest.version, temp.type)) {
                continue;
            }
            // The thumbnail goes through the plain download and the url through the GIF variant.
            // The type is passed as the local name, and each file is requested only when its
            // string is non-empty.
            if (!TextUtils.isEmpty(temp.thumbnail)) {
                downloadAndSaveIfNeed(temp.type, temp.thumbnail, isOverlay);
            }
            if (!TextUtils.isEmpty(temp.url)) {
                downloadAndSaveIfNeedForGif(temp.type, temp.url, isOverlay);
            }
        }
    }

    @Override
    public Set<String> verifyManifest(EmotionManiFest emotionManifest) {
        Set<String> faildList = new HashSet<>();
        if (emotionManifest == null) {
            return faildList;
        }
        try {
            List<EmotionManiFest.Emotion> list = emotionManifest.data;
            if (list == null) {
                return faildList;
            }
            for (EmotionManiFest.Emotion item : list) {
                if (item == null) {
                    continue;
                }
                // The passed-item check runs before the empty-type check, so an empty type is
                // still looked up by checkSuccessItem before it is skipped.
                if (checkSuccessItem(emotionManifest.version, item.type)) {
                    continue;
                }
                if (TextUtils.isEmpty(item.type)) {
                    continue;
                }
                // hasAppendix means the type names a mipmap resource (non-zero id); hasAsset means
                // an emotion asset stream exists for the type.
                boolean hasAppendix = ApkResourceManager.GetApkMipMapResource(item.type) != 0;
                boolean hasAsset = ApkResourceManager.ApkAssetEmotionInputStreamExist(item.type);
                // With both bundled, nothing remote is checked. Otherwise only the missing part's
                // remote copy is checked: no mipmap checks the thumbnail, no asset checks the url,
                // and neither checks both. Example: mipmap found and asset missing, so only
                // verifyUrlData(item.url) decides whether the type is added.
                if (!hasAsset || !hasAppendix) {
                    if (!hasAppendix && hasAsset) {
                        if (!verifyUrlData(item.thumbnail)) {
                            faildList.add(item.type);
                        }
                    } else if (hasAppendix && !hasAsset) {
                        if (!verifyUrlData(item.url)) {
                            faildList.add(item.type);
                        }
                    } else if (!verifyUrlData(item.thumbnail) || !verifyUrlData(item.url)) {
                        faildList.add(item.type);
                    }
                }
                // The emotion is recorded as passed for this version only if none of the checks
                // above added its type.
                if (!faildList.contains(item.type)) {
                    recordSuccessItem(emotionManifest.version, item.type);
                }
            }
        } catch (Exception e) {
            // An exception ends the loop early, and the types collected up to then are still
            // logged and returned.
            e.printStackTrace();
        }
        if (faildList.size() > 0) {
            PLog.i(TAG, "表情列表验证失败 失败的礼物为" + faildList.toString());
        } else {
            PLog.i(TAG, "表情列表验证成功---------------------------------------------------------------------------------------------------------");
        }
        return faildList;
    }
}
