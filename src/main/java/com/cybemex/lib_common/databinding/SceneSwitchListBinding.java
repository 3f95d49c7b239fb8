/*
 * Binds the scene_switch_list layout: a ConstraintLayout root with a RecyclerView and two
 * LTextView children. inflate builds the view tree detached, attaches it to parent only when
 * attachToParent is true, and hands the root to bind. bind resolves the three children by id
 * before constructing the binding.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;

public final class SceneSwitchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView sceneList;

  @NonNull
  public final LTextView tvMvHead;

  @NonNull
  public final LTextView tvMvScene;

  private SceneSwitchListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView sceneList, @NonNull LTextView tvMvHead, @NonNull LTextView tvMvScene) {
    this.rootView = rootView;
    this.sceneList = sceneList;
    this.tvMvHead = tvMvHead;
    this.tvMvScene = tvMvScene;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneSwitchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneSwitchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the root's layout parameters, while false defers attaching to the
    // addView call below; with attachToParent false the caller is left to attach the root.
    View root = inflater.inflate(R.layout.scene_switch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneSwitchListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run scene_list, then tv_mv_head, then tv_mv_scene; when more than one is absent,
      // the earliest in this order is the one reported.
      id = R.id.scene_list;
      RecyclerView sceneList = rootView.findViewById(id);
      if (sceneList == null) {
        break missingId;
      }

      id = R.id.tv_mv_head;
      LTextView tvMvHead = rootView.findViewById(id);
      if (tvMvHead == null) {
        break missingId;
      }

      id = R.id.tv_mv_scene;
      LTextView tvMvScene = rootView.findViewById(id);
      if (tvMvScene == null) {
        break missingId;
      }

      // Only reached once all three lookups succeed; the root cast fails with ClassCastException
      // if the inflated root is another type.
      return new SceneSwitchListBinding((ConstraintLayout) rootView, sceneList, tvMvHead,
          tvMvScene);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
