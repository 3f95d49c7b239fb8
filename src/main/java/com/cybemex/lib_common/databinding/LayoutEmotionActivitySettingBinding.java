/*
 * Binds the emotion settings screen layout, a LinearLayout root with a back ImageView, a mid_line
 * View, two TextViews text1 and text2 with matching text1_selected and text2_selected Views, and a
 * ViewPager. inflate builds the tree and hands it to bind, which looks up the seven ids in order
 * and fails on the first absent one. The fields are final, so a binding always points at the views
 * found when it was created.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.cybemex.lib_common.R;

public final class LayoutEmotionActivitySettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    /**
     * midLine, text1Selected and text2Selected are bound as plain View, so bind applies no cast
     * and accepts any view type with those ids.
     */
    @NonNull
    public final View midLine;

    @NonNull
    public final TextView text1;

    @NonNull
    public final View text1Selected;

    @NonNull
    public final TextView text2;

    @NonNull
    public final View text2Selected;

    /**
     * Typed as a ViewPager, unlike the ViewPager2 in the emoji popup bindings, so adapters and
     * listeners set on it must follow the ViewPager API.
     */
    @NonNull
    public final ViewPager viewpager;

    /**
     * Only bind constructs this, after every lookup returned a view.
     */
    private LayoutEmotionActivitySettingBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView back, @NonNull View midLine, @NonNull TextView text1,
            @NonNull View text1Selected, @NonNull TextView text2, @NonNull View text2Selected,
            @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.back = back;
        this.midLine = midLine;
        this.text1 = text1;
        this.text1Selected = text1Selected;
        this.text2 = text2;
        this.text2Selected = text2Selected;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmotionActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching, so the root carries no parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmotionActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root is returned; attaching by hand below needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_emotion_activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmotionActivitySettingBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = (ImageView) rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.mid_line;
            View midLine = rootView.findViewById(id);
            if (midLine == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = (TextView) rootView.findViewById(id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text1_selected;
            View text1Selected = rootView.findViewById(id);
            if (text1Selected == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = (TextView) rootView.findViewById(id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text2_selected;
            View text2Selected = rootView.findViewById(id);
            if (text2Selected == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = (ViewPager) rootView.findViewById(id);
            if (viewpager == null) {
                break missingId;
            }

            // Runs only once all seven views exist; the root must be a LinearLayout, or
            // ClassCastException is thrown.
            return new LayoutEmotionActivitySettingBinding((LinearLayout) rootView, back, midLine,
                    text1, text1Selected, text2, text2Selected, viewpager);
        }
        // id keeps the value from the failed lookup; for example, with back and mid_line present
        // but text1 missing, the message names text1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
