/*
 * Builds a layout with a LinearLayout root and one TextView, pop_socket_state_text, into typed
 * fields. With only one view to check, bind tests it directly and throws at once instead of using
 * a labeled block.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutSocketStatePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popSocketStateText;

  private LayoutSocketStatePopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView popSocketStateText) {
    this.rootView = rootView;
    this.popSocketStateText = popSocketStateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSocketStatePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSocketStatePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the new root; attaching then requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_socket_state_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSocketStatePopBinding bind(@NonNull View rootView) {
    // If this id is absent, getResourceName turns the number into its name for the exception, and
    // no instance is created.
    int id = R.id.pop_socket_state_text;
    TextView popSocketStateText = rootView.findViewById(id);
    if (popSocketStateText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to LinearLayout; another root class throws ClassCastException here.
    return new LayoutSocketStatePopBinding((LinearLayout) rootView, popSocketStateText);
  }
}
