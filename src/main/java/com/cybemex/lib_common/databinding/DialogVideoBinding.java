/*
 * Holds typed, final references to the ConstraintLayout root of the dialog_video layout and four
 * views under it: a VideoView and three LTextViews. Both inflate overloads create the tree and
 * delegate to bind. bind resolves the four children by id and constructs the holder only when none
 * is missing. If a child is absent, it throws an exception naming the first absent id instead.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;

public final class DialogVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LTextView coursePauseText;

    @NonNull
    public final LTextView courseStartText;

    @NonNull
    public final VideoView courseVideo;

    @NonNull
    public final LTextView ltvJump;

    private DialogVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull LTextView coursePauseText, @NonNull LTextView courseStartText,
            @NonNull VideoView courseVideo, @NonNull LTextView ltvJump) {
        this.rootView = rootView;
        this.coursePauseText = coursePauseText;
        this.courseStartText = courseStartText;
        this.courseVideo = courseVideo;
        this.ltvJump = ltvJump;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflated root as the return value; parent only shapes its
        // layout parameters.
        View root = inflater.inflate(R.layout.dialog_video, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Order of lookups is course_pause_text, course_start_text, course_video, ltv_jump;
            // the first that returns null ends the block with id still set to it.
            id = R.id.course_pause_text;
            LTextView coursePauseText = rootView.findViewById(id);
            if (coursePauseText == null) {
                break missingId;
            }

            id = R.id.course_start_text;
            LTextView courseStartText = rootView.findViewById(id);
            if (courseStartText == null) {
                break missingId;
            }

            id = R.id.course_video;
            // findViewById infers its type from the assignment, so a view that has this id but is
            // not a VideoView throws ClassCastException here rather than taking the missing-id
            // path.
            VideoView courseVideo = rootView.findViewById(id);
            if (courseVideo == null) {
                break missingId;
            }

            id = R.id.ltv_jump;
            LTextView ltvJump = rootView.findViewById(id);
            if (ltvJump == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails at this cast.
            return new DialogVideoBinding((ConstraintLayout) rootView, coursePauseText,
                    courseStartText, courseVideo, ltvJump);
        }
        // The id left by the last lookup is turned into its resource name for the message;
        // getResourceName throws its own exception if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
