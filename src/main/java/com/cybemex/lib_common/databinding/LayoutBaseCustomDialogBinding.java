/*
 * Binds the base custom dialog layout, whose LinearLayout root holds a RelativeLayout background,
 * two FrameLayouts, several LinearLayout button containers and six LButtons. inflate builds the
 * tree from R.layout.layout_base_custom_dialog, and bind resolves thirteen child views by id in
 * field order. dialogContainer is not looked up: it is the root itself, so it and getRoot() return
 * the same object. The first id not found ends binding with a NullPointerException that names it.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;

public final class LayoutBaseCustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout baseCustomDialogBg;

  @NonNull
  public final FrameLayout baseCustonDialogContent;

  @NonNull
  public final FrameLayout baseCustonDialogTitle;

  @NonNull
  public final LinearLayout dialogButtonContainer;

  @NonNull
  public final LButton dialogCancel;

  @NonNull
  public final LButton dialogConfirm;

  /**
   * Same object as rootView, set from the root rather than found by id.
   */
  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final LButton dialogOnlyConfirm;

  @NonNull
  public final LinearLayout oneButtonContainer;

  @NonNull
  public final LinearLayout threeButtonContainer;

  @NonNull
  public final LButton threeButtonLeft;

  @NonNull
  public final LButton threeButtonMid;

  @NonNull
  public final LButton threeButtonRight;

  @NonNull
  public final LinearLayout twoButtonContainer;

  /**
   * Private, and bind is its only caller. bind passes the root twice, once as rootView and once as
   * dialogContainer.
   */
  private LayoutBaseCustomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout baseCustomDialogBg, @NonNull FrameLayout baseCustonDialogContent,
      @NonNull FrameLayout baseCustonDialogTitle, @NonNull LinearLayout dialogButtonContainer,
      @NonNull LButton dialogCancel, @NonNull LButton dialogConfirm,
      @NonNull LinearLayout dialogContainer, @NonNull LButton dialogOnlyConfirm,
      @NonNull LinearLayout oneButtonContainer, @NonNull LinearLayout threeButtonContainer,
      @NonNull LButton threeButtonLeft, @NonNull LButton threeButtonMid,
      @NonNull LButton threeButtonRight, @NonNull LinearLayout twoButtonContainer) {
    this.rootView = rootView;
    this.baseCustomDialogBg = baseCustomDialogBg;
    this.baseCustonDialogContent = baseCustonDialogContent;
    this.baseCustonDialogTitle = baseCustonDialogTitle;
    this.dialogButtonContainer = dialogButtonContainer;
    this.dialogCancel = dialogCancel;
    this.dialogConfirm = dialogConfirm;
    this.dialogContainer = dialogContainer;
    this.dialogOnlyConfirm = dialogOnlyConfirm;
    this.oneButtonContainer = oneButtonContainer;
    this.threeButtonContainer = threeButtonContainer;
    this.threeButtonLeft = threeButtonLeft;
    this.threeButtonMid = threeButtonMid;
    this.threeButtonRight = threeButtonRight;
    this.twoButtonContainer = twoButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflate. The root gets no layout params from a container and must be attached by the
   * caller.
   */
  @NonNull
  public static LayoutBaseCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here. Adding the root is
    // done by addView below, which requires parent to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_base_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseCustomDialogBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id kept for the error message.
    int id;
    // Example: if dialog_confirm is absent, the five earlier lookups succeed and id holds
    // R.id.dialog_confirm at the break. The root cast for dialogContainer and the seven later
    // lookups never run.
    missingId: {
      id = R.id.base_custom_dialog_bg;
      RelativeLayout baseCustomDialogBg = rootView.findViewById(id);
      if (baseCustomDialogBg == null) {
        break missingId;
      }

      id = R.id.base_custon_dialog_content;
      FrameLayout baseCustonDialogContent = rootView.findViewById(id);
      if (baseCustonDialogContent == null) {
        break missingId;
      }

      id = R.id.base_custon_dialog_title;
      FrameLayout baseCustonDialogTitle = rootView.findViewById(id);
      if (baseCustonDialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_button_container;
      LinearLayout dialogButtonContainer = rootView.findViewById(id);
      if (dialogButtonContainer == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      // A view under this id that is not an LButton throws ClassCastException here rather than
      // taking the missing-id path.
      LButton dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_confirm;
      LButton dialogConfirm = rootView.findViewById(id);
      if (dialogConfirm == null) {
        break missingId;
      }

      // The root is taken as the container without a lookup, so id is not updated here. A root
      // that is not a LinearLayout throws ClassCastException at this point, before the remaining
      // ids are checked.
      LinearLayout dialogContainer = (LinearLayout) rootView;

      id = R.id.dialog_only_confirm;
      LButton dialogOnlyConfirm = rootView.findViewById(id);
      if (dialogOnlyConfirm == null) {
        break missingId;
      }

      id = R.id.one_button_container;
      LinearLayout oneButtonContainer = rootView.findViewById(id);
      if (oneButtonContainer == null) {
        break missingId;
      }

      id = R.id.three_button_container;
      LinearLayout threeButtonContainer = rootView.findViewById(id);
      if (threeButtonContainer == null) {
        break missingId;
      }

      id = R.id.three_button_left;
      LButton threeButtonLeft = rootView.findViewById(id);
      if (threeButtonLeft == null) {
        break missingId;
      }

      id = R.id.three_button_mid;
      LButton threeButtonMid = rootView.findViewById(id);
      if (threeButtonMid == null) {
        break missingId;
      }

      id = R.id.three_button_right;
      LButton threeButtonRight = rootView.findViewById(id);
      if (threeButtonRight == null) {
        break missingId;
      }

      id = R.id.two_button_container;
      LinearLayout twoButtonContainer = rootView.findViewById(id);
      if (twoButtonContainer == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups and the root cast have passed. The same root
      // object fills both the rootView and dialogContainer slots.
      return new LayoutBaseCustomDialogBinding((LinearLayout) rootView, baseCustomDialogBg,
          baseCustonDialogContent, baseCustonDialogTitle, dialogButtonContainer, dialogCancel,
          dialogConfirm, dialogContainer, dialogOnlyConfirm, oneButtonContainer,
          threeButtonContainer, threeButtonLeft, threeButtonMid, threeButtonRight,
          twoButtonContainer);
    }
    // Turns the id kept at the break into its resource name. Ids after it are never checked, so
    // only that first one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
