/*
 * Shows a text message as a selectable bubble with an optional decorated background. onViewInit
 * inflates a left or right layout whose root is the text view itself. onBindData sets the text and
 * that side's default bubble, then looks up message_box_type in EffectsManager and applies the
 * item's nine-patch over the default.
 */
package com.cybemex.lib_common.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.logic.SafeUtils;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorToolKit;

public class ConversationTextViewHolder extends BaseConversationViewHolder {

    protected AppCompatTextView mTextView;

    public ConversationTextViewHolder(@NonNull ViewGroup parent, Context context, int chatModule) {
        super(parent, context, chatModule);
    }

    @Override
    protected void onViewInit(@NonNull ViewGroup parent) {
        if (isLeftLayout()) {
            // The layout root is cast directly to AppCompatTextView, so both layout files need a
            // text view as their root.
            mTextView = (AppCompatTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_msg_text_viewholder_left, parent, false);
        } else {
            mTextView = (AppCompatTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_msg_text_viewholder_right, parent, false);
        }
        parent.addView(mTextView);

        mTextView.setClickable(true);
        mTextView.setTextIsSelectable(true);
    }

    @Override
    protected void onBindData(@Nullable ConversationMsgWrapper holder) {
        mTextView.setText(holder.getMsgText());
        // The default bubble is set on every bind, so a recycled view drops the previous message's
        // decoration.
        if (isLeftLayout()) {
            mTextView.setBackgroundResource(R.drawable.conversation_item_bg_text_left);
        } else {
            mTextView.setBackgroundResource(R.drawable.conversation_item_bg_text_right);
        }
        SafeUtils.run(() -> {
            String tagKey = holder.getRealMsg().cov_data.data.message_box_type;
            // An empty key, or a key for which EffectsManager returns no item, leaves the default
            // bubble in place.
            if (!TextUtils.isEmpty(tagKey)) {
                MsgDecorManiFest.MsgDecorManiFestItem tag = EffectsManager.GetMsgDecorItem(tagKey);
                if (tag != null) {
                    MsgDecorToolKit.setNinePatchForViewBackGround(mTextView, mTextView, tag.animate);
                }
            }
        });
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


}
