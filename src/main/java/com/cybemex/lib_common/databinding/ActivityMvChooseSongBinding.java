/*
 * Collects typed references to the six child views of the activity_mv_choose_song layout under its
 * ConstraintLayout root. The inflate overloads build the tree and delegate to bind. bind must find
 * iv_back, both LImageViews, both AppCompatTextViews and vp_pager before it calls the private
 * constructor; otherwise it throws with the first missing ID.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;

public final class ActivityMvChooseSongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LImageView livSongHistory;

  @NonNull
  public final LImageView livSongHot;

  @NonNull
  public final AppCompatTextView tvSongHistory;

  @NonNull
  public final AppCompatTextView tvSongHot;

  @NonNull
  public final ViewPager2 vpPager;

  /**
   * Private; only bind calls it, once every view has been found.
   */
  private ActivityMvChooseSongBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull LImageView livSongHistory,
      @NonNull LImageView livSongHot, @NonNull AppCompatTextView tvSongHistory,
      @NonNull AppCompatTextView tvSongHot, @NonNull ViewPager2 vpPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.livSongHistory = livSongHistory;
    this.livSongHot = livSongHot;
    this.tvSongHistory = tvSongHistory;
    this.tvSongHot = tvSongHot;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMvChooseSongBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; delegates to the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMvChooseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the ConstraintLayout root itself is returned; when attachToParent is
    // true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mv_choose_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMvChooseSongBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before findViewById, so the break leaves id at the first view not
    // found and skips the later lookups. The variable types act as casts, so a view with the right
    // ID but an incompatible class throws ClassCastException rather than reaching the throw below.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.liv_song_history;
      LImageView livSongHistory = rootView.findViewById(id);
      if (livSongHistory == null) {
        break missingId;
      }

      id = R.id.liv_song_hot;
      LImageView livSongHot = rootView.findViewById(id);
      if (livSongHot == null) {
        break missingId;
      }

      id = R.id.tv_song_history;
      AppCompatTextView tvSongHistory = rootView.findViewById(id);
      if (tvSongHistory == null) {
        break missingId;
      }

      id = R.id.tv_song_hot;
      AppCompatTextView tvSongHot = rootView.findViewById(id);
      if (tvSongHot == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager2 vpPager = rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      // All six views are present; the cast to ConstraintLayout requires the root to be of that
      // type.
      return new ActivityMvChooseSongBinding((ConstraintLayout) rootView, ivBack, livSongHistory,
          livSongHot, tvSongHistory, tvSongHot, vpPager);
    }
    // getResourceName gives the readable name of the missing ID for the exception text and runs
    // only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
