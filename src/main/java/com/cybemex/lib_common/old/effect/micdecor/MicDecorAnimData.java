/*
 * Describes a mic decoration animation: a first frame, then repeatFrames played at the repeatIFS
 * interval (200 by default); each frame names a local and a remote resource.
 */
package com.cybemex.lib_common.old.effect.micdecor;

import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.List;

public class MicDecorAnimData implements Keepable {

    public List<MicDecorFrame> repeatFrames;
    public MicDecorFrame firstFrame;
    public long repeatIFS = 200L;

    public static class MicDecorFrame implements Keepable {

        public String local;
        public String remote;
    }

    /**
     * Shallow copy: the returned list is new, but its frames are the same objects as in source.
     */
    public List<MicDecorFrame> createCopy(List<MicDecorFrame> source) {
        List<MicDecorFrame> list = new ArrayList<>();
        for (MicDecorFrame it : source) {
            list.add(it);
        }
        return list;
    }

}
