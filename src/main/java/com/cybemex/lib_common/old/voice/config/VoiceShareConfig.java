package com.cybemex.lib_common.old.voice.config;

/**
 * Share settings of the current voice room, created with the room's config.
 */
public class VoiceShareConfig {

    public static VoiceShareConfig create() {
        return new VoiceShareConfig();
    }
}
