/*
 * Binds the views of the fragment_seat_apply layout to typed fields. inflate builds the
 * FrameLayout tree and passes its root to bind. bind looks up six children by ID in a fixed order
 * and reuses the root as fragmentContainer. It returns one instance holding them all, or throws a
 * NullPointerException naming the first ID that was not found.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class FragmentSeatApplyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button apply;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView clear;

  /**
   * fragmentContainer is the root FrameLayout itself, the same object getRoot() returns. It is not
   * a separate child view.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RecyclerView msgRecyclerView;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button refuse;

  private FragmentSeatApplyBinding(@NonNull FrameLayout rootView, @NonNull Button apply,
      @NonNull TextView back, @NonNull TextView clear, @NonNull FrameLayout fragmentContainer,
      @NonNull RecyclerView msgRecyclerView, @NonNull TextView name, @NonNull Button refuse) {
    this.rootView = rootView;
    this.apply = apply;
    this.back = back;
    this.clear = clear;
    this.fragmentContainer = fragmentContainer;
    this.msgRecyclerView = msgRecyclerView;
    this.name = name;
    this.refuse = refuse;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeatApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeatApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_seat_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeatApplyBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw after this block. Later views are not searched.
    missingId: {
      id = R.id.apply;
      // findViewById searches only this root's subtree, so the same ID used in other layouts
      // cannot be matched here. The result is cast to Button, so another view class throws
      // ClassCastException.
      Button apply = rootView.findViewById(id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clear;
      TextView clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      // There is no lookup here, and id keeps R.id.clear. The next lookup reassigns id before any
      // break, so the message stays accurate.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      id = R.id.msg_recycler_view;
      RecyclerView msgRecyclerView = rootView.findViewById(id);
      if (msgRecyclerView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.refuse;
      Button refuse = rootView.findViewById(id);
      if (refuse == null) {
        break missingId;
      }

      return new FragmentSeatApplyBinding((FrameLayout) rootView, apply, back, clear,
          fragmentContainer, msgRecyclerView, name, refuse);
    }
    // Worked case: if apply, back, clear and msg_recycler_view are found but name is absent, id is
    // R.id.name. The message ends in id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
