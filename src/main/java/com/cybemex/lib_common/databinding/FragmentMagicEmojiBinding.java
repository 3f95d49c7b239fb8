/*
 * Binds the views of the fragment_magic_emoji layout to typed fields. inflate builds the
 * ConstraintLayout tree and passes its root to bind. bind looks up ten required children by ID in
 * a fixed order. The first one missing ends the lookups with a NullPointerException that names its
 * resource. Otherwise bind returns one instance that holds the root and every child, so callers
 * use the fields instead of repeated findViewById calls.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cybemex.lib_common.R;

public final class FragmentMagicEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llTabContainer;

  /**
   * Both indicator fields are typed as plain View. Any view class under those IDs therefore passes
   * bind without a cast failure.
   */
  @NonNull
  public final View tabAllIndicator;

  @NonNull
  public final FrameLayout tabAllLayout;

  @NonNull
  public final TextView tabAllText;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final View tabUsedIndicator;

  @NonNull
  public final FrameLayout tabUsedLayout;

  @NonNull
  public final TextView tabUsedText;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMagicEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llTabContainer, @NonNull View tabAllIndicator,
      @NonNull FrameLayout tabAllLayout, @NonNull TextView tabAllText,
      @NonNull FrameLayout tabContainer, @NonNull RecyclerView tabRecyclerView,
      @NonNull View tabUsedIndicator, @NonNull FrameLayout tabUsedLayout,
      @NonNull TextView tabUsedText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.llTabContainer = llTabContainer;
    this.tabAllIndicator = tabAllIndicator;
    this.tabAllLayout = tabAllLayout;
    this.tabAllText = tabAllText;
    this.tabContainer = tabContainer;
    this.tabRecyclerView = tabRecyclerView;
    this.tabUsedIndicator = tabUsedIndicator;
    this.tabUsedLayout = tabUsedLayout;
    this.tabUsedText = tabUsedText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMagicEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMagicEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only gives the root layout parameters. Attachment is a separate addView
    // step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_magic_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMagicEmojiBinding bind(@NonNull View rootView) {
    // id is updated before each lookup. After a break it holds exactly the ID that returned null.
    int id;
    // A null result breaks out of this labeled block to the throw below. Lookups after it are
    // skipped, and no binding is returned.
    missingId: {
      id = R.id.ll_tab_container;
      // findViewById searches this root and its descendants only. The result is cast to the
      // local's type, so a view of the wrong class throws ClassCastException instead of the
      // missing-ID error.
      LinearLayoutCompat llTabContainer = rootView.findViewById(id);
      if (llTabContainer == null) {
        break missingId;
      }

      id = R.id.tab_all_indicator;
      View tabAllIndicator = rootView.findViewById(id);
      if (tabAllIndicator == null) {
        break missingId;
      }

      id = R.id.tab_all_layout;
      FrameLayout tabAllLayout = rootView.findViewById(id);
      if (tabAllLayout == null) {
        break missingId;
      }

      id = R.id.tab_all_text;
      TextView tabAllText = rootView.findViewById(id);
      if (tabAllText == null) {
        break missingId;
      }

      id = R.id.tab_container;
      FrameLayout tabContainer = rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tab_recycler_view;
      RecyclerView tabRecyclerView = rootView.findViewById(id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      id = R.id.tab_used_indicator;
      View tabUsedIndicator = rootView.findViewById(id);
      if (tabUsedIndicator == null) {
        break missingId;
      }

      id = R.id.tab_used_layout;
      FrameLayout tabUsedLayout = rootView.findViewById(id);
      if (tabUsedLayout == null) {
        break missingId;
      }

      id = R.id.tab_used_text;
      TextView tabUsedText = rootView.findViewById(id);
      if (tabUsedText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. If the layout's root is another type, this throws
      // ClassCastException after every child was found.
      return new FragmentMagicEmojiBinding((ConstraintLayout) rootView, llTabContainer,
          tabAllIndicator, tabAllLayout, tabAllText, tabContainer, tabRecyclerView,
          tabUsedIndicator, tabUsedLayout, tabUsedText, viewPager);
    }
    // Worked case: if the first nine lookups succeed and view_pager is absent, id is
    // R.id.view_pager. getResourceName then yields a name ending in id/view_pager, which the
    // message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
