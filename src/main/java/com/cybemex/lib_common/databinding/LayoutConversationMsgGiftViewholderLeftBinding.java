/*
 * Binds the left-side gift message row, with a ConstraintLayout root holding a content layout, an
 * icon, and three text views. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up the five children in a fixed order and keeps the results in final fields, so a caller
 * can set gift icon and texts without repeated findViewById calls. The binding exists only when
 * every child was found; otherwise an exception names the first one missing.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutConversationMsgGiftViewholderLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat giftContentLayout;

  @NonNull
  public final ImageView viewholderGiftIcon;

  @NonNull
  public final TextView viewholderGiftPopular;

  @NonNull
  public final TextView viewholderGiftRebate;

  @NonNull
  public final TextView viewholderGiftText;

  private LayoutConversationMsgGiftViewholderLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat giftContentLayout, @NonNull ImageView viewholderGiftIcon,
      @NonNull TextView viewholderGiftPopular, @NonNull TextView viewholderGiftRebate,
      @NonNull TextView viewholderGiftText) {
    this.rootView = rootView;
    this.giftContentLayout = giftContentLayout;
    this.viewholderGiftIcon = viewholderGiftIcon;
    this.viewholderGiftPopular = viewholderGiftPopular;
    this.viewholderGiftRebate = viewholderGiftRebate;
    this.viewholderGiftText = viewholderGiftText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationMsgGiftViewholderLeftBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationMsgGiftViewholderLeftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating: the inflater only takes layout params
    // from parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_conversation_msg_gift_viewholder_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationMsgGiftViewholderLeftBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first null. For example, if both the icon
      // and the rebate text were absent, the icon is checked first, so the break leaves id on
      // viewholder_gift_icon and only that name is reported.
      id = R.id.gift_content_layout;
      LinearLayoutCompat giftContentLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (giftContentLayout == null) {
        break missingId;
      }

      id = R.id.viewholder_gift_icon;
      ImageView viewholderGiftIcon = (ImageView) rootView.findViewById(id);
      if (viewholderGiftIcon == null) {
        break missingId;
      }

      id = R.id.viewholder_gift_popular;
      // The popular and rebate views share the TextView type but have different ids, so swapping
      // their ids in the layout would bind each field to the other view without any error.
      TextView viewholderGiftPopular = (TextView) rootView.findViewById(id);
      if (viewholderGiftPopular == null) {
        break missingId;
      }

      id = R.id.viewholder_gift_rebate;
      TextView viewholderGiftRebate = (TextView) rootView.findViewById(id);
      if (viewholderGiftRebate == null) {
        break missingId;
      }

      id = R.id.viewholder_gift_text;
      TextView viewholderGiftText = (TextView) rootView.findViewById(id);
      if (viewholderGiftText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type raises ClassCastException after
      // all five lookups have already succeeded.
      return new LayoutConversationMsgGiftViewholderLeftBinding((ConstraintLayout) rootView,
          giftContentLayout, viewholderGiftIcon, viewholderGiftPopular, viewholderGiftRebate,
          viewholderGiftText);
    }
    // Only a break reaches here, so id always holds the failed lookup; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
