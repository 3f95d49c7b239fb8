/*
 * Base dialog that adds one-time cleanup, guarded show and dismiss, delayed tasks and keyboard
 * helpers. Every constructor calls init, which creates the SafeHandler and applies dark theming
 * when the app reports dark mode. Both dismiss and detaching from the window lead to destroy,
 * which runs only once; it releases the handler, calls the subclass's release, and unregisters the
 * dialog's key from RxToolKit.
 */
package com.cybemex.lib_common.old.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.garteria.RxToolKit;
import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_tools.view.UIDecoration;
import com.orhanobut.logger.Logger;

public abstract class SafeDialog extends Dialog {

    private SafeHandler mHandler;
    private boolean isDestroy = false;
    /**
     * Stored for callers; nothing in this class reads it.
     */
    private boolean actionBlock = false;
    /**
     * Per-instance key built from the identity hash, used to unregister from RxToolKit in destroy.
     */
    private final String key = "" + hashCode();

    private Runnable onDismiss;

    protected abstract void release();

    public boolean isActionBlock() {
        return actionBlock;
    }

    public void setActionBlock(boolean actionBlock) {
        this.actionBlock = actionBlock;
    }

    public void setOnDismiss(Runnable onDismiss) {
        this.onDismiss = onDismiss;
    }

    /**
     * Width and height are written straight into the window attributes, so they take pixel sizes
     * or LayoutParams constants.
     */
    protected void resizeDialog(int width, int height) {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = width;
        params.height = height;
        this.getWindow().setAttributes(params);
    }

    public SafeDialog(Context context) {
        super(context);
        init();
    }

    public SafeDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected SafeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }


    /**
     * Tasks go through the SafeHandler, which destroy releases.
     */
    protected void runSafely(Runnable action, long delayMillis) {
        mHandler.postDelay(action, delayMillis);
    }

    protected void runSafely(Runnable action) {
        runSafely(action, 0);
    }

    private void init() {
        mHandler = new SafeHandler();
        if (MainApplication.get().isDark()) {
            UIDecoration.darkTheme(this.getWindow());
        }
    }

    /**
     * The isDestroy flag makes this idempotent, since dismiss and onDetachedFromWindow can both
     * call it for one dialog.
     */
    private void destroy() {
        if (isDestroy == false) {
            mHandler.release();
            release();
            isDestroy = true;
            RxToolKit.UnRegister(key);
        }
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    /**
     * Focus is requested first so the input method has a target view; failures are only printed.
     */
    protected void showKeyboard(View target) {
        try {
            target.requestFocus();
            InputMethodManager m = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            m.showSoftInput(target, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideKeyboard(View target) {
        try {
            InputMethodManager m = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            m.hideSoftInputFromWindow(target.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    /**
     * Any exception from showing is logged and printed instead of being thrown to the caller.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            Logger.d(e);
            e.printStackTrace();
        }
    }

    /**
     * Cleanup and the onDismiss runnable still run even when the platform dismiss throws.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        destroy();
        if (null != onDismiss) {
            onDismiss.run();
        }
    }
}
