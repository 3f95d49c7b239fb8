/*
 * Builds the small game layout into typed fields: a FrameLayout root holding a
 * SmallGameViewPagerGroup and an LImageView. inflate creates the tree and passes it to bind. bind
 * checks both ids in order before building the binding, and a missing one stops it with a
 * NullPointerException that names that id.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.view.SmallGameViewPagerGroup;
import com.cybemex.lib_tools.view.LImageView;

public final class LayoutSmallGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmallGameViewPagerGroup rvVoiceSmallGame;

  @NonNull
  public final LImageView viewVoiceHide;

  private LayoutSmallGameBinding(@NonNull FrameLayout rootView,
      @NonNull SmallGameViewPagerGroup rvVoiceSmallGame, @NonNull LImageView viewVoiceHide) {
    this.rootView = rootView;
    this.rvVoiceSmallGame = rvVoiceSmallGame;
    this.viewVoiceHide = viewVoiceHide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmallGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmallGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the new root; with attachToParent true, a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_small_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmallGameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.rv_voice_small_game;
      SmallGameViewPagerGroup rvVoiceSmallGame = rootView.findViewById(id);
      if (rvVoiceSmallGame == null) {
        break missingId;
      }

      id = R.id.view_voice_hide;
      LImageView viewVoiceHide = rootView.findViewById(id);
      if (viewVoiceHide == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after both lookups
      // succeeded.
      return new LayoutSmallGameBinding((FrameLayout) rootView, rvVoiceSmallGame, viewVoiceHide);
    }
    // id is the one whose lookup returned null, resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
