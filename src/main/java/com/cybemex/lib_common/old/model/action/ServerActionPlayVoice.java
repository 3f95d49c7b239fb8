package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionPlayVoice implements Keepable {
    /**
     * Either mp3_url or mp3_file may be set; both default to null.
     */
    public String mp3_url;// 音频文件地址
    public String mp3_file;// 或者是 base64 编码
    public int duration;// 音频时长： MS
}
