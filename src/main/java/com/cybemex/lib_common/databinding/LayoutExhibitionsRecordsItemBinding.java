/*
 * Binds the layout_exhibitions_records_item layout: a ConstraintLayout row with a UserHeadView,
 * two sender texts, an item image, and name and time labels. Instances come from inflate, which
 * builds the tree and forwards it, or straight from bind on an existing tree. bind needs all six
 * children. The first missing one stops the search, and its resource name goes into a
 * NullPointerException, so a binding with unset fields is never returned.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.UserHeadView;

public final class LayoutExhibitionsRecordsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserHeadView recordsItemFromIv;

  @NonNull
  public final TextView recordsItemFromTx;

  @NonNull
  public final TextView recordsItemFromTxTip;

  @NonNull
  public final ImageView recordsItemIv;

  @NonNull
  public final TextView recordsItemName;

  @NonNull
  public final TextView recordsItemTime;

  private LayoutExhibitionsRecordsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserHeadView recordsItemFromIv, @NonNull TextView recordsItemFromTx,
      @NonNull TextView recordsItemFromTxTip, @NonNull ImageView recordsItemIv,
      @NonNull TextView recordsItemName, @NonNull TextView recordsItemTime) {
    this.rootView = rootView;
    this.recordsItemFromIv = recordsItemFromIv;
    this.recordsItemFromTx = recordsItemFromTx;
    this.recordsItemFromTxTip = recordsItemFromTxTip;
    this.recordsItemIv = recordsItemIv;
    this.recordsItemName = recordsItemName;
    this.recordsItemTime = recordsItemTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a detached row with no parent layout params.
   */
  @NonNull
  public static LayoutExhibitionsRecordsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for it, while false keeps the return
   * value as the new row. When attachToParent is true, the row is added afterwards, and parent
   * must not be null.
   */
  @NonNull
  public static LayoutExhibitionsRecordsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_exhibitions_records_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run from records_item_from_iv to records_item_time. For instance, a tree lacking only
   * records_item_time passes five checks and fails on the sixth with that id. The root must be a
   * ConstraintLayout, or the final cast throws.
   */
  @NonNull
  public static LayoutExhibitionsRecordsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.records_item_from_iv;
      UserHeadView recordsItemFromIv = rootView.findViewById(id);
      if (recordsItemFromIv == null) {
        break missingId;
      }

      id = R.id.records_item_from_tx;
      TextView recordsItemFromTx = rootView.findViewById(id);
      if (recordsItemFromTx == null) {
        break missingId;
      }

      id = R.id.records_item_from_tx_tip;
      TextView recordsItemFromTxTip = rootView.findViewById(id);
      if (recordsItemFromTxTip == null) {
        break missingId;
      }

      id = R.id.records_item_iv;
      ImageView recordsItemIv = rootView.findViewById(id);
      if (recordsItemIv == null) {
        break missingId;
      }

      id = R.id.records_item_name;
      TextView recordsItemName = rootView.findViewById(id);
      if (recordsItemName == null) {
        break missingId;
      }

      id = R.id.records_item_time;
      TextView recordsItemTime = rootView.findViewById(id);
      if (recordsItemTime == null) {
        break missingId;
      }

      return new LayoutExhibitionsRecordsItemBinding((ConstraintLayout) rootView, recordsItemFromIv,
          recordsItemFromTx, recordsItemFromTxTip, recordsItemIv, recordsItemName, recordsItemTime);
    }
    // Builds the message from the id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
