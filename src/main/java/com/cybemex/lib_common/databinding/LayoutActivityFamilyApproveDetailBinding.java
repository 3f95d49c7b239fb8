/*
 * Gives typed access to the views of the layout_activity_family_approve_detail screen. These are a
 * back image, a title, an avatar and user name, the family name, approval status and reason texts,
 * approve-all and ignore-all texts, a guideline, and two plain View fields. inflate produces the
 * root and passes it to bind. bind casts the root to get container, then resolves the twelve other
 * children in declaration order. It throws a NullPointerException naming the first id it cannot
 * find, and reaches the constructor only after every lookup succeeds.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.UserAvatarView;

public final class LayoutActivityFamilyApproveDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView and getRoot(). bind takes it from the root without an id
   * lookup, so it can never be the view reported as missing.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView idFamilyApproveAll;

  @NonNull
  public final TextView idFamilyIgnoreAll;

  @NonNull
  public final LImageView ivBack;

  /**
   * A Guideline only positions other views in the ConstraintLayout and draws nothing. bind still
   * requires it to be present, just like the visible views.
   */
  @NonNull
  public final Guideline lineHorizontal01;

  @NonNull
  public final TextView tvApproveReason;

  @NonNull
  public final TextView tvApproveStatus;

  @NonNull
  public final TextView tvFamilyName;

  @NonNull
  public final LTextView tvTitle;

  @NonNull
  public final UserAvatarView userHead;

  @NonNull
  public final LTextView userName;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  /**
   * The arguments must arrive in the order bind passes them. Several parameters share a type (two
   * ConstraintLayout, five TextView, two LTextView, two View), so swapping two of them would still
   * compile but bind the wrong views.
   */
  private LayoutActivityFamilyApproveDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView idFamilyApproveAll,
      @NonNull TextView idFamilyIgnoreAll, @NonNull LImageView ivBack,
      @NonNull Guideline lineHorizontal01, @NonNull TextView tvApproveReason,
      @NonNull TextView tvApproveStatus, @NonNull TextView tvFamilyName, @NonNull LTextView tvTitle,
      @NonNull UserAvatarView userHead, @NonNull LTextView userName, @NonNull View viewBottom,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.container = container;
    this.idFamilyApproveAll = idFamilyApproveAll;
    this.idFamilyIgnoreAll = idFamilyIgnoreAll;
    this.ivBack = ivBack;
    this.lineHorizontal01 = lineHorizontal01;
    this.tvApproveReason = tvApproveReason;
    this.tvApproveStatus = tvApproveStatus;
    this.tvFamilyName = tvFamilyName;
    this.tvTitle = tvTitle;
    this.userHead = userHead;
    this.userName = userName;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityFamilyApproveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityFamilyApproveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. The parent, when given, only supplies layout
    // params matching its type.
    View root = inflater.inflate(R.layout.layout_activity_family_approve_detail, parent, false);
    // When attachToParent is true, a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityFamilyApproveDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      // This cast comes before any lookup. If the root is not a ConstraintLayout, bind fails with
      // ClassCastException before it can build any missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.id_family_approve_all;
      TextView idFamilyApproveAll = rootView.findViewById(id);
      if (idFamilyApproveAll == null) {
        break missingId;
      }

      id = R.id.id_family_ignore_all;
      TextView idFamilyIgnoreAll = rootView.findViewById(id);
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

      id = R.id.tv_approve_reason;
      TextView tvApproveReason = rootView.findViewById(id);
      if (tvApproveReason == null) {
        break missingId;
      }

      id = R.id.tv_approve_status;
      TextView tvApproveStatus = rootView.findViewById(id);
      if (tvApproveStatus == null) {
        break missingId;
      }

      id = R.id.tv_family_name;
      TextView tvFamilyName = rootView.findViewById(id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user_head;
      UserAvatarView userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_name;
      LTextView userName = rootView.findViewById(id);
      if (userName == null) {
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

      // rootView is cast again and passed twice, as the private root and as the public container,
      // so both fields refer to one view.
      return new LayoutActivityFamilyApproveDetailBinding((ConstraintLayout) rootView, container,
          idFamilyApproveAll, idFamilyIgnoreAll, ivBack, lineHorizontal01, tvApproveReason,
          tvApproveStatus, tvFamilyName, tvTitle, userHead, userName, viewBottom, viewTop);
    }
    // Example: if only user_head is absent, the lookups from id_family_approve_all through
    // tv_title succeed. id is left at R.id.user_head, and the message ends in id/user_head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
