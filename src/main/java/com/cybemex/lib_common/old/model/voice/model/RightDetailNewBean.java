/*
 * Holds a rights-detail record with two timestamps and a type string that the two predicates test.
 */
package com.cybemex.lib_common.old.model.voice.model;

import android.text.TextUtils;

import com.mirezo.action.Keepable;

/**
 * 个人权益详情界面bean
 */
public class RightDetailNewBean implements Keepable {

    public int detail; // 该值指代一段文字
    public long curr_time; // 毫秒，当前时间戳
    public long expire_time; // 毫秒、过期时间戳
    public String type; // 进房提示类型："insert_speak"|"inprivate"
    public String msg_id; // "hasVIPInSpeak"|"PrivateRoomVIP"

    /**
     * Exact, null-safe match: a null or differently cased type gives false here and in isPrivate.
     */
    public boolean inMic() {
        return TextUtils.equals("insert_speak", type);
    }

    public boolean isPrivate() {
        return TextUtils.equals("inprivate", type);
    }
}
