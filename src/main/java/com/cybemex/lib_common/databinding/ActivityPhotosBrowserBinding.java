/*
 * Binds the activity_photos_browser layout, rooted in a ConstraintLayout, to two typed fields: an
 * LTextView and an LViewPager. Both inflate overloads route to bind, which looks the two views up
 * by id and builds the object only if both exist.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.LViewPager;

public final class ActivityPhotosBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LTextView photosIndex;

  @NonNull
  public final LViewPager viewpager;

  private ActivityPhotosBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull LTextView photosIndex, @NonNull LViewPager viewpager) {
    this.rootView = rootView;
    this.photosIndex = photosIndex;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotosBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotosBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the root afterwards keeps the returned view the layout root
    // even when a parent is supplied.
    View root = inflater.inflate(R.layout.activity_photos_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotosBrowserBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.photos_index;
      LTextView photosIndex = rootView.findViewById(id);
      if (photosIndex == null) {
        break missingId;
      }

      // Reached only if photos_index was found; if viewpager alone is missing, id still holds
      // R.id.viewpager when the block is left, so the message names viewpager.
      id = R.id.viewpager;
      LViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityPhotosBrowserBinding((ConstraintLayout) rootView, photosIndex, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
