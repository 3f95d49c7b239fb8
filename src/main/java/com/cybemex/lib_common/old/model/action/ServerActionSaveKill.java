/*
 * Offers a save choice and a poison choice within a duration, under the save_kill type.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.List;

/**
 * 救人/毒人选择
 */
public class ServerActionSaveKill implements Keepable {
    public static final String TYPE = "save_kill";
    public int duration;
    public ServerActionSaveKillSave save;
    public ServerActionSaveKillPoison poison;

    public static class ServerActionSaveKillSave implements Keepable {
        public int target;
        /**
         * Says whether the save option can be used on the single target above.
         */
        public boolean can_save;
    }

    public static class ServerActionSaveKillPoison implements Keepable {
        /**
         * Starts as an empty list, so a payload without targets leaves an empty list rather than
         * null.
         */
        public List<Integer> targets = new ArrayList<>();
    }

}
