package com.cybemex.lib_common.old.model.voice.model;

import com.garteria.transport.Transportable;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

/**
 * What the room socket hands the room activity when it opens: the enter reply and the engine
 * token, and whether the room is opened from the small window.
 */
public class VoiceToRoomBridgeBean implements Keepable, Transportable {
    public EnterRoomResult result;
    public boolean isFromSW;
    /**
     * Leave at once when the master seat can be handed over.
     */
    public boolean isNeedHandleOverMaster = false;
    public String enginToken;

    public VoiceToRoomBridgeBean(EnterRoomResult result, boolean isFromSW, String enginToken) {
        this.result = result;
        this.isFromSW = isFromSW;
        this.enginToken = enginToken;
    }
}
