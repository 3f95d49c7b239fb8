/*
 * Builds a typed holder for the app update dialog layout, with a LinearLayout root and four
 * LTextView children. The inflate methods inflate the layout and hand its root to bind, which
 * looks up each child by ID in a fixed order and throws on the first absent one; otherwise it
 * returns a binding whose final fields point into that root's view tree.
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
import com.cybemex.lib_tools.view.LTextView;

public final class DialogAppUpdateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LTextView appSize;

  @NonNull
  public final LTextView versionCode;

  @NonNull
  public final LTextView versionInfo;

  @NonNull
  public final LTextView versionTitle;

  /**
   * Private, so instances are made only by bind once all four text views have been found.
   */
  private DialogAppUpdateLayoutBinding(@NonNull LinearLayout rootView, @NonNull LTextView appSize,
      @NonNull LTextView versionCode, @NonNull LTextView versionInfo,
      @NonNull LTextView versionTitle) {
    this.rootView = rootView;
    this.appSize = appSize;
    this.versionCode = versionCode;
    this.versionInfo = versionInfo;
    this.versionTitle = versionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, the parent must be non-null because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_app_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched for at each step, so after a break it names the first missing
    // view in the order app_size, version_code, version_info, version_title.
    missingId: {
      id = R.id.app_size;
      LTextView appSize = rootView.findViewById(id);
      if (appSize == null) {
        break missingId;
      }

      id = R.id.version_code;
      LTextView versionCode = rootView.findViewById(id);
      if (versionCode == null) {
        break missingId;
      }

      id = R.id.version_info;
      LTextView versionInfo = rootView.findViewById(id);
      if (versionInfo == null) {
        break missingId;
      }

      id = R.id.version_title;
      LTextView versionTitle = rootView.findViewById(id);
      if (versionTitle == null) {
        break missingId;
      }

      // If the given root is not a LinearLayout, this cast throws ClassCastException.
      return new DialogAppUpdateLayoutBinding((LinearLayout) rootView, appSize, versionCode,
          versionInfo, versionTitle);
    }
    // The message uses the resource name from getResourceName, so a missing version_title is named
    // directly rather than shown as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
