/*
 * Holds typed references to the children of one inflated conversation row layout, so callers reach
 * each child without their own lookups. Both inflate methods build the hierarchy from the layout
 * resource and hand it to bind. bind looks up every required child by id in a fixed order, and
 * either builds the holder or throws on the first id it cannot find. An instance keeps no state
 * beyond these references, which the private constructor sets once, so inflate and bind are the
 * only ways to get one. The row holds a left group, a mirrored right group, a time label and a
 * system-message group.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;

public final class LayoutConversationMsgViewholderBinding implements ViewBinding {
  /**
   * Root view given to bind and returned by getRoot. bind casts it to ConstraintLayout only after
   * all child lookups succeed, so a root of another type throws ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each left field from here through conversationLeftSex has a right counterpart of the same view
   * type further down, which bind finds by the matching right id.
   */
  @NonNull
  public final ImageView conversationLeftError;

  @NonNull
  public final HeadDecorView conversationLeftHead;

  @NonNull
  public final FrameLayout conversationLeftLayout;

  @NonNull
  public final ProgressBar conversationLeftLoading;

  @NonNull
  public final VipNameView conversationLeftName;

  @NonNull
  public final ImageView conversationLeftResend;

  @NonNull
  public final ImageView conversationLeftSex;

  /**
   * The time label and the two system fields belong to neither side, but bind treats them as just
   * as required as the left and right views.
   */
  @NonNull
  public final TextView conversationMsgTime;

  @NonNull
  public final ImageView conversationRightError;

  @NonNull
  public final HeadDecorView conversationRightHead;

  @NonNull
  public final FrameLayout conversationRightLayout;

  @NonNull
  public final ProgressBar conversationRightLoading;

  @NonNull
  public final VipNameView conversationRightName;

  @NonNull
  public final ImageView conversationRightResend;

  @NonNull
  public final ImageView conversationRightSex;

  @NonNull
  public final FrameLayout conversationSystemLayout;

  @NonNull
  public final TextView conversationSystemMsg;

  /**
   * Private, so every instance comes from bind, which has already checked each argument against
   * null. It only stores the references, in the same order as the field declarations.
   */
  private LayoutConversationMsgViewholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView conversationLeftError, @NonNull HeadDecorView conversationLeftHead,
      @NonNull FrameLayout conversationLeftLayout, @NonNull ProgressBar conversationLeftLoading,
      @NonNull VipNameView conversationLeftName, @NonNull ImageView conversationLeftResend,
      @NonNull ImageView conversationLeftSex, @NonNull TextView conversationMsgTime,
      @NonNull ImageView conversationRightError, @NonNull HeadDecorView conversationRightHead,
      @NonNull FrameLayout conversationRightLayout, @NonNull ProgressBar conversationRightLoading,
      @NonNull VipNameView conversationRightName, @NonNull ImageView conversationRightResend,
      @NonNull ImageView conversationRightSex, @NonNull FrameLayout conversationSystemLayout,
      @NonNull TextView conversationSystemMsg) {
    this.rootView = rootView;
    this.conversationLeftError = conversationLeftError;
    this.conversationLeftHead = conversationLeftHead;
    this.conversationLeftLayout = conversationLeftLayout;
    this.conversationLeftLoading = conversationLeftLoading;
    this.conversationLeftName = conversationLeftName;
    this.conversationLeftResend = conversationLeftResend;
    this.conversationLeftSex = conversationLeftSex;
    this.conversationMsgTime = conversationMsgTime;
    this.conversationRightError = conversationRightError;
    this.conversationRightHead = conversationRightHead;
    this.conversationRightLayout = conversationRightLayout;
    this.conversationRightLoading = conversationRightLoading;
    this.conversationRightName = conversationRightName;
    this.conversationRightResend = conversationRightResend;
    this.conversationRightSex = conversationRightSex;
    this.conversationSystemLayout = conversationSystemLayout;
    this.conversationSystemMsg = conversationSystemMsg;
  }

  /**
   * Returns the ConstraintLayout passed to bind, typed narrower than View so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so layout attributes on the layout's root tag are
   * not resolved into layout params.
   */
  @NonNull
  public static LayoutConversationMsgViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationMsgViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, so the inflater returns the layout's own root
    // rather than parent, and uses parent only to build fitting layout params. Attaching, when
    // asked, happens below through addView.
    View root = inflater.inflate(R.layout.layout_conversation_msg_viewholder, parent, false);
    // Callers passing true must supply a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById checks the given view and then its descendants for each id. Lookups follow field
   * order, so when two views are missing only the earlier one is named in the exception.
   */
  @NonNull
  public static LayoutConversationMsgViewholderBinding bind(@NonNull View rootView) {
    // On a missing view the block is left early; id then holds the missing view's id.
    int id;
    missingId: {
      id = R.id.conversation_left_error;
      ImageView conversationLeftError = rootView.findViewById(id);
      if (conversationLeftError == null) {
        break missingId;
      }

      // Example: if the layout had no conversation_left_head view, the check below breaks out with
      // id still set to R.id.conversation_left_head, and every later lookup is skipped.
      id = R.id.conversation_left_head;
      HeadDecorView conversationLeftHead = rootView.findViewById(id);
      if (conversationLeftHead == null) {
        break missingId;
      }

      id = R.id.conversation_left_layout;
      FrameLayout conversationLeftLayout = rootView.findViewById(id);
      if (conversationLeftLayout == null) {
        break missingId;
      }

      id = R.id.conversation_left_loading;
      ProgressBar conversationLeftLoading = rootView.findViewById(id);
      if (conversationLeftLoading == null) {
        break missingId;
      }

      id = R.id.conversation_left_name;
      VipNameView conversationLeftName = rootView.findViewById(id);
      if (conversationLeftName == null) {
        break missingId;
      }

      id = R.id.conversation_left_resend;
      ImageView conversationLeftResend = rootView.findViewById(id);
      if (conversationLeftResend == null) {
        break missingId;
      }

      id = R.id.conversation_left_sex;
      ImageView conversationLeftSex = rootView.findViewById(id);
      if (conversationLeftSex == null) {
        break missingId;
      }

      id = R.id.conversation_msg_time;
      TextView conversationMsgTime = rootView.findViewById(id);
      if (conversationMsgTime == null) {
        break missingId;
      }

      id = R.id.conversation_right_error;
      ImageView conversationRightError = rootView.findViewById(id);
      if (conversationRightError == null) {
        break missingId;
      }

      id = R.id.conversation_right_head;
      HeadDecorView conversationRightHead = rootView.findViewById(id);
      if (conversationRightHead == null) {
        break missingId;
      }

      id = R.id.conversation_right_layout;
      FrameLayout conversationRightLayout = rootView.findViewById(id);
      if (conversationRightLayout == null) {
        break missingId;
      }

      id = R.id.conversation_right_loading;
      ProgressBar conversationRightLoading = rootView.findViewById(id);
      if (conversationRightLoading == null) {
        break missingId;
      }

      id = R.id.conversation_right_name;
      VipNameView conversationRightName = rootView.findViewById(id);
      if (conversationRightName == null) {
        break missingId;
      }

      id = R.id.conversation_right_resend;
      ImageView conversationRightResend = rootView.findViewById(id);
      if (conversationRightResend == null) {
        break missingId;
      }

      id = R.id.conversation_right_sex;
      ImageView conversationRightSex = rootView.findViewById(id);
      if (conversationRightSex == null) {
        break missingId;
      }

      id = R.id.conversation_system_layout;
      FrameLayout conversationSystemLayout = rootView.findViewById(id);
      if (conversationSystemLayout == null) {
        break missingId;
      }

      id = R.id.conversation_system_msg;
      TextView conversationSystemMsg = rootView.findViewById(id);
      if (conversationSystemMsg == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have succeeded. The root cast is the last check
      // and, unlike the children, is not guarded by a null test.
      return new LayoutConversationMsgViewholderBinding((ConstraintLayout) rootView,
          conversationLeftError, conversationLeftHead, conversationLeftLayout,
          conversationLeftLoading, conversationLeftName, conversationLeftResend,
          conversationLeftSex, conversationMsgTime, conversationRightError, conversationRightHead,
          conversationRightLayout, conversationRightLoading, conversationRightName,
          conversationRightResend, conversationRightSex, conversationSystemLayout,
          conversationSystemMsg);
    }
    // getResourceName turns the numeric id saved at the failing step back into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull promise of bind and of both inflate methods, which pass
    // this exception on unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
