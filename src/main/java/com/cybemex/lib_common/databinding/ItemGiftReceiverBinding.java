/*
 * Inflates the item_gift_receiver layout and binds an avatar view and two text views under a
 * ConstraintLayout root. The inflate overloads hand the inflated root to bind, which looks up
 * userAvatar, userName and userStatus in that order. bind builds the binding only when all three
 * are present. The fields are final, so a binding keeps pointing at the views of the one tree it
 * was built from.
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
import com.cybemex.lib_common.old.view.UserHeadView;

public final class ItemGiftReceiverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserHeadView userAvatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userStatus;

  private ItemGiftReceiverBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserHeadView userAvatar, @NonNull TextView userName, @NonNull TextView userStatus) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.userStatus = userStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true; a given parent only supplies the
    // root's LayoutParams, and the view is added below once inflation is done.
    View root = inflater.inflate(R.layout.item_gift_receiver, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws, so callers that attach must pass a
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftReceiverBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of lookups decides which id the error reports: if userName and userStatus are
      // both absent, only userName is named.
      id = R.id.userAvatar;
      UserHeadView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userStatus;
      TextView userStatus = rootView.findViewById(id);
      if (userStatus == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ItemGiftReceiverBinding((ConstraintLayout) rootView, userAvatar, userName,
          userStatus);
    }
    // The message carries the resource name of whichever id was held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
