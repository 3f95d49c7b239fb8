/*
 * Blocks social actions when the current user, the target user, or both are tourists. Each public
 * check combines two private predicates. One reads the global user state for the current user. The
 * other asks LogicUtils about the given uid. When an action is refused, a toast runnable with a
 * case-specific string is posted to the UI through UIActuator and the method returns true.
 * Otherwise it returns false with no side effect, so callers go ahead only on false.
 */
package com.cybemex.lib_common.intercept;

import com.garteria.UIActuator;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.RunnableFactory;
import com.cybemex.lib_datasource.GlobalUserState;

public class TouristIntercept {

    /**
     * True when the global user state marks the current user as a tourist; the state is read again
     * on every call, and nothing is cached in this class.
     */
    private static boolean interceptTouristBySelf() {
        return GlobalUserState.getGlobalState().isTourist();
    }

    /**
     * True when LogicUtils.isTour reports the given uid as a tourist; the uid is passed through
     * unchanged.
     */
    private static boolean interceptTouristByOther(String uid) {
        return LogicUtils.isTour(uid);
    }

    /**
     * Three refusal cases map to three messages: only self a tourist gives tourist_friend, only
     * the target gives tourist_friend_2, and both give tourist_friend_3. Two regular users fall
     * through to false. The predicates are re-evaluated in each condition, so the self check can
     * run up to three times per call.
     */
    public static boolean interceptAddFriend(String uid) {
        if (interceptTouristBySelf() && !interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_friend)));
            return true;
        } else if (!interceptTouristBySelf() && interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_friend_2)));
            return true;
        } else if (interceptTouristBySelf() && interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_friend_3)));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same four-way split as interceptAddFriend, using the tourist_send_gift strings. For example,
     * a tourist self with a regular target posts tourist_send_gift and returns true.
     */
    public static boolean interceptSendGift(String uid) {
        if (interceptTouristBySelf() && !interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_send_gift)));
            return true;
        } else if (!interceptTouristBySelf() && interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_send_gift_2)));
            return true;
        } else if (interceptTouristBySelf() && interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_send_gift_3)));
            return true;
        } else {
            return false;
        }
    }

    //对方是游客时不可以查看资料
    public static boolean interceptProfile(String uid) {
        if (interceptTouristBySelf()) {
            interceptTouristByOther(uid);
        }
        // Only the target's status decides the outcome, and both refusal branches post the same
        // tourist_profile toast. A tourist viewing a regular user's profile therefore gets false.
        if (!interceptTouristBySelf() && interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_profile)));
            return true;
        } else if (interceptTouristBySelf() && interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_profile)));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Depends only on the current user: a tourist gets the tourist_family_apply toast and true, so
     * no uid is taken.
     */
    public static boolean interceptFamilyApply() {
        if (interceptTouristBySelf()) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_family_apply)));
            return true;
        } else {
            return false;
        }
    }


    /**
     * All three refusal cases post the same tourist_send_message text, so the result is true
     * exactly when either side is a tourist.
     */
    public static boolean interceptSendMessage(String uid) {
        if (interceptTouristBySelf() && !interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_send_message)));
            return true;
        } else if (!interceptTouristBySelf() && interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_send_message)));
            return true;
        } else if (interceptTouristBySelf() && interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_send_message)));
            return true;
        } else {
            return false;
        }
    }

    /**
     * A tourist reporting a regular user gets tourist_report_2; any case where the target is a
     * tourist gets tourist_report.
     */
    public static boolean interceptReport(String uid) {
        if (interceptTouristBySelf() && !interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_report_2)));
            return true;
        } else if (!interceptTouristBySelf() && interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_report)));
            return true;
        } else if (interceptTouristBySelf() && interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_report)));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Like interceptSendMessage, a tourist on either side yields the single tourist_block toast
     * and true.
     */
    public static boolean interceptBlock(String uid) {
        if (interceptTouristBySelf() && !interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_block)));
            return true;
        } else if (!interceptTouristBySelf() && interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_block)));
            return true;
        } else if (interceptTouristBySelf() && interceptTouristByOther(uid)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_block)));
            return true;
        } else {
            return false;
        }
    }
}
