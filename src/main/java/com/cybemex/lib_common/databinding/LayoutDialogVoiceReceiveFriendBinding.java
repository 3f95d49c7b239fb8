/*
 * Binds the voice receive-friend dialog layout: a FrameLayout root with ImageTextButton cancel and
 * confirm, a checkbox, a close ImageButton, a button container, a UserHeadView and a user-info
 * block with three text views. The inflate overloads inflate the layout and pass the root to bind,
 * which resolves eleven children by id in a fixed order. Construction happens only after every
 * lookup succeeds. The first id not found ends the block and is reported through a
 * NullPointerException carrying its resource name.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_common.view.ImageTextButton;

public final class LayoutDialogVoiceReceiveFriendBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot(), typed FrameLayout to match the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageTextButton btnCancel;

  @NonNull
  public final ImageTextButton btnSure;

  @NonNull
  public final CheckBox closeFriendRequest;

  @NonNull
  public final ImageButton ibtnClose;

  @NonNull
  public final LinearLayout llButtonContainer;

  @NonNull
  public final RelativeLayout rlUserDetailContainer;

  @NonNull
  public final UserHeadView userHeadView;

  @NonNull
  public final LinearLayout userInfoContainer;

  @NonNull
  public final TextView userLocation;

  @NonNull
  public final TextView voiceUserName;

  @NonNull
  public final TextView voiceUserPopularity;

  /**
   * Stores each view as given and does no checks of its own, relying on bind having rejected nulls
   * before calling it.
   */
  private LayoutDialogVoiceReceiveFriendBinding(@NonNull FrameLayout rootView,
      @NonNull ImageTextButton btnCancel, @NonNull ImageTextButton btnSure,
      @NonNull CheckBox closeFriendRequest, @NonNull ImageButton ibtnClose,
      @NonNull LinearLayout llButtonContainer, @NonNull RelativeLayout rlUserDetailContainer,
      @NonNull UserHeadView userHeadView, @NonNull LinearLayout userInfoContainer,
      @NonNull TextView userLocation, @NonNull TextView voiceUserName,
      @NonNull TextView voiceUserPopularity) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.closeFriendRequest = closeFriendRequest;
    this.ibtnClose = ibtnClose;
    this.llButtonContainer = llButtonContainer;
    this.rlUserDetailContainer = rlUserDetailContainer;
    this.userHeadView = userHeadView;
    this.userInfoContainer = userInfoContainer;
    this.userLocation = userLocation;
    this.voiceUserName = voiceUserName;
    this.voiceUserPopularity = voiceUserPopularity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogVoiceReceiveFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogVoiceReceiveFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the one-argument overload parent is null, so the root gets no parent layout params and
    // is not attached; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_dialog_voice_receive_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogVoiceReceiveFriendBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // findViewById searches only this rootView and its descendants, so ids shared with other
    // layouts, such as btn_cancel or user_head_view, match only views inside this dialog.
    missingId: {
      id = R.id.btn_cancel;
      ImageTextButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      ImageTextButton btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.close_friend_request;
      CheckBox closeFriendRequest = rootView.findViewById(id);
      if (closeFriendRequest == null) {
        break missingId;
      }

      id = R.id.ibtn_close;
      ImageButton ibtnClose = rootView.findViewById(id);
      if (ibtnClose == null) {
        break missingId;
      }

      id = R.id.ll_button_container;
      LinearLayout llButtonContainer = rootView.findViewById(id);
      if (llButtonContainer == null) {
        break missingId;
      }

      id = R.id.rl_user_detail_container;
      RelativeLayout rlUserDetailContainer = rootView.findViewById(id);
      if (rlUserDetailContainer == null) {
        break missingId;
      }

      // The view found under user_head_view must be a UserHeadView, because the assignment casts
      // the generic result and throws ClassCastException for any other type.
      id = R.id.user_head_view;
      UserHeadView userHeadView = rootView.findViewById(id);
      if (userHeadView == null) {
        break missingId;
      }

      id = R.id.user_info_container;
      LinearLayout userInfoContainer = rootView.findViewById(id);
      if (userInfoContainer == null) {
        break missingId;
      }

      id = R.id.user_location;
      TextView userLocation = rootView.findViewById(id);
      if (userLocation == null) {
        break missingId;
      }

      id = R.id.voice_user_name;
      TextView voiceUserName = rootView.findViewById(id);
      if (voiceUserName == null) {
        break missingId;
      }

      id = R.id.voice_user_popularity;
      TextView voiceUserPopularity = rootView.findViewById(id);
      if (voiceUserPopularity == null) {
        break missingId;
      }

      // Reached only when all eleven views exist; the FrameLayout cast then requires the layout
      // root to be a FrameLayout.
      return new LayoutDialogVoiceReceiveFriendBinding((FrameLayout) rootView, btnCancel, btnSure,
          closeFriendRequest, ibtnClose, llButtonContainer, rlUserDetailContainer, userHeadView,
          userInfoContainer, userLocation, voiceUserName, voiceUserPopularity);
    }
    // Only the first failure is reported, and later ids are never looked up, so adding one missing
    // view can expose the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
