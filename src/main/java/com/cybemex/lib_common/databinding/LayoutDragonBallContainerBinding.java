/*
 * Binds the dragon ball container layout, whose root is a ConstraintLayout, to typed fields for
 * three ImageViews and two Guidelines. inflate creates the view tree and defers to bind, which
 * looks up the five child ids in a fixed order, so an instance is built only when every one of
 * them is present under the root.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutDragonBallContainerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView leftBall;

    /**
     * line1 and line2 are Guideline views; bind still requires them, so they must exist in the
     * layout even though Guidelines only serve to position other children.
     */
    @NonNull
    public final Guideline line1;

    @NonNull
    public final Guideline line2;

    @NonNull
    public final ImageView rightBall;

    @NonNull
    public final ImageView topBall;

    /**
     * Only bind calls this, after every argument has passed its null check.
     */
    private LayoutDragonBallContainerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView leftBall, @NonNull Guideline line1, @NonNull Guideline line2,
            @NonNull ImageView rightBall, @NonNull ImageView topBall) {
        this.rootView = rootView;
        this.leftBall = leftBall;
        this.line1 = line1;
        this.line2 = line2;
        this.rightBall = rightBall;
        this.topBall = topBall;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDragonBallContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without LayoutParams drawn from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDragonBallContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout's root; when
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.layout_dragon_ball_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDragonBallContainerBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.left_ball;
            ImageView leftBall = (ImageView) rootView.findViewById(id);
            if (leftBall == null) {
                break missingId;
            }

            id = R.id.line1;
            Guideline line1 = (Guideline) rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            Guideline line2 = (Guideline) rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.right_ball;
            ImageView rightBall = (ImageView) rootView.findViewById(id);
            if (rightBall == null) {
                break missingId;
            }

            id = R.id.top_ball;
            ImageView topBall = (ImageView) rootView.findViewById(id);
            if (topBall == null) {
                break missingId;
            }

            // The cast requires the passed view to be a ConstraintLayout; otherwise
            // ClassCastException is thrown after all lookups succeed.
            return new LayoutDragonBallContainerBinding((ConstraintLayout) rootView, leftBall, line1,
                    line2, rightBall, topBall);
        }
        // id holds the id whose lookup returned null; for instance, a layout lacking line2 reports
        // line2 even if right_ball and top_ball are also missing, because lookup stops at the
        // first failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
