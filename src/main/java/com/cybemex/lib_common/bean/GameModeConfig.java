/*
 * Groups three GameMode entries and an int mode_sv. The constructor creates all three, so easy,
 * normal and hard are non-null until replaced, and each GameMode's sub list starts as an empty
 * mutable list of SubMode entries.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_tools.action.Stable;

import java.io.Serializable;
import java.util.ArrayList;

public class GameModeConfig implements Stable {

    public GameMode easy;
    public GameMode normal;
    public GameMode hard;
    public int mode_sv;

    public GameModeConfig() {
        this.easy = new GameMode();
        this.normal = new GameMode();
        this.hard = new GameMode();
    }

    public static class GameMode implements Stable {
        public int room_level_limit;
        public String img = "";
        public ArrayList<SubMode> sub = new ArrayList<>();
    }

    public static class SubMode implements Stable, Serializable {
        public String type = "";
        public String child_type = "";
        public String img = "";
        public String name = "";
        public int room_level_limit;
    }
}
