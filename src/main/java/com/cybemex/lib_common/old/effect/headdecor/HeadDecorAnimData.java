/*
 * Plain field holder for a head decoration animation: two frame lists, each with its own interval
 * value, plus scale factors and an owner flag; each frame pairs a local and a remote name.
 */
package com.cybemex.lib_common.old.effect.headdecor;

import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.List;

public class HeadDecorAnimData implements Keepable {

    //动画重复间隔时间
    public long repeatIFS = 300;
    //动画初始重复间隔时间
    public long preRepeatIFS = 300;

    public float scaleX = 1f;
    public float scaleY = 1f;
    //初始帧
    public List<HeadDecorFrame> preRepeatFrames;
    //循环帧
    public List<HeadDecorFrame> repeatFrames;

    public boolean isOwner;

    /**
     * Returns a new list holding the same frame objects, so changing the list leaves the source
     * alone while the frames stay shared.
     */
    public List<HeadDecorFrame> createCopy(List<HeadDecorFrame> frames) {
        List<HeadDecorFrame> copy = new ArrayList<>();
        for (HeadDecorFrame frame : frames) {
            copy.add(frame);
        }
        return copy;
    }

    public static class HeadDecorFrame implements Keepable {
        public String local;
        public String remote;
    }
}
