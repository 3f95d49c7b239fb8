/*
 * Static entry points for the chat feature: they open private, group and feedback conversation
 * screens, send room invitations, and build the Intent that a chat notification opens. Every
 * launch path fills a ConversationLaunch with ConversationUser records, putting the other party in
 * leftUser and the current user in rightUser (leftUser stays null for groups). It then either
 * starts ConversationActivity or asks it for an Intent. Current-user details are read from
 * GlobalUserState at the moment of the call, so they reflect whoever is signed in then. The invite
 * methods post their work to GlobalSocketEngine, send a ConversationMsg through
 * ConversationHelper, and mirror it to the React Native side only from the send's onSuccess
 * callback. The nested builders collect the per-message and per-gift values that callers pass in.
 */
package com.cybemex.lib_common.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garteria.ToastToolKit;
import com.garteria.UIActuator;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationUser;
import com.cybemex.lib_common.chat.callback.ConversationMsgRequestCallBackAdapter;
import com.cybemex.lib_common.chat.constant.ConversationType;
import com.cybemex.lib_common.database_api.FriendDecorate;
import com.cybemex.lib_common.flutter.Arguments;
import com.cybemex.lib_common.flutter.WritableMap;
import com.cybemex.lib_common.old.ProjectConfig;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.SocketEngine;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.LeanCloudConfig;
import com.cybemex.lib_common.old.model.action.ReactNativeAppConfig;
import com.cybemex.lib_common.old.model.couple.CoupleInfoResult;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.ConstInfo;
import com.cybemex.lib_tools.old.support.SharePreStoreUtils;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;
import com.mirezo.action.Action;
import com.mirezo.action.ResultAction;

import java.util.List;

public class GlobalConversationHelper {

    /**
     * PREFERENCE_NAME names the shared-preferences file; saveFeedBackMode writes its flag into
     * that file under the PREFERENCE_FEEDBACK_MODE key.
     */
    private static final String PREFERENCE_NAME = "CHAT_PREFERENCE_NAME";
    private static final String PREFERENCE_FEEDBACK_MODE = "PREFERENCE_FEEDBACK_MODE";
    private static final String PREFERENCE_CHAT_MODE = "PREFERENCE_CHAT_MODE";

    private static final String TAG = "GlobalConversationHelpe";
    private static final long reTryTime = 5000L;
    private static final long reTryMaxTime = 60000L;

    /**
     * The hooks live in static fields, so one hook of each kind applies to the whole process, and
     * each setter call replaces the previous hook instead of adding another.
     */
    private static Action<Context> afterInit;
    private static Action<Context> beforeInit;

    public static void setAfterInit(Action<Context> afterInit) {
        GlobalConversationHelper.afterInit = afterInit;
    }

    public static void setBeforeInit(Action<Context> beforeInit) {
        GlobalConversationHelper.beforeInit = beforeInit;
    }

    public static void Init(final Context context) {
    }

    /**
     * Each call overwrites the earlier value stored under the same key in the CHAT_PREFERENCE_NAME
     * file.
     */
    public static void saveFeedBackMode(Context context, boolean mode) {
        SharePreStoreUtils.save(PREFERENCE_NAME, context, PREFERENCE_FEEDBACK_MODE, mode);
    }

    public static <T> void InvokeAction(T data, Action<T> success, Action<T> error) {
        if (error != null) {
            error.func(data);
        }
    }


    public static void CreateFamilyConversation(ResultAction<String> callback) {
        callback.func(0, "");
    }

    /**
     * The whole loop runs as a task posted to GlobalSocketEngine, so this method returns before
     * any invite is sent. A null or empty list sends nothing. Each friend gets a separate invite
     * message built from the room fields exactly as passed in. The last argument is false here,
     * whereas SendInviteToFamily passes true.
     */
    public static void SendInviteToFriends(String roomType, String roomName, String roomId, String roomExtra, List<FriendItem> items) {
        GlobalSocketEngine.INSTANCE.post(() -> {
            if (items != null && items.size() > 0) {
                for (FriendItem temp : items) {
                    ConversationMsg conversationMsg = ConversationHelper.createInviteRoomConversationMsg(temp.id, roomType, roomName, roomId, roomExtra, false);
                    // Only onSuccess is overridden on the adapter, so the React Native copy below
                    // is produced only for invites whose send reports success.
                    ConversationHelper.sendConversationMsg("DEFAULT_CLIENT_SENDER", conversationMsg, new ConversationMsgRequestCallBackAdapter<ConversationMsg>() {
                        @Override
                        public void onSuccess(ConversationMsg data) {
                            // The React Native copy names the friend it was sent to. The friend's
                            // int sex is passed as its decimal string, so a sex of 2 becomes "2".
                            ConversationHelper.sendConversationMsgToRN(conversationMsg, temp.id, temp.image, Integer.toString(temp.sex), temp.name, true, 0);
                        }
                    });
                }
            }
        });
    }

