/*
 * Keeps the locally stored emotion manifest and its downloaded resources in step with the server.
 * All storage goes through the shared `EffectsMainFestManager.aManager`. `refreshEmotionManifest`
 * and `refreshEmotionManifestForEmotions` share the non-volatile `isChecking` flag: it is set
 * before the asynchronous `ApiManager` request and cleared in its callback, so a call made while a
 * request is pending returns at once without invoking its action. Both refresh methods report
 * results through `Action<Integer>`, with 0 once every entry verifies and -1 on failure.
 * `queryEmotionManifest` works off the worker pool and returns the usable emotions. `getEmotion`
 * and `clearAllEmotionData` read and reset the manifest holder directly.
 */
package com.cybemex.lib_common.old.effect;

import android.text.TextUtils;
import android.util.Log;

import com.garteria.PLog;
import com.garteria.ThreadToolKit;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.mirezo.action.Action;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class EmotionEffectsManager {


    private static final String TAG = "EmotionEffectsManager";

    /**
     * Read and written from callers and from the API callback without synchronisation, so its
     * protection holds only if both run on the same thread.
     */
    private boolean isChecking = false;

    public EmotionEffectsManager() {
    }

    private boolean isChecking() {
        return isChecking;
    }

    private void setChecking(boolean checking) {
        isChecking = checking;
    }


    /**
     * The action is invoked only on some paths. It is skipped if a check is already running and if
     * the server returns no manifest.
     */
    public void refreshEmotionManifest(Action<Integer> action) {
        if (isChecking()) return;

        setChecking(true);

        // The stored version is sent so the server can compare it against its own. The same local
        // value is captured for the retry decision in the error branch.
        int version = EffectsMainFestManager.aManager.getEmotionVersion();

        ApiManager.GetEmotionManiFest(version, (maniFest, e) -> {
            if (e == null) {
                PLog.i(TAG, "Need Refreash All Emotion Data");
                if (maniFest != null) {
                    diffCheckEmotionManifest(version, maniFest, action);
                }
            } else {
                PLog.i(TAG, "Need Check All Emotion Data");
                // The request failed, so the stored manifest is checked instead. A non-empty set
                // from `verifyEmotionManifestData` lists entries whose resources are absent.
                EmotionManiFest old_manifest = EffectsMainFestManager.aManager.getEmotionManiFest();
                if (old_manifest != null) {
                    Set<String> set = EffectsMainFestManager.aManager.verifyEmotionManifestData(old_manifest);
                    PLog.i(TAG, "Emotion result " + set);
                    if (set != null && set.size() > 0) {
                        //try to fix it
                        EffectsMainFestManager.aManager.downloadAndSaveEmotionManifestResource(old_manifest, false);
                        // again
                        Set<String> missing = EffectsMainFestManager.aManager.verifyEmotionManifestData(old_manifest);
                        if (action != null) {
                            action.func(missing != null && missing.size() > 0 ? -1 : 0);
                        }
                    } else {
                        // already verified, update it
                        EffectsMainFestManager.aManager.updateEmotionManifest(old_manifest);
                        if (action != null) {
                            action.func(0);
                        }
                    }
                } else {
                    // 坏消息
                    PLog.i(TAG, "BAD Action");
                    //clear all and try again
                    EffectsMainFestManager.aManager.removeEmotionManifest();
                    EffectsMainFestManager.aManager.removeEmotionManifestVersion();

                    // The flag must be cleared before the recursive call, or the guard would
                    // return at once. The return skips the trailing setChecking(false), which
                    // would clear the flag set by the new request. A stored version is retried
                    // once from version 0 with the same action; with none, -1 is reported.
                    setChecking(false);
                    if (version != 0) {
                        refreshEmotionManifest(action);
                    } else if (action != null) {
                        action.func(-1);
                    }
                    return;
                }
            }
            setChecking(false);
        });
    }


    /**
     * Downloads without forcing and then verifies. The manifest is saved only when nothing is
     * missing, so a partial download leaves the stored copy as it was.
     */
    private void downloadAndVerifyEmotionManifest(EmotionManiFest maniFest, boolean forceDownload, Action<Integer> action) {
        EffectsMainFestManager.aManager.downloadAndSaveEmotionManifestResource(maniFest, forceDownload);
        Set<String> set = EffectsMainFestManager.aManager.verifyEmotionManifestData(maniFest);
        PLog.i(TAG, "Emotion Result " + set);
        if (set != null && set.size() > 0) {
            //验证未通过
            if (action != null) {
                action.func(-1);
            }
        } else {
            EffectsMainFestManager.aManager.saveEmotionManifest(maniFest);
            if (action != null) {
                action.func(0);
            }
        }
    }

    /**
     * A first install saves the new manifest before downloading, so it stays stored even when
     * verification later reports -1. An exception removes both manifest and version, so the next
     * request starts from nothing. An existing manifest is never removed here on failure.
     */
    private void diffCheckEmotionManifest(int version, EmotionManiFest maniFest, Action<Integer> action) {
        EmotionManiFest oldManiFest = EffectsMainFestManager.aManager.getEmotionManiFest();
        if (oldManiFest == null) {
            // the first time
            try {
                // 先本地保存 再去下载最新的
                EffectsMainFestManager.aManager.saveEmotionManifest(maniFest);
                downloadAndVerifyEmotionManifest(maniFest, false, action);
            } catch (Exception e) {
                e.printStackTrace();
                EffectsMainFestManager.aManager.removeEmotionManifest();
                EffectsMainFestManager.aManager.removeEmotionManifestVersion();
                if (action != null) {
                    action.func(-1);
                }
            }
        } else {
            try {
                // An equal version is verified; missing entries are downloaded and verified again.
                if (oldManiFest.version == maniFest.version) {
                    Set<String> set = EffectsMainFestManager.aManager.verifyEmotionManifestData(oldManiFest);
                    if (set != null && set.size() > 0) {
                        // Verification ran against the stored manifest, but the download and the
                        // save use the server copy of the same version.
                        downloadAndVerifyEmotionManifest(maniFest, false, action);
                    } else if (action != null) {
                        action.func(0);
                    }
                } else {
                    // we need again
                    downloadAndVerifyEmotionManifest(maniFest, false, action);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (action != null) {
                    action.func(-1);
                }
            }
        }
    }


    public void queryEmotionManifest(Action<List<EmotionManiFest.Emotion>> action) {
        // Runs on a worker thread, and `action` is invoked there too, so UI callers must switch
        // threads themselves. Null is delivered when no manifest is stored, when verification
        // returns null, or when an exception is thrown.
        ThreadToolKit.postIntoWorkerPool(() -> {
            EmotionManiFest manifest = EffectsMainFestManager.aManager.getEmotionManiFest();
            if (manifest != null) {
                try {
                    Set<String> verify_result = EffectsMainFestManager.aManager.verifyEmotionManifestData(manifest);
                    if (verify_result != null) {
                        List<EmotionManiFest.Emotion> list_result = new ArrayList<>();
                        // Keeps only emotions that passed verification and have a thumbnail. Each
                        // is returned as a new object, so callers cannot change the stored
                        // manifest through the list.
                        for (EmotionManiFest.Emotion emotion : manifest.data) {
                            if (!verify_result.contains(emotion.type)) {
                                if (!TextUtils.isEmpty(emotion.thumbnail)) {
                                    // The constructor gets the constants 2000 and 0 in two slots.
                                    // `new_game`, `duration` and `url_action` are copied
                                    // afterwards because the constructor does not take them.
                                    EmotionManiFest.Emotion emotionCopy = new EmotionManiFest.Emotion(emotion.type, emotion.mark, emotion.thumbnail, emotion.url, 2000, 0, emotion.scaleAndroid, emotion.vip_level, emotion.room_level, emotion.group, emotion.group_thumb);
                                    emotionCopy.new_game = emotion.new_game;
                                    emotionCopy.duration = emotion.duration;
                                    emotionCopy.url_action = emotion.url_action;
                                    list_result.add(emotionCopy);
                                }
                            }
                        }
                        if (action != null) {
                            action.func(list_result);
                        }
                        // Missing resources are fetched after the callback, so the list reflects
                        // the state before this download and later calls may return more entries.
                        EffectsMainFestManager.aManager.downloadAndSaveEmotionManifestResource(manifest, false);
                    } else {
                        EffectsMainFestManager.aManager.downloadAndSaveEmotionManifestResource(manifest, false);
                        if (action != null) {
                            action.func(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (action != null) {
                        action.func(null);
                    }
                }
            } else {
                if (action != null) {
                    action.func(null);
                }
            }
        });
    }

    /***
     * 检查Emotion 是否存在
     * @param result
     */
    public void refreshEmotionManifestForEmotions(Action<Integer> result) {
        // Contacts the server only when no manifest is stored. If one exists, the flag is cleared
        // at once and `result` is never invoked.
        if (isChecking()) return;
        setChecking(true);
        if (EffectsMainFestManager.aManager.getEmotionManiFest() == null) {
            Log.i(TAG, "RefreshEmotionManifestForEmotions: we don't find Manifest");
            int version = EffectsMainFestManager.aManager.getEmotionVersion();
            ApiManager.GetEmotionManiFest(version, (maniFest, e) -> {
                // On a request error, only the flag is cleared and `result` is not called.
                if (e == null) {
                    diffCheckEmotionManifest(version, maniFest, result);
                }
                setChecking(false);
            });
        } else {
            Log.i(TAG, "RefreshEmotionManifestForEmotions: we find Manifest");
            setChecking(false);
        }
    }

    public InputStream getInputStream(String type) {
        return EffectsMainFestManager.GetEmotionInputStream(type);
    }

    /**
     * Linear scan of the holder's manifest, returning the first entry whose type matches.
     * `TextUtils.equals` treats two nulls as equal. Returns null if there is no manifest, no data,
     * or no match.
     */
    public EmotionManiFest.Emotion getEmotion(String type) {
        EmotionManiFest manifest = EffectsMainFestManager.aManager.mEmotionManifestHolder.getManifestData();
        if (manifest != null && manifest.data != null) {
            for (EmotionManiFest.Emotion e : manifest.data) {
                if (TextUtils.equals(type, e.type)) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Drops the stored manifest, its version and the quick data together, so the next refresh
     * follows the first-install path in `diffCheckEmotionManifest`.
     */
    public void clearAllEmotionData() {
        EffectsMainFestManager.aManager.mEmotionManifestHolder.removeManifest();
        EffectsMainFestManager.aManager.mEmotionManifestHolder.removeVersion();
        EffectsMainFestManager.aManager.mEmotionManifestHolder.clearQuickData();
    }


}
