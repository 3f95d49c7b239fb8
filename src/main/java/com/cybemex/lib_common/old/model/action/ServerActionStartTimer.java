/*
 * Countdown length plus the delays before the score panel and the profile appear, all defaulting
 * to zero.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 开始计时器
 */
public class ServerActionStartTimer implements Keepable {
    public static final String TYPE = "start_timer";
    public long time = 0;//倒计时时间
    public long score_delay = 0;//分数面板多久展示
    public long show_profile_delay = 0;//个人信息多久展示
}
