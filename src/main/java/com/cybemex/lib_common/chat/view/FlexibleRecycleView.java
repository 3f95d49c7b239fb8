/*
 * Extends RecyclerView to pass touch, scroll and on-screen keyboard events to one optional
 * observer. The constructor registers an inner scroll listener, and release() removes it. Keyboard
 * show and hide are guessed in onSizeChanged from changes in the grandparent's measured height.
 * The baseline height and the threshold for that check are captured after attach.
 */
package com.cybemex.lib_common.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.PLog;

public class FlexibleRecycleView extends RecyclerView {

    private final String TAG = "FlexibleRecycleView";

    /**
     * Only one observer is held, and setting another replaces it; it may be null, so every
     * callback site checks it first.
     */
    private FlexibleRecycleViewObserver mObserver;

    public FlexibleRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexibleRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(mInnerListener);
    }

    public FlexibleRecycleView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PLog.i(TAG, "onAttachedToWindow");
        // Assumes the view sits two levels below a ViewGroup; the same grandparent is measured in
        // onSizeChanged.
        ViewGroup parent = (ViewGroup) getParent().getParent();
        // Posting defers the reads until after layout, so measured sizes are real. The threshold
        // is a quarter of the height: a 2000 px parent gives mChangeSize 500.
        parent.post(() -> {
            parentOldWidth = parent.getMeasuredWidth();
            parentOldHeight = parent.getMeasuredHeight();
            mChangeSize = (int) (parentOldHeight * 0.25);
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PLog.i(TAG, "onDetachedFromWindow");
        ViewGroup parent = (ViewGroup) getParent().getParent();
        parent.getViewTreeObserver().removeOnGlobalLayoutListener(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only down, up and cancel are reported, and the event still goes to super so normal
        // scrolling keeps working.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (mObserver != null) {
                    mObserver.onTouched();
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mObserver != null) {
                    mObserver.onEndTouch();
                }
            }
            break;
        }
        return super.onTouchEvent(e);
    }

    private int parentOldWidth;
    private int parentOldHeight;
    private int mChangeSize;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewGroup parent = (ViewGroup) getParent().getParent();
        int parentNewWidth = parent.getMeasuredWidth();
        int parentNewHeight = parent.getMeasuredHeight();
        // The first sizing (oldw 0) returns before comparing or updating the stored height, so the
        // baseline comes from the post in onAttachedToWindow.
        if (oldw == 0) {
            return;
        }
        Log.i("PrivateRoom", "onSizeChanged: w=" + w + ", h=" + h + ",oldw=" + oldw + ",oldh=" + oldh);
        // With old height 2000 and threshold 500, shrinking to 1200 gives -800 < -500, so a
        // keyboard show is reported. A 300 px change reports nothing in either direction.
        if (oldw != 0 && parentNewHeight - parentOldHeight < -mChangeSize) {
            Log.i("PrivateRoom", "onSizeChanged: keyboard show");
            //软键盘弹起
            if (mObserver != null)
                mObserver.onKeyBoardShow();
        }
        if (oldw != 0 && parentNewHeight - parentOldHeight > mChangeSize) {
            Log.i("PrivateRoom", "onSizeChanged: keyboard dismiss");
            if (mObserver != null)
                mObserver.onKeyBoardDismiss();
        }
        // Storing the new height makes the next change compare against this one rather than the
        // original size.
        parentOldHeight = parentNewHeight;
        parentOldWidth = parentNewWidth;

    }

    public void setObserver(FlexibleRecycleViewObserver observer) {
        mObserver = observer;
    }

    public void moveTo(int position) {
        scrollToPosition(position);
    }

    public void release() {
        removeOnScrollListener(mInnerListener);
    }

    /**
     * Counts as top whenever item 0 is even partly visible; any non-linear layout manager yields
     * false.
     */
    public boolean isSlideToTop() {
        boolean result = false;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            int firstVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            Log.i("FlexibleRecycleView", "firstVisibleItemPosition: " + firstVisibleItemPosition);
            if (firstVisibleItemPosition == 0) result = true;
        }
        return result;
    }

    public boolean isSlideToBottom() {
        // True when the viewport's lower edge reaches the content end, e.g. extent 800 + offset
        // 1200 >= range 2000; content shorter than the view also gives true.
        return computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange();
    }

    private final OnScrollListener mInnerListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                // Dragging and settling both report zeros, signalling only that movement is under
                // way, not how far.
                case SCROLL_STATE_DRAGGING:
                case SCROLL_STATE_SETTLING:
                    if (mObserver != null)
                        mObserver.onScrolled(0, 0);
                    break;
                case SCROLL_STATE_IDLE:
                    if (mObserver != null)
                        mObserver.onScrollStopped();
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            PLog.d(TAG, "isSlideToBottom: " + isSlideToBottom());
            // This runs on every scroll callback, so onSlideToBottom repeats while the list stays
            // at the bottom, and onSlideEnd fires each time with the current state.
            if (isSlideToBottom()) {
                if (mObserver != null)
                    mObserver.onSlideToBottom();
            }
            if (mObserver != null) {
                mObserver.onSlideEnd(isSlideToBottom());
            }
        }
    };

    /**
     * Callbacks run on whatever thread delivers the touch, scroll or size event to the view.
     */
    public interface FlexibleRecycleViewObserver {
        void onTouched();

        void onEndTouch();

        void onScrolled(int dx, int dy);

        void onScrollStopped();

        void onSlideToBottom();

        void onSlideEnd(boolean isToBottom);

        void onKeyBoardShow();

        void onKeyBoardDismiss();
    }

}
