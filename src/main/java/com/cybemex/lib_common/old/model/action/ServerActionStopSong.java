/*
 * Song stop data. Two helpers test stop_type against the exact strings client and server.
 */
package com.cybemex.lib_common.old.model.action;

import android.text.TextUtils;

import com.mirezo.action.Keepable;

/**
 * 停止演唱歌曲Action
 */

public class ServerActionStopSong implements Keepable {
    public String stop_type = "";// server  主动停止   client 非主动停止
    public String music_id = "";// 主动模式下才需要的字段
    public boolean loop = false;// 停止后是否循环播放歌曲

    /**
     * Both helpers return false for an empty or unknown stop_type, and the match is
     * case-sensitive, so "Client" is not client.
     */
    public boolean isClient() {
        return TextUtils.equals("client", stop_type);
    }

    public boolean isServer() {
        return TextUtils.equals("server", stop_type);
    }
}
