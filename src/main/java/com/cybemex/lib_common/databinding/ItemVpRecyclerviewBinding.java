/*
 * Holds a typed reference to the one RecyclerView inside the item_vp_recyclerview layout, whose
 * root is a ConstraintLayout. Both inflate overloads build the root and end in bind. Callers that
 * already have the view can call bind directly. bind finds the child by id and, if it is absent,
 * throws a NullPointerException that names the id.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class ItemVpRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFunctionBox;

  private ItemVpRecyclerviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFunctionBox) {
    this.rootView = rootView;
    this.rvFunctionBox = rvFunctionBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVpRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVpRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here, because attaching is done by hand
    // below. For that reason, passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_vp_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVpRecyclerviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.rv_function_box;
      RecyclerView rvFunctionBox = rootView.findViewById(id);
      if (rvFunctionBox == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when rv_function_box was found.
      return new ItemVpRecyclerviewBinding((ConstraintLayout) rootView, rvFunctionBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
