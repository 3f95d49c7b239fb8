/*
 * Binds the views of the fragment_gift layout to typed fields. inflate builds the LinearLayout
 * tree and passes its root to bind. bind looks up each required child by ID in a fixed order,
 * casting each one to its field type. It stops at the first missing view and throws a
 * NullPointerException naming it. When every lookup succeeds, one instance holds the root and all
 * children, so callers reach each view through its field rather than calling findViewById again.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class FragmentGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flViewpager;

  @NonNull
  public final LTextView giftFastSend666;

  @NonNull
  public final LTextView giftFastSend9;

  @NonNull
  public final LTextView giftFastSend99;

  @NonNull
  public final LTextView giftFastSend999;

  @NonNull
  public final TextView giftIntroduce;

  @NonNull
  public final LImageView giftLock;

  @NonNull
  public final LinearLayout giftTab;

  @NonNull
  public final TextView giftTitle;

  @NonNull
  public final TextView giftTitleCoin;

  @NonNull
  public final TextView giftTitleDiamond;

  @NonNull
  public final LinearLayout giftTitleFastSend;

  @NonNull
  public final LinearLayout giftTitleLayout;

  @NonNull
  public final ViewPager2 giftViewpager;

  @NonNull
  public final LImageView ivHelp;

  /**
   * llContent is the same object as the root returned by getRoot. bind assigns the root here
   * directly rather than looking it up.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final View viewSpace;

  private FragmentGiftBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flViewpager,
      @NonNull LTextView giftFastSend666, @NonNull LTextView giftFastSend9,
      @NonNull LTextView giftFastSend99, @NonNull LTextView giftFastSend999,
      @NonNull TextView giftIntroduce, @NonNull LImageView giftLock,
      @NonNull LinearLayout giftTab, @NonNull TextView giftTitle, @NonNull TextView giftTitleCoin,
      @NonNull TextView giftTitleDiamond, @NonNull LinearLayout giftTitleFastSend,
      @NonNull LinearLayout giftTitleLayout, @NonNull ViewPager2 giftViewpager,
      @NonNull LImageView ivHelp, @NonNull LinearLayout llContent, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.flViewpager = flViewpager;
    this.giftFastSend666 = giftFastSend666;
    this.giftFastSend9 = giftFastSend9;
    this.giftFastSend99 = giftFastSend99;
    this.giftFastSend999 = giftFastSend999;
    this.giftIntroduce = giftIntroduce;
    this.giftLock = giftLock;
    this.giftTab = giftTab;
    this.giftTitle = giftTitle;
    this.giftTitleCoin = giftTitleCoin;
    this.giftTitleDiamond = giftTitleDiamond;
    this.giftTitleFastSend = giftTitleFastSend;
    this.giftTitleLayout = giftTitleLayout;
    this.giftViewpager = giftViewpager;
    this.ivHelp = ivHelp;
    this.llContent = llContent;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root has no parent layout parameters and is not attached anywhere;
   * the caller must add getRoot() itself.
   */
  @NonNull
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root only; adding it is done below. Passing
    // attachToParent true with a null parent therefore reaches addView on null.
    View root = inflater.inflate(R.layout.fragment_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress. After any break it identifies which view
    // was absent.
    int id;
    // Each null result breaks out of this labeled block straight to the throw after it. Views
    // later in the order are not searched, and no binding is created.
    missingId: {
      id = R.id.fl_viewpager;
      // findViewById searches the root and its descendants. Its result is cast to the local's
      // declared type, so a view of another class under this ID throws ClassCastException rather
      // than the missing-ID error.
      FrameLayout flViewpager = rootView.findViewById(id);
      if (flViewpager == null) {
        break missingId;
      }

      id = R.id.gift_fast_send_666;
      LTextView giftFastSend666 = rootView.findViewById(id);
      if (giftFastSend666 == null) {
        break missingId;
      }

      id = R.id.gift_fast_send_9;
      LTextView giftFastSend9 = rootView.findViewById(id);
      if (giftFastSend9 == null) {
        break missingId;
      }

      id = R.id.gift_fast_send_99;
      LTextView giftFastSend99 = rootView.findViewById(id);
      if (giftFastSend99 == null) {
        break missingId;
      }

      id = R.id.gift_fast_send_999;
      LTextView giftFastSend999 = rootView.findViewById(id);
      if (giftFastSend999 == null) {
        break missingId;
      }

      id = R.id.gift_introduce;
      TextView giftIntroduce = rootView.findViewById(id);
      if (giftIntroduce == null) {
        break missingId;
      }

      id = R.id.gift_lock;
      LImageView giftLock = rootView.findViewById(id);
      if (giftLock == null) {
        break missingId;
      }

      id = R.id.gift_tab;
      LinearLayout giftTab = rootView.findViewById(id);
      if (giftTab == null) {
        break missingId;
      }

      id = R.id.gift_title;
      TextView giftTitle = rootView.findViewById(id);
      if (giftTitle == null) {
        break missingId;
      }

      id = R.id.gift_title_coin;
      TextView giftTitleCoin = rootView.findViewById(id);
      if (giftTitleCoin == null) {
        break missingId;
      }

      id = R.id.gift_title_diamond;
      TextView giftTitleDiamond = rootView.findViewById(id);
      if (giftTitleDiamond == null) {
        break missingId;
      }

      id = R.id.gift_title_fast_send;
      LinearLayout giftTitleFastSend = rootView.findViewById(id);
      if (giftTitleFastSend == null) {
        break missingId;
      }

      id = R.id.gift_title_layout;
      LinearLayout giftTitleLayout = rootView.findViewById(id);
      if (giftTitleLayout == null) {
        break missingId;
      }

      id = R.id.gift_viewpager;
      ViewPager2 giftViewpager = rootView.findViewById(id);
      if (giftViewpager == null) {
        break missingId;
      }

      id = R.id.iv_help;
      LImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      // No lookup is made here, and id keeps R.id.iv_help. No break can happen before id changes
      // again, so the message never names the wrong view.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.view_space;
      View viewSpace = rootView.findViewById(id);
      if (viewSpace == null) {
        break missingId;
      }

      // The first argument and llContent are the same root view, cast to LinearLayout. If the
      // inflated root is another type, the cast throws ClassCastException.
      return new FragmentGiftBinding((LinearLayout) rootView, flViewpager, giftFastSend666,
          giftFastSend9, giftFastSend99, giftFastSend999, giftIntroduce, giftLock, giftTab,
          giftTitle, giftTitleCoin, giftTitleDiamond, giftTitleFastSend, giftTitleLayout,
          giftViewpager, ivHelp, llContent, viewSpace);
    }
    // Worked case: if every view through gift_lock is found but gift_tab is absent, id equals
    // R.id.gift_tab at the break. The resource name, and so the message, ends in id/gift_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
