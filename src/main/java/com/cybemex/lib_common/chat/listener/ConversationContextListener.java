/*
 * Callbacks for conversation actions: entering a room, and sending text, recorded audio, retried
 * messages, or pictures from storage or the camera.
 */
package com.cybemex.lib_common.chat.listener;

import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;

public interface ConversationContextListener {

    void onEnterRoom(String activityName, String roomId, String extra);

    void onSendTextMessage(String text);

    void onSendAudio(String capturePath, String audioMp3Name, long duration);

    void onReSendMessage(ConversationMsgWrapper msg);

    void onSendPictureFromStorage();

    void onSendPictureFromCamera();
}
