/*
 * Gives typed access to the dialog_gender layout: a ConstraintLayout root holding a FrameLayout,
 * two LinearLayoutCompat views named for female and male, and an ImageView. The inflate overloads
 * inflate the layout without attaching, add it to the parent only when asked, and pass the root to
 * bind. bind resolves each view by id in a fixed order and fails on the first one it cannot find.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class DialogGenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flHintLayout;

  @NonNull
  public final LinearLayoutCompat genderFemale;

  @NonNull
  public final LinearLayoutCompat genderMale;

  @NonNull
  public final ImageView ivClose;

  private DialogGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flHintLayout, @NonNull LinearLayoutCompat genderFemale,
      @NonNull LinearLayoutCompat genderMale, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.flHintLayout = flHintLayout;
    this.genderFemale = genderFemale;
    this.genderMale = genderMale;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; the returned view is the layout
    // root.
    View root = inflater.inflate(R.layout.dialog_gender, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.fl_hint_layout;
      FrameLayout flHintLayout = rootView.findViewById(id);
      if (flHintLayout == null) {
        break missingId;
      }

      id = R.id.gender_female;
      LinearLayoutCompat genderFemale = rootView.findViewById(id);
      if (genderFemale == null) {
        // Because gender_female is checked before gender_male, a layout missing both reports
        // gender_female.
        break missingId;
      }

      id = R.id.gender_male;
      LinearLayoutCompat genderMale = rootView.findViewById(id);
      if (genderMale == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // All four views were found; a root other than ConstraintLayout throws ClassCastException
      // here.
      return new DialogGenderBinding((ConstraintLayout) rootView, flHintLayout, genderFemale,
          genderMale, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
