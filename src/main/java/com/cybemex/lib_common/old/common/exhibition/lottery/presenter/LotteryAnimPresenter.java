/*
 * Queues lottery results that arrive through an RxToolKit subscription and shows them one at a
 * time. handleLottery renders a result at once when nothing is on screen, and otherwise appends it
 * to mResults. The view's dismissIntent schedules the finish render 2000 ms later. Its
 * finishIntent clears the showing flag and renders the next queued result. Additions to and
 * removals from the queue run inside mSafeHandler posts.
 */
package com.cybemex.lib_common.old.common.exhibition.lottery.presenter;

import com.garteria.RxToolKit;
import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.old.common.architecture.RenderPresenter;
import com.cybemex.lib_common.old.common.exhibition.lottery.render.LotteryAnimRenderData;
import com.cybemex.lib_common.old.common.exhibition.lottery.view.ILotteryAnimView;
import com.cybemex.lib_common.old.model.LotteryResult;

import java.util.ArrayList;
import java.util.List;

public class LotteryAnimPresenter extends RenderPresenter<ILotteryAnimView, LotteryAnimRenderData> {

    /**
     * Set when a result is rendered and cleared when finishIntent fires.
     */
    private boolean mIsShowing;
    /**
     * FIFO of results waiting for the current one to leave; index 0 is shown next.
     */
    private final List<LotteryResult> mResults = new ArrayList<>();
    private final SafeHandler mSafeHandler = new SafeHandler();

    @Override
    protected void onAttachView(ILotteryAnimView view) {
        // Each bus result goes through handleLottery for the rest of the attachment.
        RxToolKit.Build(this, LotteryResult.class).action(result -> handleLottery(result)).register();
        view.dismissIntent().observe(this, intent -> {
            // Keeps the shown result on screen for 2 seconds after its slide-in ends, then asks
            // the view to slide it out.
            mSafeHandler.postDelay(() -> render(new LotteryAnimRenderData.LotteryAnimFinishRenderData()), 2000L);
        });
        view.finishIntent().observe(this, intent -> {
            // Cleared before dequeuing, so a result that arrives while the queue is empty is
            // rendered directly by handleLottery.
            mIsShowing = false;
            if (mResults.size() > 0) {
                mSafeHandler.post(() -> {
                    // Checked again inside the post because the list may have emptied between
                    // posting and running, and remove(0) on an empty list throws.
                    if (mResults.size() > 0) {
                        render(new LotteryAnimRenderData.LotteryAnimShowRenderData(mResults.remove(0)));
                        mIsShowing = true;
                    }
                });
            }
        });
    }


    /**
     * Posted so that the showing check and the queue append run in handler order with the finish
     * path.
     */
    private void handleLottery(LotteryResult result) {
        mSafeHandler.post(() -> {
            if (!mIsShowing) {
                render(new LotteryAnimRenderData.LotteryAnimShowRenderData(result));
                mIsShowing = true;
            } else {
                mResults.add(result);
            }
        });
    }


    @Override
    protected void onDetachView(ILotteryAnimView view) {
        // Releases mSafeHandler and unregisters this presenter from RxToolKit, mirroring the
        // registration in onAttachView.
        mSafeHandler.release();
        RxToolKit.UnRegister(this);
    }
}
