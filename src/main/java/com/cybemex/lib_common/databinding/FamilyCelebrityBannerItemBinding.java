/*
 * Binds the family_celebrity_banner_item layout: a ConstraintLayout root and one Banner view from
 * the com.youth.banner library, both kept as final references. inflate builds the tree and bind
 * finds the banner by id. bind returns a holder only when the banner is present, and otherwise
 * throws naming the missing id.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.youth.banner.Banner;

public final class FamilyCelebrityBannerItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Banner banner;

    private FamilyCelebrityBannerItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull Banner banner) {
        this.rootView = rootView;
        this.banner = banner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyCelebrityBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no inherited layout parameters and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyCelebrityBannerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; attaching to a non-null parent is done afterwards when
        // requested.
        View root = inflater.inflate(R.layout.family_celebrity_banner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyCelebrityBannerItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single required view, a failure here always reports the banner id.
            id = R.id.banner;
            Banner banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; the banner may be nested at any depth below it.
            return new FamilyCelebrityBannerItemBinding((ConstraintLayout) rootView, banner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
