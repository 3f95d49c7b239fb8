/*
 * Binds the lottery animation item, a ConstraintLayout root with seven children: two TextViews, a
 * round avatar, two ImageViews and two more TextViews for the prize and user names. Each child is
 * exposed as a final field set once in the private constructor. Both inflate overloads end in
 * bind, which looks the seven children up by id in a fixed order. The first lookup that returns
 * null stops the search and produces a NullPointerException naming that id.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 抽奖动画条目
 */
public final class LayoutLotteryAnimItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cgrt;

    @NonNull
    public final TextView get;

    @NonNull
    public final CircleImageView head;

    @NonNull
    public final ImageView headBg;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView imageName;

    @NonNull
    public final TextView userName;

    private LayoutLotteryAnimItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cgrt, @NonNull TextView get, @NonNull CircleImageView head,
            @NonNull ImageView headBg, @NonNull ImageView image, @NonNull TextView imageName,
            @NonNull TextView userName) {
        this.rootView = rootView;
        this.cgrt = cgrt;
        this.get = get;
        this.head = head;
        this.headBg = headBg;
        this.image = image;
        this.imageName = imageName;
        this.userName = userName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLotteryAnimItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLotteryAnimItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is forced to false so the result is the item root that bind expects;
        // attaching to the parent, when asked, happens through addView below.
        View root = inflater.inflate(R.layout.layout_lottery_anim_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLotteryAnimItemBinding bind(@NonNull View rootView) {
        // Checks run in the order cgrt, get, head, head_bg, image, image_name, user_name, so if
        // head and user_name are both absent only head is reported, because id still holds
        // R.id.head at the break.
        int id;
        missingId: {
            id = R.id.cgrt;
            TextView cgrt = rootView.findViewById(id);
            if (cgrt == null) {
                break missingId;
            }

            id = R.id.get;
            TextView get = rootView.findViewById(id);
            if (get == null) {
                break missingId;
            }

            id = R.id.head;
            // The generic findViewById result is cast on assignment, so a view with this id that
            // is not a CircleImageView throws ClassCastException here rather than returning null.
            CircleImageView head = rootView.findViewById(id);
            if (head == null) {
                break missingId;
            }

            id = R.id.head_bg;
            ImageView headBg = rootView.findViewById(id);
            if (headBg == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_name;
            TextView imageName = rootView.findViewById(id);
            if (imageName == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            // Arguments are passed in the constructor's parameter order; the three ImageView-typed
            // and four TextView-typed parameters would still compile if swapped, so the order must
            // be kept by hand.
            return new LayoutLotteryAnimItemBinding((ConstraintLayout) rootView, cgrt, get, head,
                    headBg, image, imageName, userName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
