/*
 * Builds the seat-applying layout into typed fields: a ConstraintLayout root with a cancel
 * TextView, a CircleImageView icon and a position TextView. inflate creates the tree, and bind
 * checks the three ids in that order before calling the private constructor, so the fields are
 * never null once the object exists. A missing id ends bind with a NullPointerException that names
 * it.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutSeatApplyingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here cancel is a TextView, while the report dialog binding reads the same R.id.cancel as a
   * Button; each lookup only searches its own tree, so the two never clash.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final TextView position;

  private LayoutSeatApplyingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull CircleImageView icon, @NonNull TextView position) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.icon = icon;
    this.position = position;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeatApplyingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSeatApplyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind gets the new root; attaching happens only through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_seat_applying, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSeatApplyingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.icon;
      CircleImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutSeatApplyingBinding((ConstraintLayout) rootView, cancel, icon, position);
    }
    // Reached only by a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
