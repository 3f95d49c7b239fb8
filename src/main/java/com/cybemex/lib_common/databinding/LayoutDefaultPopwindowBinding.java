/*
 * Holds typed references to a LinearLayout, an inner RelativeLayout and a ViewPager inside a
 * RelativeLayout-rooted layout. inflate creates the hierarchy and hands it to bind. bind finds
 * indicator, popwindow and viewpager by id in that order, and throws naming the first one absent.
 * The class sets up no pager adapter and adds no indicator content; it only keeps the references.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.cybemex.lib_common.R;

public final class LayoutDefaultPopwindowBinding implements ViewBinding {
  /**
   * Separate from popwindow: this is the view bind was given, while popwindow is whatever
   * findViewById returns for R.id.popwindow. That could be the root itself if the root carries
   * that id, since the search starts at the given view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final RelativeLayout popwindow;

  @NonNull
  public final ViewPager viewpager;

  private LayoutDefaultPopwindowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout indicator, @NonNull RelativeLayout popwindow,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.popwindow = popwindow;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefaultPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefaultPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned, with parent used only for layout params.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_default_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefaultPopwindowBinding bind(@NonNull View rootView) {
    // On a missing view the block is left early; id then holds the missing view's id.
    int id;
    missingId: {
      // indicator is checked first, so if both indicator and viewpager are missing, the exception
      // names indicator.
      id = R.id.indicator;
      LinearLayout indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.popwindow;
      RelativeLayout popwindow = rootView.findViewById(id);
      if (popwindow == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Built only after all three lookups succeed. The root cast is the last check.
      return new LayoutDefaultPopwindowBinding((RelativeLayout) rootView, indicator, popwindow,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
