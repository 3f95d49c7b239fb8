/*
 * Binds the voice blacklist dialog layout: a LinearLayout root with a checkbox, cancel and confirm
 * buttons, two CircleImageViews, and a user-info block of containers and text views. The inflate
 * overloads inflate the layout and pass its root to bind. bind resolves ten children by id in a
 * fixed order and only then builds the binding. The first child not found stops the lookups and is
 * named in a NullPointerException, so a returned binding holds no null view.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutDialogVoiceBlackListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field is final and set only by the private constructor, which bind calls after its
   * checks, so each one refers to a view found inside this root.
   */
  @NonNull
  public final CheckBox addBlack;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final CircleImageView ivUserSex;

  @NonNull
  public final RelativeLayout rlUserDetailContainer;

  @NonNull
  public final CircleImageView userHeadView;

  @NonNull
  public final LinearLayout userInfoContainer;

  @NonNull
  public final TextView userLocation;

  @NonNull
  public final TextView voiceUserName;

  @NonNull
  public final TextView voiceUserPopularity;

  private LayoutDialogVoiceBlackListBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox addBlack, @NonNull Button btnCancel, @NonNull Button btnSure,
      @NonNull CircleImageView ivUserSex, @NonNull RelativeLayout rlUserDetailContainer,
      @NonNull CircleImageView userHeadView, @NonNull LinearLayout userInfoContainer,
      @NonNull TextView userLocation, @NonNull TextView voiceUserName,
      @NonNull TextView voiceUserPopularity) {
    this.rootView = rootView;
    this.addBlack = addBlack;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.ivUserSex = ivUserSex;
    this.rlUserDetailContainer = rlUserDetailContainer;
    this.userHeadView = userHeadView;
    this.userInfoContainer = userInfoContainer;
    this.userLocation = userLocation;
    this.voiceUserName = voiceUserName;
    this.voiceUserPopularity = voiceUserPopularity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogVoiceBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogVoiceBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout's own root, with parent used only for layout
    // params; the manual addView then attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_voice_black_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogVoiceBlackListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Lookups run in the listed order; with add_black present but btn_cancel and btn_sure both
    // missing, the block breaks at btn_cancel and only that id is reported.
    missingId: {
      id = R.id.add_black;
      CheckBox addBlack = rootView.findViewById(id);
      if (addBlack == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.iv_user_sex;
      CircleImageView ivUserSex = rootView.findViewById(id);
      if (ivUserSex == null) {
        break missingId;
      }

      id = R.id.rl_user_detail_container;
      RelativeLayout rlUserDetailContainer = rootView.findViewById(id);
      if (rlUserDetailContainer == null) {
        break missingId;
      }

      id = R.id.user_head_view;
      CircleImageView userHeadView = rootView.findViewById(id);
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

      // The LinearLayout cast comes after all ten lookups, so a wrong root type surfaces as
      // ClassCastException only when every child exists.
      return new LayoutDialogVoiceBlackListBinding((LinearLayout) rootView, addBlack, btnCancel,
          btnSure, ivUserSex, rlUserDetailContainer, userHeadView, userInfoContainer, userLocation,
          voiceUserName, voiceUserPopularity);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
