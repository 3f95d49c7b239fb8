package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

/**
 * Temporary data an FM room context keeps for its room.
 */
public class RoomTempData implements Keepable {
}
