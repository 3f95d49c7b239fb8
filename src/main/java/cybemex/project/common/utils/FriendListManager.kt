/*
 * Fetches the friend list over UnifiedBridge and keeps it in memory for 60 seconds. When the cache
 * holds entries, a call answers from it at once. Otherwise it registers a response handler under
 * TAG and sends the request command. The reply is parsed, filtered, sorted, cached and returned.
 * Each reply schedules a delayed message on a main-looper Handler that empties the cache and
 * unregisters the handler, so the next call fetches again.
 */
package cybemex.project.common.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.cybemex.lib_common.old.common.union.UnifiedBridge
import com.cybemex.lib_common.old.model.FriendItem
import com.cybemex.lib_common.old.model.FriendsResult
import com.cybemex.lib_tools.old.support.GsonHelper
import com.mirezo.ToolKit
import com.mirezo.action.Action

/**
 * 拉取远端好友列表，并缓存起来
 */
object FriendListManager {
    private const val TAG = "FriendListManager"

    /**
     * The cache-hit path hands this same list object to the callback.
     */
    private val cacheFriendList = ArrayList<FriendItem>()

    private val handler: Handler
    private const val CLEAR_CACHE = 666

    init {
        val mainLooper = Looper.getMainLooper()
        // Bound to the main looper, so the delayed clear runs on the main thread.
        handler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                if (msg.what == CLEAR_CACHE) {
                    cacheFriendList.clear()
                    UnifiedBridge.UnRegisterHandler(TAG)
                }
            }
        }
    }

    /**
     * @param callback 获取最新列表
     */
    fun getFriendList(callback: Action<ArrayList<FriendItem>>) {
        if (cacheFriendList.isNotEmpty()){
            Log.e(TAG, "getFriendList: by cache in " + cacheFriendList.size )
            callback.func(cacheFriendList)
            return
        }

        // Drops a clear still pending from an earlier reply, such as one that returned an empty
        // list, so it cannot unregister the handler set up below before the reply arrives.
        handler.removeMessages(CLEAR_CACHE)
        UnifiedBridge.RegisterHandler(TAG, "ACTION_REQUEST_FRIENDS_LIST") {
            // Scheduled before parsing, so the 60-second countdown starts even when the list comes
            // back empty.
            sendClearMsg()
            val friendsResult = GsonHelper.getGson().fromJson<FriendsResult>(it.model.params.toString(), FriendsResult::class.java)
            friendsResult.filterSelf()
            if (friendsResult.list.isNullOrEmpty()){
                callback.func(ArrayList())
            }else{
                sortByRoom(friendsResult.list)
                cacheFriendList.addAll(friendsResult.list)
                callback.func(friendsResult.list)
                Log.e(TAG, "getFriendList: by RN in " + cacheFriendList.size)
            }
        }

        UnifiedBridge.Api().SendCommendIntoRN("ACTION_REQUEST_FRIENDS_LIST", true)
    }


    private fun sendClearMsg() {
        val msg = Message()
        msg.what = CLEAR_CACHE
        handler.sendMessageDelayed(msg, 60000L)//60秒清除缓存
    }

    private fun sortByRoom(list: ArrayList<FriendItem>?): ArrayList<FriendItem> {
        var tempList = list
        if (!ToolKit.isEmpty(list)) {
            // Sorts in place, descending on canShowPet, so true entries come first; sortWith is
            // stable, so order within each group is kept.
            tempList!!.sortWith(Comparator { lhs, rhs ->
                canShowPet(rhs).compareTo(canShowPet(lhs))
            })
        } else {
            tempList = ArrayList()
        }
        return tempList
    }

    fun canShowPet(friendItem: FriendItem): Boolean {
        // "scene" takes priority: a status containing both "scene" and "audio" gives false.
        if (friendItem.status.contains("scene")) {
            return false
        }
        if (friendItem.status.contains("audio")) {
            return true
        }
        return friendItem.status.contains("fm")
    }
}
