/*
 * Serializable VIP record with public fields. Its defaults are inactive, zero broadcasts, an empty
 * broadcast message and a fixed name color string.
 */
package com.cybemex.lib_datasource;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class UserVipInfo implements Keepable, Serializable {

    public boolean active = false;
    public String appType;
    public int exp;
    public int left_days;
    public int lvl;
    public String nameColor = "ff2e4d";
    public long nextExp;
    public int broadcast_count = 0;
    public String broadcast_msg = "";
}
