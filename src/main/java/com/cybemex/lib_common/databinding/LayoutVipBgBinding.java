/*
 * Binds the single text view of the VIP background layout to a typed field and keeps the
 * ConstraintLayout root for getRoot. The inflate methods create the layout and defer to bind,
 * which looks up tv_lv and only then builds the binding.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;

public final class LayoutVipBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LTextView tvLv;

  private LayoutVipBgBinding(@NonNull ConstraintLayout rootView, @NonNull LTextView tvLv) {
    this.rootView = rootView;
    this.tvLv = tvLv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view the layout root, which
    // bind needs; attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.layout_vip_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipBgBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_lv;
      LTextView tvLv = rootView.findViewById(id);
      if (tvLv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutVipBgBinding((ConstraintLayout) rootView, tvLv);
    }
    // Reached only through break, with id still R.id.tv_lv, the only lookup in this bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
