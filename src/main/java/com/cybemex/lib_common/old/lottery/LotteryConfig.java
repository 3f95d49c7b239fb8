/*
 * Groups four Config entries. Each entry is built with its own empty Icons object, so on a freshly
 * constructed instance open, name and icons can be read without null checks.
 */
package com.cybemex.lib_common.old.lottery;

import com.mirezo.action.Keepable;

public class LotteryConfig implements Keepable {
    public Config smash_golden_egg = new Config();
    public Config lottery2 = new Config();
    public Config lottery = new Config();
    public Config animal_wheel = new Config();

    public static class Config implements Keepable {
        public boolean open;
        public String name;
        public Icons icons = new Icons();
    }

    public static class Icons implements Keepable {
        public String one;
        public String three;
        public String werewolf;
    }
}
