/*
 * Binds the item_scene_swtich_list layout: two image views under a ConstraintLayout root. Both
 * inflate overloads end in bind. bind checks item_scene_image and then item_scene_select. It
 * builds the binding only when both are found, and otherwise throws a NullPointerException
 * carrying the resource name of the first missing id.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class ItemSceneSwtichListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemSceneImage;

  @NonNull
  public final ImageView itemSceneSelect;

  private ItemSceneSwtichListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemSceneImage, @NonNull ImageView itemSceneSelect) {
    this.rootView = rootView;
    this.itemSceneImage = itemSceneImage;
    this.itemSceneSelect = itemSceneSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneSwtichListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneSwtichListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the returned view is always the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.item_scene_swtich_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneSwtichListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If item_scene_image is missing, the break happens with this id and item_scene_select is
      // never looked up.
      id = R.id.item_scene_image;
      ImageView itemSceneImage = rootView.findViewById(id);
      if (itemSceneImage == null) {
        break missingId;
      }

      id = R.id.item_scene_select;
      // Both fields are ImageView, and the generic lookup casts to that type; a view of an
      // unrelated class under this id throws ClassCastException.
      ImageView itemSceneSelect = rootView.findViewById(id);
      if (itemSceneSelect == null) {
        break missingId;
      }

      // The cast requires the inflated layout's root to be a ConstraintLayout.
      return new ItemSceneSwtichListBinding((ConstraintLayout) rootView, itemSceneImage,
          itemSceneSelect);
    }
    // The id still holds the last value assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
