/*
 * Binds a layout whose root is itself an ImageView, so one view is exposed twice, as the root and
 * as photosItem. Inflation happens without attaching; attaching is a separate step, and then bind
 * wraps the root.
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

public final class PersonalPhotosItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView photosItem;

  private PersonalPhotosItemBinding(@NonNull ImageView rootView, @NonNull ImageView photosItem) {
    this.rootView = rootView;
    this.photosItem = photosItem;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalPhotosItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalPhotosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can use it for the root's layout parameters, while
    // false keeps it detached; the addView below attaches only when asked.
    View root = inflater.inflate(R.layout.personal_photos_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalPhotosItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id is needed because the root is the image view; a root of any other type fails
    // here with ClassCastException.
    ImageView photosItem = (ImageView) rootView;

    return new PersonalPhotosItemBinding((ImageView) rootView, photosItem);
  }
}
