/*
 * Holds one conversation's messages in a list kept in time order and maps each one to a row type
 * by message kind and by whether the current user sent it. onCreateViewHolder turns that type into
 * a side and a view holder class. Binding hands the wrapper to the holder, and the attach, detach
 * and recycle callbacks are forwarded to it. Callers feed messages through the add, update, set,
 * add-many and correct methods, which match existing entries by identity or isSame before
 * notifying the RecyclerView. Every bound holder is remembered so that destroy can reach them all.
 */
package com.cybemex.lib_common.chat;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.chat.view.FlexibleRecycleView;
import com.cybemex.lib_common.chat.viewholder.BaseConversationViewHolder;
import com.cybemex.lib_common.chat.viewholder.ConversationAudioViewHolder;
import com.cybemex.lib_common.chat.viewholder.ConversationCoupleMsgViewHolder;
import com.cybemex.lib_common.chat.viewholder.ConversationGiftViewHolder;
import com.cybemex.lib_common.chat.viewholder.ConversationHelloMsgViewHolder;
import com.cybemex.lib_common.chat.viewholder.ConversationImageViewHolder;
import com.cybemex.lib_common.chat.viewholder.ConversationIntviuViewHolder;
import com.cybemex.lib_common.chat.viewholder.ConversationMiniGameViewHolder;
import com.cybemex.lib_common.chat.viewholder.ConversationPrivateRoomViewHolder;
import com.cybemex.lib_common.chat.viewholder.ConversationSystemMsgViewHolder;
import com.cybemex.lib_common.chat.viewholder.ConversationTextViewHolder;
import com.cybemex.lib_common.chat.viewholder.ConversationUnSupportViewHolder;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.cybemex.lib_common.chat.constant.ConversationConstant.*;

/**
 * Messages of one conversation, oldest first. The row type comes from the message type and from
 * the sender: the current user's messages are laid out on the right, everyone else's on the left.
 */
public class ConversationMsgAdapter extends RecyclerView.Adapter<BaseConversationViewHolder> {

    /**
     * The app-goto row lives with the app's own chat code; it is looked up by name.
     */
    private static final String APP_GOTO_VIEW_HOLDER = "cybemex.project.chat.viewholder.ConversationAppGoToViewHolder";

    /**
     * mMessages is the only backing list; the positions the RecyclerView uses index into it, so
     * each change must be followed by a matching notify call.
     */
    private final Context mContext;
    private final List<ConversationMsgWrapper> mMessages = new ArrayList<>();
    /**
     * Every holder ever bound, kept so that destroy can reach rows still on screen; it only grows
     * until destroy clears it.
     */
    private final Set<BaseConversationViewHolder> mHolders = new HashSet<>();

