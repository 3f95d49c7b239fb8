/*
 * Binds the right-side audio message row by inflating its layout and finding a duration text and
 * an audio play control under a LinearLayout root. Both inflate overloads end in bind, which is
 * the only place the views are looked up. A binding object therefore exists only when both views
 * were found. Callers then use the public fields and getRoot instead of searching the view tree
 * again.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.view.ConversationAudioPlayView;
import com.cybemex.lib_tools.view.LTextView;

public final class LayoutConversationMsgAudioViewholderRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LTextView chatItemAudioDurationView;

  @NonNull
  public final ConversationAudioPlayView chatItemAudioPlayBtn;

  private LayoutConversationMsgAudioViewholderRightBinding(@NonNull LinearLayout rootView,
      @NonNull LTextView chatItemAudioDurationView,
      @NonNull ConversationAudioPlayView chatItemAudioPlayBtn) {
    this.rootView = rootView;
    this.chatItemAudioDurationView = chatItemAudioDurationView;
    this.chatItemAudioPlayBtn = chatItemAudioPlayBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationMsgAudioViewholderRightBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationMsgAudioViewholderRightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater size the root with the parent's
    // layout params, and attachment happens below. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_conversation_msg_audio_viewholder_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationMsgAudioViewholderRightBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.chat_item_audio_duration_view;
      LTextView chatItemAudioDurationView = (LTextView) rootView.findViewById(id);
      if (chatItemAudioDurationView == null) {
        break missingId;
      }

      id = R.id.chat_item_audio_play_btn;
      // The cast needs the view under this id to be a ConversationAudioPlayView or a subclass;
      // another type raises ClassCastException, not the missing-view exception.
      ConversationAudioPlayView chatItemAudioPlayBtn = (ConversationAudioPlayView) rootView.findViewById(id);
      if (chatItemAudioPlayBtn == null) {
        break missingId;
      }

      // Succeeds only when the layout root is a LinearLayout, which is also the type getRoot
      // returns.
      return new LayoutConversationMsgAudioViewholderRightBinding((LinearLayout) rootView,
          chatItemAudioDurationView, chatItemAudioPlayBtn);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
