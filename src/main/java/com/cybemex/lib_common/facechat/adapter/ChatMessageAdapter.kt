/*
 * Shows a room's chat messages in a RecyclerView, using one holder class for each message kind and
 * redrawing whenever the observed message list changes. The constructor registers the adapter as
 * an observer of the list. The add, remove, clear and refresh callbacks each trigger a full
 * rebind, and an add also scrolls to the newest row. Emoji holders are collected as they are
 * created so that destroy() can release every one of them. destroy() also unregisters TAG from
 * RxToolKit.
 */
package com.cybemex.lib_common.facechat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garteria.PLog
import com.garteria.RxToolKit
import com.cybemex.lib_common.facechat.holder.FaceChatActionMessageViewHolder
import com.cybemex.lib_common.facechat.holder.FaceChatBaseMessageViewHolder
import com.cybemex.lib_common.facechat.holder.FaceChatEmojiMessageViewHolder
import com.cybemex.lib_common.facechat.holder.FaceChatGiftMessageViewHolder
import com.cybemex.lib_common.facechat.holder.FaceChatMessageViewHolder
import com.cybemex.lib_common.facechat.holder.FaceChatPictureMessageViewHolder
import com.cybemex.lib_common.old.engine.context.helper.IObservableRoomMessageList
import com.cybemex.lib_common.old.engine.context.helper.MsgObserver
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import com.mirezo.action.Destroyable

class ChatMessageAdapter(dataLike: IObservableRoomMessageList, private val recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Destroyable, MsgObserver {

    companion object {
        const val SYSTEM_MSG = 100//系统公告
        const val CHAT_MSG = 101//用户消息
        const val GIFT_MSG = 102//礼物消息
        const val GAME_EMOTION_MSG = 103 //游戏魔法表情
        const val IMAGE_MSG = 104//游戏表情
        const val EMOJI_MSG = 105 //文字emoj表情
        const val ACTION_MSG = 106 // 动作广播
        const val ACTION_LOTTERY = 107 // 抽奖

        const val TAG = "FmRoomMessageAdapter"
    }

    private var mObservableData: IObservableRoomMessageList
    /**
     * This list gains an entry for each emoji holder that is created. Nothing in this class
     * removes entries, so the list only grows until destroy() walks it.
     */
    private lateinit var mGifHolder: MutableList<FaceChatEmojiMessageViewHolder>

    init {
        mObservableData = dataLike
        mObservableData.addObserver(this)
        mGifHolder = mutableListOf()
    }


    fun getData(): IObservableRoomMessageList {
        return mObservableData;
    }


    /**
     * Emoji holders get an onRecycle call when the RecyclerView recycles them. Other holder types
     * get only the default behaviour.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is FaceChatEmojiMessageViewHolder) {
            holder.onRecycle()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            SYSTEM_MSG -> FaceChatBaseMessageViewHolder(parent)
            CHAT_MSG -> FaceChatMessageViewHolder(parent)
            GIFT_MSG -> FaceChatGiftMessageViewHolder(parent)
            IMAGE_MSG -> FaceChatPictureMessageViewHolder(parent)
            EMOJI_MSG -> {
                val holder = FaceChatEmojiMessageViewHolder(parent)
                mGifHolder.add(holder)
                holder
            }
            ACTION_MSG -> {
                // The holder calls back with a row position, so only that row is redrawn instead
                // of the whole list.
                FaceChatActionMessageViewHolder(parent) {
                    notifyItemChanged(it)
                }
            }
            else -> {
                FaceChatMessageViewHolder(parent)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        PLog.i(TAG, "onBindViewHolder $position")
        // The cast expects every holder created above to be a FaceChatBaseMessageViewHolder. Any
        // other holder type would throw a ClassCastException here.
        val holderData = (holder as FaceChatBaseMessageViewHolder)
        holderData.bindData(mObservableData.get(position))
    }


    override fun getItemViewType(position: Int): Int {
        val chat = mObservableData.get(position)
        // The first matching check wins, so the order of these branches decides the type. For
        // example, a message that is both a gift and a system message gets GIFT_MSG (102).
        return if (chat.isGiftMsg()) {
            GIFT_MSG
        } else if (chat.isChatImage()) {
            IMAGE_MSG
        } else if (chat.isSysMsg()) {
            SYSTEM_MSG
        } else if (chat.isEmotionMsg()) {
            GAME_EMOTION_MSG
        } else if (chat.isEmojiMsg()) {
            EMOJI_MSG
        } else if (chat.isActionMsg()) {
            ACTION_MSG
        } else if (chat.isLotteryMsg()) {
            ACTION_LOTTERY
        } else {
            CHAT_MSG
        }
    }


    override fun destroy() {
        mGifHolder.forEach { it.destroy() }
        RxToolKit.UnRegister(TAG)
    }

    override fun getItemCount(): Int {
        return mObservableData.size
    }

    override fun onRefresh() {
        notifyDataSetChanged()
    }

    override fun onAdd(msg: ServerActionRoomChat) {
        notifyDataSetChanged()
        // Jumps to the last index, which holds the newest message. With 10 messages, it scrolls to
        // position 9.
        recyclerView.scrollToPosition(getData().size - 1);
    }

    override fun onRemove(msg: ServerActionRoomChat) {
        notifyDataSetChanged()
    }

    override fun onClear() {
        notifyDataSetChanged()
    }
}
