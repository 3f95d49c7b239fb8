/*
 * Fieldless marker event; subscribers react to its class alone.
 */
package com.cybemex.lib_common.event;

public class RefreshFamilyApplyEvent {

    //emptyEvent
    public RefreshFamilyApplyEvent() {
    }
}
