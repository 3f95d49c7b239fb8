/*
 * Gives typed access to the fragmet_family_list layout: a loading LinearLayout, a RecyclerView and
 * a SwipeRefreshLayout under a ConstraintLayout root. inflate creates the tree and delegates to
 * bind, which resolves each view by id and stops at the first one missing.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class FragmetFamilyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmetFamilyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout loading, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmetFamilyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the result is detached and the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmetFamilyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragmet_family_list, parent, false);
    // Adding the view here instead of letting the inflater attach keeps the inflated root, not the
    // parent, as the value handed to bind; parent must not be null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmetFamilyListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run loading, recycler_view, swipe_refresh; because findViewById searches the whole
    // subtree, each view may sit at any depth below the root.
    missingId: {
      id = R.id.loading;
      LinearLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmetFamilyListBinding((ConstraintLayout) rootView, loading, recyclerView,
          swipeRefresh);
    }
    // For example, a layout lacking swipe_refresh passes the first two checks and ends here with
    // id equal to R.id.swipe_refresh, whose resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
