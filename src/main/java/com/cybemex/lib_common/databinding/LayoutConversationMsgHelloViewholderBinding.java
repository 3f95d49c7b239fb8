/*
 * Binds the hello message card, whose CardView root holds an image and a text view. Both inflate
 * overloads route through bind, which finds the two children once and keeps them in final fields.
 * Callers fill the greeting through these fields, and a layout lacking either view is rejected
 * when the binding is created.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutConversationMsgHelloViewholderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView viewholderHelloImage;

  @NonNull
  public final TextView viewholderHelloText;

  private LayoutConversationMsgHelloViewholderBinding(@NonNull CardView rootView,
      @NonNull ImageView viewholderHelloImage, @NonNull TextView viewholderHelloText) {
    this.rootView = rootView;
    this.viewholderHelloImage = viewholderHelloImage;
    this.viewholderHelloText = viewholderHelloText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationMsgHelloViewholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the card is inflated without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationMsgHelloViewholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment follows below, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_conversation_msg_hello_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationMsgHelloViewholderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // The image is looked up before the text, so when both are missing the message names
      // viewholder_hello_image.
      id = R.id.viewholder_hello_image;
      ImageView viewholderHelloImage = (ImageView) rootView.findViewById(id);
      if (viewholderHelloImage == null) {
        break missingId;
      }

      id = R.id.viewholder_hello_text;
      TextView viewholderHelloText = (TextView) rootView.findViewById(id);
      if (viewholderHelloText == null) {
        break missingId;
      }

      // The layout root must be a CardView, the type getRoot returns; any other root throws
      // ClassCastException.
      return new LayoutConversationMsgHelloViewholderBinding((CardView) rootView,
          viewholderHelloImage, viewholderHelloText);
    }
    // Runs only after a break; the resource name of the failing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
