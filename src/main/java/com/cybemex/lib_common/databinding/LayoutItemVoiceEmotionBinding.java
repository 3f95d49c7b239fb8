/*
 * Binds the voice-emotion item layout, a LinearLayout root holding an LImageView icon and an
 * LTextView name. Callers get an instance from an inflate overload or from bind on an existing
 * root. bind looks both children up by id and throws a NullPointerException naming the first one
 * it cannot find.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

/**
 * 语音表情条目
 */
public final class LayoutItemVoiceEmotionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LImageView ivVoiceEmotion;

    @NonNull
    public final LTextView tvVoiceEmotionName;

    private LayoutItemVoiceEmotionBinding(@NonNull LinearLayout rootView,
            @NonNull LImageView ivVoiceEmotion, @NonNull LTextView tvVoiceEmotionName) {
        this.rootView = rootView;
        this.ivVoiceEmotion = ivVoiceEmotion;
        this.tvVoiceEmotionName = tvVoiceEmotionName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemVoiceEmotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemVoiceEmotionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the item root that bind must receive;
        // attaching, if asked, happens afterwards through addView.
        View root = inflater.inflate(R.layout.layout_item_voice_emotion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemVoiceEmotionBinding bind(@NonNull View rootView) {
        // The icon is checked before the name, so when both are absent only iv_voice_emotion is
        // reported.
        int id;
        missingId: {
            id = R.id.iv_voice_emotion;
            LImageView ivVoiceEmotion = rootView.findViewById(id);
            if (ivVoiceEmotion == null) {
                break missingId;
            }

            id = R.id.tv_voice_emotion_name;
            LTextView tvVoiceEmotionName = rootView.findViewById(id);
            if (tvVoiceEmotionName == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException here instead of producing a binding.
            return new LayoutItemVoiceEmotionBinding((LinearLayout) rootView, ivVoiceEmotion,
                    tvVoiceEmotionName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
