/*
 * Receives server messages whose event types it reports caring about.
 */
package com.cybemex.lib_common.old;

import com.mirezo.action.Destroyable;

public interface IGlobalServiceHandler extends Destroyable {
    void handleMessage(String type, String message);
    boolean isCareType(String type);
}
