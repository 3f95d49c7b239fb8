/*
 * Receives every incoming chat message while registered and decides, for each one, whether to post
 * a system notification and how to forward it to the React Native side. The constructor registers
 * with ConversationsManager.INSTANCE and destroy() unregisters, so each instance needs destroy()
 * to stop receiving callbacks. Each message is handled in a task posted through a SafeHandler.
 * That task weighs whether any conversation screen is open, whether the message belongs to an open
 * conversation, and whether the current user sent it. A tapped notification opens the Intent built
 * by GlobalConversationHelper.GetIntentForNotification.
 */
package com.cybemex.lib_common.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.garteria.Environment;
import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationUser;
import com.cybemex.lib_common.old.GlobalConfig;
import com.cybemex.lib_common.old.ProjectConfig;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.family.FamilyTools;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.mirezo.action.Destroyable;

public class MainActivityConversationHelper implements Destroyable, ConversationListener {

    private final Context mContext;
    /**
     * Incoming messages are re-posted through this handler, so the routing decision runs as a
     * separate task rather than inside the listener call.
     */
    private final SafeHandler mSafeHandler = new SafeHandler();

    public MainActivityConversationHelper(Context context) {
        mContext = context;
        // Registration happens in the constructor, so every instance must be paired with a
        // destroy() call to unregister.
        ConversationsManager.INSTANCE.register(this);
    }


    @Override
    public void destroy() {
        ConversationsManager.INSTANCE.unregister(this);
    }

    @Override
    public void onConversationOpen() {

    }

    @Override
    public void onConversationClose() {

    }

    @Override
    public void onReceiveConversationMsg(ConversationMsg msg) {
        mSafeHandler.post(() -> {
            try {
                final ConversationsManager conversationsManager = ConversationsManager.INSTANCE;
                // True when any conversation screen is open, whichever conversation it shows.
                final boolean openConversation = conversationsManager.isInConversation();
                // selfPush marks a message that carries recipient info and whose sender is the
                // current user, such as the user's own message echoed back.
                final boolean selfPush = msg.hasToUserInfo() && GlobalUserState.INSTANCE.isSelf(msg.getMsgUserId());
                // A message matches an open conversation in three ways: by sender id when it has
                // no group id, by group id, or, for a self-sent copy, by the recipient's id. For
                // example, a private message from "42" with an empty gid matches when conversation
                // "42" is held.
                final boolean isInConversation = (conversationsManager.hasConversation(msg.from_id) && TextUtils.isEmpty(msg.gid)) || conversationsManager.hasConversation(msg.gid) ||
                        (selfPush && conversationsManager.hasConversation(msg.getToUserInfoUserId()));

                //判断是否推送
                boolean shouldPush = true;

                // Family messages are kept out of notifications when group notices are disabled,
                // but they are still forwarded to React Native below.
                if (FamilyTools.IsFamilyMsg(msg.getMsgTypeFromAttrs()) && GlobalConfig.GetGroupNoticeDisable(Environment.GetAppContext())) {
                    shouldPush = false;
                }

                // Three outcomes. A message for the conversation already open goes only to React
                // Native, flagged true. With a different conversation open, it may notify and goes
                // to React Native flagged false. With none open, a self-sent copy goes to React
                // Native flagged true without notifying, and anything else may notify and is
                // flagged false.
                if (openConversation && isInConversation) {
                    postRnConversationMsg(msg, true);
                } else if (openConversation && !isInConversation) {
                    if (shouldPush) {
                        sendNotification(msg);
                    }
                    postRnConversationMsg(msg, false);
                } else {
                    if (selfPush) {
                        postRnConversationMsg(msg, true);
                    } else {
                        if (shouldPush) {
                            sendNotification(msg);
                        }
                        postRnConversationMsg(msg, false);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void postRnConversationMsg(ConversationMsg msg, boolean openConversation) {
        postRnConversationMsg(msg, openConversation, 0);
    }

    /**
     * Every caller in this class passes seat index 0.
     */
    private void postRnConversationMsg(ConversationMsg msg, boolean openConversation, int seat_index) {
        ConversationHelper.sendConversationMsgToRN(msg, openConversation, seat_index);
    }

    /**
     * Repeats two checks of its own: the user's own messages, and group messages while group
     * notices are disabled, both return without notifying. Any exception while building or posting
     * is printed and dropped.
     */
    private void sendNotification(ConversationMsg msg) {
        if (msg == null) {
            return;
        }
        try {
            if (TextUtils.equals(msg.getMsgUserId(),GlobalUserState.INSTANCE.getUserId())){
                return ;
            }
            if (msg.isGroup() && GlobalConfig.GetGroupNoticeDisable(mContext)) {
                return;
            }
            // The sender is taken from the message itself, and its fields fill the wrapper that
            // decides which screen the notification opens.
            ConversationUser from = msg.forkUser();
            Intent intent = GlobalConversationHelper.GetIntentForNotification(mContext, new GlobalConversationHelper.NotificationIntentWrapper.Builder()
                    .conversationId("").isGroup(msg.isGroup()).message(msg.getMsgText()).userId(from.userId)
                    .userIvUrl(from.userHead).userName(from.userName).isFeedBack(msg.isFeedBack()).userSex(from.userSex).build());
            // The notification id is the hash of the sender id, even for group messages. A newer
            // message from the same sender therefore replaces the older notification, and
            // GlobalConversationHelper.ClearNotification can cancel it when given that same id.
            int notificationId = msg.from_id.hashCode();
            // The notification id doubles as the PendingIntent request code. CANCEL_CURRENT drops
            // the sender's older PendingIntent, so a tap opens the Intent built for the newest
            // message.
            int flag = PendingIntent.FLAG_CANCEL_CURRENT;
            // Android 12 and later require an explicit mutability flag. Here IMMUTABLE is
            // combined with CANCEL_CURRENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag |= PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationId, intent, flag);
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // One channel named after the package is created on first use, with low importance
                // and no badge, and later calls reuse it. Because an existing channel is reused,
                // changing these settings here does not alter a channel that already exists on a
                // device.
                String channelId = mContext.getPackageName();
                NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                if (channel == null) {
                    channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
                    channel.setDescription(channelId);
                    channel.setShowBadge(false);
                    notificationManager.createNotificationChannel(channel);
                }
                builder = new NotificationCompat.Builder(mContext, channelId);
            } else {
                builder = new NotificationCompat.Builder(mContext);
            }
            // The large icon is decoded from the launcher mipmap that ApkResourceManager resolves
            // by name.
            builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), ApkResourceManager.GetApkMipMapResource("ic_launcher")));
            builder.setSmallIcon(R.drawable.notification_small_icon);
            builder.setContentTitle(ProjectConfig.APP_NAME);
            // Group messages read "<family title>:<text>" and private ones read "<sender
            // name>:<text>".
            if (msg.isGroup()) {
                builder.setContentText(MessageUtils.getString(R.string.string_family_conversation_title) + ":"
                        + msg.getMsgText());
            } else {
                builder.setContentText(from.userName+":" + msg.getMsgText());
            }
            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            builder.setWhen(System.currentTimeMillis());
            Notification notification = builder.build();
            // This assignment replaces every flag the builder set with FLAG_AUTO_CANCEL alone.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
