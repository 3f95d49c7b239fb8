/*
 * Binds the five views of the include_layout_profile_ins layout, among them a Banner and a
 * RoundNavigationView, to public final fields under a ConstraintLayout root. inflate builds the
 * tree, attaches it to the parent only when asked and passes the layout root to bind. bind looks
 * up each id in order of resource name and throws naming the first one missing.
 */
package com.cybemex.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.view.RoundNavigationView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;
import com.youth.banner.Banner;

public final class IncludeLayoutProfileInsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundNavigationView flightRnv;

    /**
     * bind only stores the Banner reference; it sets no adapter or other option on it.
     */
    @NonNull
    public final Banner insBanner;

    @NonNull
    public final LTextView insLinkTitle;

    @NonNull
    public final LTextView insTitle;

    @NonNull
    public final LTextView textLinkEnd;

    private IncludeLayoutProfileInsBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundNavigationView flightRnv, @NonNull Banner insBanner,
            @NonNull LTextView insLinkTitle, @NonNull LTextView insTitle,
            @NonNull LTextView textLinkEnd) {
        this.rootView = rootView;
        this.flightRnv = flightRnv;
        this.insBanner = insBanner;
        this.insLinkTitle = insLinkTitle;
        this.insTitle = insTitle;
        this.textLinkEnd = textLinkEnd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeLayoutProfileInsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeLayoutProfileInsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the layout root; a true attachToParent needs a
        // non-null parent for the addView below.
        View root = inflater.inflate(R.layout.include_layout_profile_ins, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeLayoutProfileInsBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id so the error can name it.
        int id;
        // For example, if flight_rnv and ins_banner resolve but ins_link_title does not, id holds
        // R.id.ins_link_title at the break and ins_title and text_link_end are skipped.
        missingId: {
            id = R.id.flight_rnv;
            RoundNavigationView flightRnv = rootView.findViewById(id);
            if (flightRnv == null) {
                break missingId;
            }

            id = R.id.ins_banner;
            Banner insBanner = rootView.findViewById(id);
            if (insBanner == null) {
                break missingId;
            }

            id = R.id.ins_link_title;
            LTextView insLinkTitle = rootView.findViewById(id);
            if (insLinkTitle == null) {
                break missingId;
            }

            id = R.id.ins_title;
            LTextView insTitle = rootView.findViewById(id);
            if (insTitle == null) {
                break missingId;
            }

            id = R.id.text_link_end;
            LTextView textLinkEnd = rootView.findViewById(id);
            if (textLinkEnd == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new IncludeLayoutProfileInsBinding((ConstraintLayout) rootView, flightRnv,
                    insBanner, insLinkTitle, insTitle, textLinkEnd);
        }
        // The message carries the id's resource name, not its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
