/*
 * Builds a typed holder for the chat message item layout, keeping its LinearLayout root and
 * twenty-two fields covering name, tag, text, image, gift, score and upload progress views. Both
 * inflate methods inflate the layout and call bind, which finds twenty-one children by ID and
 * takes the remaining field, itemMsg, from the root itself. bind either returns a binding with
 * every field set or throws a NullPointerException naming the first missing view, so code using
 * the binding can treat each field as present. Because rootView and itemMsg point to the same
 * object, changes made through one are seen through the other.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.emotion.EmotionGifImageView;
import com.cybemex.lib_common.view.VipNameItemAdapterView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatItemMsgBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the same object stored in itemMsg.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmotionGifImageView emotionGif;

  @NonNull
  public final CircleImageView familyIcon;

  @NonNull
  public final FrameLayout familyIconContainer;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View idClick;

  /**
   * Not found by ID: bind fills it with the root view, so it always equals getRoot.
   */
  @NonNull
  public final LinearLayout itemMsg;

  @NonNull
  public final ImageView ivItemGift;

  @NonNull
  public final CircleImageView ivItemPosition;

  @NonNull
  public final ImageView ivItemScore;

  @NonNull
  public final ConstraintLayout llImageMsgContainer;

  @NonNull
  public final LinearLayout llMemberTag;

  @NonNull
  public final LinearLayout llMsgContainer;

  @NonNull
  public final LinearLayout llNameContainer;

  @NonNull
  public final LinearLayout llScoreTag;

  @NonNull
  public final LinearLayout llSpyMemberTag;

  @NonNull
  public final LinearLayout llSystemTag;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView tvItemMsg;

  @NonNull
  public final VipNameItemAdapterView tvItemName;

  @NonNull
  public final TextView tvItemSystemMsg;

  @NonNull
  public final TextView tvSpyItemMsg;

  @NonNull
  public final TextView tvSpyItemName;

  @NonNull
  public final ProgressBar uploadProgress;

  /**
   * Takes rootView and itemMsg as separate arguments even though bind passes the same object for
   * both.
   */
  private ChatItemMsgBinding(@NonNull LinearLayout rootView,
      @NonNull EmotionGifImageView emotionGif, @NonNull CircleImageView familyIcon,
      @NonNull FrameLayout familyIconContainer, @NonNull View idClick,
      @NonNull LinearLayout itemMsg, @NonNull ImageView ivItemGift,
      @NonNull CircleImageView ivItemPosition, @NonNull ImageView ivItemScore,
      @NonNull ConstraintLayout llImageMsgContainer, @NonNull LinearLayout llMemberTag,
      @NonNull LinearLayout llMsgContainer, @NonNull LinearLayout llNameContainer,
      @NonNull LinearLayout llScoreTag, @NonNull LinearLayout llSpyMemberTag,
      @NonNull LinearLayout llSystemTag, @NonNull ImageView picture, @NonNull TextView tvItemMsg,
      @NonNull VipNameItemAdapterView tvItemName, @NonNull TextView tvItemSystemMsg,
      @NonNull TextView tvSpyItemMsg, @NonNull TextView tvSpyItemName,
      @NonNull ProgressBar uploadProgress) {
    this.rootView = rootView;
    this.emotionGif = emotionGif;
    this.familyIcon = familyIcon;
    this.familyIconContainer = familyIconContainer;
    this.idClick = idClick;
    this.itemMsg = itemMsg;
    this.ivItemGift = ivItemGift;
    this.ivItemPosition = ivItemPosition;
    this.ivItemScore = ivItemScore;
    this.llImageMsgContainer = llImageMsgContainer;
    this.llMemberTag = llMemberTag;
    this.llMsgContainer = llMsgContainer;
    this.llNameContainer = llNameContainer;
    this.llScoreTag = llScoreTag;
    this.llSpyMemberTag = llSpyMemberTag;
    this.llSystemTag = llSystemTag;
    this.picture = picture;
    this.tvItemMsg = tvItemMsg;
    this.tvItemName = tvItemName;
    this.tvItemSystemMsg = tvItemSystemMsg;
    this.tvSpyItemMsg = tvSpyItemMsg;
    this.tvSpyItemName = tvSpyItemName;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, so only the params in the item's own
    // XML apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done manually below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_item_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemMsgBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break reports the first missing view in the order
    // checked; for example, if both picture and upload_progress are absent, the error names
    // picture.
    missingId: {
      id = R.id.emotion_gif;
      EmotionGifImageView emotionGif = rootView.findViewById(id);
      if (emotionGif == null) {
        break missingId;
      }

      id = R.id.family_icon;
      CircleImageView familyIcon = rootView.findViewById(id);
      if (familyIcon == null) {
        break missingId;
      }

      id = R.id.family_icon_container;
      FrameLayout familyIconContainer = rootView.findViewById(id);
      if (familyIconContainer == null) {
        break missingId;
      }

      id = R.id.id_click;
      View idClick = rootView.findViewById(id);
      if (idClick == null) {
        break missingId;
      }

      // The root itself serves as itemMsg, so it is cast instead of looked up; this step cannot
      // fail for a missing ID but throws ClassCastException if the root is not a LinearLayout. It
      // leaves id unchanged, which keeps later failure messages correct.
      LinearLayout itemMsg = (LinearLayout) rootView;

      id = R.id.iv_item_gift;
      ImageView ivItemGift = rootView.findViewById(id);
      if (ivItemGift == null) {
        break missingId;
      }

      id = R.id.iv_item_position;
      CircleImageView ivItemPosition = rootView.findViewById(id);
      if (ivItemPosition == null) {
        break missingId;
      }

      id = R.id.iv_item_score;
      ImageView ivItemScore = rootView.findViewById(id);
      if (ivItemScore == null) {
        break missingId;
      }

      // This one is a ConstraintLayout while the other containers found here are LinearLayouts;
      // the declared type must match the view in the layout or the assignment from findViewById
      // fails with ClassCastException.
      id = R.id.ll_image_msg_container;
      ConstraintLayout llImageMsgContainer = rootView.findViewById(id);
      if (llImageMsgContainer == null) {
        break missingId;
      }

      id = R.id.ll_member_tag;
      LinearLayout llMemberTag = rootView.findViewById(id);
      if (llMemberTag == null) {
        break missingId;
      }

      id = R.id.ll_msg_container;
      LinearLayout llMsgContainer = rootView.findViewById(id);
      if (llMsgContainer == null) {
        break missingId;
      }

      id = R.id.ll_name_container;
      LinearLayout llNameContainer = rootView.findViewById(id);
      if (llNameContainer == null) {
        break missingId;
      }

      id = R.id.ll_score_tag;
      LinearLayout llScoreTag = rootView.findViewById(id);
      if (llScoreTag == null) {
        break missingId;
      }

      id = R.id.ll_spy_member_tag;
      LinearLayout llSpyMemberTag = rootView.findViewById(id);
      if (llSpyMemberTag == null) {
        break missingId;
      }

      id = R.id.ll_system_tag;
      LinearLayout llSystemTag = rootView.findViewById(id);
      if (llSystemTag == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.tv_item_msg;
      TextView tvItemMsg = rootView.findViewById(id);
      if (tvItemMsg == null) {
        break missingId;
      }

      // Declared as VipNameItemAdapterView rather than TextView, so the layout must hold that
      // exact view type at this ID.
      id = R.id.tv_item_name;
      VipNameItemAdapterView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_system_msg;
      TextView tvItemSystemMsg = rootView.findViewById(id);
      if (tvItemSystemMsg == null) {
        break missingId;
      }

      id = R.id.tv_spy_item_msg;
      TextView tvSpyItemMsg = rootView.findViewById(id);
      if (tvSpyItemMsg == null) {
        break missingId;
      }

      id = R.id.tv_spy_item_name;
      TextView tvSpyItemName = rootView.findViewById(id);
      if (tvSpyItemName == null) {
        break missingId;
      }

      id = R.id.upload_progress;
      ProgressBar uploadProgress = rootView.findViewById(id);
      if (uploadProgress == null) {
        break missingId;
      }

      // The root is cast again here for the rootView argument, giving the same object already
      // stored in itemMsg.
      return new ChatItemMsgBinding((LinearLayout) rootView, emotionGif, familyIcon,
          familyIconContainer, idClick, itemMsg, ivItemGift, ivItemPosition, ivItemScore,
          llImageMsgContainer, llMemberTag, llMsgContainer, llNameContainer, llScoreTag,
          llSpyMemberTag, llSystemTag, picture, tvItemMsg, tvItemName, tvItemSystemMsg, tvSpyItemMsg,
          tvSpyItemName, uploadProgress);
    }
    // Converts the missing numeric ID into its resource name so the exception message shows which
    // of the twenty-one lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
