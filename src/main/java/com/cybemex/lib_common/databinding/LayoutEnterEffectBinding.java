/*
 * Binds the layout_enter_effect layout: a ConstraintLayout root with an effect image, a circular
 * head image and two text views. The inflate methods create the tree and delegate to bind. bind
 * requires all four children and reports the first missing one by resource name.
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
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutEnterEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LImageView ivEffect;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final LTextView tvEnter;

  @NonNull
  public final LTextView tvName;

  private LayoutEnterEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView ivEffect, @NonNull CircleImageView ivHead, @NonNull LTextView tvEnter,
      @NonNull LTextView tvName) {
    this.rootView = rootView;
    this.ivEffect = ivEffect;
    this.ivHead = ivHead;
    this.tvEnter = tvEnter;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnterEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never lets the inflater attach, since it would then return the parent. The root is attached
   * after inflating, which needs parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static LayoutEnterEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_enter_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run iv_effect, iv_head, tv_enter, tv_name. If iv_head is missing, the break leaves id
   * at R.id.iv_head and the later two are never searched. findViewById returns whatever view has
   * that id, and assigning it to LImageView, CircleImageView or LTextView casts it, so a view of
   * the wrong type throws ClassCastException.
   */
  @NonNull
  public static LayoutEnterEffectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_effect;
      LImageView ivEffect = rootView.findViewById(id);
      if (ivEffect == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_enter;
      LTextView tvEnter = rootView.findViewById(id);
      if (tvEnter == null) {
        break missingId;
      }

      id = R.id.tv_name;
      LTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new LayoutEnterEffectBinding((ConstraintLayout) rootView, ivEffect, ivHead, tvEnter,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
