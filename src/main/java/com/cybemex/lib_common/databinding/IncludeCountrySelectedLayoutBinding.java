/*
 * Binds the include_country_selected_layout tree, a ConstraintLayout root holding two nested
 * ConstraintLayouts and an LTextView, to typed final fields. Callers go through inflate or bind;
 * bind resolves every child by id and throws if any is missing, so a returned binding never holds
 * a null view.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;

public final class IncludeCountrySelectedLayoutBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout nationEnum;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final LTextView tvCountry;

  private IncludeCountrySelectedLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout nationEnum, @NonNull ConstraintLayout titleLayout,
      @NonNull LTextView tvCountry) {
    this.rootView = rootView;
    this.nationEnum = nationEnum;
    this.titleLayout = titleLayout;
    this.tvCountry = tvCountry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCountrySelectedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCountrySelectedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; attaching is done below so that bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.include_country_selected_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCountrySelectedLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checked in order nation_enum, title_layout, tv_country; the first absent id is the one kept
    // for the error.
    missingId: {
      id = R.id.nation_enum;
      ConstraintLayout nationEnum = rootView.findViewById(id);
      if (nationEnum == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_country;
      LTextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new IncludeCountrySelectedLayoutBinding((ConstraintLayout) rootView, nationEnum,
          titleLayout, tvCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
