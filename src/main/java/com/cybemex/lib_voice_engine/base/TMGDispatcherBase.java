/*
 * A contract for receiving an ITMGContext main event type together with its Intent payload in one
 * OnEvent call.
 */
package com.cybemex.lib_voice_engine.base;

import android.content.Intent;

import com.gme.TMG.ITMGContext;

public interface TMGDispatcherBase {
    public void OnEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE eventType,
                        Intent data);
}
