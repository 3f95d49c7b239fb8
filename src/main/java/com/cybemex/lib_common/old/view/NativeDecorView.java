/*
 * Base for a FrameLayout that stands in for a screen: subclasses implement the lifecycle
 * callbacks, and a host forwards back presses and activity results to hooks that do nothing by
 * default. Detaching from the window calls onDestroy, drops the fragment manager and releases the
 * handler.
 */
package com.cybemex.lib_common.old.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.garteria.thread.SafeHandler;

public abstract class NativeDecorView extends FrameLayout {

    protected SafeHandler mSafeHandler;
    protected FragmentManager mFragmentManager;
    private View mContentView;

    public NativeDecorView(@NonNull Context context) {
        this(context, null);
    }

    public NativeDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeDecorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One handler per instance, shared with subclasses and released on detach.
        mSafeHandler = new SafeHandler();
    }

    public void bindFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
    }

    public void onBackPressed() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract void onCreate();

    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStart();

    public abstract void onStop();

    public void setContentView(int resId) {
        // Only one content view is kept: inflating a new layout removes the previous one first.
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = View.inflate(getContext(), resId, null);
        addView(mContentView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // onDestroy is driven by detaching, so subclasses get it even if no host forwards it.
        onDestroy();
        mFragmentManager = null;
        mSafeHandler.release();
    }

    protected void closeParentActivity() {
        // A context that is not an Activity makes the cast throw; the exception is caught and
        // printed, and nothing finishes.
        try {
            ((Activity) getContext()).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
