/*
 * Shows a fixed 230 x 64 dp card in the chosen side's container. Each bind installs a click
 * listener on the card's inner container. The listener reads the launch from the conversation
 * context and compares the current global user id with the launch's left and right user ids,
 * printing any exception it hits.
 */
package com.cybemex.lib_common.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_datasource.GlobalUserState;

public class ConversationCoupleMsgViewHolder extends BaseConversationViewHolder {

    private View mContainer;
    private View mClickContainer;

    public ConversationCoupleMsgViewHolder(ViewGroup root, Context context,int viewHolderType) {
        super(root, context,viewHolderType);
    }

    @Override
    protected void onBindData(ConversationMsgWrapper data) {
        // The listener is replaced on every bind, so only the most recently bound holder's handler
        // is active on the card.
        mClickContainer.setOnClickListener(view -> {
            try {
                ConversationLaunch launch = ConversationContext.turn(mContainer.getContext()).getLaunch();
                if (TextUtils.equals(launch.leftUser.userId,GlobalUserState.getGlobalState().getUserId())) {

                } else if (TextUtils.equals(launch.rightUser.userId,GlobalUserState.getGlobalState().getUserId())) {

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onViewInit(ViewGroup root) {
        // The card is inflated with no parent, so the explicit layout params passed to addView
        // decide its size.
        mContainer = View.inflate(root.getContext(), R.layout.layout_conversation_msg_couple_viewholder, null);
        root.addView(mContainer, new ViewGroup.LayoutParams(ScreenUtils.dip2px(230f), ScreenUtils.dip2px(64f)));
        mClickContainer = mContainer.findViewById(R.id.container);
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
