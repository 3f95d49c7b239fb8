/*
 * Fieldless marker event; its class alone carries the meaning.
 */
package com.cybemex.lib_common.event;

public class UpdateFriendEvent {

    //emptyEvent
    public UpdateFriendEvent() {
    }
}
