/*
 * Wraps the emotion_viewpage_item layout, whose root is a GridView with no child views bound, so
 * the holder carries only that root and bind only checks and casts it.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class EmotionViewpageItemBinding implements ViewBinding {
    @NonNull
    private final GridView rootView;

    private EmotionViewpageItemBinding(@NonNull GridView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public GridView getRoot() {
        return rootView;
    }

    @NonNull
    public static EmotionViewpageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmotionViewpageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the GridView root is what bind receives.
        View root = inflater.inflate(R.layout.emotion_viewpage_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmotionViewpageItemBinding bind(@NonNull View rootView) {
        // With no child lookups there is no missing-id path; the only failure checked is a null
        // root, reported with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a GridView throws ClassCastException here.
        return new EmotionViewpageItemBinding((GridView) rootView);
    }
}
