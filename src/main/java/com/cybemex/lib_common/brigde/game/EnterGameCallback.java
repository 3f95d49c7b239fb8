/*
 * Lets a caller react before a room entry starts and after it ends.
 */
package com.cybemex.lib_common.brigde.game;

public interface EnterGameCallback {
    void beforeEnter();
    void afterEnter(String room_id, String err);
}
