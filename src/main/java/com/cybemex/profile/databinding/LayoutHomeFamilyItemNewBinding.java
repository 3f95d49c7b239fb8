/*
 * Binds the new family item layout: a ConstraintLayout root with one CircleImageView and two
 * LTextView children, exposed as typed final fields. inflate inflates without attaching,
 * optionally adds the root to the parent, then passes it to bind. bind finds the three children by
 * id in order and throws a NullPointerException naming the first one that is absent.
 */
package com.cybemex.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人信息UI - 全新版家族信息
 */
public final class LayoutHomeFamilyItemNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView familyIcon;

    @NonNull
    public final LTextView familyJoin;

    @NonNull
    public final LTextView familyName;

    /**
     * Only bind calls this, after all three lookups have succeeded, so the fields are never null.
     */
    private LayoutHomeFamilyItemNewBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull CircleImageView familyIcon,
                                           @NonNull LTextView familyJoin,
                                           @NonNull LTextView familyName) {
        this.rootView = rootView;
        this.familyIcon = familyIcon;
        this.familyJoin = familyJoin;
        this.familyName = familyName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomeFamilyItemNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeFamilyItemNewBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root rather than the parent. parent
        // only supplies layout params here, and it must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.layout_home_family_item_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeFamilyItemNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is overwritten before each lookup, so a break leaves it naming the view that failed.
        // With family_icon present but family_join missing, the message names family_join and
        // family_name is never searched.
        missingId:
        {
            id = R.id.family_icon;
            CircleImageView familyIcon = rootView.findViewById(id);
            if (familyIcon == null) {
                break missingId;
            }

            id = R.id.family_join;
            LTextView familyJoin = rootView.findViewById(id);
            if (familyJoin == null) {
                break missingId;
            }

            id = R.id.family_name;
            LTextView familyName = rootView.findViewById(id);
            if (familyName == null) {
                break missingId;
            }

            // Unchecked cast: the layout root must be a ConstraintLayout.
            return new LayoutHomeFamilyItemNewBinding((ConstraintLayout) rootView, familyIcon,
                    familyJoin, familyName);
        }
        // Resolves the failing numeric id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
