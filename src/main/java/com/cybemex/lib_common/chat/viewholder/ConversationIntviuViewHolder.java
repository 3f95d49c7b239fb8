/*
 * Shows a room invitation in a left or right bubble and, on tap, asks the conversation context to
 * enter the invited room. onViewInit chooses the layout by side once. onBindData stores the invite
 * room type as the container's tag and picks a title from it. onClick reads that tag back and
 * stops when it is empty, the message is missing or the user is already in a room.
 */
package com.cybemex.lib_common.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.old.UserMonitor;
import com.cybemex.lib_common.old.utils.MessageUtils;

public class ConversationIntviuViewHolder extends BaseConversationViewHolder implements View.OnClickListener {

    private View mContainer;
    private TextView mTitle;

    public ConversationIntviuViewHolder(@NonNull ViewGroup parent, Context context, int chatModule) {
        super(parent, context, chatModule);
    }

    @Override
    protected void onBindData(@Nullable ConversationMsgWrapper holder) {
        String intviuType = holder.getInviteRoomType();
        // The tag carries the type to onClick, which reads it from the tapped view rather than
        // from the wrapper; the listener is set again on every bind.
        mContainer.setTag(intviuType);
        mContainer.setOnClickListener(this);
        // audio and ktv share one title. Each known type fills the same invite template with a
        // different room label, e.g. cast uses str_voice_party. Null or any other type shows the
        // unknown-message string instead.
        if (TextUtils.equals(intviuType, "audio") || TextUtils.equals(intviuType, "ktv")) {
            mTitle.setText(MessageUtils.getString(R.string.str_voice_invite_content, MessageUtils.getString(R.string.str_voice_invite)));
        } else if (TextUtils.equals(intviuType, "cast")) {
            mTitle.setText(MessageUtils.getString(R.string.str_voice_invite_content, MessageUtils.getString(R.string.str_voice_party)));
        } else if (TextUtils.equals(intviuType, "pair")) {
            mTitle.setText(MessageUtils.getString(R.string.str_voice_invite_content, MessageUtils.getString(R.string.room_mini_game)));
        } else if (TextUtils.equals(intviuType, "fm")) {
            mTitle.setText(MessageUtils.getString(R.string.str_voice_invite_content, MessageUtils.getString(R.string.str_fm_invite)));
        }else if(TextUtils.equals(intviuType, "solo_sing")){
            mTitle.setText(MessageUtils.getString(R.string.str_voice_invite_content, MessageUtils.getString(R.string.str_rob_sing_room)));
        } else {
            mTitle.setText(R.string.avoscloud_unkown_message);
        }
    }

    @Override
    protected void onViewInit(@NonNull ViewGroup parent) {
        // The bubble layout is chosen here, during view setup, and not on each bind, so the side
        // seen at setup decides it for every later message.
        if (isLeftLayout()) {
            mContainer = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_msg_intviu_viewholder_left, parent, false);
        } else {
            mContainer = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_msg_intviu_viewholder_right, parent, false);
        }
        parent.addView(mContainer);
        mContainer.setClickable(true);
        mContainer.setFocusable(true);
        mTitle = mContainer.findViewById(R.id.viewholder_intviu_title);
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onDetached() {

    }

    @Override
    public void onRecycled() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mContainer) {
            String intviuType = (String) v.getTag();
            // A tap with no bound type or an empty type does nothing.
            if (TextUtils.isEmpty(intviuType)) return;
            if (getMsgWrapper() == null || getMsgWrapper().getRealMsg() == null) return;

            // While UserMonitor reports the user as already in a room, entering another is refused
            // with a toast.
            if (UserMonitor.INSTANCE.isInRoom()) {
                ToastToolKit.showShort(MessageUtils.getString(R.string.mini_game_enter_error));
                return;
            }

            // Room id, password and type are read from the current wrapper when the callback runs,
            // not when the tap started.
            ConversationContext.invoke(mContainer.getContext(), (context) -> {
                context.notifyEnterRoom(getMsgWrapper().getInviteRoomId(), getMsgWrapper().getInviteRoomPassword(), getMsgWrapper().getInviteRoomType());
            });
        }
    }

}
