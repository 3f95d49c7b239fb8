/*
 * Gives typed access to the views of the layout_activity_family_approve_list screen. These are a
 * SwipeRefreshLayout, a FlexibleRecycleView list, a ConstraintLayout found as cl_bottom_layout,
 * approve-all and ignore-all texts, a back image, a title, a guideline and two plain View fields.
 * bind first looks up cl_bottom_layout, then takes container from the root itself, then resolves
 * the remaining children in order. The first null result leaves the labeled block, and the id
 * still held in id names that view in the thrown NullPointerException.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.view.FlexibleRecycleView;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class LayoutActivityFamilyApproveListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomLayout;

  /**
   * container is the root itself, the same object as rootView and getRoot(). It is never looked up
   * by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LTextView idFamilyApproveAll;

  @NonNull
  public final LTextView idFamilyIgnoreAll;

  @NonNull
  public final LImageView ivBack;

  @NonNull
  public final Guideline lineHorizontal01;

  /**
   * findViewById returns whatever type is assigned to it. If the view at recycler_view is not a
   * FlexibleRecycleView or a subclass, this assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FlexibleRecycleView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LTextView tvTitle;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  private LayoutActivityFamilyApproveListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomLayout, @NonNull ConstraintLayout container,
      @NonNull LTextView idFamilyApproveAll, @NonNull LTextView idFamilyIgnoreAll,
      @NonNull LImageView ivBack, @NonNull Guideline lineHorizontal01,
      @NonNull FlexibleRecycleView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LTextView tvTitle,
      @NonNull View viewBottom, @NonNull View viewTop) {
    this.rootView = rootView;
    this.clBottomLayout = clBottomLayout;
    this.container = container;
    this.idFamilyApproveAll = idFamilyApproveAll;
    this.idFamilyIgnoreAll = idFamilyIgnoreAll;
    this.ivBack = ivBack;
    this.lineHorizontal01 = lineHorizontal01;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityFamilyApproveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityFamilyApproveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. A non-null parent only supplies layout params
    // matching its type.
    View root = inflater.inflate(R.layout.layout_activity_family_approve_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityFamilyApproveListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      // cl_bottom_layout is checked before the root cast. If it is missing, it is reported as a
      // missing view even when the root has the wrong type.
      id = R.id.cl_bottom_layout;
      ConstraintLayout clBottomLayout = rootView.findViewById(id);
      if (clBottomLayout == null) {
        break missingId;
      }

      // Unlike in the detail binding, this cast comes after the first lookup. A root that is not a
      // ConstraintLayout fails here with ClassCastException only once cl_bottom_layout has been
      // found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.id_family_approve_all;
      LTextView idFamilyApproveAll = rootView.findViewById(id);
      if (idFamilyApproveAll == null) {
        break missingId;
      }

      id = R.id.id_family_ignore_all;
      LTextView idFamilyIgnoreAll = rootView.findViewById(id);
      if (idFamilyIgnoreAll == null) {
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

      id = R.id.recycler_view;
      FlexibleRecycleView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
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

      // The root is cast again and passed as both rootView and container, so the two fields always
      // refer to one object.
      return new LayoutActivityFamilyApproveListBinding((ConstraintLayout) rootView, clBottomLayout,
          container, idFamilyApproveAll, idFamilyIgnoreAll, ivBack, lineHorizontal01, recyclerView,
          swipeRefreshLayout, tvTitle, viewBottom, viewTop);
    }
    // Example: if swipe_refresh_layout is missing but every earlier view exists, id holds
    // R.id.swipe_refresh_layout. The thrown message then ends in id/swipe_refresh_layout, and the
    // later lookups for tv_title, view_bottom and view_top never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
