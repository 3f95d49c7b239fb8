package com.cybemex.lib_common.old.effect.like;

import com.mirezo.action.Keepable;

/**
 * One like effect of the like manifest: its type and the image to show.
 */
public class LikeEffect implements Keepable {

    private String like_effect_type;
    private LikeEffectAnimate animate;

    public String getLike_effect_type() {
        return like_effect_type;
    }

    public LikeEffectAnimate getAnimate() {
        return animate;
    }

    public static class LikeEffectAnimate implements Keepable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
