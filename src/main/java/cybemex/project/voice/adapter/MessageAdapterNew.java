/*
 * Binds the room messages held in an ObservableAdapterMap to a RecyclerView. It registers itself
 * as the map's observer in the constructor, so each add, remove, update, range removal or clear
 * turns into the matching notify call. Scroll state sits in public fields shared with the owner:
 * isScrollToBottom decides whether an added message scrolls the list down or is counted into
 * mNewMsgNum, and toBottom resets the count, hides the tip and jumps to the last row. Every row
 * inflates one layout that holds all kinds of view, and bind switches their visibility by message
 * type. destroy unregisters the observer.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.PLog;
import com.garteria.PicassoUtils;
import com.garteria.RxToolKit;
import com.cybemex.lib_common.databinding.ChatItemMsgBinding;
import com.cybemex.lib_common.old.common.utils.ObservableAdapterMap;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;


/**
 * A room message list (all, chat or gift messages) drawn from the data source's message map,
 * which reports every change by position. New lines follow the list while it is at the bottom;
 * otherwise they are counted and, from tipsThreshold on, the new-message tip shows.
 */
public class MessageAdapterNew extends RecyclerView.Adapter<MessageAdapterNew.Holder> implements ObservableAdapterMap.Observer<SystemMessageItem> {

    /**
     * True while the list follows new messages; onMessageAdded reads it and toBottom sets it.
     */
    public boolean isScrollToBottom = true;
    /**
     * Set by toBottom; nothing in this class clears it.
     */
    public boolean isScrollToBottomBySelf = false;
    /**
     * Messages added while not following; toBottom resets it to 0.
     */
    public int mNewMsgNum = 0;

    private final String mTag;
    private final Context mContext;
    private final RecyclerView mRecyclerView;
    private final TextView mNewMsgTips;
    /**
     * Unused when mNewMsgTips is null, as with the shorter constructor.
     */
    private final int mTipsThreshold;
    private final ObservableAdapterMap<Long, SystemMessageItem> mMessages;

    public MessageAdapterNew(String tag, Context context, RecyclerView recyclerView, TextView newMsgTips, int tipsThreshold,
                             ObservableAdapterMap<Long, SystemMessageItem> messages) {
        mTag = tag;
        mContext = context;
        mRecyclerView = recyclerView;
        mNewMsgTips = newMsgTips;
        mTipsThreshold = tipsThreshold;
        mMessages = messages;
        // The registration lasts until destroy is called.
        mMessages.register(this);
    }

    public MessageAdapterNew(String tag, Context context, RecyclerView recyclerView, ObservableAdapterMap<Long, SystemMessageItem> messages) {
        // No tip view, so new messages are counted but no tip is ever shown.
        this(tag, context, recyclerView, null, 0, messages);
    }

    public void toBottom() {
        isScrollToBottom = true;
        isScrollToBottomBySelf = true;
        mNewMsgNum = 0;
        if (mNewMsgTips != null) {
            mNewMsgTips.setVisibility(View.GONE);
        }
        // Guard against scrolling to position -1 on an empty list.
        if (getItemCount() > 0) {
            mRecyclerView.scrollToPosition(getItemCount() - 1);
        }
    }

    public void destroy() {
        mMessages.unregister(this);
    }

