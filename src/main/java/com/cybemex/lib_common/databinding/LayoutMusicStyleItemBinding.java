/*
 * Binds the music-style item, a ConstraintLayout root with two ImageViews and a TextView exposed
 * as musicImage, musicRect and musicText. An instance comes from an inflate overload or from bind
 * on an existing root. bind resolves the three children by id in field order. It throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

/**
 * 音乐风格条目
 */
public final class LayoutMusicStyleItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView musicImage;

    @NonNull
    public final ImageView musicRect;

    @NonNull
    public final TextView musicText;

    private LayoutMusicStyleItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView musicImage, @NonNull ImageView musicRect,
            @NonNull TextView musicText) {
        this.rootView = rootView;
        this.musicImage = musicImage;
        this.musicRect = musicRect;
        this.musicText = musicText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMusicStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMusicStyleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is forced to false so inflate returns the item root, which bind needs;
        // with attachToParent true the root is added afterwards, so the parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.layout_music_style_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMusicStyleItemBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; if musicImage and musicRect are found but
        // musicText is not, id is left at R.id.musicText and the message names that resource.
        int id;
        missingId: {
            id = R.id.musicImage;
            ImageView musicImage = rootView.findViewById(id);
            if (musicImage == null) {
                break missingId;
            }

            id = R.id.musicRect;
            // Both ImageView lookups share the same type, so swapping these two ids in the layout
            // would bind the wrong views without any error.
            ImageView musicRect = rootView.findViewById(id);
            if (musicRect == null) {
                break missingId;
            }

            id = R.id.musicText;
            TextView musicText = rootView.findViewById(id);
            if (musicText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; a root of another type throws
            // ClassCastException at this cast.
            return new LayoutMusicStyleItemBinding((ConstraintLayout) rootView, musicImage,
                    musicRect, musicText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
