/*
 * Binds the popup_url layout: a FrameLayout root holding ten LTextView children looked up by id.
 * Either inflate overload inflates detached, optionally attaches to the parent, then passes the
 * root to bind. bind checks the ids one at a time and stops at the first missing one, so a layout
 * lacking several of them reports only one.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;

public final class PopupUrlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields run url1, url10, url2 through url9, sorted as text rather than numerically, and the
   * constructor and bind keep that same order.
   */
  @NonNull
  public final LTextView url1;

  @NonNull
  public final LTextView url10;

  @NonNull
  public final LTextView url2;

  @NonNull
  public final LTextView url3;

  @NonNull
  public final LTextView url4;

  @NonNull
  public final LTextView url5;

  @NonNull
  public final LTextView url6;

  @NonNull
  public final LTextView url7;

  @NonNull
  public final LTextView url8;

  @NonNull
  public final LTextView url9;

  /**
   * All ten arguments are positional and share one type, so swapping two still compiles but
   * mislabels the views; the call in bind must keep the url1, url10, url2 … url9 order.
   */
  private PopupUrlBinding(@NonNull FrameLayout rootView, @NonNull LTextView url1,
      @NonNull LTextView url10, @NonNull LTextView url2, @NonNull LTextView url3,
      @NonNull LTextView url4, @NonNull LTextView url5, @NonNull LTextView url6,
      @NonNull LTextView url7, @NonNull LTextView url8, @NonNull LTextView url9) {
    this.rootView = rootView;
    this.url1 = url1;
    this.url10 = url10;
    this.url2 = url2;
    this.url3 = url3;
    this.url4 = url4;
    this.url5 = url5;
    this.url6 = url6;
    this.url7 = url7;
    this.url8 = url8;
    this.url9 = url9;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUrlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the field order, so url_10 is checked second; if both url_2 and url_10 are
      // missing, the exception names url_10.
      id = R.id.url_1;
      LTextView url1 = rootView.findViewById(id);
      if (url1 == null) {
        break missingId;
      }

      id = R.id.url_10;
      LTextView url10 = rootView.findViewById(id);
      if (url10 == null) {
        break missingId;
      }

      id = R.id.url_2;
      LTextView url2 = rootView.findViewById(id);
      if (url2 == null) {
        break missingId;
      }

      id = R.id.url_3;
      LTextView url3 = rootView.findViewById(id);
      if (url3 == null) {
        break missingId;
      }

      id = R.id.url_4;
      LTextView url4 = rootView.findViewById(id);
      if (url4 == null) {
        break missingId;
      }

      id = R.id.url_5;
      LTextView url5 = rootView.findViewById(id);
      if (url5 == null) {
        break missingId;
      }

      id = R.id.url_6;
      LTextView url6 = rootView.findViewById(id);
      if (url6 == null) {
        break missingId;
      }

      id = R.id.url_7;
      LTextView url7 = rootView.findViewById(id);
      if (url7 == null) {
        break missingId;
      }

      id = R.id.url_8;
      LTextView url8 = rootView.findViewById(id);
      if (url8 == null) {
        break missingId;
      }

      id = R.id.url_9;
      LTextView url9 = rootView.findViewById(id);
      if (url9 == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null; the root is then cast to FrameLayout,
      // which throws ClassCastException for any other root type.
      return new PopupUrlBinding((FrameLayout) rootView, url1, url10, url2, url3, url4, url5, url6,
          url7, url8, url9);
    }
    // The message is built from the resource name of id, which at this point holds the one lookup
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
