/*
 * Holds typed references to the eight child views of the activity_family_list layout, rooted at a
 * ConstraintLayout. inflate builds the layout and passes its root to bind, which must find every
 * child by ID before the private constructor runs. A missing view stops binding with an exception,
 * so no field is ever left null.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LTextView;

public final class ActivityFamilyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LButton btnCreate;

  /**
   * Typed as plain View, so bind accepts any view class that has btn_search in the layout; callers
   * get only View methods without a cast.
   */
  @NonNull
  public final View btnSearch;

  @NonNull
  public final LEditText etFamilyId;

  @NonNull
  public final LinearLayoutCompat familyTab;

  @NonNull
  public final LTextView tab1;

  @NonNull
  public final LTextView tab2;

  @NonNull
  public final LTextView tab3;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityFamilyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LButton btnCreate, @NonNull View btnSearch, @NonNull LEditText etFamilyId,
      @NonNull LinearLayoutCompat familyTab, @NonNull LTextView tab1, @NonNull LTextView tab2,
      @NonNull LTextView tab3, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnSearch = btnSearch;
    this.etFamilyId = etFamilyId;
    this.familyTab = familyTab;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is the layout's own ConstraintLayout; attaching,
    // when asked for, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_family_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so breaking out of this block leaves id holding the
    // first ID not found, checked in order from btn_create to view_pager.
    missingId: {
      id = R.id.btn_create;
      LButton btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_search;
      View btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_family_id;
      LEditText etFamilyId = rootView.findViewById(id);
      if (etFamilyId == null) {
        break missingId;
      }

      id = R.id.family_tab;
      LinearLayoutCompat familyTab = rootView.findViewById(id);
      if (familyTab == null) {
        break missingId;
      }

      id = R.id.tab_1;
      LTextView tab1 = rootView.findViewById(id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab_2;
      LTextView tab2 = rootView.findViewById(id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab_3;
      LTextView tab3 = rootView.findViewById(id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityFamilyListBinding((ConstraintLayout) rootView, btnCreate, btnSearch,
          etFamilyId, familyTab, tab1, tab2, tab3, viewPager);
    }
    // Turns the missing numeric ID into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
