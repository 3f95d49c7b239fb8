/*
 * Holds typed references to the three required views of the fragment_webview layout: a
 * WereWolfWebView, an error container and an error image, under a ConstraintLayout root. Creation
 * goes through inflate and then bind, which checks each id in turn and throws with the first
 * missing one.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.web.WereWolfWebView;
import com.cybemex.lib_tools.view.LImageView;

public final class FragmentWebviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LImageView errorImageView;

  @NonNull
  public final WereWolfWebView webView;

  @NonNull
  public final RelativeLayout webviewError;

  /**
   * Only bind calls this, and only after all three lookups returned non-null.
   */
  private FragmentWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView errorImageView, @NonNull WereWolfWebView webView,
      @NonNull RelativeLayout webviewError) {
    this.rootView = rootView;
    this.errorImageView = errorImageView;
    this.webView = webView;
    this.webviewError = webviewError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent, when given, only shapes the layout params; the
    // attach step below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The id is assigned before each findViewById so that a break leaves it naming the view that
    // was not found, e.g. R.id.web_view when the image is present but the web view is absent.
    missingId: {
      id = R.id.error_imageView;
      LImageView errorImageView = rootView.findViewById(id);
      if (errorImageView == null) {
        break missingId;
      }

      id = R.id.web_view;
      WereWolfWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webview_error;
      RelativeLayout webviewError = rootView.findViewById(id);
      if (webviewError == null) {
        break missingId;
      }

      return new FragmentWebviewBinding((ConstraintLayout) rootView, errorImageView, webView,
          webviewError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
