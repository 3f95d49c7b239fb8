/*
 * Drives a per-second countdown shown on one bound TextView. addCountDownTask replaces any running
 * CountDownTask with a new one. Its listener posts each remaining second to the text through a
 * main-looper Handler and clears the text when time runs out. An optional ActionListener is told
 * when the task starts and when it completes. For the task type SELF_SPEECH, the manager also
 * switches between danger and no-danger states and emits a ViewEvent through RxToolKit on each
 * change. bindTarget must come before addCountDownTask, and destroy releases the view, the task
 * and the pending posts.
 */
package com.cybemex.lib_common.old.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.garteria.RxToolKit;
import com.cybemex.lib_common.old.common.event.ViewEvent;
import com.mirezo.action.ActionListener;

/**
 * 维护一个倒数计时任务管理器
 */
public class CountDownTaskManager {

    private static final String TAG = "CountDownTaskManager";

    private TextView targetTextView;

    /**
     * 目前正在执行的任务
     */
    private CountDownTask curCountDownTask;

    /**
     * 当前任务类型,因为我们进行的都是计时,所以可以用String
     */
    private String curCountDownTaskType = "";

    /**
     * 默认的空任务类型
     */
    private static final String EMPTY_TASK_TYPE = "";

    /**
     * Starts true so that the nodanger call in the first task's onStart passes its guard, sets the
     * text size and, for SELF_SPEECH, emits the no-danger event.
     */
    private boolean hasDanger = true;

    /**
     * Tick value at which a SELF_SPEECH task calls nodanger; addCountDownTask derives it.
     */
    private int dangerTime = 0;

    private int mTextDefaultSize = 16;

    public void setTextDefaultSize(int size) {
        mTextDefaultSize = size;
    }

    /**
     * Fixed at -1, the only rule execShow handles, so the text is always the plain number of
     * seconds.
     */
    private final int mCountDownTextRule = -1; // 文本显示的规则

    private Handler mUIHandler = null;//向主线程发送消息

