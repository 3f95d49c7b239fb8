/*
 * Binds the chat-notification layout, a RelativeLayout root holding an ImageView and two TextViews
 * for the notification text and title. Both inflate overloads funnel into bind, which looks the
 * three children up by id. The first one that is missing stops the lookups and raises a
 * NullPointerException carrying its resource name.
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
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

/**
 * 聊天通知布局
 */
public final class LayoutNotificationChatBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView notificationImage;

    @NonNull
    public final TextView notificationText;

    @NonNull
    public final TextView notificationTitle;

    private LayoutNotificationChatBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView notificationImage, @NonNull TextView notificationText,
            @NonNull TextView notificationTitle) {
        this.rootView = rootView;
        this.notificationImage = notificationImage;
        this.notificationText = notificationText;
        this.notificationTitle = notificationTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNotificationChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNotificationChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the result as the notification root that bind
        // expects, while a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.layout_notification_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNotificationChatBinding bind(@NonNull View rootView) {
        // Checks run in the order image, text, title; if only notification_title is missing, id
        // holds R.id.notification_title at the break and the message names it.
        int id;
        missingId: {
            id = R.id.notification_image;
            ImageView notificationImage = rootView.findViewById(id);
            if (notificationImage == null) {
                break missingId;
            }

            id = R.id.notification_text;
            // notificationText and notificationTitle are both TextViews, so only their ids tell
            // them apart; swapping the ids in the layout binds them the wrong way round with no
            // error.
            TextView notificationText = rootView.findViewById(id);
            if (notificationText == null) {
                break missingId;
            }

            id = R.id.notification_title;
            TextView notificationTitle = rootView.findViewById(id);
            if (notificationTitle == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException here.
            return new LayoutNotificationChatBinding((RelativeLayout) rootView, notificationImage,
                    notificationText, notificationTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
