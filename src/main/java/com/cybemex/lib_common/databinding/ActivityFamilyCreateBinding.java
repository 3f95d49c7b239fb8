/*
 * Holds typed references to the views of the activity_family_create layout, whose root is a
 * ScrollView. Both inflate methods inflate that layout and pass its root to bind. bind looks up
 * all fourteen child views by ID and hands them to the private constructor, so an instance exists
 * only once every one of them was found. Callers reach the views through the public final fields
 * and get the ScrollView through getRoot.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.RoundRectImageView;

public final class ActivityFamilyCreateBinding implements ViewBinding {
  /**
   * The same View that bind received, held as the layout's root ScrollView; getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LButton btnCreate;

  @NonNull
  public final LEditText etFmIntro;

  @NonNull
  public final LEditText etFmName;

  @NonNull
  public final RoundRectImageView ivIcon;

  @NonNull
  public final ImageView ivIconPlaceholder;

  @NonNull
  public final View line1;

  @NonNull
  public final View line11;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final LTextView tvFmCondition;

  @NonNull
  public final LTextView tvFmConditionTag;

  @NonNull
  public final LTextView tvFmIntro;

  @NonNull
  public final LTextView tvFmName;

  @NonNull
  public final LTextView tvUploadFmIcon;

  /**
   * Private, so bind is the only way to build an instance; it only stores references and relies on
   * bind having found every view.
   */
  private ActivityFamilyCreateBinding(@NonNull ScrollView rootView, @NonNull LButton btnCreate,
      @NonNull LEditText etFmIntro, @NonNull LEditText etFmName, @NonNull RoundRectImageView ivIcon,
      @NonNull ImageView ivIconPlaceholder, @NonNull View line1, @NonNull View line11,
      @NonNull View line2, @NonNull View line3, @NonNull LTextView tvFmCondition,
      @NonNull LTextView tvFmConditionTag, @NonNull LTextView tvFmIntro,
      @NonNull LTextView tvFmName, @NonNull LTextView tvUploadFmIcon) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.etFmIntro = etFmIntro;
    this.etFmName = etFmName;
    this.ivIcon = ivIcon;
    this.ivIconPlaceholder = ivIconPlaceholder;
    this.line1 = line1;
    this.line11 = line11;
    this.line2 = line2;
    this.line3 = line3;
    this.tvFmCondition = tvFmCondition;
    this.tvFmConditionTag = tvFmConditionTag;
    this.tvFmIntro = tvFmIntro;
    this.tvFmName = tvFmName;
    this.tvUploadFmIcon = tvUploadFmIcon;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root itself rather than the
    // parent, while a non-null parent still lets the root's layout params be built for it;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_family_create, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyCreateBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the error path: each step sets id before its lookup, so a break on
    // null leaves id naming the missing view. Lookups run in field order and stop at the first
    // miss; for example if et_fm_name is absent, btn_create and et_fm_intro are found, id stays
    // R.id.et_fm_name and the exception names it.
    missingId: {
      id = R.id.btn_create;
      LButton btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.et_fm_intro;
      LEditText etFmIntro = rootView.findViewById(id);
      if (etFmIntro == null) {
        break missingId;
      }

      id = R.id.et_fm_name;
      LEditText etFmName = rootView.findViewById(id);
      if (etFmName == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RoundRectImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_placeholder;
      ImageView ivIconPlaceholder = rootView.findViewById(id);
      if (ivIconPlaceholder == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_11;
      View line11 = rootView.findViewById(id);
      if (line11 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.tv_fm_condition;
      LTextView tvFmCondition = rootView.findViewById(id);
      if (tvFmCondition == null) {
        break missingId;
      }

      id = R.id.tv_fm_condition_tag;
      LTextView tvFmConditionTag = rootView.findViewById(id);
      if (tvFmConditionTag == null) {
        break missingId;
      }

      id = R.id.tv_fm_intro;
      LTextView tvFmIntro = rootView.findViewById(id);
      if (tvFmIntro == null) {
        break missingId;
      }

      id = R.id.tv_fm_name;
      LTextView tvFmName = rootView.findViewById(id);
      if (tvFmName == null) {
        break missingId;
      }

      id = R.id.tv_upload_fm_icon;
      LTextView tvUploadFmIcon = rootView.findViewById(id);
      if (tvUploadFmIcon == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new ActivityFamilyCreateBinding((ScrollView) rootView, btnCreate, etFmIntro, etFmName,
          ivIcon, ivIconPlaceholder, line1, line11, line2, line3, tvFmCondition, tvFmConditionTag,
          tvFmIntro, tvFmName, tvUploadFmIcon);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message names the missing view by its layout ID rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
