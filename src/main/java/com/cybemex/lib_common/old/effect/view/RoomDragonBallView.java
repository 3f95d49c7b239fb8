/*
 * Shows three dice-like dragon-ball images that tumble through random faces and then settle on
 * faces taken from a three-digit result. The constructor inflates the container without attaching
 * it and loads the seven face drawables. play() attaches the container to the root and starts one
 * one-shot AnimationDrawable per ball, each built by createRandomDrawable. stop() halts those
 * animations and detaches the container, so play() works again after stop().
 */
package com.cybemex.lib_common.old.effect.view;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.garteria.PLog;
import com.cybemex.lib_common.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RoomDragonBallView {

    private final String TAG = "RoomDragonBallView";

    private final ImageView mBallTop;
    private final ImageView mBallLeft;
    private final ImageView mBallRight;

    private final View mContainer;
    private final ViewGroup mRootView;

    /**
     * Faces 1 to 7 sit at indices 0 to 6 in order, so face n is read with get(n - 1).
     */
    private final List<Drawable> mDrawables = new ArrayList<>();

    private AnimationDrawable mAnimBallTop;
    private AnimationDrawable mAnimBallLeft;
    private AnimationDrawable mAnimBallRight;

    public RoomDragonBallView(ViewGroup root) {
        mRootView = root;
        // attachToRoot is false, so the container has no parent until play() adds it; play() and
        // stop() use getParent() to tell whether it is showing.
        mContainer = LayoutInflater.from(mRootView.getContext()).inflate(R.layout.layout_dragon_ball_container, root, false);
        mBallTop = (ImageView) mContainer.findViewById(R.id.top_ball);
        mBallLeft = (ImageView) mContainer.findViewById(R.id.left_ball);
        mBallRight = (ImageView) mContainer.findViewById(R.id.right_ball);

        mDrawables.add(ResourcesCompat.getDrawable(root.getResources(), R.drawable.ico_dragon_ball_1, null));
        mDrawables.add(ResourcesCompat.getDrawable(root.getResources(), R.drawable.ico_dragon_ball_2, null));
        mDrawables.add(ResourcesCompat.getDrawable(root.getResources(), R.drawable.ico_dragon_ball_3, null));
        mDrawables.add(ResourcesCompat.getDrawable(root.getResources(), R.drawable.ico_dragon_ball_4, null));
        mDrawables.add(ResourcesCompat.getDrawable(root.getResources(), R.drawable.ico_dragon_ball_5, null));
        mDrawables.add(ResourcesCompat.getDrawable(root.getResources(), R.drawable.ico_dragon_ball_6, null));
        mDrawables.add(ResourcesCompat.getDrawable(root.getResources(), R.drawable.ico_dragon_ball_7, null));
    }

    /**
     * The hundreds, tens and ones digits of result choose the top, left and right faces. For
     * example, 372 gives top 3, left 7 and right 2. While the container is attached, repeated
     * calls do nothing until stop() runs. A digit outside 1 to 7 only logs, and the container is still
     * added.
     */
    public void play(int result) {
        if (mContainer.getParent() == null) {
            mRootView.addView(mContainer);
            int topValue = (result / 100) % 10;
            int leftValue = (result / 10) % 10;
            int rightValue = result % 10;
            if (topValue > 7 || leftValue > 7 || rightValue > 7
                    || topValue < 1 || leftValue < 1 || rightValue < 1) {
                PLog.i(TAG, "result" + result);
            } else {
                mAnimBallTop = createRandomDrawable(topValue);
                mAnimBallLeft = createRandomDrawable(leftValue);
                mAnimBallRight = createRandomDrawable(rightValue);
                mBallTop.setImageDrawable(mAnimBallTop);
                mBallLeft.setImageDrawable(mAnimBallLeft);
                mBallRight.setImageDrawable(mAnimBallRight);
                mAnimBallTop.start();
                mAnimBallLeft.start();
                mAnimBallRight.start();
            }
        }
    }

    /**
     * Before the first play() the animation fields are null and the container has no parent, so
     * this call does nothing.
     */
    public void stop() {
        if (mAnimBallTop != null) mAnimBallTop.stop();
        if (mAnimBallLeft != null) mAnimBallLeft.stop();
        if (mAnimBallRight != null) mAnimBallRight.stop();
        if (mContainer.getParent() != null) {
            mRootView.removeView(mContainer);
        }
    }

    private AnimationDrawable createRandomDrawable(int number) {
        AnimationDrawable anim = new AnimationDrawable();
        // One-shot playback stops on the last frame, so the settled face stays visible instead of
        // looping back to the tumble.
        anim.setOneShot(true);
        // Each value lies in 1 to 5; a seed from 1 to 5 shares no factor with 7, so every seven
        // consecutive tumble frames cover all seven faces.
        int startIndex = new Random().nextInt(5) + 1;
        int seed = new Random().nextInt(5) + 1;
        int offset = new Random().nextInt(5) + 1;
        // Frame time is 50 + (i / 9) * 80: frames 0 to 8 last 50 ms, 9 to 17 last 130 ms, and 18
        // to 19 last 210 ms, 2040 ms in all, so the tumble slows down. For example, startIndex 2,
        // seed 3 and offset 1 show index 0 (face 1) first, then index 3 (face 4).
        for (int i = 0; i < 20; i++) {
            anim.addFrame(mDrawables.get(((i + startIndex) * seed + offset) % 7), 50 + (i / 9) * 80);
        }
        // Because startIndex is 1 to 5, this face always differs from the result face. For
        // example, number 3 with startIndex 2 shows index 4 (face 5) for 250 ms.
        anim.addFrame(mDrawables.get((number - 1 + startIndex) % 7), 250);
        // The result face is held for 5000 ms.
        anim.addFrame(mDrawables.get(number - 1), 5000);
        return anim;
    }

}
