/*
 * Fieldless marker event; posting it is the whole signal.
 */
package com.cybemex.lib_common.event;

public class RefreshChatEvent {

    //emptyEvent
    public RefreshChatEvent() {
    }
}
