/*
 * Binds the layout_chat_main_view resource to nine fields on a ConstraintLayout root: a Guideline,
 * four plain View fields, an ImageView, a FlexibleRecycleView, a text view and the root itself as
 * messageContainer. inflate produces the tree and delegates to bind, which checks each id in turn
 * and builds the instance only once all of them are found. Because messageContainer is the root,
 * it and getRoot return the same ConstraintLayout, and only the eight views looked up by id can
 * trigger the missing-view error.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.view.FlexibleRecycleView;

public final class LayoutChatMainViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline is found and cast like any other view, so the layout must give it exactly the
   * centerLine id, with that casing.
   */
  @NonNull
  public final Guideline centerLine;

  /**
   * fakeUser0 to fakeUser3 are typed as plain View, so bind never casts them and accepts any view
   * class under those ids.
   */
  @NonNull
  public final View fakeUser0;

  @NonNull
  public final View fakeUser1;

  @NonNull
  public final View fakeUser2;

  @NonNull
  public final View fakeUser3;

  @NonNull
  public final ImageView ivClearMsg;

  @NonNull
  public final FlexibleRecycleView listMessage;

  /**
   * Not looked up by id: bind assigns the root itself to this field.
   */
  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final AppCompatTextView tvNewMessageTips;

  /**
   * Private, so instances come only from bind; the root is passed twice, as rootView and as
   * messageContainer.
   */
  private LayoutChatMainViewBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline centerLine,
      @NonNull View fakeUser0, @NonNull View fakeUser1, @NonNull View fakeUser2,
      @NonNull View fakeUser3, @NonNull ImageView ivClearMsg,
      @NonNull FlexibleRecycleView listMessage, @NonNull ConstraintLayout messageContainer,
      @NonNull AppCompatTextView tvNewMessageTips) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.fakeUser0 = fakeUser0;
    this.fakeUser1 = fakeUser1;
    this.fakeUser2 = fakeUser2;
    this.fakeUser3 = fakeUser3;
    this.ivClearMsg = ivClearMsg;
    this.listMessage = listMessage;
    this.messageContainer = messageContainer;
    this.tvNewMessageTips = tvNewMessageTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatMainViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied as LayoutParams until the
    // caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatMainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching, when requested, happens through
    // addView below.
    View root = inflater.inflate(R.layout.layout_chat_main_view, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatMainViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.centerLine;
      Guideline centerLine = (Guideline) rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.fake_user_0;
      // There is no cast here, so only the view's absence, not its class, can make this step fail.
      View fakeUser0 = rootView.findViewById(id);
      if (fakeUser0 == null) {
        break missingId;
      }

      id = R.id.fake_user_1;
      View fakeUser1 = rootView.findViewById(id);
      if (fakeUser1 == null) {
        break missingId;
      }

      id = R.id.fake_user_2;
      View fakeUser2 = rootView.findViewById(id);
      if (fakeUser2 == null) {
        break missingId;
      }

      id = R.id.fake_user_3;
      View fakeUser3 = rootView.findViewById(id);
      if (fakeUser3 == null) {
        break missingId;
      }

      id = R.id.iv_clear_msg;
      ImageView ivClearMsg = (ImageView) rootView.findViewById(id);
      if (ivClearMsg == null) {
        break missingId;
      }

      id = R.id.list_message;
      // A view of another class under list_message makes this cast throw ClassCastException
      // instead of reaching the missing-view path.
      FlexibleRecycleView listMessage = (FlexibleRecycleView) rootView.findViewById(id);
      if (listMessage == null) {
        break missingId;
      }

      // Reusing the root means this step cannot fail on a missing view. Its cast runs before the
      // last lookup, so a root of another class throws ClassCastException before
      // tv_new_message_tips is checked.
      ConstraintLayout messageContainer = (ConstraintLayout) rootView;

      id = R.id.tv_new_message_tips;
      AppCompatTextView tvNewMessageTips = (AppCompatTextView) rootView.findViewById(id);
      if (tvNewMessageTips == null) {
        break missingId;
      }

      return new LayoutChatMainViewBinding((ConstraintLayout) rootView, centerLine, fakeUser0,
          fakeUser1, fakeUser2, fakeUser3, ivClearMsg, listMessage, messageContainer,
          tvNewMessageTips);
    }
    // id is still the identifier whose lookup failed, for example tv_new_message_tips, and the
    // message reports its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
