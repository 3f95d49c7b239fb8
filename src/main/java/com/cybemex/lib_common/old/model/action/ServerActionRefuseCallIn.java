/*
 * Identifies the refused user by seat position and user id.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 拒绝播放声音
 */
public class ServerActionRefuseCallIn implements Keepable {
    public int position;
    public String user_id;

}
