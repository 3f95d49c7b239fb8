/*
 * Gives typed access to the views of the layout_pop_voice_emotion layout, whose root is a
 * FrameLayout. That means two EmotionViewPagerGroup views, the two TextViews all_emotions and
 * used_emotions, and an ImageView, view_voice_hide. inflate builds the tree and delegates to bind.
 * bind finds each child by id and either returns a binding holding all five or throws, naming the
 * first missing id.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.view.EmotionViewPagerGroup;

public final class LayoutPopVoiceEmotionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView allEmotions;

  /**
   * rvVoiceEmotion and rvVoiceEmotionUsed have the same type but are bound to different ids,
   * rv_voice_emotion and rv_voice_emotion_used. Swapping them would compile without error.
   */
  @NonNull
  public final EmotionViewPagerGroup rvVoiceEmotion;

  @NonNull
  public final EmotionViewPagerGroup rvVoiceEmotionUsed;

  @NonNull
  public final TextView usedEmotions;

  @NonNull
  public final ImageView viewVoiceHide;

  private LayoutPopVoiceEmotionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView allEmotions, @NonNull EmotionViewPagerGroup rvVoiceEmotion,
      @NonNull EmotionViewPagerGroup rvVoiceEmotionUsed, @NonNull TextView usedEmotions,
      @NonNull ImageView viewVoiceHide) {
    this.rootView = rootView;
    this.allEmotions = allEmotions;
    this.rvVoiceEmotion = rvVoiceEmotion;
    this.rvVoiceEmotionUsed = rvVoiceEmotionUsed;
    this.usedEmotions = usedEmotions;
    this.viewVoiceHide = viewVoiceHide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the FrameLayout root has no container layout params and is not
   * attached.
   */
  @NonNull
  public static LayoutPopVoiceEmotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopVoiceEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. If attachToParent is true it must be non-null,
    // since the root is added to it afterwards.
    View root = inflater.inflate(R.layout.layout_pop_voice_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopVoiceEmotionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run all_emotions, rv_voice_emotion, rv_voice_emotion_used, used_emotions,
    // view_voice_hide. id tracks the current one, so a break reports the first view that is
    // absent.
    missingId: {
      id = R.id.all_emotions;
      TextView allEmotions = rootView.findViewById(id);
      if (allEmotions == null) {
        break missingId;
      }

      id = R.id.rv_voice_emotion;
      EmotionViewPagerGroup rvVoiceEmotion = rootView.findViewById(id);
      if (rvVoiceEmotion == null) {
        break missingId;
      }

      id = R.id.rv_voice_emotion_used;
      EmotionViewPagerGroup rvVoiceEmotionUsed = rootView.findViewById(id);
      if (rvVoiceEmotionUsed == null) {
        break missingId;
      }

      id = R.id.used_emotions;
      TextView usedEmotions = rootView.findViewById(id);
      if (usedEmotions == null) {
        break missingId;
      }

      id = R.id.view_voice_hide;
      ImageView viewVoiceHide = rootView.findViewById(id);
      if (viewVoiceHide == null) {
        break missingId;
      }

      // Runs only when all five lookups succeed. The layout's root must be a FrameLayout or the
      // cast throws ClassCastException.
      return new LayoutPopVoiceEmotionBinding((FrameLayout) rootView, allEmotions, rvVoiceEmotion,
          rvVoiceEmotionUsed, usedEmotions, viewVoiceHide);
    }
    // Converts the failing integer id into its resource name so the exception identifies the view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
