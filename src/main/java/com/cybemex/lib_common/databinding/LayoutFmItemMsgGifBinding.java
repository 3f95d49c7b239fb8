/*
 * Binds the layout_fm_item_msg_gif layout: inflate produces the root, and bind finds its single
 * EmotionGifImageView child by id, throwing with the resource name if that child is absent.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.emotion.EmotionGifImageView;

public final class LayoutFmItemMsgGifBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EmotionGifImageView emotionGif;

    private LayoutFmItemMsgGifBinding(@NonNull FrameLayout rootView,
            @NonNull EmotionGifImageView emotionGif) {
        this.rootView = rootView;
        this.emotionGif = emotionGif;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFmItemMsgGifBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFmItemMsgGifBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so the parent is used only for layout params
        // during inflation. addView runs only when attachToParent is true, and a null parent with
        // true fails at that call.
        View root = inflater.inflate(R.layout.layout_fm_item_msg_gif, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFmItemMsgGifBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.emotion_gif;
            EmotionGifImageView emotionGif = rootView.findViewById(id);
            if (emotionGif == null) {
                break missingId;
            }

            return new LayoutFmItemMsgGifBinding((FrameLayout) rootView, emotionGif);
        }
        // Reached only through the break above, so id here is always emotion_gif.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
