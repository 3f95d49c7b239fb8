/*
 * Holds a list of integers and a long duration.
 */
package com.cybemex.lib_common.old.model;

import java.util.List;

/**
 * check签查验得到的结果是
 */
public class SeerCheckResult {
    public List<Integer> alives;
    public long duration;
}
