/*
 * Binds the thirteen child views of the dialog_mv_share layout, under a ConstraintLayout root, to
 * public final fields. They are a VideoPlayerIJK inside a FrameLayout, an EditText, plain
 * TextViews, LTextView and LImageView controls, and one plain View. Both inflate overloads inflate
 * unattached, add the root to the parent only when asked, and call bind, the only caller of the
 * private constructor. bind resolves the views in a fixed order, and the first missing one ends
 * the lookup with a NullPointerException naming its resource. Nothing is cached between calls, so
 * each call searches the view tree again.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.VideoPlayerIJK;

/**
 * 分享弹窗界面
 */
public final class DialogMvShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LImageView mvShareBack;

  /**
   * Declared as EditText, unlike the other text fields, so the view under R.id.mv_share_content
   * must be an EditText or a subclass for bind to succeed.
   */
  @NonNull
  public final EditText mvShareContent;

  @NonNull
  public final LImageView mvShareController;

  @NonNull
  public final LTextView mvShareDownload;

  @NonNull
  public final LTextView mvShareMore;

  @NonNull
  public final VideoPlayerIJK mvSharePlayer;

  @NonNull
  public final FrameLayout mvSharePlayerLayout;

  @NonNull
  public final LTextView mvSharePublish;

  @NonNull
  public final LTextView mvShareTiktok;

  @NonNull
  public final TextView mvShareWordLength;

  @NonNull
  public final LTextView mvShareYutube;

  /**
   * Plain View type, so any view class with this id binds.
   */
  @NonNull
  public final View navigationHeightView;

  @NonNull
  public final TextView share;

  /**
   * Private; instances exist only through bind, which passes only views it has already checked for
   * null.
   */
  private DialogMvShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView mvShareBack, @NonNull EditText mvShareContent,
      @NonNull LImageView mvShareController, @NonNull LTextView mvShareDownload,
      @NonNull LTextView mvShareMore, @NonNull VideoPlayerIJK mvSharePlayer,
      @NonNull FrameLayout mvSharePlayerLayout, @NonNull LTextView mvSharePublish,
      @NonNull LTextView mvShareTiktok, @NonNull TextView mvShareWordLength,
      @NonNull LTextView mvShareYutube, @NonNull View navigationHeightView, @NonNull TextView share) {
    this.rootView = rootView;
    this.mvShareBack = mvShareBack;
    this.mvShareContent = mvShareContent;
    this.mvShareController = mvShareController;
    this.mvShareDownload = mvShareDownload;
    this.mvShareMore = mvShareMore;
    this.mvSharePlayer = mvSharePlayer;
    this.mvSharePlayerLayout = mvSharePlayerLayout;
    this.mvSharePublish = mvSharePublish;
    this.mvShareTiktok = mvShareTiktok;
    this.mvShareWordLength = mvShareWordLength;
    this.mvShareYutube = mvShareYutube;
    this.navigationHeightView = navigationHeightView;
    this.share = share;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMvShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMvShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, which bind requires; a given
    // parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.dialog_mv_share, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMvShareBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the id of a failed lookup survives the break.
    int id;
    missingId: {
      id = R.id.mv_share_back;
      LImageView mvShareBack = rootView.findViewById(id);
      if (mvShareBack == null) {
        break missingId;
      }

      id = R.id.mv_share_content;
      // A view with this id whose class is not EditText throws ClassCastException at this
      // assignment rather than taking the missing-view path.
      EditText mvShareContent = rootView.findViewById(id);
      if (mvShareContent == null) {
        break missingId;
      }

      id = R.id.mv_share_controller;
      LImageView mvShareController = rootView.findViewById(id);
      if (mvShareController == null) {
        break missingId;
      }

      id = R.id.mv_share_download;
      LTextView mvShareDownload = rootView.findViewById(id);
      if (mvShareDownload == null) {
        break missingId;
      }

      id = R.id.mv_share_more;
      LTextView mvShareMore = rootView.findViewById(id);
      if (mvShareMore == null) {
        break missingId;
      }

      id = R.id.mv_share_player;
      VideoPlayerIJK mvSharePlayer = rootView.findViewById(id);
      if (mvSharePlayer == null) {
        break missingId;
      }

      id = R.id.mv_share_player_layout;
      FrameLayout mvSharePlayerLayout = rootView.findViewById(id);
      if (mvSharePlayerLayout == null) {
        break missingId;
      }

      id = R.id.mv_share_publish;
      LTextView mvSharePublish = rootView.findViewById(id);
      if (mvSharePublish == null) {
        break missingId;
      }

      id = R.id.mv_share_tiktok;
      LTextView mvShareTiktok = rootView.findViewById(id);
      if (mvShareTiktok == null) {
        break missingId;
      }

      id = R.id.mv_share_word_length;
      TextView mvShareWordLength = rootView.findViewById(id);
      // Each check ends the block on its own, so if mv_share_word_length and share were both
      // missing, only mv_share_word_length is reported.
      if (mvShareWordLength == null) {
        break missingId;
      }

      id = R.id.mv_share_yutube;
      LTextView mvShareYutube = rootView.findViewById(id);
      if (mvShareYutube == null) {
        break missingId;
      }

      id = R.id.navigationHeightView;
      View navigationHeightView = rootView.findViewById(id);
      if (navigationHeightView == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      // Reached once all thirteen lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogMvShareBinding((ConstraintLayout) rootView, mvShareBack, mvShareContent,
          mvShareController, mvShareDownload, mvShareMore, mvSharePlayer, mvSharePlayerLayout,
          mvSharePublish, mvShareTiktok, mvShareWordLength, mvShareYutube, navigationHeightView,
          share);
    }
    // The message uses the full package:type/entry resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
