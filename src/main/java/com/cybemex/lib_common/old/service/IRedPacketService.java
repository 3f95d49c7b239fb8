/*
 * Contract for a red-packet feature tied to a room: join and leave the room, launch a session,
 * push updated id, password and robot state, and build the dialogs for sending and viewing a
 * packet. RedPacketServiceHelper delegates every call to one implementation of it.
 */
package com.cybemex.lib_common.old.service;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.cybemex.lib_common.intercept.BooleanInterceptor;
import com.mirezo.action.Action;

public interface IRedPacketService {

    /**
     * Fixed string constant shared by anything that refers to this service by path.
     */
    String PATH = "/redpacket/service";

    /**
     * Takes userIcon as a long here, while launchRedPacket takes it as a String.
     */
    void enterRoom(String roomId, String userId, String userName, long userIcon);

    void exitRoom();

    void launchRedPacket(Context context, String gameId, String gameVersion, String userIcon, String userName,
                         String userId, String roomId, String password, String socketUrl, String lang);

    void updateRedPacketId(String redPacketId);

    void updateRoomPassWord(String password);

    void updateRedPacketRobot(boolean isRobot);

    /**
     * Builds a send dialog as a DialogFragment with an interceptor, while createSendPacketDialog
     * returns a plain Dialog and takes no interceptor.
     */
    DialogFragment createSendRedPacketDialogFragment(Context context, Action<String> action, BooleanInterceptor interceptor);

    DialogFragment createPacketInfoDialogFragment(Context context, String redPacketId, String certificate, Action<String> grabEntry);

    Dialog createSendPacketDialog(Context context, Action<String> action);
}
