/*
 * Keeps the cached gift manifest: it parses and saves it, checks that every gift's image and
 * animation files are either bundled in the app or fetchable from their remote location, downloads
 * them, and looks gifts up by type. A gift's files are its image, an optional default frame, and
 * animation parts chosen by svgaCount and useVAP. When svgaCount is 1 there is one SVGA for the
 * whole gift; otherwise there are per-point and per-path frame lists (svgaCount 0) or SVGA files,
 * and points may also use VAP. verifyManifest, verifyManifestItem and downloadManifestResource
 * walk these parts in the same order. Gifts that pass verification are recorded with
 * recordSuccessItem under the manifest's rev, and all three methods skip gifts for which
 * checkSuccessItem returns true under that rev.
 */
package com.cybemex.lib_common.old.effect.manifest;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.garteria.CodeTimeRecord;
import com.garteria.PLog;
import com.google.gson.Gson;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.utils.Utils;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.cybemex.lib_tools.old.support.GsonHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GiftsManifestHolder extends EffectsManifestHolder<GiftManifest> {

    private static final String TAG = "GiftsManifestHolder";

    public GiftsManifestHolder(ManifestManagerHelper helper, String cacheFile, String cacheVersionFile, String manifestVersionKey) {
        super(helper, cacheFile, cacheVersionFile, manifestVersionKey);
    }


    @Override
    protected GiftManifest transformData(String dataString) {
        if (TextUtils.isEmpty(dataString)) {
            return null;
        }
        return GsonParser.parseToBean(dataString, GiftManifest.class);
    }

    @Override
    public void saveManifest(GiftManifest giftManifest) {
        try {
            Gson gson = GsonHelper.getGson();
            String manifest = gson.toJson(giftManifest);
            mHelper.putString(mCacheManifestFile, manifest);
            putVersion(giftManifest.rev);
            updateManifest(giftManifest);
            PLog.i(TAG, "save giftsManifest: success");
        } catch (Exception e) {
            e.printStackTrace();
            PLog.i(TAG, "save giftsManifest: failed");
        }
    }

    /**
     * Checks one gift and stops at the first missing file, returning false with a log line that
     * names the failing part; unlike verifyManifest, it does not go on to other parts. A null item
     * fails. An item already passed for this version returns true without checks, and a full pass
     * is recorded before returning true.
     */
    public boolean verifyManifestItem(int version, GiftManifestItem item) {
        if (item == null) {
            return false;
        }
        if (checkSuccessItem(version, item.gift_type)) {
            return true;
        }
        // The image needs a remote check only when localImage is set and names no mipmap resource;
        // with an empty localImage the image is not checked at all.
        if (!TextUtils.isEmpty(item.localImage)) {
            if (ApkResourceManager.GetApkMipMapResource(item.localImage) == 0) {
                if (!verifyUrlData(item.image)) {
                    Log.i("GiftsManifestHolder", "verifyManifestItem: This Gift item[" + item.gift_type + "],item.image is not verify failed");
                    return false;
                }
            }
        }
        CustomGiftAnim anim = item.animate;
        if (anim != null) {
            // The default frame follows the same rule as the image: a remote check only when its
            // local name is set but not bundled as a mipmap.
            if (anim.defaultAndroidFrame != null) {
                if (!TextUtils.isEmpty(anim.defaultAndroidFrame.local)) {
                    if (ApkResourceManager.GetApkMipMapResource(anim.defaultAndroidFrame.local) == 0) {
                        if (!verifyUrlData(anim.defaultAndroidFrame.remote)) {
                            Log.i("GiftsManifestHolder", "verifyManifestItem: This Gift item[" + item.gift_type + "],animate.defaultAndroidFrame.remote is not verify failed");
                            return false;
                        }
                    }
                }
            }
            // An svgaCount of 1 means one SVGA for the whole gift, so only anim.svgaFrame is
            // checked and point and path are ignored. Any other value goes on to the per-point and
            // per-path parts.
            if (anim.svgaCount == 1) {
                if (!verifyAnimSvgaData(anim.svgaFrame)) {
                    Log.i("GiftsManifestHolder", "verifyManifestItem: This Gift item[" + item.gift_type + "],item.animate.svgaFrame is not verify failed");
                    return false;
                }
            } else {
                // Points are checked only when the list is non-null; an empty list checks nothing
                // and lets the gift pass this stage.
                List<CustomGiftAnim.CustomGiftAnimPoint> points = anim.point;
                if (points != null) {
                    for (CustomGiftAnim.CustomGiftAnimPoint temp : points) {
                        if (temp.anim != null) {
                            // For a point's main animation, useVAP takes precedence over
                            // svgaCount. Example: svgaCount 2 with useVAP true checks only
                            // vapAnim, never the frames or the SVGA.
                            if (temp.anim.useVAP) {
                                if (!verifyVAPAnimData(temp.anim.vapAnim)) {
                                    Log.i("GiftsManifestHolder", "verifyManifestItem:Point --> This Gift item[" + item.gift_type + "],temp.anim.vapAnim is not verify failed");
                                    return false;
                                }
                            } else {
                                // An svgaCount of 0 means a list of frame images. Any other value
                                // reaching here (neither 1 nor 0, e.g. 2) means one SVGA per
                                // point.
                                if (anim.svgaCount == 0) {
                                    if (!verifyAnimFrameData(temp.anim.imageAndroid)) {
                                        Log.i("GiftsManifestHolder", "verifyManifestItem:Point --> This Gift item[" + item.gift_type + "],temp.anim.imageAndroid is not verify failed");
                                        return false;
                                    }
                                } else {
                                    if (!verifyAnimSvgaData(temp.anim.svgaFrame)) {
                                        Log.i("GiftsManifestHolder", "verifyManifestItem:Point --> This Gift item[" + item.gift_type + "],temp.anim.svgaFrame is not verify failed");
                                        return false;
                                    }
                                }
                            }
                        }
                        // The remaining animation needs only its VAP file when useVAP is set, and
                        // is otherwise checked by svgaCount.
                        if (temp.remainAnim != null) {
                            if (temp.remainAnim.useVAP) {
                                if (!verifyVAPAnimData(temp.remainAnim.vapAnim)) {
                                    Log.i("GiftsManifestHolder", "verifyManifestItem:Point --> This Gift item[" + item.gift_type + "],temp.remainAnim.vapAnim is not verify failed");
                                    return false;
                                }
                            } else if (anim.svgaCount == 0) {
                                if (!verifyAnimFrameData(temp.remainAnim.imageAndroid)) {
                                    Log.i("GiftsManifestHolder", "verifyManifestItem:Point --> This Gift item[" + item.gift_type + "],temp.remainAnim.imageAndroid is not verify failed");
                                    return false;
                                }
                            } else {
                                if (!verifyAnimSvgaData(temp.remainAnim.svgaFrame)) {
                                    Log.i("GiftsManifestHolder", "verifyManifestItem:Point --> This Gift item[" + item.gift_type + "],temp.remainAnim.svgaFrame is not verify failed");
                                    return false;
                                }
                            }
                        }
                    }
                }
                // Paths have no VAP option, so svgaCount alone picks between the frame list and
                // the SVGA.
                List<CustomGiftAnim.CustomGiftAnimPath> path = anim.path;
                if (path != null) {
                    for (CustomGiftAnim.CustomGiftAnimPath temp : path) {
                        if (temp.anim != null) {
                            if (anim.svgaCount == 0) {
                                if (!verifyAnimFrameData(temp.anim.imageAndroid)) {
                                    Log.i("GiftsManifestHolder", "verifyManifestItem:Path --> This Gift item[" + item.gift_type + "],temp.anim.imageAndroid is not verify failed");
                                    return false;
                                }
                            } else {
                                if (!verifyAnimSvgaData(temp.anim.svgaFrame)) {
                                    Log.i("GiftsManifestHolder", "verifyManifestItem:Path --> This Gift item[" + item.gift_type + "],temp.anim.svgaFrame is not verify failed");
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // A gift without animation passes as soon as its image check has passed.
            PLog.i(TAG, "This gift [" + item.gift_type + "] animate is null，so we don't check it anim");
        }
        recordSuccessItem(version, item.gift_type);
        return true;
    }

    @Override
    public Set<String> verifyManifest(GiftManifest giftManifest) {
        long current = System.currentTimeMillis();
        // The timing key has the start time appended, and endRecord at the end uses the same key
        // to close this run's record.
        CodeTimeRecord.iRecord.startRecord("verifyGiftManifestData" + current);
        PLog.i(TAG, "start verify giftsManifest ---");
        Set<String> faildList = new HashSet<>();
        if (giftManifest == null) {
            return faildList;
        }
        List<GiftManifestItem> gifts = giftManifest.gifts;
        if (gifts == null) {
            return faildList;
        }
        try {
            for (GiftManifestItem item : gifts) {
                if (item == null) {
                    continue;
                }
                // Gifts already passed for this rev are left out of both the checks and the
                // returned set.
                if (checkSuccessItem(giftManifest.rev, item.gift_type)) {
                    continue;
                }
                if (!TextUtils.isEmpty(item.localImage)) {
                    if (ApkResourceManager.GetApkMipMapResource(item.localImage) == 0) {
                        if (!verifyUrlData(item.image)) {
                            faildList.add(item.gift_type);
                        }
                    }
                }
                CustomGiftAnim anim = item.animate;
                if (anim != null) {
                    if (anim.defaultAndroidFrame != null) {
                        if (!TextUtils.isEmpty(anim.defaultAndroidFrame.local)) {
                            if (ApkResourceManager.GetApkMipMapResource(anim.defaultAndroidFrame.local) == 0) {
                                if (!verifyUrlData(anim.defaultAndroidFrame.remote)) {
                                    faildList.add(item.gift_type);
                                }
                            }
                        }
                    }
                    // This uses the same part selection as verifyManifestItem. Example: svgaCount
                    // 0 with a point whose anim.useVAP is false checks that point's imageAndroid
                    // frames, and every path's frames.
                    if (anim.svgaCount == 1) {
                        if (!verifyAnimSvgaData(anim.svgaFrame)) {
                            faildList.add(item.gift_type);
                        }
                    } else {
                        if (!Utils.targetListIsNull(anim.point)) {
                            for (CustomGiftAnim.CustomGiftAnimPoint temp : anim.point) {
                                if (temp.anim != null) {
                                    if (temp.anim.useVAP) {
                                        if (!verifyVAPAnimData(temp.anim.vapAnim)) {
                                            faildList.add(item.gift_type);
                                        }
                                    } else {
                                        if (anim.svgaCount == 0) {
                                            if (!verifyAnimFrameData(temp.anim.imageAndroid)) {
                                                faildList.add(item.gift_type);
                                            }
                                        } else {
                                            if (!verifyAnimSvgaData(temp.anim.svgaFrame)) {
                                                faildList.add(item.gift_type);
                                            }
                                        }
                                    }
                                }
                                if (temp.remainAnim != null) {
                                    if (temp.remainAnim.useVAP) {
                                        if (!verifyVAPAnimData(temp.remainAnim.vapAnim)) {
                                            faildList.add(item.gift_type);
                                        }
                                    } else if (anim.svgaCount == 0) {
                                        if (!verifyAnimFrameData(temp.remainAnim.imageAndroid)) {
                                            faildList.add(item.gift_type);
                                        }
                                    } else {
                                        if (!verifyAnimSvgaData(temp.remainAnim.svgaFrame)) {
                                            faildList.add(item.gift_type);
                                        }
                                    }
                                }
                            }
                        }
                        if (!Utils.targetListIsNull(anim.path)) {
                            for (CustomGiftAnim.CustomGiftAnimPath temp : anim.path) {
                                if (temp.anim != null) {
                                    if (anim.svgaCount == 0) {
                                        if (!verifyAnimFrameData(temp.anim.imageAndroid)) {
                                            faildList.add(item.gift_type);
                                        }
                                    } else {
                                        if (!verifyAnimSvgaData(temp.anim.svgaFrame)) {
                                            faildList.add(item.gift_type);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    PLog.i(TAG, "This gift [" + item.gift_type + "] animate is null，so we don't check it anim");
                }
                // The failure set is shared across gifts, so contains() here tests only this
                // gift's type: the gift is recorded as passed only if none of its parts added it.
                if (!faildList.contains(item.gift_type)) {
                    recordSuccessItem(giftManifest.rev, item.gift_type);
                }
            }
        } catch (Exception e) {
            // An exception ends the loop early. The types collected so far are still logged and
            // returned, and the timing record is still ended.
            e.printStackTrace();
        }
        if (faildList.size() > 0) {
            PLog.i(TAG, "礼物列表验证失败 失败的礼物为" + faildList.toString());
        } else {
            PLog.i(TAG, "礼物列表验证成功---------------------------------------------------------------------------------------------------------");
        }
        CodeTimeRecord.iRecord.endRecord("verifyGiftManifestData" + current);
        return faildList;
    }

    /**
     * Fails when Utils.targetListIsNull reports the list as null. Otherwise each frame must have a
     * bundled mipmap for its local name or a remote that passes verifyUrlData. Example: with three
     * frames where the second has no mipmap and a failing remote, the result is false at the
     * second frame.
     */
    private boolean verifyAnimFrameData(List<CustomGiftAnim.CustomAnimFrame> imageAndroid) {
        if (Utils.targetListIsNull(imageAndroid)) {
            return false;
        }
        for (CustomGiftAnim.CustomAnimFrame temp : imageAndroid) {
            if (ApkResourceManager.GetApkMipMapResource(temp.local) == 0 && !verifyUrlData(temp.remote)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Passes when the local name exists as a bundled VAP asset. Otherwise it asks
     * EffectsMainFestManager.GetGiftImageInputStream for the remote file, treats a non-null stream
     * as present and closes the stream at once, since only its existence matters. A null anim
     * fails.
     */
    private boolean verifyVAPAnimData(CustomGiftAnim.CustomVAPAnim animTemp) {
        if (animTemp == null) {
            return false;
        }
        if (ApkResourceManager.ApkAssetVapInputStreamExist(animTemp.local)) {
            return true;
        } else {
            InputStream inputStream = EffectsMainFestManager.GetGiftImageInputStream(animTemp.remote);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Works like the VAP check, but looks the local name up among bundled SVGA assets.
     */
    private boolean verifyAnimSvgaData(CustomGiftAnim.CustomSVGAAnimFrame animTemp) {
        if (animTemp == null) {
            return false;
        }
        if (ApkResourceManager.ApkAssetSvgaInputStreamExist(animTemp.local)) {
            return true;
        } else {
            InputStream inputStream = EffectsMainFestManager.GetGiftImageInputStream(animTemp.remote);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void downloadManifestResource(GiftManifest giftManifest, boolean isOverlay) {
        if (giftManifest == null || giftManifest.gifts == null) {
            return;
        }
        // The loop walks a copy of the gift list, so changes made to giftManifest.gifts while
        // downloads run do not affect this iteration.
        ArrayList<GiftManifestItem> list = new ArrayList<GiftManifestItem>(giftManifest.gifts);
        for (GiftManifestItem temp : list) {
            if (temp == null) {
                continue;
            }
            if (checkSuccessItem(giftManifest.rev, temp.gift_type)) {
                continue;
            }
            // The image is requested before the animation is examined, so a gift with no animation
            // still gets its image.
            downloadAndSaveIfNeed(temp.localImage, temp.image, isOverlay);
            CustomGiftAnim anim = temp.animate;
            if (anim == null) {
                try {
                    PLog.i(TAG, "This gift [" + temp.gift_type + "] animate is null，so we don't check it anim");
                } catch (Exception e) {
                    // logging failures are ignored
                }
                continue;
            }
            if (anim.defaultAndroidFrame != null) {
                downloadAndSaveIfNeed(anim.defaultAndroidFrame.local, anim.defaultAndroidFrame.remote, isOverlay);
            }
            // An svgaCount of 1 fetches only the whole-gift SVGA, and points and paths are
            // skipped, as in verification.
            if (anim.svgaCount == 1) {
                if (anim.svgaFrame != null) {
                    downloadAndSaveIfNeedForSvga(anim.svgaFrame.local, anim.svgaFrame.remote, isOverlay);
                }
            } else {
                if (!Utils.targetListIsNull(anim.point)) {
                    for (CustomGiftAnim.CustomGiftAnimPoint po : anim.point) {
                        if (po.anim != null) {
                            CustomGiftAnim.CustomAnim animTemp = po.anim;
                            if (animTemp.useVAP) {
                                if (animTemp.vapAnim != null) {
                                    downloadAndSaveIfNeedForVap(animTemp.vapAnim.local, animTemp.vapAnim.remote, isOverlay);
                                }
                            } else {
                                // Unlike verification, a point with svgaCount 0 but a frame list
                                // that targetListIsNull rejects falls through to its svgaFrame,
                                // and any svgaCount other than 0 also uses svgaFrame.
                                if (anim.svgaCount == 0 && !Utils.targetListIsNull(animTemp.imageAndroid)) {
                                    for (CustomGiftAnim.CustomAnimFrame frame : animTemp.imageAndroid) {
                                        downloadAndSaveIfNeed(frame.local, frame.remote, isOverlay);
                                    }
                                } else {
                                    if (animTemp.svgaFrame != null) {
                                        downloadAndSaveIfNeedForSvga(animTemp.svgaFrame.local, animTemp.svgaFrame.remote, isOverlay);
                                    }
                                }
                            }
                        }
                        if (po.remainAnim != null) {
                            CustomGiftAnim.CustomRemainAnim animTemp = po.remainAnim;
                            // As in verification, the remaining animation honours useVAP here.
                            if (animTemp.useVAP) {
                                if (animTemp.vapAnim != null) {
                                    downloadAndSaveIfNeedForVap(animTemp.vapAnim.local, animTemp.vapAnim.remote, isOverlay);
                                }
                            } else {
                                if (anim.svgaCount == 0 && !Utils.targetListIsNull(animTemp.imageAndroid)) {
                                    for (CustomGiftAnim.CustomAnimFrame frame : animTemp.imageAndroid) {
                                        downloadAndSaveIfNeed(frame.local, frame.remote, isOverlay);
                                    }
                                } else {
                                    if (animTemp.svgaFrame != null) {
                                        downloadAndSaveIfNeedForSvga(animTemp.svgaFrame.local, animTemp.svgaFrame.remote, isOverlay);
                                    }
                                }
                            }
                        }
                    }
                }
                // Paths follow the point rules without the VAP branch: frames when svgaCount is 0
                // and the list is usable, otherwise svgaFrame if present.
                if (!Utils.targetListIsNull(anim.path)) {
                    for (CustomGiftAnim.CustomGiftAnimPath path : anim.path) {
                        if (path.anim != null) {
                            CustomGiftAnim.CustomAnim animTemp = path.anim;
                            if (anim.svgaCount == 0 && !Utils.targetListIsNull(animTemp.imageAndroid)) {
                                for (CustomGiftAnim.CustomAnimFrame frame : animTemp.imageAndroid) {
                                    downloadAndSaveIfNeed(frame.local, frame.remote, isOverlay);
                                }
                            } else {
                                if (animTemp.svgaFrame != null) {
                                    downloadAndSaveIfNeedForSvga(animTemp.svgaFrame.local, animTemp.svgaFrame.remote, isOverlay);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached after every gift in the copied list has been handled, and not when the
        // method returns early because the manifest or its list is null.
        PLog.i(TAG, "we finish all need image download");
    }

    /**
     * Shows the bundled mipmap named by localRes when the view's context resolves it. Otherwise it
     * decodes the stream from getInputStream(remoteRes) at full size as an immutable bitmap. When
     * neither source is available, the view keeps its current image. The decode runs on the
     * calling thread, and as with any Android view, the view must be touched from the main thread.
     */
    public void fillImageView(ImageView view, String localRes, String remoteRes) {
        int drawID = ApkResourceManager.GetApkMipMapResource(view.getContext(), localRes);
        if (drawID != 0) {
            view.setImageResource(drawID);
            return;
        }
        final InputStream inputStream = getInputStream(remoteRes);
        if (inputStream != null) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = false;
            options.inSampleSize = 1;
            // BitmapFactory.decodeStream returns null for data it cannot decode, and passing that
            // null here clears the view's image.
            view.setImageBitmap(BitmapFactory.decodeStream(inputStream, null, options));
        }
        // The stream is closed after decoding whether or not the decode produced a bitmap.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for an empty type, when getManifestData gives no manifest, or when
     * manifest.find matches no gift. Otherwise it returns that gift's animate, which can itself be
     * null for a gift without animation.
     */
    public CustomGiftAnim getManifestItemAnim(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        GiftManifest manifest = getManifestData();
        if (manifest == null) {
            return null;
        }
        GiftManifestItem item = manifest.find(type);
        if (item != null) {
            return item.animate;
        }
        return null;
    }

    /**
     * Looks the gift up through manifest.find and returns null for an empty type or when no
     * manifest is cached.
     */
    public GiftManifestItem getManifestItem(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        GiftManifest manifest = getManifestData();
        if (manifest == null) {
            return null;
        }
        return manifest.find(type);
    }

    /**
     * Holds a version, success, total and failed counts, and a rate as plain public fields, all
     * starting at zero; toString lists every field for logging.
     */
    public static class GiftSucceedRateRecord {
        public int version = 0;
        public long success = 0;
        public long total = 0;
        public long failed = 0;
        public double rate = 0;

        @Override
        public String toString() {
            return "GiftSucceedRateRecord{" +
                    "version=" + version +
                    ", success=" + success +
                    ", total=" + total +
                    ", failed=" + failed +
                    ", rate=" + rate +
                    '}';
        }
    }
}
