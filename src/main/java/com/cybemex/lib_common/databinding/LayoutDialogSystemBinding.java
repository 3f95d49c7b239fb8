/*
 * Binds the system dialog layout, a FrameLayout root with a button, a message text and a title
 * text, exposed as final fields. The inflate overloads delegate to bind, which checks the three
 * children in order and throws a NullPointerException naming the first one absent. touchOutside is
 * not looked up: it is the root itself, so getRoot() and touchOutside return the same FrameLayout.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutDialogSystemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button systemDialogButton;

  @NonNull
  public final TextView systemDialogMsg;

  @NonNull
  public final TextView systemDialogTitle;

  /**
   * Holds the same object as rootView, since bind assigns the cast root here instead of searching
   * for a child.
   */
  @NonNull
  public final FrameLayout touchOutside;

  private LayoutDialogSystemBinding(@NonNull FrameLayout rootView,
      @NonNull Button systemDialogButton, @NonNull TextView systemDialogMsg,
      @NonNull TextView systemDialogTitle, @NonNull FrameLayout touchOutside) {
    this.rootView = rootView;
    this.systemDialogButton = systemDialogButton;
    this.systemDialogMsg = systemDialogMsg;
    this.systemDialogTitle = systemDialogTitle;
    this.touchOutside = touchOutside;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout's own root and lets parent supply only
    // layout params; the addView below attaches it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSystemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.system_dialog_button;
      Button systemDialogButton = rootView.findViewById(id);
      if (systemDialogButton == null) {
        break missingId;
      }

      id = R.id.system_dialog_msg;
      TextView systemDialogMsg = rootView.findViewById(id);
      if (systemDialogMsg == null) {
        break missingId;
      }

      id = R.id.system_dialog_title;
      TextView systemDialogTitle = rootView.findViewById(id);
      if (systemDialogTitle == null) {
        break missingId;
      }

      // No lookup or null check happens for this field, and the cast throws ClassCastException if
      // the root is not a FrameLayout.
      FrameLayout touchOutside = (FrameLayout) rootView;

      return new LayoutDialogSystemBinding((FrameLayout) rootView, systemDialogButton,
          systemDialogMsg, systemDialogTitle, touchOutside);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
