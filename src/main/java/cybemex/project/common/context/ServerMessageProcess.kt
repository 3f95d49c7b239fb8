/*
 * Listener contract for events from the server socket: three callbacks for connection state and
 * one callback per server action type, each taking the parsed action object. Implementations are
 * handed to IBaseContext.registerProcess. An implementer must provide every method, or extend
 * EmptyServerMessageProcess and override only some of them.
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

interface ServerMessageProcess {
    /**
     * Connection state callbacks carry no payload, except that a failed reconnect passes its
     * reason as a string.
     */
    fun handleServerSocketConnect()
    fun handleServerSocketDisconnect()
    fun handleServerSocketReconnectFailed(reason: String)

    /**
     * Each action callback below has exactly one parameter, typed with the matching ServerAction
     * class. Adding a new action type means adding a method here and a no-op in
     * EmptyServerMessageProcess; otherwise every direct implementer fails to compile unless the
     * new method gets a default body.
     */
    fun handleServerActionChat(serverActionChat: ServerActionChat)
    fun handleServerActionKickOut(serverActionKickOut: ServerActionKickOut)
    fun handleServerActionSpeak(serverActionSpeak: ServerActionSpeak)
    fun handleServerActionUnSpeak(serverActionUnSpeak: ServerActionUnSpeak)
    fun handleServerActionLeave(serverActionLeave: ServerActionLeave)
    fun handleServerActionJoin(serverActionJoin: ServerActionJoin)
    fun handleServerActionUpSeat(serverActionUpSeat: ServerActionUpSeat)
    fun handleServerActionDownSeat(serverActionDownSeat: ServerActionDownSeat)
    fun handleServerActionLock(serverActionLock: ServerActionLock)
    fun handleServerActionUpdateConfig(serverActionUpdateConfig: ServerActionUpdateConfig)
    fun handleServerActionAddFriend(serverActionAddFriend: ServerActionAddFriend)
    fun handleServerActionUpdateTitle(serverActionUpdateTitle: ServerActionUpdateTitle)
    /**
     * Name and parameter type differ here: the method is handleServerActionUpdateUser, the type
     * ServerActionUpdateUserInfo.
     */
    fun handleServerActionUpdateUser(serverActionUpdateUserInfo: ServerActionUpdateUserInfo)
    fun handleServerActionForceSeat(serverActionForceSeat: ServerActionForceSeat)
    fun handleServerActionHandOverMaster(serverActionHandOverMaster: ServerActionHandOverMaster)
    fun handleServerActionUpdateMaster(serverActionUpdateMaster: ServerActionUpdateMaster)
    fun handleServerActionSystemMsg(serverActionSystemMsg: ServerActionSystemMsg)
    fun handleServerActionShowEmoticon(serverActionShowEmoticon: ServerActionShowEmoticon)
    /**
     * Likewise, the method says GameEmoticon while the type says GameEmotion.
     */
    fun handleServerActionShowGameEmoticon(serverActionShowGameEmotion: ServerActionShowGameEmotion)
    fun handleServerActionLikeRoom(serverActionLikeRoom: ServerActionLikeRoom)
    /**
     * Request, accept and reject of free mode are three distinct callbacks.
     */
    fun handleServerActionRequestFreeMode(serverActionRequestFreeMode: ServerActionRequestFreeMode)
    fun handleServerActionAcceptFreeMode(serverActionAcceptFreeMode: ServerActionAcceptFreeMode)
    fun handleServerActionRejectFreeMode(serverActionRejectFreeMode: ServerActionRejectFreeMode)
    fun handleServerActionRestoreRoom(serverActionRestoreRoom: ServerActionRestoreRoom)
    fun handleServerActionChangePassword(serverActionChangePassword: ServerActionChangePassword)
    fun handleServerActionChangeUserState(serverActionChangeUserState: ServerActionChangeUserState)
}
