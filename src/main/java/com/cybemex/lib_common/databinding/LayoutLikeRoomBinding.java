/*
 * Binds a layout made of a single ImageView that serves both as the private root and as the public
 * fabVoiceLikeRoom field. Unlike lookups by child id, bind performs no search; it checks for null
 * and casts the given view directly.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

import java.util.Objects;

/**
 * 点赞
 */
public final class LayoutLikeRoomBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView fabVoiceLikeRoom;

    private LayoutLikeRoomBinding(@NonNull ImageView rootView,
            @NonNull ImageView fabVoiceLikeRoom) {
        this.rootView = rootView;
        this.fabVoiceLikeRoom = fabVoiceLikeRoom;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLikeRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLikeRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_like_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLikeRoomBinding bind(@NonNull View rootView) {
        // A null root throws a NullPointerException with the message rootView before any cast is
        // attempted.
        Objects.requireNonNull(rootView, "rootView");

        // The root is the only view, so this field and getRoot return the same ImageView; a root
        // of any other type fails here with ClassCastException.
        ImageView fabVoiceLikeRoom = (ImageView) rootView;

        return new LayoutLikeRoomBinding((ImageView) rootView, fabVoiceLikeRoom);
    }
}
