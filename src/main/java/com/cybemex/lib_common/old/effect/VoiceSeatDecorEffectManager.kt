/*
 * Fetches the seat decoration manifest with a GET that sends the locally held version. Overlapping
 * calls are blocked with isChecking, and attempts are counted in fetchTime to cap retries. A newer
 * version is saved and its resources downloaded. The same version triggers diffCheck, which clears
 * local decor and refetches when the held manifest has no seat_d_s. Each failure retries after
 * making sure an empty manifest is stored.
 */
package com.cybemex.lib_common.old.effect

import com.garteria.PLog
import com.cybemex.lib_common.old.effect.seat.VoiceSeatDecorationManifest
import com.cybemex.lib_tools.network.old.RequestTask
import com.cybemex.lib_tools.network.old.RequestTaskCallBack
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit

object VoiceSeatDecorEffectManager {

    private const val TAG: String = "SeatDecorEffectManager"


    /**
     * This flag is set while a request is in flight and cleared on every callback path.
     */
    private var isChecking = false

    /**
     * Counts finished attempts of both kinds and is never reset here, so the retry limits apply
     * across the object's whole lifetime.
     */
    private var fetchTime = 0

    fun refreshSeatDecorationManifest() {
        if (isChecking) {
            return
        }
        isChecking = true
        RequestTask.create()
            .isGet(true)
            .request("/room/audio/seat/decorations?au_dc_v=${EffectsMainFestManager.aManager.voiceSeatDecorVersion}")
            .action(object : RequestTaskCallBack {
                override fun onSuccess(response: String) {
                    var decorationManifest =
                        GsonTurnToolKit.turn(response, VoiceSeatDecorationManifest::class.java)
                    // A response that fails to parse is replaced by a default manifest, which then
                    // goes through the same version comparison.
                    if (decorationManifest == null) {
                        PLog.e(TAG, "$response" + "----voiceSeatDecoration parse error")
                        decorationManifest = VoiceSeatDecorationManifest()
                    }
                    // Cleared before diffCheck, whose retry would otherwise return at once.
                    isChecking = false
                    if (decorationManifest.au_dc_v == EffectsMainFestManager.aManager.voiceSeatDecorVersion) {
                        diffCheck()
                    } else {
                        EffectsMainFestManager.aManager.saveVoiceSeatManifest(
                            decorationManifest
                        )
                        EffectsMainFestManager.aManager.downloadAndSaveVoiceSeatManifestResource(
                            decorationManifest, false
                        )
                    }
                    // This runs after diffCheck, so diffCheck sees the count from before this
                    // attempt. From zero, the first two successes with missing seat_d_s refetch
                    // (counts 0 and 1), and the third (count 2) stops.
                    fetchTime++
                }

                override fun onFailed(code: Int, failed: String) {
                    dealWithError()
                }

                override fun onError(e: Exception) {
                    dealWithError()
                }
            })
            .build()
            .execute()
    }

    /**
     * The flag is cleared before the retry so the refresh is not rejected. From zero, failures
     * bring the count to 1 and 2 with a retry each time, and at 3 the retries stop.
     */
    private fun dealWithError() {
        isChecking = false
        fetchTime++
        if (EffectsMainFestManager.aManager.fmSeatDecorationManifest == null) {
            val manifest = VoiceSeatDecorationManifest()
            EffectsMainFestManager.aManager.saveVoiceSeatManifest(manifest)
        }
        if (fetchTime >= 3) {
            return
        }
        refreshSeatDecorationManifest()
    }

    private fun diffCheck() {
        // Nothing happens when the held manifest already has seat data.
        if (EffectsMainFestManager.aManager.voiceSeatDecorationManifest?.seat_d_s == null) {
            if (fetchTime >= 2) {
                return
            }
            EffectsMainFestManager.aManager.removeVoiceSeatDecor()
            refreshSeatDecorationManifest()
        }
    }
}
