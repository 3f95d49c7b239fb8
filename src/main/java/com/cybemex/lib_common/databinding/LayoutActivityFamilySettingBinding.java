/*
 * Holds typed references to the views of the family setting layout, so callers reach them through
 * fields instead of repeated lookups. inflate builds the tree from
 * R.layout.layout_activity_family_setting and hands its root to bind. bind finds 23 child views by
 * id in a fixed order, casts the root to ConstraintLayout and passes everything to the private
 * constructor. Fields are assigned once and never change, so an instance stays tied to the one
 * tree it was bound to. A lookup that returns null ends binding with a NullPointerException that
 * names that id.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garteria.view.SwitchButton;
import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.RoundRectImageView;

public final class LayoutActivityFamilySettingBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and exposed only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LButton btnTransfer;

  @NonNull
  public final ConstraintLayout clOwner;

  @NonNull
  public final LTextView etFmIntro;

  @NonNull
  public final LEditText etFmName;

  @NonNull
  public final LTextView etFmRecur;

  @NonNull
  public final SwitchButton idSwitch;

  @NonNull
  public final RoundRectImageView ivIcon;

  @NonNull
  public final LImageView ivRight;

  @NonNull
  public final LImageView ivRight2;

  @NonNull
  public final LImageView ivRight3;

  @NonNull
  public final LImageView ivRight4;

  @NonNull
  public final View line1;

  @NonNull
  public final View line11;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final LTextView tvFmBg;

  @NonNull
  public final LTextView tvFmIntro;

  @NonNull
  public final LTextView tvFmName;

  @NonNull
  public final LTextView tvFmNotDisturb;

  @NonNull
  public final LTextView tvFmRecur;

  @NonNull
  public final LTextView tvIcon;

  private LayoutActivityFamilySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LButton btnTransfer, @NonNull ConstraintLayout clOwner,
      @NonNull LTextView etFmIntro, @NonNull LEditText etFmName, @NonNull LTextView etFmRecur,
      @NonNull SwitchButton idSwitch, @NonNull RoundRectImageView ivIcon,
      @NonNull LImageView ivRight, @NonNull LImageView ivRight2, @NonNull LImageView ivRight3,
      @NonNull LImageView ivRight4, @NonNull View line1, @NonNull View line11,
      @NonNull View line3, @NonNull View line4, @NonNull View line5, @NonNull View line6,
      @NonNull LTextView tvFmBg, @NonNull LTextView tvFmIntro, @NonNull LTextView tvFmName,
      @NonNull LTextView tvFmNotDisturb, @NonNull LTextView tvFmRecur, @NonNull LTextView tvIcon) {
    this.rootView = rootView;
    this.btnTransfer = btnTransfer;
    this.clOwner = clOwner;
    this.etFmIntro = etFmIntro;
    this.etFmName = etFmName;
    this.etFmRecur = etFmRecur;
    this.idSwitch = idSwitch;
    this.ivIcon = ivIcon;
    this.ivRight = ivRight;
    this.ivRight2 = ivRight2;
    this.ivRight3 = ivRight3;
    this.ivRight4 = ivRight4;
    this.line1 = line1;
    this.line11 = line11;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.tvFmBg = tvFmBg;
    this.tvFmIntro = tvFmIntro;
    this.tvFmName = tvFmName;
    this.tvFmNotDisturb = tvFmNotDisturb;
    this.tvFmRecur = tvFmRecur;
    this.tvIcon = tvIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent. The root is created detached and gets no layout params from any
   * container, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static LayoutActivityFamilySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater while its attach flag is always false. This lets the
   * parent supply the root's layout params without adding the root yet; attaching is left to the
   * explicit addView below.
   */
  @NonNull
  public static LayoutActivityFamilySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_activity_family_setting, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an id is absent the exception leaves root already
    // attached to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only on one made by inflate, because
   * findViewById searches rootView and its descendants. rootView itself must be a
   * ConstraintLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static LayoutActivityFamilySettingBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id kept for the error message.
    int id;
    // Lookups run in field order. For example, if et_fm_name is absent, then btn_transfer,
    // cl_owner and et_fm_intro are found, id is left as R.id.et_fm_name, and the remaining
    // nineteen ids are never looked up.
    missingId: {
      id = R.id.btn_transfer;
      // The lookup result is cast to the declared type. A view found under this id but of another
      // class throws ClassCastException instead of reaching the missing-id message.
      LButton btnTransfer = rootView.findViewById(id);
      if (btnTransfer == null) {
        break missingId;
      }

      id = R.id.cl_owner;
      ConstraintLayout clOwner = rootView.findViewById(id);
      if (clOwner == null) {
        break missingId;
      }

      id = R.id.et_fm_intro;
      LTextView etFmIntro = rootView.findViewById(id);
      if (etFmIntro == null) {
        break missingId;
      }

      id = R.id.et_fm_name;
      LEditText etFmName = rootView.findViewById(id);
      if (etFmName == null) {
        break missingId;
      }

      id = R.id.et_fm_recur;
      LTextView etFmRecur = rootView.findViewById(id);
      if (etFmRecur == null) {
        break missingId;
      }

      id = R.id.id_switch;
      SwitchButton idSwitch = rootView.findViewById(id);
      if (idSwitch == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RoundRectImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_right;
      LImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_right2;
      LImageView ivRight2 = rootView.findViewById(id);
      if (ivRight2 == null) {
        break missingId;
      }

      id = R.id.iv_right3;
      LImageView ivRight3 = rootView.findViewById(id);
      if (ivRight3 == null) {
        break missingId;
      }

      id = R.id.iv_right4;
      LImageView ivRight4 = rootView.findViewById(id);
      if (ivRight4 == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_11;
      View line11 = rootView.findViewById(id);
      if (line11 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line_4;
      View line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line_5;
      View line5 = rootView.findViewById(id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line_6;
      View line6 = rootView.findViewById(id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.tv_fm_bg;
      LTextView tvFmBg = rootView.findViewById(id);
      if (tvFmBg == null) {
        break missingId;
      }

      id = R.id.tv_fm_intro;
      LTextView tvFmIntro = rootView.findViewById(id);
      if (tvFmIntro == null) {
        break missingId;
      }

      id = R.id.tv_fm_name;
      LTextView tvFmName = rootView.findViewById(id);
      if (tvFmName == null) {
        break missingId;
      }

      id = R.id.tv_fm_not_disturb;
      LTextView tvFmNotDisturb = rootView.findViewById(id);
      if (tvFmNotDisturb == null) {
        break missingId;
      }

      id = R.id.tv_fm_recur;
      LTextView tvFmRecur = rootView.findViewById(id);
      if (tvFmRecur == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      LTextView tvIcon = rootView.findViewById(id);
      if (tvIcon == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeed. The root cast here is the one place the root's
      // type is checked.
      return new LayoutActivityFamilySettingBinding((ConstraintLayout) rootView, btnTransfer,
          clOwner, etFmIntro, etFmName, etFmRecur, idSwitch, ivIcon, ivRight, ivRight2, ivRight3,
          ivRight4, line1, line11, line3, line4, line5, line6, tvFmBg, tvFmIntro, tvFmName,
          tvFmNotDisturb, tvFmRecur, tvIcon);
    }
    // getResourceName turns the numeric id kept by the block into a name in package:type/entry
    // form, so the message shows the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is reported, because ids after it are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
