/*
 * Holds one list of seat decoration entries, starting empty, and an integer field that starts at
 * -1.
 */
package com.cybemex.lib_common.old.effect.seat;

import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.List;

public class VoiceSeatDecorationManifest implements Keepable {

    /**语音交友座椅*/
    public List<SeatDecorationBean> seat_d_s = new ArrayList<>();

    public int au_dc_v = -1;
}
