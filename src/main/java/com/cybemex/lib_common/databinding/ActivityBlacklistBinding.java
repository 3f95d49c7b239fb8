/*
 * Binds the blacklist layout: a SwipeMenuRecyclerView, a SwipeRefreshLayout and a TitleView under
 * a LinearLayout root. inflate builds R.layout.activity_blacklist and hands its root to bind. bind
 * looks up the three ids and throws a NullPointerException naming the first one missing, so a
 * returned binding never has a null field.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.TitleView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public final class ActivityBlacklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeMenuRecyclerView blackList;

  @NonNull
  public final SwipeRefreshLayout blackListContainer;

  @NonNull
  public final TitleView blackListTitle;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private ActivityBlacklistBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeMenuRecyclerView blackList,
      @NonNull SwipeRefreshLayout blackListContainer, @NonNull TitleView blackListTitle) {
    this.rootView = rootView;
    this.blackList = blackList;
    this.blackListContainer = blackListContainer;
    this.blackListTitle = blackListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so bind gets the layout root rather than the parent; a
    // non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlacklistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookup order is black_list, black_list_container, black_list_title; the exception names
      // whichever of those absent comes first.
      id = R.id.black_list;
      SwipeMenuRecyclerView blackList = rootView.findViewById(id);
      if (blackList == null) {
        break missingId;
      }

      id = R.id.black_list_container;
      SwipeRefreshLayout blackListContainer = rootView.findViewById(id);
      if (blackListContainer == null) {
        break missingId;
      }

      id = R.id.black_list_title;
      TitleView blackListTitle = rootView.findViewById(id);
      if (blackListTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a LinearLayout.
      return new ActivityBlacklistBinding((LinearLayout) rootView, blackList, blackListContainer,
          blackListTitle);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
