/*
 * Gives typed access to the child views of the layout_personal_album layout. inflate builds the
 * view tree and hands its root to bind, and callers that already have a root can call bind
 * directly. bind looks up each required child by id and throws, naming the first one it cannot
 * find. The root must be a ConstraintLayout, and llPersonalAlbum is that same root object rather
 * than a separate child.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutPersonalAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aliasIcon;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llAlbumContainer;

  /**
   * bind does not look this up by id. It is set to the root view itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout llPersonalAlbum;

  @NonNull
  public final TextView tvAlias;

  @NonNull
  public final TextView tvSongDes;

  @NonNull
  public final TextView tvSongName;

  private LayoutPersonalAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aliasIcon, @NonNull ImageView ivAlbum, @NonNull ImageView ivPlay,
      @NonNull LinearLayout llAlbumContainer, @NonNull ConstraintLayout llPersonalAlbum,
      @NonNull TextView tvAlias, @NonNull TextView tvSongDes, @NonNull TextView tvSongName) {
    this.rootView = rootView;
    this.aliasIcon = aliasIcon;
    this.ivAlbum = ivAlbum;
    this.ivPlay = ivPlay;
    this.llAlbumContainer = llAlbumContainer;
    this.llPersonalAlbum = llPersonalAlbum;
    this.tvAlias = tvAlias;
    this.tvSongDes = tvSongDes;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutPersonalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonalAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build the root's layout params, and
    // attaching happens below. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_personal_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the view that was not
    // found. Lookups run in the fixed order below and stop at the first miss.
    missingId: {
      id = R.id.alias_icon;
      ImageView aliasIcon = rootView.findViewById(id);
      if (aliasIcon == null) {
        break missingId;
      }

      id = R.id.iv_album;
      ImageView ivAlbum = rootView.findViewById(id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_album_container;
      LinearLayout llAlbumContainer = rootView.findViewById(id);
      if (llAlbumContainer == null) {
        break missingId;
      }

      // This cast runs before the later lookups. A root that is not a ConstraintLayout therefore
      // throws ClassCastException even if tv_alias or a later view is also missing.
      ConstraintLayout llPersonalAlbum = (ConstraintLayout) rootView;

      id = R.id.tv_alias;
      TextView tvAlias = rootView.findViewById(id);
      if (tvAlias == null) {
        break missingId;
      }

      id = R.id.tv_song_des;
      TextView tvSongDes = rootView.findViewById(id);
      if (tvSongDes == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      TextView tvSongName = rootView.findViewById(id);
      if (tvSongName == null) {
        break missingId;
      }

      return new LayoutPersonalAlbumBinding((ConstraintLayout) rootView, aliasIcon, ivAlbum, ivPlay,
          llAlbumContainer, llPersonalAlbum, tvAlias, tvSongDes, tvSongName);
    }
    // Reached only through a break. getResourceName turns the stored int into its resource name,
    // so a missing tv_alias is reported under that name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
