/*
 * Carries an integer type and an optional Activity. isLogin returns true only when type equals
 * GLOBAL_LOGIN_EVENT (10000), so new GlobalEvent(10000) is a login event. The no-arg constructor
 * leaves type at 0, which is not a login event.
 */
package com.cybemex.lib_common.event;

import android.app.Activity;

public class GlobalEvent implements IGlobalEventLogic {

    public final int GLOBAL_LOGIN_EVENT = 10000;
    public int type;
    public Activity mActivity;

    public GlobalEvent() {
    }

    public GlobalEvent(int type) {
        this.type = type;
    }

    public GlobalEvent(int type, Activity mActivity) {
        this.type = type;
        this.mActivity = mActivity;
    }

    @Override
    public boolean isLogin() {
        return type == GLOBAL_LOGIN_EVENT;
    }

    /**
     * VoiceDestroyEvent emptyEvent.
     */
    public static class VoiceDestroyEvent {

    }
}
