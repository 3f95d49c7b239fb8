package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

/**
 * Inflates the item_room_type_setting layout and binds four views under a ConstraintLayout root: a
 * CardView, an image, a title text and a background view. The inflate overloads pass the new root
 * to bind. bind looks up img_item_card, iv_setting, tv_title and v_bg in that order and stops at
 * the first one missing. The error it then throws names that id, so fixing one missing view can
 * reveal the next.
 */
public final class ItemRoomTypeSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView imgItemCard;

  @NonNull
  public final LImageView ivSetting;

  @NonNull
  public final LTextView tvTitle;

  @NonNull
  public final View vBg;

  private ItemRoomTypeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView imgItemCard, @NonNull LImageView ivSetting, @NonNull LTextView tvTitle,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.imgItemCard = imgItemCard;
    this.ivSetting = ivSetting;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomTypeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomTypeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is a separate step so that bind still gets the layout
    // root.
    View root = inflater.inflate(R.layout.item_room_type_setting, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomTypeSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Storing the id before each lookup lets the code after the labelled block report exactly
      // which view was absent.
      id = R.id.img_item_card;
      CardView imgItemCard = rootView.findViewById(id);
      if (imgItemCard == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      LImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bg;
      // vBg is typed as plain View, so a view of any class under v_bg passes this lookup.
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new ItemRoomTypeSettingBinding((ConstraintLayout) rootView, imgItemCard, ivSetting,
          tvTitle, vBg);
    }
    // Converts the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
