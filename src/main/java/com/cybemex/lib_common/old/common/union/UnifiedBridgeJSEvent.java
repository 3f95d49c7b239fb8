/*
 * Holds one command string, set once in the constructor and read through getCommend.
 */
package com.cybemex.lib_common.old.common.union;

public class UnifiedBridgeJSEvent {

    private final String commend;

    public UnifiedBridgeJSEvent(String commend) {
        this.commend = commend;
    }

    public String getCommend() {
        return commend;
    }
}
