/*
 * Holds frame-animation data for a card decoration: top and bottom frame lists with their repeat
 * intervals, plus single frames for the title and dialog backgrounds. Each frame carries a remote
 * string and a local string.
 */
package com.cybemex.lib_common.old.effect.carddecor;

import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.List;

/**
 * 帧动画
 */

public class CardDecorAnimData implements Keepable {

    /**
     * Both intervals default to 150 unless they are assigned.
     */
    public long topRepeatIFS = 150L;
    public long bottomRepeatIFS = 150L;

    public List<CardDecorFrame> topFrames;
    public List<CardDecorFrame> bottomFrames;

    public CardDecorFrame titleBgFrame;

    public CardDecorFrame dialogBgFrame;


    /**
     * Builds a new list holding the same frame objects, so editing a frame's fields also changes
     * it in the source list; a null argument throws NullPointerException in the loop.
     */
    public List<CardDecorFrame> createCopy(List<CardDecorFrame> frames) {
        List<CardDecorFrame> copies = new ArrayList<>();
        for (CardDecorFrame etr : frames) {
            copies.add(etr);
        }
        return copies;
    }

    public static class CardDecorFrame implements Keepable {
        public String remote;
        public String local;
    }
}
