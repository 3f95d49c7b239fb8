/*
 * Drives the floating seat-application indicator: EventBus seat events show or hide it, a timer
 * cancels an unanswered application, and a dismiss request from the view hides it. isApplying
 * tracks whether an application is open so that detaching can send a cancel; the handler is
 * resumed on attach and released on detach.
 */
package cybemex.project.common.seatapply.presenter;

import android.text.TextUtils;

import com.R;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.SeatApplyEvent;
import com.cybemex.lib_datasource.GlobalUserState;

import cybemex.project.common.architecture.RenderPresenter;
import cybemex.project.common.seatapply.render.SeatApplyViewRenderData;
import cybemex.project.common.seatapply.view.ISeatApplyView;
import cybemex.project.common.utils.SafeHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeatApplyViewPresenter extends RenderPresenter<ISeatApplyView, SeatApplyViewRenderData> {

    private final SafeHandler mHandler = new SafeHandler();

    private boolean isApplying = false;

    @Override
    protected void onAttachView(ISeatApplyView seatApplyView) {
        mHandler.resume();
        EventBus.getDefault().register(this);
        // A dismiss request from the view hides the indicator and drops the pending timeout.
        seatApplyView.dismissIntent().observe(this, it -> {
            if (it != null) {
                render(new SeatApplyViewRenderData.SeatApplyDismissRenderData());
                mHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeatApplyEvent event) {
        // Every new event first clears the pending timeout, so only the latest application is
        // timed.
        mHandler.removeCallbacksAndMessages(null);
        if (TextUtils.isEmpty(event.content)) {
            // Empty content with position above 0 opens an application: position 3 shows seat 3
            // and schedules a cancel after 175000 ms (175 s); position 0 or less withdraws it.
            if (event.position > 0) {
                isApplying = true;
                render(new SeatApplyViewRenderData.SeatApplyShowRenderData(event.position, event.icon));
                mHandler.postDelayed(timeOutRunnable, 175000);
            } else {
                RoomSocketEngineHelper.sendUpSeatApplyCancel(-1, GlobalUserState.getGlobalState().getUserId(), null, null);
                isApplying = false;
                render(new SeatApplyViewRenderData.SeatApplyDismissRenderData());
            }
        } else {
            // Non-empty content is a message that ends the application and is shown as a toast.
            isApplying = false;
            render(new SeatApplyViewRenderData.SeatApplyDismissRenderData());
            ToastToolKit.showShort(event.content);
        }
    }

    private final Runnable timeOutRunnable = () -> {
        isApplying = false;
        RoomSocketEngineHelper.sendUpSeatApplyCancel(-1, GlobalUserState.getGlobalState().getUserId(), null, null);
        render(new SeatApplyViewRenderData.SeatApplyDismissRenderData());
        ToastToolKit.showShort(R.string.string_seat_apply_overtime);
    };


    @Override
    protected void onDetachView(ISeatApplyView iSeatApplyView) {
        if (isApplying) {
            RoomSocketEngineHelper.sendUpSeatApplyCancel(-1, GlobalUserState.getGlobalState().getUserId(), null, null);
        }
        mHandler.release();
        EventBus.getDefault().unregister(this);
    }
}
