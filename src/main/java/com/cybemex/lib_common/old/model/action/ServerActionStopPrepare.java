/*
 * Carries only the stop_prepare type name, with no fields or behavior.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 停止准备
 */

public class ServerActionStopPrepare implements Keepable {
    public static final String TYPE = "stop_prepare";
}
