/*
 * Binds the voice applause dialog layout, a LinearLayout root holding cancel and confirm LButtons
 * and a content container LinearLayout. Both inflate overloads end in bind, which looks up the
 * three children in order and returns a binding only when all exist. Otherwise it throws a
 * NullPointerException naming the first absent id.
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
import com.cybemex.lib_tools.view.LButton;

public final class LayoutDialogVoiceApplauseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LButton btnCancel;

  @NonNull
  public final LButton btnSure;

  @NonNull
  public final LinearLayout llContentViewContainer;

  private LayoutDialogVoiceApplauseBinding(@NonNull LinearLayout rootView,
      @NonNull LButton btnCancel, @NonNull LButton btnSure,
      @NonNull LinearLayout llContentViewContainer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.llContentViewContainer = llContentViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogVoiceApplauseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogVoiceApplauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the inflated root itself, with parent used only for layout params;
    // attaching is done by hand below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_dialog_voice_applause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogVoiceApplauseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // btn_cancel is checked first, so if both buttons are missing the error names btn_cancel
      // only.
      id = R.id.btn_cancel;
      LButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      LButton btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.ll_content_view_container;
      LinearLayout llContentViewContainer = rootView.findViewById(id);
      if (llContentViewContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new LayoutDialogVoiceApplauseBinding((LinearLayout) rootView, btnCancel, btnSure,
          llContentViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
