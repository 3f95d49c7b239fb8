package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

/**
 * A friend request received in the room, and whether it was answered.
 */
public class VoiceAddFriendBean implements Keepable {
    public String id;
    public boolean isHandle;

    public VoiceAddFriendBean(String id, boolean isHandle) {
        this.id = id;
        this.isHandle = isHandle;
    }
}
