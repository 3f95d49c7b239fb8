/*
 * Draws the lottery banner inside a given ViewGroup. A show message inflates the banner once and
 * reuses it, fills in the avatar, user name, prize image and prize name, and slides it in from the
 * right edge. A finish message slides it out. The end of each animation is reported through
 * dismissIntent and finishIntent, which the presenter uses to time the finish and advance its
 * queue.
 */
package com.cybemex.lib_common.old.common.exhibition.lottery.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.PicassoUtils;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import com.cybemex.lib_common.old.common.architecture.RenderIntent;
import com.cybemex.lib_common.old.common.exhibition.lottery.render.LotteryAnimRenderData;
import com.cybemex.lib_common.old.model.LotteryResult;

import de.hdodenhof.circleimageview.CircleImageView;

public class LotteryAnimViewImpl implements ILotteryAnimView {

    private final ViewGroup mRootView;
    private final RenderIntent<EmptyRenderIntent> dismissIntent = new RenderIntent<>();
    private final RenderIntent<EmptyRenderIntent> finishIntent = new RenderIntent<>();

    public LotteryAnimViewImpl(ViewGroup rootView) {
        this.mRootView = rootView;
    }

    @Override
    public void render(LotteryAnimRenderData data) {
        // Any other subclass is ignored.
        if (data instanceof LotteryAnimRenderData.LotteryAnimShowRenderData) {
            start(((LotteryAnimRenderData.LotteryAnimShowRenderData) data).getLotteryResult());
        } else if (data instanceof LotteryAnimRenderData.LotteryAnimFinishRenderData) {
            finish();
        }
    }

    private void start(LotteryResult result) {
        if (result != null) {
            // Inflated once and reused for later results, without a parent so it can be added to
            // mRootView below.
            if (mLotteryView == null) {
                mLotteryView = View.inflate(mRootView.getContext(), R.layout.layout_lottery_anim_item, null);
            }
            CircleImageView image_head = (CircleImageView) mLotteryView.findViewById(R.id.head);
            TextView text_user_name = (TextView) mLotteryView.findViewById(R.id.user_name);
            ImageView image_gift = (ImageView) mLotteryView.findViewById(R.id.image);
            TextView text_gift_name = (TextView) mLotteryView.findViewById(R.id.image_name);
            //load
            PicassoUtils.loadImage(null, result.userIcon, 150, 150, image_head, R.mipmap.default_head);
            PicassoUtils.loadImage(null, result.lotteryIcon, image_gift);

            //set
            text_user_name.setText(result.userName);
            text_gift_name.setText(result.lotteryName);

            //anim
            mLotteryView.setX(ScreenUtils.getScreenWidth());
            mLotteryView.setY(ScreenUtils.getScreenHeight() * 0.7F);
            mLotteryView.animate().translationX(0).setDuration(1000).start();
            // The listener is attached to the same ViewPropertyAnimator, so the end of this
            // slide-in fires dismissIntent.
            mLotteryView.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    dismissIntent.setValue(EmptyRenderIntent.EMPTY);
                }
            });

            // Nothing here removes the banner, so after the first result it is already attached
            // and is not added again.
            if (mLotteryView.getParent() == null) {
                mRootView.addView(mLotteryView);
            }
        } else {
            // A null result ends the cycle at once, so the presenter can move on to the next
            // queued result.
            finishIntent.setValue(EmptyRenderIntent.EMPTY);
        }
    }

    private void finish() {
        if (mLotteryView != null) {
            // Slides right by the root's width. ViewPropertyAnimator starts on its own without
            // start(). The new listener replaces the slide-in one, so this animation's end fires
            // finishIntent instead.
            mLotteryView.animate().translationX(mRootView.getWidth()).setDuration(1000);
            mLotteryView.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finishIntent.setValue(EmptyRenderIntent.EMPTY);
                }
            });
        }
    }

    /**
     * Lazily created banner shared by start and finish; finish does nothing before the first show.
     */
    private View mLotteryView;

    @Override
    public RenderIntent<EmptyRenderIntent> dismissIntent() {
        return dismissIntent;
    }

    @Override
    public RenderIntent<EmptyRenderIntent> finishIntent() {
        return finishIntent;
    }
}
