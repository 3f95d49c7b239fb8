/*
 * Turns the dialog_password layout into a typed holder for its views. inflate builds the view tree
 * with a LayoutInflater and hands its root to bind. bind looks up each required id in a fixed
 * order, then either builds the holder or throws, naming the first id it could not find. The
 * one-argument inflate delegates to the three-argument form, and bind can also be called on a tree
 * inflated elsewhere. An instance keeps no state beyond the found views and the root.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LTextView;

public final class DialogPasswordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ConstraintLayout passwordContainer;

    @NonNull
    public final LTextView passwordText1;

    @NonNull
    public final LTextView passwordText2;

    @NonNull
    public final LTextView passwordText3;

    @NonNull
    public final LTextView passwordText4;

    @NonNull
    public final LButton search;

    @NonNull
    public final LButton searchClose;

    /**
     * Private, so instances come only from bind, which passes a view here only after checking it
     * is not null.
     */
    private DialogPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
            @NonNull ConstraintLayout passwordContainer, @NonNull LTextView passwordText1,
            @NonNull LTextView passwordText2, @NonNull LTextView passwordText3,
            @NonNull LTextView passwordText4, @NonNull LButton search,
            @NonNull LButton searchClose) {
        this.rootView = rootView;
        this.editText = editText;
        this.passwordContainer = passwordContainer;
        this.passwordText1 = passwordText1;
        this.passwordText2 = passwordText2;
        this.passwordText3 = passwordText3;
        this.passwordText4 = passwordText4;
        this.search = search;
        this.searchClose = searchClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build the root's layout parameters
        // from, so layout_ attributes on the root element are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false still lets that parent create the root's
        // layout parameters, while attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.dialog_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPasswordBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by resource name.
        int id;
        // A lookup that returns null breaks out of this labelled block, and id still holds that
        // lookup's id. The code after the block therefore names the first missing view in this
        // order. For example, if editText is found but password_container is not, id is
        // R.id.password_container when the block exits.
        missingId: {
            id = R.id.editText;
            EditText editText = rootView.findViewById(id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.password_container;
            ConstraintLayout passwordContainer = rootView.findViewById(id);
            if (passwordContainer == null) {
                break missingId;
            }

            id = R.id.password_text_1;
            LTextView passwordText1 = rootView.findViewById(id);
            if (passwordText1 == null) {
                break missingId;
            }

            id = R.id.password_text_2;
            LTextView passwordText2 = rootView.findViewById(id);
            if (passwordText2 == null) {
                break missingId;
            }

            id = R.id.password_text_3;
            LTextView passwordText3 = rootView.findViewById(id);
            if (passwordText3 == null) {
                break missingId;
            }

            id = R.id.password_text_4;
            LTextView passwordText4 = rootView.findViewById(id);
            if (passwordText4 == null) {
                break missingId;
            }

            id = R.id.search;
            LButton search = rootView.findViewById(id);
            if (search == null) {
                break missingId;
            }

            id = R.id.search_close;
            LButton searchClose = rootView.findViewById(id);
            if (searchClose == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a ConstraintLayout itself; any other
            // root type throws ClassCastException here even when every id was found.
            return new DialogPasswordBinding((ConstraintLayout) rootView, editText,
                    passwordContainer, passwordText1, passwordText2, passwordText3, passwordText4,
                    search, searchClose);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message,
        // and throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
