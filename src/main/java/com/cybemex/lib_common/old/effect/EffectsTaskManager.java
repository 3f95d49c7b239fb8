/*
 * Routes create-animation events by their integer type to a fixed set of per-type handlers, and
 * each handler plays the effects on one shared root ViewGroup. Each handler caps how many tasks
 * run at once and queues the overflow: the gift handlers queue by priority, highest first, and the
 * other handlers queue in arrival order. When a task's animator or VAP video finishes, the handler
 * detaches its views and frees the slot before pulling the next queued event, so that event passes
 * the cap check again. Both gift handlers also subscribe on the RxToolKit bus for remain tasks,
 * which are views pinned to a numeric position. Tasks are built by EffectsTaskFactory, and
 * onDestroy tears every handler down, after which all handlers ignore new events and late
 * callbacks.
 */
package com.cybemex.lib_common.old.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garteria.PLog;
import com.garteria.PicassoUtils;
import com.garteria.RxToolKit;
import com.garteria.ThreadToolKit;
import com.garteria.UIActuator;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.exhibition.gift.GiftEvent;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.mix.Resource;
import com.mirezo.ToolKit;
import com.mirezo.action.Cancelable;
import com.mirezo.action.Destroyable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one handler per supported type code. The map is filled only in the constructor, so the set
 * of types an instance accepts is fixed for its lifetime.
 */
public class EffectsTaskManager {
    /**
     * Values for Task.setType. Only TASK_GIFT is tested here, through Task.isGift.
     */
    public static final String TASK_GIFT = "task_gift";
    public static final String TASK_PRAISE = "task_praise";
    public static final String TASK_REBATE = "task_rebate";
    private static final String TAG = "EffectsTaskManager";
    /**
     * Keyed by CreateAnimationEvent.type. LIKE and WEREWOLF_LIKE map to the same handler instance,
     * so both kinds of like share one running cap and one queue.
     */
    private final Map<Integer, BaseAnimationEventHandler> mHandlerMap = new HashMap<>();

    /**
     * qgameRunningMax sets the concurrent cap of the plain gift handler only. The other handlers
     * fix their own caps at 2, 8 and 3, and the context argument is not stored.
     */
    public EffectsTaskManager(Context context, ViewGroup rootView, int qgameRunningMax) {
        // 0: 礼物, 4: 礼物墙, 2: 点赞, 3: 幸运点赞, 1: 返利
        mHandlerMap.put(AnimationEvent.CreateAnimationEvent.GIFT,
                new GiftAnimationEventHandler(rootView, qgameRunningMax));
        mHandlerMap.put(AnimationEvent.CreateAnimationEvent.GIFT_MORE,
                new GiftMoreAnimationEventHandler(rootView));
        // A single instance is registered under two keys below, so it is also reached twice when
        // onDestroy walks the map.
        LikeAnimationEventHandler praiseAnimation = new LikeAnimationEventHandler(rootView);
        mHandlerMap.put(AnimationEvent.CreateAnimationEvent.LIKE, praiseAnimation);
        mHandlerMap.put(AnimationEvent.CreateAnimationEvent.WEREWOLF_LIKE, praiseAnimation);
        mHandlerMap.put(AnimationEvent.CreateAnimationEvent.REBATE, new RebateAnimationEventHandler(rootView));
    }

    /**
     * A null event, or a type with no registered handler, is dropped without any log.
     */
    public void addAnimation(AnimationEvent.CreateAnimationEvent animationEvent) {
        if (animationEvent == null) {
            return;
        }
        BaseAnimationEventHandler baseAnimationEventHandler = mHandlerMap.get(animationEvent.type);
        if (baseAnimationEventHandler != null) {
            baseAnimationEventHandler.handleCreateAnimationEvent(animationEvent);
        }
    }


    /**
     * Destroys every handler and then empties the factory pool that clearVAPAnimTask fills. The
     * shared like handler receives destroy twice, so destroyInner implementations must tolerate
     * repeated calls. System.gc is only a request to the runtime.
     */
    public void onDestroy() {
        ToolKit.travelMap(mHandlerMap, (k, v) -> v.destroy());
        Log.i(TAG, "onDestroy: clear all task");
        EffectsTaskFactory.INSTANCE.clearPool();
        System.gc();
    }

    private static void printLog(String log) {
        PLog.i(TAG, log);
    }


    /**
     * Gives all handlers one teardown path. destroy is final, so the isDestroy flag is always set
     * before any subclass cleanup runs.
     */
    public static abstract class BaseAnimationEventHandler implements Destroyable {

        /**
         * Set once and never reset. Once it is true, handleCreateAnimationEvent and every
         * completion callback in the handlers return early.
         */
        protected boolean isDestroy = false;
        protected ViewGroup mRootView;

        public BaseAnimationEventHandler(ViewGroup rootView) {
            mRootView = rootView;
        }

        /**
         * Called for new events from addAnimation and again by each handler for events it pulls
         * from its own queue. Implementations return early once isDestroy is set.
         */
        public abstract void handleCreateAnimationEvent(AnimationEvent.CreateAnimationEvent createAnimationEvent);

        @Override
        public final void destroy() {
            // This must stay before destroyInner. Animator.cancel inside destroyInner delivers
            // onAnimationEnd to the handlers' listeners, and those listeners read this flag so
            // that they skip dequeuing.
            isDestroy = true;
            destroyInner();
        }

        /**
         * Runs with isDestroy already true. Each implementation clears its running tasks and drops
         * its queues.
         */
        protected abstract void destroyInner();
    }

