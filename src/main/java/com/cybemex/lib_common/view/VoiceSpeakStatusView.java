/*
 * Shows a microphone button whose caption, middle icon and two side animations reflect one of five
 * speak states. Construction inflates the layout into this frame, looks up the child views, and
 * loads two frame animations and a stop icon. updateSpeakStatus then rewrites visibility, text and
 * icons for the chosen state. It starts the side animations only in the free-style-open state.
 * Clicks on the microphone background go to whatever listener setOnMicClickListener installs, and
 * destroy stops both animations.
 */
package com.cybemex.lib_common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybemex.lib_common.R;
import com.mirezo.action.Destroyable;

public class VoiceSpeakStatusView extends FrameLayout implements Destroyable {

    /**
     * State codes accepted by updateSpeakStatus; any other value matches no case and leaves the
     * view as it was.
     */
    public static final int LOCK_SPEAK = 0;
    public static final int CAN_TOUCH_SPEAK = 1;
    public static final int TOUCH_SPEAKING = 2;
    public static final int FREE_STYLE_OPEN = 3;
    public static final int FREE_STYLE_CLOSE = 4;

    private Context mContext;
    private ImageView mMicBg;
    private ImageView mMiddleIcon;
    private TextView mContent;
    private ImageView mRightIcon;
    private ImageView mLeftIcon;
    private Drawable mSpeak;
    private Drawable mNoSpeak;
    private Drawable mFreeClose;

    /**
     * Frame animations shown in the side icons; they are started only for FREE_STYLE_OPEN and
     * stopped by each of the other four states and by destroy.
     */
    private AnimationDrawable mRightDrawable;
    private AnimationDrawable mLeftDrawable;

    public VoiceSpeakStatusView(Context context) {
        super(context);
        init(context);
    }

    public VoiceSpeakStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceSpeakStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this, so the child view fields are set before any public method can
     * use them.
     */
    private void init(Context context) {
        initBase(context);
        initView();
    }

    private void initBase(Context context) {
        mContext = context;
    }

    private void initView() {
        // Inflated without a parent and then added, so the layout becomes a child of this frame
        // and the findViewById calls below find its views.
        View view = inflate(mContext, R.layout.layout_voice_speak_status_view, null);
        addView(view);
        mMicBg = findViewById(R.id.micBg);
        mContent = findViewById(R.id.content);
        mMiddleIcon = findViewById(R.id.middle);
        mRightIcon = findViewById(R.id.right);
        mLeftIcon = findViewById(R.id.left);
        // The casts require both drawable resources to be animation lists; any other drawable type
        // throws ClassCastException during construction.
        mRightDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.drawable_voice_speak_right);
        mLeftDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.drawable_voice_speak_right);
        mFreeClose = getResources().getDrawable(R.drawable.ic_voice_speak_status_stop);
    }

    /**
     * Clicks are taken by the microphone background image, not by the whole view.
     */
    public void setOnMicClickListener(OnClickListener listener) {
        mMicBg.setOnClickListener(listener);
    }

    /**
     * Each case sets caption visibility, side-icon visibility and the middle icon together, so
     * switching to a new state fully replaces the previous state's look.
     */
    public void updateSpeakStatus(int status) {
        switch (status) {
            case LOCK_SPEAK: {
                mContent.setVisibility(VISIBLE);
                mContent.setText(R.string.has_been_mute);
                mMiddleIcon.setImageResource(R.drawable.icon_speak_ban);
                mLeftIcon.setVisibility(GONE);
                mRightIcon.setVisibility(GONE);
                mRightDrawable.stop();
                mLeftDrawable.stop();
                break;
            }
            case CAN_TOUCH_SPEAK: {
                mContent.setVisibility(VISIBLE);
                mContent.setText(R.string.str_press_speak);
                mMiddleIcon.setImageDrawable(mSpeak);
                mLeftIcon.setVisibility(GONE);
                mRightIcon.setVisibility(GONE);
                // Because this resource is set after the drawable, this resource is what the
                // middle icon ends up showing.
                mMiddleIcon.setImageResource(R.drawable.icon_speak_nofree);
                mRightDrawable.stop();
                mLeftDrawable.stop();
                break;
            }
            // Produces exactly the same look as CAN_TOUCH_SPEAK.
            case TOUCH_SPEAKING: {
                mContent.setVisibility(VISIBLE);
                mContent.setText(R.string.str_press_speak);
                mMiddleIcon.setImageDrawable(mSpeak);
                mLeftIcon.setVisibility(GONE);
                mRightIcon.setVisibility(GONE);
                mMiddleIcon.setImageResource(R.drawable.icon_speak_nofree);
                mRightDrawable.stop();
                mLeftDrawable.stop();
                break;
            }
            // Hides the caption and attaches the animations to the now visible side icons before
            // starting them, so the frames play where they can be seen.
            case FREE_STYLE_OPEN: {
                mContent.setVisibility(GONE);
                mLeftIcon.setVisibility(VISIBLE);
                mRightIcon.setVisibility(VISIBLE);
                mMiddleIcon.setImageDrawable(mSpeak);
                mRightIcon.setImageDrawable(mRightDrawable);
                mLeftIcon.setImageDrawable(mLeftDrawable);
                mMiddleIcon.setImageResource(R.drawable.icon_speak_free);
                mRightDrawable.start();
                mLeftDrawable.start();
                break;
            }
            case FREE_STYLE_CLOSE: {
                mContent.setVisibility(VISIBLE);
                mContent.setText(R.string.str_press_speak);
                mLeftIcon.setVisibility(GONE);
                mRightIcon.setVisibility(GONE);
                mMiddleIcon.setImageDrawable(mNoSpeak);
                mMiddleIcon.setImageResource(R.drawable.icon_speak_nofree);
                mRightDrawable.stop();
                mLeftDrawable.stop();
                break;
            }
        }
    }

    @Override
    public void destroy() {
        // Stops both side animations whatever state is shown; the icons and text are left as they
        // are.
        mRightDrawable.stop();
        mLeftDrawable.stop();
    }
}
