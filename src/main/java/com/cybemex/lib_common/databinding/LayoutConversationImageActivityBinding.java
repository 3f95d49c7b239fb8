/*
 * Binds the layout_conversation_image_activity layout: a LinearLayout root and the single
 * PhotoView inside it. Both inflate overloads pass the root to bind. bind either returns a binding
 * or throws a NullPointerException naming the missing id.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.photoview.PhotoView;

public final class LayoutConversationImageActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoView imageView;

  private LayoutConversationImageActivityBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation, with no parent and no attaching.
   */
  @NonNull
  public static LayoutConversationImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static LayoutConversationImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_conversation_image_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the imageView lookup can fail. If it succeeds, the root is then cast to LinearLayout, and
   * that cast throws ClassCastException for any other root type.
   */
  @NonNull
  public static LayoutConversationImageActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.imageView;
      PhotoView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      return new LayoutConversationImageActivityBinding((LinearLayout) rootView, imageView);
    }
    // Here id is always R.id.imageView, the only id tried, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
