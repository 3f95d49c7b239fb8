/*
 * Binds the item_face_chat_online_user layout, a LinearLayout root with eight required children
 * including a CircleImageView and a VipNameView, to typed final fields. inflate builds the tree
 * and hands its root to bind; bind finds each child by id in declaration order and throws a
 * NullPointerException naming the first id it cannot find, so a binding is only returned with all
 * eight views present.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.VipNameView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemFaceChatOnlineUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnKickOut;

  @NonNull
  public final CircleImageView ivOnlineUser;

  @NonNull
  public final TextView tvFriendTag;

  @NonNull
  public final TextView tvOnlineMotto;

  @NonNull
  public final VipNameView tvOnlineName;

  @NonNull
  public final TextView tvOnlineTag;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvSeat;

  /**
   * Private so that only bind, after all eight lookups pass, creates a binding.
   */
  private ItemFaceChatOnlineUserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnKickOut, @NonNull CircleImageView ivOnlineUser,
      @NonNull TextView tvFriendTag, @NonNull TextView tvOnlineMotto,
      @NonNull VipNameView tvOnlineName, @NonNull TextView tvOnlineTag,
      @NonNull TextView tvPosition, @NonNull TextView tvSeat) {
    this.rootView = rootView;
    this.btnKickOut = btnKickOut;
    this.ivOnlineUser = ivOnlineUser;
    this.tvFriendTag = tvFriendTag;
    this.tvOnlineMotto = tvOnlineMotto;
    this.tvOnlineName = tvOnlineName;
    this.tvOnlineTag = tvOnlineTag;
    this.tvPosition = tvPosition;
    this.tvSeat = tvSeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaceChatOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the returned root is detached and the caller is responsible for
    // adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceChatOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and done below, keeping the inflated root as what bind receives; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_face_chat_online_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceChatOnlineUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run btn_kick_out, iv_online_user, tv_friend_tag, tv_online_motto, tv_online_name,
    // tv_online_tag, tv_position, tv_seat; with two views absent only the earlier is reported.
    missingId: {
      id = R.id.btn_kick_out;
      ImageView btnKickOut = rootView.findViewById(id);
      if (btnKickOut == null) {
        break missingId;
      }

      id = R.id.iv_online_user;
      CircleImageView ivOnlineUser = rootView.findViewById(id);
      if (ivOnlineUser == null) {
        break missingId;
      }

      id = R.id.tv_friend_tag;
      TextView tvFriendTag = rootView.findViewById(id);
      if (tvFriendTag == null) {
        break missingId;
      }

      id = R.id.tv_online_motto;
      TextView tvOnlineMotto = rootView.findViewById(id);
      if (tvOnlineMotto == null) {
        break missingId;
      }

      id = R.id.tv_online_name;
      // The assignment to VipNameView compiles through findViewById's generic return type, so a
      // view with this id of another class would fail with ClassCastException here.
      VipNameView tvOnlineName = rootView.findViewById(id);
      if (tvOnlineName == null) {
        break missingId;
      }

      id = R.id.tv_online_tag;
      TextView tvOnlineTag = rootView.findViewById(id);
      if (tvOnlineTag == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_seat;
      TextView tvSeat = rootView.findViewById(id);
      if (tvSeat == null) {
        break missingId;
      }

      return new ItemFaceChatOnlineUserBinding((LinearLayout) rootView, btnKickOut, ivOnlineUser,
          tvFriendTag, tvOnlineMotto, tvOnlineName, tvOnlineTag, tvPosition, tvSeat);
    }
    // For example, if only tv_seat is missing, the seven earlier checks pass, id stays
    // R.id.tv_seat, and the message ends with its package:id/tv_seat resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
