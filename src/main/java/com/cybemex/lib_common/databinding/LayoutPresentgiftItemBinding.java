/*
 * Gives typed access to the HeadDecorView and VipNameView in the layout_presentgift_item layout,
 * whose root is a FrameLayout. inflate builds the tree and passes the root to bind. bind looks up
 * both children by id and either returns a binding holding them or throws, naming the first
 * missing id.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;

public final class LayoutPresentgiftItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HeadDecorView intviufriendIc;

  @NonNull
  public final VipNameView intviufriendName;

  private LayoutPresentgiftItemBinding(@NonNull FrameLayout rootView,
      @NonNull HeadDecorView intviufriendIc, @NonNull VipNameView intviufriendName) {
    this.rootView = rootView;
    this.intviufriendIc = intviufriendIc;
    this.intviufriendName = intviufriendName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached to
   * any view.
   */
  @NonNull
  public static LayoutPresentgiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPresentgiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. When attachToParent is true it must
    // be non-null, because the root is added to it with addView.
    View root = inflater.inflate(R.layout.layout_presentgift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPresentgiftItemBinding bind(@NonNull View rootView) {
    int id;
    // intviufriend_ic is checked before intviufriend_name. id holds the id being tried, so if both
    // are missing the error names intviufriend_ic.
    missingId: {
      id = R.id.intviufriend_ic;
      HeadDecorView intviufriendIc = rootView.findViewById(id);
      if (intviufriendIc == null) {
        break missingId;
      }

      id = R.id.intviufriend_name;
      VipNameView intviufriendName = rootView.findViewById(id);
      if (intviufriendName == null) {
        break missingId;
      }

      // Requires the layout's root to be a FrameLayout. Any other type throws ClassCastException
      // after both lookups succeed.
      return new LayoutPresentgiftItemBinding((FrameLayout) rootView, intviufriendIc,
          intviufriendName);
    }
    // Reached only through a break. The message uses the resource name of the failing id rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
