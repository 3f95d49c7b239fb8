/*
 * Gives typed access to the eighteen child views of the ktv_dialog_bottom_music_setting layout and
 * to its ConstraintLayout root. The children are three Material sliders, two SwitchCompat toggles,
 * a RecyclerView, a constraint Group, and several texts and images. Both inflate overloads inflate
 * the layout without attaching it, add it to the parent if asked, and pass the root to bind. bind
 * resolves the children one by one in a fixed order inside a labeled block. The first miss breaks
 * out of the block, and the id still held in id becomes the resource name in the thrown
 * NullPointerException. The constructor runs only after all eighteen lookups succeed, so no field
 * of a returned binding is null.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;

/**
 * The constructor is private, so instances come only from bind. Each bind call creates a new
 * binding around the views it was given.
 */
public final class KtvDialogBottomMusicSettingBinding implements ViewBinding {
  /**
   * This is the same object bind received. getRoot returns it, and it is the view to show or add
   * to a container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accompany;

  @NonNull
  public final Slider accompanyVolumeSlider;

  @NonNull
  public final TextView changeKey;

  @NonNull
  public final TextView earBack;

  @NonNull
  public final ImageView earBackBg;

  @NonNull
  public final SwitchCompat earBackRadioButton;

  @NonNull
  public final Slider micVolumeSlider;

  @NonNull
  public final RecyclerView musicStyleList;

  @NonNull
  public final TextView originDes;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility or elevation applies to
   * every view it references in the layout XML, so one call shows or hides that whole set
   * together.
   */
  @NonNull
  public final Group originGroup;

  @NonNull
  public final TextView originSing;

  @NonNull
  public final ImageView originSingBg;

  @NonNull
  public final SwitchCompat originSingRadioButton;

  @NonNull
  public final TextView sound;

  @NonNull
  public final TextView title;

  @NonNull
  public final Slider toneSlider;

  @NonNull
  public final LTextView tvClose;

  @NonNull
  public final LTextView tvReset;

  /**
   * Stores the views bind resolved without checking them. The non-null guarantee on the fields
   * therefore depends entirely on bind, and the argument order must match the call at the end of
   * bind.
   */
  private KtvDialogBottomMusicSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accompany, @NonNull Slider accompanyVolumeSlider,
      @NonNull TextView changeKey, @NonNull TextView earBack, @NonNull ImageView earBackBg,
      @NonNull SwitchCompat earBackRadioButton, @NonNull Slider micVolumeSlider,
      @NonNull RecyclerView musicStyleList, @NonNull TextView originDes, @NonNull Group originGroup,
      @NonNull TextView originSing, @NonNull ImageView originSingBg,
      @NonNull SwitchCompat originSingRadioButton, @NonNull TextView sound, @NonNull TextView title,
      @NonNull Slider toneSlider, @NonNull LTextView tvClose, @NonNull LTextView tvReset) {
    this.rootView = rootView;
    this.accompany = accompany;
    this.accompanyVolumeSlider = accompanyVolumeSlider;
    this.changeKey = changeKey;
    this.earBack = earBack;
    this.earBackBg = earBackBg;
    this.earBackRadioButton = earBackRadioButton;
    this.micVolumeSlider = micVolumeSlider;
    this.musicStyleList = musicStyleList;
    this.originDes = originDes;
    this.originGroup = originGroup;
    this.originSing = originSing;
    this.originSingBg = originSingBg;
    this.originSingRadioButton = originSingRadioButton;
    this.sound = sound;
    this.title = title;
    this.toneSlider = toneSlider;
    this.tvClose = tvClose;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtvDialogBottomMusicSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from. The root's
    // layout_ attributes then take no effect until the view is placed somewhere that supplies its
    // own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtvDialogBottomMusicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching can happen explicitly below. A non-null
    // parent is still used to generate layout params that fit its type.
    View root = inflater.inflate(R.layout.ktv_dialog_bottom_music_setting, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtvDialogBottomMusicSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // The lookup order decides which id is reported. If tvClose and tvReset were both missing, the
    // block breaks at tvClose, names only tvClose, and never checks tvReset.
    missingId: {
      id = R.id.accompany;
      TextView accompany = rootView.findViewById(id);
      if (accompany == null) {
        break missingId;
      }

      id = R.id.accompanyVolumeSlider;
      Slider accompanyVolumeSlider = rootView.findViewById(id);
      if (accompanyVolumeSlider == null) {
        break missingId;
      }

      id = R.id.changeKey;
      TextView changeKey = rootView.findViewById(id);
      if (changeKey == null) {
        break missingId;
      }

      id = R.id.earBack;
      TextView earBack = rootView.findViewById(id);
      if (earBack == null) {
        break missingId;
      }

      id = R.id.earBackBg;
      ImageView earBackBg = rootView.findViewById(id);
      if (earBackBg == null) {
        break missingId;
      }

      id = R.id.earBackRadioButton;
      SwitchCompat earBackRadioButton = rootView.findViewById(id);
      if (earBackRadioButton == null) {
        break missingId;
      }

      id = R.id.micVolumeSlider;
      Slider micVolumeSlider = rootView.findViewById(id);
      if (micVolumeSlider == null) {
        break missingId;
      }

      id = R.id.musicStyleList;
      RecyclerView musicStyleList = rootView.findViewById(id);
      if (musicStyleList == null) {
        break missingId;
      }

      id = R.id.originDes;
      TextView originDes = rootView.findViewById(id);
      if (originDes == null) {
        break missingId;
      }

      id = R.id.originGroup;
      Group originGroup = rootView.findViewById(id);
      if (originGroup == null) {
        break missingId;
      }

      id = R.id.originSing;
      TextView originSing = rootView.findViewById(id);
      if (originSing == null) {
        break missingId;
      }

      id = R.id.originSingBg;
      ImageView originSingBg = rootView.findViewById(id);
      if (originSingBg == null) {
        break missingId;
      }

      id = R.id.originSingRadioButton;
      SwitchCompat originSingRadioButton = rootView.findViewById(id);
      if (originSingRadioButton == null) {
        break missingId;
      }

      id = R.id.sound;
      TextView sound = rootView.findViewById(id);
      if (sound == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toneSlider;
      Slider toneSlider = rootView.findViewById(id);
      if (toneSlider == null) {
        break missingId;
      }

      id = R.id.tvClose;
      LTextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvReset;
      LTextView tvReset = rootView.findViewById(id);
      if (tvReset == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup. A root of another type
      // therefore fails with ClassCastException rather than the missing-view message.
      return new KtvDialogBottomMusicSettingBinding((ConstraintLayout) rootView, accompany,
          accompanyVolumeSlider, changeKey, earBack, earBackBg, earBackRadioButton,
          micVolumeSlider, musicStyleList, originDes, originGroup, originSing, originSingBg,
          originSingRadioButton, sound, title, toneSlider, tvClose, tvReset);
    }
    // getResourceName returns the name as package:type/entry. A missing tvReset is therefore
    // reported with a name ending in id/tvReset, not as the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
