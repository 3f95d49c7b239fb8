/*
 * Renders a greeting message as selectable text next to a picture of one conversation
 * participant's user head. onViewInit inflates the layout once, looks up the shared
 * ConversationContext and fixes a 160dp load size. onBindData then sets the text and loads the
 * left or right user's head from the context's launch data, depending on which side this holder is
 * on. It also wires a tap on the picture to open that same head URL in PhotosBrowserActivity.
 */
package com.cybemex.lib_common.chat.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.PicassoUtils;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.old.AppDecorateKt;
import com.cybemex.lib_common.photo.PhotosBrowserActivity;

import java.util.ArrayList;

public class ConversationHelloMsgViewHolder extends BaseConversationViewHolder {
    protected View mContainer;
    protected TextView mTextView;
    protected ImageView mImageView;

    private int viewWidth;

    private ConversationContext conversationContext;

    public ConversationHelloMsgViewHolder(@NonNull ViewGroup parent, Context context, int chatModule) {
        super(parent, context, chatModule);
    }

    @Override
    protected void onViewInit(@NonNull ViewGroup parent) {
        // Looked up once per holder; every later bind and every tap reads the launch users from
        // this same context.
        conversationContext = ConversationContext.turn(getContext());

        parent.addView(mContainer = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_msg_hello_viewholder, parent, false));

        mTextView = mContainer.findViewById(R.id.viewholder_hello_text);
        mImageView = mContainer.findViewById(R.id.viewholder_hello_image);

        mTextView.setClickable(true);
        mTextView.setTextIsSelectable(true);

        // Converted to pixels once and passed as both width and height to PicassoUtils.loadImage,
        // so the head is always requested as a square.
        viewWidth = ScreenUtils.dip2px(160f);
    }

    @Override
    protected void onBindData(@Nullable ConversationMsgWrapper holder) {
        if (holder == null) return;
        mTextView.setText(holder.getMsgText());
        // The side decides whose head is shown; a holder that is neither left nor right loads
        // nothing and keeps whatever image the view already had.
        if (isLeftLayout()) {
            String url = conversationContext.getLaunch().leftUser.userHead;
            PicassoUtils.loadImage(null, url, viewWidth, viewWidth, mImageView, AppDecorateKt.getDefaultUserHead());
        } else if (isRightLayout()) {
            String url = conversationContext.getLaunch().rightUser.userHead;
            PicassoUtils.loadImage(null, url, viewWidth, viewWidth, mImageView, AppDecorateKt.getDefaultUserHead());
        }

        // The listener is replaced on every bind and reads the URL again at tap time. The browser
        // opens at index 0, the only entry; if neither side applies, the list is empty.
        mImageView.setOnClickListener(v -> {
            ArrayList<String> filePaths = new ArrayList<>();
            if (isLeftLayout()) {
                filePaths.add(conversationContext.getLaunch().leftUser.userHead);
            } else if (isRightLayout()) {
                filePaths.add(conversationContext.getLaunch().rightUser.userHead);
            }
            PhotosBrowserActivity.launch(getContext(), filePaths, 0);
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
