/*
 * Holds typed references to the views of the layout_component_base layout, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind. bind looks up each required child
 * by id in a fixed order. It either returns a fully populated instance or throws an exception
 * naming the first id it could not find. Every field is final and set once by the private
 * constructor, so an instance never changes which views it points to.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class LayoutComponentBaseBinding implements ViewBinding {
  /**
   * The inflated top-level view that getRoot returns; bind passes this same object into the public
   * root field too.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final LImageView ivBack;

  @NonNull
  public final Guideline lineHorizontal01;

  @NonNull
  public final Guideline lineVertical0053;

  @NonNull
  public final Guideline lineVertical0947;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LTextView tvAction;

  @NonNull
  public final LTextView tvTitle;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  private LayoutComponentBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull LImageView ivBack,
      @NonNull Guideline lineHorizontal01, @NonNull Guideline lineVertical0053,
      @NonNull Guideline lineVertical0947, @NonNull ConstraintLayout root,
      @NonNull LTextView tvAction, @NonNull LTextView tvTitle, @NonNull View viewBottom,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivBack = ivBack;
    this.lineHorizontal01 = lineHorizontal01;
    this.lineVertical0053 = lineVertical0053;
    this.lineVertical0947 = lineVertical0947;
    this.root = root;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned tree has no parent and gets no layout params
   * from one.
   */
  @NonNull
  public static LayoutComponentBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call throws
   * NullPointerException.
   */
  @NonNull
  public static LayoutComponentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root's layout params for that parent
    // without attaching it.
    View root = inflater.inflate(R.layout.layout_component_base, parent, false);
    // Attaching by hand keeps root as the inflated layout's own view. Passing true to the inflater
    // would make it return parent instead, and bind would then search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's top-level ConstraintLayout. The cast below throws
   * ClassCastException otherwise, but only after the five earlier lookups succeed.
   */
  @NonNull
  public static LayoutComponentBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.line_horizontal_01;
      Guideline lineHorizontal01 = rootView.findViewById(id);
      if (lineHorizontal01 == null) {
        break missingId;
      }

      id = R.id.line_vertical_0053;
      Guideline lineVertical0053 = rootView.findViewById(id);
      if (lineVertical0053 == null) {
        break missingId;
      }

      id = R.id.line_vertical_0947;
      Guideline lineVertical0947 = rootView.findViewById(id);
      if (lineVertical0947 == null) {
        break missingId;
      }

      // The root fills the root field directly, so it needs no lookup and can never take the
      // missing-id path.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_action;
      LTextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      return new LayoutComponentBaseBinding((ConstraintLayout) rootView, clContent, ivBack,
          lineHorizontal01, lineVertical0053, lineVertical0947, root, tvAction, tvTitle, viewBottom,
          viewTop);
    }
    // id still holds the last id tried. For example, if iv_back is absent, the break leaves
    // R.id.iv_back here, and the message ends with its full resource name, of the form
    // package:id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
