/*
 * Counts down whole seconds and writes each remaining value into a TextView by posting the update
 * to a main-looper Handler. The text comes from a TransportTimeFormat if one is set, else from the
 * string resource set as the rule, else it is the bare number. On finish it runs the callback
 * once, drops queued updates, clears the text and nulls its references, so an instance should not
 * be started again.
 */
package com.cybemex.lib_common.old.view;

import cybemex.project.common.utils.MessageUtils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.garteria.PLog;

/**
 * 倒计时界面
 */
public class CountDownView extends CountDownTimer {

    private static final String TAG = "CountDownView";

    private static final int SECONDS = 1000;

    private CountDownFinish countDownFinish;
    private TextView textView;
    private Handler uiHandler = null;

    /**
     * Holds -1 while no string resource is set; any other value is used as a format resource that
     * gets the seconds as its argument.
     */
    private int mCountDownRule = -1;

    private TransportTimeFormat transportTimeFormat;

    public CountDownView(TextView textView, int second, CountDownFinish countDownFinish) {
        // The extra 500 ms keeps the first tick on the full count: for 5 seconds the timer runs
        // about 5500 ms, so the first tick shows 5500 / 1000 = 5 and not 4.
        super(second * SECONDS + 500, SECONDS);
        this.textView = textView;
        this.countDownFinish = countDownFinish;
        this.uiHandler = new Handler(Looper.getMainLooper());
    }

    public void setCountDownRule(int countDownRule) {
        this.mCountDownRule = countDownRule;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // uiHandler is null after onFinish, so any tick that arrives late does nothing.
        if (uiHandler != null) {
            uiHandler.post(() -> {
                if (textView != null) {
                    String timeStr;
                    if (transportTimeFormat != null) {
                        timeStr = transportTimeFormat.formatTime(millisUntilFinished);
                    } else {
                        // Integer division drops the fraction; for example, 3700 ms left shows 3.
                        int value = (int) (millisUntilFinished / SECONDS);
                        if (mCountDownRule != -1) {
                            timeStr = MessageUtils.getString(mCountDownRule, Integer.toString(value));
                        } else {
                            timeStr = value + "";
                        }
                    }
                    textView.setText(timeStr);
                }
            });
        }
    }

    @Override
    public void onFinish() {
        PLog.i(TAG, "onFinish");
        // Stops the timer before tearing down, so no more ticks follow.
        cancel();
        if (countDownFinish != null) {
            countDownFinish.onFinish();
            // Nulling the callback makes it run at most once, even if onFinish is called again.
            countDownFinish = null;
        }
        if (null != uiHandler) {
            // Drops tick updates that are still queued, so none of them runs after the teardown.
            uiHandler.removeCallbacksAndMessages(null);

            uiHandler = null;
        }

        if (null != textView)
        {
            textView.setText("");

            textView = null;
        }
    }

    public void setTransportTimeFormat(TransportTimeFormat transportTimeFormat) {
        this.transportTimeFormat = transportTimeFormat;
    }

    public interface CountDownFinish {
        void onFinish();
    }

    public interface TransportTimeFormat {
        String formatTime(long millis);
    }
}
