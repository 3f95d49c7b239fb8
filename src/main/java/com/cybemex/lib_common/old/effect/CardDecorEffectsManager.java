/*
 * Keeps the card decoration manifest and its resources in step with the server through
 * EffectsMainFestManager.aManager, reporting 0 for success and -1 for failure through an optional
 * Action. refreshCardDecorManifest sends the stored version to ApiManager; a served manifest goes
 * to diffCheckCardDecorManifest, while a request error falls back to checking the local manifest's
 * resources. The isChecking flag keeps a second refresh from starting while one is in flight, so
 * each path has to clear it.
 */
package com.cybemex.lib_common.old.effect;

import com.garteria.PLog;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorManifest;
import com.mirezo.action.Action;

import java.util.Set;

class CardDecorEffectsManager {
    private static final String TAG = "CardDecorEffectsManager";
    /**
     * Set when a refresh starts and cleared once its callback finishes; calls made meanwhile
     * return at once without calling action.
     */
    private boolean isChecking = false;

    private boolean isChecking() {
        return isChecking;
    }

    private void setChecking(boolean checking) {
        isChecking = checking;
    }

    public CardDecorEffectsManager() {

    }

    public void refreshCardDecorManifest(Action<Integer> action) {
        if (isChecking()) {
            return;
        }
        setChecking(true);
        // Stored manifest version, sent to the server and also used below to decide whether a
        // retry happens.
        int rev = EffectsMainFestManager.aManager.getCardDecorVersion();
        ApiManager.GetCardDecorManifest(rev, (manifest, e) -> {
            if (e == null) {
                PLog.i(TAG, "Need Refreash All CardDecor Data");
                // A successful reply with no manifest reports nothing to action, though the flag
                // is still cleared.
                if (manifest != null) {
                    diffCheckCardDecorManifest(rev, manifest, action);
                }
            } else {
                PLog.i(TAG, "Need Check All CardDecor Data");
                CardDecorManifest localManifest = EffectsMainFestManager.aManager.getCardDecorManiFest();
                // With no local copy, clear the stored manifest and version and reset the flag.
                // A stored version is retried once from version 0; with none, -1 is reported.
                if (localManifest == null) {
                    PLog.i(TAG, "BAD Action");
                    EffectsMainFestManager.aManager.removeCardDecorManifest();
                    EffectsMainFestManager.aManager.removeCardDecorVersion();
                    // Cleared before the retry, or the recursive call would hit the isChecking
                    // guard and return at once.
                    setChecking(false);
                    if (rev != 0) {
                        refreshCardDecorManifest(action);
                    } else if (action != null) {
                        action.func(-1);
                    }
                    // Returning here keeps the final setChecking(false) from clearing the flag the
                    // retry has just set.
                    return;
                } else {
                    Set result = EffectsMainFestManager.aManager.verifyCardDecorManifestData(localManifest);
                    PLog.i(TAG, "CardDecor result " + result);
                    // A non-empty result means resources are missing, so they are downloaded and
                    // verified again, and the outcome is reported to action.
                    if (result != null && result.size() > 0) {
                        EffectsMainFestManager.aManager.downloadAndSaveCardDecorManifestResource(localManifest, false);
                        Set retry = EffectsMainFestManager.aManager.verifyCardDecorManifestData(localManifest);
                        if (retry != null && retry.size() > 0) {
                            if (action != null) {
                                action.func(-1);
                            }
                        } else {
                            // Stored through updateCardDecorManifest only once the second verify
                            // finds nothing missing.
                            EffectsMainFestManager.aManager.updateCardDecorManifest(localManifest);
                            if (action != null) {
                                action.func(0);
                            }
                        }
                    } else {
                        EffectsMainFestManager.aManager.updateCardDecorManifest(localManifest);
                        if (action != null) {
                            action.func(0);
                        }
                    }
                }
            }
            // Runs on every path except the no-local-copy branch, which clears the flag itself.
            setChecking(false);
        });
    }

    /**
     * Downloads the manifest's resources, then verifies them; any entry left in the verify result
     * reports -1 and nothing is saved, while an empty or null result saves the manifest and
     * reports 0. Exceptions propagate to the caller.
     */
    private void downloadAndVerifyCardDecorManifest(CardDecorManifest manifest, boolean force, Action<Integer> action) {
        EffectsMainFestManager.aManager.downloadAndSaveCardDecorManifestResource(manifest, force);
        Set result = EffectsMainFestManager.aManager.verifyCardDecorManifestData(manifest);
        PLog.i(TAG, "Card Decor Result " + result);
        if (result != null && result.size() > 0) {
            if (action != null) {
                action.func(-1);
            }
        } else {
            EffectsMainFestManager.aManager.saveCardDecorManifest(manifest);
            if (action != null) {
                action.func(0);
            }
        }
    }

    /**
     * With no local manifest, the server one's resources are fetched and it is saved once they
     * verify. With a local manifest, an equal rev reports 0 at once; otherwise resources are fetched.
     */
    private void diffCheckCardDecorManifest(int rev, CardDecorManifest manifest, Action<Integer> action) {
        CardDecorManifest local = null;
        local = EffectsMainFestManager.aManager.getCardDecorManiFest();
        if (local == null) {
            try {
                // An exception in this branch is logged and -1 is reported to action.
                downloadAndVerifyCardDecorManifest(manifest, false, action);
            } catch (Exception e) {
                e.printStackTrace();
                if (action != null) {
                    action.func(-1);
                }
            }
        } else {
            try {
                // Equal revisions mean the stored copy is current, so nothing is downloaded and 0
                // is reported.
                if (local.rev == manifest.rev) {
                    if (action != null) {
                        action.func(0);
                    }
                } else {
                    downloadAndVerifyCardDecorManifest(manifest, false, action);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (action != null) {
                    action.func(-1);
                }
            }
        }
    }

}
