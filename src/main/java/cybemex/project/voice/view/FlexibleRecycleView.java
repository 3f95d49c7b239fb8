/*
 * A RecyclerView that passes scroll state, touches and a guess at keyboard show or hide on to one
 * observer. Keyboard changes are inferred from the height of the view's grandparent. A global
 * layout listener records that height once, and onSizeChanged compares each later height with the
 * last one it saw. The view needs a ViewGroup as grandparent whenever it is attached, detached or
 * resized.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.PLog;

/**
 * RecyclerView that reports scrolling, touches and keyboard show/hide to an observer.
 */

public class FlexibleRecycleView extends RecyclerView {

    private final String TAG = "FlexibleRecycleView";

    private FlexibleRecycleViewObserver mObserver;

    public interface FlexibleRecycleViewObserver {

        void onScrollStopped();

        void onScrolled(int dx, int dy);

        void onSlideEnd(boolean isBottom);

        void onSlideToBottom();

        void onTouched();

        void onEndTouch();

        void onKeyBoardShow();

        void onKeyBoardDismiss();
    }

    private int parentOldWidth;
    private int parentOldHeight;
    /**
     * Minimum change in the grandparent's height, in pixels, before a keyboard show or dismiss is
     * reported.
     */
    private final int mChangeSize = 200;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    public FlexibleRecycleView(Context context) {
        this(context, null);
    }

    public FlexibleRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexibleRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(mInnerListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PLog.i(TAG, "onAttachedToWindow");
        // A view that is not two levels inside a ViewGroup fails here, either on the cast or on a
        // null parent.
        final ViewGroup viewGroup = (ViewGroup) getParent().getParent();
        ViewTreeObserver observer = viewGroup.getViewTreeObserver();
        mGlobalLayoutListener = () -> {
            // isFirst is never set back to true, so the baseline is recorded only on the first
            // layout pass for this view instance.
            if (isFirst) {
                isFirst = false;
                parentOldWidth = viewGroup.getMeasuredWidth();
                parentOldHeight = viewGroup.getMeasuredHeight();
            }
        };
        observer.addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PLog.i(TAG, "onDetachedFromWindow");
        // The listener has to be removed from the same grandparent it was added to, so the
        // hierarchy must not change while the view is attached.
        ViewGroup viewGroup = (ViewGroup) getParent().getParent();
        ViewTreeObserver observer = viewGroup.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(mGlobalLayoutListener);
        mGlobalLayoutListener = null;
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // getAction() is not masked, so only single-pointer down, up and cancel reach the
        // observer. The event always goes on to super, so scrolling works as usual.
        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mObserver != null) {
                    mObserver.onEndTouch();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (mObserver != null) {
                    mObserver.onTouched();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewGroup viewGroup = (ViewGroup) getParent().getParent();
        int changedWidth = viewGroup.getMeasuredWidth();
        int changedHeight = viewGroup.getMeasuredHeight();
        // oldw of 0 marks the first sizing, which returns before the baseline is touched, so the
        // layout listener's value stays in use.
        if (oldw == 0) {
            return;
        }
        Log.i("PrivateRoom", "onSizeChanged: " + ("w=" + w + ", h=" + h + ",oldw=" + oldw + ",oldh=" + oldh));
        // Example: with a baseline of 1800, a new height of 1100 gives -700, below -200, so a
        // keyboard show is reported. Going back to 1800 gives +700, so a dismiss is reported. A
        // change of 150 reports nothing but still becomes the new baseline.
        if (oldw != 0 && changedHeight - parentOldHeight < -mChangeSize) {
            Log.i("PrivateRoom", "onSizeChanged: keyboard show");
            if (mObserver != null) {
                mObserver.onKeyBoardShow();
            }
        }
        if (oldw != 0 && changedHeight - parentOldHeight > mChangeSize) {
            Log.i("PrivateRoom", "onSizeChanged: keyboard dismiss");
            if (mObserver != null) {
                mObserver.onKeyBoardDismiss();
            }
        }
        parentOldHeight = changedHeight;
        parentOldWidth = changedWidth;
    }

    private boolean isFirst = true;


    public void setObserver(FlexibleRecycleViewObserver observer) {
        mObserver = observer;
    }

    private final RecyclerView.OnScrollListener mInnerListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                // DRAGGING and SETTLING both report onScrolled(0, 0); the real deltas come only
                // from the inner onScrolled callback.
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (mObserver != null) {
                        mObserver.onScrollStopped();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (mObserver != null) {
                        mObserver.onScrolled(0, 0);
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            PLog.d(TAG, "isSlideToBottom: " + isSlideToBottom());
            // Every scroll callback reports onSlideEnd with the bottom flag, and onSlideToBottom
            // follows only when that flag is true.
            if (isSlideToBottom() && mObserver != null) {
                mObserver.onSlideToBottom();
            }
            if (mObserver != null) {
                mObserver.onSlideEnd(isSlideToBottom());
            }
        }
    };

    public void moveTo(int position) {
        // scrollToPosition jumps straight to the item without animating.
        this.scrollToPosition(position);
    }

    public void release() {
        // After this, scroll events stop reaching the observer, but touch and keyboard events are
        // still reported.
        removeOnScrollListener(mInnerListener);
    }


    public boolean isSlideToTop() {
        // Any layout manager that is not a LinearLayoutManager counts as not at the top.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            Log.i(TAG, "firstVisibleItemPosition: " + firstVisibleItemPosition);
            // findFirstVisibleItemPosition counts a partly visible item 0, and an empty list
            // returns -1, which gives false.
            if (firstVisibleItemPosition == 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean isSlideToBottom() {
        // Example: extent 800 plus offset 1200 is at least a range of 2000, so the result is true.
        // Content shorter than the view also counts as at the bottom.
        return (computeVerticalScrollExtent() + computeVerticalScrollOffset()) >= computeVerticalScrollRange();
    }
}
