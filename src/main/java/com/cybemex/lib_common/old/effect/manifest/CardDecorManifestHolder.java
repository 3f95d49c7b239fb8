/*
 * Stores, checks and downloads resources for the card decoration manifest, on top of
 * EffectsManifestHolder. Each item's animation has top and bottom frame lists plus a title frame
 * and a dialog background frame, and each frame names a bundled mipmap and a remote url. Checks
 * report the item types that have any frame missing from both places, and downloads fetch each
 * such frame's url into the disk cache. Unlike the like-effect holder, no check result is
 * remembered between calls.
 */
package com.cybemex.lib_common.old.effect.manifest;

import android.text.TextUtils;

import com.garteria.PLog;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorAnimData;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorManifest;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CardDecorManifestHolder extends EffectsManifestHolder<CardDecorManifest> {

    private static final String TAG = "CardDecorManifestHolder";

    public CardDecorManifestHolder(ManifestManagerHelper helper, String mainfestFile, String versionFile, String lruType) {
        super(helper, mainfestFile, versionFile, lruType);
    }

    @Override
    protected CardDecorManifest transformData(String data) {
        // Empty text gives null, so getManifestData keeps null and tries parsing again on its next
        // call.
        if (TextUtils.isEmpty(data)) return null;
        return GsonTurnToolKit.turn(data, CardDecorManifest.class);
    }

    /**
     * Returns null for an empty type, or when no manifest is available in memory or on disk;
     * otherwise the manifest's own lookup decides.
     */
    public CardDecorManifest.CardDecorManiFestItem getManiFestItem(String type) {
        if (TextUtils.isEmpty(type)) return null;
        CardDecorManifest manifest = getManifestData();
        if (manifest == null) return null;
        return manifest.getItem(type);
    }

    @Override
    public void saveManifest(CardDecorManifest manifest) {
        // Disk JSON is written first, then the version, then the in-memory copy; a throw stops the
        // remaining steps and is only logged.
        try {
            //保存配置文件(重启删除的缓存依然可以利用)
            String string = GsonHelper.getGson().toJson(manifest);
            mHelper.putString(mCacheManifestFile, string);
            putVersion(manifest.rev);
            //更新缓存(使后续的数据从内存读取，而不是磁盘IO读取)
            updateManifest(manifest);
            PLog.i(TAG, "saveCardDecor: success");
        } catch (Exception ex) {
            ex.printStackTrace();
            PLog.i(TAG, "saveCardDecor failed");
        }
    }

    /**
     * A type is added once per item however many of its frames are missing, since the result is a
     * set. Example: an item whose top frame and title frame both lack a bundled mipmap and a
     * cached file yields that one type. Items with no animate add nothing.
     */
    @Override
    public Set<String> verifyManifest(CardDecorManifest manifest) {
        //item 的id集合(部分资源可能被删除，所以要校验文件问题
        Set<String> result = new HashSet<>();
        if (manifest == null) return result;
        List<CardDecorManifest.CardDecorManiFestItem> card_effects = manifest.card_effects;
        if (ToolKit.isEmpty(card_effects)) return result;
        //校验所有数据资源文件是否存在
        for (CardDecorManifest.CardDecorManiFestItem cardDecorManiFestItem : card_effects) {
            CardDecorAnimData animate = cardDecorManiFestItem.animate;
            if (animate != null) {
                if (!ToolKit.isEmpty(animate.topFrames)) {
                    for (CardDecorAnimData.CardDecorFrame topFrame : animate.topFrames) {
                        // A zero id means there is no bundled mipmap with this local name, so the
                        // remote file must already be in the disk cache.
                        if (ApkResourceManager.GetApkMipMapResource(topFrame.local) == 0) {
                            if (!verifyUrlData(topFrame.remote)) {
                                //需要下载
                                result.add(cardDecorManiFestItem.card_effect_type);
                            }
                        }
                    }
                }
                if (!ToolKit.isEmpty(animate.bottomFrames)) {
                    for (CardDecorAnimData.CardDecorFrame bottomFrame : animate.bottomFrames) {
                        if (ApkResourceManager.GetApkMipMapResource(bottomFrame.local) == 0) {
                            if (!verifyUrlData(bottomFrame.remote)) {
                                //需要下载
                                result.add(cardDecorManiFestItem.card_effect_type);
                            }
                        }
                    }
                }
                // The title and dialog backgrounds are single frames and are checked only when
                // present.
                if (animate.titleBgFrame != null) {
                    if (ApkResourceManager.GetApkMipMapResource(animate.titleBgFrame.local) == 0) {
                        if (!verifyUrlData(animate.titleBgFrame.remote)) {
                            //需要下载
                            result.add(cardDecorManiFestItem.card_effect_type);
                        }
                    }
                }
                if (animate.dialogBgFrame != null) {
                    if (ApkResourceManager.GetApkMipMapResource(animate.dialogBgFrame.local) == 0) {
                        if (!verifyUrlData(animate.dialogBgFrame.remote)) {
                            //需要下载
                            result.add(cardDecorManiFestItem.card_effect_type);
                        }
                    }
                }
            }
        }
        PLog.i(TAG, "CardDecor verify finish " + result);
        return result;
    }

    /**
     * Runs the same frame checks as verifyManifest for one item, so it returns either an empty set
     * or a set holding only that item's type; a null item gives an empty set.
     */
    public Set<String> verifyManifestItem(CardDecorManifest.CardDecorManiFestItem cardDecorManiFestItem) {
        //item 的id集合(部分资源可能被删除，所以要校验文件问题
        Set<String> result = new HashSet<>();
        if (cardDecorManiFestItem == null) return result;
        //校验所有数据资源文件是否存在
        CardDecorAnimData animate = cardDecorManiFestItem.animate;
        // Without animate the item has nothing to check and counts as complete.
        if (animate != null) {
            if (!ToolKit.isEmpty(animate.topFrames)) {
                for (CardDecorAnimData.CardDecorFrame topFrame : animate.topFrames) {
                    if (ApkResourceManager.GetApkMipMapResource(topFrame.local) == 0) {
                        if (!verifyUrlData(topFrame.remote)) {
                            //需要下载
                            result.add(cardDecorManiFestItem.card_effect_type);
                        }
                    }
                }
            }
            if (!ToolKit.isEmpty(animate.bottomFrames)) {
                for (CardDecorAnimData.CardDecorFrame bottomFrame : animate.bottomFrames) {
                    if (ApkResourceManager.GetApkMipMapResource(bottomFrame.local) == 0) {
                        if (!verifyUrlData(bottomFrame.remote)) {
                            //需要下载
                            result.add(cardDecorManiFestItem.card_effect_type);
                        }
                    }
                }
            }
            if (animate.titleBgFrame != null) {
                if (ApkResourceManager.GetApkMipMapResource(animate.titleBgFrame.local) == 0) {
                    if (!verifyUrlData(animate.titleBgFrame.remote)) {
                        //需要下载
                        result.add(cardDecorManiFestItem.card_effect_type);
                    }
                }
            }
            if (animate.dialogBgFrame != null) {
                if (ApkResourceManager.GetApkMipMapResource(animate.dialogBgFrame.local) == 0) {
                    if (!verifyUrlData(animate.dialogBgFrame.remote)) {
                        //需要下载
                        result.add(cardDecorManiFestItem.card_effect_type);
                    }
                }
            }
        }
        PLog.i(TAG, "CardDecor verify finish " + result);
        return result;
    }

    /**
     * Every frame is handed to the base download with its local name as the key. A bundled mipmap
     * skips the frame; otherwise the url is fetched, unless force is false and a non-empty cached
     * file exists. Frames with an empty url are skipped there.
     */
    @Override
    public void downloadManifestResource(CardDecorManifest manifest, boolean force) {
        if (manifest == null) return;
        List<CardDecorManifest.CardDecorManiFestItem> card_effects = manifest.card_effects;
        // A null list returns early; an empty one simply loops zero times.
        if (card_effects == null) {
            return;
        }
        for (CardDecorManifest.CardDecorManiFestItem cardDecorManiFestItem : card_effects) {
            CardDecorAnimData animate = cardDecorManiFestItem.animate;
            if (animate != null) {
                if (!ToolKit.isEmpty(animate.topFrames)) {
                    for (CardDecorAnimData.CardDecorFrame topFrame : animate.topFrames) {
                        downloadAndSaveIfNeed(topFrame.local, topFrame.remote, force);
                    }
                }
                if (!ToolKit.isEmpty(animate.bottomFrames)) {
                    for (CardDecorAnimData.CardDecorFrame bottomFrame : animate.bottomFrames) {
                        downloadAndSaveIfNeed(bottomFrame.local, bottomFrame.remote, force);
                    }
                }
                if (animate.titleBgFrame != null) {
                    downloadAndSaveIfNeed(animate.titleBgFrame.local, animate.titleBgFrame.remote, force);
                }
                if (animate.dialogBgFrame != null) {
                    downloadAndSaveIfNeed(animate.dialogBgFrame.local, animate.dialogBgFrame.remote, force);
                }
            }
        }
    }
}
