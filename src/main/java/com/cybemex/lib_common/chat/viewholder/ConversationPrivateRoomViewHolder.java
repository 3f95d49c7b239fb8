/*
 * Runs a privacy-room invite countdown whose start time and length come from the bound message.
 * onBindData parses created_at as UTC and reads the countdown length from the wrapper. It then
 * shows the live countdown and schedules the next tick, or, for messages neither successful nor
 * from the server, shows loading with the full length. The same self-reposting runnable drives
 * later ticks, and attach, detach and recycle add it to UIActuator or remove it.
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

import com.garteria.DateToolKit;
import com.garteria.UIActuator;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_datasource.GlobalUserState;

public class ConversationPrivateRoomViewHolder extends BaseConversationViewHolder {


    private View mContainer;
    private View mBg;
    private TextView mCountDown;
    private ImageView mImageState;
    private View mRefuse;

    private long mMsgTime;
    private int mCountDownTime = 30;

    private final boolean clickIsSet = false;

    public ConversationPrivateRoomViewHolder(@NonNull ViewGroup parent, Context context, int chatModule) {
        super(parent, context, chatModule);
    }

    @Override
    protected void onBindData(@Nullable ConversationMsgWrapper holder) {
        // Removes any tick left over from a previous bind, so the old message's countdown does not
        // keep running against the new one.
        UIActuator.remove(mCountDownRunnable);
        // Falls back to the device clock if created_at is missing or fails to parse.
        mMsgTime = System.currentTimeMillis();
        try {
            mMsgTime = DateToolKit.getDateFromUTCTime(holder.getRealMsg().created_at).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A non-numeric value keeps the previous length, since the field is reused: 30 on the
            // first bind, or whatever an earlier bind parsed.
            mCountDownTime = Integer.parseInt(holder.getPrivacyRoomCountDown());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (holder.isSuccess() || holder.isServer()) {
            int time = getCountDownSeconds();
            updateState(time);
            updateCountDown(time);
            // Schedules the next tick after 1000 ms even when the time is already zero; that tick
            // then sees no time left and ends the chain.
            startCountDown();
        } else {
            turnIntoLoading();
            // Pending messages show the full length with no tick scheduled; ticking starts on a
            // later attach that finds the message successful or from the server.
            updateCountDown(mCountDownTime);
        }
    }

    @Override
    protected void onViewInit(@NonNull ViewGroup parent) {

    }

    @Override
    public void onRecycled() {
        UIActuator.remove(mCountDownRunnable);
    }

    @Override
    public void onAttached() {
        if (getMsgWrapper() != null) {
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

    private void updateState(int time) {
        if (time <= 0) {
            turnIntoOver();
        } else {
            turnIntoCountDown();
        }
    }

    // Seconds left until the invite expires, measured against the server clock.
    private int getCountDownSeconds() {
        long curTime = GlobalSocketEngine.INSTANCE.getServerCurTime();
        // Example: with created_at T, a length of 60 and the server at T+45300 ms, the value is
        // 14.7 and rounds to 15; at T+61000 it is -1, and updateState ends the invite.
        double v = (mMsgTime + mCountDownTime * 1000 - curTime) / 1000f;
        // At or above the full length, floor absorbs clock skew, e.g. 60.4 shows as 60.
        if (v >= mCountDownTime) {
            return (int) Math.floor(v);
        }
        return (int) Math.round(v);
    }

    private void setClickListener() {
        String userId = getMsgWrapper().getRealMsg().getMsgUserId();
        String currentId = GlobalUserState.getGlobalState().getUserId();
        // The sender cannot tap the container and sees no refuse view; everyone else can tap it
        // and sees the refuse view.
        if (TextUtils.equals(userId, currentId)) {
            mRefuse.setVisibility(View.GONE);
            mContainer.setClickable(false);
        } else {
            mRefuse.setVisibility(View.VISIBLE);
            mContainer.setClickable(true);
        }
    }

    private void startCountDown() {
        UIActuator.postDelay(mCountDownRunnable, 1000);
    }

    private void turnIntoCountDown() {

    }

    private void turnIntoLoading() {

    }

    private void turnIntoOver() {

    }

    private void updateCountDown(int time) {

    }

    private final Runnable mCountDownRunnable = () -> {
        int time = getCountDownSeconds();
        updateState(time);
        updateCountDown(time);
        if (time > 0) {
            startCountDown();
        }
    };

}
