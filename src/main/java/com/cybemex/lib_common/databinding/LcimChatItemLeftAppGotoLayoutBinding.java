/*
 * Binds a chat item layout whose RelativeLayout root also serves as the text container, plus one
 * text view inside it. bind looks up only the text view by ID; the container is the root itself,
 * so getRoot() and chatTextContainer return the same object.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LcimChatItemLeftAppGotoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatLeftTextTvContent;

  /**
   * Same object as rootView; it needs no ID lookup and can never be reported missing.
   */
  @NonNull
  public final RelativeLayout chatTextContainer;

  private LcimChatItemLeftAppGotoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chatLeftTextTvContent, @NonNull RelativeLayout chatTextContainer) {
    this.rootView = rootView;
    this.chatLeftTextTvContent = chatLeftTextTvContent;
    this.chatTextContainer = chatTextContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LcimChatItemLeftAppGotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LcimChatItemLeftAppGotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root, not parent.
    View root = inflater.inflate(R.layout.lcim_chat_item_left_app_goto_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LcimChatItemLeftAppGotoLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.chat_left_text_tv_content;
      TextView chatLeftTextTvContent = rootView.findViewById(id);
      if (chatLeftTextTvContent == null) {
        break missingId;
      }

      // A direct cast instead of a lookup; it throws ClassCastException before the constructor is
      // reached if the root is not a RelativeLayout.
      RelativeLayout chatTextContainer = (RelativeLayout) rootView;

      return new LcimChatItemLeftAppGotoLayoutBinding((RelativeLayout) rootView,
          chatLeftTextTvContent, chatTextContainer);
    }
    // Only chat_left_text_tv_content can be named here, since it is the only view found by ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
