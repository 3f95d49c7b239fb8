/*
 * Fieldless marker event; only its type tells receivers what happened.
 */
package com.cybemex.lib_common.event;

public class RefreshAppConfigEvent {

    //emptyEvent
    public RefreshAppConfigEvent() {
    }
}
