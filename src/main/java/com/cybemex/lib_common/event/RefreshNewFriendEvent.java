/*
 * Fieldless marker event; receiving it is the entire message.
 */
package com.cybemex.lib_common.event;

public class RefreshNewFriendEvent {

    //emptyEvent
    public RefreshNewFriendEvent() {
    }


}
