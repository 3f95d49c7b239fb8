/*
 * Wraps a list of EnterRoomResult.EnterRoomUserItem entries in users, with no logic.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

import java.util.List;

public class VoiceAdminListMode implements Keepable {
    public List<EnterRoomResult.EnterRoomUserItem> users;
}
