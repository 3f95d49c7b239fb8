/*
 * Base activity that filters touches by screen rectangles and can cover its content with a loading
 * overlay that eats touches. In the normal mode any touch inside a rectangle added by
 * addLockViewRect is swallowed. After requestAllLock, only touches inside rectangles from
 * addUnLockViewRect reach the views, until requestAllUnLock. Rectangles keep left and top in
 * screen pixels and store width and height in the right and bottom slots, and both hit tests
 * compare offsets against those sizes. initLoading must run before showBlockLoading or
 * dismissBlockLoading do anything.
 */
package cybemex.project.common.activity;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.R;
import com.cybemex.lib_common.old.common.activity.SafeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LockAbleActivity extends SafeActivity {

    /**
     * Created on first use and emptied when the lock is lifted.
     */
    protected List<Rect> unlockedRectList;

    /**
     * Consumes every touch on the overlay so the views beneath it get none.
     */
    private final View.OnTouchListener mBlockListener = (v, event) -> true;
    /**
     * Keyed by view, so adding the same view again replaces its rectangle and removeLockViewRect
     * can drop it.
     */
    protected Map<View, Rect> lockedRectMap;
    protected boolean lockAble = false;

    protected ViewGroup mRootView;
    protected RelativeLayout mBlockLoadingView;

    /**
     * Posted to the decor view, so the runnable runs later on the UI thread rather than at once.
     */
    protected void executeActivityDrawFinish(Runnable runnable) {
        View decorView = getWindow().getDecorView();
        decorView.post(runnable);
    }

    /**
     * 初始化loading View。没有设置margin
     */
    protected void initLoading() {
        initLoading(0, 0, 0, 0);
    }

    /**
     * 将loading view添加到根View上。拦截事件
     */
    protected void showBlockLoading() {
        if (mBlockLoadingView == null) {
            return;
        }
        try {
            if (mRootView != null) {
                // A view that already has a parent is removed first, since adding it again would
                // throw.
                if ((mBlockLoadingView != null) && (mBlockLoadingView.getParent() != null)) {
                    mRootView.removeView(mBlockLoadingView);
                }
                // Added last, so it is drawn over the content and gets touches first.
                mRootView.addView(mBlockLoadingView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将loading View移除
     */
    protected void dismissBlockLoading() {
        if (mRootView != null && mBlockLoadingView != null) {
            mRootView.removeView(mBlockLoadingView);
        }
    }

    /**
     * 初始化 block loading view 并且设置 边距
     */
    protected void initLoading(int top, int left, int right, int bottom) {
        try {
            mRootView = findViewById(android.R.id.content);
            mBlockLoadingView = (RelativeLayout) View.inflate(this, R.layout.layout_common_loading_view, null);
            mBlockLoadingView.setOnTouchListener(mBlockListener);
            // Inflated without a parent, so these params are normally null and fresh full-size
            // FrameLayout params are used.
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) mBlockLoadingView.getLayoutParams());
            if (params == null) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Margins leave strips uncovered: a top margin of 100 lets touches in the top 100
            // pixels pass to the content.
            params.gravity = Gravity.NO_GRAVITY;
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

    /**
     * 可以点击的UI
     */
    protected void addUnLockViewRect(View view) {
        if (view == null) {
            return;
        }
        if (unlockedRectList == null) {
            unlockedRectList = new ArrayList<>();
        }
        final int[] location = new int[2];
        // Position and size are read now; a view not yet laid out gives a zero-size rectangle, and
        // later moves are not tracked.
        view.getLocationOnScreen(location);
        final int x = location[0];
        final int y = location[1];
        final int width = view.getWidth();
        final int height = view.getHeight();
        // right/bottom hold the view's width/height, see filterLock/filterUnLock
        final Rect rect = new Rect(x, y, width, height);
        unlockedRectList.add(rect);
    }

    protected void requestAllLock() {
        // Switches dispatchTouchEvent to let through only touches in the unlocked rectangles.
        this.lockAble = true;
    }

    protected void requestAllUnLock() {
        // Only when locked are the unlocked rectangles dropped, so the next lock starts with none.
        if (this.lockAble) {
            this.lockAble = false;
            if (this.unlockedRectList != null) {
                this.unlockedRectList.clear();
            }
        }
    }

    protected void removeLockViewRect(View view) {
        if (this.lockedRectMap != null) {
            this.lockedRectMap.remove(view);
        }
    }

    /**
     * 不可以点击的UI
     */
    protected void addLockViewRect(View view) {
        if (view == null) {
            return;
        }
        if (this.lockedRectMap == null) {
            this.lockedRectMap = new HashMap<>();
        }
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        final int x = location[0];
        final int y = location[1];
        final int width = view.getWidth();
        final int height = view.getHeight();
        final Rect rect = new Rect(x, y, width, height);
        this.lockedRectMap.put(view, rect);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Unlocked mode: locked rectangles block. Locked mode: only unlocked rectangles pass.
        if (!lockAble) {
            if (filterLock(ev)) {
                return true;
            }
            return super.dispatchTouchEvent(ev);
        } else {
            if (filterUnLock(ev)) {
                return super.dispatchTouchEvent(ev);
            } else {
                return true;
            }
        }
    }

    /**
     * @return 返回true，拦截事件向下传递
     */
    protected boolean filterLock(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        if (this.lockedRectMap != null) {
            for (Map.Entry<View, Rect> rectEntry : this.lockedRectMap.entrySet()) {
                Rect rect = rectEntry.getValue();
                // Edges count as inside. For a rectangle at 100,200 with width 50 and height 40, a
                // touch at 120,230 gives offsets 20 and 30 and is caught; at 160,230 the offset 60
                // exceeds 50 and it is not.
                if ((x >= rect.left) && (y >= rect.top)
                        && ((x - rect.left) <= rect.right) && ((y - rect.top) <= rect.bottom)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return 返回false，拦截事件向下传递
     */
    protected boolean filterUnLock(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        if (this.unlockedRectList == null) {
            // With no unlocked rectangles, every touch is swallowed while locked.
            return false;
        }
        for (Rect rect : this.unlockedRectList) {
            if ((x >= rect.left) && (y >= rect.top)
                    && ((x - rect.left) <= rect.right) && ((y - rect.top) <= rect.bottom)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Lifts the lock and drops the view references after finishing.
        requestAllUnLock();
        if (mRootView != null) {
            mRootView = null;
        }
        if (mBlockLoadingView != null) {
            mBlockLoadingView = null;
        }
    }
}
