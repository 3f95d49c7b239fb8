/*
 * Says whether preparation is needed, with an expiry time and the current time, under
 * game_is_need_prepare.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 开始准备消息
 */

public class ServerActionTipPrepare implements Keepable {
    public static final String TYPE = "game_is_need_prepare";
    public boolean is_need_prepare;
    public long prepared_expire;
    public long curr_time;
}
