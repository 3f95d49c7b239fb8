/*
 * Wraps the dice game layout, whose root is a RoomDiceView, and holds typed references to its six
 * DiceView children, three LinearLayout containers and three TextViews. Callers can call inflate,
 * which builds the layout and hands the new root to bind, or they can pass an already inflated
 * view straight to bind. bind resolves every child id under the root once and fails fast with the
 * first absent id, so an instance exists only when all twelve child views were found. The fields
 * are final and never reassigned, so the references stay fixed for the life of the binding.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.view.DiceView;
import com.cybemex.lib_common.old.effect.view.RoomDiceView;

public final class LayoutDiceGameNewBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it as a RoomDiceView so callers get
     * the concrete root type without casting.
     */
    @NonNull
    private final RoomDiceView rootView;

    /**
     * dice1 to dice6 are bound in that order from the ids dice_1 to dice_6, so each field's
     * numeric suffix matches its id.
     */
    @NonNull
    public final DiceView dice1;

    @NonNull
    public final DiceView dice2;

    @NonNull
    public final DiceView dice3;

    @NonNull
    public final DiceView dice4;

    @NonNull
    public final DiceView dice5;

    @NonNull
    public final DiceView dice6;

    @NonNull
    public final LinearLayout llGameNewLayout;

    @NonNull
    public final LinearLayout llGameNewOpt;

    @NonNull
    public final LinearLayout llGameNewResultContainer;

    @NonNull
    public final TextView tvGameNewDiscard;

    @NonNull
    public final TextView tvGameNewOpen;

    @NonNull
    public final TextView tvGameNewStatus;

    /**
     * Private, so bind is the only path that builds an instance; bind passes only references it
     * has already checked for null, which is what backs the NonNull marks on every field.
     */
    private LayoutDiceGameNewBinding(@NonNull RoomDiceView rootView, @NonNull DiceView dice1,
            @NonNull DiceView dice2, @NonNull DiceView dice3, @NonNull DiceView dice4,
            @NonNull DiceView dice5, @NonNull DiceView dice6, @NonNull LinearLayout llGameNewLayout,
            @NonNull LinearLayout llGameNewOpt, @NonNull LinearLayout llGameNewResultContainer,
            @NonNull TextView tvGameNewDiscard, @NonNull TextView tvGameNewOpen,
            @NonNull TextView tvGameNewStatus) {
        this.rootView = rootView;
        this.dice1 = dice1;
        this.dice2 = dice2;
        this.dice3 = dice3;
        this.dice4 = dice4;
        this.dice5 = dice5;
        this.dice6 = dice6;
        this.llGameNewLayout = llGameNewLayout;
        this.llGameNewOpt = llGameNewOpt;
        this.llGameNewResultContainer = llGameNewResultContainer;
        this.tvGameNewDiscard = tvGameNewDiscard;
        this.tvGameNewOpen = tvGameNewOpen;
        this.tvGameNewStatus = tvGameNewStatus;
    }

    @Override
    @NonNull
    public RoomDiceView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflater has no parent to build layout params from, and the
     * root's layout_ attributes do not become LayoutParams until some parent adds the view.
     */
    @NonNull
    public static LayoutDiceGameNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDiceGameNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so inflate returns the layout's own root rather
        // than the parent; a given parent still supplies layout params, and attaching is done by
        // hand below.
        View root = inflater.inflate(R.layout.layout_dice_game_new, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds this layout's ids; the view itself must be a
     * RoomDiceView for the cast that builds the binding.
     */
    @NonNull
    public static LayoutDiceGameNewBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.dice_1;
            DiceView dice1 = (DiceView) rootView.findViewById(id);
            if (dice1 == null) {
                break missingId;
            }

            id = R.id.dice_2;
            DiceView dice2 = (DiceView) rootView.findViewById(id);
            if (dice2 == null) {
                break missingId;
            }

            id = R.id.dice_3;
            DiceView dice3 = (DiceView) rootView.findViewById(id);
            if (dice3 == null) {
                break missingId;
            }

            id = R.id.dice_4;
            DiceView dice4 = (DiceView) rootView.findViewById(id);
            if (dice4 == null) {
                break missingId;
            }

            id = R.id.dice_5;
            DiceView dice5 = (DiceView) rootView.findViewById(id);
            if (dice5 == null) {
                break missingId;
            }

            id = R.id.dice_6;
            DiceView dice6 = (DiceView) rootView.findViewById(id);
            if (dice6 == null) {
                break missingId;
            }

            id = R.id.ll_game_new_layout;
            LinearLayout llGameNewLayout = (LinearLayout) rootView.findViewById(id);
            if (llGameNewLayout == null) {
                break missingId;
            }

            id = R.id.ll_game_new_opt;
            LinearLayout llGameNewOpt = (LinearLayout) rootView.findViewById(id);
            if (llGameNewOpt == null) {
                break missingId;
            }

            id = R.id.ll_game_new_result_container;
            LinearLayout llGameNewResultContainer = (LinearLayout) rootView.findViewById(id);
            if (llGameNewResultContainer == null) {
                break missingId;
            }

            id = R.id.tv_game_new_discard;
            TextView tvGameNewDiscard = (TextView) rootView.findViewById(id);
            if (tvGameNewDiscard == null) {
                break missingId;
            }

            id = R.id.tv_game_new_open;
            TextView tvGameNewOpen = (TextView) rootView.findViewById(id);
            if (tvGameNewOpen == null) {
                break missingId;
            }

            id = R.id.tv_game_new_status;
            TextView tvGameNewStatus = (TextView) rootView.findViewById(id);
            if (tvGameNewStatus == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if the root is some other view type.
            return new LayoutDiceGameNewBinding((RoomDiceView) rootView, dice1, dice2, dice3, dice4,
                    dice5, dice6, llGameNewLayout, llGameNewOpt, llGameNewResultContainer,
                    tvGameNewDiscard, tvGameNewOpen, tvGameNewStatus);
        }
        // Runs only after a break, so id still holds the first id whose lookup failed; for
        // example, if dice_1 and dice_2 resolve but dice_3 does not, the message names dice_3 and
        // no later id is checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
