/*
 * Answers gift lookups from the locally held gift manifest and keeps that manifest in step with
 * the server. The two queryGiftsManifest overloads read EffectsMainFestManager.aManager's manifest
 * on a worker-pool thread. They drop offline or unverified items, can sort and filter by a tab's
 * sort_sub weight, and build each Gift through createGift before passing results to a callback.
 * Refreshes fetch by stored revision through ApiManager, and diffCheckGiftManifest and
 * downloadAndVerifyGiftManifest then download resources, verify them and report 0 or -1. A static
 * checking flag, shared by both refresh methods in every instance, makes a refresh return at once
 * while it is set.
 */
package com.cybemex.lib_common.old.effect;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.garteria.PLog;
import com.garteria.PicassoUtils;
import com.garteria.ThreadToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.exhibition.gift.Gift;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.utils.ReportEventUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.orhanobut.logger.Logger;
import com.mirezo.ToolKit;
import com.mirezo.action.Action;
import com.mirezo.action.DoubleParamsAction;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 礼物
 */
public class GiftsEffectsManager {

    private static final String TAG = "GiftsEffectsManager";

    /**
     * Static, so a refresh in one instance blocks refreshes in all others; volatile so a change
     * made on one thread is seen on others.
     */
    private static volatile boolean isChecking = false;

    /**
     * Logs on every read, so each guard check in the refresh methods leaves a log line.
     */
    public boolean isChecking() {
        PLog.i(TAG, "gift isChecking = " + isChecking);
        return isChecking;
    }

    public void setChecking(boolean checking) {
        isChecking = checking;
        PLog.i(TAG, "gift setChecking = " + isChecking);
    }

    //gift 一级标签
    public List<GiftManifest.GiftManifestCatTypeItem> queryGiftsTabList() {
        // Read on the caller's thread, unlike the queries below; null when no manifest is held.
        GiftManifest manifest = EffectsMainFestManager.aManager.getGiftManifest();
        if (manifest != null) {
            return manifest.cat_types;
        }
        return null;
    }

    /**
     * 查询礼物 manifest 获取二级标签，开启线程执行，非阻塞
     *
     * @param tabId  所属tab
     * @param action 回调
     */
    public void queryGiftsManifest(final String tabId, final Action<List<Gift>> action) {
        // Everything below runs on a worker-pool thread, so the action is called off the caller's
        // thread.
        ThreadToolKit.postIntoWorkerPool(() -> {
            GiftManifest mainfest = EffectsMainFestManager.aManager.getGiftManifest();
            if (mainfest != null && mainfest.gifts != null) {
                // Copied so that sorting and filtering do not reorder the manifest's own gifts
                // list.
                List<GiftManifestItem> gifts = new ArrayList<>(mainfest.gifts);
                if (!ToolKit.isEmpty(gifts)) {
                    // With an empty tabId the manifest order is kept and no tab filter applies.
                    if (!TextUtils.isEmpty(tabId)) {
                        sortAndFilter(tabId, gifts);
                    }
                    List<Gift> success = new ArrayList<>();
                    int index = 0;
                    for (GiftManifestItem item : gifts) {
                        // Only status 1 counts as on sale; any other status is skipped.
                        if (item.status != 1) {
                            //下架
                            PLog.i(TAG, "gift type = " + item.gift_type + " --> offline");
                            continue;
                        }
                        // Each item is checked against the manifest revision; a failing item is
                        // dropped and the loop goes on.
                        if (!EffectsMainFestManager.aManager.verifyGiftDecorManifestItemData(mainfest.rev, item)) {
                            PLog.i(TAG, "gift type = " + item.gift_type + " --> verify failed");
                            //验证失败
                            continue;
                        }

                        Gift gift = createGift(mainfest.rev, item);
                        // index counts accepted gifts only, so skipped items never bring a partial
                        // callback nearer.
                        index++;
                        success.add(gift);
                        // After every fourth accepted gift the action gets the list so far, and
                        // each call passes the same growing list; with 10 accepted gifts the calls
                        // come at sizes 4 and 8, then the final call at 10.
                        if (index > 3) {
                            PLog.i(TAG, "notify --> success size = " + success.size());
                            action.func(success);
                            index = 0;
                        }
                    }
                    PLog.i(TAG, "finish notify --> success size = " + success.size());
                    // Made after the loop even when the size matches the last partial call; for
                    // example, 8 accepted gifts give calls at 4, 8 and 8.
                    action.func(success);
                    return;
                }
            }
            // Reached when there is no manifest, no gifts list, or a list ToolKit.isEmpty rejects;
            // the action then gets null rather than an empty list.
            action.func(null);
        });
    }

