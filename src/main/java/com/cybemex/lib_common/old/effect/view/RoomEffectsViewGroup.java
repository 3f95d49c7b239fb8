/*
 * Root container for room effects. It builds one RoomEffectsContext, binds it to two full-size
 * children, and stacks them with the game effects group first and the console group on top. It
 * listens on EventBus for seat positions, room right and room level, and writes each update into
 * the shared context. On detach it unregisters and destroys the context and both children.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cybemex.lib_common.old.effect.event.RoomEffectEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间特效控制器
 */

public class RoomEffectsViewGroup extends FrameLayout {

    private final RoomEffectsContext mRoomEffectsContext;
    private final RoomEffectsGameViewGroup mRoomGameEffectsViewGroup;
    private final RoomEffectsConsoleViewGroup mRoomEffectsConsoleViewGroup;

    public RoomEffectsViewGroup(Context context) {
        this(context, null);
    }

    public RoomEffectsViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomEffectsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered at construction, so updates are received from creation until release runs on
        // detach.
        EventBus.getDefault().register(this);

        // A single context is shared by both children, so any value written by the handlers below
        // is visible to both.
        mRoomEffectsContext = new RoomEffectsContext(getContext());

        mRoomGameEffectsViewGroup = new RoomEffectsGameViewGroup(context);
        mRoomGameEffectsViewGroup.bindEffectsContext(mRoomEffectsContext);
        // Added first, so it is drawn beneath the console group added next.
        addView(mRoomGameEffectsViewGroup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mRoomEffectsConsoleViewGroup = new RoomEffectsConsoleViewGroup(context);
        mRoomEffectsConsoleViewGroup.bindEffectsContext(mRoomEffectsContext);
        addView(mRoomEffectsConsoleViewGroup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateContextData(RoomEffectEvent.UpdateEffectContextData evt) {
        // Carries this user's seat, the master's seat and whether this user holds an available
        // seat into the shared context in one call.
        mRoomEffectsContext.updatePositionData(evt.mSelfPosition, evt.mMasterPosition, evt.mSelfIsAvailablePosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRoomRight(RoomEffectEvent.UpdateRoomRightEvent evt) {
        mRoomEffectsContext.updateRoomRight(evt.getRight());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRoomLevel(RoomEffectEvent.UpdateRoomLevel evt) {
        mRoomEffectsContext.updateRoomLevel(evt.mRoomLevel);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching is the only trigger for release, and nothing registers again afterwards.
        release();
    }

    private void release() {
        EventBus.getDefault().unregister(this);
        mRoomEffectsContext.destroy();
        mRoomGameEffectsViewGroup.destroy();
        mRoomEffectsConsoleViewGroup.destroy();
    }
}
