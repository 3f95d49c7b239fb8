/*
 * Runs any Runnable carried in Message.obj on this handler's Looper thread and ignores other
 * payloads.
 */
package com.cybemex.lib_common.old.effect.msgdecor;

import android.os.Handler;
import android.os.Message;

public class MsgDecorHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {

        final Object object = msg.obj;
        if (object == null) return;
        // Exceptions from the Runnable are printed and swallowed, so they never escape
        // handleMessage.
        if (object instanceof Runnable) {
            try {
                ((Runnable) object).run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
