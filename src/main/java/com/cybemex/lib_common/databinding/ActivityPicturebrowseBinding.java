/*
 * Binds the activity_picturebrowse layout, whose root is a RelativeLayout, to typed fields for an
 * ImageView, a TextView and an LViewPager. The inflate methods inflate the layout and hand the
 * root to bind, which checks the three ids in order and throws on the first absent one.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LViewPager;

/**
 * Shares the photos_index and viewpager ids with ActivityPhotosBrowserBinding but types
 * photos_index here as plain TextView, so this binding accepts any TextView subclass under that
 * id.
 */
public final class ActivityPicturebrowseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView photosIndex;

  @NonNull
  public final LViewPager viewpager;

  private ActivityPicturebrowseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView photosIndex, @NonNull LViewPager viewpager) {
    this.rootView = rootView;
    this.back = back;
    this.photosIndex = photosIndex;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicturebrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicturebrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picturebrowse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicturebrowseBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.photos_index;
      TextView photosIndex = rootView.findViewById(id);
      if (photosIndex == null) {
        break missingId;
      }

      id = R.id.viewpager;
      LViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all three lookups, so a root of
      // another type fails with ClassCastException and not with the missing-view message.
      return new ActivityPicturebrowseBinding((RelativeLayout) rootView, back, photosIndex,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
