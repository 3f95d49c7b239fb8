/*
 * Keeps the stored entrance-effect manifest and its resources in step with the server. A refresh
 * sends the stored version. A newer manifest is saved and its resources are downloaded, while a
 * matching, empty or failed reply leads to checking the stored data and downloading again if
 * anything is reported. An isChecking flag blocks overlapping refreshes, a generation counter lets
 * only the latest refresh clear that flag, and fetchTime limits retries after a missing stored
 * manifest.
 */
package com.cybemex.lib_common.old.effect.entereffect;

import com.garteria.PLog;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.mirezo.action.Action;

import java.io.InputStream;
import java.util.Set;

public class EnterEffectsManager {

    private static final String TAG = "EnterEffectsManager";

    private boolean isChecking = false;
    private int fetchTime = 0;
    /**
     * Each refresh takes a new number, and a callback clears isChecking only if no later refresh
     * has started; e.g. refresh 1 retries as refresh 2 inside its callback, so refresh 1's finally
     * sees 1 != 2 and leaves the flag to refresh 2.
     */
    private int refreshGeneration = 0;

    public EnterEffectsManager() {
    }

    private boolean isChecking() {
        return isChecking;
    }

    private void setChecking(boolean checking) {
        isChecking = checking;
    }

    /**
     * Allows the single retry in verifyManifest to happen again.
     */
    public void resetFetchTime() {
        this.fetchTime = 0;
    }

    public void refreshEnterEffectManifest(Action<Integer> action) {
        if (isChecking()) return;
        setChecking(true);
        final int generation = ++refreshGeneration;
        final int version = EffectsMainFestManager.aManager.getEnterEffectVersion();
        ApiManager.GetEnterEffectManifest(version, (bean, ex) -> {
            try {
                // Exceptions reaching this level are only printed.
                if (ex == null) {
                    PLog.i(TAG, "Need Refreash All EnterEffect Data");
                    if (bean != null) {
                        diffCheckManifest(version, bean, action);
                    } else {
                        verifyManifest(action);
                    }
                } else {
                    verifyManifest(action);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (generation == refreshGeneration) {
                    setChecking(false);
                }
            }
        });
    }

    private void verifyManifest(Action<Integer> action) {
        PLog.i(TAG, "Need Check All EnterEffect Data");
        EnterEffectManifestBean bean = EffectsMainFestManager.aManager.getEnterEffectManiFest();
        if (bean != null) {
            Set<?> result = EffectsMainFestManager.aManager.verifyEnterEffectManifestData(bean);
            PLog.i(TAG, "EnterEffect result " + result);
            // A non-empty result starts a new download and calls no action here; a null or empty
            // result reports 0.
            if (result != null && result.size() > 0) {
                EffectsMainFestManager.aManager.downloadAndSaveEnterEffectManifestResource(bean, false);
            } else {
                if (action != null) {
                    action.func(0);
                }
            }
        } else {
            PLog.i(TAG, "BAD Action");
            EffectsMainFestManager.aManager.removeEnterEffectManifest();
            EffectsMainFestManager.aManager.removeEnterEffectVersion();
            setChecking(false);
            // With no stored manifest, the stored data is cleared and one retry is made with no
            // action: the first failure raises fetchTime to 1 and retries, and the second raises
            // it to 2 and stops. Checking is cleared first so the guard does not block the retry.
            if (++fetchTime >= 2) return;
            refreshEnterEffectManifest(null);
        }
    }


    private void diffCheckManifest(int version, EnterEffectManifestBean bean, Action<Integer> action) {
        try {
            // A matching revision means the stored manifest is current, so only its resources are
            // verified; any other revision replaces it.
            if (version == bean.rev) {
                verifyManifest(action);
            } else {
                EffectsMainFestManager.aManager.saveEnterEffectManifest(bean);
                EffectsMainFestManager.aManager.downloadAndSaveEnterEffectManifestResource(bean, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (action != null) {
                action.func(-1);
            }
        }
    }


    public InputStream getInputStream(String url) {
        return EffectsMainFestManager.GetEnterEffectImageInputStream(url);
    }

}
