/*
 * Groups small message classes, most carrying no data, under one outer class. GameActivityEvent
 * wraps a lifecycle name string and tests it against the five constants, while the others hold one
 * or two values or nothing, so a receiver can tell them apart by type alone.
 */
package com.cybemex.lib_common.old.common.event;

import android.text.TextUtils;

import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.old.common.exhibition.IExhibition;
import com.cybemex.lib_common.old.model.action.GlobalServerActionSystemMsg;

/**
 * 各种Activity接受的Event事件 - 静态内部类,收敛
 */

public class ActivityEvent {
    /**
     * These five constants are the only values the is-checks of GameActivityEvent recognise; any
     * other string passed to it makes all five checks return false.
     */
    public static final String onCreate  = "onCreate";
    public static final String onResume  = "onResume";
    public static final String onPause   = "onPause";
    public static final String onStop    = "onStop";
    public static final String onDestroy = "onDestroy";

    public ActivityEvent() {
    }

    public static class GameActivityEvent {
        private final String event;

        public GameActivityEvent(String event) {
            this.event = event;
        }

        public String getEvent() {
            return event;
        }

        public boolean isResume() {
            // TextUtils.equals treats null and a non-null string as unequal, and every constant is
            // non-null, so a null event makes this and each sibling check return false.
            return TextUtils.equals(event, onResume);
        }

        public boolean isPause() {
            return TextUtils.equals(event, onPause);
        }

        public boolean isStop() {
            return TextUtils.equals(event, onStop);
        }

        public boolean isCreate() {
            return TextUtils.equals(event, onCreate);
        }

        public boolean isDestroy() {
            return TextUtils.equals(event, onDestroy);
        }

    }

    /**
     * Empty classes like this one carry no data; only their type tells a receiver what happened.
     */
    public static class SobotFinishEvent {}

    public static class RoomTransEvent {
        private final GameActionBean bean;
        /**
         * Keeps the bean reference it is given, with no null check and no copy.
         */
        public RoomTransEvent(GameActionBean bean) {
            this.bean = bean;
        }
        public GameActionBean getGameActionBean() {
            return bean;
        }
    }



    public static class ReactNativeLogOutEvent {}

    public static class ReactNativeInitDataFinishEvent {}

    public static class ReactNativeInitFinishEvent {}

    public static class ExhibitionSafeLockEvent {
        /**
         * Unlike the final fields of the other classes here, these are public and non-final, so
         * any holder can change them after construction.
         */
        public IExhibition exhibition;
        public String reason;

        public ExhibitionSafeLockEvent(IExhibition exhibition, String reason) {
            this.exhibition = exhibition;
            this.reason = reason;
        }
    }

    public static class ExhibitionVipEvent {
    }

    public static class GlobalServiceSystemMsgEvent {
        private final GlobalServerActionSystemMsg action;

        public GlobalServiceSystemMsgEvent(GlobalServerActionSystemMsg action) {
            this.action = action;
        }

        public GlobalServerActionSystemMsg getAction() {
            return action;
        }


    }

    public static class SplashDialogDismissEvent {
    }

    public static class StartPayTaskEvent {
    }

    public static class SendPicEvent {
    }

    public static class PurchaseNotEnoughMoney {
    }

    public static class LotteryLaunchEvent {}
    public static class GotoSquareEvent {}

    public static class ActivityWindowInitEvent {}
}
