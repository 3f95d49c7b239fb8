/*
 * Carries only its start_pair type name and no data fields.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 开始配对
 */
public class ServerActionStartPair implements Keepable {
    public static final String TYPE = "start_pair";
}
