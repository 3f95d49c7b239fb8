/*
 * Implements every ServerMessageProcess callback with an empty body, so a subclass can override
 * only the socket or action events it cares about and ignore the rest. Being open and stateless,
 * it can also be registered as is, as a listener that reacts to nothing.
 */
package cybemex.project.common.context

import com.cybemex.lib_common.old.model.action.ServerActionAcceptFreeMode
import com.cybemex.lib_common.old.model.action.ServerActionAddFriend
import com.cybemex.lib_common.old.model.action.ServerActionChangePassword
import com.cybemex.lib_common.old.model.action.ServerActionChangeUserState
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_common.old.model.action.ServerActionDownSeat
import com.cybemex.lib_common.old.model.action.ServerActionForceSeat
import com.cybemex.lib_common.old.model.action.ServerActionHandOverMaster
import com.cybemex.lib_common.old.model.action.ServerActionJoin
import com.cybemex.lib_common.old.model.action.ServerActionKickOut
import com.cybemex.lib_common.old.model.action.ServerActionLeave
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom
import com.cybemex.lib_common.old.model.action.ServerActionLock
import com.cybemex.lib_common.old.model.action.ServerActionRejectFreeMode
import com.cybemex.lib_common.old.model.action.ServerActionRequestFreeMode
import com.cybemex.lib_common.old.model.action.ServerActionRestoreRoom
import com.cybemex.lib_common.old.model.action.ServerActionShowEmoticon
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion
import com.cybemex.lib_common.old.model.action.ServerActionSpeak
import com.cybemex.lib_common.old.model.action.ServerActionSystemMsg
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeak
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat
import com.cybemex.lib_common.old.model.action.ServerActionUpdateConfig
import com.cybemex.lib_common.old.model.action.ServerActionUpdateMaster
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle
import com.cybemex.lib_common.old.model.action.ServerActionUpdateUserInfo

open class EmptyServerMessageProcess : ServerMessageProcess {
    /**
     * Socket connect and disconnect notifications are ignored here; subclasses that track
     * connection state override these two.
     */
    override fun handleServerSocketConnect() {

    }

    override fun handleServerSocketDisconnect() {

    }

    /**
     * The failure reason string is discarded.
     */
    override fun handleServerSocketReconnectFailed(reason: String) {

    }

    /**
     * From here on, each handler receives one parsed server action object and drops it; overriding
     * one does not affect the others, and no override needs a super call because the bodies are
     * empty.
     */
    override fun handleServerActionChat(serverActionChat: ServerActionChat) {

    }

    override fun handleServerActionKickOut(serverActionKickOut: ServerActionKickOut) {

    }

    override fun handleServerActionSpeak(serverActionSpeak: ServerActionSpeak) {

    }

    override fun handleServerActionUnSpeak(serverActionUnSpeak: ServerActionUnSpeak) {

    }

    override fun handleServerActionLeave(serverActionLeave: ServerActionLeave) {

    }

    override fun handleServerActionJoin(serverActionJoin: ServerActionJoin) {

    }

    /**
     * Seat changes (up, down, and the forced seat below) arrive as separate callbacks, so a
     * subclass following seat state must override all three.
     */
    override fun handleServerActionUpSeat(serverActionUpSeat: ServerActionUpSeat) {

    }

    override fun handleServerActionDownSeat(serverActionDownSeat: ServerActionDownSeat) {

    }

    override fun handleServerActionLock(serverActionLock: ServerActionLock) {

    }

    override fun handleServerActionUpdateConfig(serverActionUpdateConfig: ServerActionUpdateConfig) {

    }

    override fun handleServerActionAddFriend(serverActionAddFriend: ServerActionAddFriend) {

    }

    override fun handleServerActionUpdateTitle(serverActionUpdateTitle: ServerActionUpdateTitle) {

    }

    /**
     * The method name ends in UpdateUser while its parameter type is ServerActionUpdateUserInfo;
     * an override must use this exact name.
     */
    override fun handleServerActionUpdateUser(serverActionUpdateUserInfo: ServerActionUpdateUserInfo) {

    }

    override fun handleServerActionForceSeat(serverActionForceSeat: ServerActionForceSeat) {

    }

    /**
     * Hand-over and update of the master are separate events; overriding only one leaves the other
     * ignored.
     */
    override fun handleServerActionHandOverMaster(serverActionHandOverMaster: ServerActionHandOverMaster) {

    }

    override fun handleServerActionUpdateMaster(serverActionUpdateMaster: ServerActionUpdateMaster) {

    }

    override fun handleServerActionSystemMsg(serverActionSystemMsg: ServerActionSystemMsg) {

    }

    override fun handleServerActionShowEmoticon(serverActionShowEmoticon: ServerActionShowEmoticon) {

    }

    /**
     * Named ShowGameEmoticon but typed with ServerActionShowGameEmotion.
     */
    override fun handleServerActionShowGameEmoticon(serverActionShowGameEmotion: ServerActionShowGameEmotion) {

    }

    override fun handleServerActionLikeRoom(serverActionLikeRoom: ServerActionLikeRoom) {

    }

    /**
     * The three free-mode callbacks (request, accept, reject) are separate, so handling the whole
     * exchange means overriding each of them.
     */
    override fun handleServerActionRequestFreeMode(serverActionRequestFreeMode: ServerActionRequestFreeMode) {

    }

    override fun handleServerActionAcceptFreeMode(serverActionAcceptFreeMode: ServerActionAcceptFreeMode) {

    }

    override fun handleServerActionRejectFreeMode(serverActionRejectFreeMode: ServerActionRejectFreeMode) {

    }

    override fun handleServerActionRestoreRoom(serverActionRestoreRoom: ServerActionRestoreRoom) {

    }

    override fun handleServerActionChangePassword(serverActionChangePassword: ServerActionChangePassword) {

    }

    override fun handleServerActionChangeUserState(serverActionChangeUserState: ServerActionChangeUserState) {

    }
}