    /**
     * One unit of work built by the factory and run by a single handler. Plain tasks use mView and
     * mAnimator. VAP tasks (isVAP) use animView together with either assetsPath or vapFile. The
     * GiftMore handler attaches moreViews instead of mView.
     */
    public static class Task {
        /**
         * Defaults to an immutable empty list, so handlers can iterate it without a null check. To
         * attach views, assign a new list rather than adding to this one.
         */
        public List<View> moreViews = Collections.emptyList();
        /**
         * Frame animations owned by the task. clear stops and releases each of them.
         */
        public List<IFasterAnim> mIFasterAnim;
        public Animator mAnimator;
        public View mView;
        public boolean isCancel = false;
        public int mPriority;
        public String mGiftType;
        //VAP extra
        public AnimView animView;
        /**
         * Tag-to-value pairs read by the VAP fetch callbacks. For image tags the value is handed
         * to PicassoUtils as the image source; for text tags the value is the text itself.
         */
        public Map<String, String> tagMaps;
        //assets path or file
        public boolean isAssets;
        public String assetsPath;
        public File vapFile;
        //vap center crop
        public String scaleType;//FIT_CENTER,CENTER_CROP
        /**
         * Starts as TASK_GIFT, so isGift returns true until setType picks another value.
         */
        private String type = TASK_GIFT;

        /**
         * Uses an exact, case-sensitive match. A null or unrecognised scaleType makes both
         * isCenterCrop and isFitCenter false, and the VAP layout then takes its non-crop (fit)
         * branch.
         */
        public boolean isCenterCrop() {
            return TextUtils.equals(scaleType, "CENTER_CROP");
        }

        public boolean isFitCenter() {
            return TextUtils.equals(scaleType, "FIT_CENTER");
        }

        /**
         * In the gift handler this chooses runVAPAnimTask over runAnimTask. The other handlers
         * never read it.
         */
        public boolean isVAP;

        /**
         * Uses a mutable list because addIFasterAnim appends to it. Reassigning it to an immutable
         * list would make those methods throw.
         */
        public Task() {
            mIFasterAnim = new ArrayList<>();
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isGift() {
            return TextUtils.equals(type, TASK_GIFT);
        }

        public void setCancel(boolean cancel) {
            isCancel = cancel;
        }

        public void addIFasterAnim(IFasterAnim iFasterAnim) {
            mIFasterAnim.add(iFasterAnim);
        }

        public void addIFasterAnim(IFasterAnim... iFasterAnim) {
            // Arrays.asList only wraps the array, and addAll copies its items into the owned list.
            mIFasterAnim.addAll(Arrays.asList(iFasterAnim));
        }

        public void addIFasterAnim(List<IFasterAnim> iFasterAnim) {
            mIFasterAnim.addAll(iFasterAnim);
        }

        /**
         * Stops and then releases every frame animation and empties the list, so a second call
         * does nothing. It does not touch mAnimator, animView or any view; callers detach views
         * and cancel animators themselves.
         */
        public void clear() {
            for (IFasterAnim iFasterAnim : mIFasterAnim) {
                iFasterAnim.stop();
                iFasterAnim.release();
            }
            mIFasterAnim.clear();
            if (tagMaps != null) {
                tagMaps.clear();
            }
        }

        /**
         * Only cancels what is running, so it has no effect on a finished or never-started task. A
         * cancelled Animator also fires onAnimationEnd, which the handler listeners ignore once
         * isDestroy is set.
         */
        public void cancelAllAnim() {
            if (mAnimator != null && mAnimator.isRunning()) {
                mAnimator.cancel();
            }
            if (animView != null && animView.isRunning()) {
                animView.stopPlay();
            }
        }
    }

    /**
     * Groups several views, animators and frame animations that play as one effect. It has no
     * completion callback of its own: the gift handler runs the start runnable and calls release
     * after mDuration through UIActuator.postDelay.
     */
    public static class CoupleAnimTask {
        private final List<IFasterAnim> mAnimsRecord = new ArrayList<>();
        private final List<Animator> mAnimators = new ArrayList<>();
        private final List<View> mViews = new ArrayList<>();
        private final ViewGroup mRootView;
        private Runnable mStart;
        /**
         * Stays 0 unless setDuration is called. startCoupleAnimTask uses it as the release delay.
         */
        private long mDuration;

        public CoupleAnimTask(ViewGroup rootView) {
            mRootView = rootView;
        }

        public void addView(View view) {
            mViews.add(view);
        }

        public void addAnimator(Animator animator) {
            mAnimators.add(animator);
        }

        public void addFramesAnim(IFasterAnim iFasterAnim) {
            mAnimsRecord.add(iFasterAnim);
        }

        public void setStart(Runnable start) {
            mStart = start;
        }

        public long getDuration() {
            return mDuration;
        }

        public void setDuration(long duration) {
            mDuration = duration;
        }

        /**
         * Only runs the caller-supplied runnable. Adding views and starting animators is that
         * runnable's job, and nothing happens if none was set.
         */
        public void start() {
            if (mStart != null) {
                mStart.run();
            }
        }

        /**
         * Removes only views that still have a parent, cancels only animators that are running,
         * and stops each frame animation without releasing it. It then empties all three lists, so
         * a repeated call is a no-op. Views are removed from mRootView, so they are expected to
         * have been added there.
         */
        public void release() {
            for (View view : mViews) {
                if (view.getParent() != null)
                    mRootView.removeView(view);
            }
            mViews.clear();

            for (Animator animator : mAnimators) {
                if (animator.isRunning())
                    animator.cancel();
            }
            mAnimators.clear();
            for (IFasterAnim iFasterAnim : mAnimsRecord) {
                iFasterAnim.stop();
            }
            mAnimsRecord.clear();
        }
    }

    /**
     * A view and its animator pinned to an integer position. Each handler keeps at most one per
     * position and tears the old one down when a new one arrives.
     */
    public static class RemainTask implements Cancelable, Destroyable {
        /**
         * Key in the handlers' mRemainTaskMap, fixed at construction.
         */
        private final int mPosition;
        private IFasterAnim mIFasterAnim;
        private View mView;
        private Animator mAnimator;
        private boolean isCancel = false;

        public RemainTask(int position) {
            mPosition = position;
        }

        public Animator getAnimator() {
            return mAnimator;
        }

        public void setAnimator(Animator animator) {
            mAnimator = animator;
        }

        public IFasterAnim getIFasterAnim() {
            return mIFasterAnim;
        }

        public void setIFasterAnim(IFasterAnim iFasterAnim) {
            mIFasterAnim = iFasterAnim;
        }

        public View getView() {
            return mView;
        }

        public void setView(View view) {
            mView = view;
        }

        public boolean isCancel() {
            return isCancel;
        }

