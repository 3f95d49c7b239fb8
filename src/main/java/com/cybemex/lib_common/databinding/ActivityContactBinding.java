/*
 * Binds the contact layout's fl_search, iv_search, recycler_view and txt_search views to typed
 * fields under a ConstraintLayout root. inflate builds R.layout.activity_contact and hands its
 * root to bind. bind looks up the four ids in that order and either returns a binding with all of
 * them or throws a NullPointerException naming the first id missing.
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
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LFrameLayout;
import com.cybemex.lib_tools.view.LImageView;

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LFrameLayout flSearch;

  @NonNull
  public final LImageView ivSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LEditText txtSearch;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private ActivityContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull LFrameLayout flSearch, @NonNull LImageView ivSearch,
      @NonNull RecyclerView recyclerView, @NonNull LEditText txtSearch) {
    this.rootView = rootView;
    this.flSearch = flSearch;
    this.ivSearch = ivSearch;
    this.recyclerView = recyclerView;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added, so bind receives the layout root; a non-null parent is
    // needed when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it holds the id that failed.
      id = R.id.fl_search;
      LFrameLayout flSearch = rootView.findViewById(id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.iv_search;
      LImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txt_search;
      LEditText txtSearch = rootView.findViewById(id);
      if (txtSearch == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a ConstraintLayout.
      return new ActivityContactBinding((ConstraintLayout) rootView, flSearch, ivSearch,
          recyclerView, txtSearch);
    }
    // Converts the failing numeric id into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
