/*
 * Holds a role map from string to integer, a list of optional strings and a duration.
 */
package com.cybemex.lib_common.old.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * game.start
 */
public class StartResult {
    public HashMap<String, Integer> role_map;
    public ArrayList<String> optional;
    public int duration;
}
