/*
 * Gives typed access to the five views of the dialog_family_apply_in layout under a FrameLayout
 * root: an EditText, a CircleImageView and three TextViews. Instances come only from bind. Both
 * inflate overloads call bind after inflating the layout unattached and, when asked, adding it to
 * the parent. bind looks the views up one at a time in a fixed order and stops at the first one it
 * cannot find.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 家族系统相关--申请入族对话框binding
 */
public final class DialogFamilyApplyInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final CircleImageView idFamilyInfoImage;

  @NonNull
  public final TextView idFamilyInfoLevel;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  private DialogFamilyApplyInBinding(@NonNull FrameLayout rootView, @NonNull EditText etInput,
      @NonNull CircleImageView idFamilyInfoImage, @NonNull TextView idFamilyInfoLevel,
      @NonNull TextView tvCancel, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.idFamilyInfoImage = idFamilyInfoImage;
    this.idFamilyInfoLevel = idFamilyInfoLevel;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFamilyApplyInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFamilyApplyInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_family_apply_in, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFamilyApplyInBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    missingId: {
      id = R.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        // Every later check follows this pattern. If both et_input and tv_sure are missing, only
        // et_input is named, because the first failure ends the block.
        break missingId;
      }

      id = R.id.id_family_info_image;
      CircleImageView idFamilyInfoImage = rootView.findViewById(id);
      if (idFamilyInfoImage == null) {
        break missingId;
      }

      id = R.id.id_family_info_level;
      TextView idFamilyInfoLevel = rootView.findViewById(id);
      if (idFamilyInfoLevel == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException for a root
      // that is not a FrameLayout.
      return new DialogFamilyApplyInBinding((FrameLayout) rootView, etInput, idFamilyInfoImage,
          idFamilyInfoLevel, tvCancel, tvSure);
    }
    // getResourceName expands the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
