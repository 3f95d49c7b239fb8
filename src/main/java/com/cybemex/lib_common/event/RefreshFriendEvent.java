/*
 * Fieldless marker event; nothing beyond its type is delivered.
 */
package com.cybemex.lib_common.event;

public class RefreshFriendEvent {

    //emptyEvent
    public RefreshFriendEvent() {
    }
}
