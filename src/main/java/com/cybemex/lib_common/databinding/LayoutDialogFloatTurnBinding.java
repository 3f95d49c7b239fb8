/*
 * Binds the layout_dialog_float_turn layout, which has a FrameLayout root holding one LButton and
 * two LinearLayout rows, to typed fields. The inflate overloads create the tree and pass its root
 * to bind. bind finds each child by ID in field order and builds the binding through the private
 * constructor, or it throws if any child is absent.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;

/**
 * Every field is final and set once, so the binding keeps pointing at the views found during bind
 * even if the tree changes afterwards.
 */
public final class LayoutDialogFloatTurnBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LButton btnCancel;

    @NonNull
    public final LinearLayout llVoiceKeepCurRoom;

    @NonNull
    public final LinearLayout llVoiceTurnCurRoom;

    /**
     * Receives views that bind has already found and checked for null, and assigns them with no
     * further checks.
     */
    private LayoutDialogFloatTurnBinding(@NonNull FrameLayout rootView, @NonNull LButton btnCancel,
            @NonNull LinearLayout llVoiceKeepCurRoom, @NonNull LinearLayout llVoiceTurnCurRoom) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.llVoiceKeepCurRoom = llVoiceKeepCurRoom;
        this.llVoiceTurnCurRoom = llVoiceTurnCurRoom;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogFloatTurnBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_* attributes produce no LayoutParams, and the
        // returned root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogFloatTurnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView call below so that inflate returns the layout root, not
        // the parent, for bind to search.
        View root = inflater.inflate(R.layout.layout_dialog_float_turn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogFloatTurnBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its resource name.
        int id;
        // A break from this labeled block leaves id set to the lookup that failed, and the code
        // after the block turns that ID into a readable name.
        missingId: {
            id = R.id.btn_cancel;
            LButton btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.ll_voice_keep_cur_room;
            LinearLayout llVoiceKeepCurRoom = rootView.findViewById(id);
            if (llVoiceKeepCurRoom == null) {
                break missingId;
            }

            id = R.id.ll_voice_turn_cur_room;
            LinearLayout llVoiceTurnCurRoom = rootView.findViewById(id);
            if (llVoiceTurnCurRoom == null) {
                break missingId;
            }

            // Reached only when btn_cancel and both rows exist; the cast throws ClassCastException
            // if the root element is not a FrameLayout.
            return new LayoutDialogFloatTurnBinding((FrameLayout) rootView, btnCancel,
                    llVoiceKeepCurRoom, llVoiceTurnCurRoom);
        }
        // For example, if btn_cancel is present but ll_voice_keep_cur_room is absent, id stays at
        // that row's ID, ll_voice_turn_cur_room is never looked up, and the message names
        // id/ll_voice_keep_cur_room.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
