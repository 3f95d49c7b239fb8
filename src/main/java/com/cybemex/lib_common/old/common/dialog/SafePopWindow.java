/*
 * Base popup that applies dark theming each time it is shown and does cleanup when dismissed.
 * Every show method themes the current content view before calling the platform show, so the
 * content view must be set first. dismiss runs the platform dismiss, then the pause hook, then
 * destroy, which releases the SafeHandler and calls the subclass's release, and last the onDismiss
 * runnable. Unlike SafeDialog, destroy has no run-once guard, so each dismiss call repeats it.
 */
package com.cybemex.lib_common.old.common.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_tools.view.UIDecoration;

public abstract class SafePopWindow extends PopupWindow {

    private SafeHandler mSafeHandler;
    private Runnable onDismiss;

    private final boolean isDestroy = false;

    protected abstract void release();

    public void setOnDismiss(Runnable onDismiss) {
        this.onDismiss = onDismiss;
    }

    public SafePopWindow() {
        super();
        init();
    }

    public SafePopWindow(int width, int height) {
        super(width, height);
        init();
    }

    public SafePopWindow(Context context) {
        super(context);
        init();
    }

    public SafePopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SafePopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SafePopWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public SafePopWindow(View contentView) {
        super(contentView);
        init();
    }

    public SafePopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        init();
    }

    public SafePopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        init();
    }

    private void init() {
        mSafeHandler = new SafeHandler();
    }

    /**
     * Runs the action through the SafeHandler with no delay.
     */
    public void runSafely(Runnable action) {
        runSafelyDelayed(action, 0);
    }

    public void runSafelyDelayed(Runnable action, long millis) {
        mSafeHandler.postDelay(action, millis);
    }

    /**
     * The onDismiss runnable runs after the handler and subclass resources have been released.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        pause();
        destroy();
        if (null != onDismiss) {
            onDismiss.run();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        dark();
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        dark();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        dark();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        dark();
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Applied before each show so the content view is themed before it appears.
     */
    private void dark() {
        if (MainApplication.get().isDark()) {
            UIDecoration.darkTheme(getContentView());
        }
    }

    /**
     * The null check guards against calls before init has created the handler.
     */
    protected void destroy() {
        if (null != mSafeHandler) {
            mSafeHandler.release();
        }
        release();
    }

    protected void pause() {
    }
}
