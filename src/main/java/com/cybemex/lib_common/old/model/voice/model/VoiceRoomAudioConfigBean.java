/*
 * Pairs a room id with its media server settings.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

public class VoiceRoomAudioConfigBean implements Keepable {
    public String roomId;
    public EnterRoomResult.RoomServerMessage mediaServer;

    /**
     * Creating the server message up front means mediaServer is non-null right after construction,
     * so callers can fill its fields directly.
     */
    public VoiceRoomAudioConfigBean() {
        this.mediaServer = new EnterRoomResult.RoomServerMessage();
    }

    @Override
    public String toString() {
        return "VoiceRoomAudioConfigBean{" +
                "roomId='" + roomId + '\'' +
                ", mediaServer=" + mediaServer +
                '}';
    }
}
