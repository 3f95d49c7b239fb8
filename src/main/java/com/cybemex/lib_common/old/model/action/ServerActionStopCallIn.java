/*
 * Identifies the stopped user by seat position and user id.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 停止播放声音
 */
public class ServerActionStopCallIn implements Keepable {
    public int position;
    public String user_id;

}
