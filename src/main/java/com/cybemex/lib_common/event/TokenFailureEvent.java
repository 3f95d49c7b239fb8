/*
 * Carries one flag, isTour, set once through the constructor.
 */
package com.cybemex.lib_common.event;

//Token失效
public class TokenFailureEvent {
    public boolean isTour;

    public TokenFailureEvent(boolean isTour) {
        this.isTour = isTour;
    }
}
