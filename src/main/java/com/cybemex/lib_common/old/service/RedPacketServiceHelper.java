/*
 * Static facade over one IRedPacketService held in a private field. Each wrapper fetches the
 * service, checks it for null and delegates. If the service is missing, void calls do nothing and
 * factory calls return null.
 */
package com.cybemex.lib_common.old.service;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.cybemex.lib_common.intercept.BooleanInterceptor;
import com.mirezo.action.Action;

public class RedPacketServiceHelper {
    private static final String TAG = "RedPacketServiceHelper";

    /**
     * Default no-op implementation: every void method does nothing, and every dialog factory
     * returns null. Nothing in this class reassigns the field, so callers must handle null
     * dialogs.
     */
    private static IRedPacketService redPacketService = new IRedPacketService() {
        @Override
        public void enterRoom(String roomId, String userId, String userName, long userIcon) {

        }

        @Override
        public void exitRoom() {

        }

        @Override
        public void launchRedPacket(Context context, String gameId, String gameVersion, String userIcon, String userName,
                                    String userId, String roomId, String password, String socketUrl, String lang) {
        }

        @Override
        public DialogFragment createSendRedPacketDialogFragment(Context context, Action<String> action, BooleanInterceptor interceptor) {
            return null;
        }

        @Override
        public Dialog createSendPacketDialog(Context context, Action<String> action) {
            return null;
        }

        @Override
        public DialogFragment createPacketInfoDialogFragment(Context context, String redPacketId, String certificate, Action<String> grabEntry) {
            return null;
        }

        @Override
        public void updateRedPacketId(String redPacketId) {

        }

        @Override
        public void updateRoomPassWord(String password) {

        }

        @Override
        public void updateRedPacketRobot(boolean isRobot) {

        }
    };

    /**
     * Returns the shared instance as is; every wrapper below goes through this getter.
     */
    public static IRedPacketService getRedPacketService() {
        return redPacketService;
    }

    /**
     * Delegates to enterRoom with the arguments unchanged.
     */
    public static void init(String roomId, String userId, String userName, long userIcon) {
        IRedPacketService redPacketService = getRedPacketService();
        if (redPacketService != null) {
            redPacketService.enterRoom(roomId, userId, userName, userIcon);
        }
    }

    /**
     * Delegates to exitRoom.
     */
    public static void finish() {
        IRedPacketService redPacketService = getRedPacketService();
        if (redPacketService != null) {
            redPacketService.exitRoom();
        }
    }

    /**
     * Forwards all ten arguments in the same order to the service's launchRedPacket.
     */
    public static void launchRedPacket(Context context, String gameId, String gameVersion, String userIcon, String userName,
                                       String userId, String roomId, String password, String socketUrl, String lang) {
        IRedPacketService redPacketService = getRedPacketService();
        if (redPacketService != null) {
            redPacketService.launchRedPacket(context, gameId, gameVersion, userIcon, userName, userId, roomId, password, socketUrl, lang);
        }
    }

    /**
     * Forwards the new packet id.
     */
    public static void updateRedPacketId(String redPacketId) {
        IRedPacketService redPacketService = getRedPacketService();
        if (redPacketService != null) {
            redPacketService.updateRedPacketId(redPacketId);
        }
    }

    /**
     * Forwards the new room password.
     */
    public static void updateRoomPassWord(String password) {
        IRedPacketService redPacketService = getRedPacketService();
        if (redPacketService != null) {
            redPacketService.updateRoomPassWord(password);
        }
    }

    /**
     * This three-argument overload returns a DialogFragment through
     * createSendRedPacketDialogFragment, just like createSendRedPacketDialogFragment below; the
     * two-argument overload returns a Dialog.
     */
    public static DialogFragment createSendPacketDialog(Context context, Action<String> action, BooleanInterceptor interceptor) {
        IRedPacketService redPacketService = getRedPacketService();
        if (redPacketService != null) {
            return redPacketService.createSendRedPacketDialogFragment(context, action, interceptor);
        }
        return null;
    }

    /**
     * Forwards to createPacketInfoDialogFragment; with the no-op service the result is null.
     */
    public static DialogFragment createPacketInfoDialog(Context context, String redPacketId, String certificate, Action<String> grabEntry) {
        IRedPacketService redPacketService = getRedPacketService();
        if (redPacketService != null) {
            return redPacketService.createPacketInfoDialogFragment(context, redPacketId, certificate, grabEntry);
        }
        return null;
    }

    /**
     * Plain Dialog variant; it takes no interceptor and returns null when there is no service or
     * the service builds nothing.
     */
    public static Dialog createSendPacketDialog(Context context, Action<String> action) {
        IRedPacketService redPacketService = getRedPacketService();
        if (redPacketService != null) {
            return redPacketService.createSendPacketDialog(context, action);
        }
        return null;
    }

    /**
     * Same delegation as the three-argument createSendPacketDialog; either name gives the same
     * result.
     */
    public static DialogFragment createSendRedPacketDialogFragment(Context context, Action<String> action, BooleanInterceptor interceptor) {
        IRedPacketService redPacketService = getRedPacketService();
        if (redPacketService != null) {
            return redPacketService.createSendRedPacketDialogFragment(context, action, interceptor);
        }
        return null;
    }

    /**
     * Forwards the robot flag to the service.
     */
    public static void updateRedPacketRobot(boolean isRobot) {
        IRedPacketService redPacketService = getRedPacketService();
        if (redPacketService != null) {
            redPacketService.updateRedPacketRobot(isRobot);
        }
    }
}
