package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LConstraintLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

/**
 * Inflates the item_voice_function_box layout and binds an icon, a "new" text and a label text
 * under an LConstraintLayout root. Both inflate overloads finish in bind. bind looks up
 * item_function_icon, item_function_new and item_function_text in that order. It returns a binding
 * only when all three exist, or throws a NullPointerException naming the first absent id.
 * ItemVoiceFunctionBoxTwoBinding reuses the icon and text ids with plain view types.
 */
public final class ItemVoiceFunctionBoxBinding implements ViewBinding {
  @NonNull
  private final LConstraintLayout rootView;

  @NonNull
  public final LImageView itemFunctionIcon;

  @NonNull
  public final LTextView itemFunctionNew;

  @NonNull
  public final LTextView itemFunctionText;

  private ItemVoiceFunctionBoxBinding(@NonNull LConstraintLayout rootView,
      @NonNull LImageView itemFunctionIcon, @NonNull LTextView itemFunctionNew,
      @NonNull LTextView itemFunctionText) {
    this.rootView = rootView;
    this.itemFunctionIcon = itemFunctionIcon;
    this.itemFunctionNew = itemFunctionNew;
    this.itemFunctionText = itemFunctionText;
  }

  @Override
  @NonNull
  public LConstraintLayout getRoot() {
    // The covariant return type gives callers the LConstraintLayout root without a cast.
    return rootView;
  }

  @NonNull
  public static ItemVoiceFunctionBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceFunctionBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the layout's own root; a parent passed in
    // only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.item_voice_function_box, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceFunctionBoxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is recorded before its lookup, so the failure path reports the first view not
      // found.
      id = R.id.item_function_icon;
      LImageView itemFunctionIcon = rootView.findViewById(id);
      if (itemFunctionIcon == null) {
        break missingId;
      }

      id = R.id.item_function_new;
      // The lookup casts to LTextView; a view of another class under item_function_new throws
      // ClassCastException instead of breaking out.
      LTextView itemFunctionNew = rootView.findViewById(id);
      if (itemFunctionNew == null) {
        break missingId;
      }

      id = R.id.item_function_text;
      LTextView itemFunctionText = rootView.findViewById(id);
      if (itemFunctionText == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be an LConstraintLayout.
      return new ItemVoiceFunctionBoxBinding((LConstraintLayout) rootView, itemFunctionIcon,
          itemFunctionNew, itemFunctionText);
    }
    // getResourceName maps the recorded id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