        public int getPosition() {
            return mPosition;
        }

        /**
         * The isCancel flag makes this method idempotent. Setting the flag is also what makes the
         * end listener in addRemainTask skip removal, so a task that was replaced or destroyed is
         * not removed a second time.
         */
        @Override
        public void cancel() {
            if (isCancel) {
                return;
            }
            if (mIFasterAnim != null) {
                mIFasterAnim.stop();
                mIFasterAnim.release();
            }
            isCancel = true;
        }

        /**
         * cancel runs first, so isCancel is already true when mAnimator.cancel fires
         * onAnimationEnd, and the listener returns at once. mAnimator is set to null only if it
         * was running; a finished animator stays referenced.
         */
        @Override
        public void destroy() {
            cancel();
            if (mAnimator != null && mAnimator.isRunning()) {
                mAnimator.cancel();
                mAnimator = null;
            }
        }
    }

    /**
     * Runs tasks that display moreViews, at most two at once. Further events wait in a priority
     * queue and run as slots free. It also hosts position-keyed remain tasks that arrive over the
     * RxToolKit bus.
     */
    public static class GiftMoreAnimationEventHandler extends BaseAnimationEventHandler {
        /**
         * Per-instance key that groups this handler's bus subscriptions, so destroyInner can drop
         * all of them with one UnRegister call.
         */
        private final String mKey = "" + hashCode();
        private final List<Task> mRunningTask;
        private final int mRunningMax;
        /**
         * Maps each priority to a FIFO list of waiting events.
         */
        private final Map<Integer, List<AnimationEvent.CreateAnimationEvent>> mCacheEvent;
        private final Map<Integer, RemainTask> mRemainTaskMap;

        public GiftMoreAnimationEventHandler(ViewGroup rootView) {
            super(rootView);
            mRunningMax = 2;
            mRunningTask = new LinkedList<>();
            // Reverses natural order so iteration starts at the highest key. With cached
            // priorities 1 and 5, postFromCache takes from the list under 5 first.
            mCacheEvent = new TreeMap<>(new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o2.compareTo(o1);
                }
            });
            mRemainTaskMap = new HashMap<>(0);
            initListener();
        }

