/*
 * Data holder for a finished round: the words, the winners' positions, players split into two role
 * lists, a win type string and an Experience record with three int tallies.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.List;

public class VoiceSpyGameOverBean implements Serializable, Keepable {
    public VoiceWords words;
    /**
     * Winning players, given as int positions.
     */
    public List<Integer> winners;
    public Roles roles;
    public String win_type;
    public Experience experience;
    /**
     * One player's entry in a role list: role name, position, and two free-form strings, status
     * and detail.
     */
    public static class RoleInfo implements Serializable {
        public String role;
        public int position;
        public String status;
        public String detail;
    }

    public static class Experience implements Serializable {
        public int win;
        public int lose;
        public int espace;
    }

    public static class Roles implements Serializable {
        public List<RoleInfo> undercover;
        public List<RoleInfo> people;
    }

}
