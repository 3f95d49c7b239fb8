/*
 * Defines the event objects that drive gift and effect animations: a request to create one, plain
 * show and dismiss signals, and wrappers carrying a task, a remain-task addition or a remain-task
 * removal index. CreateAnimationEvent computes its priority once, in the constructor, from the
 * animation's gift type.
 */
package com.cybemex.lib_common.old.effect;

import android.content.Context;

import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnimPayload;

public class AnimationEvent {

    public static class CreateAnimationEvent {

        //打赏动画的类型 => 打赏本体 返利 点赞 狼人杀点赞 多个礼物
        public static final int GIFT = 0;
        public static final int REBATE = 1;
        public static final int LIKE = 2;
        public static final int WEREWOLF_LIKE = 3;
        public static final int GIFT_MORE = 4;

        public int priority = 0;
        public int type = -1;
        public String fromType;
        public Context context;
        public String rebate;
        public String rebateImg;
        public CustomGiftAnim anim;
        public CustomGiftAnimPayload payload;

        public CreateAnimationEvent(int type, String fromType, Context context, CustomGiftAnim anim, CustomGiftAnimPayload payload, String rebate, String rebateImg) {
            this.type = type;
            this.fromType = fromType;
            this.context = context;
            this.anim = anim;
            this.payload = payload;
            this.rebate = rebate;
            this.rebateImg = rebateImg;
            // A null anim gives priority 0; otherwise EffectsManager.GetGiftPriority maps
            // anim.giftType to it.
            this.priority = anim == null ? 0 : EffectsManager.GetGiftPriority(anim.giftType);// 带上priority;
        }
    }

    /**
     * Show and dismiss signals carry no data; only the type matters.
     */
    public static class ActionShow {

    }

    public static class ActionDismiss {

    }

    public static class AnimationTaskEvent {
        /**
         * Final and set once, so getTask returns the task the event was built with.
         */
        private final EffectsTaskManager.Task mTask;

        public AnimationTaskEvent(EffectsTaskManager.Task task) {
            mTask = task;
        }

        public EffectsTaskManager.Task getTask() {
            return mTask;
        }
    }

    public static class RemainAnimationTaskAddEvent {
        private final EffectsTaskManager.RemainTask mRemainTask;

        public RemainAnimationTaskAddEvent(EffectsTaskManager.RemainTask remainTask) {
            mRemainTask = remainTask;
        }

        public EffectsTaskManager.RemainTask getRemainTask() {
            return mRemainTask;
        }
    }

    public static class RemainAnimationTaskRemoveEvent {
        /**
         * The -1 default is always replaced by the constructor argument.
         */
        private int position = -1;

        public RemainAnimationTaskRemoveEvent(int index) {
            position = index;
        }

        public int getPosition() {
            return position;
        }
    }

    //移除所有动画
    public static class RemoveAllAnimationEvent {

    }
}
