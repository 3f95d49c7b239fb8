/*
 * Binds the about-us layout to typed fields, one per view id listed in bind, so callers reach
 * those views without looking them up. inflate builds R.layout.activity_about_us and passes the
 * result to bind. bind finds each view by id and either returns a binding holding all of them plus
 * the ConstraintLayout root, or throws naming the first id it could not find. Instances are
 * created only through bind.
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

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LTextView and;

  @NonNull
  public final LImageView back;

  @NonNull
  public final ConstraintLayout developerLayout;

  @NonNull
  public final LImageView ivLogo;

  @NonNull
  public final LTextView officialFacebookText;

  @NonNull
  public final LTextView officialLineText;

  @NonNull
  public final ConstraintLayout officialMailLayout;

  @NonNull
  public final LTextView officialMailText;

  @NonNull
  public final LTextView officialMessengerText;

  @NonNull
  public final LTextView officialMessengerValue;

  @NonNull
  public final LTextView officialQqNumber;

  @NonNull
  public final LTextView officialQqText;

  @NonNull
  public final LTextView officialWechatNumber;

  @NonNull
  public final LTextView officialWechatText;

  @NonNull
  public final LTextView officialWhatsAppText;

  @NonNull
  public final LTextView officialWhatsAppValue;

  @NonNull
  public final LTextView terms;

  @NonNull
  public final LTextView terms2;

  @NonNull
  public final LinearLayoutCompat titleLayout;

  @NonNull
  public final LTextView version;

  /**
   * Private so every instance comes from bind, which has already checked that none of these views
   * is null.
   */
  private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView, @NonNull LTextView and,
      @NonNull LImageView back, @NonNull ConstraintLayout developerLayout,
      @NonNull LImageView ivLogo, @NonNull LTextView officialFacebookText,
      @NonNull LTextView officialLineText, @NonNull ConstraintLayout officialMailLayout,
      @NonNull LTextView officialMailText, @NonNull LTextView officialMessengerText,
      @NonNull LTextView officialMessengerValue, @NonNull LTextView officialQqNumber,
      @NonNull LTextView officialQqText, @NonNull LTextView officialWechatNumber,
      @NonNull LTextView officialWechatText, @NonNull LTextView officialWhatsAppText,
      @NonNull LTextView officialWhatsAppValue, @NonNull LTextView terms, @NonNull LTextView terms2,
      @NonNull LinearLayoutCompat titleLayout, @NonNull LTextView version) {
    this.rootView = rootView;
    this.and = and;
    this.back = back;
    this.developerLayout = developerLayout;
    this.ivLogo = ivLogo;
    this.officialFacebookText = officialFacebookText;
    this.officialLineText = officialLineText;
    this.officialMailLayout = officialMailLayout;
    this.officialMailText = officialMailText;
    this.officialMessengerText = officialMessengerText;
    this.officialMessengerValue = officialMessengerValue;
    this.officialQqNumber = officialQqNumber;
    this.officialQqText = officialQqText;
    this.officialWechatNumber = officialWechatNumber;
    this.officialWechatText = officialWechatText;
    this.officialWhatsAppText = officialWhatsAppText;
    this.officialWhatsAppValue = officialWhatsAppValue;
    this.terms = terms;
    this.terms2 = terms2;
    this.titleLayout = titleLayout;
    this.version = version;
  }

  /**
   * Returns the same root view that was passed to bind, typed as the layout's top-level
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params that would come from a parent are not applied to the
   * root.
   */
  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view afterwards, so bind always receives the
   * layout's own root rather than the parent, while the parent still supplies layout params for
   * that root.
   */
  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    // A non-null parent is required whenever attachToParent is true, since addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks views up in a fixed order, from and through version, and stops at the first one missing;
   * with both terms and version absent the exception names terms.
   */
  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      id = R.id.and;
      LTextView and = rootView.findViewById(id);
      if (and == null) {
        break missingId;
      }

      id = R.id.back;
      LImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.developer_layout;
      ConstraintLayout developerLayout = rootView.findViewById(id);
      if (developerLayout == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      LImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.official_facebook_text;
      LTextView officialFacebookText = rootView.findViewById(id);
      if (officialFacebookText == null) {
        break missingId;
      }

      id = R.id.official_line_text;
      LTextView officialLineText = rootView.findViewById(id);
      if (officialLineText == null) {
        break missingId;
      }

      id = R.id.official_mail_layout;
      ConstraintLayout officialMailLayout = rootView.findViewById(id);
      if (officialMailLayout == null) {
        break missingId;
      }

      id = R.id.official_mail_text;
      LTextView officialMailText = rootView.findViewById(id);
      if (officialMailText == null) {
        break missingId;
      }

      id = R.id.official_messenger_text;
      LTextView officialMessengerText = rootView.findViewById(id);
      if (officialMessengerText == null) {
        break missingId;
      }

      id = R.id.official_messenger_value;
      LTextView officialMessengerValue = rootView.findViewById(id);
      if (officialMessengerValue == null) {
        break missingId;
      }

      id = R.id.official_qq_number;
      LTextView officialQqNumber = rootView.findViewById(id);
      if (officialQqNumber == null) {
        break missingId;
      }

      id = R.id.official_qq_text;
      LTextView officialQqText = rootView.findViewById(id);
      if (officialQqText == null) {
        break missingId;
      }

      id = R.id.official_wechat_number;
      LTextView officialWechatNumber = rootView.findViewById(id);
      if (officialWechatNumber == null) {
        break missingId;
      }

      id = R.id.official_wechat_text;
      LTextView officialWechatText = rootView.findViewById(id);
      if (officialWechatText == null) {
        break missingId;
      }

      id = R.id.official_whats_app_text;
      LTextView officialWhatsAppText = rootView.findViewById(id);
      if (officialWhatsAppText == null) {
        break missingId;
      }

      id = R.id.official_whats_app_value;
      LTextView officialWhatsAppValue = rootView.findViewById(id);
      if (officialWhatsAppValue == null) {
        break missingId;
      }

      id = R.id.terms;
      LTextView terms = rootView.findViewById(id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.terms2;
      LTextView terms2 = rootView.findViewById(id);
      if (terms2 == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayoutCompat titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.version;
      LTextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // Reached only if every lookup succeeded; the cast requires the layout's root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown here.
      return new ActivityAboutUsBinding((ConstraintLayout) rootView, and, back, developerLayout,
          ivLogo, officialFacebookText, officialLineText, officialMailLayout, officialMailText,
          officialMessengerText, officialMessengerValue, officialQqNumber, officialQqText,
          officialWechatNumber, officialWechatText, officialWhatsAppText, officialWhatsAppValue,
          terms, terms2, titleLayout, version);
    }
    // getResourceName turns the numeric id into its package:id/name form, so a missing
    // R.id.version yields a message ending in :id/version.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a caller can never hold a binding in which one of the public view fields
    // is null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
