/*
 * Records acceptance of a game invite: the acceptor, invite id, seat position, type and sender id.
 * The Strings default to empty, while acceptor starts null.
 */
package com.cybemex.lib_common.old.model.voice;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class LobbyAcceptGameBean implements Serializable, Keepable {
    public Acceptor acceptor;
    public String invite_id = "";
    public int position;
    public String type = "";
    public String send_id = "";

    public static class Acceptor implements Serializable, Keepable {
        public String id = "";
        public String name = "";
        public String avatar = "";
    }
}
