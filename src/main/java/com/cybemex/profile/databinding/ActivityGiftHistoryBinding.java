/*
 * Binds the gift-history layout to six typed views: the back image, an empty-state layout with its
 * text, a RecyclerView, a SwipeRefreshLayout and the title frame. inflate builds the tree from
 * activity_gift_history and passes the root to bind. bind resolves each view by ID and stops at
 * the first missing one with a NullPointerException that names it.
 */
package com.cybemex.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;

public final class ActivityGiftHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LImageView back;

  @NonNull
  public final LinearLayoutCompat giftEmptyLayout;

  @NonNull
  public final LTextView giftEmptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the androidx SwipeRefreshLayout, so the view at swipe_refresh must be that class or a
   * subclass.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final FrameLayout titleLayout;

  private ActivityGiftHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView back,
      @NonNull LinearLayoutCompat giftEmptyLayout, @NonNull LTextView giftEmptyView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull FrameLayout titleLayout) {
    this.rootView = rootView;
    this.back = back;
    this.giftEmptyLayout = giftEmptyLayout;
    this.giftEmptyView = giftEmptyView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, so the returned view is always the
    // layout root that bind expects. parent is still passed so that layout params can be built.
    // addView then attaches the root and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_gift_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check jumps past the end of this labeled block with id left at the ID that
    // could not be resolved.
    missingId: {
      id = R.id.back;
      LImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.gift_empty_layout;
      LinearLayoutCompat giftEmptyLayout = rootView.findViewById(id);
      if (giftEmptyLayout == null) {
        break missingId;
      }

      id = R.id.gift_empty_view;
      LTextView giftEmptyView = rootView.findViewById(id);
      if (giftEmptyView == null) {
        break missingId;
      }

      // The IDs recycler_view and title_layout also appear in other layouts of this module.
      // findViewById searches only the subtree under rootView, so each binding finds its own
      // views.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Looked up independently of recyclerView, so this step checks nothing about how the two
      // views are nested.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // Built only once all six lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityGiftHistoryBinding((ConstraintLayout) rootView, back, giftEmptyLayout,
          giftEmptyView, recyclerView, swipeRefresh, titleLayout);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
