/*
 * Gives typed access to the views of the layout_poker_game_new layout, whose root is a
 * RoomPokerCardView. It exposes three LinearLayout containers, three PokerCard views and three
 * TextViews. inflate builds the tree and passes the root to bind, which looks up the nine children
 * by id in a fixed order. bind either returns a binding holding all of them or throws, naming the
 * first absent id. getRoot returns the RoomPokerCardView itself, so callers can use that type
 * without casting.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.old.effect.view.PokerCard;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.view.RoomPokerCardView;

public final class LayoutPokerGameNewBinding implements ViewBinding {
  @NonNull
  private final RoomPokerCardView rootView;

  @NonNull
  public final LinearLayout llGameNewLayout;

  @NonNull
  public final LinearLayout llGameNewOpt;

  @NonNull
  public final LinearLayout llGameNewResultContainer;

  /**
   * The three cards are separate fields bound to poker_card_1 through poker_card_3, not a
   * collection. Code that handles every card must refer to each field by name.
   */
  @NonNull
  public final PokerCard pokerCard1;

  @NonNull
  public final PokerCard pokerCard2;

  @NonNull
  public final PokerCard pokerCard3;

  @NonNull
  public final TextView tvGameNewDiscard;

  @NonNull
  public final TextView tvGameNewOpen;

  @NonNull
  public final TextView tvGameNewStatus;

  private LayoutPokerGameNewBinding(@NonNull RoomPokerCardView rootView,
      @NonNull LinearLayout llGameNewLayout, @NonNull LinearLayout llGameNewOpt,
      @NonNull LinearLayout llGameNewResultContainer, @NonNull PokerCard pokerCard1,
      @NonNull PokerCard pokerCard2, @NonNull PokerCard pokerCard3,
      @NonNull TextView tvGameNewDiscard, @NonNull TextView tvGameNewOpen,
      @NonNull TextView tvGameNewStatus) {
    this.rootView = rootView;
    this.llGameNewLayout = llGameNewLayout;
    this.llGameNewOpt = llGameNewOpt;
    this.llGameNewResultContainer = llGameNewResultContainer;
    this.pokerCard1 = pokerCard1;
    this.pokerCard2 = pokerCard2;
    this.pokerCard3 = pokerCard3;
    this.tvGameNewDiscard = tvGameNewDiscard;
    this.tvGameNewOpen = tvGameNewOpen;
    this.tvGameNewStatus = tvGameNewStatus;
  }

  @Override
  @NonNull
  public RoomPokerCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the RoomPokerCardView root has no container layout params and is
   * not attached.
   */
  @NonNull
  public static LayoutPokerGameNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPokerGameNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. When attachToParent is true it must
    // be non-null, because the root is then added to it with addView.
    View root = inflater.inflate(R.layout.layout_poker_game_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPokerGameNewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found. The
    // lookups stop at the first miss.
    missingId: {
      id = R.id.ll_game_new_layout;
      LinearLayout llGameNewLayout = rootView.findViewById(id);
      if (llGameNewLayout == null) {
        break missingId;
      }

      id = R.id.ll_game_new_opt;
      LinearLayout llGameNewOpt = rootView.findViewById(id);
      if (llGameNewOpt == null) {
        break missingId;
      }

      id = R.id.ll_game_new_result_container;
      LinearLayout llGameNewResultContainer = rootView.findViewById(id);
      if (llGameNewResultContainer == null) {
        break missingId;
      }

      // The cards are checked in order 1, 2, 3. If poker_card_2 and poker_card_3 are both missing,
      // the error names poker_card_2.
      id = R.id.poker_card_1;
      PokerCard pokerCard1 = rootView.findViewById(id);
      if (pokerCard1 == null) {
        break missingId;
      }

      id = R.id.poker_card_2;
      PokerCard pokerCard2 = rootView.findViewById(id);
      if (pokerCard2 == null) {
        break missingId;
      }

      id = R.id.poker_card_3;
      PokerCard pokerCard3 = rootView.findViewById(id);
      if (pokerCard3 == null) {
        break missingId;
      }

      // The three text views are checked last, so a missing container or card is reported before
      // any missing text view.
      id = R.id.tv_game_new_discard;
      TextView tvGameNewDiscard = rootView.findViewById(id);
      if (tvGameNewDiscard == null) {
        break missingId;
      }

      id = R.id.tv_game_new_open;
      TextView tvGameNewOpen = rootView.findViewById(id);
      if (tvGameNewOpen == null) {
        break missingId;
      }

      id = R.id.tv_game_new_status;
      TextView tvGameNewStatus = rootView.findViewById(id);
      if (tvGameNewStatus == null) {
        break missingId;
      }

      // The root must be a RoomPokerCardView or this cast throws ClassCastException. The cast runs
      // only after all nine lookups succeed.
      return new LayoutPokerGameNewBinding((RoomPokerCardView) rootView, llGameNewLayout,
          llGameNewOpt, llGameNewResultContainer, pokerCard1, pokerCard2, pokerCard3,
          tvGameNewDiscard, tvGameNewOpen, tvGameNewStatus);
    }
    // Reached only from a break. getResourceName gives the readable name of the failing id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
