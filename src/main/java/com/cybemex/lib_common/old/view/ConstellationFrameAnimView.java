/*
 * Plays a looping frame animation in which each frame is a drawable resource id. The frames are
 * decoded to bitmaps one at a time by BitmapFramesAnim.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cybemex.lib_common.old.effect.frames.BitmapFramesAnim;

import java.util.List;

@Deprecated
public class ConstellationFrameAnimView extends AppCompatImageView {

    private BitmapFramesAnim mFrameAnim;


    public ConstellationFrameAnimView(Context context) {
        this(context, null);
    }

    public ConstellationFrameAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstellationFrameAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Any previous animation is released before a new one replaces it. Frames then loop at 150 ms
     * each, which is about 6.7 frames per second.
     */
    public void startFrameAnim(List<Integer> frames) {
        if (mFrameAnim != null) {
            mFrameAnim.release();
        }
        initFrameAnim();
        mFrameAnim.setFrames(frames);
        mFrameAnim.setRepeat(true);
        mFrameAnim.setInterval(150L);
        mFrameAnim.start();
    }

    private void initFrameAnim() {
        mFrameAnim = new BitmapFramesAnim<Integer>(this) {

            @Override
            protected Bitmap onFrameToBitmap(Context context, Integer frame) {
                if (frame == null) {
                    return null;
                }
                return BitmapFactory.decodeResource(context.getResources(), frame);
            }

            @Override
            protected Bitmap afterFrameToBitmap(Integer frame, Bitmap bitmap) {
                return bitmap;
            }

            @Override
            protected Bitmap beforeFrameToBitmap(Integer frame) {
                return null;
            }
        };
    }

    /**
     * On detach, the animation is released and the shown bitmap is cleared, but only if an
     * animation was ever started.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mFrameAnim != null) {
            mFrameAnim.release();

            setImageBitmap(null);
        }
    }
}
