/*
 * Full-size FrameLayout meant to hold room expression images. It subscribes to
 * RoomEffectExpressionEvent on the main thread from construction until it is detached, when
 * destroy() unregisters it and releases its handler. The two-argument constructor also stores a
 * RoomEffectsContext for effect timing.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.old.effect.event.RoomEffectExpressionEvent;
import com.mirezo.action.Destroyable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专注房间表情容器
 */
public class RoomEffectsExpressionViewGroup extends FrameLayout implements Destroyable {

    private static final String TAG = "RoomEffectsExpressionViewGroup";

    private final Map<PointF, RoomGifImageView> mExpressionImageViewMap = new HashMap<>();
    private final SafeHandler mSafeHandler = new SafeHandler();

    private RoomEffectsContext mRoomEffectsContext;

    public RoomEffectsExpressionViewGroup(Context context) {
        this(context, null);
    }

    /**
     * The context is set only by this constructor; the XML-style constructors leave it null.
     */
    public RoomEffectsExpressionViewGroup(RoomEffectsContext roomEffectsContext, Context context) {
        this(context);
        mRoomEffectsContext = roomEffectsContext;
    }

    public RoomEffectsExpressionViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomEffectsExpressionViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registration happens in the constructor, not on attach, so the view receives events even
        // before it joins a window.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEffectExpressionEvent effectExpressionEvent) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        mSafeHandler.release();
    }
}
