/*
 * Holds a list of Anonymous entries, each with a cover, a child_type and its own list of
 * AnonymousRole records. All lists start null and nothing here fills them.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.util.List;

public class AnonymousListResult implements Keepable {
    public List<Anonymous> anonymouses;

    public static class Anonymous implements Keepable {
        public String cover;
        public String child_type;
        public List<AnonymousRole> roles;
    }

    public static class AnonymousRole implements Keepable {
        public String name;
        public String role;
        public String avatar;
        public int sex;
        public String name_hans;
        public String name_hant;
    }
}
