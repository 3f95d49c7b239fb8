/*
 * Hosts the seat-application indicator as a FrameLayout and ties the presenter's life to the
 * view's window. Every constructor chains to the three-argument one, which builds the view on this
 * layout and attaches the presenter at once.
 */
package cybemex.project.common.seatapply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mirezo.action.Destroyable;

import cybemex.project.common.seatapply.presenter.SeatApplyViewPresenter;

public class SeatApplyViewGroup extends FrameLayout implements Destroyable {

    private SeatApplyViewPresenter mSeatApplyViewPresenter = new SeatApplyViewPresenter();
    private SeatApplyViewImpl mSeatApplyView;


    public SeatApplyViewGroup(Context context) {
        this(context, null);
    }

    public SeatApplyViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatApplyViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSeatApplyView = new SeatApplyViewImpl(this);
        mSeatApplyViewPresenter.attachView(mSeatApplyView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    /**
     * Runs once: the null check turns later calls into no-ops, and the presenter is not recreated
     * if the view is attached again.
     */
    @Override
    public void destroy() {
        if (mSeatApplyViewPresenter != null) {
            mSeatApplyViewPresenter.detachView();
            mSeatApplyViewPresenter = null;
            mSeatApplyView = null;
        }
    }
}
