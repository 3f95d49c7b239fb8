/*
 * Binds the views of the layout_fm_item_msg_base layout to typed fields, so callers can reach them
 * without repeated lookups. Both inflate overloads inflate the layout and hand its root to bind.
 * bind looks up nine child views by id and builds an instance only if every one is found;
 * otherwise it throws, naming the first missing id. All fields are final and set once in the
 * private constructor, so an instance always holds the full set of views.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.view.VipNameItemAdapterView;
import com.cybemex.lib_tools.view.LCircleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutFmItemMsgBaseBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. bind casts the passed view to
     * ConstraintLayout, so a root of any other type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout actionMsg;

    @NonNull
    public final CircleImageView familyIcon;

    @NonNull
    public final FrameLayout familyIconContainer;

    @NonNull
    public final FrameLayout lotteryMsg;

    @NonNull
    public final FrameLayout msgContainer;

    @NonNull
    public final TextView systemMsg;

    @NonNull
    public final LCircleImageView userHead;

    @NonNull
    public final VipNameItemAdapterView userName;

    @NonNull
    public final TextView userRole;

    private LayoutFmItemMsgBaseBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout actionMsg,
            @NonNull CircleImageView familyIcon, @NonNull FrameLayout familyIconContainer,
            @NonNull FrameLayout lotteryMsg, @NonNull FrameLayout msgContainer, @NonNull TextView systemMsg,
            @NonNull LCircleImageView userHead, @NonNull VipNameItemAdapterView userName,
            @NonNull TextView userRole) {
        this.rootView = rootView;
        this.actionMsg = actionMsg;
        this.familyIcon = familyIcon;
        this.familyIconContainer = familyIconContainer;
        this.lotteryMsg = lotteryMsg;
        this.msgContainer = msgContainer;
        this.systemMsg = systemMsg;
        this.userHead = userHead;
        this.userName = userName;
        this.userRole = userRole;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFmItemMsgBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFmItemMsgBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater even when attaching, so inflation returns the layout root
        // rather than the parent. The root is added afterward only when attachToParent is set,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_fm_item_msg_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFmItemMsgBaseBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each step stores its id in id before searching, so after a break id holds exactly the id
        // that came back null. Lookups run in field order, so when several views are missing only
        // the first is reported.
        missingId: {
            id = R.id.action_msg;
            FrameLayout actionMsg = rootView.findViewById(id);
            if (actionMsg == null) {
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

            id = R.id.lottery_msg;
            FrameLayout lotteryMsg = rootView.findViewById(id);
            if (lotteryMsg == null) {
                break missingId;
            }

            id = R.id.msg_container;
            FrameLayout msgContainer = rootView.findViewById(id);
            if (msgContainer == null) {
                break missingId;
            }

            id = R.id.system_msg;
            TextView systemMsg = rootView.findViewById(id);
            if (systemMsg == null) {
                break missingId;
            }

            id = R.id.user_head;
            LCircleImageView userHead = rootView.findViewById(id);
            if (userHead == null) {
                break missingId;
            }

            id = R.id.user_name;
            VipNameItemAdapterView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.user_role;
            TextView userRole = rootView.findViewById(id);
            if (userRole == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned a view; the cast runs after them, so a
            // missing child is reported before a wrong root type.
            return new LayoutFmItemMsgBaseBinding((ConstraintLayout) rootView, actionMsg, familyIcon,
                    familyIconContainer, lotteryMsg, msgContainer, systemMsg, userHead, userName, userRole);
        }
        // Turns the numeric id into its resource name in package:type/entry form, so the message
        // names the view instead of showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
