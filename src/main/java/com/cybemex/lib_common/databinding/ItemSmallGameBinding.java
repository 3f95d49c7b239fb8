package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

/**
 * Binds the item_small_game layout: an image view and a name text view inside a LinearLayout root.
 * inflate inflates the layout and passes its root to bind. bind resolves iv_voice_small_game and
 * then tv_voice_game_name. It returns the binding only if both exist; otherwise it throws a
 * NullPointerException naming the first id not found.
 */
public final class ItemSmallGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LImageView ivVoiceSmallGame;

  @NonNull
  public final LTextView tvVoiceGameName;

  private ItemSmallGameBinding(@NonNull LinearLayout rootView,
      @NonNull LImageView ivVoiceSmallGame, @NonNull LTextView tvVoiceGameName) {
    this.rootView = rootView;
    this.ivVoiceSmallGame = ivVoiceSmallGame;
    this.tvVoiceGameName = tvVoiceGameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmallGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmallGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the result is the layout root; a non-null parent only
    // sets its LayoutParams type.
    View root = inflater.inflate(R.layout.item_small_game, parent, false);
    if (attachToParent) {
      // Attaching on request needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmallGameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The id is kept in a local outside the labelled block so the failure path after it can
      // still read it.
      id = R.id.iv_voice_small_game;
      LImageView ivVoiceSmallGame = rootView.findViewById(id);
      if (ivVoiceSmallGame == null) {
        break missingId;
      }

      id = R.id.tv_voice_game_name;
      LTextView tvVoiceGameName = rootView.findViewById(id);
      if (tvVoiceGameName == null) {
        break missingId;
      }

      // Only reached once both views are found; the root must be a LinearLayout or the cast
      // throws.
      return new ItemSmallGameBinding((LinearLayout) rootView, ivVoiceSmallGame, tvVoiceGameName);
    }
    // Turns the stored id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
