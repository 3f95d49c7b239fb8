/*
 * Wraps the launch_screen layout, whose root is itself a single ImageView. The binding has no
 * child fields, and getRoot returns that ImageView directly. Inflation follows the same
 * inflate-then-bind path as the other bindings.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LaunchScreenBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private LaunchScreenBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.launch_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchScreenBinding bind(@NonNull View rootView) {
    // With no id lookups that could fail, this explicit check is the only guard against a null
    // root. A root that is not an ImageView still fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LaunchScreenBinding((ImageView) rootView);
  }
}
