/*
 * Binds the layout_family_banner_item layout: a ConstraintLayout with a family icon, two flag
 * images, a name text and six Guidelines. Guidelines are ConstraintLayout helper views that other
 * views are positioned against. Here they are still required and looked up like visible views.
 * inflate creates the tree and calls bind, which needs all ten children and otherwise throws with
 * the first missing id's resource name.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutFamilyBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LImageView familyFlagTop;

  @NonNull
  public final CircleImageView familyIcon;

  @NonNull
  public final LImageView familyIconFlag;

  @NonNull
  public final LTextView familyName;

  /**
   * lineH1 and lineH2 are found by line_h_1 and line_h_2, and lineV1 to lineV4 by line_v_1 to
   * line_v_4. The field names drop the underscores before the digits.
   */
  @NonNull
  public final Guideline lineH1;

  @NonNull
  public final Guideline lineH2;

  @NonNull
  public final Guideline lineV1;

  @NonNull
  public final Guideline lineV2;

  @NonNull
  public final Guideline lineV3;

  @NonNull
  public final Guideline lineV4;

  private LayoutFamilyBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView familyFlagTop, @NonNull CircleImageView familyIcon,
      @NonNull LImageView familyIconFlag, @NonNull LTextView familyName,
      @NonNull Guideline lineH1, @NonNull Guideline lineH2, @NonNull Guideline lineV1,
      @NonNull Guideline lineV2, @NonNull Guideline lineV3, @NonNull Guideline lineV4) {
    this.rootView = rootView;
    this.familyFlagTop = familyFlagTop;
    this.familyIcon = familyIcon;
    this.familyIconFlag = familyIconFlag;
    this.familyName = familyName;
    this.lineH1 = lineH1;
    this.lineH2 = lineH2;
    this.lineV1 = lineV1;
    this.lineV2 = lineV2;
    this.lineV3 = lineV3;
    this.lineV4 = lineV4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent layout params.
   */
  @NonNull
  public static LayoutFamilyBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keeps attachToRoot false so the inflater returns the banner root instead of parent. When
   * attachToParent is true, the root is added afterwards, and parent must be non-null.
   */
  @NonNull
  public static LayoutFamilyBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_family_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ten lookups run in field order. A layout missing only line_v_3 passes the first eight and
   * breaks with id equal to R.id.line_v_3, so line_v_4 is never searched. Each Guideline is a
   * distinct required view, so removing one from the layout makes bind throw even if nothing else
   * changes.
   */
  @NonNull
  public static LayoutFamilyBannerItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.family_flag_top;
      LImageView familyFlagTop = rootView.findViewById(id);
      if (familyFlagTop == null) {
        break missingId;
      }

      id = R.id.family_icon;
      CircleImageView familyIcon = rootView.findViewById(id);
      if (familyIcon == null) {
        break missingId;
      }

      id = R.id.family_icon_flag;
      LImageView familyIconFlag = rootView.findViewById(id);
      if (familyIconFlag == null) {
        break missingId;
      }

      id = R.id.family_name;
      LTextView familyName = rootView.findViewById(id);
      if (familyName == null) {
        break missingId;
      }

      id = R.id.line_h_1;
      Guideline lineH1 = rootView.findViewById(id);
      if (lineH1 == null) {
        break missingId;
      }

      id = R.id.line_h_2;
      Guideline lineH2 = rootView.findViewById(id);
      if (lineH2 == null) {
        break missingId;
      }

      id = R.id.line_v_1;
      Guideline lineV1 = rootView.findViewById(id);
      if (lineV1 == null) {
        break missingId;
      }

      id = R.id.line_v_2;
      Guideline lineV2 = rootView.findViewById(id);
      if (lineV2 == null) {
        break missingId;
      }

      id = R.id.line_v_3;
      Guideline lineV3 = rootView.findViewById(id);
      if (lineV3 == null) {
        break missingId;
      }

      id = R.id.line_v_4;
      Guideline lineV4 = rootView.findViewById(id);
      if (lineV4 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; another root type throws ClassCastException here.
      return new LayoutFamilyBannerItemBinding((ConstraintLayout) rootView, familyFlagTop,
          familyIcon, familyIconFlag, familyName, lineH1, lineH2, lineV1, lineV2, lineV3, lineV4);
    }
    // getResourceName turns the id into package:type/entry text, which is appended to the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
