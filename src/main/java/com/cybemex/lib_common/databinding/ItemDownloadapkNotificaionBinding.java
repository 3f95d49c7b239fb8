/*
 * Binds the item_downloadapk_notificaion layout to typed fields: a logo image, two LTextViews and
 * a ProgressBar inside a RelativeLayout root. The root also fills the notification field, so
 * notification and getRoot() return the same view. Instances come only from inflate or bind, and
 * bind throws naming the first required id it cannot find.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class ItemDownloadapkNotificaionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LImageView ivLogoIcon;

  @NonNull
  public final RelativeLayout notification;

  @NonNull
  public final LTextView notificationTitle;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final LTextView tvTitle;

  /**
   * Private; bind supplies the root twice, once as rootView and once as notification.
   */
  private ItemDownloadapkNotificaionBinding(@NonNull RelativeLayout rootView,
      @NonNull LImageView ivLogoIcon, @NonNull RelativeLayout notification,
      @NonNull LTextView notificationTitle, @NonNull ProgressBar progressbar,
      @NonNull LTextView tvTitle) {
    this.rootView = rootView;
    this.ivLogoIcon = ivLogoIcon;
    this.notification = notification;
    this.notificationTitle = notificationTitle;
    this.progressbar = progressbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadapkNotificaionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadapkNotificaionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens below so bind gets the inflated
    // root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_downloadapk_notificaion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadapkNotificaionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order of checks is iv_logo_icon, notification_title, progressbar, tv_title; id holds the
    // last one tried, so the break reports the first absent.
    missingId: {
      id = R.id.iv_logo_icon;
      LImageView ivLogoIcon = rootView.findViewById(id);
      if (ivLogoIcon == null) {
        break missingId;
      }

      // No id is checked for notification: the root itself is used, and the cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout notification = (RelativeLayout) rootView;

      id = R.id.notification_title;
      LTextView notificationTitle = rootView.findViewById(id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemDownloadapkNotificaionBinding((RelativeLayout) rootView, ivLogoIcon,
          notification, notificationTitle, progressbar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
