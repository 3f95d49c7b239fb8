/*
 * Binds the fragment_not_enough_money layout. The FrameLayout root is exposed both through getRoot
 * and through the outside field. The one required child, a Button, is looked up in bind, and bind
 * throws a NullPointerException naming it if it is absent.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class FragmentNotEnoughMoneyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * outside is the root itself, so it equals getRoot(); bind assigns it without a lookup.
   */
  @NonNull
  public final FrameLayout outside;

  @NonNull
  public final Button recharge;

  private FragmentNotEnoughMoneyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout outside, @NonNull Button recharge) {
    this.rootView = rootView;
    this.outside = outside;
    this.recharge = recharge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotEnoughMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotEnoughMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root layout parameters only. attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_not_enough_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotEnoughMoneyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is not assigned yet, but the only break follows the assignment of R.id.recharge. The
      // throw therefore always sees a definitely assigned id.
      FrameLayout outside = (FrameLayout) rootView;

      id = R.id.recharge;
      Button recharge = rootView.findViewById(id);
      if (recharge == null) {
        break missingId;
      }

      return new FragmentNotEnoughMoneyBinding((FrameLayout) rootView, outside, recharge);
    }
    // recharge is the only looked-up view, so the message always ends in id/recharge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
