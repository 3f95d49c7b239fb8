/*
 * Builds a typed holder for the temporary conversation layout, keeping the root ConstraintLayout,
 * a close ImageView, a CornerShapeLayout container and four Guideline views. The inflate methods
 * inflate the layout and hand its root to bind, which finds each child by ID and throws on the
 * first one it cannot find. The fields are final and set once, so a binding stays tied to the one
 * view tree it was built from.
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
import com.cybemex.lib_common.old.view.CornerShapeLayout;

public final class ActivityTemporaryConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CornerShapeLayout fragmentContainer;

  /**
   * The four guidelines are looked up and required like any other view, so removing one from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineDown;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineUp;

  /**
   * Only bind calls this, after every reference has been found and checked.
   */
  private ActivityTemporaryConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull CornerShapeLayout fragmentContainer,
      @NonNull Guideline guidelineDown, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineUp) {
    this.rootView = rootView;
    this.close = close;
    this.fragmentContainer = fragmentContainer;
    this.guidelineDown = guidelineDown;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineUp = guidelineUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemporaryConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root keeps only the layout params written
    // in its own XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemporaryConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used here for layout params; it must be non-null if attachToParent is
    // true, since it is then added to directly.
    View root = inflater.inflate(R.layout.activity_temporary_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemporaryConversationBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break leaves the ID of the first absent view in the
    // order close, fragment_container, then the four guidelines.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      CornerShapeLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.guideline_down;
      Guideline guidelineDown = rootView.findViewById(id);
      if (guidelineDown == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_up;
      Guideline guidelineUp = rootView.findViewById(id);
      if (guidelineUp == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityTemporaryConversationBinding((ConstraintLayout) rootView, close,
          fragmentContainer, guidelineDown, guidelineLeft, guidelineRight, guidelineUp);
    }
    // The resource name, not the raw integer, goes into the message so the failing view can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
