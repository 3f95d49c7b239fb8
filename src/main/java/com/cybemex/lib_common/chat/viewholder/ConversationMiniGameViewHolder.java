/*
 * Tracks a 30-second invite countdown for a mini-game message against the server clock. onBindData
 * records the message time. A runnable recomputes the remaining seconds, updates state and reposts
 * itself every 1000 ms until the time reaches zero. onAttached starts it immediately for
 * successful or server messages; onDetached and onRecycled remove it, so ticking runs only between
 * attach and detach.
 */
package com.cybemex.lib_common.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.UIActuator;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_datasource.GlobalUserState;

public class ConversationMiniGameViewHolder extends BaseConversationViewHolder {


    private View mContainer;
    private View mGameBg;
    private TextView mCountDown;
    private ImageView mImageView;
    private ImageView mImageState;
    private TextView mTextView;
    private View mRefuse;
    private View mBottomView;

    private long mMsgTime;
    private int mCountDownTime = 30;

    private final boolean clickIsSet = false;

    public ConversationMiniGameViewHolder(@NonNull ViewGroup parent, Context context, int chatModule) {
        super(parent, context, chatModule);
    }

    @Override
    protected void onBindData(@Nullable ConversationMsgWrapper holder) {
        // Only the time is stored; the countdown is not started here but on attach.
        mMsgTime = holder.getRealMsg().getMsgTimeLong();
    }

    @Override
    protected void onViewInit(@NonNull ViewGroup parent) {
        // The container is the parent passed in, so turnIntoOver changes the clickability of the
        // whole holder view.
        mContainer = parent;
    }

    @Override
    public void onRecycled() {
        UIActuator.remove(mCountDownRunnable);
    }

    @Override
    public void onAttached() {
        if (getMsgWrapper() != null) {
            // Messages that are neither successful nor from the server get no countdown.
            if (getMsgWrapper().isSuccess() || getMsgWrapper().isServer()) {
                UIActuator.post(mCountDownRunnable);
            }
        }
    }

    @Override
    public void onDetached() {
        if (getMsgWrapper() != null) {
            if (getMsgWrapper().isSuccess() || getMsgWrapper().isServer()) {
                UIActuator.remove(mCountDownRunnable);
            }
        }
    }

    private void turnIntoOver() {
        mContainer.setClickable(false);
        countDownOver();
    }

    private void updateState(int time) {
        // A value of zero or less ends the invite and makes the container unclickable.
        if (time <= 0) {
            turnIntoOver();
        } else {
            turnIntoNormal();
        }
    }

    private void startCountDown() {
        UIActuator.postDelay(mCountDownRunnable, 1000);
    }

    private void setClickListener() {
        try {
            String userId = getMsgWrapper().getRealMsg().getMsgUserId();
            String currentId = GlobalUserState.getGlobalState().getUserId();
            // The sender gets no refuse view and cannot tap the container or game background; the
            // recipient sees the refuse view. Any exception while reading the ids is caught and
            // logged.
            if (TextUtils.equals(userId, currentId)) {
                mRefuse.setVisibility(View.GONE);
                mContainer.setClickable(false);
                mGameBg.setOnClickListener(null);
            } else {
                mRefuse.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void turnIntoLoading(int time) {

    }

    private void turnIntoNormal() {

    }

    private void countDownOver() {

    }

    private void updateCountDown(int time) {

    }

    /**
     * Stops reposting once the time reaches zero, so a finished invite stops ticking; detach or
     * recycle stop it earlier.
     */
    private final Runnable mCountDownRunnable = () -> {
        int time = getCountDownSeconds();
        updateState(time);
        updateCountDown(time);
        if (time > 0) {
            startCountDown();
        }
    };

    // Seconds left until the invite expires, measured against the server clock.
    private int getCountDownSeconds() {
        long curTime = GlobalSocketEngine.INSTANCE.getServerCurTime();
        // Example: with the message at T and the server at T+12400 ms, (T+30000-T-12400)/1000 is
        // 17.6, which rounds to 18.
        double v = (mMsgTime + mCountDownTime * 1000 - curTime) / 1000f;
        // When the server clock lags the message time, the value can exceed the limit, e.g. 30.5;
        // floor keeps it at 30 instead of rounding up to 31.
        if (v >= mCountDownTime) {
            return (int) Math.floor(v);
        }
        return (int) Math.round(v);
    }

}
