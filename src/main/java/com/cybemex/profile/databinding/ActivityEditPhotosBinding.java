/*
 * Binds the edit-photos layout to typed fields for the back image, the photo-wall RecyclerView,
 * the save text and the title frame. inflate builds the tree from activity_edit_photos and passes
 * its root to bind. bind looks up each view by ID in a fixed order and throws at the first one
 * missing, so a returned binding has every field non-null.
 */
package com.cybemex.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;

public final class ActivityEditPhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LImageView back;

  @NonNull
  public final RecyclerView photoWallRecyclerview;

  @NonNull
  public final LTextView save;

  @NonNull
  public final FrameLayout titleLayout;

  private ActivityEditPhotosBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView back,
      @NonNull RecyclerView photoWallRecyclerview, @NonNull LTextView save,
      @NonNull FrameLayout titleLayout) {
    this.rootView = rootView;
    this.back = back;
    this.photoWallRecyclerview = photoWallRecyclerview;
    this.save = save;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root is detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false so that inflate returns the layout root itself, which bind
    // needs; with true it would return parent. When attachToParent is set, the addView below
    // attaches the root and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_edit_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPhotosBinding bind(@NonNull View rootView) {
    int id;
    // This is a labeled block. Each failed lookup breaks out with id still holding the ID that was
    // not found, and the code after the block turns that ID into the error message.
    missingId: {
      id = R.id.back;
      LImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.photo_wall_recyclerview;
      RecyclerView photoWallRecyclerview = rootView.findViewById(id);
      if (photoWallRecyclerview == null) {
        break missingId;
      }

      id = R.id.save;
      LTextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new ActivityEditPhotosBinding((ConstraintLayout) rootView, back,
          photoWallRecyclerview, save, titleLayout);
    }
    // getResourceName turns the missing int ID into its package-qualified resource name, so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
