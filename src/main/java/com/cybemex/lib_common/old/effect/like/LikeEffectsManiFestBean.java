package com.cybemex.lib_common.old.effect.like;

import com.mirezo.action.Keepable;

import java.util.List;

/**
 * The like-effects manifest: a revision and the list of effects.
 */
public class LikeEffectsManiFestBean implements Keepable {

    private int rev;
    private List<LikeEffect> like_effects;

    public int getRev() {
        return rev;
    }

    public List<LikeEffect> getLike_effects() {
        return like_effects;
    }
}
