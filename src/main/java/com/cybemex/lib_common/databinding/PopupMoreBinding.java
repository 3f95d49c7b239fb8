/*
 * Binds the popup_more layout: a FrameLayout root holding one LinearLayoutCompat found by id. Both
 * inflate overloads end in bind, which either builds the binding or throws an exception naming the
 * missing id.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class PopupMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat actionSheetLayout;

  private PopupMoreBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat actionSheetLayout) {
    this.rootView = rootView;
    this.actionSheetLayout = actionSheetLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root's parameters are resolved against parent; the addView below is
    // the only step that attaches it.
    View root = inflater.inflate(R.layout.popup_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_sheet_layout;
      LinearLayoutCompat actionSheetLayout = rootView.findViewById(id);
      if (actionSheetLayout == null) {
        break missingId;
      }

      // Reached only when the lookup succeeds; the root is cast to FrameLayout unchecked, so any
      // other root type throws ClassCastException here.
      return new PopupMoreBinding((FrameLayout) rootView, actionSheetLayout);
    }
    // id still holds the lookup that failed, so the message carries its resource name rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
