/*
 * Binds the views of the fragment_login_by_phone layout into one object, so callers reach each
 * button, field, row, guideline and text view as a typed final field instead of repeating lookups.
 * A caller either calls an inflate overload, which inflates the layout and passes the new root to
 * bind, or passes a root it already holds straight to bind. bind finds every required id under
 * that root, and only then does the private constructor build the instance. The object holds
 * nothing but these view references.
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
import com.cybemex.login.view.LoginOtherView;

public final class FragmentLoginByPhoneBinding implements ViewBinding {
  /**
   * Root of the layout and the same view object that was passed to bind; getRoot returns it so a
   * host can attach or display the whole hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LButton btnLogin;

  @NonNull
  public final LEditText etPhone;

  @NonNull
  public final LEditText etPsw;

  @NonNull
  public final LImageView ivBack;

  /**
   * The four Guideline fields are bound like any other view, so each of their ids must exist in
   * the layout or bind throws, whether or not anything reads the field.
   */
  @NonNull
  public final Guideline lineHorizontal01;

  @NonNull
  public final Guideline lineHorizontal0686;

  @NonNull
  public final Guideline lineVertical006;

  @NonNull
  public final Guideline lineVertical094;

  @NonNull
  public final LinearLayoutCompat llCountry;

  @NonNull
  public final LinearLayoutCompat llPhone;

  @NonNull
  public final LoginOtherView loginOtherView;

  @NonNull
  public final LTextView tvCountry;

  @NonNull
  public final LTextView tvCurrentCountry;

  @NonNull
  public final LTextView tvForgetPsw;

  @NonNull
  public final LTextView tvPhone;

  @NonNull
  public final LTextView tvRegister;

  @NonNull
  public final LTextView tvTitle;

  /**
   * Private, so every instance comes from bind with all seventeen views already found under the
   * root.
   */
  private FragmentLoginByPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull LButton btnLogin,
      @NonNull LEditText etPhone, @NonNull LEditText etPsw, @NonNull LImageView ivBack,
      @NonNull Guideline lineHorizontal01, @NonNull Guideline lineHorizontal0686,
      @NonNull Guideline lineVertical006, @NonNull Guideline lineVertical094,
      @NonNull LinearLayoutCompat llCountry, @NonNull LinearLayoutCompat llPhone,
      @NonNull LoginOtherView loginOtherView, @NonNull LTextView tvCountry,
      @NonNull LTextView tvCurrentCountry, @NonNull LTextView tvForgetPsw, @NonNull LTextView tvPhone,
      @NonNull LTextView tvRegister, @NonNull LTextView tvTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etPhone = etPhone;
    this.etPsw = etPsw;
    this.ivBack = ivBack;
    this.lineHorizontal01 = lineHorizontal01;
    this.lineHorizontal0686 = lineHorizontal0686;
    this.lineVertical006 = lineVertical006;
    this.lineVertical094 = lineVertical094;
    this.llCountry = llCountry;
    this.llPhone = llPhone;
    this.loginOtherView = loginOtherView;
    this.tvCountry = tvCountry;
    this.tvCurrentCountry = tvCurrentCountry;
    this.tvForgetPsw = tvForgetPsw;
    this.tvPhone = tvPhone;
    this.tvRegister = tvRegister;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is false, so the inflater
    // returns the layout root itself and not the parent; attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_login_by_phone, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginByPhoneBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that failed,
    // and a break is the only way to reach the code after the block. For example, if btn_login is
    // found but et_phone is not, id equals R.id.et_phone when the break runs.
    missingId: {
      id = R.id.btn_login;
      // findViewById searches rootView and all its descendants, and its generic result is cast to
      // the declared type, so a view of another class under this id throws ClassCastException
      // instead of taking the missing-view path.
      LButton btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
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

      id = R.id.login_other_view;
      LoginOtherView loginOtherView = rootView.findViewById(id);
      if (loginOtherView == null) {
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

      id = R.id.tv_forget_psw;
      LTextView tvForgetPsw = rootView.findViewById(id);
      if (tvForgetPsw == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      LTextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_register;
      LTextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views; the root itself must be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new FragmentLoginByPhoneBinding((ConstraintLayout) rootView, btnLogin, etPhone, etPsw,
          ivBack, lineHorizontal01, lineHorizontal0686, lineVertical006, lineVertical094, llCountry,
          llPhone, loginOtherView, tvCountry, tvCurrentCountry, tvForgetPsw, tvPhone, tvRegister,
          tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so in the et_phone
    // example the message ends with id/et_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
