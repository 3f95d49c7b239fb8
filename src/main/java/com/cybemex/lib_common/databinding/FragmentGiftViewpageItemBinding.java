/*
 * Wraps the LineGridView root of fragment_gift_viewpage_item. No child views are bound, so bind
 * only rejects null and casts the root; it cannot fail with a missing-ID error.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.LineGridView;

public final class FragmentGiftViewpageItemBinding implements ViewBinding {
  @NonNull
  private final LineGridView rootView;

  private FragmentGiftViewpageItemBinding(@NonNull LineGridView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LineGridView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftViewpageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftViewpageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. attachToParent true requires a non-null parent
    // for the addView call below.
    View root = inflater.inflate(R.layout.fragment_gift_viewpage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftViewpageItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the inflated or supplied root is not a LineGridView, the cast throws ClassCastException.
    return new FragmentGiftViewpageItemBinding((LineGridView) rootView);
  }
}
