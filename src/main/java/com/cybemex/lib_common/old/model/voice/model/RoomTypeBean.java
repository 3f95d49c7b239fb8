package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

/**
 * A room type (topic) offered in the room type picker.
 */
public class RoomTypeBean implements Keepable {
    public String type;
    public String name;
    public String icon;
    public int position;
    public boolean checked;
}
