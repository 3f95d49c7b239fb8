/*
 * Reuses the text bubble from ConversationTextViewHolder but ignores the message content, always
 * showing the unknown-message string in a fixed color.
 */
package com.cybemex.lib_common.chat.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;

public class ConversationUnSupportViewHolder extends ConversationTextViewHolder {

    public ConversationUnSupportViewHolder(@NonNull ViewGroup parent, Context context, int chatModule) {
        super(parent, context, chatModule);
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
    }

    @Override
    protected void onBindData(@Nullable ConversationMsgWrapper holder) {
        // The parent's onBindData is not called, so no side background or decoration is applied
        // here.
        mTextView.setTextColor(Color.parseColor("#124562"));
        mTextView.setText(R.string.avoscloud_unkown_message);
    }

}
