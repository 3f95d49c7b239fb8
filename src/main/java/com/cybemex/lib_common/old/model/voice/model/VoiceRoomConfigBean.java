/*
 * Holds a game room's configuration: player and level bounds, mode type, rule switches, an
 * undercover setup, experience and level maps, and export settings. All fields are public with no
 * logic; only can_save_self and night_speak have explicit defaults.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class VoiceRoomConfigBean implements Serializable, Keepable {
    public int level;
    public int min_user;
    public int max_user;
    public int lock_start;
    public String type;              //custom  ，wolfkill , rob
    public int min_level;
    public int max_level;
    public UnderCoverConfig undercover;
    public boolean show_role_if_dead;
    public boolean kill_all;
    public boolean can_boom;
    /**
     * An int rather than a boolean like the other rule switches, defaulting to 0.
     */
    public int can_save_self = 0;
    public boolean has_sheriff;
    public int active_count;
    public boolean can_cut_speaker;
    public boolean night_speak = false;
    public Map<String, Integer> experience;
    public List<Integer> level_limitations;
    /**
     * Typed with EnterRoomResult.ExportConfig, not the ExportConfig nested in this class.
     */
    public EnterRoomResult.ExportConfig export_request;

    public static class UnderCoverConfig implements Serializable, Keepable {
        public boolean more_undercover;
        public boolean has_ghost;
        public int undercover_count;
        public boolean configed;
        public boolean can_guess;
        public boolean configing;
    }

    public static class ExportConfig implements Serializable, Keepable {

        public int level;
        public EnterRoomResult.ExportCostConfig cost;
    }

    public static class ExportCostConfig implements Serializable, Keepable {

        public String type;
        public int value;
    }
}
