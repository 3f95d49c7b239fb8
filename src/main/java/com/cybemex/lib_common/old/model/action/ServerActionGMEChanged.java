/*
 * Holds a room id, a server type, a quality that defaults to 3, a mix count and a free type, with
 * a readable toString.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionGMEChanged implements Keepable {

    public String room_id;
    public String server_type;
    public int quality = 3;
    public int mix_count;
    public int free_type;

    /**
     * Lists every field in declaration order. Strings are wrapped in single quotes, so a null
     * room_id prints as 'null'.
     */
    @Override
    public String toString() {
        return "ServerActionGMEChanged{" +
                "room_id='" + room_id + '\'' +
                ", server_type='" + server_type + '\'' +
                ", quality=" + quality +
                ", mix_count=" + mix_count +
                ", free_type=" + free_type +
                '}';
    }
}
