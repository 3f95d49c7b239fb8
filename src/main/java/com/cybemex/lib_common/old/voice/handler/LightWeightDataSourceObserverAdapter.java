/*
 * Implements every observer callback with an empty body, so a listener can extend this class and
 * override only the events it cares about instead of writing out the whole interface. A callback
 * that is not overridden returns at once without reading its argument, so a null argument reaches
 * no code and the event is simply dropped. The class holds no state, so an instance behaves the
 * same however many times, and in whatever order, callbacks arrive.
 */
package com.cybemex.lib_common.old.voice.handler;

import com.cybemex.lib_common.old.model.RedPacketResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionChangeRoleResult;
import com.cybemex.lib_common.old.model.action.ServerActionChangeUserState;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionDownSeat;
import com.cybemex.lib_common.old.model.action.ServerActionForceSeat;
import com.cybemex.lib_common.old.model.action.ServerActionGMEState;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverMaster;
import com.cybemex.lib_common.old.model.action.ServerActionJoin;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionLeave;
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionMultiJoin;
import com.cybemex.lib_common.old.model.action.ServerActionRequestKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion;
import com.cybemex.lib_common.old.model.action.ServerActionSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionSystemMsg;
import com.cybemex.lib_common.old.model.action.ServerActionThrowToys;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateAnonymousRoles;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateRolesPosition;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateToysCount;
import com.cybemex.lib_common.old.model.voice.model.AnonymnousRunAwayRoom;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInfo;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInvite;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingResult;

/**
 * The class is not abstract, so it can be instantiated directly as a listener that ignores
 * everything. A subclass override that calls super gains nothing, since each body here is empty.
 */
public class LightWeightDataSourceObserverAdapter implements LightWeightDataSourceObserver {

    @Override
    public void onClientSelfMute(boolean mute) {

    }

    @Override
    public void onClientSelfSpeaker(boolean enable) {

    }

    @Override
    public void onClientChangeVoiceType(int type) {

    }

    @Override
    public void onServerActionJoin(ServerActionJoin join) {

    }

    @Override
    public void onServerActionMultiJoin(ServerActionMultiJoin multiJoin) {

    }

    @Override
    public void onServerActionLeave(ServerActionLeave leave) {

    }

    @Override
    public void onServerActionUpSeat(ServerActionUpSeat up) {

    }

    @Override
    public void onServerActionDownSeat(ServerActionDownSeat downSeat) {

    }

    @Override
    public void onServerActionForceSeat(ServerActionForceSeat forceSeat) {

    }

    @Override
    public void onServerActionChangeRoleResult(ServerActionChangeRoleResult result) {

    }

    @Override
    public void onServerActionChangeUserState(ServerActionChangeUserState state) {

    }

    @Override
    public void onServerActionKickOut(ServerActionKickOut kickOut) {

    }

    @Override
    public void onServerActionSpeak(ServerActionSpeak speak) {

    }

    @Override
    public void onServerActionUnSpeak(ServerActionUnSpeak speak) {

    }

    /**
     * Overload for SystemMessageItem. Overriding only the ServerActionChat overload leaves this
     * one empty, so a subclass that wants both kinds of message must override both.
     */
    @Override
    public void onServerActionChat(SystemMessageItem chat) {

    }

    @Override
    public void onServerActionGmeState(ServerActionGMEState gmeState) {

    }

    @Override
    public void onServerActionRoleMove(ServerActionUpdateRolesPosition roleMove) {

    }

    @Override
    public void onServerActionShowGameEmotion(ServerActionShowGameEmotion showGameEmotion) {

    }


    @Override
    public void onServerActionRequestKickOut(ServerActionRequestKickOut requestKickOut) {

    }

    @Override
    public void onServerActionHandlerOverMaster(ServerActionHandOverMaster handOverMaster) {

    }

    @Override
    public void onServerActionUpdateTitle(ServerActionUpdateTitle title) {

    }


    @Override
    public void onServerActionLikeRoom(ServerActionLikeRoom likeRoom) {

    }

    /**
     * Overload for ServerActionChat, chosen by the argument's static type; see the
     * SystemMessageItem variant above.
     */
    @Override
    public void onServerActionChat(ServerActionChat chat) {

    }

    @Override
    public void onServerActionSendGift(ServerActionChat.ServerActionChatGift gift, long amount) {

    }

    @Override
    public void onServerActionSendPacket(RedPacketResult packet) {

    }

    /**
     * Parameterless signal callback, like onServerActionUpdateConfig and onServerActionSecretLove.
     * An override learns only that the action happened and must get any details from somewhere
     * other than its arguments.
     */
    @Override
    public void onServerActionChangePsw() {

    }

    @Override
    public void onServerActionUpdateAnonymousRoles(ServerActionUpdateAnonymousRoles roles) {

    }


    @Override
    public void onServerActionThrowToys(ServerActionThrowToys throwToys) {

    }

    @Override
    public void onServerActionUpdateToysCount(ServerActionUpdateToysCount updateToysCount) {

    }

    @Override
    public void onServerActionRestoreRoom(RestoreResult room) {

    }

    @Override
    public void onServerActionUpdateConfig() {

    }

    @Override
    public void onServerActionSecretLove() {

    }

    /**
     * Receives only the uid string with no wrapper model, so any null or empty check is up to the
     * overriding method.
     */
    @Override
    public void onServerActionAddFriend(String uid) {

    }

    @Override
    public void onServerActionRunAway(AnonymnousRunAwayRoom runAway) {

    }

    @Override
    public void onServerActionRunAwayResult(AnonymousElopingInfo status) {

    }

    @Override
    public void onServerActionRequestTakeAway(AnonymousElopingInvite stole) {

    }

    @Override
    public void onServerActionTakeAwayResult(AnonymousElopingResult result) {

    }

    @Override
    public void onServerActionSystemMsg(ServerActionSystemMsg msg) {

    }
}
