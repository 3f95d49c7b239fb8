/*
 * Adds to the library frame view a looping decoration animation built from a list of frames.
 * startFrameAnim swaps in a new BitmapFramesAnim bound to this view, and its decoder turns each
 * frame into a bitmap from a packaged mipmap or, failing that, from a stream opened by the frame's
 * remote key. The one mDecorAnim field is the shared state: it is released when a new animation
 * starts and when the view leaves its window, and on detach the shown image is cleared as well.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorAnimData;
import com.cybemex.lib_common.old.effect.frames.BitmapFramesAnim;
import com.cybemex.lib_common.old.utils.BitmapDecodeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * lib_common's frame view, plus the card-decoration frames of the seat dialogs: each frame is a
 * bundled mipmap (local) or else a downloaded file (remote), looped at the decoration's interval.
 */
public class ConstellationFrameAnimView extends com.cybemex.lib_common.old.view.ConstellationFrameAnimView {

    /**
     * The current decoration animation, or null before the first startFrameAnim.
     */
    private BitmapFramesAnim<CardDecorAnimData.CardDecorFrame> mDecorAnim;

    public ConstellationFrameAnimView(Context context) {
        super(context);
    }

    public ConstellationFrameAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstellationFrameAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startFrameAnim(List<CardDecorAnimData.CardDecorFrame> frames, long interval) {
        // Stops the previous animation before replacing it, so two animations never draw into this
        // view at once.
        if (mDecorAnim != null) {
            mDecorAnim.release();
        }
        mDecorAnim = new BitmapFramesAnim<CardDecorAnimData.CardDecorFrame>(this) {

            @Override
            protected Bitmap onFrameToBitmap(Context context, CardDecorAnimData.CardDecorFrame frame) {
                if (frame == null) {
                    return null;
                }
                // The local mipmap is tried first; an empty name, or a name with no matching
                // resource (id 0), falls through to the remote file.
                if (!TextUtils.isEmpty(frame.local)) {
                    int resId = ApkResourceManager.GetApkMipMapResource(context, frame.local);
                    if (resId != 0) {
                        return BitmapDecodeUtils.decodeBitmap(context, resId);
                    }
                }
                if (TextUtils.isEmpty(frame.remote)) {
                    return null;
                }
                // A null stream means no bytes are available for this key, so the frame yields no
                // bitmap.
                InputStream inputStream = EffectsMainFestManager.GetCardDecorImageInputStream(frame.remote);
                if (inputStream == null) {
                    return null;
                }
                try {
                    return BitmapDecodeUtils.decodeBitmap(context, inputStream);
                } finally {
                    // The stream is closed whether or not decoding succeeded; a failure on close
                    // is only printed and does not change the returned bitmap.
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Both hooks are left neutral: nothing is supplied before decoding and the decoded
            // bitmap is passed on unchanged.
            @Override
            protected Bitmap beforeFrameToBitmap(CardDecorAnimData.CardDecorFrame frame) {
                return null;
            }

            @Override
            protected Bitmap afterFrameToBitmap(CardDecorAnimData.CardDecorFrame frame, Bitmap bitmap) {
                return bitmap;
            }
        };
        // Frames, looping and interval are set before start so the first frame already runs under
        // these settings.
        mDecorAnim.setFrames(frames);
        mDecorAnim.setRepeat(true);
        mDecorAnim.setInterval(interval);
        mDecorAnim.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDecorAnim != null) {
            mDecorAnim.release();
            // Clears the last drawn frame so the detached view does not keep holding a decoration
            // bitmap.
            setImageBitmap(null);
        }
    }
}
