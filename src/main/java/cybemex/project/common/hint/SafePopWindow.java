/*
 * PopupWindow base class that routes runnables through a SafeHandler on the main looper, so work
 * posted with runSafely or runSafelyDelayed is released along with the window. Every constructor
 * calls init to create that handler. dismiss hides the window, then calls pause, then destroy,
 * which releases the handler and calls the subclass release.
 */
package cybemex.project.common.hint;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import cybemex.project.common.utils.SafeHandler;

/**
 * PopupWindow安全消除，消除message和runnable中持有的pop
 */
public abstract class SafePopWindow extends PopupWindow {

    /**
     * Set in every constructor and set to null by destroy, so posting work is only valid before
     * the window is dismissed.
     */
    private SafeHandler mSafeHandler;

    /**
     * Makes destroy idempotent, so repeated dismiss calls run release at most once.
     */
    private boolean isDestroy = false;

    public SafePopWindow() {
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
        mSafeHandler = new SafeHandler(Looper.getMainLooper());
    }

    /**
     * run on main thread
     */
    public void runSafely(Runnable runnable) {
        runSafelyDelayed(runnable, 0);
    }

    public void runSafelyDelayed(Runnable runnable, long delay) {
        mSafeHandler.postDelaySafely(runnable, delay);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        pause();
        destroy();
    }

    /**
     * Hook that runs after the window is hidden and before its resources are released; it is empty
     * by default.
     */
    protected void pause() {

    }

    protected void destroy() {
        if (!isDestroy) {
            if (mSafeHandler != null) {
                mSafeHandler.release();
                mSafeHandler = null;
            }
            release();
            isDestroy = true;
        }
    }

    /**
     * Subclasses free their own resources here; it is called at most once, after the handler has
     * been released.
     */
    protected abstract void release();

}
