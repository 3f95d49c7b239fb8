/*
 * Binds the blacklist item content layout. inflate builds the tree from
 * R.layout.layout_blacklist_item_content, and bind finds four views by id under a RelativeLayout
 * root, among them a UserHeadView, then stores them in final fields. The first absent id ends
 * binding with a NullPointerException that names it.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_tools.view.LTextView;

public final class LayoutBlacklistItemContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LTextView btnRemove;

  @NonNull
  public final UserHeadView userHead;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userTime;

  /**
   * Private, so bind is the only way to get an instance, and all four views have been found before
   * it runs.
   */
  private LayoutBlacklistItemContentBinding(@NonNull RelativeLayout rootView,
      @NonNull LTextView btnRemove, @NonNull UserHeadView userHead, @NonNull TextView userName,
      @NonNull TextView userTime) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.userHead = userHead;
    this.userName = userName;
    this.userTime = userTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBlacklistItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBlacklistItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true needs a non-null parent, since addView is then called on it.
    // Otherwise parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.layout_blacklist_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBlacklistItemContentBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id kept for the error message.
    int id;
    // Example: if user_head is absent, btn_remove is found, id holds R.id.user_head at the break,
    // and user_name and user_time are not looked up.
    missingId: {
      id = R.id.btn_remove;
      // btn_remove is typed as LTextView. A view under this id of another class throws
      // ClassCastException rather than taking the missing-id path.
      LTextView btnRemove = rootView.findViewById(id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.user_head;
      UserHeadView userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_time;
      TextView userTime = rootView.findViewById(id);
      if (userTime == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new LayoutBlacklistItemContentBinding((RelativeLayout) rootView, btnRemove, userHead,
          userName, userTime);
    }
    // Only the first absent id is named, resolved from its number to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
