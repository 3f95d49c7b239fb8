/*
 * Holds a typed reference to the single TextView, debugItem, inside a LinearLayout-rooted layout.
 * inflate creates the hierarchy and passes it to bind. bind either returns the holder or throws
 * NullPointerException naming debug_item when that view is absent.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutDebugdialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView debugItem;

  private LayoutDebugdialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView debugItem) {
    this.rootView = rootView;
    this.debugItem = debugItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so layout attributes on the layout's root are not turned into layout
   * params.
   */
  @NonNull
  public static LayoutDebugdialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDebugdialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent, because the inflater is told not to attach. addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_debugdialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDebugdialogItemBinding bind(@NonNull View rootView) {
    // On a missing view the block is left early; id then holds the missing view's id.
    int id;
    missingId: {
      id = R.id.debug_item;
      TextView debugItem = rootView.findViewById(id);
      if (debugItem == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root of another type fails with ClassCastException,
      // not with the missing-view exception.
      return new LayoutDebugdialogItemBinding((LinearLayout) rootView, debugItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
