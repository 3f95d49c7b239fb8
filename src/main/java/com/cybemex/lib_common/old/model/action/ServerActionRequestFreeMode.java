/*
 * Extends the position-carrying base with a single duration field and no behavior.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 请求自由麦
 */

public class ServerActionRequestFreeMode extends ServerActionContainsPosition implements Keepable {
    public int duration;// 单位 ms
}