    public CountDownTaskManager() {
        mUIHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Stops and releases the current task. The destroyTask call after cancelTask returns at once
     * because cancelTask already destroyed the task.
     */
    public void clear() {
        if (null != curCountDownTask) {
            curCountDownTask.cancelTask();
            curCountDownTask.destroyTask();
            curCountDownTask = null;
        }
    }

    /**
     * Afterwards targetTextView is null, so addCountDownTask returns early. With the handler gone,
     * execShow and clearTargetShow post nothing. removeCallbacksAndMessages(null) drops text
     * updates still queued.
     */
    public void destroy() {
        if (null != targetTextView) {
            targetTextView = null;
        }
        clear();
        if (null != mUIHandler) {
            mUIHandler.removeCallbacksAndMessages(null);
            mUIHandler = null;
        }
    }

    /**
     * 在主线程去更新文本内容
     *
     * @param seconds
     */
    private void execShow(int seconds) {
        if (null != mUIHandler) {
            // Posting lets timer callbacks update the view on the main thread. targetTextView is
            // read when the post runs, so a view unbound in between is skipped.
            mUIHandler.post(() -> {
                if (null != targetTextView) {
                    String text = "";
                    if (mCountDownTextRule == -1) {
                        text = Integer.toString(seconds);
                    }
                    targetTextView.setText(text);
                }
            });
        }
    }

    /**
     * 清除显示在textView上面的内容
     * 通常用于计时任务结束时候
     */
    private void clearTargetShow() {
        if (null != mUIHandler) {
            mUIHandler.post(() -> {
                if (null != targetTextView) {
                    targetTextView.setText("");
                }
            });
        }
    }

    /**
     * 绑定倒计时真实显示时间的目标 View
     *
     * @param targetTextView
     */
    public void bindTarget(TextView targetTextView) {
        this.targetTextView = targetTextView;
    }

    /**
     * 当进入危险时间点的时候,更新UI和通知其他接口
     */
    private void startDangerTime() {
        // Only SELF_SPEECH tasks emit events; other task types do nothing here.
        if (TextUtils.equals(curCountDownTaskType, "SELF_SPEECH")) {
            RxToolKit.Emit(new ViewEvent.SpeechDangerTimeEvent());
        }
    }

    /**
     * 恢复正常
     */
    private void endDangerTime() {
        if (TextUtils.equals(curCountDownTaskType, "SELF_SPEECH")) {
            RxToolKit.Emit(new ViewEvent.SpeechNoDangerTimeEvent());
        }
    }

    /**
     * 清除当前任务,包括任务的类型和任务本身
     */
    private void clearCurTaskByForce() {
        // destroyTask first detaches the listeners so that a tick already queued cannot reach
        // them. cancelTask then stops the timer, and its own destroyTask call returns early.
        // curCountDownTask is left set and is overwritten by the caller.
        if (null != curCountDownTask) {
            Log.i(TAG, "curCountDownTask is not finish, so destroy it by force");
            curCountDownTask.destroyTask();
            Log.i(TAG, "destroyTask[" + curCountDownTaskType + "]: by force");
            curCountDownTask.cancelTask();
        }
        if (!TextUtils.isEmpty(curCountDownTaskType)) {
            Log.i(TAG, "curCountDownTaskType is not finish,so empty it");
            // Ending a SELF_SPEECH task emits the no-danger event even when hasDanger is already
            // false; hasDanger itself is not changed here.
            if (TextUtils.equals(curCountDownTaskType, "SELF_SPEECH")) {
                endDangerTime();
            }
            curCountDownTaskType = EMPTY_TASK_TYPE;
        }
    }

    public void addCountDownTask(final String taskType, final int seconds) {
        addCountDownTask(taskType, seconds, null);
    }

    public void addCountDownTask(final String taskType, final int seconds, final ActionListener actionListener) {
        Log.i(TAG, "coming a Task type[" + taskType + "],dur[" + seconds + "]");
        // Without a bound view nothing is scheduled, and the current task keeps running.
        if (null == targetTextView) {
            Log.i(TAG, "targetTextView is null,so can't startTask ");
            return;
        }
        // Zero seconds or an empty type acts as a stop request: the text is cleared and the
        // current task is torn down without starting a new one.
        if (seconds == 0 || TextUtils.isEmpty(taskType)) {
            Log.i(TAG, "start Seconds is 0 or taskType is empty,so I clear the targetView");
            clearTargetShow();
            clearCurTaskByForce();
            return;
        }
        //清除之前正在执行的任务
        clearCurTaskByForce();
        //更新当前的任务类型
        curCountDownTaskType = taskType;
        // Equals seconds - 30. For a 60-second SELF_SPEECH task it is 30, so the tick showing 30
        // calls nodanger. For fewer than 30 seconds the value is negative, and no tick matches it.
        dangerTime = seconds - 35 + 5;
        (curCountDownTask = new CountDownTask(seconds, new CountDownTaskListener() {
            @Override
            public void onTick(int secondsCome) {
                // The no-danger check comes before the display and the danger check after it. Each
                // state method returns early when the state already matches, so repeated calls are
                // harmless.
                if (TextUtils.equals(taskType, "SELF_SPEECH")) {
                    if (dangerTime == secondsCome) {
                        nodanger();
                    }
                }
                //任务显示
                execShow(secondsCome);

                if (TextUtils.equals(taskType, "SELF_SPEECH")) {
                    // With 5 seconds left the task enters danger. For example, a 10-second task
                    // shows 10, 9, and so on, and switches at the tick showing 5.
                    if (secondsCome == 5) {
                        danger();
                    }
                }
            }

            @Override
            public void onStart(int startSeconds) {
                Log.i(TAG, "CountTask[" + curCountDownTaskType + "] is start now");
                nodanger();
                execShow(startSeconds);
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "CountTask[" + curCountDownTaskType + "] is finish now");
                clearTargetShow();
            }
        })).setActionListener(actionListener);
        curCountDownTask.startTask();
    }

