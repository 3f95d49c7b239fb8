/*
 * Binds the exhibitions-records layout to its three child views: a RecyclerView, the
 * SwipeRefreshLayout around it and a TitleView. The inflate methods inflate the layout and pass
 * the root to bind. bind returns a binding only when all three ids are found under a LinearLayout
 * root. Otherwise it throws naming the first missing id.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.TitleView;

public final class ActivityExhibitionsRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView exhibitionsRecord;

  @NonNull
  public final SwipeRefreshLayout exhibitionsRecordFresh;

  @NonNull
  public final TitleView exhibitionsTitle;

  /**
   * Private, so every instance comes from bind with all three views already checked for null.
   */
  private ActivityExhibitionsRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView exhibitionsRecord,
      @NonNull SwipeRefreshLayout exhibitionsRecordFresh,
      @NonNull TitleView exhibitionsTitle) {
    this.rootView = rootView;
    this.exhibitionsRecord = exhibitionsRecord;
    this.exhibitionsRecordFresh = exhibitionsRecordFresh;
    this.exhibitionsTitle = exhibitionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExhibitionsRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExhibitionsRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root fitting layout params, while
    // inflate still returns the root itself for bind; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_exhibitions_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExhibitionsRecordsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.exhibitions_record;
      RecyclerView exhibitionsRecord = rootView.findViewById(id);
      if (exhibitionsRecord == null) {
        break missingId;
      }

      id = R.id.exhibitions_record_fresh;
      SwipeRefreshLayout exhibitionsRecordFresh = rootView.findViewById(id);
      if (exhibitionsRecordFresh == null) {
        break missingId;
      }

      id = R.id.exhibitions_title;
      TitleView exhibitionsTitle = rootView.findViewById(id);
      if (exhibitionsTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityExhibitionsRecordsBinding((LinearLayout) rootView, exhibitionsRecord,
          exhibitionsRecordFresh, exhibitionsTitle);
    }
    // Example: if exhibitions_record_fresh is missing, the first lookup succeeds, id stays at that
    // second id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
