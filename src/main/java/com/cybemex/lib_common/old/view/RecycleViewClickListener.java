/*
 * Touch listener that turns a touch sequence into a click or long click when the finger lifts. A
 * touch counts as moved once it leaves the touch slop from the down point, and a touch that never
 * moved is a long press if it lasted over one second, else a tap.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class RecycleViewClickListener implements View.OnTouchListener {

    private final int touchSlop;
    private boolean isSingleTapUp = false;
    private boolean isLongPressUp = false;
    private boolean isMove = false;
    private int mLastDownX;
    private int mLastDownY;
    private long mDownTime;
    private boolean dispatchChild = true;

    private View.OnClickListener mOnClickListener;
    private View.OnLongClickListener mOnLongClickListener;

    public RecycleViewClickListener(Context mContext) {
        // System distance in pixels that a finger may drift from the down point and still count as
        // not moving.
        touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }

    public void setDispatchChild(boolean value) {
        dispatchChild = value;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mOnLongClickListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int downX = (int) event.getX();
        int downY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownX = downX;
                mLastDownY = downY;
                mDownTime = System.currentTimeMillis();
                isMove = false;
                isSingleTapUp = false;
                isLongPressUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Compared with the down point, not the previous move, so drifting slowly past the
                // slop still counts as a move.
                if (Math.abs(downX - mLastDownX) > touchSlop || Math.abs(downY - mLastDownY) > touchSlop) {
                    isMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove) {
                    long time = System.currentTimeMillis() - mDownTime;
                    // Example: lifting after 1200 ms gives a long press; after 300 ms, a tap. A
                    // long press fires only when the finger lifts.
                    if (time > 1000) {
                        isLongPressUp = true;
                    } else {
                        isSingleTapUp = true;
                    }
                }
                break;
        }
        // With dispatch off, or with no tap or long press pending, the event is consumed; with
        // dispatch on, a recognized gesture returns false when it has no listener.
        if (dispatchChild) {
            if (isSingleTapUp) {
                isSingleTapUp = false;
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                    return true;
                } else {
                    return false;
                }
            } else if (isLongPressUp) {
                isLongPressUp = false;
                if (mOnLongClickListener != null) {
                    mOnLongClickListener.onLongClick(v);
                    return true;
                } else {
                    return false;
                }
            }
        }
        return true;
    }
}
