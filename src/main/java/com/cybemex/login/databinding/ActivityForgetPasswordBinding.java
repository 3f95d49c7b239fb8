/*
 * View binding for the forgot-password layout, holding typed references to its phone, verify-code
 * and password fields, country and phone rows, next and verify-code controls, back image, divider,
 * guidelines and labels. The inflate overloads create the view tree and hand it to bind. bind
 * finds every child by id in one pass and returns the binding only when all of them exist;
 * otherwise it throws with the name of the first missing id. Nothing is looked up after
 * construction, and all fields are final.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LButton btnNext;

  /**
   * Typed as LTextView, not LButton, so the layout element with this id must be an LTextView or a
   * subclass; a different type fails bind with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final LTextView btnVerifyCode;

  /**
   * Bound as its own field; findViewById searches the whole tree below the root, so nesting does
   * not change how any field is found.
   */
  @NonNull
  public final ConstraintLayout clVerifyCode;

  @NonNull
  public final LEditText etPhone;

  @NonNull
  public final LEditText etPsw;

  @NonNull
  public final LEditText etVerifyCode;

  @NonNull
  public final LImageView ivBack;

  @NonNull
  public final Guideline lineHorizontal01;

  @NonNull
  public final Guideline lineVertical006;

  @NonNull
  public final Guideline lineVertical094;

  @NonNull
  public final LinearLayoutCompat llCountry;

  @NonNull
  public final LinearLayoutCompat llPhone;

  /**
   * Kept as a plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View splitLine;

  @NonNull
  public final LTextView tvCountry;

  @NonNull
  public final LTextView tvCurrentCountry;

  @NonNull
  public final LTextView tvPhone;

  @NonNull
  public final LTextView tvTitle;

  private ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LButton btnNext, @NonNull LTextView btnVerifyCode,
      @NonNull ConstraintLayout clVerifyCode, @NonNull LEditText etPhone, @NonNull LEditText etPsw,
      @NonNull LEditText etVerifyCode, @NonNull LImageView ivBack,
      @NonNull Guideline lineHorizontal01, @NonNull Guideline lineVertical006,
      @NonNull Guideline lineVertical094, @NonNull LinearLayoutCompat llCountry,
      @NonNull LinearLayoutCompat llPhone, @NonNull View splitLine, @NonNull LTextView tvCountry,
      @NonNull LTextView tvCurrentCountry, @NonNull LTextView tvPhone, @NonNull LTextView tvTitle) {
    // The constructor only stores references; bind is its sole caller, after checking each one is
    // non-null.
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnVerifyCode = btnVerifyCode;
    this.clVerifyCode = clVerifyCode;
    this.etPhone = etPhone;
    this.etPsw = etPsw;
    this.etVerifyCode = etVerifyCode;
    this.ivBack = ivBack;
    this.lineHorizontal01 = lineHorizontal01;
    this.lineVertical006 = lineVertical006;
    this.lineVertical094 = lineVertical094;
    this.llCountry = llCountry;
    this.llPhone = llPhone;
    this.splitLine = splitLine;
    this.tvCountry = tvCountry;
    this.tvCurrentCountry = tvCurrentCountry;
    this.tvPhone = tvPhone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout attributes on the layout's top element do not become layout params
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the inflated root instead of the parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // If several ids are missing, the error names only the first in this alphabetical order, e.g.
    // btn_next rather than tv_title.
    missingId: {
      id = R.id.btn_next;
      LButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_verify_code;
      LTextView btnVerifyCode = rootView.findViewById(id);
      if (btnVerifyCode == null) {
        break missingId;
      }

      id = R.id.cl_verify_code;
      ConstraintLayout clVerifyCode = rootView.findViewById(id);
      if (clVerifyCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      LEditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_psw;
      LEditText etPsw = rootView.findViewById(id);
      if (etPsw == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      LEditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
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

      id = R.id.line_vertical_094;
      Guideline lineVertical094 = rootView.findViewById(id);
      if (lineVertical094 == null) {
        break missingId;
      }

      id = R.id.ll_country;
      LinearLayoutCompat llCountry = rootView.findViewById(id);
      if (llCountry == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayoutCompat llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.split_line;
      // Any view type matches here, so this lookup fails only when no view carries the id.
      View splitLine = rootView.findViewById(id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tv_country;
      LTextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_current_country;
      LTextView tvCurrentCountry = rootView.findViewById(id);
      if (tvCurrentCountry == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      LTextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The top-level element must be a ConstraintLayout for this cast to succeed.
      return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, btnNext, btnVerifyCode,
          clVerifyCode, etPhone, etPsw, etVerifyCode, ivBack, lineHorizontal01, lineVertical006,
          lineVertical094, llCountry, llPhone, splitLine, tvCountry, tvCurrentCountry, tvPhone,
          tvTitle);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
