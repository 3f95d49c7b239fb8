/*
 * Keeps the stored room head decoration manifest in step with the server. A refresh asks
 * ApiManager for the manifest at the stored revision. On success the remote manifest's rev is
 * compared with the local one, and on a difference its resources are downloaded, verified and
 * saved. On an error the stored manifest is re-verified and repaired. The isChecking flag lets
 * only one refresh run at a time, and actionResult receives 0 for success or -1 for failure.
 */
package com.cybemex.lib_common.old.effect.roomheaddecor;

import com.garteria.PLog;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.mirezo.action.Action;

import java.util.Set;

public class RoomHeadDecorEffectsManager {

    private static final String TAG = "RoomHeadDecorEffectsManager";

    /**
     * Set when a refresh starts and cleared when its API callback completes.
     */
    private boolean isChecking = false;

    ///////////////////////////////////////////////////////////////////////////
    // Public
    ///////////////////////////////////////////////////////////////////////////

    public void refreshRoomHeadDecorManifest(Action<Integer> actionResult) {
        // A call made while a refresh is running returns at once and never invokes its
        // actionResult.
        if (isChecking()) {
            return;
        }
        setChecking(true);
        final int localRevision = EffectsMainFestManager.aManager.getRoomHeadDecorVersion();
        //each Refresh get Manifest,check if need check resource
        ApiManager.GetRoomHeadDecorManiFest(localRevision, (fest, e) -> {
            // A null error means the server answered; if fest is then null, nothing is reported to
            // actionResult, but the guard is still cleared below.
            if (e == null) {
                //need refresh all
                PLog.i(TAG, "Need Refreash All RoomHeadDecor Data");
                if (fest != null) {
                    diffCheckRoomHeadDecorManifest(localRevision, fest, actionResult);
                }
            } else {
                // On an API error there is no remote manifest, so the stored one is checked
                // instead.
                PLog.i(TAG, "Need Check All RoomHeadDecor Data");
                final RoomHeadDecorManiFest localRoomHeadDecorManiFest = EffectsMainFestManager.aManager.getRoomHeadDecorManiFest();
                // The guard is cleared and -1 is reported to actionResult.
                // It returns before the setChecking(false) below.
                if (localRoomHeadDecorManiFest == null) {
                    PLog.i(TAG, "BAD Action");
                    EffectsMainFestManager.aManager.removeRoomHeadDecorManifest();
                    EffectsMainFestManager.aManager.removeRoomHeadDecorVersion();
                    setChecking(false);
                    if (actionResult != null) {
                        actionResult.func(-1);
                    }
                    return;
                }
                // Yields the entries that failed verification; null or empty means the stored
                // resources are complete.
                final Set<String> result = EffectsMainFestManager.aManager.verifyRoomHeadDecorManifestData(localRoomHeadDecorManiFest);
                PLog.i(TAG, "RoomHeadDecor result " + result);
                if (result == null || result.size() <= 0) {
                    // The verified manifest is written back before 0 is reported.
                    EffectsMainFestManager.aManager.updateRoomHeadDecorManifest(localRoomHeadDecorManiFest);
                    if (actionResult != null) {
                        actionResult.func(0);
                    }
                } else {
                    // Failed entries are downloaded and checked again. The second result decides
                    // whether 0 or -1 is reported to actionResult.
                    EffectsMainFestManager.aManager.downloadAndSaveRoomHeadDecorManifestResource(localRoomHeadDecorManiFest, false);
                    final Set<String> retryResult = EffectsMainFestManager.aManager.verifyRoomHeadDecorManifestData(localRoomHeadDecorManiFest);
                    if (actionResult != null) {
                        actionResult.func(retryResult == null || retryResult.size() <= 0 ? 0 : -1);
                    }
                }
            }
            // Clears the guard for every outcome except the missing-local-manifest branch, which
            // clears it itself before returning.
            setChecking(false);
        });

    }

    ///////////////////////////////////////////////////////////////////////////
    // Private
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 下载里面的资源
     *         0   success
     *         -1  failed
     */
    private void downloadAndVerifyRoomHeadDecorManifest(RoomHeadDecorManiFest remoteRoomHeadDecorManiFest, boolean download, Action<Integer> actionResult) {
        // Downloads the manifest's resources, then verifies them. The manifest is saved and 0
        // reported only when verification returns no entries; otherwise -1 is reported and this
        // method does not save the manifest.
        EffectsMainFestManager.aManager.downloadAndSaveRoomHeadDecorManifestResource(remoteRoomHeadDecorManiFest, download);
        final Set<String> result = EffectsMainFestManager.aManager.verifyRoomHeadDecorManifestData(remoteRoomHeadDecorManiFest);
        PLog.i(TAG, "Head Decor Result " + result);
        if (result != null && result.size() > 0) {
            if (actionResult != null) {
                actionResult.func(-1);
            }
        } else {
            EffectsMainFestManager.aManager.saveRoomHeadDecorManifest(remoteRoomHeadDecorManiFest);
            if (actionResult != null) {
                actionResult.func(0);
            }
        }
    }

    /**
     * 版本相同，不需要再下资源
     * 反之要下载新资源
     *
     */
    private void diffCheckRoomHeadDecorManifest(final int localVersion, final RoomHeadDecorManiFest remoteRoomHeadDecorManifest, Action<Integer> actionResult) {

        // With no local manifest, the remote one is saved only once its resources verify. On an
        // exception -1 is reported.
        final RoomHeadDecorManiFest localRoomHeadDecorManiFest = EffectsMainFestManager.aManager.getRoomHeadDecorManiFest();
        if (localRoomHeadDecorManiFest == null) {
            //local ==> no fest
            //need download resource
            try {
                downloadAndVerifyRoomHeadDecorManifest(remoteRoomHeadDecorManifest, false, actionResult);
            } catch (Exception e) {
                e.printStackTrace();
                if (actionResult != null) {
                    actionResult.func(-1);
                }
            }
        } else {
            try {
                // Equal revisions report 0 without touching resources; for example, local rev 5
                // and remote rev 5 skip the download, while remote rev 6 triggers it. The value
                // compared is the stored manifest's rev field.
                if (localRoomHeadDecorManiFest.rev == remoteRoomHeadDecorManifest.rev) {
                    // DO NOT NEED TO REFRESH
                    if (actionResult != null) {
                        actionResult.func(0);
                    }
                } else {
                    //NEED DOWNLOAD RESOURCE
                    downloadAndVerifyRoomHeadDecorManifest(remoteRoomHeadDecorManifest, false, actionResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (actionResult != null) {
                    actionResult.func(-1);
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Setter && Getter
    ///////////////////////////////////////////////////////////////////////////

    private boolean isChecking() {
        return isChecking;
    }

    private void setChecking(boolean checking) {
        isChecking = checking;
    }

}
