/*
 * Binds the item_voice_seat_photo layout, whose FrameLayout root holds one thumbnail ImageView.
 * The inflate overloads hand the root to bind, which either wraps that image or throws a
 * NullPointerException naming iv_photo_thumb.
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

public final class ItemVoiceSeatPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhotoThumb;

  private ItemVoiceSeatPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPhotoThumb) {
    this.rootView = rootView;
    this.ivPhotoThumb = ivPhotoThumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceSeatPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceSeatPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the FrameLayout root itself.
    View root = inflater.inflate(R.layout.item_voice_seat_photo, parent, false);
    if (attachToParent) {
      // Attaching here throws if parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceSeatPhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With one lookup, a break can only mean iv_photo_thumb is missing, so the error always
      // names it.
      id = R.id.iv_photo_thumb;
      ImageView ivPhotoThumb = rootView.findViewById(id);
      if (ivPhotoThumb == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ItemVoiceSeatPhotoBinding((FrameLayout) rootView, ivPhotoThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