    /**
     * base on sort_sub to filter items
     */
    private void sortAndFilter(String type, List<GiftManifestItem> items) {
        // Sorts by this tab's sort_sub weight, highest first. A missing key counts as 0, and so
        // does a null sort_sub, whose lookup throws and is caught. Collections.sort is stable, so
        // equal weights keep manifest order.
        Collections.sort(items, (o1, o2) -> {
            Float sort1 = 0.0f;
            try {
                sort1 = o1.sort_sub.get(type);
                if (sort1 == null) {
                    sort1 = 0.0f;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Float sort2 = 0.0f;
            try {
                sort2 = o2.sort_sub.get(type);
                if (sort2 == null) {
                    sort2 = 0.0f;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The arguments are reversed to sort in descending order: weights A=2.0 and B=5.0 put
            // B before A.
            return sort2.compareTo(sort1);
        });
        // Filtering after sorting drops items with no entry for the tab: with A=2.0, B=5.0 and C
        // lacking the key, the result is B, A. A key mapped to null is kept and sorts as 0.
        Iterator<GiftManifestItem> itemIterator = items.iterator();
        while (itemIterator.hasNext()){
            GiftManifestItem item = itemIterator.next();
            if(!(item.sort_sub!=null
                    && item.sort_sub.containsKey(type))){
                itemIterator.remove();
            }
        }
    }


    /// <summary>
    /// 查询礼物manifest 获取 各个标签下属二级控件
    /// </summary>
    public void queryGiftsManifest(final String tabId, final DoubleParamsAction<List<GiftManifest.GiftManifestCatTypeItem>, List<Gift>> action) {
        // Unlike the other overload, this one excludes gifts by the set that
        // verifyGiftDecorManifestData returns, needs a non-empty image, and starts a resource
        // download for the whole manifest.
        ThreadToolKit.postIntoWorkerPool(() -> {
            GiftManifest mainfest = EffectsMainFestManager.aManager.getGiftManifest();
            if (mainfest != null) {
                try {
                    PLog.d(TAG, "queryGiftsManifest()-->start");
                    // Gift types in this set are left out below; a null set means no gift list is
                    // built, and the categories are returned with null.
                    Set<String> set = EffectsMainFestManager.aManager.verifyGiftDecorManifestData(mainfest);
                    if (set != null) {
                        // A null gifts list throws here and lands in the catch, which still
                        // reports the categories.
                        List<GiftManifestItem> gifts = new ArrayList<>(mainfest.gifts);
                        if (!TextUtils.isEmpty(tabId)) {
                            sortAndFilter(tabId, gifts);
                        }
                        List<Gift> data = new ArrayList<>();
                        for (GiftManifestItem item : gifts) {
                            if (!set.contains(item.gift_type)) {
                                if (!TextUtils.isEmpty(item.image) && item.status == 1) {
                                    Gift gift = createGift(mainfest.rev, item);
                                    data.add(gift);
                                }
                            }
                        }
                        // Here the callback comes before the download; in the null-set branch the
                        // download runs first and the callback follows.
                        if (action != null) {
                            action.func(mainfest.cat_types, data);
                        }
                        EffectsMainFestManager.aManager.downloadAndSaveGiftsManifestResource(mainfest, false);
                    } else {
                        EffectsMainFestManager.aManager.downloadAndSaveGiftsManifestResource(mainfest, false);
                        if (action != null) {
                            action.func(mainfest.cat_types, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including one from createGift or the download, still hands back
                    // the categories with a null gift list.
                    if (action != null) {
                        action.func(mainfest.cat_types, null);
                    }
                }
            } else if (action != null) {
                // No manifest: both arguments are null.
                action.func(null, null);
            }
        });
    }

    private Gift createGift(int cur_rev, GiftManifestItem item) {
        // Type and count come from the first price entry only, so each item needs at least one
        // price entry.
        Gift gift = new Gift(item.gift_type, item.price.get(0).type, item.price.get(0).count);
        gift.setCat_type(item.cat_type);
        gift.setCurRev(cur_rev);
        gift.setFromRev(item.from_rev);
        gift.setMin_vip_level(item.min_vip_level);
        gift.setGiftName(item.getName());
        gift.setPopularValue(item.popular);
        gift.setDisCountRange(item.rebateMsg);
        // Optional parts are set only when present; otherwise those setters are not called.
        if (item.option!=null) {
            gift.setFasterSendList(item.option.multi);
        }
        if (item.rebateInfo != null) {
            gift.setDisCountImg(item.rebateInfo.img);
        }
        if (item.tag!=null) {
            gift.setTags(item.tag);
        }
        return gift;
    }


    /// <summary>
    /// 查询礼物Manifest, 并且执行一次检查与更新
    /// </summary>
    public void refreshGiftsManifest(Action<Integer> cbCheckFinishCallBack) {
        // Returns at once, without calling the callback, while the shared flag is set by any
        // refresh in any instance.
        if (isChecking()) {
            Log.i(TAG, "isChecking = " + isChecking);
            return;
        }
        setChecking(true);
        int rev = EffectsMainFestManager.aManager.getGiftManifestVersion();
        // A non-null reply is compared with the stored manifest in diffCheckGiftManifest; a null
        // reply leads to the local re-check below.
        ApiManager.GetGiftManiFest(rev, manifest -> {
            try {
                if (manifest != null) {
                    diffCheckGiftManifest(rev, manifest, cbCheckFinishCallBack);
                } else {
                    //验证数据
                    GiftManifest item = EffectsMainFestManager.aManager.getGiftManifest();
                    if (item != null) {
                        Set<String> set = EffectsMainFestManager.aManager.verifyGiftDecorManifestData(item);
                        // Only an empty set counts as verified, which updates the manifest and
                        // reports 0. A null or non-empty set triggers a download and another
                        // verify call, and no callback is made on that path.
                        if (set != null && set.size() == 0) {
                            EffectsMainFestManager.aManager.updateGiftManifest(item);
                            if (cbCheckFinishCallBack != null) {
                                cbCheckFinishCallBack.func(0);
                            }
                        } else {
                            //下载并验证
                            EffectsMainFestManager.aManager.downloadAndSaveGiftsManifestResource(item, false);
                            EffectsMainFestManager.aManager.verifyGiftDecorManifestData(item);
                        }
                        // Sent through UnifiedBridgeHelper only while the report mark is set, and
                        // the mark is set afterwards; this happens after either verify branch.
                        if (GlobalUserState.INSTANCE.getGiftReportMark()
                        ) {
                            UnifiedBridgeHelper.SendGiftManifestToRN(item);
                            GlobalUserState.INSTANCE.markGiftReportMark();
                        }

                    } else {
                        //那么就更新到首次版本的状态
                        EffectsMainFestManager.aManager.removeGiftsManifestVersion();
                        // With no stored manifest, the version and manifest are removed and the
                        // flag is cleared so the recursive call passes the guard. The fetch
                        // restarts with a null callback, so the original callback gets no result
                        // from this call.
                        EffectsMainFestManager.aManager.removeGiftManifest();
                        setChecking(false);
                        refreshGiftsManifest(null);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit from the reply handler, including after an exception, which
                // is only printed.
                setChecking(false);
            }
        });
    }

    /// <summary>
    /// 查询礼物Manifest, 并且执行一次检查与更新
    /// </summary>
    public void refreshGiftsManifestForExhibition(Action<Integer> cbCheckFinishCallBack) {
        // Uses the same static flag, so this also returns without a callback while
        // refreshGiftsManifest is running.
        if (isChecking()) {
            Log.i(TAG, "isChecking = " + isChecking);
            return;
        }
        setChecking(true);
        GiftManifest giftManifest = EffectsMainFestManager.aManager.getGiftManifest();
        // Fetches only when no manifest is held; when one is present, nothing is checked and the
        // callback is not called, and a null fetch reply is not reported either.
        if (giftManifest == null) {
            Log.i(TAG, "RefreshAndCheckGiftForExhibition: we don't find Manifest");
            int rev = EffectsMainFestManager.aManager.getGiftManifestVersion();
            ApiManager.GetGiftManiFest(rev, manifest -> {
                try {
                    if (manifest != null) {
                        diffCheckGiftManifest(rev, manifest, cbCheckFinishCallBack);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    setChecking(false);
                }
            });
        } else {
            Log.i(TAG, "RefreshAndCheckGiftForExhibition: we find Manifest");
            setChecking(false);
        }
    }

    /// <summary>
    /// 填充礼物对应的UI
    /// </summary>
    /// <param name="cardId">Gift identifier.</param>
    /// <param name="view">View.</param>
    public void fillGiftImageView(String cardId, ImageView view) {
        // An empty id, or one that EffectsManager.SupportThisCard accepts, leaves the view
        // untouched.
        if (TextUtils.isEmpty(cardId)) {
            return;
        }
        if (EffectsManager.SupportThisCard(cardId)) {
            return;
        }
        try {
            GiftManifest giftManifest = EffectsMainFestManager.aManager.getGiftManifest();
            // A null manifest throws here and is caught below, leaving the view as it was; an
            // unknown id also leaves it unchanged, without an exception.
            GiftManifestItem item = giftManifest.find(cardId);
            if (item != null) {
                // Order of preference: the bundled mipmap named by localImage, then the cached
                // download of image, then a transparent drawable.
                if (!TextUtils.isEmpty(item.localImage)) {
                    int redId = ApkResourceManager.GetApkMipMapResource(view.getContext(), item.localImage);
                    // A result of 0 means no resource by that name, so the code falls through to
                    // the remote image.
                    if (redId != 0) {
                        try {
                            // If loading through Picasso throws, the resource is set directly on
                            // the view instead.
                            PicassoUtils.loadImageForGift(view.getContext(), redId, view);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.setImageResource(redId);
                        }
                        return;
                    }
                }
                if (!TextUtils.isEmpty(item.image)) {
                    // Only a file already downloaded is shown; nothing is downloaded here, so an
                    // uncached image shows the transparent drawable.
                    boolean find = EffectsMainFestManager.aManager.mGiftsManifestHolder.findFileByUrl(item.image);
                    if (find) {
                        String cache = EffectsMainFestManager.GetImageCacheFilePath(item.image);
                        File file = new File(cache);
                        PicassoUtils.loadImage(file, view);
                        return;
                    } else {
                        view.setImageResource(R.drawable.drawable_bg_tranparent);
                    }
                } else {
                    view.setImageResource(R.drawable.drawable_bg_tranparent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getGiftName(String gift_type) {
        // Returns an empty string when the manifest or item is missing; otherwise it returns
        // whatever getName gives, even empty or null, since both paths return name.
        String name = "";
        GiftManifest gm = EffectsMainFestManager.aManager.getGiftManifest();
        if (gm != null) {
            GiftManifestItem item = gm.find(gift_type);
            if (item != null) {
                name = item.getName();
                if(!TextUtils.isEmpty(name)){
                    return name;
                }
            }
        }
        return name;
    }

    public int getGiftPopular(String gift_type) {
        // 0 when the manifest or item is missing, the same default as getGiftPriority.
        int popular = 0;
        GiftManifest gm = EffectsMainFestManager.aManager.getGiftManifest();
        if (gm != null) {
            GiftManifestItem item = gm.find(gift_type);
            if (item != null) {
                popular = item.popular;
            }
        }
        return popular;
    }

    public GiftManifestItem getGiftManifestItem(String gift_type) {

        // Null when no manifest is held; otherwise whatever find returns for the type.
        GiftManifest gm = EffectsMainFestManager.aManager.getGiftManifest();
        if (gm != null) {
            return gm.find(gift_type);
        }
        return null;
    }

    public int getGiftDimCost(String gift_type) {
        GiftManifest gm = EffectsMainFestManager.aManager.getGiftManifest();

        if (gm != null) {
            GiftManifestItem item = gm.find(gift_type);
            // Only the first price entry is read, and only when its type is "dim"; any other
            // currency gives 0, as does a missing item.
            if (item != null && item.price != null && item.price.get(0).type.equals("dim")) {
                return item.price.get(0).count;
            }
        }
        return 0;
    }

    /// <summary>
    /// 获取礼物的优先级
    /// </summary>
    /// <returns>The gift priority.</returns>
    /// <param name="gift_type">Gift type.</param>
    public int getGiftPriority(String gift_type) {
        int priority = 0;
        GiftManifest gift_manifest = EffectsMainFestManager.aManager.getGiftManifest();
        if (gift_manifest != null) {
            GiftManifestItem item = gift_manifest.find(gift_type);
            if (item != null) {
                priority = item.priority;
            }

        }
        return priority;
    }

    /// <summary>
    /// 判定 礼物是否支持
    /// </summary>
    public boolean isSupportType(String gift_type) {
        GiftManifest gift_manifest = EffectsMainFestManager.aManager.getGiftManifest();
        if (gift_manifest != null) {
            GiftManifestItem item = gift_manifest.find(gift_type);
            if (item != null) {
                // Uses the overload without a Context, unlike fillGiftImageView. A nonzero id
                // means a bundled image exists; otherwise support depends on a non-empty image
                // url. An unknown type or no manifest gives false.
                int besId = ApkResourceManager.GetApkMipMapResource(item.localImage);
                if (besId != 0) {
                    return true;
                } else {
                    return !TextUtils.isEmpty(item.image);
                }
            }
            return false;
        }
        return false;
    }

    private void diffCheckGiftManifest(int rev, GiftManifest manifest, Action<Integer> cbCheckFinishCallBack) {
        GiftManifest mainfest = EffectsMainFestManager.aManager.getGiftManifest();
        // With no stored manifest, the fetched one is saved before its resources are downloaded
        // and verified, so it stays saved even if verification reports -1. An exception here is
        // reported through ReportEventUtils, and the callback is not called.
        if (mainfest == null) {
            try {
                EffectsMainFestManager.aManager.saveGiftManifest(manifest);
                downloadAndVerifyGiftManifest(manifest, false, cbCheckFinishCallBack);
                UnifiedBridgeHelper.SendGiftManifestToRN(manifest);
            } catch (Exception e) {
                e.printStackTrace();
                ReportEventUtils.reportError(e);
            }
        } else {
            try {
                // Matching revisions report 0, with no download and no bridge send; any other
                // revision, higher or lower, is downloaded, verified and sent.
                if (mainfest.rev == manifest.rev) {
                    Logger.d(TAG, "rev same: " + mainfest.rev + ", " + manifest.rev);
                    if (cbCheckFinishCallBack != null) {
                        cbCheckFinishCallBack.func(0);
                    }
                } else {
                    Logger.d(TAG, "downloadAndVerifyGiftManifest: ");
                    downloadAndVerifyGiftManifest(manifest, false, cbCheckFinishCallBack);
                    UnifiedBridgeHelper.SendGiftManifestToRN(manifest);
                }
            } catch (Exception e) {
                // In this branch a failure reports -1, unlike the first-install branch.
                if (cbCheckFinishCallBack != null) {
                    cbCheckFinishCallBack.func(-1);
                }
            }
        }
    }

    private void downloadAndVerifyGiftManifest(GiftManifest mainfest, boolean bIgnoreLocalData, Action<Integer> cbCheckFinishCallBack) {
        // The download comes first so that the verify after it checks the fresh files;
        // bIgnoreLocalData is passed straight through.
        EffectsMainFestManager.aManager.downloadAndSaveGiftsManifestResource(mainfest, bIgnoreLocalData);
        Set<String> set = EffectsMainFestManager.aManager.verifyGiftDecorManifestData(mainfest);
        // A null set reports -1, and nothing is saved.
        if (set != null) {
            if (set.size() > 0) {
                // A non-empty first result gets one more verify with no new download in between,
                // and only an empty second result saves and reports 0: {a} then {} saves, while
                // {a} then {a} reports -1.
                Set<String> lastCheck = EffectsMainFestManager.aManager.verifyGiftDecorManifestData(mainfest);
                if (lastCheck.size() > 0) {
                    if (cbCheckFinishCallBack != null) {
                        cbCheckFinishCallBack.func(-1);
                    }
                } else {
                    EffectsMainFestManager.aManager.saveGiftManifest(mainfest);
                    if (cbCheckFinishCallBack != null) {
                        cbCheckFinishCallBack.func(0);
                    }
                }
            } else {
                // A clean first check saves at once.
                EffectsMainFestManager.aManager.saveGiftManifest(mainfest);
                if (cbCheckFinishCallBack != null) {
                    cbCheckFinishCallBack.func(0);
                }
            }
        } else {
            if (cbCheckFinishCallBack != null) {
                cbCheckFinishCallBack.func(-1);
            }
        }
    }

}