        /**
         * Registers three subscriptions, all under mKey. Each action checks isDestroy first and
         * prints any exception instead of letting it escape the action.
         */
        private void initListener() {
            RxToolKit.Build(mKey, AnimationEvent.RemainAnimationTaskAddEvent.class)
                    .action(v -> {
                        try {
                            if (isDestroy) {
                                return;
                            }
                            // A null remain task is ignored by addRemainAnimation.
                            addRemainAnimation(v.getRemainTask());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .register();

            RxToolKit.Build(mKey, AnimationEvent.RemainAnimationTaskRemoveEvent.class)
                    .action(v -> {
                        try {
                            if (isDestroy) {
                                return;
                            }
                            removeRemainAnimation(v.getPosition());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .register();

            RxToolKit.Build(mKey, AnimationEvent.RemoveAllAnimationEvent.class)
                    .action(v -> {
                        try {
                            if (isDestroy) {
                                return;
                            }
                            // Drops only the queued events. Running tasks and remain tasks keep
                            // playing.
                            mCacheEvent.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .register();
        }

        /**
         * Detaches the view and deletes the map entry before calling destroy. The entry is deleted
         * by position, so when a task is replaced this must run before the replacement is put
         * under the same position.
         */
        private void removeRemainTask(RemainTask remainTask) {
            try {
                // 移除task
                mRootView.removeView(remainTask.mView);
                mRemainTaskMap.remove(remainTask.getPosition());
                // 清理
                remainTask.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Records the task, hooks the end of its animator to self-removal, attaches its view and
         * starts it. The listener is added before start so that the end of this run is not missed.
         */
        private void addRemainTask(final RemainTask finalRemainTask) {
            mRemainTaskMap.put(finalRemainTask.getPosition(), finalRemainTask);
            Animator remainAnimator = finalRemainTask.getAnimator();
            remainAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // hashCode here is that of the anonymous listener, not of the handler or the
                    // task.
                    Log.i(TAG, "RemainTask onAnimationCancel[" + hashCode() + "]: ");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Log.i(TAG, "RemainTask onAnimationEnd[" + hashCode() + "]: ");
                    // Removal is skipped after destroy, because destroyInner handles it. It is
                    // also skipped when the task was cancelled, which includes a task destroyed on
                    // being replaced.
                    if (isDestroy) {
                        return;
                    }
                    if (finalRemainTask.isCancel()) {
                        return;
                    }
                    removeRemainTask(finalRemainTask);
                }
            });
            // The view is added on top of the root's existing children.
            mRootView.addView(finalRemainTask.mView);
            remainAnimator.start();
        }

        // 移除任务
        private void removeRemainAnimation(int positon) {
            // Positions with no entry are ignored.
            RemainTask remainTask = mRemainTaskMap.get(positon);
            if (remainTask != null) {
                removeRemainTask(remainTask);
            }
        }

        // 添加任务，同位置已有任务时先移除
        private void addRemainAnimation(final RemainTask remainTask) {
            // Replacement example: a new task for position 2 arrives while another task holds 2.
            // The old task is detached and destroyed, and then the new task takes the slot.
            try {
                // 数据合法性校验
                if (remainTask == null || remainTask.getAnimator() == null) {
                    return;
                }
                // 清理相同位置任务
                RemainTask remainTaskTemp = mRemainTaskMap.get(remainTask.getPosition());
                if (remainTaskTemp == null) {
                    addRemainTask(remainTask);
                } else {
                    removeRemainTask(remainTaskTemp);
                    addRemainTask(remainTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * Also the re-entry point for events pulled from mCacheEvent in onAnimationEnd, so those
         * events pass through the same cap check.
         */
        @Override
        public void handleCreateAnimationEvent(AnimationEvent.CreateAnimationEvent createAnimationEvent) {
            if (isDestroy) {
                return;
            }
            printTree();
            if (isRunningMax()) {
                addIntoCache(createAnimationEvent);
            } else {
                createAndRun(createAnimationEvent);
            }
        }

        /**
         * If the factory returns no task, the event is dropped and no slot is taken. The moreViews
         * are attached before start, and the end listener frees the slot before pulling the next
         * cached event.
         */
        private void createAndRun(final AnimationEvent.CreateAnimationEvent event) {
            AnimationEvent.AnimationTaskEvent taskEvent = EffectsTaskFactory.INSTANCE.createAnimByGiftMoreAnim(
                    event.fromType,
                    event.context,
                    event.anim,
                    event.payload);
            if (taskEvent != null && taskEvent.getTask() != null) {
                final Task realTask = taskEvent.getTask();
                // Counts as running from this point until clearAnimTask runs on end.
                mRunningTask.add(realTask);
                realTask.mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        printLog("Gift animationStart " + event.anim.giftType);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        printLog("Gift animationCancel " + event.anim.giftType);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        printLog("Gift animationEnd " + event.anim.giftType);
                        if (isDestroy) {
                            return;
                        }
                        clearAnimTask(realTask);
                        // Example with the cap of 2: two tasks run and a third event waits. When
                        // one ends, clearAnimTask drops the count to 1, so the third event runs at
                        // once instead of being queued again.
                        AnimationEvent.CreateAnimationEvent eventNext = postFromCache();
                        if (eventNext != null) {
                            handleCreateAnimationEvent(eventNext);
                        }
                    }
                });
                for (View view : realTask.moreViews) {
                    mRootView.addView(view);
                }
                // Started only after the listener and views are in place.
                realTask.mAnimator.start();
            }
        }

        /**
         * Appends to the list for the event's priority, creating the list on first use, so events
         * of equal priority run in arrival order.
         */
        private void addIntoCache(AnimationEvent.CreateAnimationEvent createAnimationEvent) {
            List<AnimationEvent.CreateAnimationEvent> events = mCacheEvent.get(createAnimationEvent.priority);
            if (events == null) {
                List<AnimationEvent.CreateAnimationEvent> tmp = new LinkedList<>();
                tmp.add(createAnimationEvent);
                mCacheEvent.put(createAnimationEvent.priority, tmp);
            } else {
                events.add(createAnimationEvent);
                mCacheEvent.put(createAnimationEvent.priority, events);
            }
            printLog("addIntoCache");
        }

        /**
         * Returns the oldest event of the highest non-empty priority, or null when every list is
         * empty. Lists that become empty stay in the map.
         */
        private AnimationEvent.CreateAnimationEvent postFromCache() {
            printLog("postFromCache");
            for (Map.Entry<Integer, List<AnimationEvent.CreateAnimationEvent>> entry : mCacheEvent.entrySet()) {
                List<AnimationEvent.CreateAnimationEvent> list = entry.getValue();
                if (list != null && !list.isEmpty()) {
                    return list.remove(0);
                }
            }
            printTree();
            return null;
        }

        private boolean isRunningMax() {
            return mRunningTask.size() >= mRunningMax;
        }


        /**
         * Runs from the task's own end callback, so it releases frame animations, detaches
         * moreViews and frees the slot without cancelling mAnimator.
         */
        private void clearAnimTask(Task task) {
            if (task != null) {
                task.clear();
                for (View view : task.moreViews) {
                    mRootView.removeView(view);
                }
                mRunningTask.remove(task);
            }

        }


        /**
         * Runs with isDestroy set, so end callbacks fired by cancelAllAnim return without
         * dequeuing. It also destroys every remain task and drops the bus subscriptions.
         */
        @Override
        protected void destroyInner() {
            for (Task task : mRunningTask) {
                task.clear();
                task.cancelAllAnim();
            }
            ToolKit.travelMap(mRemainTaskMap, (k, v) -> v.destroy());
            mRemainTaskMap.clear();
            mCacheEvent.clear();
            RxToolKit.UnRegister(mKey);
            printLog("Gift DestroyInner");
        }

        /**
         * Logs the queue size for each cached priority, highest first.
         */
        private void printTree() {
            for (Map.Entry<Integer, List<AnimationEvent.CreateAnimationEvent>> entry : mCacheEvent.entrySet()) {
                printLog("Tree: " + entry.getKey() + " size= " + entry.getValue().size());
            }
        }
    }


    /**
     * Runs single gift tasks, each either a view with an animator or a VAP video, up to a cap
     * given to the constructor. Couple animations run alongside under their own cap of 3 with a
     * separate FIFO queue. Remain tasks work as in the GiftMore handler, but here a view is also
     * required.
     */
    public static class GiftAnimationEventHandler extends BaseAnimationEventHandler {
        private final String mKey = "" + hashCode();
        /**
         * Replaced by the runningMax argument in the constructor.
         */
        private int mRunningMax = 3;
        private final int mRunningCoupleAnimMax = 3;
        private final Map<Integer, RemainTask> mRemainTaskMap;

        /**
         * Couple groups still within their duration. An entry leaves when its delayed release
         * runs.
         */
        private final List<CoupleAnimTask> mRunningCoupleAnimTask;
        private final List<Task> mRunningTask;
        private final Map<Integer, List<AnimationEvent.CreateAnimationEvent>> mCacheEvent;
        /**
         * FIFO queue of couple events that arrived while three couple groups were running.
         * RemoveAllAnimationEvent does not clear it.
         */
        private final List<AnimationEvent.CreateAnimationEvent> mCoupleAnimCacheEvent;

        public GiftAnimationEventHandler(ViewGroup rootView, int runningMax) {
            super(rootView);
            mRunningCoupleAnimTask = new LinkedList<>();
            mRunningTask = new LinkedList<>();
            mCacheEvent = new TreeMap<>(new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o2.compareTo(o1);
                }
            });
            mCoupleAnimCacheEvent = new ArrayList<>();
            mRemainTaskMap = new HashMap<>(0);
            mRunningMax = runningMax;
            initListener();
        }

        private void initListener() {
            RxToolKit.Build(mKey, AnimationEvent.RemainAnimationTaskAddEvent.class)
                    .action(v -> {
                        try {
                            if (isDestroy) {
                                return;
                            }
                            addRemainAnimation(v.getRemainTask());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .register();

            RxToolKit.Build(mKey, AnimationEvent.RemainAnimationTaskRemoveEvent.class)
                    .action(v -> {
                        try {
                            if (isDestroy) {
                                return;
                            }
                            removeRemainAnimation(v.getPosition());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .register();

            RxToolKit.Build(mKey, AnimationEvent.RemoveAllAnimationEvent.class)
                    .action(v -> {
                        try {
                            if (isDestroy) {
                                return;
                            }
                            // Clears only the priority queue of plain gift events.
                            mCacheEvent.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .register();
        }

        /**
         * Same order as in the GiftMore handler: the view comes off, the entry is removed by
         * position, and then the task is destroyed.
         */
        private void removeRemainTask(RemainTask remainTask) {
            try {
                // 移除task
                mRootView.removeView(remainTask.getView());
                mRemainTaskMap.remove(remainTask.getPosition());
                // 清理
                remainTask.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void addRemainTask(final RemainTask finalRemainTask) {
            mRemainTaskMap.put(finalRemainTask.getPosition(), finalRemainTask);
            Animator remainAnimator = finalRemainTask.getAnimator();
            remainAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    Log.i(TAG, "RemainTask onAnimationCancel[" + hashCode() + "]: ");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Log.i(TAG, "RemainTask onAnimationEnd[" + hashCode() + "]: ");
                    if (isDestroy) {
                        return;
                    }
                    if (finalRemainTask.isCancel()) {
                        return;
                    }
                    removeRemainTask(finalRemainTask);
                }
            });
            mRootView.addView(finalRemainTask.getView());
            remainAnimator.start();
        }

        // 移除任务
        private void removeRemainAnimation(int positon) {
            RemainTask remainTask = mRemainTaskMap.get(positon);
            if (remainTask != null) {
                removeRemainTask(remainTask);
            }
        }

        // 添加任务，同位置已有任务时先移除
        private void addRemainAnimation(final RemainTask remainTask) {
            try {
                // 数据合法性校验
                if (remainTask == null || remainTask.getView() == null || remainTask.getAnimator() == null) {
                    return;
                }
                // 清理相同位置任务
                RemainTask remainTaskTemp = mRemainTaskMap.get(remainTask.getPosition());
                if (remainTaskTemp == null) {
                    addRemainTask(remainTask);
                } else {
                    removeRemainTask(remainTaskTemp);
                    addRemainTask(remainTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * Couple events go to their own cap and queue and never enter mCacheEvent, so they never
         * compete with plain gifts for slots. A null payload sends the event down the plain path.
         */
        @Override
        public void handleCreateAnimationEvent(AnimationEvent.CreateAnimationEvent createAnimationEvent) {
            if (isDestroy) {
                return;
            }
            printCache();
            if (createAnimationEvent.payload != null && createAnimationEvent.payload.isCoupleAnim()) {
                if (isCoupleAnimRunningMax()) {
                    mCoupleAnimCacheEvent.add(createAnimationEvent);
                    PLog.i(TAG, "add couple anim into cache");
                } else {
                    createAndRunCoupleAnim(createAnimationEvent);
                }
                return;
            }
            if (isRunningMax()) {
                addIntoCache(createAnimationEvent);
            } else {
                createAndRun(createAnimationEvent);
            }
        }

        /**
         * Builds a group only when fromType is "GIFT_FROM_TYPE_GAME" and the payload's giftType is
         * one of the three listed strings. Any other couple event is dropped without taking a
         * couple slot, and the couple queue is not advanced here.
         */
        private void createAndRunCoupleAnim(AnimationEvent.CreateAnimationEvent createAnimationEvent) {
            if (TextUtils.equals(createAnimationEvent.fromType, "GIFT_FROM_TYPE_GAME")) {
                CoupleAnimTask task = null;
                if (TextUtils.equals(createAnimationEvent.payload.giftType, "client_couple_anim1")) {
                    task = EffectsTaskFactory.INSTANCE.createCoupleAnimTaskForWereWolfNormal(mRootView, createAnimationEvent.payload);
                } else if (TextUtils.equals(createAnimationEvent.payload.giftType, "client_couple_anim2")) {
                    task = EffectsTaskFactory.INSTANCE.createCoupleAnimTaskForWereWolfNormal(mRootView, createAnimationEvent.payload);
                } else if (TextUtils.equals(createAnimationEvent.payload.giftType, "client_couple_anim3")) {
                    task = EffectsTaskFactory.INSTANCE.createCoupleAnimTaskForWereWolfNormal(mRootView, createAnimationEvent.payload);
                }
                if (task != null) {
                    startCoupleAnimTask(task);
                }
            }
        }

        /**
         * Starts the group, counts it as running and schedules its release after mDuration. The
         * delayed runnable frees the slot before re-dispatching the oldest queued couple event, so
         * that event passes the couple cap check.
         */
        private void startCoupleAnimTask(final CoupleAnimTask coupleAnimTask) {
            coupleAnimTask.start();
            PLog.i(TAG, "start run couple anim [" + coupleAnimTask.hashCode() + "]");
            mRunningCoupleAnimTask.add(coupleAnimTask);
            UIActuator.postDelay(() -> {
                mRunningCoupleAnimTask.remove(coupleAnimTask);
                coupleAnimTask.release();
                PLog.i(TAG, "end run couple anim [" + coupleAnimTask.hashCode() + "]");
                if (!ToolKit.isEmpty(mCoupleAnimCacheEvent)) {
                    AnimationEvent.CreateAnimationEvent next = mCoupleAnimCacheEvent.remove(0);
                    handleCreateAnimationEvent(next);
                }
            }, coupleAnimTask.mDuration);
        }

        /**
         * Plain and VAP tasks share mRunningTask and mCacheEvent, so together they stay within
         * mRunningMax. GiftStartPlayEvent is posted on every call, including when the factory
         * produced no task.
         */
        private void createAndRun(final AnimationEvent.CreateAnimationEvent event) {
            AnimationEvent.AnimationTaskEvent taskEvent = EffectsTaskFactory.INSTANCE.createAnimByGiftAnim(
                    event.fromType,
                    event.context,
                    event.anim,
                    event.payload);
            if (taskEvent != null && taskEvent.getTask() != null) {
                final Task realTask = taskEvent.getTask();
                if (realTask.isVAP) {
                    runVAPAnimTask(realTask);
                } else {
                    runAnimTask(realTask);
                }
            }
            EventBus.getDefault().post(new GiftEvent.GiftStartPlayEvent(event));
        }

        /**
         * Holds a slot from this point until onVideoComplete. The view is attached right away, and
         * its final size is set only once the video config is known.
         */
        private void runVAPAnimTask(final Task realTask) {
            mRunningTask.add(realTask);
            // Uses the same pool key as clearVAPAnimTask, which hands finished views back for
            // reuse here.
            AnimView animView = EffectsTaskFactory.INSTANCE.getAnimViewFromPool(3);
            if (animView == null) {
                realTask.animView = new AnimView(mRootView.getContext());
            } else {
                realTask.animView = animView;
            }
            realTask.animView.setAnimListener(new IAnimListener() {
                @Override
                public boolean onVideoConfigReady(AnimConfig config) {
                    // Layout params are applied inside UIActuator.post, so the view is changed on
                    // the UI thread as Android requires.
                    UIActuator.post(() -> {
                        PLog.d("VAP", "onVideoConfigReady");
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.gravity = Gravity.CENTER;
                        int screenWidth = ScreenUtils.getRealScreenWidth();
                        int screenHeight = ScreenUtils.getRealScreenHeight();
                        PLog.i("VAP", "screenWidth:" + screenWidth + ",screenHeight:" + screenHeight);
                        PLog.i("VAP", "config-Width:" + config.getWidth() + ",config-Height:" + config.getHeight());
                        // Compares aspect ratios without dividing and is true when the video is
                        // wider than the screen. Example with a 1080x2340 screen and a 1080x1920
                        // video: 1080*2340 > 1920*1080. Center crop then gives height 2340 and
                        // width 2340*1080/1920 = 1316; fit gives width 1080 and height 1920.
                        if (config.getWidth() * screenHeight > config.getHeight() * screenWidth) {
                            if (realTask.isCenterCrop()) {
                                layoutParams.height = screenHeight;
                                // The product is computed in int before the float multiply, and
                                // the cast truncates the result.
                                layoutParams.width = (int) ((screenHeight * config.getWidth()) * 1.f / config.getHeight());
                            } else {
                                layoutParams.width = screenWidth;
                                layoutParams.height = (int) ((screenWidth * config.getHeight()) * 1.f / config.getWidth());
                            }
                        } else {
                            if (realTask.isCenterCrop()) {
                                layoutParams.width = screenWidth;
                                layoutParams.height = (int) ((screenWidth * config.getHeight()) * 1.f / config.getWidth());
                            } else {
                                layoutParams.height = screenHeight;
                                layoutParams.width = (int) ((screenHeight * config.getWidth()) * 1.f / config.getHeight());
                            }
                        }

                        PLog.i("VAP", "width:" + layoutParams.width + ",height:" + layoutParams.height);
                        realTask.animView.setLayoutParams(layoutParams);
                    });
                    return true;
                }

                @Override
                public void onVideoStart() {
                    PLog.d("VAP", "onVideoStart");
                }


                @Override
                public void onVideoRender(int frameIndex, AnimConfig config) {

                }

                // Completion is posted to the UI thread, so mRunningTask and mCacheEvent are
                // changed there, as in the animator callbacks.
                @Override
                public void onVideoComplete() {
                    PLog.d("VAP", "onVideoComplete");
                    UIActuator.post(() -> {
                        if (isDestroy) {
                            return;
                        }
                        clearVAPAnimTask(realTask);
                        AnimationEvent.CreateAnimationEvent eventNext = postFromCache();
                        if (eventNext != null) {
                            handleCreateAnimationEvent(eventNext);
                        }
                    });
                }

                @Override
                public void onVideoDestroy() {
                    PLog.d("VAP", "onVideoDestroy");
                }

                @Override
                public void onFailed(int errorType, String errorMsg) {
                    PLog.d("VAP", "onFailed:" + errorMsg);
                }

            });
            // The fetch callbacks are installed only when tagMaps has entries. A pooled view keeps
            // whatever resource source it was given earlier.
            if (!ToolKit.isEmpty(realTask.tagMaps)) {
                realTask.animView.setFetchResource(new IFetchResource() {
                    @Override
                    public void fetchImage(Resource resource, Function1<? super Bitmap, Unit> function1) {
                        PLog.d("VAP", "fetchImage");
                        for (Map.Entry<String, String> entry : realTask.tagMaps.entrySet()) {
                            String tagKey = entry.getKey();
                            String tagValue = entry.getValue();
                            PLog.i("VAP", "fetchImage -> resource.tag = " + resource.getTag() + ",key = " + tagKey);
                            if (TextUtils.equals(resource.getTag(), tagKey)) {
                                Bitmap bitmap = null;
                                //找到这标记的头像
                                try {
                                    bitmap = PicassoUtils.getImageBitmap(mRootView.getContext(), tagValue);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (bitmap == null) {
                                    PLog.i("VAP", "fetchImage -> resource.tag = " + resource.getTag() + ",bitmap = default head");
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // With inScaled set to false, the fallback image is decoded at
                                    // its stored pixel size rather than scaled to the screen
                                    // density.
                                    options.inScaled = false;
                                    bitmap = BitmapFactory.decodeResource(mRootView.getResources(), R.mipmap.default_head, options);
                                } else {
                                    PLog.i("VAP", "fetchImage -> resource.tag = " + resource.getTag() + ",bitmap = " + bitmap);
                                }
                                function1.invoke(bitmap);
                                return;
                            }
                        }
                        PLog.e("VAP", "fetchImage -> bitmap = " + null);
                        function1.invoke(null);

                    }

                    @Override
                    public void fetchText(Resource resource, Function1<? super String, Unit> function1) {
                        PLog.d("VAP", "fetchText");
                        for (Map.Entry<String, String> entry : realTask.tagMaps.entrySet()) {
                            String tagKey = entry.getKey();
                            String tagValue = entry.getValue();
                            PLog.i("VAP", "fetchImage -> resource.tag = " + resource.getTag() + ",key = " + tagKey);
                            if (TextUtils.equals(resource.getTag(), tagKey)) {
                                //找到这标记的文案
                                PLog.i("VAP", "fetchText -> resource.tag = " + resource.getTag() + ",text = " + tagValue);
                                function1.invoke(tagValue);
                                return;
                            }
                        }
                        PLog.e("VAP", "fetchText -> text = " + null);
                        function1.invoke(null);
                    }

                    @Override
                    public void releaseResource(List<Resource> list) {
                        PLog.d("VAP", "releaseResource");
                        ToolKit.travelCollection(list, resource -> {
                            if (resource != null && resource.getBitmap() != null) {
                                PLog.i("VAP", "releaseResource-bitmap.recycler()");
                                resource.getBitmap().recycle();
                            }
                        });
                    }
                });
            }
            mRootView.addView(realTask.animView);
            // Playback starts on a worker thread. The callbacks above post their view and queue
            // work back to the UI thread.
            ThreadToolKit.postIntoWorkerPool(() -> {
                realTask.animView.setFps(0);
                if (realTask.isAssets) {
                    realTask.animView.startPlay(mRootView.getContext().getAssets(), realTask.assetsPath);
                } else {
                    realTask.animView.startPlay(realTask.vapFile);
                }
            });
        }

        /**
         * The listener is added before start, so the start is logged and the end frees the slot
         * and pulls the next cached event.
         */
        private void runAnimTask(final Task realTask) {
            mRunningTask.add(realTask);
            realTask.mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    printLog("Gift animationStart " + realTask.mGiftType);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    printLog("Gift animationCancel " + realTask.mGiftType);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    printLog("Gift animationEnd " + realTask.mGiftType);
                    if (isDestroy) {
                        return;
                    }
                    clearAnimTask(realTask);
                    AnimationEvent.CreateAnimationEvent eventNext = postFromCache();
                    if (eventNext != null) {
                        handleCreateAnimationEvent(eventNext);
                    }
                }
            });
            mRootView.addView(realTask.mView);
            realTask.mAnimator.start();
        }

        private void addIntoCache(AnimationEvent.CreateAnimationEvent createAnimationEvent) {
            List<AnimationEvent.CreateAnimationEvent> events = mCacheEvent.get(createAnimationEvent.priority);
            if (events == null) {
                List<AnimationEvent.CreateAnimationEvent> tmp = new LinkedList<>();
                tmp.add(createAnimationEvent);
                mCacheEvent.put(createAnimationEvent.priority, tmp);
            } else {
                events.add(createAnimationEvent);
                mCacheEvent.put(createAnimationEvent.priority, events);
            }
            printLog("addIntoCache");
        }

        private AnimationEvent.CreateAnimationEvent postFromCache() {
            printLog("postFromCache");
            for (Map.Entry<Integer, List<AnimationEvent.CreateAnimationEvent>> entry : mCacheEvent.entrySet()) {
                List<AnimationEvent.CreateAnimationEvent> list = entry.getValue();
                if (list != null && !list.isEmpty()) {
                    return list.remove(0);
                }
            }
            printCache();
            return null;
        }

        private boolean isRunningMax() {
            return mRunningTask.size() >= mRunningMax;
        }

        private boolean isCoupleAnimRunningMax() {
            return mRunningCoupleAnimTask.size() >= mRunningCoupleAnimMax;
        }


        /**
         * Runs from the task's end callback, so it releases frame animations, detaches mView and
         * frees the slot.
         */
        private void clearAnimTask(Task task) {
            if (task != null) {
                task.clear();
                mRootView.removeView(task.mView);
                mRunningTask.remove(task);
            }

        }

        /**
         * Does not call task.clear. It detaches the AnimView, frees the slot and returns the view
         * to the factory pool for the next VAP task.
         */
        private void clearVAPAnimTask(Task task) {
            if (task != null) {
                mRootView.removeView(task.animView);
                mRunningTask.remove(task);
                EffectsTaskFactory.INSTANCE.addIntoPool(3, task.animView);
            }

        }


        /**
         * Releases every couple group still within its duration and drops both queues. Couple
         * releases that were already posted still run later, but they find empty lists and an
         * empty couple queue.
         */
        @Override
        protected void destroyInner() {
            for (Task task : mRunningTask) {
                task.clear();
                task.cancelAllAnim();
            }
            ToolKit.travelMap(mRemainTaskMap, (k, v) -> v.destroy());
            for (CoupleAnimTask coupleAnimTask : mRunningCoupleAnimTask) {
                coupleAnimTask.release();
            }
            mRunningCoupleAnimTask.clear();
            mCoupleAnimCacheEvent.clear();

            mRemainTaskMap.clear();
            mCacheEvent.clear();
            RxToolKit.UnRegister(mKey);
            printLog("Gift DestroyInner");
        }

        private void printCache() {
            for (Map.Entry<Integer, List<AnimationEvent.CreateAnimationEvent>> entry : mCacheEvent.entrySet()) {
                printLog("Tree: " + entry.getKey() + " size= " + entry.getValue().size());
            }
        }
    }


    /**
     * Plays like effects, up to eight at once, with a single FIFO queue and no bus subscriptions.
     * Both like type codes arrive here and share the same cap.
     */
    public static class LikeAnimationEventHandler extends BaseAnimationEventHandler {
        private final int mRunningMax;
        private final List<Task> mRunningTask;
        private final List<AnimationEvent.CreateAnimationEvent> mCacheEvent;

        public LikeAnimationEventHandler(ViewGroup rootView) {
            super(rootView);
            mRunningMax = 8;
            mRunningTask = new LinkedList<>();
            mCacheEvent = new LinkedList();
        }

        @Override
        public void handleCreateAnimationEvent(AnimationEvent.CreateAnimationEvent createAnimationEvent) {
            printLog("handleCreateAnimation Like");
            if (isDestroy) {
                return;
            }
            if (isRunningFull()) {
                addIntoCache(createAnimationEvent);
            } else {
                createAndRun(createAnimationEvent);
            }
            printCache();
        }

        private boolean isRunningFull() {
            return mRunningTask.size() >= mRunningMax;
        }

        private void addIntoCache(AnimationEvent.CreateAnimationEvent createAnimationEvent) {
            mCacheEvent.add(createAnimationEvent);
        }

        /**
         * Returns the oldest waiting event, or null when none is waiting.
         */
        private AnimationEvent.CreateAnimationEvent postFromCache() {
            printCache();
            if (!mCacheEvent.isEmpty()) {
                return mCacheEvent.remove(0);
            }
            return null;
        }

        /**
         * Only WEREWOLF_LIKE uses the other factory method. Every other type routed here, LIKE
         * included, gets createPraiseAnim.
         */
        private void createAndRun(AnimationEvent.CreateAnimationEvent createAnimationEvent) {
            AnimationEvent.AnimationTaskEvent animationTaskEvent;
            // 3: 幸运点赞
            if (createAnimationEvent.type == AnimationEvent.CreateAnimationEvent.WEREWOLF_LIKE) {
                animationTaskEvent = EffectsTaskFactory.INSTANCE.createWereWolfPraiseAnim(
                        createAnimationEvent.context, createAnimationEvent.payload);
            } else {
                animationTaskEvent = EffectsTaskFactory.INSTANCE.createPraiseAnim(createAnimationEvent.context, createAnimationEvent.payload);
            }

            // A result without a task drops the event and takes no slot.
            if (animationTaskEvent.getTask() != null) {
                final Task realTask = animationTaskEvent.getTask();
                mRunningTask.add(realTask);
                realTask.mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        printLog("Like animation start");
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        printLog("Like animation cancel");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        printLog("Like animation end");
                        if (isDestroy) {
                            return;
                        }
                        // The slot is freed before dequeuing, so the next event runs at once
                        // instead of being queued again.
                        removeTask(realTask);
                        AnimationEvent.CreateAnimationEvent tempEvent = postFromCache();
                        if (tempEvent != null) {
                            handleCreateAnimationEvent(tempEvent);
                        }
                    }
                });
                mRootView.addView(realTask.mView);
                realTask.mAnimator.start();
            }
        }

        /**
         * Releases frame animations, frees the slot and detaches mView. It is called only from the
         * end callback, so the animator has already finished.
         */
        private void removeTask(Task realTask) {
            if (realTask != null) {
                realTask.clear();
                mRunningTask.remove(realTask);
                mRootView.removeView(realTask.mView);
            }

        }

        /**
         * There are no bus subscriptions to drop. Running tasks are cleared and cancelled with
         * isDestroy already set, so their end callbacks do not dequeue.
         */
        @Override
        protected void destroyInner() {
            printLog("Like destroyInner");
            for (Task task : mRunningTask) {
                task.clear();
                task.cancelAllAnim();
            }
            mCacheEvent.clear();
        }

        private void printCache() {
            printLog("Like Cache:" + mCacheEvent.size());
        }
    }


    /**
     * Uses the same cap-and-FIFO scheme as the like handler, with a cap of three. The factory
     * receives the event's rebate and rebateImg fields in addition to context and payload.
     */
    public static class RebateAnimationEventHandler extends BaseAnimationEventHandler {
        private final int mRunningMax;
        private final List<Task> mRunningTask;
        private final List<AnimationEvent.CreateAnimationEvent> mCacheEvent;

        public RebateAnimationEventHandler(ViewGroup rootView) {
            super(rootView);
            mRunningMax = 3;
            mRunningTask = new LinkedList();
            mCacheEvent = new LinkedList();
        }

        @Override
        public void handleCreateAnimationEvent(AnimationEvent.CreateAnimationEvent createAnimationEvent) {
            if (isDestroy) {
                return;
            }
            if (isRunningFull()) {
                addIntoCache(createAnimationEvent);
            } else {
                createAndRun(createAnimationEvent);
            }
            printCache();
        }

        private void removeTask(Task realTask) {
            if (realTask != null) {
                realTask.clear();
                mRunningTask.remove(realTask);
                mRootView.removeView(realTask.mView);
            }
        }

        private boolean isRunningFull() {
            return mRunningTask.size() >= mRunningMax;
        }

        private AnimationEvent.CreateAnimationEvent postFromCache() {
            printCache();
            if (!mCacheEvent.isEmpty()) {
                return mCacheEvent.remove(0);
            }
            return null;
        }

        private void addIntoCache(AnimationEvent.CreateAnimationEvent createAnimationEvent) {
            mCacheEvent.add(createAnimationEvent);
        }

        private void createAndRun(AnimationEvent.CreateAnimationEvent createAnimationEvent) {
            AnimationEvent.AnimationTaskEvent instance = EffectsTaskFactory.INSTANCE.createRebateAnim(
                    createAnimationEvent.context, createAnimationEvent.rebate, createAnimationEvent.rebateImg, createAnimationEvent.payload);
            // When the factory returns null or a result without a task, nothing runs and no slot
            // is taken.
            if (instance != null && instance.getTask() != null) {
                final Task realTask = instance.getTask();
                mRunningTask.add(realTask);
                realTask.mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        printLog("rebate animation start");
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        printLog("rebate animation cancel");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        printLog("rebate animation end");
                        if (isDestroy) {
                            return;
                        }
                        // Freeing the slot first lets the dequeued event pass isRunningFull and
                        // start immediately.
                        removeTask(realTask);
                        AnimationEvent.CreateAnimationEvent tempEvent = postFromCache();
                        if (tempEvent != null) {
                            handleCreateAnimationEvent(tempEvent);
                        }
                    }
                });
                mRootView.addView(realTask.mView);
                realTask.mAnimator.start();
            }
        }

        /**
         * Clears and cancels running tasks after isDestroy is set, so end callbacks skip
         * dequeuing. Then it empties the queue.
         */
        @Override
        protected void destroyInner() {
            printLog("Rebate destroyInner");
            for (Task task : mRunningTask) {
                task.clear();
                task.cancelAllAnim();
            }
            mCacheEvent.clear();
        }

        private void printCache() {
            printLog("Rebate Cache:" + mCacheEvent.size());
        }
    }


}
