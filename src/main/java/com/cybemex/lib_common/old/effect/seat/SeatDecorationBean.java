/*
 * Plain data holder for one seat decoration entry, with every field public and unset by default.
 */
package com.cybemex.lib_common.old.effect.seat;

import com.mirezo.action.Keepable;

public class SeatDecorationBean implements Keepable {
    public String name;
    public String path;
    public String type;
    public boolean selected;
    public boolean isEnable;
    public int room_level;
}
