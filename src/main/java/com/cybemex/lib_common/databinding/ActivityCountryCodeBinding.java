/*
 * Binds the country-code screen's layout to typed references, so callers reach each child view
 * without doing their own lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * finds all twelve child views by id in a fixed order. It builds the object only once every one is
 * found, and otherwise throws naming the first id that came back null. The root must be a
 * ConstraintLayout, because bind casts it to that type.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.country_code.FasterLocationView;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

/**
 * Holds only final references, so an instance stays tied to one inflated tree; each call to bind
 * creates a new object, even for the same tree.
 */
public final class ActivityCountryCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout currentCountryLayout;

  @NonNull
  public final LEditText etCountryCode;

  @NonNull
  public final FasterLocationView fastLocationView;

  @NonNull
  public final LImageView ivBack;

  @NonNull
  public final View line;

  /**
   * The guidelines are looked up like any other view, so a layout without one makes bind throw
   * just as a missing visible view would.
   */
  @NonNull
  public final Guideline lineHorizontal01;

  @NonNull
  public final Guideline lineVertical006;

  @NonNull
  public final Guideline lineVertical094;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LTextView tvCurrentCountry;

  @NonNull
  public final LTextView tvSelectCountry;

  @NonNull
  public final LTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityCountryCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout currentCountryLayout, @NonNull LEditText etCountryCode,
      @NonNull FasterLocationView fastLocationView, @NonNull LImageView ivBack,
      @NonNull View line, @NonNull Guideline lineHorizontal01,
      @NonNull Guideline lineVertical006, @NonNull Guideline lineVertical094,
      @NonNull RecyclerView recyclerView, @NonNull LTextView tvCurrentCountry,
      @NonNull LTextView tvSelectCountry, @NonNull LTextView tvTitle) {
    this.rootView = rootView;
    this.currentCountryLayout = currentCountryLayout;
    this.etCountryCode = etCountryCode;
    this.fastLocationView = fastLocationView;
    this.ivBack = ivBack;
    this.line = line;
    this.lineHorizontal01 = lineHorizontal01;
    this.lineVertical006 = lineVertical006;
    this.lineVertical094 = lineVertical094;
    this.recyclerView = recyclerView;
    this.tvCurrentCountry = tvCurrentCountry;
    this.tvSelectCountry = tvSelectCountry;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root's own layout_ attributes are not turned into layout params and
   * nothing is attached.
   */
  @NonNull
  public static ActivityCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root rather than the parent,
    // while passing the parent still gives the root matching layout params; attaching is then done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_country_code, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryCodeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.current_country_layout;
      ConstraintLayout currentCountryLayout = rootView.findViewById(id);
      if (currentCountryLayout == null) {
        break missingId;
      }

      id = R.id.et_country_code;
      LEditText etCountryCode = rootView.findViewById(id);
      if (etCountryCode == null) {
        break missingId;
      }

      id = R.id.fast_location_view;
      FasterLocationView fastLocationView = rootView.findViewById(id);
      if (fastLocationView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_horizontal_01;
      Guideline lineHorizontal01 = rootView.findViewById(id);
      if (lineHorizontal01 == null) {
        break missingId;
      }

      id = R.id.line_vertical_006;
      Guideline lineVertical006 = rootView.findViewById(id);
      if (lineVertical006 == null) {
        break missingId;
      }

      id = R.id.line_vertical_094;
      Guideline lineVertical094 = rootView.findViewById(id);
      if (lineVertical094 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_current_country;
      LTextView tvCurrentCountry = rootView.findViewById(id);
      if (tvCurrentCountry == null) {
        break missingId;
      }

      id = R.id.tv_select_country;
      LTextView tvSelectCountry = rootView.findViewById(id);
      if (tvSelectCountry == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityCountryCodeBinding((ConstraintLayout) rootView, currentCountryLayout,
          etCountryCode, fastLocationView, ivBack, line, lineHorizontal01, lineVertical006,
          lineVertical094, recyclerView, tvCurrentCountry, tvSelectCountry, tvTitle);
    }
    // Example: if the layout lacked tv_title, the first eleven lookups succeed, id is left at
    // R.id.tv_title, and the message ends with that id's full resource name; when several are
    // missing, only the first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
