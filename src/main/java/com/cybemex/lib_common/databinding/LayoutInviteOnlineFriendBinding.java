/*
 * Binds the layout_invite_online_friend layout, a LinearLayout root holding a nested LinearLayout,
 * three Buttons and a TextView. inflate creates the view tree and delegates to bind, which looks
 * up the five children by id in a fixed order. The binding is built only when each lookup returns
 * a view. On the first failed lookup bind stops and throws NullPointerException carrying that id's
 * resource name, so later ids are not checked.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutInviteOnlineFriendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llOnlineFriendContainer;

    @NonNull
    public final Button shareFb;

    @NonNull
    public final Button shareLink;

    @NonNull
    public final Button shareWx;

    @NonNull
    public final TextView tvTitle;

    private LayoutInviteOnlineFriendBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llOnlineFriendContainer, @NonNull Button shareFb,
            @NonNull Button shareLink, @NonNull Button shareWx, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.llOnlineFriendContainer = llOnlineFriendContainer;
        this.shareFb = shareFb;
        this.shareLink = shareLink;
        this.shareWx = shareWx;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutInviteOnlineFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument overload with a null parent and no attachment; the
        // caller gets a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutInviteOnlineFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so inflate returns the layout root, not the parent. The explicit addView
        // then attaches it when asked, and a null parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.layout_invite_online_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutInviteOnlineFriendBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // For example, with share_link absent: ll_online_friend_container and share_fb are found,
        // id becomes share_link, that lookup returns null, and control jumps past the return to
        // the throw.
        missingId: {
            id = R.id.ll_online_friend_container;
            LinearLayout llOnlineFriendContainer = rootView.findViewById(id);
            if (llOnlineFriendContainer == null) {
                break missingId;
            }

            id = R.id.share_fb;
            Button shareFb = rootView.findViewById(id);
            if (shareFb == null) {
                break missingId;
            }

            id = R.id.share_link;
            Button shareLink = rootView.findViewById(id);
            if (shareLink == null) {
                break missingId;
            }

            id = R.id.share_wx;
            Button shareWx = rootView.findViewById(id);
            if (shareWx == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast to LinearLayout runs only after all five children are found.
            return new LayoutInviteOnlineFriendBinding((LinearLayout) rootView, llOnlineFriendContainer,
                    shareFb, shareLink, shareWx, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
