/*
 * Holds three lists of seat decoration entries, each starting empty, and one integer field that
 * starts at -1; the class has no behavior.
 */
package com.cybemex.lib_common.old.effect.seat;

import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.List;

public class FmSeatDecorationManifest implements Keepable {

    /**麦上位*/
    public List<SeatDecorationBean> seat = new ArrayList<>();

    /**嘉宾席位*/
    public List<SeatDecorationBean> guest_d_s = new ArrayList<>();

    /**观众席位*/
    public List<SeatDecorationBean> audience_d_s = new ArrayList<>();

    public int fm_dc_v = -1;
}
