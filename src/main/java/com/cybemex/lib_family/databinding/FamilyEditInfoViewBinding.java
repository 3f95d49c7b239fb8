/*
 * Binds the family_edit_info_view layout, whose root is a LinearLayout, to typed fields for its
 * LEditText and LTextView children. inflate builds the view tree and calls bind, which looks up
 * both children by id and throws if either is absent.
 */
package com.cybemex.lib_family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_family.R;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LTextView;

public final class FamilyEditInfoViewBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LEditText familyTopicContent;

    public final LTextView subTitle;

    private FamilyEditInfoViewBinding(LinearLayout rootView, LEditText familyTopicContent,
            LTextView subTitle) {
        this.rootView = rootView;
        this.familyTopicContent = familyTopicContent;
        this.subTitle = subTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FamilyEditInfoViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FamilyEditInfoViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching and then adds the root by hand, so parent must be non-null
        // when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.family_edit_info_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FamilyEditInfoViewBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its id before searching, so a break leaves id set to the first
        // missing view; for example, it holds sub_title when only that view is absent.
        missingId: {
            id = R.id.family_topic_content;
            LEditText familyTopicContent = rootView.findViewById(id);
            if (familyTopicContent == null) {
                break missingId;
            }

            id = R.id.sub_title;
            LTextView subTitle = rootView.findViewById(id);
            if (subTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type throws
            // ClassCastException here.
            return new FamilyEditInfoViewBinding((LinearLayout) rootView, familyTopicContent,
                    subTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
