/*
 * Binds the layout_emotion_item_view_page layout, a LinearLayout root with an image and a name
 * label. Both views are required: bind looks up emotion_image and then emotion_name. The inflate
 * methods produce a fresh tree before calling bind, so every instance holds both references.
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

public final class LayoutEmotionItemViewPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emotionImage;

  @NonNull
  public final TextView emotionName;

  private LayoutEmotionItemViewPageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emotionImage, @NonNull TextView emotionName) {
    this.rootView = rootView;
    this.emotionImage = emotionImage;
    this.emotionName = emotionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, giving a detached root with no parent layout params.
   */
  @NonNull
  public static LayoutEmotionItemViewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmotionItemViewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflating because the inflater would otherwise return the parent,
    // and bind would look for the children in it.
    View root = inflater.inflate(R.layout.layout_emotion_item_view_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If emotion_image is missing, the message names it even when emotion_name is also absent, since
   * lookups stop at the first failure.
   */
  @NonNull
  public static LayoutEmotionItemViewPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.emotion_image;
      ImageView emotionImage = rootView.findViewById(id);
      if (emotionImage == null) {
        break missingId;
      }

      id = R.id.emotion_name;
      TextView emotionName = rootView.findViewById(id);
      if (emotionName == null) {
        break missingId;
      }

      return new LayoutEmotionItemViewPageBinding((LinearLayout) rootView, emotionImage,
          emotionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
