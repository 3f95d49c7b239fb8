/*
 * Gives typed access to the six child views of the activity_loading layout, rooted at a
 * FrameLayout. inflate produces the view tree and hands it to bind. bind collects
 * downloading_layout, loading_layout, loading_progress, progressTextView, spin_kit and tipTextView
 * in that order and passes them to the private constructor. If any is absent, no binding is
 * created and a NullPointerException names the first missing ID.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class ActivityLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout downloadingLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView progressTextView;

  /**
   * Held as an ImageView; the assignment in bind casts whatever view has R.id.spin_kit to
   * ImageView.
   */
  @NonNull
  public final ImageView spinKit;

  @NonNull
  public final TextView tipTextView;

  private ActivityLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout downloadingLayout, @NonNull LinearLayout loadingLayout,
      @NonNull ProgressBar loadingProgress, @NonNull TextView progressTextView,
      @NonNull ImageView spinKit, @NonNull TextView tipTextView) {
    this.rootView = rootView;
    this.downloadingLayout = downloadingLayout;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.progressTextView = progressTextView;
    this.spinKit = spinKit;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent for layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned View is the layout's FrameLayout root,
    // which bind then casts.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The break jumps past the return to the throw below. Because id is assigned before every
    // lookup, it still holds the ID whose lookup gave null. For example, if spin_kit is missing,
    // the first four lookups succeed, id equals R.id.spin_kit and the message names it.
    missingId: {
      id = R.id.downloading_layout;
      FrameLayout downloadingLayout = rootView.findViewById(id);
      if (downloadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      TextView progressTextView = rootView.findViewById(id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      ImageView spinKit = rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.tipTextView;
      TextView tipTextView = rootView.findViewById(id);
      if (tipTextView == null) {
        break missingId;
      }

      // Reached only with all six views non-null; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ActivityLoadingBinding((FrameLayout) rootView, downloadingLayout, loadingLayout,
          loadingProgress, progressTextView, spinKit, tipTextView);
    }
    // Resource name of the failing ID, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
