/*
 * Binds the left-side message row whose ConstraintLayout root holds a single title text view. The
 * inflate overloads inflate this row's layout and pass it to bind, which checks for the title once
 * and keeps it in a final field. A layout without the title is rejected when the binding is built,
 * so callers can set the title without a null check.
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

public final class LayoutConversationMsgIntviuViewholderLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView viewholderIntviuTitle;

  private LayoutConversationMsgIntviuViewholderLeftBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutConversationMsgIntviuViewholderLeftBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationMsgIntviuViewholderLeftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating. The parent only lends layout params, and it must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_conversation_msg_intviu_viewholder_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationMsgIntviuViewholderLeftBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.viewholder_intviu_title;
      // The single lookup means any missing-view exception here names viewholder_intviu_title.
      TextView viewholderIntviuTitle = (TextView) rootView.findViewById(id);
      if (viewholderIntviuTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root type throws ClassCastException instead of
      // the missing-view error.
      return new LayoutConversationMsgIntviuViewholderLeftBinding((ConstraintLayout) rootView,
          viewholderIntviuTitle);
    }
    // Only a break gets here, so id is the title id, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
