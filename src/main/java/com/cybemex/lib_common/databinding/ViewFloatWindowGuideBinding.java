/*
 * Binds the view_float_window_guide layout: a ConstraintLayout root with three AppCompatImageView
 * children, an AppCompatTextView and a plain View. The inflate overloads inflate detached, attach
 * to parent on request and delegate to bind. bind resolves the five children by id in a fixed
 * order and throws with the resource name of the first one it cannot find.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class ViewFloatWindowGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivGuideOk;

  @NonNull
  public final AppCompatImageView ivGuideTips;

  @NonNull
  public final AppCompatTextView tvClose;

  /**
   * Typed as plain View, so a child of any class with this id satisfies bind; the other children
   * must match their AppCompat types or the assignment from findViewById fails with
   * ClassCastException.
   */
  @NonNull
  public final View vBgDragClose;

  /**
   * The three image views share one type, so the positional order ivClose, ivGuideOk, ivGuideTips
   * must match the call in bind, or the fields are crossed with no compile error.
   */
  private ViewFloatWindowGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivGuideOk,
      @NonNull AppCompatImageView ivGuideTips, @NonNull AppCompatTextView tvClose,
      @NonNull View vBgDragClose) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivGuideOk = ivGuideOk;
    this.ivGuideTips = ivGuideTips;
    this.tvClose = tvClose;
    this.vBgDragClose = vBgDragClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatWindowGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatWindowGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_float_window_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatWindowGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked in the order iv_close, iv_guide_ok, iv_guide_tips, tv_close, v_bg_drag_close; with
      // both tv_close and iv_close absent, the message names iv_close.
      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_guide_ok;
      AppCompatImageView ivGuideOk = rootView.findViewById(id);
      if (ivGuideOk == null) {
        break missingId;
      }

      id = R.id.iv_guide_tips;
      AppCompatImageView ivGuideTips = rootView.findViewById(id);
      if (ivGuideTips == null) {
        break missingId;
      }

      id = R.id.tv_close;
      AppCompatTextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.v_bg_drag_close;
      View vBgDragClose = rootView.findViewById(id);
      if (vBgDragClose == null) {
        break missingId;
      }

      return new ViewFloatWindowGuideBinding((ConstraintLayout) rootView, ivClose, ivGuideOk,
          ivGuideTips, tvClose, vBgDragClose);
    }
    // id holds the failed lookup, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
