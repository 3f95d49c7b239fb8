/*
 * Binds the layout_emotion_view_page layout, whose root is itself a LineGridView with no child
 * views kept. bind therefore does no id lookups: it only rejects a null view and casts it.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.LineGridView;

import java.util.Objects;

public final class LayoutEmotionViewPageBinding implements ViewBinding {
  @NonNull
  private final LineGridView rootView;

  private LayoutEmotionViewPageBinding(@NonNull LineGridView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LineGridView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmotionViewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmotionViewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the LineGridView itself, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.layout_emotion_view_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmotionViewPageBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView. A root of another type
    // throws ClassCastException at the cast below.
    Objects.requireNonNull(rootView, "rootView");

    return new LayoutEmotionViewPageBinding((LineGridView) rootView);
  }
}
