/*
 * Gives typed access to the seven child views of the layout_emotion_item_setting layout, whose
 * root is a ConstraintLayout. The inflate methods build the view tree and hand it to bind. bind
 * can also wrap a tree the caller already inflated. Either way, a binding exists only once every
 * listed child has been found.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutEmotionItemSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button add;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView recommend;

  @NonNull
  public final Button remove;

  @NonNull
  public final TextView vip;

  private LayoutEmotionItemSettingBinding(@NonNull ConstraintLayout rootView, @NonNull Button add,
      @NonNull ImageView imageview, @NonNull TextView name, @NonNull ProgressBar progress,
      @NonNull TextView recommend, @NonNull Button remove, @NonNull TextView vip) {
    this.rootView = rootView;
    this.add = add;
    this.imageview = imageview;
    this.name = name;
    this.progress = progress;
    this.recommend = recommend;
    this.remove = remove;
    this.vip = vip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container layout params and stays unattached.
   */
  @NonNull
  public static LayoutEmotionItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach because, with attachToRoot true, it returns the parent
   * rather than the new root, and bind would then search the wrong tree. Passing parent still
   * gives the root matching layout params. When attachToParent is true, addView needs a non-null
   * parent.
   */
  @NonNull
  public static LayoutEmotionItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_emotion_item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in field order, so the error names the first one that is absent. If add and
   * imageview exist but name does not, id still holds R.id.name at the break. The cast throws
   * ClassCastException if the root is not a ConstraintLayout.
   */
  @NonNull
  public static LayoutEmotionItemSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.add;
      Button add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = rootView.findViewById(id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recommend;
      TextView recommend = rootView.findViewById(id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.remove;
      Button remove = rootView.findViewById(id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.vip;
      TextView vip = rootView.findViewById(id);
      if (vip == null) {
        break missingId;
      }

      return new LayoutEmotionItemSettingBinding((ConstraintLayout) rootView, add, imageview, name,
          progress, recommend, remove, vip);
    }
    // Turns the numeric id into its full package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
