/*
 * Animation settings for an enter effect: repeating frames, each with remote and local image
 * references that default to empty. It also has numeric fields with preset defaults and three
 * colour strings that default to empty.
 */
package com.cybemex.lib_common.old.effect.entereffect;

import com.mirezo.action.Keepable;

import java.util.List;

public class EnterEffectAnimBean implements Keepable {

    public int start = 7;

    public List<EnterEffectFrameBean> repeatFrames;

    public int repeatIFS = 200;

    public int nameOffset;

    public String name_color = "";

    public String enter_color = "";

    public String shadow_color = "";


    public static class EnterEffectFrameBean implements Keepable {
        public String remote = "";
        public String local = "";
    }
}
