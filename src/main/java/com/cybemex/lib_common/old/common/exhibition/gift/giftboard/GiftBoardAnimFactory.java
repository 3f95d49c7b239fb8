/*
 * Builds the Android animators used by the gift board: a fade-and-grow entrance, a fade-out, a
 * straight slide between two points and a scale pulse. Each method only builds and returns its
 * animator, and the caller starts it.
 */
package com.cybemex.lib_common.old.common.exhibition.gift.giftboard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.PointF;
import android.view.View;

public class GiftBoardAnimFactory {

    /**
     * Fades the view from transparent to opaque in 200 ms while scaling both axes from 0 to
     * defaultWidthScale in 300 ms. The set plays both together, so the fade ends 100 ms before the
     * scale.
     */
    public static Animator CreateAlphaOut(View view, float defaultWidthScale) {

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alphaAnim.setDuration(200);

        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, defaultWidthScale),
                PropertyValuesHolder.ofFloat("scaleY", 0f, defaultWidthScale)
        ).setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnim).with(scaleAnim);
        return animatorSet;
    }

    public static Animator CreateAlphaIn(View view, float defaultWidthScale) {

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        alphaAnim.setDuration(300);
        return alphaAnim;
    }

    /**
     * Animates translationX and translationY from the from point to the to point over duration.
     * GiftBoardView.moveTo calls this with 400 ms to slide a board between layout slots.
     */
    public static Animator CreatePathAnimator(View view, PointF from, PointF to, long duration) {

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, from.x, to.x),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, from.y, to.y)
        ).setDuration(duration);

        return animator;
    }

    public static Animator CreateTextAddAnimator(View view, long duration) {
        // Pulses both scale axes 1 to 2.5 to 1 over duration, so the peak falls at half the
        // duration.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 2.5f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 2.5f, 1f)
        ).setDuration(duration);
        return animator;
    }
}
