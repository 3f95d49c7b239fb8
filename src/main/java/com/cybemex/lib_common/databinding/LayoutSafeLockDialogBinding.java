/*
 * Builds the safe-lock dialog layout into typed fields: three TextViews, a CheckBox and a
 * LinearLayout, all under a LinearLayout root. Both inflate overloads end in bind, which looks up
 * the five ids and only then calls the private constructor. Callers read the views from the public
 * fields and place getRoot themselves. A binding exists only when all five views were found;
 * otherwise bind throws a NullPointerException that names the first absent id.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutSafeLockDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView safeLockCancel;

  @NonNull
  public final CheckBox safeLockCheck;

  @NonNull
  public final LinearLayout safeLockCheckLayout;

  @NonNull
  public final TextView safeLockSure;

  @NonNull
  public final TextView safeLockTitle;

  private LayoutSafeLockDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView safeLockCancel, @NonNull CheckBox safeLockCheck,
      @NonNull LinearLayout safeLockCheckLayout, @NonNull TextView safeLockSure,
      @NonNull TextView safeLockTitle) {
    this.rootView = rootView;
    this.safeLockCancel = safeLockCancel;
    this.safeLockCheck = safeLockCheck;
    this.safeLockCheckLayout = safeLockCheckLayout;
    this.safeLockSure = safeLockSure;
    this.safeLockTitle = safeLockTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSafeLockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSafeLockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the new root; with attachToParent true the
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_safe_lock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSafeLockDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.safe_lock_cancel;
      TextView safeLockCancel = rootView.findViewById(id);
      if (safeLockCancel == null) {
        break missingId;
      }

      id = R.id.safe_lock_check;
      CheckBox safeLockCheck = rootView.findViewById(id);
      if (safeLockCheck == null) {
        break missingId;
      }

      id = R.id.safe_lock_check_layout;
      LinearLayout safeLockCheckLayout = rootView.findViewById(id);
      if (safeLockCheckLayout == null) {
        break missingId;
      }

      id = R.id.safe_lock_sure;
      TextView safeLockSure = rootView.findViewById(id);
      if (safeLockSure == null) {
        break missingId;
      }

      id = R.id.safe_lock_title;
      TextView safeLockTitle = rootView.findViewById(id);
      if (safeLockTitle == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass; a root that is not a LinearLayout ends
      // in ClassCastException rather than in the missing-view message.
      return new LayoutSafeLockDialogBinding((LinearLayout) rootView, safeLockCancel, safeLockCheck,
          safeLockCheckLayout, safeLockSure, safeLockTitle);
    }
    // id still holds the failed lookup's id, which getResourceName turns into a resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
