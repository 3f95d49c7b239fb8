/*
 * Binds the right-side gift message row: a ConstraintLayout root with a content layout, an icon,
 * and popular, rebate and gift text views. Each inflate overload inflates this row's layout and
 * hands the tree to bind. bind resolves the five children once, in a fixed order, and stores them
 * in final fields for direct use by callers. If any one is absent, no binding is created and an
 * exception names the first missing id.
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

public final class LayoutConversationMsgGiftViewholderRightBinding implements ViewBinding {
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

  private LayoutConversationMsgGiftViewholderRightBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutConversationMsgGiftViewholderRightBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationMsgGiftViewholderRightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but not attaching lets the root take the parent's layout
    // params; the manual addView then attaches it when asked. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.layout_conversation_msg_gift_viewholder_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationMsgGiftViewholderRightBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // The ids are shared with the left-side gift row, so bind checks the same five names. Only
      // the inflated layout differs.
      id = R.id.gift_content_layout;
      LinearLayoutCompat giftContentLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (giftContentLayout == null) {
        break missingId;
      }

      // Checks stop at the first null. With gift_content_layout present but the icon missing, the
      // break happens here and the popular, rebate and text views are never looked up.
      id = R.id.viewholder_gift_icon;
      ImageView viewholderGiftIcon = (ImageView) rootView.findViewById(id);
      if (viewholderGiftIcon == null) {
        break missingId;
      }

      id = R.id.viewholder_gift_popular;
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

      // Requires a ConstraintLayout root; any other root type throws ClassCastException rather
      // than the missing-view error.
      return new LayoutConversationMsgGiftViewholderRightBinding((ConstraintLayout) rootView,
          giftContentLayout, viewholderGiftIcon, viewholderGiftPopular, viewholderGiftRebate,
          viewholderGiftText);
    }
    // Only reachable by a break, and id still holds the failing lookup, converted to a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
