/*
 * Binds the layout_chat_title_view resource to eighteen typed fields under a ConstraintLayout
 * root. Seventeen of them are found by id, and one, titleView, is taken from the root itself.
 * inflate creates the tree and passes it to bind, which walks the ids in a fixed order, stops at
 * the first one that is absent, and otherwise builds the instance in one step through the private
 * constructor. The binding holds only final references captured at bind time, so views the layout
 * later replaces are not followed, and a new binding is needed after inflating again.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;

public final class LayoutChatTitleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three fields are ImageView and four are LImageView. The cast in bind follows these types, so a
   * layout that declares a different class under any of these ids fails with ClassCastException.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LImageView ivNotice;

  @NonNull
  public final ImageView ivRoomConnection;

  @NonNull
  public final LImageView ivSetting;

  @NonNull
  public final LImageView ivShare;

  @NonNull
  public final LinearLayout llRankMusicPetContainer;

  /**
   * llRoomId and llRoomPopularity are FrameLayout fields, so the layout must declare FrameLayout,
   * or a subclass of it, under those ids or bind fails on the cast.
   */
  @NonNull
  public final FrameLayout llRoomId;

  @NonNull
  public final FrameLayout llRoomPopularity;

  @NonNull
  public final FrameLayout onlineContainer;

  @NonNull
  public final LImageView roomLevelIcon;

  @NonNull
  public final TextView roomPopularity;

  @NonNull
  public final ImageView roomPopularityIcon;

  /**
   * titleView is the root itself, so it is always the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout titleView;

  @NonNull
  public final TextView tvComeIn;

  @NonNull
  public final TextView tvOnlineNumber;

  @NonNull
  public final TextView tvRoomId;

  @NonNull
  public final TextView tvRoomRank;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind; rootView is passed in twice, as the root and again
   * as titleView.
   */
  private LayoutChatTitleViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull LImageView ivNotice, @NonNull ImageView ivRoomConnection,
      @NonNull LImageView ivSetting, @NonNull LImageView ivShare,
      @NonNull LinearLayout llRankMusicPetContainer, @NonNull FrameLayout llRoomId,
      @NonNull FrameLayout llRoomPopularity, @NonNull FrameLayout onlineContainer,
      @NonNull LImageView roomLevelIcon, @NonNull TextView roomPopularity,
      @NonNull ImageView roomPopularityIcon, @NonNull ConstraintLayout titleView,
      @NonNull TextView tvComeIn, @NonNull TextView tvOnlineNumber, @NonNull TextView tvRoomId,
      @NonNull TextView tvRoomRank, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivNotice = ivNotice;
    this.ivRoomConnection = ivRoomConnection;
    this.ivSetting = ivSetting;
    this.ivShare = ivShare;
    this.llRankMusicPetContainer = llRankMusicPetContainer;
    this.llRoomId = llRoomId;
    this.llRoomPopularity = llRoomPopularity;
    this.onlineContainer = onlineContainer;
    this.roomLevelIcon = roomLevelIcon;
    this.roomPopularity = roomPopularity;
    this.roomPopularityIcon = roomPopularityIcon;
    this.titleView = titleView;
    this.tvComeIn = tvComeIn;
    this.tvOnlineNumber = tvOnlineNumber;
    this.tvRoomId = tvRoomId;
    this.tvRoomRank = tvRoomRank;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes stay unapplied until the caller adds the view
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the parent, when given, only shapes the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.layout_chat_title_view, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatTitleViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding that view's identifier;
    // only a full pass reaches the return.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      // findViewById searches the whole subtree including the root, and the LImageView cast throws
      // ClassCastException if the view found has another class.
      LImageView ivNotice = (LImageView) rootView.findViewById(id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.iv_room_connection;
      ImageView ivRoomConnection = (ImageView) rootView.findViewById(id);
      if (ivRoomConnection == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      LImageView ivSetting = (LImageView) rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_share;
      LImageView ivShare = (LImageView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_rank_music_pet_container;
      LinearLayout llRankMusicPetContainer = (LinearLayout) rootView.findViewById(id);
      if (llRankMusicPetContainer == null) {
        break missingId;
      }

      id = R.id.ll_room_id;
      FrameLayout llRoomId = (FrameLayout) rootView.findViewById(id);
      if (llRoomId == null) {
        break missingId;
      }

      id = R.id.ll_room_popularity;
      FrameLayout llRoomPopularity = (FrameLayout) rootView.findViewById(id);
      if (llRoomPopularity == null) {
        break missingId;
      }

      id = R.id.online_container;
      FrameLayout onlineContainer = (FrameLayout) rootView.findViewById(id);
      if (onlineContainer == null) {
        break missingId;
      }

      id = R.id.room_level_icon;
      LImageView roomLevelIcon = (LImageView) rootView.findViewById(id);
      if (roomLevelIcon == null) {
        break missingId;
      }

      id = R.id.room_popularity;
      TextView roomPopularity = (TextView) rootView.findViewById(id);
      if (roomPopularity == null) {
        break missingId;
      }

      id = R.id.room_popularity_icon;
      ImageView roomPopularityIcon = (ImageView) rootView.findViewById(id);
      if (roomPopularityIcon == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot reach the missing-view path. A root
      // that is not a ConstraintLayout fails here with ClassCastException before tv_come_in is
      // checked.
      ConstraintLayout titleView = (ConstraintLayout) rootView;

      id = R.id.tv_come_in;
      TextView tvComeIn = (TextView) rootView.findViewById(id);
      if (tvComeIn == null) {
        break missingId;
      }

      id = R.id.tv_online_number;
      TextView tvOnlineNumber = (TextView) rootView.findViewById(id);
      if (tvOnlineNumber == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      TextView tvRoomId = (TextView) rootView.findViewById(id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tv_room_rank;
      TextView tvRoomRank = (TextView) rootView.findViewById(id);
      if (tvRoomRank == null) {
        break missingId;
      }

      // tv_title also appears in other layouts, but the search is limited to this root, so it
      // resolves to this layout's own TextView.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, so adding or reordering a field
      // means changing both places together.
      return new LayoutChatTitleViewBinding((ConstraintLayout) rootView, ivBack, ivNotice,
          ivRoomConnection, ivSetting, ivShare, llRankMusicPetContainer, llRoomId,
          llRoomPopularity, onlineContainer, roomLevelIcon, roomPopularity, roomPopularityIcon,
          titleView, tvComeIn, tvOnlineNumber, tvRoomId, tvRoomRank, tvTitle);
    }
    // If, for example, the tv_room_rank lookup failed, id still holds that identifier and the
    // message ends in id/tv_room_rank.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
