/*
 * Binds the item_choose_type layout, whose root is a single TextView, so no child lookups are
 * needed.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class ItemChooseTypeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvItemChooseType;

  private ItemChooseTypeBinding(@NonNull TextView rootView, @NonNull TextView tvItemChooseType) {
    this.rootView = rootView;
    this.tvItemChooseType = tvItemChooseType;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choose_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseTypeBinding bind(@NonNull View rootView) {
    // bind checks only for a null root, because with no children to find there is no missing-id
    // case; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and tvItemChooseType are one and the same TextView; the cast throws
    // ClassCastException if the layout's root is any other view type.
    TextView tvItemChooseType = (TextView) rootView;

    return new ItemChooseTypeBinding((TextView) rootView, tvItemChooseType);
  }
}