    /**
     * 当时间进入危险时间点的时候
     */
    private void danger() {
        // Returns when already in danger, so the size change and the event happen once per
        // transition.
        if (null == targetTextView || hasDanger) {
            return;
        }
        //设置为危险状态
        hasDanger = true;
        //改变 UI的大小
        ViewTools.setTextViewSizeDip(targetTextView, mTextDefaultSize);

        startDangerTime();
    }

    private void nodanger() {
        if (null == targetTextView || !hasDanger) {
            return;
        }
        //设置为安全状态
        hasDanger = false;
        //改变 UI的大小
        ViewTools.setTextViewSizeDip(targetTextView, mTextDefaultSize);

        endDangerTime();
    }

    public interface CountDownTaskListener {
        void onTick(int seconds);

        void onStart(int seconds);

        void onFinish();
    }

    public interface CountDownWhenDangerTime {
        void onDangerTime(int seconds);
    }

    /**
     * Wraps CountDownTimer so that callbacks can carry whole seconds and can be switched off by
     * destroyTask.
     */
    public static class CountDownTask extends CountDownTimer {

        private ActionListener mActionListener;

        private CountDownTaskListener listener;

        private static final int SECONDS = 1000;

        /**
         * True only through the seconds constructor. onTick then divides by 1000; otherwise it
         * passes raw milliseconds cast to int.
         */
        private boolean needSeconds = false;// 默认是毫秒

        private int startSeconds = 0;

        private boolean isDestroy = false;//标识销毁

        public void setActionListener(ActionListener actionListener) {
            this.mActionListener = actionListener;
        }

        /**
         * @param millisInFuture    The number of millis in the future from the call to
         *                          {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         * @param listener
         */
        public CountDownTask(long millisInFuture, long countDownInterval, int startSeconds, CountDownTaskListener listener) {
            super(millisInFuture, countDownInterval);
            this.startSeconds = startSeconds;
            this.listener = listener;
            needSeconds = false;
        }

        public CountDownTask(int seconds, CountDownTaskListener listener) {
            // Adds half a second so that truncating millisUntilFinished / 1000 lands on whole
            // seconds. For example, 10 gives 10500 ms, and a tick at about 9500 ms left reports 9.
            // seconds * SECONDS is int arithmetic, so it overflows above 2147483 seconds.
            this(seconds * SECONDS + 500, SECONDS, seconds, listener);
            needSeconds = true;
        }

        public void startTask() {
            // Listeners hear onStart right after the timer starts, with the starting second count
            // rather than a value from a tick.
            start();
            if (null != listener) {
                listener.onStart(startSeconds);
            }
            if (null != mActionListener) {
                mActionListener.onStart();
            }
        }

        public void cancelTask() {
            cancel();
            destroyTask();
        }

        /**
         * 防止在 倒数过程中置空导致的异步异常
         */
        public void destroyTask() {
            // Repeat calls return at once. Once the flag is set, every later onTick and onFinish
            // is ignored.
            if (isDestroy) {
                return;
            }
            isDestroy = true;
            listener = null;
            mActionListener = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (isDestroy) {
                return;
            }
            if (needSeconds) {
                int seconds = (int) (millisUntilFinished / SECONDS);
                if (null != listener) {
                    listener.onTick(seconds);
                }
            } else {
                if (null != listener) {
                    listener.onTick((int) millisUntilFinished);
                }
            }
        }

        @Override
        public void onFinish() {
            if (isDestroy) {
                return;
            }
            if (null != listener) {
                listener.onFinish();
            }
            if (null != mActionListener) {
                mActionListener.onComplete();
            }
        }
    }

}
