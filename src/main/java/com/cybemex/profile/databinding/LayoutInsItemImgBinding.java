/*
 * Binds a layout whose ConstraintLayout root holds a single RecyclerView, exposed as
 * photoItemRecyclerview. Both inflate overloads go through bind, which finds that one child by id
 * or throws a NullPointerException carrying its resource name.
 */
package com.cybemex.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.profile.R;

/**
 * 个人信息UI - 照片列表
 */
public final class LayoutInsItemImgBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView photoItemRecyclerview;

    private LayoutInsItemImgBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull RecyclerView photoItemRecyclerview) {
        this.rootView = rootView;
        this.photoItemRecyclerview = photoItemRecyclerview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutInsItemImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutInsItemImgBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the layout root comes back, and parent only lends
        // layout params. Adding to the parent happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_ins_item_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutInsItemImgBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // With only one child, the labelled block has a single exit. If photo_item_recyclerview is
        // absent, id still holds its value and the message names it.
        missingId:
        {
            id = R.id.photo_item_recyclerview;
            RecyclerView photoItemRecyclerview = rootView.findViewById(id);
            if (photoItemRecyclerview == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout without a check, matching the type getRoot
            // returns.
            return new LayoutInsItemImgBinding((ConstraintLayout) rootView, photoItemRecyclerview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
