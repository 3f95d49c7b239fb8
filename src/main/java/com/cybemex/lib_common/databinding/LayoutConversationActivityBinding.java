/*
 * Binds the views of layout_conversation_activity: a ConstraintLayout root holding an input bar, a
 * message list inside a SwipeRefreshLayout, title and name texts, image views, an animation group
 * and two nested containers. Both inflate overloads funnel into bind. bind casts the root and then
 * runs fifteen findViewById lookups in a fixed order. The first absent view stops the walk and
 * produces a NullPointerException carrying that view's resource name. Otherwise all references go
 * to the private constructor, and an instance keeps them unchanged for its lifetime.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.view.ConversationInputBottomBar;
import com.cybemex.lib_common.chat.view.FlexibleRecycleView;
import com.cybemex.lib_common.old.effect.AnimationViewGroup;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutConversationActivityBinding implements ViewBinding {
  /**
   * Same object as containerView, because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final ConversationInputBottomBar fragmentChatInputbottombar;

  @NonNull
  public final FlexibleRecycleView fragmentChatRvChat;

  @NonNull
  public final SwipeRefreshLayout fragmentChatSrlPullrefresh;

  @NonNull
  public final TextView gameActivityTitle;

  @NonNull
  public final AnimationViewGroup giftAnimationView;

  @NonNull
  public final ImageView idFamilyNotice;

  @NonNull
  public final RelativeLayout lcimChatTitle;

  @NonNull
  public final LImageView leftRoom;

  @NonNull
  public final ConstraintLayout topHintContainer;

  @NonNull
  public final LTextView userAdd;

  @NonNull
  public final LTextView userBlock;

  @NonNull
  public final RelativeLayout userHead;

  @NonNull
  public final CircleImageView userHeadCircleImage;

  @NonNull
  public final ImageView userHeadSex;

  @NonNull
  public final TextView userName;

  private LayoutConversationActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerView,
      @NonNull ConversationInputBottomBar fragmentChatInputbottombar,
      @NonNull FlexibleRecycleView fragmentChatRvChat,
      @NonNull SwipeRefreshLayout fragmentChatSrlPullrefresh, @NonNull TextView gameActivityTitle,
      @NonNull AnimationViewGroup giftAnimationView, @NonNull ImageView idFamilyNotice,
      @NonNull RelativeLayout lcimChatTitle, @NonNull LImageView leftRoom,
      @NonNull ConstraintLayout topHintContainer, @NonNull LTextView userAdd,
      @NonNull LTextView userBlock, @NonNull RelativeLayout userHead,
      @NonNull CircleImageView userHeadCircleImage, @NonNull ImageView userHeadSex,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.fragmentChatInputbottombar = fragmentChatInputbottombar;
    this.fragmentChatRvChat = fragmentChatRvChat;
    this.fragmentChatSrlPullrefresh = fragmentChatSrlPullrefresh;
    this.gameActivityTitle = gameActivityTitle;
    this.giftAnimationView = giftAnimationView;
    this.idFamilyNotice = idFamilyNotice;
    this.lcimChatTitle = lcimChatTitle;
    this.leftRoom = leftRoom;
    this.topHintContainer = topHintContainer;
    this.userAdd = userAdd;
    this.userBlock = userBlock;
    this.userHead = userHead;
    this.userHeadCircleImage = userHeadCircleImage;
    this.userHeadSex = userHeadSex;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree with no parent and no parent-derived layout params.
   */
  @NonNull
  public static LayoutConversationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView throws
   * NullPointerException.
   */
  @NonNull
  public static LayoutConversationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root get layout params suited to parent
    // while this method still returns the inflated view itself.
    View root = inflater.inflate(R.layout.layout_conversation_activity, parent, false);
    // Adding the view here instead of letting the inflater attach it keeps root pointing at the
    // layout's own top view, which bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast comes before any lookup, so a wrong root type
   * fails at once with ClassCastException, not with the missing-view NullPointerException.
   */
  @NonNull
  public static LayoutConversationActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The container is the root itself. It cannot be missing, and id is not set for it.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      // findViewById searches rootView and all its descendants, so each view is found from the
      // root whatever its nesting. Checks stop at the first absent view. For example, if both
      // user_add and user_name were absent, only user_add would be reported, because it is checked
      // earlier.
      id = R.id.fragment_chat_inputbottombar;
      ConversationInputBottomBar fragmentChatInputbottombar = rootView.findViewById(id);
      if (fragmentChatInputbottombar == null) {
        break missingId;
      }

      id = R.id.fragment_chat_rv_chat;
      FlexibleRecycleView fragmentChatRvChat = rootView.findViewById(id);
      if (fragmentChatRvChat == null) {
        break missingId;
      }

      id = R.id.fragment_chat_srl_pullrefresh;
      SwipeRefreshLayout fragmentChatSrlPullrefresh = rootView.findViewById(id);
      if (fragmentChatSrlPullrefresh == null) {
        break missingId;
      }

      id = R.id.game_activity_title;
      TextView gameActivityTitle = rootView.findViewById(id);
      if (gameActivityTitle == null) {
        break missingId;
      }

      id = R.id.giftAnimationView;
      AnimationViewGroup giftAnimationView = rootView.findViewById(id);
      if (giftAnimationView == null) {
        break missingId;
      }

      id = R.id.id_family_notice;
      ImageView idFamilyNotice = rootView.findViewById(id);
      if (idFamilyNotice == null) {
        break missingId;
      }

      id = R.id.lcim_chat_title;
      RelativeLayout lcimChatTitle = rootView.findViewById(id);
      if (lcimChatTitle == null) {
        break missingId;
      }

      id = R.id.left_room;
      LImageView leftRoom = rootView.findViewById(id);
      if (leftRoom == null) {
        break missingId;
      }

      id = R.id.top_hint_container;
      ConstraintLayout topHintContainer = rootView.findViewById(id);
      if (topHintContainer == null) {
        break missingId;
      }

      id = R.id.user_add;
      LTextView userAdd = rootView.findViewById(id);
      if (userAdd == null) {
        break missingId;
      }

      id = R.id.user_block;
      LTextView userBlock = rootView.findViewById(id);
      if (userBlock == null) {
        break missingId;
      }

      id = R.id.user_head;
      RelativeLayout userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_head_circle_image;
      CircleImageView userHeadCircleImage = rootView.findViewById(id);
      if (userHeadCircleImage == null) {
        break missingId;
      }

      id = R.id.user_head_sex;
      ImageView userHeadSex = rootView.findViewById(id);
      if (userHeadSex == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The cast root arrives twice, as rootView and as containerView, so getRoot and
      // containerView return the same view.
      return new LayoutConversationActivityBinding((ConstraintLayout) rootView, containerView,
          fragmentChatInputbottombar, fragmentChatRvChat, fragmentChatSrlPullrefresh,
          gameActivityTitle, giftAnimationView, idFamilyNotice, lcimChatTitle, leftRoom,
          topHintContainer, userAdd, userBlock, userHead, userHeadCircleImage, userHeadSex,
          userName);
    }
    // At this point id is the id of the failed lookup. getResourceName turns it into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
