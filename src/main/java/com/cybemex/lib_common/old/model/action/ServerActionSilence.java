/*
 * Mute state for one user: mute and disconnect flags, a delay, the current time and a success
 * flag.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 禁麦禁音
 */

public class ServerActionSilence implements Keepable {
    public static final String TYPE = "mute_mic_speaker";
    public String user_id = "";
    public boolean isMute;
    public boolean isDisconnect;
    public long delay;
    public long curr_time;
    public boolean success;
}
