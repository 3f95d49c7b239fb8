/*
 * Gives typed access to the icon, level, name and rank views of the
 * layout_personal_mini_game_honour_item layout, whose root is a RelativeLayout. inflate builds the
 * view tree and passes the root to bind. bind finds each child by id and either returns a binding
 * holding all four or throws, naming the first absent id.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutPersonalMiniGameHonourItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idIcon;

  @NonNull
  public final TextView idLevel;

  @NonNull
  public final TextView idName;

  @NonNull
  public final TextView idRank;

  private LayoutPersonalMiniGameHonourItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView idIcon, @NonNull TextView idLevel, @NonNull TextView idName,
      @NonNull TextView idRank) {
    this.rootView = rootView;
    this.idIcon = idIcon;
    this.idLevel = idLevel;
    this.idName = idName;
    this.idRank = idRank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root has no container layout params and is not
   * attached to any view.
   */
  @NonNull
  public static LayoutPersonalMiniGameHonourItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonalMiniGameHonourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params at inflation time. When attachToParent is true it must be
    // non-null, since the root is then added to it with addView.
    View root = inflater.inflate(R.layout.layout_personal_mini_game_honour_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalMiniGameHonourItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, level, name, rank. id always holds the one being tried, so on a break it
    // identifies the missing view.
    missingId: {
      id = R.id.id_icon;
      ImageView idIcon = rootView.findViewById(id);
      if (idIcon == null) {
        break missingId;
      }

      id = R.id.id_level;
      TextView idLevel = rootView.findViewById(id);
      if (idLevel == null) {
        break missingId;
      }

      id = R.id.id_name;
      TextView idName = rootView.findViewById(id);
      if (idName == null) {
        break missingId;
      }

      id = R.id.id_rank;
      TextView idRank = rootView.findViewById(id);
      if (idRank == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException, but only after all four lookups have succeeded.
      return new LayoutPersonalMiniGameHonourItemBinding((RelativeLayout) rootView, idIcon, idLevel,
          idName, idRank);
    }
    // Only reached on a failed lookup. The message carries the resource name for id instead of its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
