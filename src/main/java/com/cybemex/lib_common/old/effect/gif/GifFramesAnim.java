/*
 * Frame player that decodes GIF bytes with GifDecoder and draws one frame per onFramesAnimDraw
 * call, scheduling the next call after that frame's delay. The decoder and the last-frame creator
 * are replaced inside runnables given to post; drawing goes through postUI. The run ends through
 * endLoops, either when there is nothing to draw or when mRepeatTime loops have been drawn.
 */
package com.cybemex.lib_common.old.effect.gif;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cybemex.lib_common.old.effect.frames.ThreadFramesAnim;

/**
 * Plays GIF bytes on an ImageView, mRepeatTime loops (0 or less loops until stopped). When a
 * last-frame creator is set, its frame is shown for its duration after the loops end.
 */
public class GifFramesAnim extends ThreadFramesAnim {

    private GifDecoder mDecoder;
    private FrameCreator mLastFrameCreator;
    /**
     * Counts drawn frames across all loops; it is reset whenever new bytes are set.
     */
    private int mDrawnFrames = 0;

    public GifFramesAnim(ImageView imageView) {
        super("GifFramesAnim", imageView);
    }

    public void setBytes(final byte[] bytes) {
        post(() -> {
            GifDecoder decoder = new GifDecoder();
            decoder.read(bytes);
            mDecoder = decoder;
            mDrawnFrames = 0;
        });
    }

    public void setLastFrameCreator(final FrameCreator creator) {
        post(() -> mLastFrameCreator = creator);
    }

    @Override
    protected void onFramesAnimDraw() {
        final GifDecoder decoder = mDecoder;
        if (decoder == null || decoder.getFrameCount() <= 0) {
            endLoops();
            return;
        }
        int frameCount = decoder.getFrameCount();
        // For example, 10 frames and mRepeatTime 2 stop after the 20th drawn frame; with
        // mRepeatTime 0 or less this check never ends the run.
        if (mRepeatTime > 0 && mDrawnFrames >= frameCount * mRepeatTime) {
            endLoops();
            return;
        }
        decoder.advance();
        int delay = decoder.getNextDelay();
        final Bitmap frame = decoder.getNextFrame();
        mDrawnFrames++;
        postUI(() -> drawBitmap(frame));
        // A delay below 10 ms is raised to 10 ms, so a GIF with 0 ms delays still waits between
        // frames.
        post(this, Math.max(delay, 10));
    }

    /**
     * Shows the last frame if there is one, then stops.
     */
    private void endLoops() {
        final FrameCreator creator = mLastFrameCreator;
        // Cleared before it is used, so one creator's frame is shown at most once.
        mLastFrameCreator = null;
        if (creator != null) {
            final Bitmap last = creator.createFrame();
            postUI(() -> drawBitmap(last));
            post(this::finish, creator.getDuration());
        } else {
            finish();
        }
    }

    private void finish() {
        mShouldRun = false;
        forceNext();
    }

    @Override
    protected void onFramesAnimStart() {
    }

    @Override
    protected void onFramesAnimStop() {
    }

    @Override
    protected void onFramesAnimPause() {
    }

    @Override
    protected void onFramesAnimResume() {
    }

    @Override
    protected void onFramesAnimFinish() {
    }

    @Override
    protected void onFramesAnimRelease() {
        if (mDecoder != null) {
            mDecoder.clear();
            mDecoder = null;
        }
        mLastFrameCreator = null;
    }
}
