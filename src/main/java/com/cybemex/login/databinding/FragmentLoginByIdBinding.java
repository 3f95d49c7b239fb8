/*
 * Binds the views of the fragment_login_by_id layout, which has id and password fields and a
 * LoginOtherView, to typed, final fields. Inflation and binding share one path: both inflate
 * methods inflate the layout and call bind. bind looks up all twelve children by id and either
 * builds the binding or throws on the first missing id. After construction the fields never
 * change, and getRoot returns the layout's ConstraintLayout root.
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
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;
import com.cybemex.login.view.LoginOtherView;

public final class FragmentLoginByIdBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot. bind casts the view it gets to ConstraintLayout,
   * so the layout's top element must have that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LButton btnLogin;

  @NonNull
  public final LEditText etId;

  @NonNull
  public final LEditText etPsw;

  @NonNull
  public final LImageView ivBack;

  @NonNull
  public final LImageView ligNextOldId;

  @NonNull
  public final Guideline lineHorizontal01;

  @NonNull
  public final Guideline lineHorizontal0686;

  @NonNull
  public final Guideline lineVertical006;

  @NonNull
  public final Guideline lineVertical094;

  /**
   * Typed as the module's own LoginOtherView, so the view with this id must be of that class or
   * bind fails with ClassCastException at the assignment.
   */
  @NonNull
  public final LoginOtherView loginOtherView;

  @NonNull
  public final LTextView tvTitle;

  /**
   * A plain View field. bind still requires it to be present under the id view.
   */
  @NonNull
  public final View view;

  /**
   * Private, so only bind creates bindings, and each argument has already passed its null check.
   */
  private FragmentLoginByIdBinding(@NonNull ConstraintLayout rootView, @NonNull LButton btnLogin,
      @NonNull LEditText etId, @NonNull LEditText etPsw, @NonNull LImageView ivBack,
      @NonNull LImageView ligNextOldId, @NonNull Guideline lineHorizontal01,
      @NonNull Guideline lineHorizontal0686, @NonNull Guideline lineVertical006,
      @NonNull Guideline lineVertical094, @NonNull LoginOtherView loginOtherView,
      @NonNull LTextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etId = etId;
    this.etPsw = etPsw;
    this.ivBack = ivBack;
    this.ligNextOldId = ligNextOldId;
    this.lineHorizontal01 = lineHorizontal01;
    this.lineHorizontal0686 = lineHorizontal0686;
    this.lineVertical006 = lineVertical006;
    this.lineVertical094 = lineVertical094;
    this.loginOtherView = loginOtherView;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the root with no parent and without attaching it.
   */
  @NonNull
  public static FragmentLoginByIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginByIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach the root, even when attachToParent is true. A non-null parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_login_by_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so an attached root stays attached if bind then throws.
    return bind(root);
  }

  /**
   * Searches rootView and its subtree for each child in declaration order, so the first missing id
   * in that order is the one reported.
   */
  @NonNull
  public static FragmentLoginByIdBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be named in the exception.
    int id;
    // A break exits this labeled block past the return, leaving id at the failed lookup. For
    // example, if btn_login, et_id and et_psw exist but iv_back does not, the exception names
    // iv_back.
    missingId: {
      id = R.id.btn_login;
      LButton btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_id;
      LEditText etId = rootView.findViewById(id);
      if (etId == null) {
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

      id = R.id.lig_next_old_id;
      LImageView ligNextOldId = rootView.findViewById(id);
      if (ligNextOldId == null) {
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

      id = R.id.login_other_view;
      LoginOtherView loginOtherView = rootView.findViewById(id);
      if (loginOtherView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The last of the twelve checks. When it passes, control goes straight to the constructor
      // call.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the root has a different class,
      // even when every child was found.
      return new FragmentLoginByIdBinding((ConstraintLayout) rootView, btnLogin, etId, etPsw,
          ivBack, ligNextOldId, lineHorizontal01, lineHorizontal0686, lineVertical006,
          lineVertical094, loginOtherView, tvTitle, view);
    }
    // Resolves the failed id to its resource name, so the message identifies the missing view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
