/*
 * Binds the layout_chat_invite_online_friend resource, whose root is a LinearLayout, to five typed
 * fields: a nested LinearLayout, three buttons and a title. inflate builds the view tree and hands
 * it to bind, and bind resolves the fields in a fixed order or throws, so a returned binding never
 * has an unset field.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutChatInviteOnlineFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOnlineFriendContainer;

  /**
   * shareFb, shareLink and shareWx are all plain Button fields, so bind accepts any Button
   * subclass the layout declares under their ids.
   */
  @NonNull
  public final Button shareFb;

  @NonNull
  public final Button shareLink;

  @NonNull
  public final Button shareWx;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private LayoutChatInviteOnlineFriendBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOnlineFriendContainer, @NonNull Button shareFb,
      @NonNull Button shareLink, @NonNull Button shareWx, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llOnlineFriendContainer = llOnlineFriendContainer;
    this.shareFb = shareFb;
    this.shareLink = shareLink;
    this.shareWx = shareWx;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatInviteOnlineFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatInviteOnlineFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.layout_chat_invite_online_friend, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatInviteOnlineFriendBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // A failed lookup leaves the block with id still set to that view, which the error path then
    // names.
    missingId: {
      id = R.id.ll_online_friend_container;
      LinearLayout llOnlineFriendContainer = (LinearLayout) rootView.findViewById(id);
      if (llOnlineFriendContainer == null) {
        break missingId;
      }

      id = R.id.share_fb;
      Button shareFb = (Button) rootView.findViewById(id);
      if (shareFb == null) {
        break missingId;
      }

      id = R.id.share_link;
      Button shareLink = (Button) rootView.findViewById(id);
      if (shareLink == null) {
        break missingId;
      }

      id = R.id.share_wx;
      Button shareWx = (Button) rootView.findViewById(id);
      if (shareWx == null) {
        break missingId;
      }

      // tv_title is also declared in other layouts, but the search covers only this root, so it
      // resolves to this layout's own TextView.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all five lookups succeed.
      return new LayoutChatInviteOnlineFriendBinding((LinearLayout) rootView, llOnlineFriendContainer,
          shareFb, shareLink, shareWx, tvTitle);
    }
    // The message names the first missing view, for example one ending in id/share_link when that
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
