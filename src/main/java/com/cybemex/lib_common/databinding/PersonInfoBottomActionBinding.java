/*
 * Binds the person info bottom action layout: four text views, a FrameLayout and a circular
 * CircleImageView, all under a LinearLayout root. Both inflate methods end in bind, which finds
 * the six children by ID in field order. It builds the binding only when all six are present;
 * otherwise it throws, naming the first missing ID.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PersonInfoBottomActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionAddFriend;

  /**
   * Looked up separately from actionAddFriend and actionAddFriendTip; bind does not check whether
   * those two sit inside this FrameLayout, only that each ID exists somewhere under the root.
   */
  @NonNull
  public final FrameLayout actionAddFriendLayout;

  @NonNull
  public final CircleImageView actionAddFriendTip;

  @NonNull
  public final TextView actionChat;

  @NonNull
  public final TextView fragmentChatPresentGift;

  @NonNull
  public final TextView idFollowTitle;

  private PersonInfoBottomActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionAddFriend, @NonNull FrameLayout actionAddFriendLayout,
      @NonNull CircleImageView actionAddFriendTip, @NonNull TextView actionChat,
      @NonNull TextView fragmentChatPresentGift, @NonNull TextView idFollowTitle) {
    this.rootView = rootView;
    this.actionAddFriend = actionAddFriend;
    this.actionAddFriendLayout = actionAddFriendLayout;
    this.actionAddFriendTip = actionAddFriendTip;
    this.actionChat = actionChat;
    this.fragmentChatPresentGift = fragmentChatPresentGift;
    this.idFollowTitle = idFollowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonInfoBottomActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root LinearLayout's own layout_* attributes are not applied until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonInfoBottomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind searches; when
    // parent is non-null it only decides the type of layout parameters.
    View root = inflater.inflate(R.layout.person_info_bottom_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonInfoBottomActionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.action_add_friend;
      TextView actionAddFriend = rootView.findViewById(id);
      if (actionAddFriend == null) {
        break missingId;
      }

      id = R.id.action_add_friend_layout;
      FrameLayout actionAddFriendLayout = rootView.findViewById(id);
      if (actionAddFriendLayout == null) {
        break missingId;
      }

      id = R.id.action_add_friend_tip;
      CircleImageView actionAddFriendTip = rootView.findViewById(id);
      if (actionAddFriendTip == null) {
        break missingId;
      }

      id = R.id.action_chat;
      TextView actionChat = rootView.findViewById(id);
      if (actionChat == null) {
        break missingId;
      }

      id = R.id.fragment_chat_present_gift;
      TextView fragmentChatPresentGift = rootView.findViewById(id);
      if (fragmentChatPresentGift == null) {
        break missingId;
      }

      id = R.id.id_follow_title;
      TextView idFollowTitle = rootView.findViewById(id);
      if (idFollowTitle == null) {
        break missingId;
      }

      // Four of the six views are TextView, so the compiler does not check their order against the
      // constructor's parameters; the cast needs a LinearLayout root or throws ClassCastException.
      return new PersonInfoBottomActionBinding((LinearLayout) rootView, actionAddFriend,
          actionAddFriendLayout, actionAddFriendTip, actionChat, fragmentChatPresentGift,
          idFollowTitle);
    }
    // Reached only by break; e.g. if action_chat is absent, id equals R.id.action_chat, and
    // fragment_chat_present_gift and id_follow_title were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
