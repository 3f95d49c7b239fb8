/*
 * Binds the fifteen views of the include_layout_profile_family layout to public final fields under
 * a ConstraintLayout root. inflate builds the tree without attaching it, adds it to the parent by
 * hand when asked, then calls bind. bind looks up each id in order of resource name and either
 * returns a binding with every field set or throws a NullPointerException naming the first id it
 * cannot find. getRoot returns that root so the caller can place or show the whole tree.
 */
package com.cybemex.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fields are final and set once, so inflating the layout again yields a new binding rather than
 * updating this one.
 */
public final class IncludeLayoutProfileFamilyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LTextView familyActiveValue;

    /**
     * findViewById also matches the root itself, so this may be the same object as rootView if the
     * layout's root carries family_container; bind does not tell the two apart.
     */
    @NonNull
    public final ConstraintLayout familyContainer;

    @NonNull
    public final LinearLayoutCompat familyEmptyLayout;

    @NonNull
    public final LTextView familyEmptyView;

    @NonNull
    public final LTextView familyId;

    /**
     * The view under family_image must be assignable to CircleImageView; otherwise the generic
     * findViewById assignment throws ClassCastException.
     */
    @NonNull
    public final CircleImageView familyImage;

    @NonNull
    public final LTextView familyLevel;

    @NonNull
    public final LTextView familyMembersCount;

    @NonNull
    public final LTextView familyName;

    @NonNull
    public final LTextView familyPatriarch;

    /**
     * bind sets neither an adapter nor a layout manager on this RecyclerView; it only stores the
     * reference.
     */
    @NonNull
    public final RecyclerView familyRecommendRecyclerview;

    @NonNull
    public final LImageView familyRightArrow;

    @NonNull
    public final LImageView familyRightArrowRe;

    @NonNull
    public final LTextView familyText;

    @NonNull
    public final LinearLayoutCompat familyValueLayout;

    /**
     * Only stores references; bind has already checked that each argument is non-null.
     */
    private IncludeLayoutProfileFamilyBinding(@NonNull ConstraintLayout rootView,
            @NonNull LTextView familyActiveValue, @NonNull ConstraintLayout familyContainer,
            @NonNull LinearLayoutCompat familyEmptyLayout, @NonNull LTextView familyEmptyView,
            @NonNull LTextView familyId, @NonNull CircleImageView familyImage,
            @NonNull LTextView familyLevel, @NonNull LTextView familyMembersCount,
            @NonNull LTextView familyName, @NonNull LTextView familyPatriarch,
            @NonNull RecyclerView familyRecommendRecyclerview,
            @NonNull LImageView familyRightArrow, @NonNull LImageView familyRightArrowRe,
            @NonNull LTextView familyText, @NonNull LinearLayoutCompat familyValueLayout) {
        this.rootView = rootView;
        this.familyActiveValue = familyActiveValue;
        this.familyContainer = familyContainer;
        this.familyEmptyLayout = familyEmptyLayout;
        this.familyEmptyView = familyEmptyView;
        this.familyId = familyId;
        this.familyImage = familyImage;
        this.familyLevel = familyLevel;
        this.familyMembersCount = familyMembersCount;
        this.familyName = familyName;
        this.familyPatriarch = familyPatriarch;
        this.familyRecommendRecyclerview = familyRecommendRecyclerview;
        this.familyRightArrow = familyRightArrow;
        this.familyRightArrowRe = familyRightArrowRe;
        this.familyText = familyText;
        this.familyValueLayout = familyValueLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeLayoutProfileFamilyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeLayoutProfileFamilyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so bind gets the layout root, not the parent; the parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.include_layout_profile_family, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeLayoutProfileFamilyBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id so the error can name it.
        int id;
        // With fifteen checks in sequence, a layout lacking family_level fails on the seventh
        // lookup: id then holds R.id.family_level and the eight later ids are not searched.
        missingId: {
            id = R.id.family_active_value;
            LTextView familyActiveValue = rootView.findViewById(id);
            if (familyActiveValue == null) {
                break missingId;
            }

            id = R.id.family_container;
            ConstraintLayout familyContainer = rootView.findViewById(id);
            if (familyContainer == null) {
                break missingId;
            }

            id = R.id.family_empty_layout;
            LinearLayoutCompat familyEmptyLayout = rootView.findViewById(id);
            if (familyEmptyLayout == null) {
                break missingId;
            }

            id = R.id.family_empty_view;
            LTextView familyEmptyView = rootView.findViewById(id);
            if (familyEmptyView == null) {
                break missingId;
            }

            id = R.id.family_id;
            LTextView familyId = rootView.findViewById(id);
            if (familyId == null) {
                break missingId;
            }

            id = R.id.family_image;
            CircleImageView familyImage = rootView.findViewById(id);
            if (familyImage == null) {
                break missingId;
            }

            id = R.id.family_level;
            LTextView familyLevel = rootView.findViewById(id);
            if (familyLevel == null) {
                break missingId;
            }

            id = R.id.family_members_count;
            LTextView familyMembersCount = rootView.findViewById(id);
            if (familyMembersCount == null) {
                break missingId;
            }

            id = R.id.family_name;
            LTextView familyName = rootView.findViewById(id);
            if (familyName == null) {
                break missingId;
            }

            id = R.id.family_patriarch;
            LTextView familyPatriarch = rootView.findViewById(id);
            if (familyPatriarch == null) {
                break missingId;
            }

            id = R.id.family_recommend_recyclerview;
            // A view of the wrong type under an id surfaces as ClassCastException at the
            // assignment, not as the missing-view error below, since only null triggers the break.
            RecyclerView familyRecommendRecyclerview = rootView.findViewById(id);
            if (familyRecommendRecyclerview == null) {
                break missingId;
            }

            id = R.id.family_right_arrow;
            LImageView familyRightArrow = rootView.findViewById(id);
            if (familyRightArrow == null) {
                break missingId;
            }

            id = R.id.family_right_arrow_re;
            LImageView familyRightArrowRe = rootView.findViewById(id);
            if (familyRightArrowRe == null) {
                break missingId;
            }

            id = R.id.family_text;
            LTextView familyText = rootView.findViewById(id);
            if (familyText == null) {
                break missingId;
            }

            id = R.id.family_value_layout;
            LinearLayoutCompat familyValueLayout = rootView.findViewById(id);
            if (familyValueLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
            return new IncludeLayoutProfileFamilyBinding((ConstraintLayout) rootView,
                    familyActiveValue, familyContainer, familyEmptyLayout, familyEmptyView,
                    familyId, familyImage, familyLevel, familyMembersCount, familyName,
                    familyPatriarch, familyRecommendRecyclerview, familyRightArrow,
                    familyRightArrowRe, familyText, familyValueLayout);
        }
        // The id is turned into its resource name through the root's resources, so the message
        // names the view rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
