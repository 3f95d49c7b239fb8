/*
 * Builds a typed view holder for the system settings screen layout, keeping its root
 * ConstraintLayout and eleven child views as final fields so callers skip their own lookups. Both
 * inflate methods inflate the layout and pass the root to bind; bind can also be called directly
 * on a view that is already inflated. bind looks up every child by ID and either builds the
 * binding or throws, so a binding that exists always has all of its fields set.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LImageView;

public final class ActivitySystemSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat about;

  @NonNull
  public final LImageView back;

  @NonNull
  public final LinearLayoutCompat blackList;

  @NonNull
  public final LinearLayoutCompat changePwd;

  @NonNull
  public final LinearLayoutCompat feedback;

  @NonNull
  public final LButton logout;

  @NonNull
  public final LinearLayoutCompat payment;

  @NonNull
  public final LinearLayoutCompat praise;

  @NonNull
  public final LinearLayoutCompat share;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final LinearLayoutCompat update;

  /**
   * Private, so every instance comes from bind, which has already checked each argument before
   * passing it here.
   */
  private ActivitySystemSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat about, @NonNull LImageView back,
      @NonNull LinearLayoutCompat blackList, @NonNull LinearLayoutCompat changePwd,
      @NonNull LinearLayoutCompat feedback, @NonNull LButton logout,
      @NonNull LinearLayoutCompat payment, @NonNull LinearLayoutCompat praise,
      @NonNull LinearLayoutCompat share, @NonNull FrameLayout titleLayout,
      @NonNull LinearLayoutCompat update) {
    this.rootView = rootView;
    this.about = about;
    this.back = back;
    this.blackList = blackList;
    this.changePwd = changePwd;
    this.feedback = feedback;
    this.logout = logout;
    this.payment = payment;
    this.praise = praise;
    this.share = share;
    this.titleLayout = titleLayout;
    this.update = update;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from the parent without
    // attaching the view, which happens below only when asked. When attachToParent is true, parent
    // must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_system_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so breaking out of this labeled block
    // leaves the ID of the first missing view, in the order checked here, for the error below.
    missingId: {
      id = R.id.about;
      LinearLayoutCompat about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      id = R.id.back;
      LImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.black_list;
      LinearLayoutCompat blackList = rootView.findViewById(id);
      if (blackList == null) {
        break missingId;
      }

      id = R.id.change_pwd;
      LinearLayoutCompat changePwd = rootView.findViewById(id);
      if (changePwd == null) {
        break missingId;
      }

      id = R.id.feedback;
      LinearLayoutCompat feedback = rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.logout;
      LButton logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.payment;
      LinearLayoutCompat payment = rootView.findViewById(id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.praise;
      LinearLayoutCompat praise = rootView.findViewById(id);
      if (praise == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayoutCompat share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.update;
      LinearLayoutCompat update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // for example when a child of the layout is passed instead of its root.
      return new ActivitySystemSettingBinding((ConstraintLayout) rootView, about, back, blackList,
          changePwd, feedback, logout, payment, praise, share, titleLayout, update);
    }
    // getResourceName turns the numeric ID back into its full resource name, so a missing about
    // view gives a message ending in id/about rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
