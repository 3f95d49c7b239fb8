/*
 * Binds the layout_conversation_chat_record layout, giving direct references to its two TextViews
 * and one ImageView under a LinearLayout root. Both inflate overloads hand the inflated root to
 * bind. bind either returns a complete instance or throws a NullPointerException naming the first
 * missing id.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutConversationChatRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private LayoutConversationChatRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView count, @NonNull ImageView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.count = count;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the tree stays detached.
   */
  @NonNull
  public static LayoutConversationChatRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static LayoutConversationChatRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_conversation_chat_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The LinearLayout cast happens only in the constructor call, after all three lookups. A
   * different root type with all children present therefore throws ClassCastException there.
   */
  @NonNull
  public static LayoutConversationChatRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // findViewById returns the first match found in rootView or its descendants. Lookups run
      // count, then imageView, then textView, so an absent count is reported even if the others
      // are also missing.
      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new LayoutConversationChatRecordBinding((LinearLayout) rootView, count, imageView,
          textView);
    }
    // id holds the failed lookup's id. For example, a missing textView produces a message ending
    // in id/textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
