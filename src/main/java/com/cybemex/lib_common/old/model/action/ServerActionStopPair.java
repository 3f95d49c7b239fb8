/*
 * Carries only its stop_pair type name and no data fields.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 停止配对
 */
public class ServerActionStopPair implements Keepable {
    public static final String TYPE = "stop_pair";
}
