/*
 * Binds the right-side message row with the same single title view as the left-side row, inside a
 * ConstraintLayout root. Both inflate overloads feed this row's layout into bind, which finds the
 * title once and stores it. Construction fails unless the title exists, so the field can be used
 * directly once a binding is returned.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutConversationMsgIntviuViewholderRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView viewholderIntviuTitle;

  private LayoutConversationMsgIntviuViewholderRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView viewholderIntviuTitle) {
    this.rootView = rootView;
    this.viewholderIntviuTitle = viewholderIntviuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationMsgIntviuViewholderRightBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationMsgIntviuViewholderRightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params while attachment is deferred to the addView below.
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_conversation_msg_intviu_viewholder_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationMsgIntviuViewholderRightBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // The id is the same one the left-side row uses, so code that sets the title works on either
      // row's binding.
      id = R.id.viewholder_intviu_title;
      TextView viewholderIntviuTitle = (TextView) rootView.findViewById(id);
      if (viewholderIntviuTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; otherwise ClassCastException is thrown.
      return new LayoutConversationMsgIntviuViewholderRightBinding((ConstraintLayout) rootView,
          viewholderIntviuTitle);
    }
    // Reached only by a break after the title lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
