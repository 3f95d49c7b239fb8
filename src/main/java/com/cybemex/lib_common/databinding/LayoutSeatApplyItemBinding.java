/*
 * Builds the seat-apply item layout into typed fields: a RelativeLayout root holding two buttons,
 * apply and refuse, two TextViews and a UserHeadView. inflate creates the tree and hands it to
 * bind, and bind can also wrap a tree that was already inflated. Either way the five ids are
 * checked in a fixed order before the private constructor runs, so no field is ever null. Any
 * missing id stops bind with a NullPointerException that names it.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.UserHeadView;

public final class LayoutSeatApplyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button apply;

  @NonNull
  public final TextView applyMessage;

  @NonNull
  public final Button refuse;

  @NonNull
  public final UserHeadView userHeadView;

  @NonNull
  public final TextView userName;

  private LayoutSeatApplyItemBinding(@NonNull RelativeLayout rootView, @NonNull Button apply,
      @NonNull TextView applyMessage, @NonNull Button refuse, @NonNull UserHeadView userHeadView,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.apply = apply;
    this.applyMessage = applyMessage;
    this.refuse = refuse;
    this.userHeadView = userHeadView;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeatApplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSeatApplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root layout params built by that parent
    // without adding it. With true, addView adds it after inflation, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_seat_apply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSeatApplyItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.apply;
      Button apply = rootView.findViewById(id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.apply_message;
      TextView applyMessage = rootView.findViewById(id);
      if (applyMessage == null) {
        break missingId;
      }

      id = R.id.refuse;
      Button refuse = rootView.findViewById(id);
      if (refuse == null) {
        break missingId;
      }

      id = R.id.user_head_view;
      UserHeadView userHeadView = rootView.findViewById(id);
      if (userHeadView == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five lookups succeed.
      return new LayoutSeatApplyItemBinding((RelativeLayout) rootView, apply, applyMessage, refuse,
          userHeadView, userName);
    }
    // id holds the id of the lookup that broke out; it is resolved to a resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
