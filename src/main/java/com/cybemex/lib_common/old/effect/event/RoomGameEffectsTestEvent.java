/*
 * Plain data holder for a point, a size and a position; all fields are public.
 */
package com.cybemex.lib_common.old.effect.event;

import android.graphics.PointF;

public class RoomGameEffectsTestEvent {

    public PointF point;
    public int width;
    public int height;
    public int position;

}
