/*
 * Binds the thirteen child views of the dialog_mv_preview layout, under a ConstraintLayout root,
 * to public final fields. They are a VideoPlayerIJK player in a FrameLayout container, an
 * AppCompatSeekBar, image, text and button views, and two plain View fields. The two inflate
 * overloads inflate the layout unattached, add it to the parent only when asked, and call bind,
 * which is the only path to the private constructor. bind looks up the views one by one in a fixed
 * order and stops at the first id it cannot find, throwing NullPointerException with that id's
 * resource name.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.VideoPlayerIJK;

/**
 * MV预览界面
 */
public final class DialogMvPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so the lookup accepts any view class under R.id.bottomView.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final LImageView livPreviewReset;

  @NonNull
  public final LImageView mvBack;

  @NonNull
  public final LImageView mvControl;

  @NonNull
  public final VideoPlayerIJK mvPlayer;

  @NonNull
  public final FrameLayout mvPlayerContainer;

  @NonNull
  public final LButton mvPreviewFinish;

  @NonNull
  public final LTextView mvPreviewReset;

  @NonNull
  public final LTextView mvPreviewTitle;

  @NonNull
  public final AppCompatSeekBar mvSb;

  @NonNull
  public final LTextView mvTimeOne;

  @NonNull
  public final LTextView mvTimeTwo;

  @NonNull
  public final View navigationHeightView;

  /**
   * Private; every instance comes from bind after all thirteen lookups succeed, so no field is
   * ever null.
   */
  private DialogMvPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomView,
      @NonNull LImageView livPreviewReset, @NonNull LImageView mvBack,
      @NonNull LImageView mvControl, @NonNull VideoPlayerIJK mvPlayer,
      @NonNull FrameLayout mvPlayerContainer, @NonNull LButton mvPreviewFinish,
      @NonNull LTextView mvPreviewReset, @NonNull LTextView mvPreviewTitle,
      @NonNull AppCompatSeekBar mvSb, @NonNull LTextView mvTimeOne, @NonNull LTextView mvTimeTwo,
      @NonNull View navigationHeightView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.livPreviewReset = livPreviewReset;
    this.mvBack = mvBack;
    this.mvControl = mvControl;
    this.mvPlayer = mvPlayer;
    this.mvPlayerContainer = mvPlayerContainer;
    this.mvPreviewFinish = mvPreviewFinish;
    this.mvPreviewReset = mvPreviewReset;
    this.mvPreviewTitle = mvPreviewTitle;
    this.mvSb = mvSb;
    this.mvTimeOne = mvTimeOne;
    this.mvTimeTwo = mvTimeTwo;
    this.navigationHeightView = navigationHeightView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMvPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMvPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_mv_preview, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMvPreviewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that after a break it names the first view not found.
    int id;
    missingId: {
      id = R.id.bottomView;
      View bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.liv_preview_reset;
      LImageView livPreviewReset = rootView.findViewById(id);
      if (livPreviewReset == null) {
        break missingId;
      }

      id = R.id.mv_back;
      LImageView mvBack = rootView.findViewById(id);
      if (mvBack == null) {
        break missingId;
      }

      id = R.id.mv_control;
      LImageView mvControl = rootView.findViewById(id);
      if (mvControl == null) {
        break missingId;
      }

      id = R.id.mv_player;
      // findViewById takes its return type from this declaration. A view with this id that is not
      // a VideoPlayerIJK throws ClassCastException here rather than reaching the missing-view
      // path.
      VideoPlayerIJK mvPlayer = rootView.findViewById(id);
      if (mvPlayer == null) {
        break missingId;
      }

      id = R.id.mv_player_container;
      FrameLayout mvPlayerContainer = rootView.findViewById(id);
      if (mvPlayerContainer == null) {
        break missingId;
      }

      id = R.id.mv_preview_finish;
      LButton mvPreviewFinish = rootView.findViewById(id);
      if (mvPreviewFinish == null) {
        break missingId;
      }

      id = R.id.mv_preview_reset;
      LTextView mvPreviewReset = rootView.findViewById(id);
      if (mvPreviewReset == null) {
        break missingId;
      }

      id = R.id.mv_preview_title;
      LTextView mvPreviewTitle = rootView.findViewById(id);
      // Lookups run in field order, so with both mv_preview_title and mv_time_two absent, the
      // message names mv_preview_title.
      if (mvPreviewTitle == null) {
        break missingId;
      }

      id = R.id.mv_sb;
      AppCompatSeekBar mvSb = rootView.findViewById(id);
      if (mvSb == null) {
        break missingId;
      }

      id = R.id.mv_time_one;
      LTextView mvTimeOne = rootView.findViewById(id);
      if (mvTimeOne == null) {
        break missingId;
      }

      id = R.id.mv_time_two;
      LTextView mvTimeTwo = rootView.findViewById(id);
      if (mvTimeTwo == null) {
        break missingId;
      }

      id = R.id.navigationHeightView;
      View navigationHeightView = rootView.findViewById(id);
      if (navigationHeightView == null) {
        break missingId;
      }

      // Reached only after all thirteen views were found; the cast throws ClassCastException for a
      // root that is not a ConstraintLayout.
      return new DialogMvPreviewBinding((ConstraintLayout) rootView, bottomView, livPreviewReset,
          mvBack, mvControl, mvPlayer, mvPlayerContainer, mvPreviewFinish, mvPreviewReset,
          mvPreviewTitle, mvSb, mvTimeOne, mvTimeTwo, navigationHeightView);
    }
    // getResourceName gives the full package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
