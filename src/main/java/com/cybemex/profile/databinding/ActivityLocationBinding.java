/*
 * Binds the location layout to eleven typed views: the title frame with back image, a search field
 * and search image, a location input, a location_show check box, a RecyclerView, two location
 * labels, and an LButton for saving. inflate builds activity_location and passes its root to bind.
 * bind fills each field by ID in alphabetical order and throws at the first one missing, so no
 * partly filled binding is returned.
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

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LCheckBox;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;

public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LImageView back;

  @NonNull
  public final ConstraintLayout clLocation;

  @NonNull
  public final LEditText inputLocation;

  /**
   * LCheckBox from lib_tools. The view at location_show must be that type or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LCheckBox locationShow;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Here save is an LButton, so this layout's save view must be a button type. A text view under
   * that ID would fail the lookup's assignment.
   */
  @NonNull
  public final LButton save;

  @NonNull
  public final LImageView search;

  @NonNull
  public final LEditText searchLocation;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final LTextView tvLocationSelected;

  @NonNull
  public final LTextView tvLocationText;

  /**
   * Argument order must match the call in bind. inputLocation and searchLocation are both
   * LEditText, and back and search are both LImageView, so a swap would still compile.
   */
  private ActivityLocationBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView back,
      @NonNull ConstraintLayout clLocation, @NonNull LEditText inputLocation,
      @NonNull LCheckBox locationShow, @NonNull RecyclerView recyclerView,
      @NonNull LButton save, @NonNull LImageView search, @NonNull LEditText searchLocation,
      @NonNull FrameLayout titleLayout, @NonNull LTextView tvLocationSelected,
      @NonNull LTextView tvLocationText) {
    this.rootView = rootView;
    this.back = back;
    this.clLocation = clLocation;
    this.inputLocation = inputLocation;
    this.locationShow = locationShow;
    this.recyclerView = recyclerView;
    this.save = save;
    this.search = search;
    this.searchLocation = searchLocation;
    this.titleLayout = titleLayout;
    this.tvLocationSelected = tvLocationSelected;
    this.tvLocationText = tvLocationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false keeps the return value the inflated root. The addView below
    // does the attaching and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    int id;
    // On any missing view, the matching break leaves this block with id set to that view's ID. For
    // example, if search_location is absent, the first seven lookups succeed and id ends at
    // R.id.search_location.
    missingId: {
      id = R.id.back;
      LImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cl_location;
      ConstraintLayout clLocation = rootView.findViewById(id);
      if (clLocation == null) {
        break missingId;
      }

      id = R.id.input_location;
      LEditText inputLocation = rootView.findViewById(id);
      if (inputLocation == null) {
        break missingId;
      }

      id = R.id.location_show;
      LCheckBox locationShow = rootView.findViewById(id);
      if (locationShow == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save;
      LButton save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.search;
      LImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_location;
      LEditText searchLocation = rootView.findViewById(id);
      if (searchLocation == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_location_selected;
      LTextView tvLocationSelected = rootView.findViewById(id);
      if (tvLocationSelected == null) {
        break missingId;
      }

      id = R.id.tv_location_text;
      LTextView tvLocationText = rootView.findViewById(id);
      if (tvLocationText == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The root cast fails if the layout's top
      // element is not a ConstraintLayout.
      return new ActivityLocationBinding((ConstraintLayout) rootView, back, clLocation,
          inputLocation, locationShow, recyclerView, save, search, searchLocation, titleLayout,
          tvLocationSelected, tvLocationText);
    }
    // Maps the unresolved ID to its resource name so that the NullPointerException message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
