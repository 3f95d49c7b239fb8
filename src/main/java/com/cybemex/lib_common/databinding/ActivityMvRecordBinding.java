/*
 * Holds typed references to the views of the activity_mv_record layout so callers need not look
 * them up by id. Both inflate methods inflate the layout and pass its root to bind. bind finds 21
 * child views by id, stops at the first one that is absent, and only then calls the private
 * constructor. The resulting object keeps the root and each child in final fields, so the lookups
 * run once per bind call and later access is a plain field read.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LFrameLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import io.agora.lrcview.LrcView;
import io.agora.lrcview.PitchView;

public final class ActivityMvRecordBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; it is the very view that was passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LTextView btnComplete;

  @NonNull
  public final LTextView btnController;

  @NonNull
  public final LTextView btnOrigin;

  @NonNull
  public final LTextView btnReset;

  @NonNull
  public final LTextView btnScene;

  @NonNull
  public final LButton btnStart;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final LFrameLayout flUnity;

  @NonNull
  public final LImageView livComplete;

  @NonNull
  public final LImageView livController;

  @NonNull
  public final LImageView livOrigin;

  @NonNull
  public final LImageView livReset;

  @NonNull
  public final LImageView livScene;

  /**
   * From the io.agora.lrcview library; the view under id lrcView must be this class or a subclass,
   * or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LrcView lrcView;

  @NonNull
  public final LImageView mvBack;

  @NonNull
  public final PitchView mvPitchView;

  @NonNull
  public final LTextView mvTimeOne;

  @NonNull
  public final LTextView mvTimeTwo;

  @NonNull
  public final TextView mvTitle;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final ImageView unityBg;

  private ActivityMvRecordBinding(@NonNull ConstraintLayout rootView, @NonNull LTextView btnComplete,
      @NonNull LTextView btnController, @NonNull LTextView btnOrigin, @NonNull LTextView btnReset,
      @NonNull LTextView btnScene, @NonNull LButton btnStart, @NonNull ProgressBar downloadProgress,
      @NonNull LFrameLayout flUnity, @NonNull LImageView livComplete,
      @NonNull LImageView livController, @NonNull LImageView livOrigin, @NonNull LImageView livReset,
      @NonNull LImageView livScene, @NonNull LrcView lrcView, @NonNull LImageView mvBack,
      @NonNull PitchView mvPitchView, @NonNull LTextView mvTimeOne, @NonNull LTextView mvTimeTwo,
      @NonNull TextView mvTitle, @NonNull FrameLayout progressLayout, @NonNull ImageView unityBg) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnController = btnController;
    this.btnOrigin = btnOrigin;
    this.btnReset = btnReset;
    this.btnScene = btnScene;
    this.btnStart = btnStart;
    this.downloadProgress = downloadProgress;
    this.flUnity = flUnity;
    this.livComplete = livComplete;
    this.livController = livController;
    this.livOrigin = livOrigin;
    this.livReset = livReset;
    this.livScene = livScene;
    this.lrcView = lrcView;
    this.mvBack = mvBack;
    this.mvPitchView = mvPitchView;
    this.mvTimeOne = mvTimeOne;
    this.mvTimeTwo = mvTimeTwo;
    this.mvTitle = mvTitle;
    this.progressLayout = progressLayout;
    this.unityBg = unityBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout
   * parameters and the root stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityMvRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMvRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent still shapes the root's
    // layout parameters, and inflate returns the layout's own root rather than the parent, which
    // is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_mv_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each id in a fixed order; once one is missing, later
   * ids are not searched. A view found under an id but of a different class than its local
   * variable throws ClassCastException at that assignment.
   */
  @NonNull
  public static ActivityMvRecordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id is set before each lookup, so after a break it still holds the id that was just searched
    // for and not found.
    missingId: {
      id = R.id.btn_complete;
      LTextView btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_controller;
      LTextView btnController = rootView.findViewById(id);
      if (btnController == null) {
        break missingId;
      }

      id = R.id.btn_origin;
      LTextView btnOrigin = rootView.findViewById(id);
      if (btnOrigin == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      LTextView btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_scene;
      LTextView btnScene = rootView.findViewById(id);
      if (btnScene == null) {
        break missingId;
      }

      // Example: if btn_start is absent, the five lookups before it succeed, id is left at
      // R.id.btn_start, and the exception message ends with that id's resource name, of the form
      // package:id/btn_start.
      id = R.id.btn_start;
      LButton btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.fl_unity;
      LFrameLayout flUnity = rootView.findViewById(id);
      if (flUnity == null) {
        break missingId;
      }

      id = R.id.liv_complete;
      LImageView livComplete = rootView.findViewById(id);
      if (livComplete == null) {
        break missingId;
      }

      id = R.id.liv_controller;
      LImageView livController = rootView.findViewById(id);
      if (livController == null) {
        break missingId;
      }

      id = R.id.liv_origin;
      LImageView livOrigin = rootView.findViewById(id);
      if (livOrigin == null) {
        break missingId;
      }

      id = R.id.liv_reset;
      LImageView livReset = rootView.findViewById(id);
      if (livReset == null) {
        break missingId;
      }

      id = R.id.liv_scene;
      LImageView livScene = rootView.findViewById(id);
      if (livScene == null) {
        break missingId;
      }

      id = R.id.lrcView;
      LrcView lrcView = rootView.findViewById(id);
      if (lrcView == null) {
        break missingId;
      }

      id = R.id.mv_back;
      LImageView mvBack = rootView.findViewById(id);
      if (mvBack == null) {
        break missingId;
      }

      id = R.id.mvPitchView;
      PitchView mvPitchView = rootView.findViewById(id);
      if (mvPitchView == null) {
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

      id = R.id.mv_title;
      TextView mvTitle = rootView.findViewById(id);
      if (mvTitle == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.unity_bg;
      ImageView unityBg = rootView.findViewById(id);
      if (unityBg == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned non-null; a root that is not a ConstraintLayout
      // fails with ClassCastException here, not with the missing-view message.
      return new ActivityMvRecordBinding((ConstraintLayout) rootView, btnComplete, btnController,
          btnOrigin, btnReset, btnScene, btnStart, downloadProgress, flUnity, livComplete,
          livController, livOrigin, livReset, livScene, lrcView, mvBack, mvPitchView, mvTimeOne,
          mvTimeTwo, mvTitle, progressLayout, unityBg);
    }
    // Runs only on the failure path and turns the numeric id into its package:type/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so a caller that wants to tell this failure
    // apart from other nulls has to read the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
