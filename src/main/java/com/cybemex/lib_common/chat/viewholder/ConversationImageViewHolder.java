/*
 * Shows a picture message as a thumbnail and opens it full screen on tap. onViewInit inflates the
 * layout, keeps the ImageView and registers the holder itself as its click listener. onBindData
 * picks whether to load the local file path or the remote URL. onClick passes both values to
 * ConversationImageActivity.
 */
package com.cybemex.lib_common.chat.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.picture.ImageLoader;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.ConversationImageActivity;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;

public class ConversationImageViewHolder extends BaseConversationViewHolder implements View.OnClickListener {
    private ImageView imageView;

    public ConversationImageViewHolder(@NonNull ViewGroup parent, Context context, int chatModule) {
        super(parent, context, chatModule);
    }

    @Override
    protected void onBindData(@Nullable ConversationMsgWrapper holder) {
        // A locally sent message, or any message that has a local file path, loads from file.path;
        // every other message loads from file.url, with default_placeholder passed as the
        // placeholder.
        if (holder.isClient() || !TextUtils.isEmpty(holder.getFileLocalPath())) {
            ImageLoader.load(imageView.getContext(), holder.getRealMsg().cov_data.data.file.path, imageView, R.drawable.default_placeholder);
        } else {
            ImageLoader.load(imageView.getContext(), holder.getRealMsg().cov_data.data.file.url, imageView, R.drawable.default_placeholder);
        }
    }

    @Override
    protected void onViewInit(@NonNull ViewGroup parent) {
        // Inflated without a root, so the explicit WRAP_CONTENT params given to addView below
        // decide its size.
        View view = View.inflate(parent.getContext(), R.layout.layout_conversation_msg_image_viewholder, null);
        imageView = view.findViewById(R.id.imageview);
        imageView.setOnClickListener(this);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
        // The base click handling runs first for any view; only taps on the image go on to open
        // the viewer.
        super.onClick(v);
        if (v == imageView) {
            try {
                Intent intent = new Intent(imageView.getContext(), ConversationImageActivity.class);
                // setPackage restricts the intent to this app's own package. If the activity is
                // missing, the exception is caught and only logged, so the tap does nothing.
                intent.setPackage(imageView.getContext().getPackageName());
                intent.putExtra("IMAGE_LOCAL_PATH", getMsgWrapper().getRealMsg().cov_data.data.file.path);
                intent.putExtra("IMAGE_URL", getMsgWrapper().getRealMsg().cov_data.data.file.url);
                imageView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
