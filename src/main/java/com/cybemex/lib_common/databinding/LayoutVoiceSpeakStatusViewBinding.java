/*
 * Gives typed access to the five child views of the voice speak status layout: one text view,
 * three image views and an LImageView. Both inflate methods hand the inflated root to bind, which
 * resolves the children in the order content, left, micBg, middle, right and constructs the
 * binding only when all five exist. The root must be a ConstraintLayout, and getRoot returns it.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;

public final class LayoutVoiceSpeakStatusViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView left;

  @NonNull
  public final LImageView micBg;

  @NonNull
  public final ImageView middle;

  @NonNull
  public final ImageView right;

  /**
   * Private so the only source of instances is bind, after each argument was checked for null.
   */
  private LayoutVoiceSpeakStatusViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull ImageView left, @NonNull LImageView micBg,
      @NonNull ImageView middle, @NonNull ImageView right) {
    this.rootView = rootView;
    this.content = content;
    this.left = left;
    this.micBg = micBg;
    this.middle = middle;
    this.right = right;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceSpeakStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceSpeakStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, which bind
    // relies on; parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.layout_voice_speak_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceSpeakStatusViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.micBg;
      LImageView micBg = rootView.findViewById(id);
      if (micBg == null) {
        break missingId;
      }

      id = R.id.middle;
      ImageView middle = rootView.findViewById(id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; left, middle and
      // right share the ImageView type, so swapping them against the constructor's order would
      // still compile.
      return new LayoutVoiceSpeakStatusViewBinding((ConstraintLayout) rootView, content, left,
          micBg, middle, right);
    }
    // With content present and left missing, id holds the left ID here, and micBg, middle and
    // right were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
