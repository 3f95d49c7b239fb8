/*
 * Base activity that adds a main-thread handler, a one-time window-ready hook and keyboard
 * helpers. runOnUiThreadSafely posts through mSaleHandler unless the activity is already
 * destroyed. closeActivity releases queued work before finishing, and onDestroy both releases and
 * quits the handler.
 */
package com.cybemex.lib_common.old.common.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garteria.ToastToolKit;
import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.component.BaseActivity;

/**
 * Base of the app's screens. Work posted through runOnUiThreadSafely runs on the main thread and
 * is dropped once the activity is destroyed.
 */
public abstract class SafeActivity extends BaseActivity {

    /**
     * Combines the simple class name with this instance's hash code.
     */
    protected final String mActivityKey = getClass().getSimpleName() + hashCode();
    private final SafeHandler mSaleHandler = new SafeHandler();

    /**
     * Focus changes repeat during the activity's life, so this flag makes the hook run only on the
     * first focus gain.
     */
    private boolean mWindowInitFinish = false;

    /**
     * Called once, the first time the window gets focus after creation.
     */
    protected void onActivityWindowInitFinish() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !mWindowInitFinish) {
            mWindowInitFinish = true;
            onActivityWindowInitFinish();
        }
    }

    public SafeHandler getSaleHandler() {
        return mSaleHandler;
    }

    public void runOnUiThreadSafely(Runnable runnable) {
        runOnUiThreadSafely(runnable, 0);
    }

    public void runOnUiThreadSafely(Runnable runnable, long delayMillis) {
        // Once the activity is destroyed, posts are dropped instead of queued.
        if (isDestroyed()) {
            return;
        }
        mSaleHandler.postDelay(runnable, delayMillis);
    }

    /**
     * Drops the work still queued through runOnUiThreadSafely, e.g. when leaving a room.
     */
    protected void closeActivity() {
        releaseMessage();
        finish();
    }

    protected void releaseMessage() {
        mSaleHandler.release();
    }

    protected void showToast(String msg) {
        ToastToolKit.showShort(msg);
    }

    protected void showKeyBoard(View editView) {
        // Any exception from requesting focus or from the input method manager is logged and
        // swallowed.
        try {
            editView.requestFocus();
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideKeyBoard(View editView) {
        try {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(editView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    protected void initFulScreenWindow() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDestroy() {
        // Queued work is released before the handler quits and before the superclass runs its own
        // destruction.
        mSaleHandler.release();
        mSaleHandler.quit();
        super.onDestroy();
    }
}
