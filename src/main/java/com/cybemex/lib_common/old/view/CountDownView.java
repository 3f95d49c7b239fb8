package com.cybemex.lib_common.old.view;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.cybemex.lib_common.old.utils.MessageUtils;

/**
 * Counts down in whole seconds on a TextView, then clears the text and calls the finish callback
 * once.
 */
public class CountDownView extends CountDownTimer {

    private static final int SECONDS = 1000;

    private CountDownFinish countDownFinish;
    private TextView textView;
    private Handler uiHandler;
    /**
     * String resource with one %s for the seconds; -1 shows the bare number.
     */
    private int mCountDownRule = -1;

    public CountDownView(TextView textView, int second, CountDownFinish countDownFinish) {
        // The extra 500 ms keeps the first value at the full count.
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
        if (uiHandler == null) {
            return;
        }
        uiHandler.post(() -> {
            if (textView != null) {
                int value = (int) (millisUntilFinished / SECONDS);
                textView.setText(mCountDownRule != -1 ? MessageUtils.getString(mCountDownRule, Integer.toString(value)) : String.valueOf(value));
            }
        });
    }

    @Override
    public void onFinish() {
        cancel();
        if (countDownFinish != null) {
            countDownFinish.onFinish();
            countDownFinish = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (textView != null) {
            textView.setText("");
            textView = null;
        }
    }

    public interface CountDownFinish {
        void onFinish();
    }
}
