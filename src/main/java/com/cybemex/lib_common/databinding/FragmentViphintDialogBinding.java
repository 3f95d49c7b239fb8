/*
 * Binds the fragment_viphint_dialog layout, whose FrameLayout root holds two LButton views and a
 * text view, to typed final fields. inflate builds the tree and passes it to bind, which looks
 * each child up by id and throws naming the first one missing.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;

public final class FragmentViphintDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LButton cancel;

  @NonNull
  public final LButton confirm;

  @NonNull
  public final TextView idVipHint;

  private FragmentViphintDialogBinding(@NonNull FrameLayout rootView, @NonNull LButton cancel,
      @NonNull LButton confirm, @NonNull TextView idVipHint) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.idVipHint = idVipHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViphintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViphintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the parent only supplies layout params; parent must be non-null when
    // attachToParent is true, since it is then used directly.
    View root = inflater.inflate(R.layout.fragment_viphint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViphintDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked in the order cancel, confirm, id_vip_hint, so with two views absent only the
    // earlier one is reported.
    missingId: {
      id = R.id.cancel;
      LButton cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      LButton confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.id_vip_hint;
      TextView idVipHint = rootView.findViewById(id);
      if (idVipHint == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's root is another
      // type.
      return new FragmentViphintDialogBinding((FrameLayout) rootView, cancel, confirm, idVipHint);
    }
    // getResourceName yields a package:type/entry string, such as package:id/confirm, for the id
    // left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
