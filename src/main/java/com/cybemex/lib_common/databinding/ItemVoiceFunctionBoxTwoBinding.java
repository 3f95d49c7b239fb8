/*
 * Binds the item_voice_function_box_two layout: an icon ImageView and a label TextView under a
 * RelativeLayout root. It uses the same ids as ItemVoiceFunctionBoxBinding but omits
 * item_function_new. inflate passes the inflated root to bind. bind returns a binding when both
 * views are found, and otherwise throws a NullPointerException naming the first missing id.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class ItemVoiceFunctionBoxTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemFunctionIcon;

  @NonNull
  public final TextView itemFunctionText;

  private ItemVoiceFunctionBoxTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemFunctionIcon, @NonNull TextView itemFunctionText) {
    this.rootView = rootView;
    this.itemFunctionIcon = itemFunctionIcon;
    this.itemFunctionText = itemFunctionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceFunctionBoxTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceFunctionBoxTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; attaching is a separate step
    // below.
    View root = inflater.inflate(R.layout.item_voice_function_box_two, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceFunctionBoxTwoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If item_function_icon is absent, the break carries this id and the text lookup is skipped.
      id = R.id.item_function_icon;
      ImageView itemFunctionIcon = rootView.findViewById(id);
      if (itemFunctionIcon == null) {
        break missingId;
      }

      id = R.id.item_function_text;
      // The generic lookup casts to TextView; a view of an unrelated class under this id throws
      // ClassCastException.
      TextView itemFunctionText = rootView.findViewById(id);
      if (itemFunctionText == null) {
        break missingId;
      }

      // Only reached with both views found; the root must be a RelativeLayout for this cast.
      return new ItemVoiceFunctionBoxTwoBinding((RelativeLayout) rootView, itemFunctionIcon,
          itemFunctionText);
    }
    // The id is whichever was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
