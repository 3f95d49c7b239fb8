/*
 * Game emotion at a seat position. Its nested data holds sound and resource strings, a stay time
 * and a repeat count.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 游戏内的表情
 */
public class ServerActionShowGameEmotion implements Keepable {
    public static class ServerActionShowGameEmotionData implements Keepable {
        /**
         * Defaults to 1000, with an empty msg, when the payload leaves these fields out.
         */
        public int code = 1000;
        public String msg = "";
        public String sound;
        public String res;
        public int stay_time;
        public int repeat_time = 1;// 重复播放次数
    }

    public int position;
    public String group_image;
    public ServerActionShowGameEmotionData data;
    public String mark;
}
