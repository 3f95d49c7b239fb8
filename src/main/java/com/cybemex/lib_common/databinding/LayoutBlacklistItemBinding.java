/*
 * Binds the blacklist item layout, whose only bound view is its FrameLayout root. bind does no id
 * lookups and stores the root both as rootView and as blackListSwipeLayout, so the two fields
 * always refer to the same object.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutBlacklistItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout blackListSwipeLayout;

  private LayoutBlacklistItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout blackListSwipeLayout) {
    this.rootView = rootView;
    this.blackListSwipeLayout = blackListSwipeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBlacklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBlacklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent only supplies layout params. A true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_blacklist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBlacklistItemBinding bind(@NonNull View rootView) {
    // With no lookups, a null rootView is the only case reported with a message. A root of another
    // type throws ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout blackListSwipeLayout = (FrameLayout) rootView;

    return new LayoutBlacklistItemBinding((FrameLayout) rootView, blackListSwipeLayout);
  }
}
