/*
 * Wraps the activity_fragment_container layout, whose FrameLayout root is its only bound view, so
 * bind just checks the root for null and casts it.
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

import java.util.Objects;

public final class ActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout as rootView, so this field and getRoot() give one object.
   */
  @NonNull
  public final FrameLayout root;

  private ActivityFragmentContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
    // No ID lookup can fail here, unlike the other bind methods. A null rootView throws
    // NullPointerException with the message rootView, and a root that is not a FrameLayout throws
    // ClassCastException at the cast below.
    Objects.requireNonNull(rootView, "rootView");

    FrameLayout root = (FrameLayout) rootView;

    return new ActivityFragmentContainerBinding((FrameLayout) rootView, root);
  }
}
