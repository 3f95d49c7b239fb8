/*
 * Binds the views of the activity_register_pre layout, which has phone, password, confirmation and
 * verification code fields, to typed, final fields. The two inflate methods create the layout and
 * then hand the root to bind; callers that already hold an inflated root call bind directly. bind
 * checks twenty-two child ids in a fixed order and either builds a fully populated binding or
 * throws naming the first id it could not find. Once built, the binding only exposes what it was
 * given. getRoot returns the same ConstraintLayout that bind received.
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
import com.cybemex.lib_tools.view.LCheckBox;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class ActivityRegisterPreBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private and reached through getRoot. It must be a
   * ConstraintLayout, because bind casts to that type unconditionally.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and assigned only in the constructor, and bind passes each
   * one only after a non-null check.
   */
  @NonNull
  public final LButton btnNext;

  @NonNull
  public final LTextView btnVerifyCode;

  @NonNull
  public final LCheckBox cbLoginProtocol;

  /**
   * A ConstraintLayout child that is separate from rootView, typed as a container so callers can
   * work with it as a group of views.
   */
  @NonNull
  public final ConstraintLayout clVerifyCode;

  @NonNull
  public final LEditText etConfirmPsw;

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
  public final Guideline lineHorizontal0686;

  @NonNull
  public final Guideline lineVertical006;

  @NonNull
  public final Guideline lineVertical094;

  /**
   * Typed as LinearLayoutCompat because that is the class the lookup assigns to. If the view with
   * this id has a different class, bind fails with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final LinearLayoutCompat llCountry;

  @NonNull
  public final LinearLayoutCompat llPhone;

  @NonNull
  public final View splitLine;

  @NonNull
  public final LTextView tvCountry;

  @NonNull
  public final LTextView tvCurrentCountry;

  @NonNull
  public final LTextView tvPhone;

  @NonNull
  public final LTextView tvProtocol1;

  @NonNull
  public final LTextView tvProtocol2;

  @NonNull
  public final LTextView tvTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. A binding with a
   * null child therefore cannot exist.
   */
  private ActivityRegisterPreBinding(@NonNull ConstraintLayout rootView, @NonNull LButton btnNext,
      @NonNull LTextView btnVerifyCode, @NonNull LCheckBox cbLoginProtocol,
      @NonNull ConstraintLayout clVerifyCode, @NonNull LEditText etConfirmPsw,
      @NonNull LEditText etPhone, @NonNull LEditText etPsw, @NonNull LEditText etVerifyCode,
      @NonNull LImageView ivBack, @NonNull Guideline lineHorizontal01,
      @NonNull Guideline lineHorizontal0686, @NonNull Guideline lineVertical006,
      @NonNull Guideline lineVertical094, @NonNull LinearLayoutCompat llCountry,
      @NonNull LinearLayoutCompat llPhone, @NonNull View splitLine, @NonNull LTextView tvCountry,
      @NonNull LTextView tvCurrentCountry, @NonNull LTextView tvPhone, @NonNull LTextView tvProtocol1,
      @NonNull LTextView tvProtocol2, @NonNull LTextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnVerifyCode = btnVerifyCode;
    this.cbLoginProtocol = cbLoginProtocol;
    this.clVerifyCode = clVerifyCode;
    this.etConfirmPsw = etConfirmPsw;
    this.etPhone = etPhone;
    this.etPsw = etPsw;
    this.etVerifyCode = etVerifyCode;
    this.ivBack = ivBack;
    this.lineHorizontal01 = lineHorizontal01;
    this.lineHorizontal0686 = lineHorizontal0686;
    this.lineVertical006 = lineVertical006;
    this.lineVertical094 = lineVertical094;
    this.llCountry = llCountry;
    this.llPhone = llPhone;
    this.splitLine = splitLine;
    this.tvCountry = tvCountry;
    this.tvCurrentCountry = tvCurrentCountry;
    this.tvPhone = tvPhone;
    this.tvProtocol1 = tvProtocol1;
    this.tvProtocol2 = tvProtocol2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment. This is the form to use when there is no container to
   * supply layout parameters.
   */
  @NonNull
  public static ActivityRegisterPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true. The inflater never attaches
    // the root itself; the parent, if given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_register_pre, parent, false);
    // Attachment is done by hand. A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Shares one lookup path with callers that already hold an inflated view.
    return bind(root);
  }

  /**
   * Each lookup records its id before searching. findViewById covers rootView and its whole
   * subtree, so children inside clVerifyCode, llCountry or llPhone are also found from the root.
   */
  @NonNull
  public static ActivityRegisterPreBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be named in the exception.
    int id;
    // Any null result breaks out of this block, bypassing the return. Control then reaches the
    // throw with id still set to the lookup that failed. For example, if btn_next and
    // btn_verify_code are found but cb_login_protocol is not, the error names cb_login_protocol
    // and no later ids are searched.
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

      id = R.id.cb_login_protocol;
      LCheckBox cbLoginProtocol = rootView.findViewById(id);
      if (cbLoginProtocol == null) {
        break missingId;
      }

      // This lookup expects a ConstraintLayout nested below the root. It is a different view from
      // the rootView that the constructor receives.
      id = R.id.cl_verify_code;
      ConstraintLayout clVerifyCode = rootView.findViewById(id);
      if (clVerifyCode == null) {
        break missingId;
      }

      id = R.id.et_confirm_psw;
      LEditText etConfirmPsw = rootView.findViewById(id);
      if (etConfirmPsw == null) {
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

      id = R.id.line_horizontal_0686;
      Guideline lineHorizontal0686 = rootView.findViewById(id);
      if (lineHorizontal0686 == null) {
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

      id = R.id.tv_protocol_1;
      LTextView tvProtocol1 = rootView.findViewById(id);
      if (tvProtocol1 == null) {
        break missingId;
      }

      id = R.id.tv_protocol_2;
      LTextView tvProtocol2 = rootView.findViewById(id);
      if (tvProtocol2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all twenty-two lookups returned non-null. The cast to ConstraintLayout
      // throws ClassCastException if the layout's top element has any other class.
      return new ActivityRegisterPreBinding((ConstraintLayout) rootView, btnNext, btnVerifyCode,
          cbLoginProtocol, clVerifyCode, etConfirmPsw, etPhone, etPsw, etVerifyCode, ivBack,
          lineHorizontal01, lineHorizontal0686, lineVertical006, lineVertical094, llCountry,
          llPhone, splitLine, tvCountry, tvCurrentCountry, tvPhone, tvProtocol1, tvProtocol2,
          tvTitle);
    }
    // Converts the failed numeric id into its resource name, so the exception text shows a
    // readable identifier instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
