/*
 * Fieldless marker event whose meaning lies entirely in its type.
 */
package com.cybemex.lib_common.event;

public class RefreshClearFamilyApplyEvent {

    //emptyEvent
    public RefreshClearFamilyApplyEvent() {
    }
}
