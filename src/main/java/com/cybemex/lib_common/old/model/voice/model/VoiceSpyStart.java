/*
 * Serializable start payload: a duration plus a RoleMap holding two int values, undercover and
 * people; each class prints itself through toString.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class VoiceSpyStart implements Serializable, Keepable {
    public int duration;
    public RoleMap role_map;

    /**
     * Holds one int per side, named undercover and people.
     */
    public static class RoleMap implements Serializable {
        public int undercover;
        public int people;

        @Override
        public String toString() {
            return "RoleMap{"
                    + "undercover=" + undercover
                    + ", people=" + people
                    + "}";
        }
    }

    /**
     * Builds on RoleMap.toString for the nested value, and prints "role_map=null" when no map was
     * set.
     */
    @Override
    public String toString() {
        return "VoiceSpyStart{"
                + "duration=" + duration
                + ", role_map=" + role_map
                + "}";
    }
}
