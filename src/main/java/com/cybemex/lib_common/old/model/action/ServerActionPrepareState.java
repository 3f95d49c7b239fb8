/*
 * States whether preparing is allowed and for how long, under the prepare_state type.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 是否可以准备的状态
 */

public class ServerActionPrepareState implements Keepable {
    public static final String TYPE = "prepare_state";
    public boolean prepareable;//是否可以准备
    public long duration;//准备有效时长（ms）
}
