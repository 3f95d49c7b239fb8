/*
 * A heart button inflated from its layout. Each tap plays a scale animation on the heart and sends
 * one like for the room, so repeated taps send repeated likes.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

/**
 * The room's like button: a tap likes the room (like_room) with a short pulse of the heart.
 */
public class LikeViewNew extends FrameLayout {

    private final ImageView mLike;

    public LikeViewNew(Context context) {
        this(context, null);
    }

    public LikeViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_like_room, this, true);
        mLike = findViewById(R.id.fab_voice_like_room);
        mLike.setOnClickListener(v -> {
            // The animation restarts on every tap.
            v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_voice_like_scale));
            RoomSocketEngineHelper.sendLikeRoom();
        });
    }

    /**
     * This is the heart's own size, not the frame's. It reads 0 until the view has been laid out.
     */
    public int getLikeWidth() {
        return mLike.getWidth();
    }

    public int getLikeHeight() {
        return mLike.getHeight();
    }

    /**
     * Stops the animation and removes the click listener, so no more likes are sent from this
     * view.
     */
    public void destroy() {
        mLike.clearAnimation();
        mLike.setOnClickListener(null);
    }
}
