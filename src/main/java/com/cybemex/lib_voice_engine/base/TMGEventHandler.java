/*
 * A single-method handler that receives an event's Intent data without any event type.
 */
package com.cybemex.lib_voice_engine.base;

import android.content.Intent;

public interface TMGEventHandler {
    public void handleEvent(Intent data);
}
