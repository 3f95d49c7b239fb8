/*
 * Binds the layout_float_window layout: a FrameLayout root holding a FrameLayout container, a
 * circular user head image and an image named waveView. The inflate methods create the tree and
 * pass it to bind. bind finds the three children in order and fails with the first missing id's
 * resource name.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutFloatWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A second FrameLayout, separate from the root that getRoot returns.
   */
  @NonNull
  public final FrameLayout floatWindowUserContainer;

  @NonNull
  public final CircleImageView floatWindowUserHead;

  @NonNull
  public final ImageView waveView;

  private LayoutFloatWindowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout floatWindowUserContainer, @NonNull CircleImageView floatWindowUserHead,
      @NonNull ImageView waveView) {
    this.rootView = rootView;
    this.floatWindowUserContainer = floatWindowUserContainer;
    this.floatWindowUserHead = floatWindowUserHead;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached so that bind receives it rather than parent. Attaching happens
   * afterwards and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static LayoutFloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_float_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is float_window_user_container, float_window_user_head, wave_view. For example, a
   * tree without wave_view fails only after the first two are found. The root must be a
   * FrameLayout for the final cast to succeed.
   */
  @NonNull
  public static LayoutFloatWindowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.float_window_user_container;
      FrameLayout floatWindowUserContainer = rootView.findViewById(id);
      if (floatWindowUserContainer == null) {
        break missingId;
      }

      id = R.id.float_window_user_head;
      CircleImageView floatWindowUserHead = rootView.findViewById(id);
      if (floatWindowUserHead == null) {
        break missingId;
      }

      id = R.id.wave_view;
      ImageView waveView = rootView.findViewById(id);
      if (waveView == null) {
        break missingId;
      }

      return new LayoutFloatWindowBinding((FrameLayout) rootView, floatWindowUserContainer,
          floatWindowUserHead, waveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
