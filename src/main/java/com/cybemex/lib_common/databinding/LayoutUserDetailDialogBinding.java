/*
 * Holds typed references to every child view of the user detail dialog layout, so callers can
 * reach them without doing their own lookups. A caller either inflates the layout through one of
 * the inflate methods or hands an already inflated root to bind. Both paths end in bind, which
 * resolves each child by ID and passes all of them to the private constructor, so an instance only
 * exists once every view was found. The root must be a FrameLayout, and it doubles as the
 * touchOutside view. All fields are final and set once, so later changes to the view tree, such as
 * removing a child, are not reflected in them.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.ConstellationFrameAnimView;
import com.cybemex.lib_common.old.view.CornerShapeLayout;
import com.cybemex.lib_common.old.view.FlowLayout;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.UserAvatarView;

/**
 * Implements ViewBinding so generic code can treat it like any other binding through getRoot; the
 * public fields are the only other way to reach the views.
 */
public final class LayoutUserDetailDialogBinding implements ViewBinding {
  /**
   * The inflated layout's top view; getRoot hands this out, and bind stores the same object in
   * touchOutside.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ConstellationFrameAnimView dialogAnimBottom;

  @NonNull
  public final ConstellationFrameAnimView dialogAnimTop;

  @NonNull
  public final ImageView dialogBgTop;

  @NonNull
  public final CornerShapeLayout dialogBgTopContainer;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final FrameLayout dialogTopContainer;

  @NonNull
  public final ConstraintLayout gameInfo;

  @NonNull
  public final LImageView idUserDetailDialogArrow;

  @NonNull
  public final LImageView idUserDetailDialogBadge;

  @NonNull
  public final LTextView idUserDetailDialogFamilyName;

  @NonNull
  public final LTextView idUserDetailDialogFamilyTitle;

  @NonNull
  public final RelativeLayout idUserFamilyContainer;

  @NonNull
  public final LinearLayout idUserHeadContainer;

  @NonNull
  public final LImageView ivSpyRoomClose;

  @NonNull
  public final LTextView lose;

  @NonNull
  public final LTextView textView21;

  @NonNull
  public final LTextView textView22;

  @NonNull
  public final LTextView textView23;

  @NonNull
  public final LTextView textView24;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so touchOutside and getRoot()
   * return the same FrameLayout, and a listener set through either reference lands on that one
   * view.
   */
  @NonNull
  public final FrameLayout touchOutside;

  @NonNull
  public final FrameLayout userActive;

  @NonNull
  public final LImageView userActiveIv;

  @NonNull
  public final LTextView userActiveTv;

  @NonNull
  public final LButton userAddPage;

  @NonNull
  public final LTextView userAddress;

  @NonNull
  public final LImageView userArrow;

  @NonNull
  public final ConstraintLayout userDetailContainer;

  @NonNull
  public final LTextView userEscapeRate;

  @NonNull
  public final LButton userGiveGift;

  @NonNull
  public final UserAvatarView userHead;

  @NonNull
  public final LTextView userLevel;

  @NonNull
  public final LTextView userName;

  @NonNull
  public final LTextView userPopularity;

  @NonNull
  public final LTextView userReportBtn;

  @NonNull
  public final FlowLayout userRoles;

  @NonNull
  public final LTextView userUid;

  @NonNull
  public final ConstraintLayout userValueContainer;

  @NonNull
  public final LTextView userWinRate;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final LTextView wins;

