/*
 * Builds the country selection layout into typed fields: a ConstraintLayout root with an
 * LEditText, a FasterLocationView, an LImageView, three Guidelines, a RecyclerView and three
 * LTextViews. Both inflate overloads route through bind, which checks all ten ids in declaration
 * order and only then builds the binding. The first missing id ends in a NullPointerException that
 * names it. Guidelines are looked up and required like any other view, so removing one from the
 * layout breaks bind even if no code uses its field.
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

public final class LayoutSelectCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LEditText etCountryCode;

  @NonNull
  public final FasterLocationView fastLocationView;

  @NonNull
  public final LImageView ivBack;

  /**
   * A Guideline is a ConstraintLayout helper view that is not drawn; holding it as a field lets
   * code move it, for example with setGuidelinePercent, without another lookup.
   */
  @NonNull
  public final Guideline lineHorizontal01;

  @NonNull
  public final Guideline lineVertical006;

  @NonNull
  public final Guideline lineVertical094;

  /**
   * Only the view is held; no adapter or layout manager is set here, and a RecyclerView without a
   * layout manager shows no items, so the caller must supply both.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LTextView tvCurrentCountry;

  @NonNull
  public final LTextView tvSelectCountry;

  @NonNull
  public final LTextView tvTitle;

  private LayoutSelectCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LEditText etCountryCode, @NonNull FasterLocationView fastLocationView,
      @NonNull LImageView ivBack, @NonNull Guideline lineHorizontal01,
      @NonNull Guideline lineVertical006, @NonNull Guideline lineVertical094,
      @NonNull RecyclerView recyclerView, @NonNull LTextView tvCurrentCountry,
      @NonNull LTextView tvSelectCountry, @NonNull LTextView tvTitle) {
    this.rootView = rootView;
    this.etCountryCode = etCountryCode;
    this.fastLocationView = fastLocationView;
    this.ivBack = ivBack;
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

  @NonNull
  public static LayoutSelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned view is the inflated root; attaching, when
    // asked, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectCountryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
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

      // The root is cast to ConstraintLayout only after all ten lookups pass; any other root class
      // throws ClassCastException here.
      return new LayoutSelectCountryBinding((ConstraintLayout) rootView, etCountryCode,
          fastLocationView, ivBack, lineHorizontal01, lineVertical006, lineVertical094, recyclerView,
          tvCurrentCountry, tvSelectCountry, tvTitle);
    }
    // id still holds the id whose lookup failed; getResourceName turns it into a name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
