/*
 * Holds a map of string keys to integer levels and a single level value, and toString prints both.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.util.HashMap;

public class ServerActionLv implements Keepable {
    /**
     * Starts as an empty map rather than null, so it can be read before any data is assigned.
     */
    public HashMap<String, Integer> userLv = new HashMap<>();
    public int level;

    @Override
    public String toString() {
        return "ServerActionLv{" +
                "userLv=" + userLv +
                ", level=" + level +
                '}';
    }
}
