/*
 * Binds the layout_conversation_chat_input_bottom_bar_layout views: a LinearLayout root with six
 * LImageView buttons, a ConversationRecordButton, an EditText and a FrameLayout. Both inflate
 * overloads pass the inflated root to bind. bind casts the root and then looks up the nine
 * children in a fixed order. It either builds an instance holding every reference or throws a
 * NullPointerException naming the first id not found. The references are final and never
 * reassigned after construction.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.view.ConversationRecordButton;
import com.cybemex.lib_tools.view.LImageView;

public final class LayoutConversationChatInputBottomBarLayoutBinding implements ViewBinding {
  /**
   * The inflated root; bottomLayout refers to this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LImageView inputBarBtnCamera;

  @NonNull
  public final LImageView inputBarBtnGift;

  @NonNull
  public final LImageView inputBarBtnKeyboard;

  @NonNull
  public final LImageView inputBarBtnPicture;

  @NonNull
  public final ConversationRecordButton inputBarBtnRecord;

  @NonNull
  public final LImageView inputBarBtnSendText;

  @NonNull
  public final LImageView inputBarBtnVoice;

  @NonNull
  public final EditText inputBarEtContent;

  @NonNull
  public final FrameLayout leftLayout;

  private LayoutConversationChatInputBottomBarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull LImageView inputBarBtnCamera,
      @NonNull LImageView inputBarBtnGift, @NonNull LImageView inputBarBtnKeyboard,
      @NonNull LImageView inputBarBtnPicture, @NonNull ConversationRecordButton inputBarBtnRecord,
      @NonNull LImageView inputBarBtnSendText, @NonNull LImageView inputBarBtnVoice,
      @NonNull EditText inputBarEtContent, @NonNull FrameLayout leftLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.inputBarBtnCamera = inputBarBtnCamera;
    this.inputBarBtnGift = inputBarBtnGift;
    this.inputBarBtnKeyboard = inputBarBtnKeyboard;
    this.inputBarBtnPicture = inputBarBtnPicture;
    this.inputBarBtnRecord = inputBarBtnRecord;
    this.inputBarBtnSendText = inputBarBtnSendText;
    this.inputBarBtnVoice = inputBarBtnVoice;
    this.inputBarEtContent = inputBarEtContent;
    this.leftLayout = leftLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached inflation: null parent and no attaching.
   */
  @NonNull
  public static LayoutConversationChatInputBottomBarLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static LayoutConversationChatInputBottomBarLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but false lets it build layout params for parent while still
    // returning the bar's own root view.
    View root = inflater.inflate(R.layout.layout_conversation_chat_input_bottom_bar_layout, parent, false);
    // Attaching manually afterwards keeps root as the inflated view. Asking the inflater to attach
    // would return parent instead, and bind would then search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast comes first, so any other root type throws
   * ClassCastException before a single lookup runs.
   */
  @NonNull
  public static LayoutConversationChatInputBottomBarLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The root itself serves as bottomLayout, so it needs no lookup and is never reported
      // missing.
      LinearLayout bottomLayout = (LinearLayout) rootView;

      // Each lookup sets id before searching, so at a break id names exactly the view that was
      // absent. For example, a layout without input_bar_btn_record stops here, after four
      // successful lookups.
      id = R.id.input_bar_btn_camera;
      LImageView inputBarBtnCamera = rootView.findViewById(id);
      if (inputBarBtnCamera == null) {
        break missingId;
      }

      id = R.id.input_bar_btn_gift;
      LImageView inputBarBtnGift = rootView.findViewById(id);
      if (inputBarBtnGift == null) {
        break missingId;
      }

      id = R.id.input_bar_btn_keyboard;
      LImageView inputBarBtnKeyboard = rootView.findViewById(id);
      if (inputBarBtnKeyboard == null) {
        break missingId;
      }

      id = R.id.input_bar_btn_picture;
      LImageView inputBarBtnPicture = rootView.findViewById(id);
      if (inputBarBtnPicture == null) {
        break missingId;
      }

      id = R.id.input_bar_btn_record;
      ConversationRecordButton inputBarBtnRecord = rootView.findViewById(id);
      if (inputBarBtnRecord == null) {
        break missingId;
      }

      id = R.id.input_bar_btn_send_text;
      LImageView inputBarBtnSendText = rootView.findViewById(id);
      if (inputBarBtnSendText == null) {
        break missingId;
      }

      id = R.id.input_bar_btn_voice;
      LImageView inputBarBtnVoice = rootView.findViewById(id);
      if (inputBarBtnVoice == null) {
        break missingId;
      }

      id = R.id.input_bar_et_content;
      EditText inputBarEtContent = rootView.findViewById(id);
      if (inputBarEtContent == null) {
        break missingId;
      }

      id = R.id.left_layout;
      FrameLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views; the root is passed both as
      // rootView and as bottomLayout.
      return new LayoutConversationChatInputBottomBarLayoutBinding((LinearLayout) rootView,
          bottomLayout, inputBarBtnCamera, inputBarBtnGift, inputBarBtnKeyboard,
          inputBarBtnPicture, inputBarBtnRecord, inputBarBtnSendText, inputBarBtnVoice,
          inputBarEtContent, leftLayout);
    }
    // Converts the failed id to its package:id/name form, such as one ending in id/left_layout
    // when that FrameLayout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
