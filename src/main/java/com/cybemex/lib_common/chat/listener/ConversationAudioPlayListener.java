/*
 * Callbacks for when audio playback of a message, keyed by client id, starts and finishes.
 */
package com.cybemex.lib_common.chat.listener;

public interface ConversationAudioPlayListener {
    void onStartAudioPlay(String clientId);

    void onFinishAudioPlay(String clientId);
}
