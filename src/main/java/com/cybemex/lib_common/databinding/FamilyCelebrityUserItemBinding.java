/*
 * Holds typed, final references to the ConstraintLayout root of the family_celebrity_user_item
 * layout and sixteen views inside it. Fifteen of them form three parallel slots numbered 1 to 3,
 * one each of family name, rank container, rank count image, avatar and user name. The sixteenth
 * is a single text view. inflate builds the tree and hands it to bind. bind looks up all sixteen
 * ids in a fixed order and constructs the holder only when every one is present. Otherwise it
 * throws naming the first id it could not find.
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
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.UserAvatarView;

public final class FamilyCelebrityUserItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Slot n of each group below comes from the id ending in _n, so familyName2, rank2,
     * rankCount2, userHead2 and userName2 all refer to the second slot of the layout.
     */
    @NonNull
    public final LTextView familyName1;

    @NonNull
    public final LTextView familyName2;

    @NonNull
    public final LTextView familyName3;

    @NonNull
    public final ConstraintLayout rank1;

    @NonNull
    public final ConstraintLayout rank2;

    @NonNull
    public final ConstraintLayout rank3;

    @NonNull
    public final LImageView rankCount1;

    @NonNull
    public final LImageView rankCount2;

    @NonNull
    public final LImageView rankCount3;

    /**
     * The one unnumbered child, found under the id text.
     */
    @NonNull
    public final LTextView text;

    @NonNull
    public final UserAvatarView userHead1;

    @NonNull
    public final UserAvatarView userHead2;

    @NonNull
    public final UserAvatarView userHead3;

    @NonNull
    public final LTextView userName1;

    @NonNull
    public final LTextView userName2;

    @NonNull
    public final LTextView userName3;

    /**
     * Many adjacent parameters share a type, such as the three LTextView family names or the three
     * UserAvatarView heads, so swapping two still compiles but silently crosses slots; bind passes
     * them in exactly this order.
     */
    private FamilyCelebrityUserItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull LTextView familyName1, @NonNull LTextView familyName2,
            @NonNull LTextView familyName3, @NonNull ConstraintLayout rank1,
            @NonNull ConstraintLayout rank2, @NonNull ConstraintLayout rank3,
            @NonNull LImageView rankCount1, @NonNull LImageView rankCount2,
            @NonNull LImageView rankCount3, @NonNull LTextView text,
            @NonNull UserAvatarView userHead1, @NonNull UserAvatarView userHead2,
            @NonNull UserAvatarView userHead3, @NonNull LTextView userName1,
            @NonNull LTextView userName2, @NonNull LTextView userName3) {
        this.rootView = rootView;
        this.familyName1 = familyName1;
        this.familyName2 = familyName2;
        this.familyName3 = familyName3;
        this.rank1 = rank1;
        this.rank2 = rank2;
        this.rank3 = rank3;
        this.rankCount1 = rankCount1;
        this.rankCount2 = rankCount2;
        this.rankCount3 = rankCount3;
        this.text = text;
        this.userHead1 = userHead1;
        this.userHead2 = userHead2;
        this.userHead3 = userHead3;
        this.userName1 = userName1;
        this.userName2 = userName2;
        this.userName3 = userName3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyCelebrityUserItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Neither attaches the root nor gives it parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyCelebrityUserItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so the layout's own root is returned; attaching, when asked,
        // is done next.
        View root = inflater.inflate(R.layout.family_celebrity_user_item, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyCelebrityUserItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups go group by group in slot order, family names, ranks, rank counts, text,
            // heads, then user names, and id is set before each one. For example, a missing
            // rank_count_2 stops the block with id equal to rank_count_2, leaving rank_count_3 and
            // every later id unchecked.
            id = R.id.family_name_1;
            LTextView familyName1 = rootView.findViewById(id);
            if (familyName1 == null) {
                break missingId;
            }

            id = R.id.family_name_2;
            LTextView familyName2 = rootView.findViewById(id);
            if (familyName2 == null) {
                break missingId;
            }

            id = R.id.family_name_3;
            LTextView familyName3 = rootView.findViewById(id);
            if (familyName3 == null) {
                break missingId;
            }

            id = R.id.rank_1;
            // rank_1 to rank_3 must be ConstraintLayouts, as must the root; a view of another type
            // under these ids throws ClassCastException rather than the missing-id exception.
            ConstraintLayout rank1 = rootView.findViewById(id);
            if (rank1 == null) {
                break missingId;
            }

            id = R.id.rank_2;
            ConstraintLayout rank2 = rootView.findViewById(id);
            if (rank2 == null) {
                break missingId;
            }

            id = R.id.rank_3;
            ConstraintLayout rank3 = rootView.findViewById(id);
            if (rank3 == null) {
                break missingId;
            }

            id = R.id.rank_count_1;
            LImageView rankCount1 = rootView.findViewById(id);
            if (rankCount1 == null) {
                break missingId;
            }

            id = R.id.rank_count_2;
            LImageView rankCount2 = rootView.findViewById(id);
            if (rankCount2 == null) {
                break missingId;
            }

            id = R.id.rank_count_3;
            LImageView rankCount3 = rootView.findViewById(id);
            if (rankCount3 == null) {
                break missingId;
            }

            id = R.id.text;
            LTextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            id = R.id.user_head_1;
            // Each avatar id must resolve to a UserAvatarView or the assignment fails with
            // ClassCastException.
            UserAvatarView userHead1 = rootView.findViewById(id);
            if (userHead1 == null) {
                break missingId;
            }

            id = R.id.user_head_2;
            UserAvatarView userHead2 = rootView.findViewById(id);
            if (userHead2 == null) {
                break missingId;
            }

            id = R.id.user_head_3;
            UserAvatarView userHead3 = rootView.findViewById(id);
            if (userHead3 == null) {
                break missingId;
            }

            id = R.id.user_name_1;
            LTextView userName1 = rootView.findViewById(id);
            if (userName1 == null) {
                break missingId;
            }

            id = R.id.user_name_2;
            LTextView userName2 = rootView.findViewById(id);
            if (userName2 == null) {
                break missingId;
            }

            id = R.id.user_name_3;
            LTextView userName3 = rootView.findViewById(id);
            if (userName3 == null) {
                break missingId;
            }

            // Argument order follows the constructor exactly; the root must be a ConstraintLayout
            // or the cast throws.
            return new FamilyCelebrityUserItemBinding((ConstraintLayout) rootView, familyName1,
                    familyName2, familyName3, rank1, rank2, rank3, rankCount1, rankCount2, rankCount3,
                    text, userHead1, userHead2, userHead3, userName1, userName2, userName3);
        }
        // The message always reports only one id, the first that was absent, even if later ones
        // would also be missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
