/*
 * Binds the layout_dialog_family_join_limit layout, rooted in a ConstraintLayout, to twelve public
 * final fields: two LButton, four LImageView, two FrameLayout, two LEditText and two LTextView
 * children. inflate creates the tree and calls bind. bind resolves the ids in a fixed order, then
 * either builds the binding or throws, naming the first missing id. Once bind returns, no field is
 * null.
 */
package com.cybemex.lib_family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_family.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class LayoutDialogFamilyJoinLimitBinding implements ViewBinding {

    /**
     * getRoot returns this view, and every lookup in bind searches from it.
     */
    private final ConstraintLayout rootView;

    public final LButton btnSure;

    public final LButton cancel;

    public final LImageView familyLevelMinus;

    public final LImageView familyLevelPlus;

    public final LImageView familyPopMinus;

    public final LImageView familyPopPlus;

    public final FrameLayout flContentLayout;

    public final FrameLayout flHintLayout;

    public final LEditText inputLevel;

    public final LEditText inputPop;

    public final LTextView level;

    public final LTextView pop;

    /**
     * Only bind calls this constructor, passing the root first and then the twelve children in
     * lookup order.
     */
    private LayoutDialogFamilyJoinLimitBinding(ConstraintLayout rootView, LButton btnSure,
            LButton cancel, LImageView familyLevelMinus, LImageView familyLevelPlus,
            LImageView familyPopMinus, LImageView familyPopPlus, FrameLayout flContentLayout,
            FrameLayout flHintLayout, LEditText inputLevel, LEditText inputPop, LTextView level,
            LTextView pop) {
        this.rootView = rootView;
        this.btnSure = btnSure;
        this.cancel = cancel;
        this.familyLevelMinus = familyLevelMinus;
        this.familyLevelPlus = familyLevelPlus;
        this.familyPopMinus = familyPopMinus;
        this.familyPopPlus = familyPopPlus;
        this.flContentLayout = flContentLayout;
        this.flHintLayout = flHintLayout;
        this.inputLevel = inputLevel;
        this.inputPop = inputPop;
        this.level = level;
        this.pop = pop;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutDialogFamilyJoinLimitBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and false, which gives a detached view tree.
        return inflate(inflater, null, false);
    }

    public static LayoutDialogFamilyJoinLimitBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to inflate. The root is added with addView afterward, which
        // requires a non-null parent in that case.
        View root = inflater.inflate(R.layout.layout_dialog_family_join_limit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each typed local forces a cast of the found view, so a view of the wrong class under one of
     * these ids throws ClassCastException instead of the missing-view message.
     */
    public static LayoutDialogFamilyJoinLimitBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets any failed lookup jump straight to the error code below, with id
        // still holding the failing id. For instance, if input_level is missing, btn_sure through
        // fl_hint_layout were already found, and input_pop, level and pop are never searched.
        missingId: {
            id = R.id.btn_sure;
            LButton btnSure = rootView.findViewById(id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.cancel;
            LButton cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.family_level_minus;
            LImageView familyLevelMinus = rootView.findViewById(id);
            if (familyLevelMinus == null) {
                break missingId;
            }

            id = R.id.family_level_plus;
            LImageView familyLevelPlus = rootView.findViewById(id);
            if (familyLevelPlus == null) {
                break missingId;
            }

            id = R.id.family_pop_minus;
            LImageView familyPopMinus = rootView.findViewById(id);
            if (familyPopMinus == null) {
                break missingId;
            }

            id = R.id.family_pop_plus;
            LImageView familyPopPlus = rootView.findViewById(id);
            if (familyPopPlus == null) {
                break missingId;
            }

            id = R.id.fl_content_layout;
            FrameLayout flContentLayout = rootView.findViewById(id);
            if (flContentLayout == null) {
                break missingId;
            }

            id = R.id.fl_hint_layout;
            FrameLayout flHintLayout = rootView.findViewById(id);
            if (flHintLayout == null) {
                break missingId;
            }

            id = R.id.input_level;
            LEditText inputLevel = rootView.findViewById(id);
            if (inputLevel == null) {
                break missingId;
            }

            id = R.id.input_pop;
            LEditText inputPop = rootView.findViewById(id);
            if (inputPop == null) {
                break missingId;
            }

            id = R.id.level;
            LTextView level = rootView.findViewById(id);
            if (level == null) {
                break missingId;
            }

            id = R.id.pop;
            LTextView pop = rootView.findViewById(id);
            if (pop == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed. The cast to ConstraintLayout throws if
            // the root is another type.
            return new LayoutDialogFamilyJoinLimitBinding((ConstraintLayout) rootView, btnSure,
                    cancel, familyLevelMinus, familyLevelPlus, familyPopMinus, familyPopPlus,
                    flContentLayout, flHintLayout, inputLevel, inputPop, level, pop);
        }
        // Converts the id to its resource name so the NullPointerException message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
