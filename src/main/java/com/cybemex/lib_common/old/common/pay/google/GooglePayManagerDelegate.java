/*
 * Runs purchase checks one at a time through a single GooglePayManager. A check goes ahead only on
 * the main thread, for a logged-in user who is not a tourist and has both an id and a token. A
 * check that arrives while the manager is busy waits in mCache: foreground checks go to the head
 * and background checks to the tail. When a check ends, the observer's onCheckingEnd replays the
 * head entry through the same gate. destroy() empties the queue before destroying the manager.
 */
package com.cybemex.lib_common.old.common.pay.google;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.cybemex.lib_common.old.utils.Utils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.orhanobut.logger.Logger;
import com.mirezo.action.Destroyable;

import java.util.ArrayList;
import java.util.List;

public class GooglePayManagerDelegate implements Destroyable {
    private static final String TAG = "GooglePayManager";

    private GooglePayManager mGooglePayManager;
    private List<GooglePayManager.CheckConfig> mCache = new ArrayList<>();
    /**
     * Copied into each native check when the check is built, so updateBackGround affects only
     * later native checks; React checks ignore it and are always foreground, so they jump ahead of
     * queued background checks.
     */
    private boolean background = true;

    public GooglePayManagerDelegate(Activity context) {
        mGooglePayManager = new GooglePayManager(context, new GooglePayManager.CheckingObserver() {
            @Override
            public void onCheckingStart() {
                Logger.d(TAG, "onCheckingStart");
            }

            @Override
            public void onCheckingEnd() {
                Logger.d(TAG, "onCheckingEnd");
                postCheckConfigFromCache();
            }
        });
    }

    public void startCheckForNative() {
        startCheckConfig(new GooglePayManager.CheckConfig().setForReact(false).setBackGround(background));
    }

    public void startCheckForReact() {
        startCheckConfig(new GooglePayManager.CheckConfig().setForReact(true).setBackGround(false));
    }

    public void updateBackGround(boolean background) {
        this.background = background;
        Logger.d(TAG, "update background " + background);
    }

    private void startCheckConfig(GooglePayManager.CheckConfig config) {
        if (config == null) {
            return;
        }
        // A call from off the main thread drops the config rather than queueing it. This also
        // applies to a config replayed from onCheckingEnd, which has already been removed from the
        // cache.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            Logger.d(TAG, "not in ui so,return");
            return;
        }
        String userId = GlobalUserState.getGlobalState().getUserId();
        String mkToken = GlobalUserState.getGlobalState().getToken();
        if (GlobalUserState.getGlobalState().isTourist() || Utils.checkUserIdIsTourist(userId)) {
            return;
        } else {
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mkToken)) {
                return;
            }
        }
        if (mGooglePayManager.isChecking()) {
            Logger.d(TAG, Thread.currentThread().getName() + " pay is checking,so put it into cache");
            // Example: with the cache at [bgA], a foreground F gives [F, bgA], and a later
            // background bgB gives [F, bgA, bgB].
            if (!config.isBackGround()) {
                mCache.add(0, config);
            } else {
                mCache.add(config);
            }

        } else {
            Logger.d(TAG, "ready to check");
            mGooglePayManager.startCheck(userId, mkToken, config);
        }
    }

    private void postCheckConfigFromCache() {
        if (mCache.isEmpty()) {
            return;
        }
        // Only one entry is replayed per finished check; if the manager is checking again by then,
        // startCheckConfig puts the entry back into the cache.
        GooglePayManager.CheckConfig config = mCache.remove(0);
        Logger.d(TAG, Thread.currentThread().getName() + " post a checkconfig from cache");
        startCheckConfig(config);
    }

    public void clearCache() {
        this.mCache.clear();
    }

    @Override
    public void destroy() {
        clearCache();
        mGooglePayManager.destroy();
    }

    public static class CheckEvent {

    }
}
