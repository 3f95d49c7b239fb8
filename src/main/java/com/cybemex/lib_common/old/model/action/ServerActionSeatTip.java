/*
 * A tip message tied to a seat position, together with how long it is shown.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 比如开启麦位后，弹框提醒用户
 */
public class ServerActionSeatTip implements Keepable {
    public String message;
    public int position;
    public int duration;//弹框的时间,ms
}
