/*
 * Wraps the views of the fragment_temporary_conversation_list layout in typed final fields.
 * Instances come only from inflate or bind: inflate builds the view tree and passes its root to
 * bind, which finds each required child by id and throws if one is absent. The root must be a
 * LinearLayout and doubles as fragmentContainer.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class FragmentTemporaryConversationListBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind fills it by casting the view it was given, so
   * it is the same object as fragmentContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button allRead;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final RecyclerView msgRecyclerView;

  @NonNull
  public final TextView msgSwitch;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout seatApply;

  @NonNull
  public final ImageView switchButton;

  @NonNull
  public final LinearLayout switchContainer;

  @NonNull
  public final TextView unRead;

  /**
   * Private so that bind, after every lookup has succeeded, is the only place a binding is built;
   * it stores the references without checking them.
   */
  private FragmentTemporaryConversationListBinding(@NonNull LinearLayout rootView,
      @NonNull Button allRead, @NonNull ImageView back, @NonNull LinearLayout fragmentContainer,
      @NonNull RecyclerView msgRecyclerView, @NonNull TextView msgSwitch, @NonNull TextView name,
      @NonNull FrameLayout seatApply, @NonNull ImageView switchButton,
      @NonNull LinearLayout switchContainer, @NonNull TextView unRead) {
    this.rootView = rootView;
    this.allRead = allRead;
    this.back = back;
    this.fragmentContainer = fragmentContainer;
    this.msgRecyclerView = msgRecyclerView;
    this.msgSwitch = msgSwitch;
    this.name = name;
    this.seatApply = seatApply;
    this.switchButton = switchButton;
    this.switchContainer = switchContainer;
    this.unRead = unRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemporaryConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root is not attached anywhere and its layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemporaryConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given but attach is false, so the inflater can build layout params from it
    // while the caller decides below whether to add the view.
    View root = inflater.inflate(R.layout.fragment_temporary_conversation_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemporaryConversationListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.all_read;
      Button allRead = rootView.findViewById(id);
      if (allRead == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // No lookup here: the root itself is taken as fragmentContainer, and the cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.msg_recycler_view;
      RecyclerView msgRecyclerView = rootView.findViewById(id);
      if (msgRecyclerView == null) {
        break missingId;
      }

      id = R.id.msg_switch;
      TextView msgSwitch = rootView.findViewById(id);
      if (msgSwitch == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.seat_apply;
      FrameLayout seatApply = rootView.findViewById(id);
      if (seatApply == null) {
        break missingId;
      }

      id = R.id.switch_button;
      ImageView switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.switch_container;
      LinearLayout switchContainer = rootView.findViewById(id);
      if (switchContainer == null) {
        break missingId;
      }

      id = R.id.unRead;
      TextView unRead = rootView.findViewById(id);
      if (unRead == null) {
        break missingId;
      }

      return new FragmentTemporaryConversationListBinding((LinearLayout) rootView, allRead, back,
          fragmentContainer, msgRecyclerView, msgSwitch, name, seatApply, switchButton,
          switchContainer, unRead);
    }
    // Turns the id held at break time into its full resource name; for example, if all_read is
    // found but back is not, id still holds R.id.back and the message ends in a name of the form
    // package:id/back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
