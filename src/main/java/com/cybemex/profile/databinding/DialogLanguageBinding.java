/*
 * Gives typed access to the views of the dialog_language layout. inflate builds the view tree from
 * that layout, attaches it to a parent only when asked, and hands the layout root to bind. bind
 * looks up each required child by id, in order of resource name, and keeps it in a public final
 * field beside the ConstraintLayout root that getRoot returns. A binding is built only after all
 * nine lookups succeed, so a caller holding one never sees a null field.
 */
package com.cybemex.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LRadioGroup;
import com.cybemex.profile.R;

/**
 * Instances come only from bind through the private constructor, so every field is filled from the
 * same root.
 */
public final class DialogLanguageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LButton close;

    @NonNull
    public final LButton confirm;

    @NonNull
    public final FrameLayout flHintLayout;

    /**
     * The five radio buttons are found by their own ids anywhere under the root; bind does not
     * check that they sit inside rgLanguage.
     */
    @NonNull
    public final AppCompatRadioButton rbLanguageEnglish;

    @NonNull
    public final AppCompatRadioButton rbLanguageIn;

    @NonNull
    public final AppCompatRadioButton rbLanguageMalay;

    @NonNull
    public final AppCompatRadioButton rbLanguageThailand;

    @NonNull
    public final AppCompatRadioButton rbLanguageVi;

    @NonNull
    public final LRadioGroup rgLanguage;

    private DialogLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull LButton close,
            @NonNull LButton confirm, @NonNull FrameLayout flHintLayout,
            @NonNull AppCompatRadioButton rbLanguageEnglish,
            @NonNull AppCompatRadioButton rbLanguageIn,
            @NonNull AppCompatRadioButton rbLanguageMalay,
            @NonNull AppCompatRadioButton rbLanguageThailand,
            @NonNull AppCompatRadioButton rbLanguageVi, @NonNull LRadioGroup rgLanguage) {
        this.rootView = rootView;
        this.close = close;
        this.confirm = confirm;
        this.flHintLayout = flHintLayout;
        this.rbLanguageEnglish = rbLanguageEnglish;
        this.rbLanguageIn = rbLanguageIn;
        this.rbLanguageMalay = rbLanguageMalay;
        this.rbLanguageThailand = rbLanguageThailand;
        this.rbLanguageVi = rbLanguageVi;
        this.rgLanguage = rgLanguage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from its XML attributes and stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root rather than the parent, while a
        // non-null parent still supplies layout params; attaching by hand afterwards keeps that
        // root as what bind receives.
        View root = inflater.inflate(R.layout.dialog_language, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, because nothing guards this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLanguageBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id so the error can name it.
        int id;
        // Lookups stop at the first failure: if close and confirm resolve but fl_hint_layout does
        // not, id still holds R.id.fl_hint_layout at the break and the six later ids are never
        // searched.
        missingId: {
            id = R.id.close;
            // findViewById checks rootView itself and then its descendants, and the generic call
            // casts any match to the declared type.
            LButton close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.confirm;
            LButton confirm = rootView.findViewById(id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.fl_hint_layout;
            FrameLayout flHintLayout = rootView.findViewById(id);
            if (flHintLayout == null) {
                break missingId;
            }

            id = R.id.rb_language_english;
            AppCompatRadioButton rbLanguageEnglish = rootView.findViewById(id);
            if (rbLanguageEnglish == null) {
                break missingId;
            }

            id = R.id.rb_language_in;
            AppCompatRadioButton rbLanguageIn = rootView.findViewById(id);
            if (rbLanguageIn == null) {
                break missingId;
            }

            id = R.id.rb_language_malay;
            AppCompatRadioButton rbLanguageMalay = rootView.findViewById(id);
            if (rbLanguageMalay == null) {
                break missingId;
            }

            id = R.id.rb_language_thailand;
            AppCompatRadioButton rbLanguageThailand = rootView.findViewById(id);
            if (rbLanguageThailand == null) {
                break missingId;
            }

            id = R.id.rb_language_vi;
            AppCompatRadioButton rbLanguageVi = rootView.findViewById(id);
            if (rbLanguageVi == null) {
                break missingId;
            }

            id = R.id.rg_language;
            LRadioGroup rgLanguage = rootView.findViewById(id);
            if (rgLanguage == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; binding any other root view
            // throws ClassCastException here.
            return new DialogLanguageBinding((ConstraintLayout) rootView, close, confirm,
                    flHintLayout, rbLanguageEnglish, rbLanguageIn, rbLanguageMalay,
                    rbLanguageThailand, rbLanguageVi, rgLanguage);
        }
        // getResourceName gives the id's package:type/entry name, so the message names the view
        // rather than printing an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
