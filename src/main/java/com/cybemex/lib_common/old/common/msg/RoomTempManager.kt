/*
 * Holds the process-wide state for in-room stranger messages and seat applications as a singleton.
 * Incoming chats go from handleTempRoomMsg or handleLobbyTempRoomMsg into receiveMessage. That
 * method filters them, stores and counts them through the DAO in a background task, then posts to
 * the main thread to notify observers. Which callbacks fire depends on the position bits that
 * screens set with markPosition and clearPosition and on the open conversation id. Outgoing
 * messages go over the room socket and are stored with the conversation flag set. Seat
 * applications are held in memory, replaced as a whole, and reported to observers as a count.
 */
package com.cybemex.lib_common.old.common.msg

import android.text.TextUtils
import com.garteria.PLog
import com.garteria.UIActuator
import com.cybemex.lib_common.helper.TempMsgDaoHelper
import com.cybemex.lib_common.logic.SafeUtils
import com.cybemex.lib_common.old.api.ApiManager
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.SeatApplyUserInfo
import com.cybemex.lib_common.old.model.action.ClientActionSendPaperPlane
import com.cybemex.lib_common.old.model.action.ClientActionSendTemporaryMsg
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_datasource.bean.TempMsgBean
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Temporary (stranger) messages inside a room and the seat applications of the room.
 * Messages are stored through TempMsgDaoHelper off the main thread; observers are called on the
 * main thread. Where a new message shows up depends on the positions marked by the screens.
 */
object RoomTempManager {

    private const val TAG = "RoomTempManager"

    /**
     * Lobby senders carry this seat position, see EnterRoomUserItem.isFromLobby.
     */
    private const val LOBBY_POSITION = -111

    // Places the user can be in, as bits: markPosition sets one, clearPosition clears it.
    val IN_LOBBY = 1
    /**
     * Each constant is a distinct bit, so several places can be set at once; for example IN_DIALOG
     * or IN_FLOATING is 2 or 4 = 6.
     */
    val IN_DIALOG = 1 shl 1
    val IN_FLOATING = 1 shl 2
    val OPEN_BLOCKING = 1 shl 3
    val IN_CONVERSATION = 1 shl 4
    val IN_CONVERSATION_LIST = 1 shl 5

    /**
     * Volatile, so a write on one thread is seen by the next read on another, such as the read in
     * the main-thread post inside receiveMessage.
     */
    @Volatile
    private var mPosition = 0
    /**
     * Id of the user whose conversation is open, or empty when none is; together with
     * IN_CONVERSATION it decides whether an incoming message belongs to the open conversation.
     */
    private var mConversationUserId = ""
    /**
     * Copy-on-write, so forEach in the posted callbacks can run while observers add or remove
     * themselves.
     */
    private val mObservers = CopyOnWriteArrayList<RoomTempMsgObserver>()
    /**
     * Created on first use, so no DAO exists until a room method needs one.
     */
    private val mDaoHelper by lazy { TempMsgDaoHelper() }

    /**
     * Replaced with a new list rather than edited in place; getSeatApply hands out copies.
     */
    private var mSeatApply: MutableList<SeatApplyUserInfo.SeatApplyUser> = ArrayList()
    /**
     * Seat position the user applied for, or -1 when there is none; cancelSeatApply sends a cancel
     * request for it.
     */
    private var mSelfApplyPosition = -1

