/*
 * Binds the item_gift_reciever_seat layout to the same three views, with the same ids and types,
 * as ItemGiftReceiverBinding. Only the inflated layout differs. Callers inflate through either
 * overload, which passes the root to bind. bind finds the avatar, name and status views and wraps
 * them with the ConstraintLayout root. It fails with a NullPointerException naming the first id it
 * cannot find.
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

public final class ItemGiftRecieverSeatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserHeadView userAvatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userStatus;

  private ItemGiftRecieverSeatBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemGiftRecieverSeatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftRecieverSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own root view rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_gift_reciever_seat, parent, false);
    if (attachToParent) {
      // Attaching by hand here is what attachToParent asks for; a null parent at this point
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftRecieverSeatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findViewById searches the root and its descendants; the generic return type is cast to
      // UserHeadView, so a view of another class under this id fails with ClassCastException.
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

      // All three views exist at this point; the root must be a ConstraintLayout or the cast
      // throws.
      return new ItemGiftRecieverSeatBinding((ConstraintLayout) rootView, userAvatar, userName,
          userStatus);
    }
    // getResourceName turns the stored int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
