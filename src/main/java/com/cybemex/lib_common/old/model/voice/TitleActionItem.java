package com.cybemex.lib_common.old.model.voice;

/**
 * 房间顶部item图标
 * <p>
 * type   // android下载页 download_url
 *        // 绑定微信 wx_bind
 *        // google登陆 google_login
 *        // 实名认证 real_name
 *        // 廊主认证 certification
 * icon   // 图标url
 * app_goto   // 在APP内跳转的URL
 */
public class TitleActionItem {
    /**
     * Holds one of the type values listed above; all fields start null.
     */
    public String type;
    public String icon;
    public String app_goto;
}
