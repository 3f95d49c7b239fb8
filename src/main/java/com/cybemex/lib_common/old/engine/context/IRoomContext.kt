/*
 * Declares the base contract that every room context implements. It covers posting work to a
 * handler, room identity, owner and master data, seat members and their states, chat and socket
 * requests, and observers. It also covers messages and online members, friend requests, public
 * notices, blacklists, float-window flags and lifecycle hooks. Values that change, such as title,
 * owner, level and network state, come as LiveData that callers can observe against the owner from
 * getLifeCycleOwner. One-off lookups return plain or nullable values. IVoiceRoomContext extends
 * this interface, and IRoomObserver is the callback type registered here.
 */
package com.cybemex.lib_common.old.engine.context

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.garteria.thread.SafeHandler
import com.cybemex.lib_common.old.engine.context.helper.ContextRoomConfig
import com.cybemex.lib_common.old.engine.context.helper.IObservableRoomMessageList
import com.cybemex.lib_common.old.engine.context.helper.IObservableRoomOnlineMember
import com.cybemex.lib_common.old.engine.task.SocketCallBack
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionAddFriend
import com.cybemex.lib_common.old.model.action.ServerActionDropMsg
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import com.cybemex.lib_common.old.model.voice.Params
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean

import org.json.JSONException
import org.json.JSONObject

interface IRoomContext {

    fun post(runnable: Runnable)

    /**
     * removeCallBack takes a Runnable, so a caller that may cancel a posted task must keep a
     * reference to that task.
     */
    fun post(runnable: Runnable, delay: Long)

    fun postAsync(runnable: Runnable)

    fun getHandler(): SafeHandler

    fun removeCallBack(runnable: Runnable)

    fun attach()

    /**
     * LiveData removes observers registered against this owner once the owner reaches the
     * destroyed state.
     */
    fun getLifeCycleOwner(): LifecycleOwner

    fun getSelfPositionLiveData(): LiveData<Int>

    fun getRoomId(): String

    fun getRoomType(): String

    fun getRoomTitle(): LiveData<String>

    fun getRoomPassword(): LiveData<String>

    fun getRoomOwner(): LiveData<String>

    fun getRoomMaster(): LiveData<EnterRoomResult.EnterRoomUserItem>

    fun getRoomMasterPosition(): Int

    fun isDeedOwner(userId: String): Boolean

    fun isTrustUser(userId: String): Boolean

    fun updateRoomTitle(title: String?, type: String?)

    fun handOverRoomContract(userId: String)//转让合约房

    fun getSelfPosition(): Int

    fun getSelfLastPosition(): Int

    /**
     * This looks a member up by seat position, and the overload below looks one up by user id.
     * Both return nullable items, so callers must handle null.
     */
    fun getRoomMember(position: Int): EnterRoomResult.EnterRoomUserItem?

    fun getRoomMember(userId: String): EnterRoomResult.EnterRoomUserItem?

    fun getAllMembersIds(): List<String>

    fun getRoomSeatMembers(): List<EnterRoomResult.EnterRoomUserItem>

    fun getSelfUserId(): String

    /**
     * This has the same position and user-id overloads as getRoomMember and returns a nullable
     * state string.
     */
    fun getMemberState(position: Int): String?

    fun getMemberState(userId: String): String?

    fun isSelfPosition(position: Int): Boolean

    fun isSelf(userId: String): Boolean

    fun isRoomMaster(position: Int): Boolean

    fun isRoomMaster(userId: String): Boolean

    fun selfIsRoomMaster(): Boolean

    fun selfIsDeedOwner(): Boolean

    fun canChat(): Boolean

    fun getSelfState(): LiveData<String>

    fun getAudioRoomServer(): EnterRoomResult.RoomServerMessage?

    fun sendChatMessage(msg: String?, isBarrage: Boolean)

    fun getRoomConfigInfo(): EnterRoomResult.RoomConfigRoomInfo?

    fun getRoomRight(): EnterRoomResult.RoomRight?

    fun getRoomUpSeatRight(): Int

    fun getSelfUID(): String

