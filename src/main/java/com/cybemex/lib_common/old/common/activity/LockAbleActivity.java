/*
 * Gates touch input for the activity in two modes chosen by lockAble, and can lay a
 * touch-consuming loading overlay over the content frame. Views are registered as rects captured
 * from their screen position and size at call time. While lockAble is false, touches inside any
 * locked rect are swallowed; after requestAllLock, only touches inside unlocked rects reach the
 * views. initLoading must run before showBlockLoading and dismissBlockLoading, which add and
 * remove the overlay in android.R.id.content. finish unlocks and drops both view references.
 */
package com.cybemex.lib_common.old.common.activity;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cybemex.lib_common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LockAbleActivity extends SafeActivity {

    /**
     * 拦截遮罩上的所有触摸事件
     */
    private final View.OnTouchListener mBlockListener = (v, event) -> true;

    /**
     * The activity's content frame, set by initLoading; showBlockLoading and dismissBlockLoading
     * do nothing while it is null.
     */
    protected ViewGroup mRootView;

    /**
     * Overlay inflated by initLoading and added as the last child of mRootView while shown, so it
     * sits above the content.
     */
    protected RelativeLayout mBlockLoadingView;

    /** //////////////////////////// lock viewId rect /////////////////////////*/

    protected Map<View, Rect> lockedRectMap;

    /**
     * Rects here and in lockedRectMap hold screen x and y in left and top, but the view's width
     * and height in right and bottom, not the far edges. Both collections are created on first
     * add.
     */
    protected List<Rect> unlockedRectList;

    /**
     * Chooses the branch in dispatchTouchEvent: false blocks touches inside locked rects, true
     * passes only touches inside unlocked rects.
     */
    protected boolean lockAble = false;

    /** //////////////////////////// draw finish /////////////////////////*/
    protected void executeActivityDrawFinish(Runnable runnable) {
        final View decorView = getWindow().getDecorView();
        // The runnable goes onto the decor view's message queue, so it runs later on the UI
        // thread, not inside this call.
        decorView.post(runnable);
    }

    /**
     * //页面遮罩绘制
     */
    protected void initLoading() {
        // Zero margins, so the overlay covers the whole content frame.
        initLoading(0, 0, 0, 0);
    }

    protected void showBlockLoading() {
        if (mBlockLoadingView == null) return;
        try {
            if (mRootView != null) {
                // If the overlay is already in mRootView it is removed and re-added, so it ends up
                // as the topmost child instead of addView throwing because it has a parent.
                if (mBlockLoadingView != null && mBlockLoadingView.getParent() != null) {
                    mRootView.removeView(mBlockLoadingView);
                }
                mRootView.addView(mBlockLoadingView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissBlockLoading() {
        if (mRootView != null) {
            if (mBlockLoadingView != null) {
                mRootView.removeView(mBlockLoadingView);
            }
        }
    }

    protected void initLoading(int top, int left, int right, int bottom) {
        try {
            mRootView = findViewById(android.R.id.content);
            // Inflating with a null parent leaves the view without layout params, which the
            // fallback below supplies.
            mBlockLoadingView = (RelativeLayout) View.inflate(this, R.layout.layout_common_loading_view, null);
            mBlockLoadingView.setOnTouchListener(mBlockListener);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBlockLoadingView.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.gravity = Gravity.NO_GRAVITY;
            // Margins leave strips of the content uncovered and touchable, e.g. top=100 keeps the
            // top 100 px free of the overlay.
            params.topMargin = top;
            params.leftMargin = left;
            params.rightMargin = right;
            params.bottomMargin = bottom;
            mBlockLoadingView.setLayoutParams(params);
            mBlockLoadingView.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** //////////////////////////// lock achieve /////////////////////////*/

    /**
     * 解锁控件的点击事件
     */
    protected void addUnLockViewRect(View view) {
        if (view != null) {
            if (unlockedRectList == null) {
                unlockedRectList = new ArrayList<>();
            }
            // Takes the view's position and size as they are now, e.g. a 50x30 view at screen
            // (100, 200) becomes Rect(100, 200, 50, 30); later moves or resizes are not tracked.
            int xy[] = new int[2];
            view.getLocationOnScreen(xy);
            int x = xy[0];
            int y = xy[1];
            int radiusX = view.getWidth();
            int radiusY = view.getHeight();
            Rect rect = new Rect(x, y, radiusX, radiusY);
            unlockedRectList.add(rect);
        }
    }

    /**
     * 锁住所有的事件
     */
    protected void requestAllLock() {
        // Only switches the mode. Until addUnLockViewRect adds a rect, every touch is swallowed
        // because the unlocked list is null or empty.
        this.lockAble = true;
    }

    /**
     * 解锁所有的事件
     */
    protected void requestAllUnLock() {
        if (lockAble) {
            // Only the unlocked list is cleared; rects in lockedRectMap stay in effect after
            // unlocking.
            this.lockAble = false;
            if (unlockedRectList != null) {
                unlockedRectList.clear();
            }
        }
    }

    /**
     * 删除控件的的点击事件
     */
    protected void removeLockViewRect(View view) {
        if (lockedRectMap != null) {
            // The map is keyed by the view object, so the same instance passed to addLockViewRect
            // must be passed here.
            lockedRectMap.remove(view);
        }
    }

    /**
     * 锁定控件的点击事件，锁定后的控件无法点击
     */
    protected void addLockViewRect(View view) {
        if (view != null) {
            if (lockedRectMap == null) {
                lockedRectMap = new HashMap<>();
            }
            int xy[] = new int[2];
            view.getLocationOnScreen(xy);
            int x = xy[0];
            int y = xy[1];
            int radiusX = view.getWidth();
            int radiusY = view.getHeight();
            Rect rect = new Rect(x, y, radiusX, radiusY);
            // put replaces an earlier rect for the same view, so calling again refreshes its
            // recorded position.
            lockedRectMap.put(view, rect);
        }
    }

    /**
     * 所有的锁可能都是作用于dispatchTouch
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!lockAble) {
            // A touch inside a locked rect returns true without dispatching, so no view receives
            // it.
            if (filterLock(ev)) return true;
            return super.dispatchTouchEvent(ev);
        } else {
            // Locked mode: only touches inside an unlocked rect are dispatched, and all others are
            // consumed here.
            if (filterUnLock(ev)) {
                return super.dispatchTouchEvent(ev);
            } else {
                return true;
            }
        }
    }

    protected boolean filterLock(MotionEvent ev) {
        float evx = ev.getX();
        float evy = ev.getY();
        if (lockedRectMap == null) return false;
        for (Map.Entry<View, Rect> entry : lockedRectMap.entrySet()) {
            Rect tag = entry.getValue();
            // Since right and bottom hold width and height, the offset from left and top is
            // compared with them. Edges count as inside: touch (150, 230) on Rect(100, 200, 50,
            // 30) gives 50 <= 50 and 30 <= 30, a hit.
            if ((evx >= tag.left) && (evy >= tag.top)
                    && ((evx - tag.left) <= tag.right) && ((evy - tag.top) <= tag.bottom)) {
                return true;
            }
        }
        return false;
    }

    protected boolean filterUnLock(MotionEvent ev) {
        float evx = ev.getX();
        float evy = ev.getY();
        // With no list yet nothing is unlocked, so in locked mode every touch is consumed.
        if (unlockedRectList == null) return false;
        for (Rect rect : unlockedRectList) {
            if ((evx >= rect.left) && (evy >= rect.top)
                    && ((evx - rect.left) <= rect.right) && ((evy - rect.top) <= rect.bottom)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // After this both view references are null, so showBlockLoading does nothing unless
        // initLoading runs again.
        requestAllUnLock();
        if (mRootView != null) {
            mRootView = null;
        }
        if (mBlockLoadingView != null) {
            mBlockLoadingView = null;
        }
    }
}
