/*
 * Fieldless event type whose arrival alone carries its meaning to subscribers.
 */
package com.cybemex.lib_common.event;

public class AppEnterForegroundEvent {
    //emptyEvent
    public AppEnterForegroundEvent() {
    }
}