    /**
     * A repeated add is ignored, so an observer is called once per event however many times it
     * registers.
     */
    fun addObserver(observer: RoomTempMsgObserver) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer)
        }
    }

    fun removeObserver(observer: RoomTempMsgObserver) {
        mObservers.remove(observer)
    }

    fun markPosition(position: Int) {
        mPosition = mPosition or position
    }

    /**
     * Example: with mPosition 0b10010 (IN_DIALOG and IN_CONVERSATION), clearPosition(IN_DIALOG)
     * ANDs with the inverted bit ...11101 and leaves 0b10000.
     */
    fun clearPosition(position: Int) {
        mPosition = mPosition and position.inv()
    }

    /**
     * True when any bit of [position] is set, so passing several ORed flags asks whether the user
     * is in at least one of them.
     */
    private fun isIn(position: Int): Boolean = (mPosition and position) != 0

    fun enterConversation(userId: String?) {
        mConversationUserId = userId ?: ""
    }

    fun exitConversation() {
        mConversationUserId = ""
    }

    /**
     * Passes the entry to the DAO on a background task; null ids become empty strings.
     */
    fun enterRoom(roomId: String?, selfId: String?) {
        SafeUtils.runAsync { SafeUtils.run { mDaoHelper.recordEnterRoom(roomId ?: "", selfId ?: "") } }
    }

    /**
     * Resets all position bits, the open conversation and the seat applications in memory before
     * the leave is passed to the DAO in the background.
     */
    fun exitRoom(roomId: String?, selfId: String?) {
        mPosition = 0
        exitConversation()
        clearSeatApply()
        SafeUtils.runAsync { SafeUtils.run { mDaoHelper.recordLeaveRoom(roomId ?: "", selfId ?: "") } }
    }

    /**
     * The room goes on in the floating window, so only the dialogs stop.
     */
    fun exitRoomForFloat(roomId: String?, selfId: String?) {
        PLog.i(TAG, "exitRoomForFloat: $roomId")
        // Setting IN_FLOATING stops receiveMessage from raising the dialog callback while the
        // other callbacks go on; nothing is recorded as left.
        markPosition(IN_FLOATING)
    }

    /**
     * Drops the messages of every other room left longer than [duration] ms ago.
     */
    fun recordClearTime(roomId: String?, duration: Long) {
        // A zero or negative duration turns the cleanup off.
        if (duration <= 0) return
        val selfId = GlobalUserState.getGlobalState().userId
        SafeUtils.runAsync {
            SafeUtils.run {
                val now = System.currentTimeMillis()
                // The whole scan runs in one background task; a null record list means there is
                // nothing to scan.
                mDaoHelper.getAllRoomRecord(selfId)?.forEach { record ->
                    if (!TextUtils.equals(record.roomId, roomId) && record.leaveTime > 0 && now - record.leaveTime > duration) {
                        mDaoHelper.removeTempMsg(record.roomId, selfId)
                        mDaoHelper.removeRoomRecord(record.roomId, selfId)
                    }
                }
            }
        }
    }

    /**
     * Picks whichever of the pair has the current user's id; if neither has it, getSelfUser
     * returns the receiver and getOtherUser returns the sender.
     */
    fun getSelfUser(sender: EnterRoomResult.EnterRoomUserItem, receiver: EnterRoomResult.EnterRoomUserItem): EnterRoomResult.EnterRoomUserItem {
        return if (TextUtils.equals(sender.id, GlobalUserState.getGlobalState().userId)) sender else receiver
    }

    fun getOtherUser(sender: EnterRoomResult.EnterRoomUserItem, receiver: EnterRoomResult.EnterRoomUserItem): EnterRoomResult.EnterRoomUserItem {
        return if (TextUtils.equals(sender.id, GlobalUserState.getGlobalState().userId)) receiver else sender
    }

    /**
     * A message from someone in the room; a system message without a known sender is built from
     * chat.from.
     */
    fun handleTempRoomMsg(roomId: String?, from: EnterRoomResult.EnterRoomUserItem?, to: EnterRoomResult.EnterRoomUserItem?, chat: ServerActionChat) {
        // A sender with no id is replaced by one built from chat.from; if that is also missing, or
        // [to] is null, the message is dropped.
        val sender = from?.takeIf { !TextUtils.isEmpty(it.id) } ?: createUser(chat.from) ?: return
        val receiver = to ?: return
        receiveMessage(roomId ?: "", sender, receiver, chat, false)
    }

    /**
     * A message from someone in the lobby to a member of this room.
     */
    fun handleLobbyTempRoomMsg(roomId: String?, to: EnterRoomResult.EnterRoomUserItem?, chat: ServerActionChat) {
        val sender = createUser(chat.from) ?: return
        // Overrides whatever position came from chat.from.
        sender.position = LOBBY_POSITION
        val receiver = to ?: return
        receiveMessage(roomId ?: "", sender, receiver, chat, true)
    }

    /**
     * Returns null when there is no item or it has no id; a null name becomes empty, and the other
     * fields are copied as given.
     */
    private fun createUser(item: ClientActionSendPaperPlane.ClientActionSendPaperItem?): EnterRoomResult.EnterRoomUserItem? {
        if (item == null || TextUtils.isEmpty(item.id)) return null
        val user = EnterRoomResult.EnterRoomUserItem()
        user.id = item.id
        user.name = item.name ?: ""
        user.avatar = item.image
        user.sex = item.sex
        user.position = item.position
        return user
    }

    private fun receiveMessage(roomId: String, sender: EnterRoomResult.EnterRoomUserItem, receiver: EnterRoomResult.EnterRoomUserItem, chat: ServerActionChat, lobby: Boolean) {
        val selfId = GlobalUserState.getGlobalState().userId
        // Own messages are stored when they are sent.
        if (TextUtils.equals(sender.id, selfId)) return
        // Messages addressed to anyone else are ignored, as are senders the user has blocked in
        // this room.
        if (!TextUtils.equals(receiver.id, selfId)) return
        // This blacklist check runs on the calling thread, unlike the insert below.
        if (mDaoHelper.hasInBlackList(roomId, selfId, sender.id)) return
        val content = chat.message ?: ""
        val image = chat.image?.url ?: ""
        val date = Date()
        // Evaluated now, before the background task, so the message is judged by the screen state
        // when it arrives, not when it is inserted.
        val inConversation = isIn(IN_CONVERSATION) && TextUtils.equals(mConversationUserId, sender.id)
        SafeUtils.runAsync {
            SafeUtils.run { mDaoHelper.insertRoomTempMsg(roomId, sender, receiver, inConversation, content, image, date, lobby) }
            // Counted after the insert in the same task, so the new message is included.
            val unread = countUnRead(roomId, selfId)
            UIActuator.post {
                if (inConversation) {
                    mObservers.forEach { it.onReceiveTempMsgForConversion(sender.id, receiver.id, content, image) }
                }
                // When the conversation list is shown it gets every message; otherwise the dialog
                // callback fires only if the server asked for an alert, the message is outside the
                // open conversation and none of the five listed bits is set. For example, IN_LOBBY
                // alone suppresses the dialog.
                if (isIn(IN_CONVERSATION_LIST)) {
                    mObservers.forEach { it.onReceiveTempMsgForConversionList(sender, receiver, content, date, !inConversation, lobby) }
                } else if (!inConversation && chat.display_alert
                        && !isIn(IN_DIALOG or OPEN_BLOCKING or IN_FLOATING or IN_LOBBY or IN_CONVERSATION)) {
                    mObservers.forEach { it.onReceiveTempMsgForDialog(receiver, sender, chat) }
                }
                // The box count is reported for every stored incoming message, whichever branch
                // ran above.
                mObservers.forEach { it.onReceiveTempMsgForBox(unread) }
            }
        }
    }

    fun sendMessage(toUserId: String, content: String) {
        send(toUserId, content, "")
    }

    fun sendImageMessage(toUserId: String, path: String, url: String) {
        PLog.i(TAG, "sendImageMessage: $path")
        send(toUserId, "", url)
    }

    /**
     * An empty target sends nothing and stores nothing.
     */
    private fun send(toUserId: String, content: String, image: String) {
        if (TextUtils.isEmpty(toUserId)) return
        val payload = JSONObject()
        // A failed put is only printed; the payload, whatever it holds by then, is still sent.
        try {
            payload.put("type", ClientActionSendTemporaryMsg.TYPE)
            payload.put("to", JSONObject().put("users", JSONArray().put(JSONObject().put("id", toUserId))))
            payload.put("message", content)
            // An image object is sent only for image messages; text messages store an empty image
            // string.
            if (!TextUtils.isEmpty(image)) {
                payload.put("image", JSONObject().put("url", image))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("chat", payload)

        val state = GlobalUserState.getGlobalState()
        val self = EnterRoomResult.EnterRoomUserItem()
        self.id = state.userId
        self.name = state.userName ?: ""
        self.avatar = state.userIcon
        self.sex = state.userSex
        // Uses the member from the current room context when it is found; otherwise a bare item
        // that holds only the id.
        val other = ContextHelper.getCurRoomContext()?.getRoomMember(toUserId) ?: EnterRoomResult.EnterRoomUserItem().apply { id = toUserId }
        val roomId = state.curRoomId ?: ""
        SafeUtils.runAsync {
            // Stored with the conversation flag true and the lobby flag false; only the
            // conversation callback fires, so neither the list nor the box count is told of the
            // user's own messages.
            SafeUtils.run { mDaoHelper.insertRoomTempMsg(roomId, self, other, true, content, image, Date(), false) }
            UIActuator.post {
                mObservers.forEach { it.onReceiveTempMsgForConversion(self.id, toUserId, content, image) }
            }
        }
    }

    /**
     * Messages of the conversation with [otherId], oldest first; null when there is none.
     */
    fun getRoomTempMsgRecord(roomId: String?, selfId: String?, otherId: String, callback: (List<TempMsgBean>?) -> Unit) {
        // The callback runs inside the async task rather than being posted to the main thread, so
        // UI callers must switch threads themselves.
        SafeUtils.runAsync {
            var list: List<TempMsgBean>? = null
            SafeUtils.run { list = mDaoHelper.getRoomTempMsgRecords(roomId ?: "", selfId ?: "", otherId) }
            callback(list)
        }
    }

    fun addIntoBlackList(roomId: String?, selfId: String?, otherId: String) {
        // Runs on the calling thread, unlike the other DAO writes here.
        mDaoHelper.addIntoBlackList(roomId ?: "", selfId ?: "", otherId)
    }

    fun clearUnReadCount(roomId: String?, selfId: String?, otherId: String, lobby: Boolean) {
        SafeUtils.runAsync {
            // The clear is followed by a recount, which starts its own async task and reports the
            // new count to the box.
            mDaoHelper.clearUnReadCount(roomId ?: "", selfId ?: "", otherId, lobby)
            updateUnReadCount(roomId, selfId)
        }
    }

    /**
     * Recounts the unread messages of the room and reports the count to the message box.
     */
    fun updateUnReadCount(roomId: String?, selfId: String?) {
        SafeUtils.runAsync {
            val unread = countUnRead(roomId ?: "", selfId ?: "")
            UIActuator.post { mObservers.forEach { it.onReceiveTempMsgForBox(unread) } }
        }
    }

    /**
     * Returns 0 unless the DAO call assigns a value.
     */
    private fun countUnRead(roomId: String, selfId: String): Int {
        var unread = 0
        SafeUtils.run { unread = mDaoHelper.getUnReadTotalCount(roomId, selfId) }
        return unread
    }

    /**
     * Loads the pending seat applications of the room.
     */
    fun initSeatApply(roomId: String?, selfId: String?, password: String?) {
        // On failure nothing changes; on success the list and the user's own position are replaced
        // on the main thread, and then observers get the count.
        ApiManager.getApplySeatInfo(roomId, selfId, password) { info, e ->
            if (e != null || info == null) {
                PLog.i(TAG, "initSeatApply failed: $e")
                return@getApplySeatInfo
            }
            UIActuator.post {
                mSeatApply = ArrayList(info.applySeatList ?: emptyList())
                // The user's own position changes only when the response carries userApplyList;
                // otherwise the previous value stays.
                info.userApplyList?.let { mSelfApplyPosition = it.dest_position }
                notifySeatApply()
            }
        }
    }

    /**
     * Returns a copy, so callers cannot change the stored list.
     */
    fun getSeatApply(): MutableList<SeatApplyUserInfo.SeatApplyUser> = ArrayList(mSeatApply)

    fun updateSeatApplyUserInfo(info: SeatApplyUserInfo) {
        // A null list counts as empty, so observers are told 0.
        mSeatApply = ArrayList(info.applySeatList ?: emptyList())
        notifySeatApply()
    }

    /**
     * Records the user's own application: the applied seat, -1 for none.
     */
    fun updateSelfSeatApplyInfo(message: String?, position: Int, icon: String?) {
        PLog.i(TAG, "updateSelfSeatApplyInfo: $message, $position, $icon")
        mSelfApplyPosition = position
        notifySeatApply()
    }

    /**
     * Drops the user's own pending application.
     */
    fun cancelSeatApply() {
        // A cancel request goes out only for a real seat (0 or more); the local state is reset and
        // observers are notified either way.
        if (mSelfApplyPosition >= 0) {
            RoomSocketEngineHelper.sendUpSeatApplyCancel(mSelfApplyPosition, GlobalUserState.getGlobalState().userId, null, null)
        }
        mSelfApplyPosition = -1
        notifySeatApply()
    }

    /**
     * Notifies no one; exitRoom calls this, and observers see the empty list at the next
     * notifySeatApply.
     */
    private fun clearSeatApply() {
        mSeatApply = ArrayList()
        mSelfApplyPosition = -1
    }

    /**
     * Reports only the number of applications; mSelfApplyPosition does not affect the count.
     */
    private fun notifySeatApply() {
        val count = mSeatApply.size
        mObservers.forEach { it.onReceiveApplySeatForBox(count) }
    }
}
