/*
 * Callback that receives the id of a room to enter.
 */
package com.cybemex.lib_common;

public interface OnEnterRoomListener {
    void toEnterRoom(String roomId);
}