    /**
     * Nothing happens when the application has no room socket engine. Otherwise the posted task
     * reads the room type and id from the engine's RoomInfo when the task runs, not from the
     * roomType and roomId arguments. If RoomInfo is null at that point, no invite goes out.
     */
    public static void SendInviteToFamily(String roomType, String roomName, String roomId, String roomExtra, String familyId, String familyName) {
        // The engine reference is captured here on the calling thread. The posted task below uses
        // this captured reference rather than looking the engine up again.
        SocketEngine socketEngine = MainApplication.get().getRoomSocketEngine().getEngine();
        if (socketEngine != null) {
            GlobalSocketEngine.INSTANCE.post(() -> {
                SocketEngine.RoomInfo roomInfo = socketEngine.getRoomInfo();
                if (roomInfo != null) {
                    // The family id is the message target. The final true marks this as the family
                    // form of the invite, where SendInviteToFriends passes false.
                    ConversationMsg conversationMsg = ConversationHelper.createInviteRoomConversationMsg(familyId, roomInfo.getRoomType(), roomName, roomInfo.getRoomId(), roomExtra, true);
                    ConversationHelper.sendConversationMsg("DEFAULT_CLIENT_SENDER", conversationMsg, new ConversationMsgRequestCallBackAdapter<ConversationMsg>() {
                        @Override
                        public void onSuccess(ConversationMsg data) {
                            ConversationHelper.sendConversationMsgToRN(conversationMsg, true, 0);
                            // The confirmation toast is routed through UIActuator.post rather than
                            // shown directly inside the send callback. It appears only after a
                            // successful send.
                            UIActuator.post(() -> ToastToolKit.showShort(R.string.intviu_friend_send));
                        }
                    });
                }
            });
        }
    }

    /**
     * Uses "default" as the source when the caller gives none.
     */
    public static void LaunchFeedBack(Context context) {
        LaunchFeedBack(context, "default");
    }

