/*
 * Builds a layout with a LinearLayout root and a single ImageView, speak_iv, into typed fields.
 * inflate creates the tree and bind checks the one id, throwing a NullPointerException with its
 * resource name if it is absent.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutSpeakPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView speakIv;

  private LayoutSpeakPopBinding(@NonNull LinearLayout rootView, @NonNull ImageView speakIv) {
    this.rootView = rootView;
    this.speakIv = speakIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeakPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpeakPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the new root; with attachToParent true, a null parent
    // throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.layout_speak_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpeakPopBinding bind(@NonNull View rootView) {
    int id = R.id.speak_iv;
    // The ImageView type is checked by cast at this assignment, so a view of another class under
    // speak_iv throws ClassCastException.
    ImageView speakIv = rootView.findViewById(id);
    if (speakIv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Built only after speak_iv was found; the root must be a LinearLayout.
    return new LayoutSpeakPopBinding((LinearLayout) rootView, speakIv);
  }
}
