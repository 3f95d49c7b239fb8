/*
 * Binds a message row layout with a LinearLayoutCompat root, an LTextView and a
 * ConversationAudioPlayView. Both inflate overloads send the inflated root through bind. bind
 * checks the duration text first and the play view second. It returns a complete binding or throws
 * a NullPointerException naming the first id not found.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.view.ConversationAudioPlayView;
import com.cybemex.lib_tools.view.LTextView;

public final class LayoutConversationMsgAudioViewholderLeftBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat, so getRoot returns that type and the root must be one.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LTextView chatItemAudioDurationView;

  @NonNull
  public final ConversationAudioPlayView chatItemAudioPlayBtn;

  private LayoutConversationMsgAudioViewholderLeftBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LTextView chatItemAudioDurationView,
      @NonNull ConversationAudioPlayView chatItemAudioPlayBtn) {
    this.rootView = rootView;
    this.chatItemAudioDurationView = chatItemAudioDurationView;
    this.chatItemAudioPlayBtn = chatItemAudioPlayBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Creates a detached row with no parent and no parent-derived layout params.
   */
  @NonNull
  public static LayoutConversationMsgAudioViewholderLeftBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static LayoutConversationMsgAudioViewholderLeftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the row layout params for parent while the method
    // still returns the row itself.
    View root = inflater.inflate(R.layout.layout_conversation_msg_audio_viewholder_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The LinearLayoutCompat cast runs only after both lookups succeed. A root of another type with
   * both children present therefore throws ClassCastException at construction.
   */
  @NonNull
  public static LayoutConversationMsgAudioViewholderLeftBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.chat_item_audio_duration_view;
      LTextView chatItemAudioDurationView = rootView.findViewById(id);
      if (chatItemAudioDurationView == null) {
        break missingId;
      }

      // This lookup runs only once the duration view was found. If both views are absent, only
      // chat_item_audio_duration_view appears in the message.
      id = R.id.chat_item_audio_play_btn;
      ConversationAudioPlayView chatItemAudioPlayBtn = rootView.findViewById(id);
      if (chatItemAudioPlayBtn == null) {
        break missingId;
      }

      return new LayoutConversationMsgAudioViewholderLeftBinding((LinearLayoutCompat) rootView,
          chatItemAudioDurationView, chatItemAudioPlayBtn);
    }
    // id still holds the id of the failed lookup, so the message ends with that view's
    // package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
