/*
 * Binds the face-chat screen's layout. It returns plain views for most of its children. For three
 * container ids it instead returns nested binding objects built from the included layouts. The
 * inflate methods inflate the layout and hand the root to bind, and bind can also be called
 * directly on a tree inflated elsewhere. bind checks thirteen ids in a fixed order and calls each
 * nested binding's bind as soon as its container is found. It returns an instance only when every
 * id resolved, and otherwise throws naming the first missing one. The root must be a
 * ConstraintLayout, because bind casts it.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.AnimationViewGroup;
import com.cybemex.lib_common.old.effect.SecondAnimationViewGroup;
import com.cybemex.lib_tools.view.LFrameLayout;
import com.cybemex.lib_tools.view.LImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * All references are final, so a binding stays tied to the tree it was built from.
 */
public final class ActivityFaceChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding object rather than the container view; the container itself is reached through
   * that binding.
   */
  @NonNull
  public final LayoutChatMainViewBinding chatMainContainer;

  @NonNull
  public final LayoutChatFootViewBinding chatSpeakContainer;

  @NonNull
  public final CircleImageView chatTempAvatar;

  @NonNull
  public final TextView chatTempOwnerName;

  @NonNull
  public final LayoutChatTitleViewBinding chatTitleContainer;

  @NonNull
  public final LFrameLayout flUnity;

  @NonNull
  public final AnimationViewGroup giftAnimationView;

  @NonNull
  public final ImageView loadingGif;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final SecondAnimationViewGroup secondGiftAnimation;

  @NonNull
  public final LImageView unityBg;

  /**
   * A ConstraintLayout Group is looked up like any other view, so a layout without
   * unity_placeholder makes bind throw.
   */
  @NonNull
  public final Group unityPlaceholder;

  @NonNull
  public final FrameLayout viewVoiceDisconnect;

  /**
   * Private, so instances come only from bind, after each view and nested binding has been
   * obtained.
   */
  private ActivityFaceChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutChatMainViewBinding chatMainContainer,
      @NonNull LayoutChatFootViewBinding chatSpeakContainer,
      @NonNull CircleImageView chatTempAvatar, @NonNull TextView chatTempOwnerName,
      @NonNull LayoutChatTitleViewBinding chatTitleContainer, @NonNull LFrameLayout flUnity,
      @NonNull AnimationViewGroup giftAnimationView, @NonNull ImageView loadingGif,
      @NonNull ImageView loadingView, @NonNull SecondAnimationViewGroup secondGiftAnimation,
      @NonNull LImageView unityBg, @NonNull Group unityPlaceholder,
      @NonNull FrameLayout viewVoiceDisconnect) {
    this.rootView = rootView;
    this.chatMainContainer = chatMainContainer;
    this.chatSpeakContainer = chatSpeakContainer;
    this.chatTempAvatar = chatTempAvatar;
    this.chatTempOwnerName = chatTempOwnerName;
    this.chatTitleContainer = chatTitleContainer;
    this.flUnity = flUnity;
    this.giftAnimationView = giftAnimationView;
    this.loadingGif = loadingGif;
    this.loadingView = loadingView;
    this.secondGiftAnimation = secondGiftAnimation;
    this.unityBg = unityBg;
    this.unityPlaceholder = unityPlaceholder;
    this.viewVoiceDisconnect = viewVoiceDisconnect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate hands back the new root that bind needs; the parent is
    // still passed so the root's layout params suit it.
    View root = inflater.inflate(R.layout.activity_face_chat, parent, false);
    // Attaching is done by hand here, so a true attachToParent needs a non-null parent or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceChatBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.chat_main_container;
      // Looked up as a plain View, since the nested binding's bind takes the container as a View.
      View chatMainContainer = rootView.findViewById(id);
      if (chatMainContainer == null) {
        break missingId;
      }
      // Called at once, before any later id is checked, so whatever this bind does happens before
      // chat_speak_container is looked up.
      LayoutChatMainViewBinding binding_chatMainContainer = LayoutChatMainViewBinding.bind(chatMainContainer);

      id = R.id.chat_speak_container;
      View chatSpeakContainer = rootView.findViewById(id);
      if (chatSpeakContainer == null) {
        break missingId;
      }
      LayoutChatFootViewBinding binding_chatSpeakContainer = LayoutChatFootViewBinding.bind(chatSpeakContainer);

      id = R.id.chat_temp_avatar;
      CircleImageView chatTempAvatar = rootView.findViewById(id);
      if (chatTempAvatar == null) {
        break missingId;
      }

      id = R.id.chat_temp_owner_name;
      TextView chatTempOwnerName = rootView.findViewById(id);
      if (chatTempOwnerName == null) {
        break missingId;
      }

      id = R.id.chat_title_container;
      View chatTitleContainer = rootView.findViewById(id);
      if (chatTitleContainer == null) {
        break missingId;
      }
      LayoutChatTitleViewBinding binding_chatTitleContainer = LayoutChatTitleViewBinding.bind(chatTitleContainer);

      id = R.id.fl_unity;
      LFrameLayout flUnity = rootView.findViewById(id);
      if (flUnity == null) {
        break missingId;
      }

      id = R.id.giftAnimationView;
      AnimationViewGroup giftAnimationView = rootView.findViewById(id);
      if (giftAnimationView == null) {
        break missingId;
      }

      id = R.id.loading_gif;
      ImageView loadingGif = rootView.findViewById(id);
      if (loadingGif == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ImageView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.secondGiftAnimation;
      SecondAnimationViewGroup secondGiftAnimation = rootView.findViewById(id);
      if (secondGiftAnimation == null) {
        break missingId;
      }

      id = R.id.unity_bg;
      LImageView unityBg = rootView.findViewById(id);
      if (unityBg == null) {
        break missingId;
      }

      id = R.id.unity_placeholder;
      Group unityPlaceholder = rootView.findViewById(id);
      if (unityPlaceholder == null) {
        break missingId;
      }

      id = R.id.view_voice_disconnect;
      FrameLayout viewVoiceDisconnect = rootView.findViewById(id);
      if (viewVoiceDisconnect == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups and the three nested bind calls have completed.
      return new ActivityFaceChatBinding((ConstraintLayout) rootView, binding_chatMainContainer,
          binding_chatSpeakContainer, chatTempAvatar, chatTempOwnerName, binding_chatTitleContainer,
          flUnity, giftAnimationView, loadingGif, loadingView, secondGiftAnimation, unityBg,
          unityPlaceholder, viewVoiceDisconnect);
    }
    // Example: if loading_view were missing, the first eight lookups and two of the nested bind
    // calls complete, id is left at R.id.loading_view, and the message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