  /**
   * Private so instances only come from bind, which checks every looked-up view for null before
   * calling it; the constructor only stores the references and does no lookups itself.
   */
  private LayoutUserDetailDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView bg,
      @NonNull ConstellationFrameAnimView dialogAnimBottom,
      @NonNull ConstellationFrameAnimView dialogAnimTop, @NonNull ImageView dialogBgTop,
      @NonNull CornerShapeLayout dialogBgTopContainer,
      @NonNull ConstraintLayout dialogContainer, @NonNull LinearLayout dialogContent,
      @NonNull FrameLayout dialogTopContainer, @NonNull ConstraintLayout gameInfo,
      @NonNull LImageView idUserDetailDialogArrow, @NonNull LImageView idUserDetailDialogBadge,
      @NonNull LTextView idUserDetailDialogFamilyName,
      @NonNull LTextView idUserDetailDialogFamilyTitle,
      @NonNull RelativeLayout idUserFamilyContainer, @NonNull LinearLayout idUserHeadContainer,
      @NonNull LImageView ivSpyRoomClose, @NonNull LTextView lose, @NonNull LTextView textView21,
      @NonNull LTextView textView22, @NonNull LTextView textView23, @NonNull LTextView textView24,
      @NonNull FrameLayout touchOutside, @NonNull FrameLayout userActive,
      @NonNull LImageView userActiveIv, @NonNull LTextView userActiveTv,
      @NonNull LButton userAddPage, @NonNull LTextView userAddress, @NonNull LImageView userArrow,
      @NonNull ConstraintLayout userDetailContainer, @NonNull LTextView userEscapeRate,
      @NonNull LButton userGiveGift, @NonNull UserAvatarView userHead,
      @NonNull LTextView userLevel, @NonNull LTextView userName, @NonNull LTextView userPopularity,
      @NonNull LTextView userReportBtn, @NonNull FlowLayout userRoles, @NonNull LTextView userUid,
      @NonNull ConstraintLayout userValueContainer, @NonNull LTextView userWinRate,
      @NonNull View view3, @NonNull LTextView wins) {
    this.rootView = rootView;
    this.bg = bg;
    this.dialogAnimBottom = dialogAnimBottom;
    this.dialogAnimTop = dialogAnimTop;
    this.dialogBgTop = dialogBgTop;
    this.dialogBgTopContainer = dialogBgTopContainer;
    this.dialogContainer = dialogContainer;
    this.dialogContent = dialogContent;
    this.dialogTopContainer = dialogTopContainer;
    this.gameInfo = gameInfo;
    this.idUserDetailDialogArrow = idUserDetailDialogArrow;
    this.idUserDetailDialogBadge = idUserDetailDialogBadge;
    this.idUserDetailDialogFamilyName = idUserDetailDialogFamilyName;
    this.idUserDetailDialogFamilyTitle = idUserDetailDialogFamilyTitle;
    this.idUserFamilyContainer = idUserFamilyContainer;
    this.idUserHeadContainer = idUserHeadContainer;
    this.ivSpyRoomClose = ivSpyRoomClose;
    this.lose = lose;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.touchOutside = touchOutside;
    this.userActive = userActive;
    this.userActiveIv = userActiveIv;
    this.userActiveTv = userActiveTv;
    this.userAddPage = userAddPage;
    this.userAddress = userAddress;
    this.userArrow = userArrow;
    this.userDetailContainer = userDetailContainer;
    this.userEscapeRate = userEscapeRate;
    this.userGiveGift = userGiveGift;
    this.userHead = userHead;
    this.userLevel = userLevel;
    this.userName = userName;
    this.userPopularity = userPopularity;
    this.userReportBtn = userReportBtn;
    this.userRoles = userRoles;
    this.userUid = userUid;
    this.userValueContainer = userValueContainer;
    this.userWinRate = userWinRate;
    this.view3 = view3;
    this.wins = wins;
  }

  /**
   * Returns the stored root; the return type is narrowed from View to FrameLayout so callers can
   * use FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the root's own layout_* attributes until
   * the view is added to a container that assigns new layout parameters.
   */
  @NonNull
  public static LayoutUserDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, parent.addView throws a NullPointerException after the layout has already been
   * inflated.
   */
  @NonNull
  public static LayoutUserDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters that suit
    // parent's type while still returning the inflated root; with attachToRoot true the inflater
    // would return parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.layout_user_detail_dialog, parent, false);
    if (attachToParent) {
      // Attaching by hand gives the same result as attachToRoot true: the view is appended as
      // parent's last child with the layout parameters built during inflation.
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a view is missing the exception comes after the
    // root was already added to parent, and it stays attached.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere and resolves all views in one pass; findViewById searches
   * the root and all its descendants, so an ID anywhere in the subtree satisfies a lookup, and if
   * an ID occurs twice the first match found is used.
   */
  @NonNull
  public static LayoutUserDetailDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // break missingId leaves the block with id still holding the lookup that failed; the only
    // normal exit is the return at the end of the block, so reaching the code after the block
    // always means a view was missing.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first in this order
      // is named; e.g. with bg present but dialog_anim_bottom and user_head both absent, bind
      // stops at dialog_anim_bottom and the message names that ID.
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.dialog_anim_bottom;
      ConstellationFrameAnimView dialogAnimBottom = rootView.findViewById(id);
      if (dialogAnimBottom == null) {
        break missingId;
      }

      id = R.id.dialog_anim_top;
      ConstellationFrameAnimView dialogAnimTop = rootView.findViewById(id);
      if (dialogAnimTop == null) {
        break missingId;
      }

      id = R.id.dialog_bg_top;
      ImageView dialogBgTop = rootView.findViewById(id);
      if (dialogBgTop == null) {
        break missingId;
      }

      id = R.id.dialog_bg_top_container;
      CornerShapeLayout dialogBgTopContainer = rootView.findViewById(id);
      if (dialogBgTopContainer == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = rootView.findViewById(id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      LinearLayout dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_top_container;
      FrameLayout dialogTopContainer = rootView.findViewById(id);
      if (dialogTopContainer == null) {
        break missingId;
      }

      id = R.id.game_info;
      ConstraintLayout gameInfo = rootView.findViewById(id);
      if (gameInfo == null) {
        break missingId;
      }

      id = R.id.id_user_detail_dialog_arrow;
      LImageView idUserDetailDialogArrow = rootView.findViewById(id);
      if (idUserDetailDialogArrow == null) {
        break missingId;
      }

      id = R.id.id_user_detail_dialog_badge;
      LImageView idUserDetailDialogBadge = rootView.findViewById(id);
      if (idUserDetailDialogBadge == null) {
        break missingId;
      }

      id = R.id.id_user_detail_dialog_family_name;
      LTextView idUserDetailDialogFamilyName = rootView.findViewById(id);
      if (idUserDetailDialogFamilyName == null) {
        break missingId;
      }

      id = R.id.id_user_detail_dialog_family_title;
      LTextView idUserDetailDialogFamilyTitle = rootView.findViewById(id);
      if (idUserDetailDialogFamilyTitle == null) {
        break missingId;
      }

      id = R.id.id_user_family_container;
      RelativeLayout idUserFamilyContainer = rootView.findViewById(id);
      if (idUserFamilyContainer == null) {
        break missingId;
      }

      id = R.id.id_user_head_container;
      LinearLayout idUserHeadContainer = rootView.findViewById(id);
      if (idUserHeadContainer == null) {
        break missingId;
      }

      id = R.id.iv_spy_room_close;
      LImageView ivSpyRoomClose = rootView.findViewById(id);
      if (ivSpyRoomClose == null) {
        break missingId;
      }

      id = R.id.lose;
      LTextView lose = rootView.findViewById(id);
      if (lose == null) {
        break missingId;
      }

      id = R.id.textView21;
      LTextView textView21 = rootView.findViewById(id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      LTextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      LTextView textView23 = rootView.findViewById(id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      LTextView textView24 = rootView.findViewById(id);
      if (textView24 == null) {
        break missingId;
      }

      // The root is cast rather than found, so this step can never break out; if the layout's root
      // is not a FrameLayout it throws ClassCastException instead. id still holds R.id.textView24
      // here, but nothing reads it before the next assignment.
      FrameLayout touchOutside = (FrameLayout) rootView;

      id = R.id.user_active;
      FrameLayout userActive = rootView.findViewById(id);
      if (userActive == null) {
        break missingId;
      }

      id = R.id.user_active_iv;
      LImageView userActiveIv = rootView.findViewById(id);
      if (userActiveIv == null) {
        break missingId;
      }

      id = R.id.user_active_tv;
      LTextView userActiveTv = rootView.findViewById(id);
      if (userActiveTv == null) {
        break missingId;
      }

      id = R.id.user_add_page;
      LButton userAddPage = rootView.findViewById(id);
      if (userAddPage == null) {
        break missingId;
      }

      id = R.id.user_address;
      LTextView userAddress = rootView.findViewById(id);
      if (userAddress == null) {
        break missingId;
      }

      id = R.id.user_arrow;
      LImageView userArrow = rootView.findViewById(id);
      if (userArrow == null) {
        break missingId;
      }

      id = R.id.user_detail_container;
      ConstraintLayout userDetailContainer = rootView.findViewById(id);
      if (userDetailContainer == null) {
        break missingId;
      }

      id = R.id.user_escape_rate;
      LTextView userEscapeRate = rootView.findViewById(id);
      if (userEscapeRate == null) {
        break missingId;
      }

      id = R.id.user_give_gift;
      LButton userGiveGift = rootView.findViewById(id);
      if (userGiveGift == null) {
        break missingId;
      }

      id = R.id.user_head;
      UserAvatarView userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_level;
      LTextView userLevel = rootView.findViewById(id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.user_name;
      LTextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_popularity;
      LTextView userPopularity = rootView.findViewById(id);
      if (userPopularity == null) {
        break missingId;
      }

      id = R.id.user_report_btn;
      LTextView userReportBtn = rootView.findViewById(id);
      if (userReportBtn == null) {
        break missingId;
      }

      id = R.id.user_roles;
      FlowLayout userRoles = rootView.findViewById(id);
      if (userRoles == null) {
        break missingId;
      }

      id = R.id.user_uid;
      LTextView userUid = rootView.findViewById(id);
      if (userUid == null) {
        break missingId;
      }

      id = R.id.user_value_container;
      ConstraintLayout userValueContainer = rootView.findViewById(id);
      if (userValueContainer == null) {
        break missingId;
      }

      id = R.id.user_win_rate;
      LTextView userWinRate = rootView.findViewById(id);
      if (userWinRate == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.wins;
      LTextView wins = rootView.findViewById(id);
      if (wins == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters exactly; many neighbours share
      // a type (textView21 through textView24 are all LTextView), so a swap would compile and bind
      // the wrong views. The same rootView is passed twice, once as the root and once through
      // touchOutside.
      return new LayoutUserDetailDialogBinding((FrameLayout) rootView, bg, dialogAnimBottom,
          dialogAnimTop, dialogBgTop, dialogBgTopContainer, dialogContainer, dialogContent,
          dialogTopContainer, gameInfo, idUserDetailDialogArrow, idUserDetailDialogBadge,
          idUserDetailDialogFamilyName, idUserDetailDialogFamilyTitle, idUserFamilyContainer,
          idUserHeadContainer, ivSpyRoomClose, lose, textView21, textView22, textView23,
          textView24, touchOutside, userActive, userActiveIv, userActiveTv, userAddPage,
          userAddress, userArrow, userDetailContainer, userEscapeRate, userGiveGift, userHead,
          userLevel, userName, userPopularity, userReportBtn, userRoles, userUid, userValueContainer,
          userWinRate, view3, wins);
    }
    // Resources.getResourceName turns the int ID into its full package:type/entry name, e.g. one
    // ending in id/user_head when that lookup failed, so the message identifies the view rather
    // than a bare number; it throws Resources.NotFoundException instead if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding; no
    // view is changed or detached on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