    /**
     * Builds a ZCSobotApi Information profile from the current user and opens the SDK's chat
     * screen. It then sends React Native a LEAVE_EVENT_CHAT event whose CONVERSATION_TYPE is
     * FEEDBACK. Any exception is printed and swallowed, so the caller gets no signal. If the
     * failure happens before the event is sent, React Native is not told.
     */
    public static void LaunchFeedBack(Context context, String source) {
        try {
            Information information = new Information();
            information.setApp_key("YOUR_SOBOT_APP_KEY");
            // An empty uid or the uid "0" falls back to the device id, so the partner id is never
            // left blank. For example, uid "0" sends the device id, while uid "12345" sends
            // "12345".
            if (TextUtils.isEmpty(GlobalUserState.getGlobalState().getUserUid()) || TextUtils.equals(GlobalUserState.getGlobalState().getUserUid(), "0")) {
                information.setPartnerid(ConstInfo.getDeviceIdOnPhone(MainApplication.get()));
            } else {
                information.setPartnerid(GlobalUserState.getGlobalState().getUserUid());
            }
            // The same user name fills both the name and the nickname fields of the profile.
            information.setUser_name(GlobalUserState.getGlobalState().getUserName());
            information.setUser_nick(GlobalUserState.getGlobalState().getUserName());
            information.setFace(GlobalUserState.getGlobalState().getUserIcon());
            information.setUseRobotVoice(false);
            information.setUseVoice(false);
            information.setHideMenuCamera(true);
            information.setRemark(ProjectConfig.APP_CHANNEL);
            information.setQq("(-1)");
            // Tourists are sent service mode 1 and all other users mode 0.
            if (GlobalUserState.getGlobalState().isTourist()) {
                information.setService_mode(1);
            } else {
                information.setService_mode(0);
            }
            ZCSobotApi.openZCChat(context, information);
            // This runs after openZCChat returns, so React Native hears about the feedback screen
            // as it is being opened.
            WritableMap hashMap = Arguments.createMap();
            hashMap.putString("CONVERSATION_TYPE", "FEEDBACK");
            RoomSocketEngineHelper.sendEventToRn("LEAVE_EVENT_CHAT", hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void HandleConfig(Context context, LeanCloudConfig config) {
    }

    /**
     * The sender side is filled from GlobalUserState at call time, using getUserId, getUserName,
     * getUserSex and getUserIcon.
     */
    public static void LaunchConversation(Context context, String tid, String userId, String userName, int userSex, String userHead) {
        LaunchConversation(context, tid, userId, userName, userSex, userHead,
                GlobalUserState.getGlobalState().getUserId(),
                GlobalUserState.getGlobalState().getUserName(),
                GlobalUserState.getGlobalState().getUserSex(),
                GlobalUserState.getGlobalState().getUserIcon());
    }

    /**
     * Fills a P2P launch from explicit values for both users and starts ConversationActivity with
     * it. The conversation id comes from userId (see below), not from tid.
     */
    public static void LaunchConversation(Context context, String tid, String userId, String userName, int userSex, String userHead, String fromId, String fromName, int fromSex, String fromHead) {
        ConversationLaunch param = new ConversationLaunch();
        param.conversationType = ConversationType.P2P;
        ConversationUser from = new ConversationUser();
        from.userHead = fromHead;
        from.userId = fromId;
        from.userName = fromName;
        from.userSex = fromSex;
        ConversationUser to = new ConversationUser();
        to.userHead = userHead;
        to.userId = userId;
        to.userName = userName;
        to.userSex = userSex;
        // The other party goes on the left and the caller on the right. getConversationIntent and
        // LaunchP2PConversation use the same layout.
        param.leftUser = to;
        param.rightUser = from;
        // A private conversation is keyed by the other user's id.
        param.tid = to.userId;
        // The title comes from FriendDecorate.getUserMark, given both the user's id and plain
        // name. LaunchP2PConversation skips this lookup and uses the name directly.
        param.title = FriendDecorate.getUserMark(to.userId, to.userName);
        ConversationActivity.Launch(context, param);
    }


    private static void HandleLeanCloudConfig(Context context, LeanCloudConfig config) {
    }


    public static void HandleReactNativeAppConfig(Context context, ReactNativeAppConfig config) {
    }


    /**
     * Cancels one notification whose id is tid.hashCode(). sendNotification in
     * MainActivityConversationHelper posts with msg.from_id.hashCode(), so passing the sender id
     * cancels that sender's notification. A null or empty tid returns without doing anything.
     */
    public static void ClearNotification(Context context, String tid) {
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(tid.hashCode());
    }

    /**
     * Cancels every notification this app has posted. Any exception is printed and dropped.
     */
    public static void ClearNotification(Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Group launch: leftUser stays null and only the current user is filled in, here through
     * GlobalUserState.INSTANCE. The caller's tid and title are used unchanged.
     */
    public static void LaunchGroupConversation(Context context, String tid, String title) {
        ConversationLaunch conversationLaunch = new ConversationLaunch();
        conversationLaunch.conversationType = ConversationType.P2G;
        conversationLaunch.tid = tid;
        ConversationUser user = new ConversationUser();
        user.userHead = GlobalUserState.INSTANCE.getUserIcon();
        user.userId = GlobalUserState.INSTANCE.getUserId();
        user.userName = GlobalUserState.INSTANCE.getUserName();
        user.userSex = GlobalUserState.INSTANCE.getUserSex();
        conversationLaunch.leftUser = null;
        conversationLaunch.rightUser = user;
        conversationLaunch.title = title;
        ConversationActivity.Launch(context, conversationLaunch);
    }

    /**
     * Both branches delegate to getConversationIntent, which makes the feedback, group or private
     * choice itself from the wrapper's flags.
     */
    public static Intent GetIntentForNotification(Context context, NotificationIntentWrapper wrapper) {
        if (wrapper.isFeedBack) {
            return getConversationIntent(context, wrapper);
        } else {
            return getConversationIntent(context, wrapper);
        }
    }

    /**
     * isFeedBack is tested before isGroup, so a wrapper with both flags set becomes a feedback P2P
     * launch. For example, isFeedBack false with isGroup true gives a P2G launch with tid "" and
     * the family title. Both flags false give a P2P launch keyed by wrapper.userId and titled
     * through FriendDecorate.
     */
    private static Intent getConversationIntent(Context context, NotificationIntentWrapper wrapper) {
        ConversationLaunch conversationLaunch = new ConversationLaunch();
        if (wrapper.isFeedBack) {
            conversationLaunch.conversationType = ConversationType.P2P;
            conversationLaunch.isFeedBack = true;
            ConversationUser to = new ConversationUser();
            to.userHead = wrapper.userIvUrl;
            to.userId = wrapper.userId;
            to.userName = wrapper.userName;
            to.userSex = wrapper.userSex;
            ConversationUser from = new ConversationUser();
            from.userHead = GlobalUserState.INSTANCE.getUserIcon();
            from.userId = GlobalUserState.INSTANCE.getUserId();
            from.userName = GlobalUserState.INSTANCE.getUserName();
            from.userSex = GlobalUserState.INSTANCE.getUserSex();
            conversationLaunch.rightUser = from;
            conversationLaunch.leftUser = to;
            conversationLaunch.tid = to.userId;
            // A feedback thread uses a fixed string resource as its title instead of the other
            // user's name.
            conversationLaunch.title = MessageUtils.getString(R.string.avoscloud_feedback_thread_activity_title);
        } else if (wrapper.isGroup) {
            conversationLaunch.conversationType = ConversationType.P2G;
            // A group opened from a notification has an empty tid, unlike LaunchGroupConversation,
            // which passes a caller-supplied tid.
            conversationLaunch.tid = "";
            ConversationUser from = new ConversationUser();
            from.userHead = GlobalUserState.INSTANCE.getUserIcon();
            from.userId = GlobalUserState.INSTANCE.getUserId();
            from.userName = GlobalUserState.INSTANCE.getUserName();
            from.userSex = GlobalUserState.INSTANCE.getUserSex();
            conversationLaunch.leftUser = null;
            conversationLaunch.rightUser = from;
            conversationLaunch.title = MessageUtils.getString(R.string.string_family_conversation_title);
        } else {
            conversationLaunch.conversationType = ConversationType.P2P;
            ConversationUser from = new ConversationUser();
            from.userHead = GlobalUserState.INSTANCE.getUserIcon();
            from.userId = GlobalUserState.INSTANCE.getUserId();
            from.userName = GlobalUserState.INSTANCE.getUserName();
            from.userSex = GlobalUserState.INSTANCE.getUserSex();
            ConversationUser to = new ConversationUser();
            to.userHead = wrapper.userIvUrl;
            to.userId = wrapper.userId;
            to.userName = wrapper.userName;
            to.userSex = wrapper.userSex;
            conversationLaunch.leftUser = to;
            conversationLaunch.rightUser = from;
            conversationLaunch.tid = to.userId;
            conversationLaunch.title = FriendDecorate.getUserMark(to.userId, to.userName);
        }
        // Returns the Intent without starting anything. The caller wraps it, for example in a
        // PendingIntent.
        return ConversationActivity.getIntent(context, conversationLaunch);
    }

    /**
     * Per-message data that GetIntentForNotification turns into a launch Intent. Instances come
     * only from Builder, because the constructor is private.
     */
    public static class NotificationIntentWrapper {

        public String conversationId;
        public String userId;
        public String userName;
        public int userSex;
        public String userIvUrl;
        public String message;
        public boolean isGroup;
        public boolean isFeedBack;

        /**
         * Copies each builder value once. Later builder calls do not change a wrapper that was
         * already built.
         */
        private NotificationIntentWrapper(Builder builder) {
            conversationId = builder.conversationId;
            userId = builder.userId;
            userName = builder.userName;
            userSex = builder.userSex;
            userIvUrl = builder.userIvUrl;
            message = builder.message;
            isGroup = builder.isGroup;
            isFeedBack = builder.isFeedBack;
        }

        /**
         * Fields that are never set stay at Java defaults: null for strings, 0 for userSex and
         * false for the flags. So a bare build() yields a private, non-feedback wrapper.
         */
        public final static class Builder {
            private String conversationId;
            private String userId;
            private String userName;
            private int userSex;
            private String userIvUrl;
            private String message;
            private boolean isGroup;
            private boolean isFeedBack;

            public Builder() {
            }

            public Builder conversationId(String val) {
                conversationId = val;
                return this;
            }

            public Builder userId(String val) {
                userId = val;
                return this;
            }

            public Builder userName(String val) {
                userName = val;
                return this;
            }

            public Builder userSex(int val) {
                userSex = val;
                return this;
            }

            public Builder userIvUrl(String val) {
                userIvUrl = val;
                return this;
            }

            public Builder message(String val) {
                message = val;
                return this;
            }

            public Builder isGroup(boolean val) {
                isGroup = val;
                return this;
            }

            public Builder isFeedBack(boolean val) {
                isFeedBack = val;
                return this;
            }

            public NotificationIntentWrapper build() {
                return new NotificationIntentWrapper(this);
            }
        }
    }

    /**
     * Matches the ten-argument LaunchConversation, except that the title is the other user's raw
     * name with no FriendDecorate lookup. The tid argument is not what keys the conversation;
     * userId is.
     */
    public static void LaunchP2PConversation(Context context, String tid, String userId, String name, int sex, String head, String selfUserId, String selfName, int selfSex, String selfHead) {
        ConversationLaunch conversationLaunch = new ConversationLaunch();
        conversationLaunch.conversationType = ConversationType.P2P;
        ConversationUser from = new ConversationUser();
        from.userHead = selfHead;
        from.userId = selfUserId;
        from.userName = selfName;
        from.userSex = selfSex;
        ConversationUser to = new ConversationUser();
        to.userHead = head;
        to.userId = userId;
        to.userName = name;
        to.userSex = sex;
        conversationLaunch.leftUser = to;
        conversationLaunch.rightUser = from;
        conversationLaunch.tid = to.userId;
        conversationLaunch.title = conversationLaunch.leftUser.userName;
        ConversationActivity.Launch(context, conversationLaunch);
    }

    /**
     * Gift details plus the recipient's profile. The string fields start as "" here and in the
     * Builder, so an unset value arrives as an empty string unless a setter is given null.
     * toUserSex defaults to 0.
     */
    public static class SendGiftWrapper {
        public String giftType = "";
        public String giftName = "";
        public String giftImage = "";
        public String toUserId = "";
        public String toUserName = "";
        public String toUserIcon = "";
        public int toUserSex;
        public String giftRebate = "";
        public String giftRebateData = "";

        /**
         * Every field is overwritten from the builder, so the initialisers above only matter for
         * the builder's own defaults.
         */
        private SendGiftWrapper(Builder builder) {
            giftType = builder.giftType;
            giftName = builder.giftName;
            giftImage = builder.giftImage;
            toUserId = builder.toUserId;
            toUserName = builder.toUserName;
            toUserIcon = builder.toUserIcon;
            toUserSex = builder.toUserSex;
            giftRebate = builder.giftRebate;
            giftRebateData = builder.giftRebateData;
        }

        public final static class Builder {
            private String giftType = "";
            private String giftName = "";
            private String giftImage = "";
            private String toUserId = "";
            private String toUserName = "";
            private String toUserIcon = "";
            private int toUserSex;
            private String giftRebate = "";
            private String giftRebateData = "";

            public Builder() {
            }

            public Builder giftType(String val) {
                giftType = val;
                return this;
            }

            public Builder giftName(String val) {
                giftName = val;
                return this;
            }

            public Builder giftImage(String val) {
                giftImage = val;
                return this;
            }

            public Builder toUserId(String val) {
                toUserId = val;
                return this;
            }

            public Builder toUserName(String val) {
                toUserName = val;
                return this;
            }

            public Builder toUserIcon(String val) {
                toUserIcon = val;
                return this;
            }

            public Builder toUserSex(int val) {
                toUserSex = val;
                return this;
            }

            public Builder giftRebate(String val) {
                giftRebate = val;
                return this;
            }

            public Builder giftRebateData(String val) {
                giftRebateData = val;
                return this;
            }

            public SendGiftWrapper build() {
                return new SendGiftWrapper(this);
            }
        }
    }

    public static void SendGiftToUser(SendGiftWrapper wrapper) {
    }

    public static void SendCoupleSayHi(String content, CoupleInfoResult.CoupleUserInfo sender, CoupleInfoResult.CoupleUserInfo receiver) {

    }
}
