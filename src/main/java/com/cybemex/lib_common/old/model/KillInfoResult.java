/*
 * Maps integer keys to integer values, alongside a finished flag.
 */
package com.cybemex.lib_common.old.model;

import java.util.HashMap;

public class KillInfoResult {
    public HashMap<Integer, Integer> kill_info;
    public boolean finished;
}
