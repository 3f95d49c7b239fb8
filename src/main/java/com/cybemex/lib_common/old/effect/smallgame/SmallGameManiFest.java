/*
 * Wraps a list of entries whose type extends EmotionManiFest.Emotion and adds a private cost; the
 * list starts out null.
 */
package com.cybemex.lib_common.old.effect.smallgame;

import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.mirezo.action.Keepable;

import java.util.List;

public class SmallGameManiFest implements Keepable {

    public static class SmallGame extends EmotionManiFest.Emotion implements Keepable {
        private int cost;
    }

    public List<SmallGame> data;
}