    public ConversationMsgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        ConversationMsgWrapper wrapper = mMessages.get(position);
        // Computed once per row; system messages ignore it and always map to VIEW_HOLDER_SYSTEM.
        boolean right = isSelf(wrapper);
        switch (wrapper.mMsgType) {
            case CONVERSATION_MSG_TEXT_TYPE:
                // A text message flagged as a hello message gets its own row type, so the hello
                // check must come before the plain text return.
                if (wrapper.getRealMsg().isHelloMsg()) {
                    return right ? VIEW_HOLDER_HELLO_RIGHT : VIEW_HOLDER_HELLO_LEFT;
                }
                return right ? VIEW_HOLDER_TEXT_RIGHT : VIEW_HOLDER_TEXT_LEFT;
            case CONVERSATION_MSG_IMAGE_TYPE:
                return right ? VIEW_HOLDER_IMAGE_RIGHT : VIEW_HOLDER_IMAGE_LEFT;
            case CONVERSATION_MSG_AUDIO_TYPE:
                return right ? VIEW_HOLDER_AUDIO_RIGHT : VIEW_HOLDER_AUDIO_LEFT;
            case CONVERSATION_MSG_INTVIU_TYPE:
                return right ? VIEW_HOLDER_INTVIU_RIGHT : VIEW_HOLDER_INTVIU_LEFT;
            case CONVERSATION_MSG_GIFT_TYPE:
                return right ? VIEW_HOLDER_GIFT_RIGHT : VIEW_HOLDER_GIFT_LEFT;
            case CONVERSATION_MSG_SYSTEM_MSG_TYPE:
                return VIEW_HOLDER_SYSTEM;
            case CONVERSATION_MSG_MINI_GAME_TYPE:
                return right ? VIEW_HOLDER_MINI_GAME_RIGHT : VIEW_HOLDER_MINI_GAME_LEFT;
            case CONVERSATION_MSG_PRIVATE_ROOM_TYPE:
                return right ? VIEW_HOLDER_PRIVATE_ROOM_RIGHT : VIEW_HOLDER_PRIVATE_ROOM_LEFT;
            case CONVERSATION_MSG_APP_GOTO_TYPE:
                return right ? VIEW_HOLDER_APP_GOTO_RIGHT : VIEW_HOLDER_APP_GOTO_LEFT;
            case CONVERSATION_MSG_COUPLE:
                return right ? VIEW_HOLDER_COUPLE_RIGHT : VIEW_HOLDER_COUPLE_LEFT;
            // An unknown message type still gets a row, the unsupported-type holder on the proper
            // side, instead of failing.
            default:
                return right ? VIEW_HOLDER_UNSUPPORT_RIGHT : VIEW_HOLDER_UNSUPPORT_LEFT;
        }
    }

    @NonNull
    @Override
    public BaseConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int side;
        // Each holder is given a side: system rows get the system layout, and hello types are
        // matched by name, so their values need not follow the odd/even rule that every other type
        // depends on.
        if (viewType == VIEW_HOLDER_SYSTEM) {
            side = VIEW_HOLDER_BASE_LAYOUT_TYPE_SYSTEM;
        } else if (viewType == VIEW_HOLDER_HELLO_LEFT || viewType == VIEW_HOLDER_HELLO_RIGHT) {
            side = viewType == VIEW_HOLDER_HELLO_RIGHT ? VIEW_HOLDER_BASE_LAYOUT_TYPE_RIGHT : VIEW_HOLDER_BASE_LAYOUT_TYPE_LEFT;
        } else {
            // Right-hand types must have odd values and left-hand ones even values; a new
            // left/right pair with the parity reversed would lay out on the wrong side.
            side = viewType % 2 == 1 ? VIEW_HOLDER_BASE_LAYOUT_TYPE_RIGHT : VIEW_HOLDER_BASE_LAYOUT_TYPE_LEFT;
        }
        switch (viewType) {
            case VIEW_HOLDER_TEXT_LEFT:
            case VIEW_HOLDER_TEXT_RIGHT:
                return new ConversationTextViewHolder(parent, mContext, side);
            case VIEW_HOLDER_HELLO_LEFT:
            case VIEW_HOLDER_HELLO_RIGHT:
                return new ConversationHelloMsgViewHolder(parent, mContext, side);
            case VIEW_HOLDER_IMAGE_LEFT:
            case VIEW_HOLDER_IMAGE_RIGHT:
                return new ConversationImageViewHolder(parent, mContext, side);
            case VIEW_HOLDER_AUDIO_LEFT:
            case VIEW_HOLDER_AUDIO_RIGHT:
                return new ConversationAudioViewHolder(parent, mContext, side);
            case VIEW_HOLDER_INTVIU_LEFT:
            case VIEW_HOLDER_INTVIU_RIGHT:
                return new ConversationIntviuViewHolder(parent, mContext, side);
            case VIEW_HOLDER_GIFT_LEFT:
            case VIEW_HOLDER_GIFT_RIGHT:
                return new ConversationGiftViewHolder(parent, mContext, side);
            case VIEW_HOLDER_SYSTEM:
                return new ConversationSystemMsgViewHolder(parent, mContext, side);
            case VIEW_HOLDER_MINI_GAME_LEFT:
            case VIEW_HOLDER_MINI_GAME_RIGHT:
                return new ConversationMiniGameViewHolder(parent, mContext, side);
            case VIEW_HOLDER_PRIVATE_ROOM_LEFT:
            case VIEW_HOLDER_PRIVATE_ROOM_RIGHT:
                return new ConversationPrivateRoomViewHolder(parent, mContext, side);
            case VIEW_HOLDER_APP_GOTO_LEFT:
            case VIEW_HOLDER_APP_GOTO_RIGHT:
                try {
                    // The app-goto holder is built reflectively through a (ViewGroup, Context,
                    // int) constructor; if the class or the constructor is missing, or
                    // construction throws, a text row is used so the list still renders.
                    return (BaseConversationViewHolder) Class.forName(APP_GOTO_VIEW_HOLDER)
                            .getConstructor(ViewGroup.class, Context.class, int.class)
                            .newInstance(parent, mContext, side);
                } catch (Exception e) {
                    e.printStackTrace();
                    return new ConversationTextViewHolder(parent, mContext, side);
                }
            case VIEW_HOLDER_COUPLE_LEFT:
            case VIEW_HOLDER_COUPLE_RIGHT:
                return new ConversationCoupleMsgViewHolder(parent, mContext, side);
            default:
                return new ConversationUnSupportViewHolder(parent, mContext, side);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseConversationViewHolder holder, int position) {
        // Being a set, it records a holder only once however often that holder is rebound.
        mHolders.add(holder);
        holder.bindData(mMessages.get(position));
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseConversationViewHolder holder) {
        // Attach, detach and recycle are passed straight to the holder so each row can react to
        // leaving or re-entering the screen.
        holder.onAttached();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseConversationViewHolder holder) {
        holder.onDetached();
    }

    @Override
    public void onViewRecycled(@NonNull BaseConversationViewHolder holder) {
        holder.onRecycled();
    }

    /**
     * A message already in the list is replaced in place; a new one goes to the end.
     */
    public void addMessage(ConversationMsgWrapper wrapper) {
        // Matching uses identity or isSame, so a resent copy of an existing message updates its
        // row instead of adding a duplicate; a new item is appended without sorting, so it lands
        // at the end even if an older message arrives late.
        int index = indexOf(wrapper);
        if (index >= 0) {
            mMessages.set(index, wrapper);
            notifyItemChanged(index);
        } else {
            mMessages.add(wrapper);
            notifyItemInserted(mMessages.size() - 1);
        }
    }

    /**
     * Unlike addMessage, an unknown message is ignored.
     */
    public void updateMessage(ConversationMsgWrapper wrapper) {
        int index = indexOf(wrapper);
        if (index >= 0) {
            mMessages.set(index, wrapper);
            notifyItemChanged(index);
        }
    }

    public void setMessages(List<ConversationMsgWrapper> messages) {
        // The caller's elements are copied into the adapter's own list, so later changes to the
        // passed list do not show here.
        mMessages.clear();
        mMessages.addAll(messages);
        sort();
        notifyDataSetChanged();
    }

    /**
     * Adds the messages not yet in the list, then restores time order.
     */
    public void addMessages(List<ConversationMsgWrapper> messages) {
        for (ConversationMsgWrapper wrapper : messages) {
            // Each check scans the whole list, so adding n messages to m existing ones costs about
            // n×m comparisons.
            if (indexOf(wrapper) < 0) {
                mMessages.add(wrapper);
            }
        }
        // A full refresh follows the sort, because new items may have landed anywhere and a single
        // per-item notify could not describe the change.
        sort();
        notifyDataSetChanged();
    }

    /**
     * Merges the server's copy of messages: unknown ones are added and local copies that have not
     * succeeded yet are replaced. Returns whether the list changed. A view that was at the bottom
     * stays at the bottom.
     */
    public boolean correctMessages(List<ConversationMsgWrapper> source, FlexibleRecycleView recyclerView) {
        boolean changed = false;
        for (ConversationMsgWrapper wrapper : source) {
            // Every server copy is marked successful before matching, so a local copy it replaces
            // becomes successful and is not replaced again by a later merge.
            wrapper.setState(ConversationMsgWrapper.STATE_SUCCESS);
            int index = indexOf(wrapper);
            if (index < 0) {
                mMessages.add(wrapper);
                changed = true;
            } else if (!mMessages.get(index).isSuccess()) {
                mMessages.set(index, wrapper);
                changed = true;
            }
        }
        if (changed) {
            // Whether the view sits at the bottom is read before the sort and the notify, while
            // the screen still shows the old list.
            boolean atBottom = recyclerView != null && recyclerView.isSlideToBottom();
            sort();
            notifyDataSetChanged();
            // For example, with 20 rows, the view at the bottom and 3 new ones merged, the view
            // moves to position 22, the new last row.
            if (atBottom && !mMessages.isEmpty()) {
                recyclerView.moveTo(mMessages.size() - 1);
            }
        }
        return changed;
    }

    public void resort() {
        sort();
        notifyDataSetChanged();
    }

    public ConversationMsgWrapper getFirstMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(0);
    }

    public ConversationMsgWrapper getLastSuccessMessage() {
        // Scans from the end, so in the time-sorted list this is the newest message in the success
        // state; any later messages not in that state are skipped.
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            if (mMessages.get(i).isSuccess()) {
                return mMessages.get(i);
            }
        }
        return null;
    }

    /**
     * Stops the bound rows' timers.
     */
    public void destroy() {
        // onRecycled is called on every holder ever bound, including ones the list has already
        // recycled, so a holder may get it twice.
        for (BaseConversationViewHolder holder : mHolders) {
            holder.onRecycled();
        }
        mHolders.clear();
    }

    /**
     * A message without sender attributes, such as a system notice, counts as someone else's.
     */
    private boolean isSelf(ConversationMsgWrapper wrapper) {
        // The catch covers failures from the message accessors and from GlobalUserState alike.
        try {
            return GlobalUserState.INSTANCE.isSelf(wrapper.getRealMsg().getMsgUserId());
        } catch (Exception e) {
            return false;
        }
    }

    private int indexOf(ConversationMsgWrapper wrapper) {
        // Linear search that compares the reference first, then isSame.
        for (int i = 0; i < mMessages.size(); i++) {
            ConversationMsgWrapper item = mMessages.get(i);
            if (item == wrapper || item.isSame(wrapper)) {
                return i;
            }
        }
        return -1;
    }

    private void sort() {
        // Long.compare avoids the overflow that subtracting two long times could cause, and
        // Collections.sort is stable, so messages with equal times keep their relative order.
        Collections.sort(mMessages, (a, b) -> Long.compare(a.getRealMsg().getMsgTimeLong(), b.getRealMsg().getMsgTimeLong()));
    }
}
