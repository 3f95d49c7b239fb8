/*
 * Binds the views of the fragment_temporary_conversation layout to typed fields. inflate builds
 * the FrameLayout tree and passes its root to bind. bind looks up eight children by ID in a fixed
 * order and reuses the root as fragmentContainer. The first child not found ends bind with a
 * NullPointerException that names its resource. Otherwise one instance holds the root and every
 * child, so callers use the fields instead of repeated findViewById calls.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class FragmentTemporaryConversationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * fragmentContainer is the root FrameLayout itself, identical to getRoot(). It is not looked up
   * as a child.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView more;

  @NonNull
  public final RecyclerView msgRecyclerView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView send;

  private FragmentTemporaryConversationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView back, @NonNull LinearLayout bottomLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView image, @NonNull EditText input,
      @NonNull ImageView more, @NonNull RecyclerView msgRecyclerView, @NonNull TextView name,
      @NonNull ImageView send) {
    this.rootView = rootView;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.fragmentContainer = fragmentContainer;
    this.image = image;
    this.input = input;
    this.more = more;
    this.msgRecyclerView = msgRecyclerView;
    this.name = name;
    this.send = send;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemporaryConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemporaryConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root layout parameters only. Attachment is the separate addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_temporary_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemporaryConversationBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup. After a break it names the view that returned null.
    int id;
    // A null result leaves this labeled block for the throw. No binding is built, and later views
    // are not searched.
    missingId: {
      id = R.id.back;
      // findViewById searches the root and its descendants only. IDs shared with other layouts,
      // such as back or name, do not collide here. The result is cast to the local's type, so a
      // mismatched class throws ClassCastException.
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      // No lookup is made here, and id still holds R.id.bottomLayout. The next line reassigns id
      // before any break can occur.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.msg_recycler_view;
      RecyclerView msgRecyclerView = rootView.findViewById(id);
      if (msgRecyclerView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      // The root is cast to FrameLayout for both rootView and fragmentContainer. A different root
      // type throws ClassCastException.
      return new FragmentTemporaryConversationBinding((FrameLayout) rootView, back, bottomLayout,
          fragmentContainer, image, input, more, msgRecyclerView, name, send);
    }
    // Worked case: if the first seven lookups succeed and send is absent, id is R.id.send.
    // getResourceName yields a name ending in id/send, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