    @Override
    public void onMessageAdded(int position, SystemMessageItem t) {
        // The insert is notified before scrolling, so the last position already includes the new
        // row.
        notifyItemInserted(position);
        if (isScrollToBottom) {
            toBottom();
        } else {
            mNewMsgNum++;
            // Example: with a threshold of 3, the first two messages added off the bottom only
            // count 1 and 2, and the third shows the tip.
            if (mNewMsgTips != null && mNewMsgNum >= mTipsThreshold) {
                mNewMsgTips.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onMessageRemoved(int position, SystemMessageItem t) {
        notifyItemRemoved(position);
    }

    @Override
    public void onMessageUpdated(int position, SystemMessageItem t) {
        notifyItemChanged(position);
    }

    @Override
    public void onMessageClear() {
        PLog.i(mTag, "messages cleared");
        // Redraws everything; the counter and the tip are left as they were.
        notifyDataSetChanged();
    }

    @Override
    public void onMessageRemovedRange(int position, int count) {
        notifyItemRangeRemoved(position, count);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ChatItemMsgBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * System, action and lottery lines are one text; member lines (chat, gift, game, picture,
     * emotion) show the sender's head and name, which open the user's card when tapped.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SystemMessageItem message = mMessages.getIndex(position);
        ChatItemMsgBinding item = holder.item;
        int type = message.getType();
        // Types not named here, together with TYPE_SPY_GAME, decide the layout: spy has its own
        // name and text, and every other type is a member line.
        boolean system = type == SystemMessageItem.TYPE_SYSTEM || type == SystemMessageItem.TYPE_ACTION || type == SystemMessageItem.TYPE_LOTTERY;
        boolean spy = type == SystemMessageItem.TYPE_SPY_GAME;
        boolean member = !system && !spy;

        item.tvItemSystemMsg.setVisibility(system ? View.VISIBLE : View.GONE);
        item.tvSpyItemName.setVisibility(spy ? View.VISIBLE : View.GONE);
        item.tvSpyItemMsg.setVisibility(spy ? View.VISIBLE : View.GONE);
        item.ivItemPosition.setVisibility(member ? View.VISIBLE : View.GONE);
        item.tvItemName.setVisibility(member ? View.VISIBLE : View.GONE);
        item.tvItemMsg.setVisibility(member && !TextUtils.isEmpty(message.getMsg()) ? View.VISIBLE : View.GONE);
        // The gift icon depends only on an icon being present, not on the type.
        item.ivItemGift.setVisibility(!TextUtils.isEmpty(message.getIcon()) ? View.VISIBLE : View.GONE);
        item.ivItemScore.setVisibility(type == SystemMessageItem.TYPE_SMALL_GAME ? View.VISIBLE : View.GONE);
        item.picture.setVisibility(message.image != null ? View.VISIBLE : View.GONE);
        // The progress bar shows only while the attached picture is still uploading.
        item.uploadProgress.setVisibility(message.image != null && message.image.client_is_uploading ? View.VISIBLE : View.GONE);
        item.emotionGif.setVisibility(message.emotionItem != null ? View.VISIBLE : View.GONE);

        if (system) {
            item.tvItemSystemMsg.setText(message.getMsg());
            // -1 means no custom color; the row then goes back to the layout's own colors, so a
            // recycled row never keeps an earlier message's color.
            if (message.getColor() != -1) {
                item.tvItemSystemMsg.setTextColor(message.getColor());
            } else {
                item.tvItemSystemMsg.setTextColor(holder.systemMsgColors);
            }
        } else if (spy) {
            item.tvSpyItemName.setText(message.getTitle());
            item.tvSpyItemMsg.setText(message.getMsg());
        } else {
            String name = message.getName();
            String avatar = null;
            String userId = null;
            // With no user, avatar and id stay null and the default head is loaded; a name on the
            // message wins over the user's name.
            if (message.getUser() != null) {
                userId = message.getUser().id;
                avatar = message.getUser().avatar;
                if (TextUtils.isEmpty(name)) {
                    name = message.getUser().name;
                }
            }
            item.tvItemName.setText(name);
            // Small-game lines show the score in place of the text.
            item.tvItemMsg.setText(type == SystemMessageItem.TYPE_SMALL_GAME ? String.valueOf(message.getScore()) : message.getMsg());
            PicassoUtils.loadImage(mContext, avatar, item.ivItemPosition, R.mipmap.default_head, null);
            final String clickedId = userId;
            // The click only emits a VoiceRoomMsgClickEvent with the sender's id, which can be
            // null.
            View.OnClickListener openUser = v -> RxToolKit.Emit(new VoiceEvent.VoiceRoomMsgClickEvent(clickedId));
            item.ivItemPosition.setOnClickListener(openUser);
            item.tvItemName.setOnClickListener(openUser);
        }
        if (!TextUtils.isEmpty(message.getIcon())) {
            PicassoUtils.loadImage(mContext, message.getIcon(), item.ivItemGift);
        }
        if (message.image != null) {
            String url = message.image.url;
            PicassoUtils.loadImage(mContext, url != null && url.startsWith("/") ? "file://" + url : url, item.picture);
            item.uploadProgress.setProgress(message.image.client_upload_progress);
        }
        if (message.emotionItem != null) {
            item.emotionGif.show(message.emotionItem);
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ChatItemMsgBinding item;
        final ColorStateList systemMsgColors;

        Holder(ChatItemMsgBinding item) {
            super(item.getRoot());
            this.item = item;
            // Read while the row is new, before any bind changes the color, so it keeps the
            // layout's original colors.
            this.systemMsgColors = item.tvItemSystemMsg.getTextColors();
        }
    }
}
