/*
 * Binds the dialog_report layout to a holder for 16 required views under a ConstraintLayout root:
 * ten radio buttons, a text input, two LButtons, an avatar view and two text views. inflate
 * creates the tree and passes its root to bind, which finds each id in turn. bind throws on the
 * first one missing and otherwise builds the holder. The holder only exposes these references.
 * Checked state, input text and clicks are read and handled by whoever uses the fields.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.UserAvatarView;

public final class DialogReportBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LButton close;

    @NonNull
    public final LEditText input;

    /**
     * The ten AppCompatRadioButton fields are bound one by one and no enclosing group is held
     * here. Callers read each button's checked state through its own field.
     */
    @NonNull
    public final AppCompatRadioButton radio10;

    @NonNull
    public final AppCompatRadioButton radio8;

    @NonNull
    public final AppCompatRadioButton radio9;

    @NonNull
    public final AppCompatRadioButton radioAbuse;

    @NonNull
    public final AppCompatRadioButton radioAd;

    @NonNull
    public final AppCompatRadioButton radioDisturbance;

    @NonNull
    public final AppCompatRadioButton radioEscape;

    @NonNull
    public final AppCompatRadioButton radioFraud;

    @NonNull
    public final AppCompatRadioButton radioGang;

    @NonNull
    public final AppCompatRadioButton radioPorn;

    @NonNull
    public final LButton save;

    @NonNull
    public final UserAvatarView userHead;

    @NonNull
    public final LTextView userLevel;

    @NonNull
    public final LTextView userName;

    /**
     * Private, so only bind creates instances, after every view was found. Ten parameters share
     * the AppCompatRadioButton type, so the order in bind's call must match this list or buttons
     * end up in the wrong fields without any compile error.
     */
    private DialogReportBinding(@NonNull ConstraintLayout rootView, @NonNull LButton close,
            @NonNull LEditText input, @NonNull AppCompatRadioButton radio10,
            @NonNull AppCompatRadioButton radio8, @NonNull AppCompatRadioButton radio9,
            @NonNull AppCompatRadioButton radioAbuse, @NonNull AppCompatRadioButton radioAd,
            @NonNull AppCompatRadioButton radioDisturbance,
            @NonNull AppCompatRadioButton radioEscape, @NonNull AppCompatRadioButton radioFraud,
            @NonNull AppCompatRadioButton radioGang, @NonNull AppCompatRadioButton radioPorn,
            @NonNull LButton save, @NonNull UserAvatarView userHead, @NonNull LTextView userLevel,
            @NonNull LTextView userName) {
        this.rootView = rootView;
        this.close = close;
        this.input = input;
        this.radio10 = radio10;
        this.radio8 = radio8;
        this.radio9 = radio9;
        this.radioAbuse = radioAbuse;
        this.radioAd = radioAd;
        this.radioDisturbance = radioDisturbance;
        this.radioEscape = radioEscape;
        this.radioFraud = radioFraud;
        this.radioGang = radioGang;
        this.radioPorn = radioPorn;
        this.save = save;
        this.userHead = userHead;
        this.userLevel = userLevel;
        this.userName = userName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root's layout_ attributes are ignored and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout parameters for the root; attaching happens
        // through addView when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReportBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by resource name.
        int id;
        // A null lookup breaks out of this labelled block with id left at the id just tried. The
        // exception below then names the first missing view in this order. For example, a layout
        // lacking only radio_8 fails with that name after close, input and radio_10 were found.
        missingId: {
            id = R.id.close;
            LButton close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.input;
            LEditText input = rootView.findViewById(id);
            if (input == null) {
                break missingId;
            }

            id = R.id.radio_10;
            // Radio ids are checked in the order radio_10, radio_8, radio_9 and then the named
            // ones, so this order decides which missing radio id is reported first.
            AppCompatRadioButton radio10 = rootView.findViewById(id);
            if (radio10 == null) {
                break missingId;
            }

            id = R.id.radio_8;
            AppCompatRadioButton radio8 = rootView.findViewById(id);
            if (radio8 == null) {
                break missingId;
            }

            id = R.id.radio_9;
            AppCompatRadioButton radio9 = rootView.findViewById(id);
            if (radio9 == null) {
                break missingId;
            }

            id = R.id.radio_abuse;
            AppCompatRadioButton radioAbuse = rootView.findViewById(id);
            if (radioAbuse == null) {
                break missingId;
            }

            id = R.id.radio_ad;
            AppCompatRadioButton radioAd = rootView.findViewById(id);
            if (radioAd == null) {
                break missingId;
            }

            id = R.id.radio_disturbance;
            AppCompatRadioButton radioDisturbance = rootView.findViewById(id);
            if (radioDisturbance == null) {
                break missingId;
            }

            id = R.id.radio_escape;
            AppCompatRadioButton radioEscape = rootView.findViewById(id);
            if (radioEscape == null) {
                break missingId;
            }

            id = R.id.radio_fraud;
            AppCompatRadioButton radioFraud = rootView.findViewById(id);
            if (radioFraud == null) {
                break missingId;
            }

            id = R.id.radio_gang;
            AppCompatRadioButton radioGang = rootView.findViewById(id);
            if (radioGang == null) {
                break missingId;
            }

            id = R.id.radio_porn;
            AppCompatRadioButton radioPorn = rootView.findViewById(id);
            if (radioPorn == null) {
                break missingId;
            }

            id = R.id.save;
            LButton save = rootView.findViewById(id);
            if (save == null) {
                break missingId;
            }

            id = R.id.user_head;
            UserAvatarView userHead = rootView.findViewById(id);
            if (userHead == null) {
                break missingId;
            }

            id = R.id.user_level;
            LTextView userLevel = rootView.findViewById(id);
            if (userLevel == null) {
                break missingId;
            }

            id = R.id.user_name;
            LTextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            // The cast needs the top-level view passed to bind to be a ConstraintLayout; otherwise
            // ClassCastException is thrown even though all 16 lookups succeeded.
            return new DialogReportBinding((ConstraintLayout) rootView, close, input, radio10,
                    radio8, radio9, radioAbuse, radioAd, radioDisturbance, radioEscape, radioFraud,
                    radioGang, radioPorn, save, userHead, userLevel, userName);
        }
        // The numeric id is turned into its resource name for the message. getResourceName throws
        // Resources.NotFoundException if the id is not part of these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
