/*
 * Gives typed access to the icon, level, name, total and win-rate views of the
 * layout_personal_mini_game_record_item layout, whose root is a RelativeLayout. inflate builds the
 * view tree and delegates to bind. bind resolves the five children by id and throws, naming the
 * first missing one, if any lookup fails. The id_icon, id_level and id_name ids are searched only
 * under this root, so the same ids in other layouts do not clash.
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

public final class LayoutPersonalMiniGameRecordItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idIcon;

  @NonNull
  public final TextView idLevel;

  @NonNull
  public final TextView idName;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView winRate;

  private LayoutPersonalMiniGameRecordItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView idIcon, @NonNull TextView idLevel, @NonNull TextView idName,
      @NonNull TextView total, @NonNull TextView winRate) {
    this.rootView = rootView;
    this.idIcon = idIcon;
    this.idLevel = idLevel;
    this.idName = idName;
    this.total = total;
    this.winRate = winRate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root carries no container layout params and stays
   * unattached.
   */
  @NonNull
  public static LayoutPersonalMiniGameRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonalMiniGameRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. With attachToParent true it must be non-null,
    // because the root is added to it afterwards with addView.
    View root = inflater.inflate(R.layout.layout_personal_mini_game_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalMiniGameRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a lookup fails and breaks out, id names that
    // view. The order is icon, level, name, total, win_rate, so if both total and win_rate are
    // missing, only total is reported.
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

      id = R.id.total;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      id = R.id.win_rate;
      TextView winRate = rootView.findViewById(id);
      if (winRate == null) {
        break missingId;
      }

      // Reached only when all five views exist. The root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new LayoutPersonalMiniGameRecordItemBinding((RelativeLayout) rootView, idIcon, idLevel,
          idName, total, winRate);
    }
    // Converts the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
