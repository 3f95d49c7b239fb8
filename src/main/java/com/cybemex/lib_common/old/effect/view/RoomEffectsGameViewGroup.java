/*
 * Keeps one RoomMemberEffectsView per seat position and creates, moves, resizes or removes these
 * children in response to EventBus events delivered on the main thread. Each instance registers
 * with the default EventBus in its constructor and unregisters in destroy, which runs when the
 * view is detached from the window. A SparseArray maps positions to children and is kept in step
 * with the child list, because views are added and stored together and removed and deleted
 * together. Each new child receives whatever effects context is bound at the moment it is created.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.garteria.PLog;
import com.cybemex.lib_common.old.effect.event.RoomEffectEvent;
import com.cybemex.lib_common.old.effect.event.RoomGameNewEffectsClearEvent;
import com.mirezo.action.Destroyable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏特效
 */
public class RoomEffectsGameViewGroup extends FrameLayout implements Destroyable {

    private final static String TAG = "RoomEffectsGameView";
    /**
     * Holds an entry only for positions that have received a RoomMemberEffect and have not been
     * cleared since.
     */
    private final SparseArray<RoomMemberEffectsView> mGameViewSparseArray;

    public RoomEffectsGameViewGroup(Context context) {
        this(context, null);
    }

    public RoomEffectsGameViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomEffectsGameViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registration happens at construction, so the instance receives events even before it is
        // attached, and keeps receiving them until destroy unregisters it.
        EventBus.getDefault().register(this);
        // Turning off clipping lets children draw past their own bounds, so effects can spill
        // outside their seat's frame.
        setClipChildren(false);
        mGameViewSparseArray = new SparseArray<>();
    }

    private RoomEffectsContext mRoomEffectsContext;

    public void bindEffectsContext(RoomEffectsContext context) {
        // Only children created after this call get this context, because the reference is copied
        // into each child when it is built.
        mRoomEffectsContext = context;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomEffectClear(RoomEffectEvent.RoomEffectClear evt) {
        int position = evt.position;
        RoomMemberEffectsView roomMemberEffectsView = mGameViewSparseArray.get(position);
        if (roomMemberEffectsView != null) {
            removeView(roomMemberEffectsView);
        }
        // The map entry is removed even when no view was stored, so clearing an unknown position
        // has no effect beyond the log line.
        mGameViewSparseArray.remove(position);
        PLog.i(TAG, "Clear Effect position = " + position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomGameNewEffectsClearEvent(RoomGameNewEffectsClearEvent evt) {
        int position = evt.position;
        RoomMemberEffectsView roomMemberEffectsView = mGameViewSparseArray.get(position);
        if (roomMemberEffectsView != null) {
            // Only the game-new overlay inside the child is removed, and the child stays both in
            // the map and in the layout.
            roomMemberEffectsView.removeGameNewView(position);
        }
        PLog.i(TAG, "Clear GameNew Effect position = " + position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomEffectEvent(RoomEffectEvent.RoomMemberEffect effect) {
        final RoomMemberEffectsView roomMemberEffectsView;
        // On the reuse path the view is moved only when the event carries a point, while its size
        // is always reset from the event.
        RoomMemberEffectsView view = mGameViewSparseArray.get(effect.position);
        if (view != null) {
            roomMemberEffectsView = view;
            if (effect.point != null) {
                roomMemberEffectsView.setX(effect.point.x);
                roomMemberEffectsView.setY(effect.point.y);
                PLog.i(TAG, "UpdatePoint:" + effect.point);
            }
            // The frame params and the child's own size are both updated, so its internal sizing
            // stays matched to its frame.
            roomMemberEffectsView.setLayoutParams(new FrameLayout.LayoutParams(effect.width, effect.height));
            roomMemberEffectsView.updateWidthAndHeight(effect.width, effect.height);
        } else {
            roomMemberEffectsView = new RoomMemberEffectsView(getContext());
            roomMemberEffectsView.bindEffectsContext(mRoomEffectsContext);
            roomMemberEffectsView.setPosition(effect.position);
            PointF point = effect.point;
            if (point != null) {
                roomMemberEffectsView.setX(point.x);
                roomMemberEffectsView.setY(point.y);
            }
            roomMemberEffectsView.setLayoutParams(new FrameLayout.LayoutParams(effect.width, effect.height));
            roomMemberEffectsView.updateWidthAndHeight(effect.width, effect.height);
            // The view is added to the layout before it is stored, so every view stored here is
            // one that has been added.
            addView(roomMemberEffectsView);
            mGameViewSparseArray.put(effect.position, roomMemberEffectsView);
        }
        // Both paths end here, so the effect is handed to the child whether it was just created or
        // reused.
        roomMemberEffectsView.handleRoomEffectsEvent(effect);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Because the constructor is the only place that registers, a view re-attached after this
        // call no longer receives events.
        destroy();
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

}
