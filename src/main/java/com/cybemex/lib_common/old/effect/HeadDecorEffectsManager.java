/*
 * Keeps the head-decor manifest in step with the server for a single instance.
 * refreshHeadDecorManifest fetches by the stored version. A reply with a null code goes to
 * diffCheckHeadDecorManifest, which reports 0 for an unchanged revision and otherwise hands off to
 * downloadAndVerifyHeadDecorManifest. A non-null code re-verifies the stored manifest instead. The
 * callback gets 0 on success and -1 on failure.
 */
package com.cybemex.lib_common.old.effect;

import com.garteria.PLog;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.mirezo.action.Action;

import java.util.Set;

/**
 * 头像特效
 */
class HeadDecorEffectsManager {

    private static final String TAG = "HeadDecorEffectsManager";

    /**
     * Belongs to each instance, unlike the gift manager's static flag, so separate instances do
     * not block each other.
     */
    private boolean isChecking = false;

    public HeadDecorEffectsManager() {}

    private boolean isChecking() {
        return isChecking;
    }

    private void setChecking(boolean checking) {
        isChecking = checking;
    }

    /// <summary>
    /// 查询HeadDecorManifest, 并且执行一次检查与更新
    /// </summary>
    public void refreshHeadDecorManifest(Action<Integer> cbCheckFinishCallBack) {

        // Returns without calling the callback while this instance has a refresh pending.
        if (isChecking()) {
            return;
        }

        setChecking(true);
        final int rev = EffectsMainFestManager.aManager.getHeadDecorVersion();
        ApiManager.GetHeadDecorManiFest(rev, (manifest, code) -> {
            // A null code sends the reply to the revision comparison; if the manifest is also
            // null, nothing is reported and only the flag is cleared.
            if (code == null) {
                PLog.i(TAG, "Need Refreash All HeadDecor Data");
                if (manifest != null) {
                    diffCheckHeadDecorManifest(rev, manifest, cbCheckFinishCallBack);
                }
            } else {
                PLog.i(TAG, "Need Check All HeadDecor Data");
                //验证数据
                HeadDecorManiFest item = EffectsMainFestManager.aManager.getHeadDecorManiFest();
                if (item != null) {
                    Set<String> set = EffectsMainFestManager.aManager.verifyHeadDecorManifestData(item);
                    PLog.i(TAG, "HeadDecor result " + set);
                    // When items are missing, they are downloaded and re-verified, and the
                    // callback receives the re-verification result.
                    if (set != null && set.size() > 0) {
                        //下载并验证
                        EffectsMainFestManager.aManager.downloadAndSaveHeadDecorManifestResource(item, false);
                        Set<String> missing = EffectsMainFestManager.aManager.verifyHeadDecorManifestData(item);
                        if (cbCheckFinishCallBack != null) {
                            cbCheckFinishCallBack.func(missing != null && missing.size() > 0 ? -1 : 0);
                        }
                    } else {
                        // A clean check stores the same manifest object again through
                        // updateHeadDecorManifest and reports 0.
                        EffectsMainFestManager.aManager.updateHeadDecorManifest(item);
                        if (cbCheckFinishCallBack != null) {
                            cbCheckFinishCallBack.func(0);
                        }
                    }
                } else {
                    //那么就更新到首次版本的状态
                    PLog.i(TAG, "BAD Action");
                    // No local manifest: clears the manifest and version, resets the flag so the
                    // restart is accepted, and retries once from version 0 with the same callback;
                    // with no stored version, -1 is reported instead. The return skips the clear
                    // below, so the flag stays set for the restarted fetch.
                    EffectsMainFestManager.aManager.removeHeadDecorManifest();
                    EffectsMainFestManager.aManager.removeHeadDecorVersion();
                    isChecking = false;
                    if (rev != 0) {
                        refreshHeadDecorManifest(cbCheckFinishCallBack);
                    } else if (cbCheckFinishCallBack != null) {
                        cbCheckFinishCallBack.func(-1);
                    }
                    return;
                }
            }
            // Reached by every path except the restart branch, including the null-manifest case
            // above.
            setChecking(false);
        });
    }


    private void downloadAndVerifyHeadDecorManifest(HeadDecorManiFest headdecor, boolean bIgnoreLocalData, Action<Integer> cbCheckFinishCallBack) {
        EffectsMainFestManager.aManager.downloadAndSaveHeadDecorManifestResource(headdecor, bIgnoreLocalData);
        Set<String> set = EffectsMainFestManager.aManager.verifyHeadDecorManifestData(headdecor);
        PLog.i(TAG, "Head Decor Result " + set);
        // A null set takes the else branch and counts as success, so the manifest is saved and 0
        // reported; only a non-empty set fails. Unlike the gift flow, there is no second verify.
        if (set != null && set.size() > 0) {
            if (cbCheckFinishCallBack != null) {
                cbCheckFinishCallBack.func(-1);
            }
        } else {
            EffectsMainFestManager.aManager.saveHeadDecorManifest(headdecor);
            if (cbCheckFinishCallBack != null) {
                cbCheckFinishCallBack.func(0);
            }
        }
    }


    private void diffCheckHeadDecorManifest(int rev, HeadDecorManiFest manifest, Action<Integer> cbCheckFinishCallBack) {
        HeadDecorManiFest headdecor = EffectsMainFestManager.aManager.getHeadDecorManiFest();
        if (headdecor == null) {
            //没有缓存数据   那么就帮他更新到最新 ~~
            try {
                // Saved by downloadAndVerifyHeadDecorManifest only once its resources verify, so a
                // failed download leaves no revision behind and the next refresh fetches again.
                downloadAndVerifyHeadDecorManifest(manifest, false, cbCheckFinishCallBack);
            } catch (Exception e) {
                // An exception from the download or verify becomes -1, so the caller still gets a
                // result.
                e.printStackTrace();
                if (cbCheckFinishCallBack != null) {
                    cbCheckFinishCallBack.func(-1);
                }
            }
        } else {
            try {
                // Equal revisions report 0 without touching resources; any difference, in either
                // direction, downloads and verifies the fetched manifest.
                if (headdecor.rev == manifest.rev) {
                    if (cbCheckFinishCallBack != null) {
                        cbCheckFinishCallBack.func(0);
                    }
                } else {
                    downloadAndVerifyHeadDecorManifest(manifest, false, cbCheckFinishCallBack);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cbCheckFinishCallBack != null) {
                    cbCheckFinishCallBack.func(-1);
                }
            }
        }
    }


}
