/*
 * Holds a typed reference to the single TextView, popCountdown, inside a LinearLayout-rooted
 * layout. inflate creates the hierarchy and hands it to bind. bind either returns a new holder or
 * throws NullPointerException naming pop_countdown when that view is absent.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutCoundownPopwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popCountdown;

  /**
   * Called only through bind, after popCountdown has been found.
   */
  private LayoutCoundownPopwindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView popCountdown) {
    this.rootView = rootView;
    this.popCountdown = popCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoundownPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoundownPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the layout root is returned, with parent supplying
    // only layout params. The addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_coundown_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoundownPopwindowBinding bind(@NonNull View rootView) {
    // On a missing view the block is left early; id then holds the missing view's id.
    int id;
    missingId: {
      id = R.id.pop_countdown;
      TextView popCountdown = rootView.findViewById(id);
      if (popCountdown == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. This is checked only
      // after the child has been found.
      return new LayoutCoundownPopwindowBinding((LinearLayout) rootView, popCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
