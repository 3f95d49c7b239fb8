/*
 * View binding for the login layout, holding typed references to its login entry containers,
 * Facebook button, guest, id and phone images, labels, nine guidelines, the LoginOtherView panel
 * and the CustomVideoView. Each inflate overload creates the view tree from
 * R.layout.activity_login and passes it to bind. bind resolves every id in a single pass and
 * either builds the binding or throws naming the first id not present. All fields are final and
 * set once by the private constructor, which only bind calls.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LConstraintLayout;
import com.cybemex.login.R;
import com.cybemex.login.view.CustomVideoView;
import com.cybemex.login.view.LoginOtherView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The login entries are typed as LConstraintLayout containers, not button classes; the layout
   * elements must match that type or bind fails with ClassCastException.
   */
  @NonNull
  public final LConstraintLayout btnFbLogin;

  @NonNull
  public final LConstraintLayout btnIdGoogle;

  @NonNull
  public final LConstraintLayout btnIdLogin;

  @NonNull
  public final FrameLayout flLoginRoot;

  @NonNull
  public final ImageView ivGuest;

  @NonNull
  public final ImageView ivId;

  @NonNull
  public final ImageView ivPhone;

  /**
   * Only Facebook has its own LButton; lbId is a plain TextView despite the shared prefix.
   */
  @NonNull
  public final LButton lbFacebook;

  @NonNull
  public final TextView lbId;

  /**
   * Guidelines are bound like any other view, so deleting one from the layout makes bind throw
   * even if no code reads the field.
   */
  @NonNull
  public final Guideline lineHorizontal0097;

  @NonNull
  public final Guideline lineHorizontal02;

  @NonNull
  public final Guideline lineHorizontal04;

  @NonNull
  public final Guideline lineHorizontal067;

  @NonNull
  public final Guideline lineHorizontal0733;

  @NonNull
  public final Guideline lineVertical006;

  @NonNull
  public final Guideline lineVertical012;

  @NonNull
  public final Guideline lineVertical088;

  @NonNull
  public final Guideline lineVertical094;

  /**
   * Custom view from this module's view package; the layout element must be of this type or a
   * subclass.
   */
  @NonNull
  public final LoginOtherView loginOtherView;

  @NonNull
  public final TextView textId;

  /**
   * The layout element with this id must be a CustomVideoView; a plain VideoView would fail the
   * assignment in bind.
   */
  @NonNull
  public final CustomVideoView videoView;

  /**
   * Private, so bind is the only way to obtain a binding, and every field it stores has already
   * been checked for null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LConstraintLayout btnFbLogin, @NonNull LConstraintLayout btnIdGoogle,
      @NonNull LConstraintLayout btnIdLogin, @NonNull FrameLayout flLoginRoot,
      @NonNull ImageView ivGuest, @NonNull ImageView ivId, @NonNull ImageView ivPhone,
      @NonNull LButton lbFacebook, @NonNull TextView lbId, @NonNull Guideline lineHorizontal0097,
      @NonNull Guideline lineHorizontal02, @NonNull Guideline lineHorizontal04,
      @NonNull Guideline lineHorizontal067, @NonNull Guideline lineHorizontal0733,
      @NonNull Guideline lineVertical006, @NonNull Guideline lineVertical012,
      @NonNull Guideline lineVertical088, @NonNull Guideline lineVertical094,
      @NonNull LoginOtherView loginOtherView, @NonNull TextView textId,
      @NonNull CustomVideoView videoView) {
    this.rootView = rootView;
    this.btnFbLogin = btnFbLogin;
    this.btnIdGoogle = btnIdGoogle;
    this.btnIdLogin = btnIdLogin;
    this.flLoginRoot = flLoginRoot;
    this.ivGuest = ivGuest;
    this.ivId = ivId;
    this.ivPhone = ivPhone;
    this.lbFacebook = lbFacebook;
    this.lbId = lbId;
    this.lineHorizontal0097 = lineHorizontal0097;
    this.lineHorizontal02 = lineHorizontal02;
    this.lineHorizontal04 = lineHorizontal04;
    this.lineHorizontal067 = lineHorizontal067;
    this.lineHorizontal0733 = lineHorizontal0733;
    this.lineVertical006 = lineVertical006;
    this.lineVertical012 = lineVertical012;
    this.lineVertical088 = lineVertical088;
    this.lineVertical094 = lineVertical094;
    this.loginOtherView = loginOtherView;
    this.textId = textId;
    this.videoView = videoView;
  }

  /**
   * Returns the view handed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params from the top element are not resolved until the
    // root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching because LayoutInflater would otherwise return the
    // parent, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups go in alphabetical id order, so when several views are missing the message names the
    // earliest, e.g. btn_fb_login before video_view.
    missingId: {
      id = R.id.btn_fb_login;
      LConstraintLayout btnFbLogin = rootView.findViewById(id);
      if (btnFbLogin == null) {
        break missingId;
      }

      id = R.id.btn_id_google;
      LConstraintLayout btnIdGoogle = rootView.findViewById(id);
      if (btnIdGoogle == null) {
        break missingId;
      }

      id = R.id.btn_id_login;
      LConstraintLayout btnIdLogin = rootView.findViewById(id);
      if (btnIdLogin == null) {
        break missingId;
      }

      id = R.id.fl_login_root;
      FrameLayout flLoginRoot = rootView.findViewById(id);
      if (flLoginRoot == null) {
        break missingId;
      }

      id = R.id.iv_guest;
      ImageView ivGuest = rootView.findViewById(id);
      if (ivGuest == null) {
        break missingId;
      }

      id = R.id.iv_id;
      ImageView ivId = rootView.findViewById(id);
      if (ivId == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = rootView.findViewById(id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.lb_facebook;
      LButton lbFacebook = rootView.findViewById(id);
      if (lbFacebook == null) {
        break missingId;
      }

      id = R.id.lb_id;
      TextView lbId = rootView.findViewById(id);
      if (lbId == null) {
        break missingId;
      }

      // Ids sort as strings, which puts line_horizontal_0097 before line_horizontal_02.
      id = R.id.line_horizontal_0097;
      Guideline lineHorizontal0097 = rootView.findViewById(id);
      if (lineHorizontal0097 == null) {
        break missingId;
      }

      id = R.id.line_horizontal_02;
      Guideline lineHorizontal02 = rootView.findViewById(id);
      if (lineHorizontal02 == null) {
        break missingId;
      }

      id = R.id.line_horizontal_04;
      Guideline lineHorizontal04 = rootView.findViewById(id);
      if (lineHorizontal04 == null) {
        break missingId;
      }

      id = R.id.line_horizontal_067;
      Guideline lineHorizontal067 = rootView.findViewById(id);
      if (lineHorizontal067 == null) {
        break missingId;
      }

      id = R.id.line_horizontal_0733;
      Guideline lineHorizontal0733 = rootView.findViewById(id);
      if (lineHorizontal0733 == null) {
        break missingId;
      }

      id = R.id.line_vertical_006;
      Guideline lineVertical006 = rootView.findViewById(id);
      if (lineVertical006 == null) {
        break missingId;
      }

      id = R.id.line_vertical_012;
      Guideline lineVertical012 = rootView.findViewById(id);
      if (lineVertical012 == null) {
        break missingId;
      }

      id = R.id.line_vertical_088;
      Guideline lineVertical088 = rootView.findViewById(id);
      if (lineVertical088 == null) {
        break missingId;
      }

      id = R.id.line_vertical_094;
      Guideline lineVertical094 = rootView.findViewById(id);
      if (lineVertical094 == null) {
        break missingId;
      }

      id = R.id.login_other_view;
      LoginOtherView loginOtherView = rootView.findViewById(id);
      if (loginOtherView == null) {
        break missingId;
      }

      id = R.id.text_id;
      TextView textId = rootView.findViewById(id);
      if (textId == null) {
        break missingId;
      }

      id = R.id.video_view;
      // This is the last lookup; reaching the return below means all 21 child views were found.
      CustomVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a ConstraintLayout; any other root
      // type fails here.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnFbLogin, btnIdGoogle,
          btnIdLogin, flLoginRoot, ivGuest, ivId, ivPhone, lbFacebook, lbId, lineHorizontal0097,
          lineHorizontal02, lineHorizontal04, lineHorizontal067, lineHorizontal0733,
          lineVertical006, lineVertical012, lineVertical088, lineVertical094, loginOtherView,
          textId, videoView);
    }
    // Runs only after a break; id still holds the lookup that found nothing, and getResourceName
    // turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
