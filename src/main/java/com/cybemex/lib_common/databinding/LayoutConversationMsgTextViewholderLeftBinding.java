/*
 * Binds the left-side text message row, whose whole layout is one AppCompatTextView. bind does no
 * child lookup and only wraps that root, so getRoot is the text view callers write the message
 * into.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutConversationMsgTextViewholderLeftBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private LayoutConversationMsgTextViewholderLeftBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationMsgTextViewholderLeftBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a detached root inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationMsgTextViewholderLeftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.layout_conversation_msg_text_viewholder_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationMsgTextViewholderLeftBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this explicit check is what turns a
    // null argument into an immediate exception naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Succeeds only if the layout root is an AppCompatTextView or a subclass; any other root
    // throws ClassCastException.
    return new LayoutConversationMsgTextViewholderLeftBinding((AppCompatTextView) rootView);
  }
}
