/*
 * Binds the follow/invite notice layout, whose ConstraintLayout root doubles as the actionMsg
 * container. Beneath it are a text body, a round avatar, an icon, a second text, a FrameLayout and
 * four Guidelines. Both inflate overloads end in bind, which first casts the root and then looks
 * the nine children up by id. The first id that is not found ends the search with a
 * NullPointerException naming it. rootView and actionMsg hold the same object, so changes made
 * through either field affect one view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 关注/邀请 通知布局
 */
public final class LayoutMsgInviteAndFollowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same instance as rootView, set by bind from the root cast.
     */
    @NonNull
    public final ConstraintLayout actionMsg;

    @NonNull
    public final TextView actionMsgContent;

    @NonNull
    public final CircleImageView actionMsgHead;

    @NonNull
    public final ImageView actionMsgIcon;

    @NonNull
    public final TextView actionMsgText;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * The four Guidelines are exposed like other children, so a layout without all four cannot be
     * bound at all.
     */
    @NonNull
    public final Guideline guideline0;

    @NonNull
    public final Guideline guideline1;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final Guideline guideline3;

    private LayoutMsgInviteAndFollowBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout actionMsg, @NonNull TextView actionMsgContent,
            @NonNull CircleImageView actionMsgHead, @NonNull ImageView actionMsgIcon,
            @NonNull TextView actionMsgText, @NonNull FrameLayout frameLayout,
            @NonNull Guideline guideline0, @NonNull Guideline guideline1,
            @NonNull Guideline guideline2, @NonNull Guideline guideline3) {
        this.rootView = rootView;
        this.actionMsg = actionMsg;
        this.actionMsgContent = actionMsgContent;
        this.actionMsgHead = actionMsgHead;
        this.actionMsgIcon = actionMsgIcon;
        this.actionMsgText = actionMsgText;
        this.frameLayout = frameLayout;
        this.guideline0 = guideline0;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMsgInviteAndFollowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMsgInviteAndFollowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the notice root; attaching, when asked, happens
        // through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_msg_invite_and_follow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMsgInviteAndFollowBinding bind(@NonNull View rootView) {
        // The root view itself is the action_msg container
        ConstraintLayout actionMsg = (ConstraintLayout) rootView;

        // Records the id under lookup; if, say, the four earlier children are found but
        // frameLayout is not, id stays at R.id.frameLayout and the message names it.
        int id;
        missingId:
        {
            id = R.id.action_msg_content;
            TextView actionMsgContent = rootView.findViewById(id);
            if (actionMsgContent == null) {
                break missingId;
            }

            id = R.id.action_msg_head;
            CircleImageView actionMsgHead = rootView.findViewById(id);
            if (actionMsgHead == null) {
                break missingId;
            }

            id = R.id.action_msg_icon;
            ImageView actionMsgIcon = rootView.findViewById(id);
            if (actionMsgIcon == null) {
                break missingId;
            }

            id = R.id.action_msg_text;
            TextView actionMsgText = rootView.findViewById(id);
            if (actionMsgText == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            // Guidelines are checked last, in the order 0 to 3, so a missing guideline is reported
            // only when every view before it was found.
            id = R.id.guideline_0;
            Guideline guideline0 = rootView.findViewById(id);
            if (guideline0 == null) {
                break missingId;
            }

            id = R.id.guideline_1;
            Guideline guideline1 = rootView.findViewById(id);
            if (guideline1 == null) {
                break missingId;
            }

            id = R.id.guideline_2;
            Guideline guideline2 = rootView.findViewById(id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.guideline_3;
            Guideline guideline3 = rootView.findViewById(id);
            if (guideline3 == null) {
                break missingId;
            }

            // rootView and actionMsg are passed as the same object; the nine lookups fill the
            // remaining parameters in declaration order.
            return new LayoutMsgInviteAndFollowBinding((ConstraintLayout) rootView, actionMsg,
                    actionMsgContent, actionMsgHead, actionMsgIcon, actionMsgText, frameLayout,
                    guideline0, guideline1, guideline2, guideline3);
        }
        // getResourceName turns the saved id into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
