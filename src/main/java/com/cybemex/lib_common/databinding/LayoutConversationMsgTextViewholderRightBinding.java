/*
 * Binds the right-side text message row, a layout made of a single AppCompatTextView. bind only
 * checks and wraps that root, and both inflate overloads end there, so getRoot is the view that
 * shows the message text.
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

public final class LayoutConversationMsgTextViewholderRightBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private LayoutConversationMsgTextViewholderRightBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationMsgTextViewholderRightBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the text view is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationMsgTextViewholderRightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only, and attachment happens below. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_conversation_msg_text_viewholder_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationMsgTextViewholderRightBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null at run time, so this check is what makes a null argument fail
    // at once with a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no children to find. The cast requires the layout root to be an AppCompatTextView,
    // and any other type raises ClassCastException.
    return new LayoutConversationMsgTextViewholderRightBinding((AppCompatTextView) rootView);
  }
}
