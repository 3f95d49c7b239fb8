/*
 * An immutable event carrying one integer action code. Four codes, 0 to 3, are defined, but the
 * constructor stores any int unchecked.
 */
package com.cybemex.lib_voice_engine.event;

public class AudioEvent {
    public static final int DISCONNECT = 0;
    public static final int CONNECT = 1;
    public static final int OPEN_MIC = 2;
    public static final int CLOSE_MIC = 3;

    private final int action;

    public AudioEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
