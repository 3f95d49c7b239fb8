package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

/**
 * One choice of PK duration, in minutes, and whether it is the selected one.
 */
public class PKTimeBean implements Keepable {
    public int time;
    public boolean checked = false;
}
