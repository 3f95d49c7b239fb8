/*
 * Binds the gift tab layout, whose whole content is one LTextView root. There are no children to
 * find, so bind only checks for null and casts.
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
 * 个人信息UI - 用户信息礼物Tab
 */
public final class TabGiftBinding implements ViewBinding {
    @NonNull
    private final LTextView rootView;

    private TabGiftBinding(@NonNull LTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TabGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the LTextView root. A true
        // attachToParent then needs a non-null parent.
        View root = inflater.inflate(R.layout.tab_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabGiftBinding bind(@NonNull View rootView) {
        // Explicit null check, since the NonNull annotation alone does not stop a null argument at
        // run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the tab_gift root to be an LTextView, otherwise a ClassCastException
        // is thrown.
        return new TabGiftBinding((LTextView) rootView);
    }
}
