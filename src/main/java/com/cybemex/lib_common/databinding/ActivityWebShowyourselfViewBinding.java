/*
 * Builds a typed holder for a small layout with a LinearLayout root, a ConstraintLayout container,
 * an ImageView and a TextView. The inflate methods inflate the layout and pass its root to bind,
 * which checks the three children in turn and throws on the first missing one; otherwise it
 * returns a binding whose final fields point into that view tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class ActivityWebShowyourselfViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView text;

  /**
   * Private; bind supplies all four references after checking them.
   */
  private ActivityWebShowyourselfViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull ImageView imageview,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.imageview = imageview;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebShowyourselfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebShowyourselfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_web_showyourself_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebShowyourselfViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the break leaves the ID that could not be found, checked
    // in the order bottom_container, imageview, text.
    missingId: {
      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = rootView.findViewById(id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityWebShowyourselfViewBinding((LinearLayout) rootView, bottomContainer,
          imageview, text);
    }
    // Reports the resource name of the missing view instead of its integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
