/*
 * Binds the views of the layout_login_other layout, three button containers, a checkbox with its
 * container and several text views, into one object of typed final fields. A caller either calls
 * an inflate overload, which inflates the layout and passes the new root to bind, or passes an
 * existing root straight to bind. bind finds each required id under that root before the private
 * constructor builds the instance. Nothing is held besides these view references.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_tools.view.LCheckBox;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class LayoutLoginOtherBinding implements ViewBinding {
  /**
   * Root of the layout and the view that was passed to bind; getRoot returns it for attaching or
   * display.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnLoginGoogle;

  @NonNull
  public final LinearLayoutCompat btnLoginPhone;

  @NonNull
  public final LinearLayoutCompat btnLoginWechat;

  @NonNull
  public final LCheckBox cbLoginProtocol;

  @NonNull
  public final LinearLayoutCompat layoutLoginProtocol;

  /**
   * tvFbType and tvGoogleType are looked up as plain TextView while the other text fields use
   * LTextView, so these two ids accept any TextView at all.
   */
  @NonNull
  public final TextView tvFbType;

  @NonNull
  public final TextView tvGoogleType;

  @NonNull
  public final LTextView tvLoginProtocol;

  @NonNull
  public final LTextView tvLoginProtocol2;

  @NonNull
  public final LTextView tvProtocol1;

  @NonNull
  public final LTextView tvProtocolAnd;

  /**
   * Private, so every instance comes from bind with all eleven views already found.
   */
  private LayoutLoginOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat btnLoginGoogle, @NonNull LinearLayoutCompat btnLoginPhone,
      @NonNull LinearLayoutCompat btnLoginWechat, @NonNull LCheckBox cbLoginProtocol,
      @NonNull LinearLayoutCompat layoutLoginProtocol, @NonNull TextView tvFbType,
      @NonNull TextView tvGoogleType, @NonNull LTextView tvLoginProtocol,
      @NonNull LTextView tvLoginProtocol2, @NonNull LTextView tvProtocol1,
      @NonNull LTextView tvProtocolAnd) {
    this.rootView = rootView;
    this.btnLoginGoogle = btnLoginGoogle;
    this.btnLoginPhone = btnLoginPhone;
    this.btnLoginWechat = btnLoginWechat;
    this.cbLoginProtocol = cbLoginProtocol;
    this.layoutLoginProtocol = layoutLoginProtocol;
    this.tvFbType = tvFbType;
    this.tvGoogleType = tvGoogleType;
    this.tvLoginProtocol = tvLoginProtocol;
    this.tvLoginProtocol2 = tvLoginProtocol2;
    this.tvProtocol1 = tvProtocol1;
    this.tvProtocolAnd = tvProtocolAnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, given the parent's
    // layout params; the addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_login_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginOtherBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // A failed lookup breaks out with id left at the failing id. For example, if cb_login_protocol
    // is absent, the first three lookups succeed and id equals R.id.cb_login_protocol when the
    // error is built.
    missingId: {
      id = R.id.btn_login_google;
      LinearLayoutCompat btnLoginGoogle = rootView.findViewById(id);
      if (btnLoginGoogle == null) {
        break missingId;
      }

      id = R.id.btn_login_phone;
      LinearLayoutCompat btnLoginPhone = rootView.findViewById(id);
      if (btnLoginPhone == null) {
        break missingId;
      }

      id = R.id.btn_login_wechat;
      LinearLayoutCompat btnLoginWechat = rootView.findViewById(id);
      if (btnLoginWechat == null) {
        break missingId;
      }

      id = R.id.cb_login_protocol;
      // The result is cast to LCheckBox, so a view of another class under this id throws
      // ClassCastException rather than reporting a missing view.
      LCheckBox cbLoginProtocol = rootView.findViewById(id);
      if (cbLoginProtocol == null) {
        break missingId;
      }

      id = R.id.layout_login_protocol;
      LinearLayoutCompat layoutLoginProtocol = rootView.findViewById(id);
      if (layoutLoginProtocol == null) {
        break missingId;
      }

      id = R.id.tv_fb_type;
      TextView tvFbType = rootView.findViewById(id);
      if (tvFbType == null) {
        break missingId;
      }

      id = R.id.tv_google_type;
      TextView tvGoogleType = rootView.findViewById(id);
      if (tvGoogleType == null) {
        break missingId;
      }

      id = R.id.tv_login_protocol;
      LTextView tvLoginProtocol = rootView.findViewById(id);
      if (tvLoginProtocol == null) {
        break missingId;
      }

      id = R.id.tv_login_protocol2;
      LTextView tvLoginProtocol2 = rootView.findViewById(id);
      if (tvLoginProtocol2 == null) {
        break missingId;
      }

      id = R.id.tv_protocol_1;
      LTextView tvProtocol1 = rootView.findViewById(id);
      if (tvProtocol1 == null) {
        break missingId;
      }

      id = R.id.tv_protocol_and;
      LTextView tvProtocolAnd = rootView.findViewById(id);
      if (tvProtocolAnd == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return views; the root must itself be a
      // ConstraintLayout for this cast to succeed.
      return new LayoutLoginOtherBinding((ConstraintLayout) rootView, btnLoginGoogle, btnLoginPhone,
          btnLoginWechat, cbLoginProtocol, layoutLoginProtocol, tvFbType, tvGoogleType,
          tvLoginProtocol, tvLoginProtocol2, tvProtocol1, tvProtocolAnd);
    }
    // Converts the failing id to its full resource name, so the message names the absent view, for
    // example ending in id/cb_login_protocol.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
