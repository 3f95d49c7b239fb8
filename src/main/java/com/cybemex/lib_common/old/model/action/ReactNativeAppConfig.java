package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/*
 * 模板数据
 * */
public class ReactNativeAppConfig implements Keepable {

    // 服务器存在相关支付配置错误的时候，进行告警
    public boolean payment_error_alert = false;

    // 是否启用 V2 的聊天系统
    public boolean use_v2_chat_system = false;

    // 使用 V2 的 feedback 系统
    public boolean use_v2_feedback_system = false;

    // 可强制制定 feedback 系统的类型
    public String feedback_type = "sobot";

    // 模板样式
    public String theme = "normal";

}
