/*
 * Binds the room input layout. inflate builds the tree from
 * R.layout.layout_activity_room_input_common, and bind looks up seven views by id in field order
 * before wrapping them with the ConstraintLayout root. Every field is final and non-null once an
 * instance exists. An absent id ends binding with a NullPointerException that names it.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutActivityRoomInputCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final FrameLayout flTitleLayout;

  @NonNull
  public final LinearLayout llContentLayout;

  @NonNull
  public final TextView tvInputTip;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  private LayoutActivityRoomInputCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull EditText etInput, @NonNull FrameLayout flTitleLayout,
      @NonNull LinearLayout llContentLayout, @NonNull TextView tvInputTip,
      @NonNull TextView tvSave, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.etInput = etInput;
    this.flTitleLayout = flTitleLayout;
    this.llContentLayout = llContentLayout;
    this.tvInputTip = tvInputTip;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the root without a parent, so it has no layout params derived from a container and the
   * caller must attach it.
   */
  @NonNull
  public static LayoutActivityRoomInputCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityRoomInputCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets its layout params. Attaching is left to the addView
    // below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_activity_room_input_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityRoomInputCommonBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id kept for the error message.
    int id;
    // Example: with back and et_input present but fl_title_layout absent, id keeps
    // R.id.fl_title_layout when the block is left, and the four later ids are skipped.
    missingId: {
      id = R.id.back;
      // These fields use the platform widget classes. A view under this id of another class throws
      // ClassCastException instead of taking the missing-id path.
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_title_layout;
      FrameLayout flTitleLayout = rootView.findViewById(id);
      if (flTitleLayout == null) {
        break missingId;
      }

      id = R.id.ll_content_layout;
      LinearLayout llContentLayout = rootView.findViewById(id);
      if (llContentLayout == null) {
        break missingId;
      }

      id = R.id.tv_input_tip;
      TextView tvInputTip = rootView.findViewById(id);
      if (tvInputTip == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. Any other root type throws ClassCastException here,
      // after all seven lookups have passed.
      return new LayoutActivityRoomInputCommonBinding((ConstraintLayout) rootView, back, etInput,
          flTitleLayout, llContentLayout, tvInputTip, tvSave, tvTitle);
    }
    // The id held at the break is resolved to its resource name for the message. Only that first
    // absent id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
