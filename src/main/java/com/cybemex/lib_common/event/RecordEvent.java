/*
 * Fieldless marker event; receivers act on its type alone.
 */
package com.cybemex.lib_common.event;

public class RecordEvent{

    //emptyEvent
    public RecordEvent() {
    }
}
