/*
 * Holds typed references to two TextViews, tvAccept and tvReject, inside a LinearLayout-rooted
 * layout. inflate creates the hierarchy from the layout resource and passes it to bind. bind looks
 * up tv_accept and then tv_reject, and throws naming the first missing one. The class attaches no
 * click listeners; it only keeps the references.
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

public final class LayoutDialogAgreeFriendRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvReject;

  /**
   * Private, so bind is the only caller, and both views have already been found when it runs.
   */
  private LayoutDialogAgreeFriendRequestBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAccept, @NonNull TextView tvReject) {
    this.rootView = rootView;
    this.tvAccept = tvAccept;
    this.tvReject = tvReject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, which leaves the root's layout
   * attributes unresolved.
   */
  @NonNull
  public static LayoutDialogAgreeFriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogAgreeFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root and use parent only for layout
    // params. The addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_agree_friend_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogAgreeFriendRequestBinding bind(@NonNull View rootView) {
    // On a missing view the block is left early; id then holds the missing view's id.
    int id;
    missingId: {
      id = R.id.tv_accept;
      TextView tvAccept = rootView.findViewById(id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = rootView.findViewById(id);
      if (tvReject == null) {
        break missingId;
      }

      // The root cast is checked last, so a root that is not a LinearLayout fails with
      // ClassCastException only once both text views exist.
      return new LayoutDialogAgreeFriendRequestBinding((LinearLayout) rootView, tvAccept, tvReject);
    }
    // Example: if only tv_reject is absent, id still holds R.id.tv_reject from the last check, and
    // its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
