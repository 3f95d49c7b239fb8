/*
 * Renders voice messages. It inflates a left or right bubble, shows the length in whole seconds,
 * and widens the bubble with duration up to a fixed cap. Taps on the bubble go to the play view.
 * The play view is registered as an audio play listener with the conversation context on attach
 * and unregistered on detach, so these calls must stay paired.
 */
package com.cybemex.lib_common.chat.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.chat.view.ConversationAudioPlayView;
import com.cybemex.lib_common.old.utils.MessageUtils;

public class ConversationAudioViewHolder extends BaseConversationViewHolder {

    /**
     * These fields are assigned in onViewInit during the base constructor, so they must keep no
     * initializers or those would reset them to null.
     */
    protected View mContainer;
    protected ConversationAudioPlayView playButton;
    protected TextView durationView;
    /**
     * Initialized only after the base constructor returns, so it is usable in onBindData but not
     * in onViewInit.
     */
    private final int itemMaxWidth = ScreenUtils.dip2px(230F);

    public ConversationAudioViewHolder(ViewGroup root, Context context, int viewHolderType) {
        super(root, context, viewHolderType);
    }

    @Override
    protected void onBindData(ConversationMsgWrapper data) {
        // Integer division truncates, so a length of 4500 gives 4 seconds on the label and in the
        // width formula.
        long duration = data.getAudioLength() / 1000L;
        durationView.setText(MessageUtils.getString(R.string.lcim_message_audio_duration, duration));

        int width = getWidthInPixels(duration);
        // A non-positive width keeps the layout width the bubble already has.
        if (width > 0) {
            mContainer.getLayoutParams().width = width;
        }
        // The whole bubble forwards its taps to the play view, which also acts as the click
        // listener.
        mContainer.setOnClickListener(playButton);
        playButton.setLeftSide(isLeftLayout());
        playButton.bindConversationMsg(data.getRealMsg());
    }

    @Override
    protected void onViewInit(ViewGroup root) {
        if (isLeftLayout()) {
            mContainer = LayoutInflater.from(root.getContext()).inflate(R.layout.layout_conversation_msg_audio_viewholder_left, root, false);
        } else {
            mContainer = LayoutInflater.from(root.getContext()).inflate(R.layout.layout_conversation_msg_audio_viewholder_right, root, false);
        }
        root.addView(mContainer);
        playButton = itemView.findViewById(R.id.chat_item_audio_play_btn);
        durationView = itemView.findViewById(R.id.chat_item_audio_duration_view);
    }

    @Override
    public void onAttached() {
        ConversationContext.invoke(mContainer.getContext(), context -> context.registerAudioPlayListener(playButton));
    }

    @Override
    public void onDetached() {
        ConversationContext.invoke(mContainer.getContext(), context -> context.unregisterAudioPlayListener(playButton));
    }

    /**
     * Width is itemMaxWidth * (seconds + 21) / 61, truncated to int and capped at itemMaxWidth.
     * For example, 0 s gives about 34% of the maximum, 40 s gives exactly the maximum, and
     * anything longer is held at the cap.
     */
    private int getWidthInPixels(long duration) {
        int width = (int) (itemMaxWidth * (duration + 21L) / 61f);
        return width <= itemMaxWidth ? width : itemMaxWidth;
    }

    @Override
    public void onRecycled() {

    }
}
