/*
 * Describes a death announcement: a title, leading text, a duration and a list of entries, each
 * with killer and killed positions, roles, display text and a reason.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import java.util.ArrayList;

public class DeathInfo implements Keepable {
    public String pre_content;
    public ArrayList<DeathInfoItem> death_info;
    public int duration;
    public String title;

    public static class DeathInfoItem implements Keepable {
        public int killer;
        /**
         * dead starts true and real_dead starts at -1 on construction, so an entry built without
         * them reads as dead with real_dead -1.
         */
        public boolean dead = true;
        public String killed_role;
        public String role;
        public String display;
        public int killed;
        public String reason;
        public int real_dead = -1;
    }
}
