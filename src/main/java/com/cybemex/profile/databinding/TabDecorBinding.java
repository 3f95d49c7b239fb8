/*
 * Binds a tab layout whose root is itself an LTextView, so there are no child lookups. The binding
 * just holds that text view and returns it from getRoot.
 */
package com.cybemex.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;

/**
 * 个人信息UI - 用户信息物品Tab
 */
public final class TabDecorBinding implements ViewBinding {
    @NonNull
    private final LTextView rootView;

    private TabDecorBinding(@NonNull LTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TabDecorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabDecorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the text view itself, not the parent, because attachToRoot is false.
        View root = inflater.inflate(R.layout.tab_decor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabDecorBinding bind(@NonNull View rootView) {
        // Gives a NullPointerException labelled rootView even though the parameter is annotated
        // NonNull, because the annotation enforces nothing at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Fails with a ClassCastException if the view passed in is not an LTextView.
        return new TabDecorBinding((LTextView) rootView);
    }
}
