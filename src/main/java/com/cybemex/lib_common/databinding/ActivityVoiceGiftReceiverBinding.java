/*
 * Builds a typed holder for the voice gift receiver layout: a FrameLayout root with a search
 * field, a clear icon, a search container, a title, a text view and two RecyclerView lists.
 * Callers inflate through one of the inflate methods, or call bind on an existing root; bind
 * checks each of the seven children by ID before building the object. Any missing child stops the
 * binding with a NullPointerException that names it, so no partly filled binding is ever returned.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;

public final class ActivityVoiceGiftReceiverBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that type; getRoot returns it as is.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * The two RecyclerView fields are separate views with separate IDs; bind requires both to exist.
   */
  @NonNull
  public final RecyclerView giftReceiverAllList;

  @NonNull
  public final LTextView giftReceiverAllSeat;

  @NonNull
  public final RecyclerView giftReceiverSeatUserList;

  @NonNull
  public final TextView giftReceiverTitle;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final FrameLayout llSearchContainer;

  /**
   * Private, so the only path to an instance is through bind and its checks.
   */
  private ActivityVoiceGiftReceiverBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etSearch, @NonNull RecyclerView giftReceiverAllList,
      @NonNull LTextView giftReceiverAllSeat, @NonNull RecyclerView giftReceiverSeatUserList,
      @NonNull TextView giftReceiverTitle, @NonNull ImageView ivClear,
      @NonNull FrameLayout llSearchContainer) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.giftReceiverAllList = giftReceiverAllList;
    this.giftReceiverAllSeat = giftReceiverAllSeat;
    this.giftReceiverSeatUserList = giftReceiverSeatUserList;
    this.giftReceiverTitle = giftReceiverTitle;
    this.ivClear = ivClear;
    this.llSearchContainer = llSearchContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceGiftReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceGiftReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the attach below stays under the caller's control; a true
    // attachToParent with a null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_voice_gift_receiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceGiftReceiverBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup; id always holds the ID of
    // the view that was being searched for when the break happened.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.gift_receiver_all_list;
      RecyclerView giftReceiverAllList = rootView.findViewById(id);
      if (giftReceiverAllList == null) {
        break missingId;
      }

      id = R.id.gift_receiver_all_seat;
      LTextView giftReceiverAllSeat = rootView.findViewById(id);
      if (giftReceiverAllSeat == null) {
        break missingId;
      }

      id = R.id.gift_receiver_seat_user_list;
      RecyclerView giftReceiverSeatUserList = rootView.findViewById(id);
      if (giftReceiverSeatUserList == null) {
        break missingId;
      }

      id = R.id.gift_receiver_title;
      TextView giftReceiverTitle = rootView.findViewById(id);
      if (giftReceiverTitle == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_search_container;
      FrameLayout llSearchContainer = rootView.findViewById(id);
      if (llSearchContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new ActivityVoiceGiftReceiverBinding((FrameLayout) rootView, etSearch,
          giftReceiverAllList, giftReceiverAllSeat, giftReceiverSeatUserList, giftReceiverTitle,
          ivClear, llSearchContainer);
    }
    // Converts the ID to its resource name so a missing iv_clear, for instance, is reported by
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
