/*
 * Holds a server type, a media server, room and gme identifiers, a message id and a quality level.
 * isGme and isOlive compare server_type against fixed strings. The class is Serializable, so the
 * whole object can pass through Java serialization.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class OliveChangeBean implements Keepable, Serializable {
    public String server_type = "";
    public String media_server = "";
    public String room_id = "";
    //gme 房间号
    public String gme_id = "";
    public String gme_secret = "";

    public long msg_id;

    //1-6
    public int quality = 3;

    /**
     * The match is exact and case-sensitive. server_type defaults to empty, so both checks return
     * false until it is set.
     */
    public boolean isGme() {
        return TextUtils.equals("gme", server_type);
    }

    public boolean isOlive() {
        return TextUtils.equals("olive", server_type);
    }

    @Override
    public String toString() {
        return "OliveChangeBean{" +
                "server_type='" + server_type + '\'' +
                ", media_server='" + media_server + '\'' +
                ", room_id='" + room_id + '\'' +
                ", gme_id='" + gme_id + '\'' +
                ", gme_secret='" + gme_secret + '\'' +
                ", msg_id=" + msg_id +
                ", quality=" + quality +
                '}';
    }
}
