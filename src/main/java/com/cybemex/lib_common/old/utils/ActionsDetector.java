/*
 * Keyed, delayed callbacks run on the Android main thread through a single enum instance. add with
 * a positive delay wraps the Action in an ActionRunnable, stores it in a map under its key and
 * posts it to a Handler bound to the main looper. A zero or negative delay instead calls onStart
 * and then onTime at once on the calling thread, and stores nothing. contains reports whether a
 * key is currently held in that map. When a posted runnable fires, it calls onTime and sends any
 * exception to onError.
 */
package com.cybemex.lib_common.old.utils;

import android.os.Handler;
import android.os.Looper;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.cybemex.lib_common.old.common.event.ViewEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于检测是否有方法动作的设置
 */
@Deprecated
public enum  ActionsDetector {
    INSTANCE;

    public static final  String     ACTION_SPEECH_CHECK         = "action_speech_check";
    /**
     * Delay in milliseconds (35 seconds), the unit add expects for millisInFuture.
     */
    public static final long        ACTION_SPEECH_CHECK_TIME    = 35000L;

    private static final String TAG                             = "ActionsDetector";

    /**
     * Callbacks for one scheduled action: onTime runs when the delay ends, onCancel runs when a
     * runnable is cancelled, and onError receives exceptions thrown by onTime or onCancel.
     */
    public interface Action {
        void onStart();
        void onTime();
        void onCancel();
        void onError(Throwable e);
    }

    /**
     * Empty implementations of every Action callback, so a subclass overrides only the ones it
     * needs.
     */
    public static abstract class ActionAdapter implements Action {

        @Override
        public void onStart() {

        }

        @Override
        public void onTime() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(Throwable e) {

        }
    }

    /**
     * Bound to the main looper in the constructor, so every delayed action runs on the UI thread,
     * whatever thread called add.
     */
    private Handler mUIHandler = null;

    ActionsDetector() {
        mUIHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 检测是否有这个 Action
     * @param key
     * @return
     */
    public static boolean contains(String key) { return INSTANCE.containsAction(key); }

    /**
     * 添加一个预设方法
     * @param key  预设方法的 key 必须唯一
     * @param action
     * @param millisInFuture 多少毫秒以后触发该方法
     */
    public static void add(String key,Action action,long millisInFuture) {
        INSTANCE.addAction(key,action,millisInFuture);
    }

    /**
     * Holds one runnable per key; put with an existing key keeps only the newer runnable here.
     */
    private final Map<String,ActionRunnable> mRunnableMap = new HashMap<>(0);

    private boolean containsAction(String key) {
        return mRunnableMap.containsKey(key);
    }

    private void addAction(String key,Action action) {
        addAction(key, action, 0);
    }

    /**
     * Only a positive delay goes through the handler and the map. For example, 35000 posts a
     * runnable that fires about 35 seconds later, while 0 runs the callbacks synchronously. The
     * delayed path does not call onStart.
     */
    private void addAction(String key,Action action,long millisInFuture) {
        if (millisInFuture > 0) {
            ActionRunnable actionRunnable = new ActionRunnable(key, action);
            mRunnableMap.put(key, actionRunnable);
            mUIHandler.postDelayed(actionRunnable,millisInFuture);
        } else {
            // A null action is tolerated on the immediate path and simply skipped.
            if (null != action) {
                action.onStart();
                action.onTime();
            }
        }
        PLog.i(TAG,"Actions Map " + mRunnableMap);
    }

    /**
     * 废弃方法
     * @param key
     * @param action
     */
    @Deprecated
    public static void add(String key,Action action) {

    }

    /**
     * 废弃方法
     * @param key
     */
    @Deprecated
    public static void cancel(String key) {

    }

    private void cancelAction(String key) {
        ActionRunnable runnable = mRunnableMap.remove(key);
        if (null != runnable) {
            mUIHandler.removeCallbacks(runnable);
            runnable.cancel();
            RxToolKit.Emit(new ViewEvent.ActionsDetectorEvent(key));
        }
        PLog.i(TAG,"Actions Map " + mRunnableMap);
    }

    /**
     * Pairs one Action with its key so it can be posted to a Handler. Both run and cancel catch
     * exceptions from the callbacks and hand them to onError.
     */
    public static class ActionRunnable implements Runnable {

        private final Action mAction;
        private final String mKey;

        public ActionRunnable(String key,Action action) {
            this.mAction = action;
            this.mKey = key;
        }

        public void cancel() {
            try {
                PLog.i(TAG,"["+ mKey + "] cancel");
                if (null != mAction) {
                    mAction.onCancel();
                }
            } catch (Exception e) {
                if (null != mAction) {
                    mAction.onError(e);
                }
            }
        }

        @Override
        public void run() {
            // An exception from onTime is passed to onError instead of escaping to the main
            // looper.
            try {
                PLog.i(TAG,"["+ mKey + "] on time");
                if (null != mAction) {
                    mAction.onTime();
                }
                ActionsDetector.cancel(mKey);
            } catch (Exception e) {
                if (null != mAction) {
                    mAction.onError(e);
                }
            }
        }
    }
}
