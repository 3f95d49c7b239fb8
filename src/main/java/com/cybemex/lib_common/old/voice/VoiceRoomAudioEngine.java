/*
 * Wraps the GmeEngineManager obtained from GmeEngineManager.getInstance for the given context and
 * hands it out unchanged through getEngine.
 */
package com.cybemex.lib_common.old.voice;

import android.content.Context;

import com.cybemex.lib_voice_engine.GmeEngineManager;

public class VoiceRoomAudioEngine {
    private final GmeEngineManager gmeEngineManager;

    public VoiceRoomAudioEngine(Context context) {
        gmeEngineManager = GmeEngineManager.getInstance(context);
    }

    public GmeEngineManager getEngine() {
        return gmeEngineManager;
    }
}
