/*
 * Keeps the mic-decor manifest in step with the server for a single instance, with the same flow
 * as the head-decor manager. refreshMicDecorManifest fetches by the stored version. A reply with a
 * null code goes to diffCheckMicDecorManifest, which downloads and verifies through
 * downloadAndVerifyMicDecorManifest only when the revision differs. A non-null code re-checks the
 * stored manifest. The callback gets 0 when resources verify and -1 otherwise.
 */
package com.cybemex.lib_common.old.effect;

import com.garteria.PLog;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import com.mirezo.action.Action;

import java.util.Set;

/**
 * Mic decorates 麦位外派
 */
class MicDecorEffectsManager {
    private static final String TAG = "MicDecorEffectsManager";
    /**
     * This guard belongs to each instance and is separate from the gift and head-decor flags, so
     * it only stops overlapping mic-decor refreshes.
     */
    private boolean isChecking = false;

    public MicDecorEffectsManager() {}

    private boolean isChecking() {
        return isChecking;
    }

    private void setChecking(boolean checking) {
        isChecking = checking;
    }

    /// 查询MicDecorManifest, 并且执行一次检查与更新
    public void refreshMicDecorManifest(Action<Integer> cbCheckFinishCallBack) {

        // Returns at once while a refresh on this instance is pending, and the callback is not
        // called.
        if (isChecking()) {
            return;
        }

        setChecking(true);
        final int rev = EffectsMainFestManager.aManager.getMicDecorVersion();
        ApiManager.GetMicDecorManifest(rev, (manifest, code) -> {
            // A null code leads to the revision comparison; a null manifest with it produces no
            // callback, and only the flag is cleared.
            if (code == null) {
                PLog.i(TAG, "Need Refreash All MicDecor Data");
                if (manifest != null) {
                    diffCheckMicDecorManifest(rev, manifest, cbCheckFinishCallBack);
                }
            } else {
                PLog.i(TAG, "Need Check All MicDecor Data");
                //验证数据
                MicDecorManifest item = EffectsMainFestManager.aManager.getMicDecorManiFest();
                if (item != null) {
                    Set<String> set = EffectsMainFestManager.aManager.verifyMicDecorManifestData(item);
                    PLog.i(TAG, "MicDecor result " + set);
                    // When items are missing, they are downloaded and re-verified, and the
                    // callback receives the re-verification result.
                    if (set != null && set.size() > 0) {
                        //下载并验证
                        EffectsMainFestManager.aManager.downloadAndSaveMicDecorManifestResource(item, false);
                        Set<String> missing = EffectsMainFestManager.aManager.verifyMicDecorManifestData(item);
                        if (cbCheckFinishCallBack != null) {
                            cbCheckFinishCallBack.func(missing != null && missing.size() > 0 ? -1 : 0);
                        }
                    } else {
                        // When nothing is missing, the stored manifest is written back unchanged
                        // and 0 is reported.
                        EffectsMainFestManager.aManager.updateMicDecorManifest(item);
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
                    EffectsMainFestManager.aManager.removeMicDecorManifest();
                    EffectsMainFestManager.aManager.removeMicDecorVersion();
                    isChecking = false;
                    if (rev != 0) {
                        refreshMicDecorManifest(cbCheckFinishCallBack);
                    } else if (cbCheckFinishCallBack != null) {
                        cbCheckFinishCallBack.func(-1);
                    }
                    return;
                }
            }
            // Clears the flag for every path except the restart branch, which returns early.
            setChecking(false);
        });
    }


    private void downloadAndVerifyMicDecorManifest(MicDecorManifest micdecor, boolean bIgnoreLocalData, Action<Integer> cbCheckFinishCallBack) {
        EffectsMainFestManager.aManager.downloadAndSaveMicDecorManifestResource(micdecor, bIgnoreLocalData);
        Set<String> set = EffectsMainFestManager.aManager.verifyMicDecorManifestData(micdecor);
        PLog.i(TAG, "Mic Decor Result " + set);
        // A null verify result counts as success here, so the manifest is saved and 0 reported;
        // only a non-empty set of missing items gives -1.
        if (set != null && set.size() > 0) {
            if (cbCheckFinishCallBack != null) {
                cbCheckFinishCallBack.func(-1);
            }
        } else {
            EffectsMainFestManager.aManager.saveMicDecorManifest(micdecor);
            if (cbCheckFinishCallBack != null) {
                cbCheckFinishCallBack.func(0);
            }
        }
    }


    private void diffCheckMicDecorManifest(int rev, MicDecorManifest manifest, Action<Integer> cbCheckFinishCallBack) {
        MicDecorManifest micdecor = EffectsMainFestManager.aManager.getMicDecorManiFest();
        if (micdecor == null) {
            //没有缓存数据   那么就帮他更新到最新 ~~
            try {
                // Saved by downloadAndVerifyMicDecorManifest only once its resources verify, so a
                // failed download leaves no revision behind and the next refresh fetches again.
                downloadAndVerifyMicDecorManifest(manifest, false, cbCheckFinishCallBack);
            } catch (Exception e) {
                // Turns any failure in the download or verify into -1, so the caller is still
                // answered.
                e.printStackTrace();
                if (cbCheckFinishCallBack != null) {
                    cbCheckFinishCallBack.func(-1);
                }
            }
        } else {
            try {
                // Matching revisions skip the download entirely and report 0; a revision that
                // differs either way is downloaded and verified.
                if (micdecor.rev == manifest.rev) {
                    if (cbCheckFinishCallBack != null) {
                        cbCheckFinishCallBack.func(0);
                    }
                } else {
                    downloadAndVerifyMicDecorManifest(manifest, false, cbCheckFinishCallBack);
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
