/*
 * Keeps a message-decoration manifest current and answers lookups from it. It uses a holder taken
 * from EffectsMainFestManager.aManager by bindHolder, which must run before the other methods
 * because each of them dereferences mHolder. refreshMsgDecorManifest asks ApiManager for the
 * manifest from the stored version. A returned manifest goes to diffCheckManifest, while an error
 * or a null result falls back to beginCheck on the cached copy. Both paths report 0 for success or
 * -1 for failure through the optional Action, and the isChecking flag drops overlapping refreshes.
 */
package com.cybemex.lib_common.old.effect;

import android.text.TextUtils;

import com.garteria.PLog;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.effect.manifest.MsgDecorManifestHolder;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;
import com.mirezo.action.Action;

import java.io.InputStream;
import java.util.Set;

/**
 * 文字装饰
 */

class MsgDecorEffectsManager {

    private static final String TAG = "MsgDecorEffectsManager";

    private MsgDecorManifestHolder mHolder;

    /**
     * Set when a refresh starts and cleared once its result is handled; while it is true,
     * refreshMsgDecorManifest returns at once and the caller's action is never invoked.
     */
    private boolean isChecking = false;

    public MsgDecorEffectsManager() {

    }

    public void bindHolder() {
        // Must run before any other method, otherwise mHolder is null.
        mHolder = EffectsMainFestManager.aManager.mMsgDecorManifestHolder;
    }

    private boolean isChecking() {
        return this.isChecking;
    }

    private void setChecking(boolean isChecking) {
        this.isChecking = isChecking;
    }

    /**
     * Checks the cached manifest when the remote one can't be used. With no cached manifest, the
     * stored version and manifest are cleared, and the flag is reset so the nested refresh is not
     * stopped by the isChecking guard. The refresh is retried once from version 0 when a version
     * was stored; otherwise -1 is reported.
     */
    private void beginCheck(Action<Integer> action) {
        MsgDecorManiFest localManifest = mHolder.getManifestData();
        if (localManifest == null) {
            boolean hadVersion = mHolder.getVersion() != 0;
            mHolder.removeVersion();
            mHolder.removeManifest();
            setChecking(false);
            if (hadVersion) {
                refreshMsgDecorManifest(action);
            } else if (action != null) {
                action.func(-1);
            }
        } else {
            // A null or empty result from verifyManifest counts as success, matching
            // downloadAndVerifyHeadDecorManifest.
            Set<String> messages = mHolder.verifyManifest(localManifest);
            if (messages == null || messages.size() == 0) {
                mHolder.updateManifest(localManifest);
                if (action != null) {
                    action.func(0);
                }
            } else {
                // Resources are downloaded once and verified again; a second failure reports -1
                // with no further retry.
                mHolder.downloadManifestResource(localManifest, false);
                messages = mHolder.verifyManifest(localManifest);
                if (messages == null || messages.size() == 0) {
                    mHolder.updateManifest(localManifest);
                    if (action != null) {
                        action.func(0);
                    }
                } else if (action != null) {
                    action.func(-1);
                }
            }
            // Cleared only after the action has run, so a refresh requested from inside that
            // action is dropped by the guard.
            setChecking(false);
        }
    }

    public void refreshMsgDecorManifest(Action<Integer> action) {
        if (isChecking()) return;
        setChecking(true);
        // The version is whatever the holder stores, which is 0 after beginCheck has removed it.
        ApiManager.GetMsgDecorManiFest(mHolder.getVersion(), (fest, e) -> {
            if (e != null) {
                beginCheck(action);
            } else {
                if (fest != null) {
                    diffCheckManifest(fest.rev, fest, action);
                    // The action has already been called inside diffCheckManifest, so, as in
                    // beginCheck, a refresh started from that callback is ignored.
                    setChecking(false);
                } else {
                    beginCheck(action);
                }
            }
        });
    }

    /**
     * Returns null for a null or empty type or when no manifest is cached; otherwise the
     * manifest's own find decides.
     */
    public MsgDecorManiFest.MsgDecorManiFestItem findItem(String type) {
        if (TextUtils.isEmpty(type)) return null;
        MsgDecorManiFest localManifest = mHolder.getManifestData();
        if (localManifest != null) {
            return localManifest.find(type);
        }
        return null;
    }

    private void diffCheckManifest(int rev, MsgDecorManiFest fest, Action<Integer> action) {
        MsgDecorManiFest localManifest = mHolder.getManifestData();
        // With no cached manifest, the remote one is saved only once its resources verify.
        if (localManifest == null) {
            try {
                downloadAndVerifyHeadDecorManifest(fest, false, action);
            } catch (Exception e) {
                e.printStackTrace();
                if (action != null) {
                    action.func(-1);
                }
            }
        } else {
            try {
                // Only the rev is compared: local 5 and remote 5 report 0 without downloading,
                // while remote 6, or even 4, triggers a download.
                if (localManifest.rev == fest.rev) {
                    if (action != null) {
                        action.func(0);
                    }
                } else {
                    downloadAndVerifyHeadDecorManifest(fest, false, action);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (action != null) {
                    action.func(-1);
                }
            }
        }
    }


    /**
     * The manifest is saved only when verification reports no messages, so a failed download
     * leaves the cached manifest as it was. This path saves through saveManifest, while
     * beginCheck's cached path uses updateManifest.
     */
    private void downloadAndVerifyHeadDecorManifest(MsgDecorManiFest manifest, boolean isLocal, Action<Integer> action) {
        mHolder.downloadManifestResource(manifest, isLocal);
        Set<String> messages = mHolder.verifyManifest(manifest);
        PLog.i(TAG, "Msg Decor Result " + messages);
        if (messages != null && messages.size() > 0) {
            if (action != null) {
                action.func(-1);
            }
        } else {
            mHolder.saveManifest(manifest);
            if (action != null) {
                action.func(0);
            }
        }
    }

    public InputStream getInputStream(String key) {
        return mHolder.getInputStream(key);
    }
}
