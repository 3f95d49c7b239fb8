/*
 * Binds the dialog_friend_apply layout, a ConstraintLayout root with two LButton views, a
 * FrameLayout and an LEditText, to public final fields. Both inflate overloads inflate unattached,
 * add the root to the parent only on request, and call bind. bind checks the four views in the
 * order cancel, fl_hint_layout, input, sure. The first one it cannot find ends the lookup with a
 * NullPointerException that names it.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;

/**
 * 申请加为好友对话框binding
 */
public final class DialogFriendApplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LButton cancel;

  @NonNull
  public final FrameLayout flHintLayout;

  @NonNull
  public final LEditText input;

  @NonNull
  public final LButton sure;

  private DialogFriendApplyBinding(@NonNull ConstraintLayout rootView, @NonNull LButton cancel,
      @NonNull FrameLayout flHintLayout, @NonNull LEditText input, @NonNull LButton sure) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.flHintLayout = flHintLayout;
    this.input = input;
    this.sure = sure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFriendApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFriendApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself, and any
    // attachment happens just below.
    View root = inflater.inflate(R.layout.dialog_friend_apply, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; a null one with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFriendApplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      LButton cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.fl_hint_layout;
      FrameLayout flHintLayout = rootView.findViewById(id);
      if (flHintLayout == null) {
        break missingId;
      }

      id = R.id.input;
      LEditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.sure;
      LButton sure = rootView.findViewById(id);
      if (sure == null) {
        // If only sure is missing, the three earlier views were found but are discarded, and the
        // message names sure.
        break missingId;
      }

      // Throws ClassCastException for a root other than ConstraintLayout.
      return new DialogFriendApplyBinding((ConstraintLayout) rootView, cancel, flHintLayout, input,
          sure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
