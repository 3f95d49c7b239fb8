/*
 * Binds the views of the activity_register layout to typed, final fields so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind. Both paths end in bind, which looks up all
 * thirteen child views by id and stops at the first one that is absent. The resulting object holds
 * the root and its children for the life of the binding and exposes the root through getRoot.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LCircleImageView;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Child fields are public final and set once by the private constructor after bind has checked
   * each for null, so readers need no null checks of their own.
   */
  @NonNull
  public final LButton btnRegister;

  @NonNull
  public final LTextView etGender;

  @NonNull
  public final LEditText etName;

  @NonNull
  public final LImageView ivBack;

  @NonNull
  public final LCircleImageView ivHead;

  @NonNull
  public final LImageView ivTop;

  @NonNull
  public final Guideline lineHorizontal01;

  @NonNull
  public final Guideline lineVertical006;

  @NonNull
  public final Guideline lineVertical04;

  @NonNull
  public final Guideline lineVertical06;

  @NonNull
  public final Guideline lineVertical094;

  @NonNull
  public final LTextView tvTitle;

  @NonNull
  public final View viewTop;

  /**
   * Private so that bind is the only way to build a binding, which keeps every field non-null.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull LButton btnRegister,
      @NonNull LTextView etGender, @NonNull LEditText etName, @NonNull LImageView ivBack,
      @NonNull LCircleImageView ivHead, @NonNull LImageView ivTop,
      @NonNull Guideline lineHorizontal01, @NonNull Guideline lineVertical006,
      @NonNull Guideline lineVertical04, @NonNull Guideline lineVertical06,
      @NonNull Guideline lineVertical094, @NonNull LTextView tvTitle, @NonNull View viewTop) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etGender = etGender;
    this.etName = etName;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.ivTop = ivTop;
    this.lineHorizontal01 = lineHorizontal01;
    this.lineVertical006 = lineVertical006;
    this.lineVertical04 = lineVertical04;
    this.lineVertical06 = lineVertical06;
    this.lineVertical094 = lineVertical094;
    this.tvTitle = tvTitle;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the root without a parent, so its layout parameters are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so a non-null parent only supplies layout parameters and the root
    // is attached separately below.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception comes after the root has
    // already been attached.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order. findViewById searches rootView and all its
   * descendants, so views nested in inner containers are still found.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be named in the exception.
    int id;
    // A break leaves this labeled block, skips the return and falls through to the throw, with id
    // still holding the lookup that failed. For example, if btn_register is found but et_gender is
    // not, the message names et_gender.
    missingId: {
      id = R.id.btn_register;
      LButton btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.et_gender;
      LTextView etGender = rootView.findViewById(id);
      if (etGender == null) {
        break missingId;
      }

      id = R.id.et_name;
      LEditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_head;
      LCircleImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_top;
      LImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.line_horizontal_01;
      Guideline lineHorizontal01 = rootView.findViewById(id);
      if (lineHorizontal01 == null) {
        break missingId;
      }

      id = R.id.line_vertical_006;
      Guideline lineVertical006 = rootView.findViewById(id);
      if (lineVertical006 == null) {
        break missingId;
      }

      id = R.id.line_vertical_04;
      Guideline lineVertical04 = rootView.findViewById(id);
      if (lineVertical04 == null) {
        break missingId;
      }

      id = R.id.line_vertical_06;
      Guideline lineVertical06 = rootView.findViewById(id);
      if (lineVertical06 == null) {
        break missingId;
      }

      id = R.id.line_vertical_094;
      Guideline lineVertical094 = rootView.findViewById(id);
      if (lineVertical094 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, btnRegister, etGender,
          etName, ivBack, ivHead, ivTop, lineHorizontal01, lineVertical006, lineVertical04,
          lineVertical06, lineVertical094, tvTitle, viewTop);
    }
    // Turns the numeric id into its readable resource name, in the form package:type/entry, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
