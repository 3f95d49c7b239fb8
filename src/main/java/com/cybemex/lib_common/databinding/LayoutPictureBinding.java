/*
 * Gives typed access to the PhotoView and TitleView in the layout_picture layout, whose root is a
 * RelativeLayout. Instances come from inflate, which builds the view tree and calls bind, or from
 * bind on a root the caller already has. bind checks that both children exist before it builds the
 * binding.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.TitleView;
import com.photoview.PhotoView;

public final class LayoutPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView photoview;

  @NonNull
  public final TitleView titleview;

  private LayoutPictureBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView photoview,
      @NonNull TitleView titleview) {
    this.rootView = rootView;
    this.photoview = photoview;
    this.titleview = titleview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies only layout params during inflation. If attachToParent is true, parent must be
   * non-null, since addView is then called on it.
   */
  @NonNull
  public static LayoutPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPictureBinding bind(@NonNull View rootView) {
    int id;
    // photoview is checked before titleview, so when both are missing the error names photoview.
    missingId: {
      id = R.id.photoview;
      PhotoView photoview = rootView.findViewById(id);
      if (photoview == null) {
        break missingId;
      }

      id = R.id.titleview;
      TitleView titleview = rootView.findViewById(id);
      if (titleview == null) {
        break missingId;
      }

      // Casting the root requires the layout's root to be a RelativeLayout. Otherwise this throws
      // ClassCastException after both lookups pass.
      return new LayoutPictureBinding((RelativeLayout) rootView, photoview, titleview);
    }
    // Only reached through a break. The stored id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
