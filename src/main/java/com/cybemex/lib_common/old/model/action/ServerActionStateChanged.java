/*
 * Snapshot of locked positions, the unspeaks list and an active count, under the state_changed
 * type.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.util.List;

/**
 * 禁麦信息变更
 */
public class ServerActionStateChanged implements Keepable {
    public static final String TYPE = "state_changed";
    public List<Integer> locked_positions;
    public List<Integer> unspeaks;
    public int active_count;
}