    /**
     * request, requestResponse and requestMessage share one signature with a nullable type,
     * payload and callbacks. IRoomSocketContext declares the same three methods.
     */
    fun request(type: String?, payload: JSONObject?, successCallBack: SocketCallBack?, failedCallBack: SocketCallBack?)

    fun requestResponse(type: String?, payload: JSONObject?, successCallBack: SocketCallBack?, failedCallBack: SocketCallBack?)

    fun requestMessage(type: String?, payload: JSONObject?, successCallBack: SocketCallBack?, failedCallBack: SocketCallBack?)

    fun getRoomNetworkState(): LiveData<Boolean>

    /**
     * This takes the base observer type, and IVoiceRoomContext and IFMRoomContext add overloads
     * for their wider observer types.
     */
    fun addObserver(callback: IRoomObserver)

    fun removeObserver(callback: IRoomObserver)

    fun getContextType(): String

    fun getRoomLevel(): LiveData<Int>

    fun getRoomMaxSeatNumber(): LiveData<Int>

    fun getObservableRoomMsgList(): IObservableRoomMessageList

    fun getObservableRoomOnlineMembers(): IObservableRoomOnlineMember

    fun getOnlineMemberSize(): LiveData<Int>

    fun getRoomMessageSize(): Int

    /**
     * This pair is separate from isFloatWindowState and recordFloatWindowState, and nothing in
     * this interface links the two flags.
     */
    fun setFromFloatWindow(fromFloatWindow: Boolean)

    fun isFromFloatWindow(): Boolean

    fun isFollowedMaster(): Boolean

    fun refreshFollowedMasrer(follow: Boolean)

    fun isRoomPurchased(): Boolean

    fun getRoomTopic(): Params?

    fun addMessageIntoList(message: ServerActionRoomChat)

    fun removeMessageFromList(message: ServerActionRoomChat)

    fun getContextRoomConfig(): ContextRoomConfig

    fun setSupportFragmentManager(fragmentManager: FragmentManager?)

    fun getSupportFragmentManager(): FragmentManager?

    fun purchaseRoom(success: SocketCallBack?, failed: SocketCallBack?)

    fun needGetFriendsFromRN(): Boolean

    fun processAddFriendAccept(msgId: String)

    fun processAddFriendRefuse(msgId: String)

    fun processAddFriendRefuseAndBlock(msgId: String)

    fun requestAddFriend(userId: String)

    fun handlePubNotice(pubNotice: EnterRoomResult.PubNotice?)

    /**
     * The cache is nullable, so callers must handle it being absent, and clearPubNoticeCache is
     * the matching reset.
     */
    fun getPubNoticeCache(): EnterRoomResult.PubNotice?

    fun getAddFriendCache(): List<ServerActionAddFriend>

    fun clearPubNoticeCache()

    /**
     * IRoomSocketContext declares a releaseContext of its own.
     */
    fun releaseContext()

    fun processAddFriendBlock()

    fun onStart()

    fun onStop()

    fun onPause()

    fun onResume()

    fun isFloatWindowState(): Boolean

    fun recordFloatWindowState(floatWindowState: Boolean)

    fun handleRightDetailChange(rightDetailNewBean: RightDetailNewBean?)

    fun removeFromRoomBlackList(userId: String, success: SocketCallBack?, failed: SocketCallBack?)

    fun addRoomBlackList(userId: String)

    fun getRoomBackGround(): LiveData<String>

    fun handleDropMsg(serverActionDropMsg: ServerActionDropMsg?)

    fun emotionEnable(): Boolean

    fun getEmotionEnableObservable(): LiveData<Boolean>

    /**
     * The method is generic in T, so the observer's type must match the LiveData's type. The
     * LiveData argument may be null.
     */
    fun <T> observe(liveData: LiveData<T>?, observer: Observer<T>)

    @Throws(JSONException::class)
    fun requestUpSeat(position: Int)

    fun kickOutMember(position: Int)

    fun handlerHandOverRoomMaster()

    fun handOverRoomMaster(position: Int)

    /**
     * The map is keyed by Int, and its read-only Map type gives callers no way to modify it
     * through this reference.
     */
    fun getGameNewBeanMap(): Map<Int, ServerActionGameActionResult>

}
