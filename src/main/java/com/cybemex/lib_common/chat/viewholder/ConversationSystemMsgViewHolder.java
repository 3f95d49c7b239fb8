/*
 * Renders a system message in the base holder's system text view. If the privacy hint contains
 * set, that word becomes a link that opens ConversationPrivacySettingDialog; otherwise the plain
 * message text is shown.
 */
package com.cybemex.lib_common.chat.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.chat.dialog.ConversationPrivacySettingDialog;

public class ConversationSystemMsgViewHolder extends BaseConversationViewHolder {
    public ConversationSystemMsgViewHolder(@NonNull ViewGroup parent, Context context, int chatModule) {
        super(parent, context, chatModule);
    }

    @Override
    protected void onViewInit(@NonNull ViewGroup parent) {

    }

    @Override
    protected void onBindData(@Nullable ConversationMsgWrapper holder) {
        // Switches the base holder into its system presentation before getSystemMsg is used.
        turnIntoSystem();
        String privacyHint = holder.getRealMsg().getPrivacyHint();
        if (!TextUtils.isEmpty(privacyHint) && privacyHint.contains("set")) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(privacyHint);
            // Only the first occurrence is linked, and the span covers three characters, the
            // length of set. For the hint "Go to set privacy", index 6 to 9 becomes clickable.
            int indexSet = privacyHint.indexOf("set");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    new ConversationPrivacySettingDialog(getContext()).show();
                }
            };
            spannableStringBuilder.setSpan(clickableSpan, indexSet, indexSet + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSystemMsg().setText(spannableStringBuilder);
            // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
            getSystemMsg().setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            getSystemMsg().setText(holder.getMsgText());
        }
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
