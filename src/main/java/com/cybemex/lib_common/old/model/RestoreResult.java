/*
 * Gathers the state needed to resume a session in one object. It holds room info and game info,
 * where the game info covers role, speech, day and death details, plus call-in, privacy, pk, ktv,
 * anonymous, marry and dating-game data. The nested holders are Serializable, while RestoreResult
 * itself is not. Each toString prints only a subset of fields, so log output leaves much of this
 * state out.
 */
package com.cybemex.lib_common.old.model;

import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import com.cybemex.lib_common.old.model.couple.MarryInfo;
import com.cybemex.lib_common.old.model.voice.model.VoiceWords;
import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RestoreResult {

    /**
     * sheriff, king and demon start at -1 rather than Java's default 0, so an unset value can be
     * told apart from a real 0.
     */
    public static class RestoreRoleMessage implements Serializable {
        public String role;
        public VoiceWords words;
        public int sheriff = -1;
        public List<Integer> teammates;
        public Map<Integer,String> teammate_roles;
        public int king = -1;
        public Map<Integer, Boolean> linked;
        public List<Integer> death;
        public SpeechInfo speech_info;
        public DayInfo day_info;
        public ArrayList<GameInfoDeathInfo> death_info;
        public boolean boomable;
        public List<Integer> apply;
        public List<ServerActionSyncState.ServerActionSyncStateItem> sync_state;
        public int demon = -1;
        /**
         * The merge and prepare flags start false and their timers at zero, so an object that
         * never received them reads as idle.
         */
        public boolean merging = false;

        public boolean paring = false;
        public boolean prepareable = false;
        public boolean preparing = false;
        public long preparing_left_time = 0;
        public long merging_time = 0;
        /**
         * speaker starts as on when no value is supplied.
         */
        public String speaker = "on";
        //掌控局面才有效果
        public boolean fightable;

        /**
         * Prints the fields from role through apply. teammate_roles, sync_state, demon, the merge
         * and prepare fields, speaker and fightable are left out, so logs do not show them.
         */
        @Override
        public String toString() {
            return "RestoreRoleMessage{" +
                    "role='" + role + '\'' +
                    ", words=" + words +
                    ", sheriff=" + sheriff +
                    ", teammates=" + teammates +
                    ", king=" + king +
                    ", linked=" + linked +
                    ", death=" + death +
                    ", speech_info=" + speech_info +
                    ", day_info=" + day_info +
                    ", death_info=" + death_info +
                    ", boomable=" + boomable +
                    ", apply=" + apply +
                    '}';
        }
    }

    //restore 的过程回复
    public int uc;

    public long enter_time = 0;

    /**
     * toString prints duration and current but not lefts.
     */
    public static class SpeechInfo implements Serializable {
        public int duration;
        public SpeechInfoCurrent current;
        public List<Integer> lefts;

        @Override
        public String toString() {
            return "SpeechInfo{" +
                    "duration=" + duration +
                    ", current=" + current +
                    '}';
        }
    }

    /**
     * toString prints all four fields.
     */
    public static class SpeechInfoCurrent implements Serializable {
        public boolean appended;
        public int position;
        public long start_time;
        public long last_time;

        @Override
        public String toString() {
            return "SpeechInfoCurrent{" +
                    "appended=" + appended +
                    ", position=" + position +
                    ", start_time=" + start_time +
                    ", last_time=" + last_time +
                    '}';
        }
    }

    /**
     * toString leaves out can_speak_duration and can_speak.
     */
    public static class DayInfo implements Serializable {
        public int day_index;
        public boolean is_night;
        public int duration;
        public int can_speak_duration;
        public boolean can_speak;

        @Override
        public String toString() {
            return "DayInfo{" +
                    "day_index=" + day_index +
                    ", is_night=" + is_night +
                    ", duration=" + duration +
                    '}';
        }
    }

    /**
     * type and reason default to empty strings. toString leaves out reason.
     */
    public static class GameInfoDeathInfo implements Serializable {
        public int position;
        public String role;
        public String type = "";
        public String reason = "";

        @Override
        public String toString() {
            return "GameInfoDeathInfo{" +
                    "position=" + position +
                    ", role='" + role + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    public EnterRoomResult.EnterRoomMessage room_info;
    public RestoreRoleMessage game_info;

    public EnterRoomResult.CallInState callin_state;

    public EnterRoomResult.PrivacyDouble privacy_double;

    public PKInfo pk;

    public EnterRoomResult.KTV ktv;

    public EnterRoomResult.AnonymousStatus anonymous;

    /**
     * Defaults to reconnect when no other type is supplied.
     */
    public String restore_type = "reconnect";

    public MarryInfo merry;

    public DatingGame game;

    /**
     * Non-static inner class, so an instance needs an enclosing RestoreResult.
     */
    public class DatingGame implements Keepable, Serializable{
        public DlindDate blind_date;
    }

    /**
     * playing and start_time are boxed, so they can stay null when absent. left_time is a
     * primitive and defaults to 0.
     */
    public class DlindDate  implements Keepable, Serializable{
        public String step;
        public List<List<String>> paired;
        public Boolean playing;
        public int left_time;
        public Long start_time;
    }

    /**
     * Prints only room_info and game_info, so the call-in, pk, ktv and other blocks do not appear
     * in logs.
     */
    @Override
    public String toString() {
        return "RestoreResult{" +
                "room_info=" + room_info +
                ", game_info=" + game_info +
                '}';
    }
}
