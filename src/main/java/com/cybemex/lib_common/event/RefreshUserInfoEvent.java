/*
 * Fieldless marker event; the type alone is the signal.
 */
package com.cybemex.lib_common.event;

public class RefreshUserInfoEvent {

    //emptyEvent
    public RefreshUserInfoEvent() {
    }
}
