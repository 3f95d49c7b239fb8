/*
 * Turns the layout_chat_foot_view resource into an object whose thirteen public final fields point
 * at views inside a FrameLayout root. Callers either inflate the resource here or pass an already
 * inflated root to bind. Both paths run the same ordered lookup, which either fills every field or
 * throws before any instance exists. The binding keeps no state beyond these references, so a new
 * one is needed whenever the root is inflated again, and getRoot returns the FrameLayout that
 * holds them all.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.view.VoiceSpeakStatusView;
import com.cybemex.lib_tools.view.LImageView;

public final class LayoutChatFootViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed FrameLayout because bind casts the
   * passed root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView chatBg;

  @NonNull
  public final ImageView imageInput;

  @NonNull
  public final ImageView ivVoiceSwitch;

  @NonNull
  public final ConstraintLayout keyboardDismissContainer;

  @NonNull
  public final LinearLayout keyboardShowContainer;

  @NonNull
  public final ImageView micCtrl;

  @NonNull
  public final ImageView msgBullet;

  @NonNull
  public final EditText msgInput;

  @NonNull
  public final ImageView msgSend;

  /**
   * seatApply and sendGift are typed LImageView, so bind fails with ClassCastException if the
   * layout declares another class under those ids.
   */
  @NonNull
  public final LImageView seatApply;

  @NonNull
  public final LImageView sendGift;

  /**
   * speakByMouth and speakByMouthContainer are resolved from separate ids, so the layout must
   * declare both for bind to succeed.
   */
  @NonNull
  public final VoiceSpeakStatusView speakByMouth;

  @NonNull
  public final FrameLayout speakByMouthContainer;

  /**
   * Private, so the only way to get an instance is through bind; the argument order matches the
   * field order.
   */
  private LayoutChatFootViewBinding(@NonNull FrameLayout rootView, @NonNull TextView chatBg,
      @NonNull ImageView imageInput, @NonNull ImageView ivVoiceSwitch,
      @NonNull ConstraintLayout keyboardDismissContainer,
      @NonNull LinearLayout keyboardShowContainer, @NonNull ImageView micCtrl,
      @NonNull ImageView msgBullet, @NonNull EditText msgInput, @NonNull ImageView msgSend,
      @NonNull LImageView seatApply, @NonNull LImageView sendGift,
      @NonNull VoiceSpeakStatusView speakByMouth, @NonNull FrameLayout speakByMouthContainer) {
    this.rootView = rootView;
    this.chatBg = chatBg;
    this.imageInput = imageInput;
    this.ivVoiceSwitch = ivVoiceSwitch;
    this.keyboardDismissContainer = keyboardDismissContainer;
    this.keyboardShowContainer = keyboardShowContainer;
    this.micCtrl = micCtrl;
    this.msgBullet = msgBullet;
    this.msgInput = msgInput;
    this.msgSend = msgSend;
    this.seatApply = seatApply;
    this.sendGift = sendGift;
    this.speakByMouth = speakByMouth;
    this.speakByMouthContainer = speakByMouthContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatFootViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatFootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; the parent, when given, only
    // shapes its LayoutParams.
    View root = inflater.inflate(R.layout.layout_chat_foot_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatFootViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id left at
    // that view's identifier; only a complete pass reaches the return.
    missingId: {
      id = R.id.chat_bg;
      // findViewById searches the root and all its descendants. Because of the cast, a view of
      // another class under this id ends in ClassCastException instead of the missing-view
      // message.
      TextView chatBg = (TextView) rootView.findViewById(id);
      if (chatBg == null) {
        break missingId;
      }

      id = R.id.image_input;
      ImageView imageInput = (ImageView) rootView.findViewById(id);
      if (imageInput == null) {
        break missingId;
      }

      id = R.id.iv_voice_switch;
      ImageView ivVoiceSwitch = (ImageView) rootView.findViewById(id);
      if (ivVoiceSwitch == null) {
        break missingId;
      }

      id = R.id.keyboard_dismiss_container;
      ConstraintLayout keyboardDismissContainer = (ConstraintLayout) rootView.findViewById(id);
      if (keyboardDismissContainer == null) {
        break missingId;
      }

      id = R.id.keyboard_show_container;
      LinearLayout keyboardShowContainer = (LinearLayout) rootView.findViewById(id);
      if (keyboardShowContainer == null) {
        break missingId;
      }

      id = R.id.mic_ctrl;
      ImageView micCtrl = (ImageView) rootView.findViewById(id);
      if (micCtrl == null) {
        break missingId;
      }

      id = R.id.msg_bullet;
      ImageView msgBullet = (ImageView) rootView.findViewById(id);
      if (msgBullet == null) {
        break missingId;
      }

      id = R.id.msg_input;
      // msgInput is typed EditText, so whatever the layout puts under msg_input must be an
      // EditText or a subclass of it.
      EditText msgInput = (EditText) rootView.findViewById(id);
      if (msgInput == null) {
        break missingId;
      }

      id = R.id.msg_send;
      ImageView msgSend = (ImageView) rootView.findViewById(id);
      if (msgSend == null) {
        break missingId;
      }

      id = R.id.seat_apply;
      LImageView seatApply = (LImageView) rootView.findViewById(id);
      if (seatApply == null) {
        break missingId;
      }

      id = R.id.send_gift;
      LImageView sendGift = (LImageView) rootView.findViewById(id);
      if (sendGift == null) {
        break missingId;
      }

      id = R.id.speak_by_mouth;
      VoiceSpeakStatusView speakByMouth = (VoiceSpeakStatusView) rootView.findViewById(id);
      if (speakByMouth == null) {
        break missingId;
      }

      id = R.id.speak_by_mouth_container;
      FrameLayout speakByMouthContainer = (FrameLayout) rootView.findViewById(id);
      if (speakByMouthContainer == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a FrameLayout passes every lookup and then
      // fails here with ClassCastException.
      return new LayoutChatFootViewBinding((FrameLayout) rootView, chatBg, imageInput,
          ivVoiceSwitch, keyboardDismissContainer, keyboardShowContainer, micCtrl, msgBullet,
          msgInput, msgSend, seatApply, sendGift, speakByMouth, speakByMouthContainer);
    }
    // getResourceName returns the full package:type/entry name; if the msg_send lookup failed, the
    // message ends in id/msg_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
