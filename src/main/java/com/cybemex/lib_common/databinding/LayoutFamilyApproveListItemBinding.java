/*
 * Binds the layout_family_approve_list_item layout: a ConstraintLayout row with an avatar, a
 * VipNameView name, an applicant name, reason and status texts, approve and ignore buttons, and a
 * nested ConstraintLayout, opt_layout. The inflate methods build the row and pass it to bind. bind
 * finds all eight children by id and refuses to build a binding if any is absent.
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
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.UserAvatarView;

public final class LayoutFamilyApproveListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout like the root but a separate view found by opt_layout; getRoot returns the
   * outer one.
   */
  @NonNull
  public final ConstraintLayout optLayout;

  @NonNull
  public final LButton tvApprove;

  @NonNull
  public final TextView tvApproveReason;

  @NonNull
  public final TextView tvApproveStatus;

  @NonNull
  public final TextView tvApproveUserName;

  @NonNull
  public final LButton tvIgnore;

  @NonNull
  public final UserAvatarView userHead;

  @NonNull
  public final VipNameView userName;

  private LayoutFamilyApproveListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout optLayout, @NonNull LButton tvApprove,
      @NonNull TextView tvApproveReason, @NonNull TextView tvApproveStatus,
      @NonNull TextView tvApproveUserName, @NonNull LButton tvIgnore,
      @NonNull UserAvatarView userHead, @NonNull VipNameView userName) {
    this.rootView = rootView;
    this.optLayout = optLayout;
    this.tvApprove = tvApprove;
    this.tvApproveReason = tvApproveReason;
    this.tvApproveStatus = tvApproveStatus;
    this.tvApproveUserName = tvApproveUserName;
    this.tvIgnore = tvIgnore;
    this.userHead = userHead;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached row without parent layout params.
   */
  @NonNull
  public static LayoutFamilyApproveListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the row, because it would then return parent and bind would search
   * the wrong view. The row is added afterwards when attachToParent is true, so parent must then
   * be non-null.
   */
  @NonNull
  public static LayoutFamilyApproveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_family_approve_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches opt_layout first and user_name last, so with both tv_ignore and user_head missing,
   * the message names tv_ignore. findViewById looks through the whole subtree below the root, so a
   * child nested inside another child is still found. A view of the wrong class under an id throws
   * ClassCastException at assignment.
   */
  @NonNull
  public static LayoutFamilyApproveListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.opt_layout;
      ConstraintLayout optLayout = rootView.findViewById(id);
      if (optLayout == null) {
        break missingId;
      }

      id = R.id.tv_approve;
      LButton tvApprove = rootView.findViewById(id);
      if (tvApprove == null) {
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

      id = R.id.tv_approve_user_name;
      TextView tvApproveUserName = rootView.findViewById(id);
      if (tvApproveUserName == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      LButton tvIgnore = rootView.findViewById(id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.user_head;
      UserAvatarView userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_name;
      VipNameView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      return new LayoutFamilyApproveListItemBinding((ConstraintLayout) rootView, optLayout,
          tvApprove, tvApproveReason, tvApproveStatus, tvApproveUserName, tvIgnore, userHead,
          userName);
    }
    // Resolves the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
