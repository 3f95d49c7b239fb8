/*
 * Models one chat message: its text, a type string that selects its kind, sender and recipients,
 * and optional payloads such as a gift, image, emotion, PK ranking or system topic. The is...()
 * methods classify a message by comparing type with the constants here through the null-safe
 * TextUtils.equals. Some of them also require their payload field to be non-null. When type is
 * null or unknown, every type check returns false, while isGiftMsg looks only at gift. The nested
 * payload types are reused by ClientActionSendTemporaryMsg, and position, -1 by default, comes
 * from ServerActionContainsPosition.
 */
package com.cybemex.lib_common.old.model.action;

import android.text.TextUtils;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;
import com.mirezo.action.Keepable;

import java.util.Collections;
import java.util.List;

public class ServerActionChat extends ServerActionContainsPosition implements Keepable {

    public String message;

    public String type = "";

    public String target_id = "";

    public String send_type;

    /**
     * Sender and recipients reuse the paper plane user item and recipient group types.
     */
    public ClientActionSendPaperPlane.ClientActionSendPaperItem from;

    public ClientActionSendPaperPlane.ClientActionSendPaperPlaneTo to;

    public ServerActionChatGift gift;

    public ServerActionChatImage image;

    public boolean broadcast;

    public String group_image;

    /**
     * display and display_alert start true, unlike broadcast, system_msg and barrage, which start
     * false.
     */
    public boolean display = true;

    public boolean system_msg = false;

    public ServerActionSystemTopic systemTopicClient;

    public boolean display_alert = true;

    public String alert_title = "";

    public EnterRoomResult.EnterRoomUserItem uinfo;

    public EnterRoomResult.EnterRoomUserItem pinfo;

    public PKData pk_data;

    //弹幕消息
    public boolean barrage;

    /*
    * 翻牌产生的 emoji
    * */
    public EmotionPackage.EmotionPackageItem emotionByFight;

    /**
     * PK payload: a list of named users with a sort value and ticket counts, plus time and type
     * strings.
     */
    public static class PKData implements Keepable {

        public List<PKUser> list;

        public String time;

        public String type;
    }

    public static class PKUser implements Keepable {
        public String name;

        public int sort;

        public long tickets;
    }

    /**
     * Gift payload. from and to default to -1 and send_count to 1. to_list and rebate_list start
     * as immutable empty lists, so replace them rather than adding. popular is a boxed Long and
     * may be null.
     */
    public static class ServerActionChatGift implements Keepable {

        public String type;
        public int from = -1;
        public int to = -1;
        public String image = "";
        public String name = "";
        public String to_name = "";
        public String send_type;
        public String ticket;
        public String peer_id;
        public String target_id;
        public String display_type = "";
        public EnterRoomResult.EnterRoomUserItem uinfo;
        public EnterRoomResult.EnterRoomUserItem pinfo;
        public int send_count = 1;
        public Long popular;
        public List<Integer> to_list = Collections.emptyList();

        //返利相关的信息
        public List<Rebate> rebate_list = Collections.emptyList();

        public Rebate rebate;

        public String thank_word;

        public MiniGameItem.Name msg_i18n;
        public MiniGameItem.Name name_i18n;

        /**
         * One rebate entry, used both for the items of rebate_list and for the single rebate
         * field.
         */
        public static class Rebate implements Keepable {
            public String peer;
            public int value;
            public String type;
            public String img;
        }
    }

    /**
     * Image payload. The two client_ fields start at false and 0 and hold local upload status next
     * to the url and image id.
     */
    public static class ServerActionChatImage implements Keepable {

        public String url;

        public String image_id;

        public long expire_time;       // 到期时间

        public boolean client_is_uploading = false;

        public int client_upload_progress = 0;
    }

    /**
     * Emotion payload; resourceID starts at -1 until set.
     */
    public static class ClientActionEmotion implements Keepable {
        public int resourceID = -1;
    }

    public ClientActionEmotion emotion;

    public String channel;

    /**
     * Constant for comparing with the channel field.
     */
    public static final String CHANNEL_PRIVATE = "private";

    public int chat_type;

    public static final String SYS_MSG = "system_msg";

    public static final String GAME_EMOTION_MSG = "game_emotion";

    public static final String TEMPORARY_MSG = "temporary_msg";

    public static final String LOBBY_TEMPORARY_MSG = "lobby_temporary_msg";

    public static final String CHAT_TYPE_IMAGE = "image";

    public static final String PAGE_PLANE = "page_plane";

    public static final String EMOTION_BY_FIGHT = "emotion_by_fight";

    public static final String MINI_GAME = "mini_game_msg";

    public static final String ACTION_INVITE = "invite_friend";

    public static final String ACTION_FOLLOW = "follow_users";

    //抽奖消息
    public static final String LOTTERY_NOTI = "noti";

    /**
     * lottery_icon starts as "" while awardName stays null until set.
     */
    public String lottery_icon = "";

    //奖品名称
    public String awardName;

    //宠物消息
    public static final String PET = "pet";
    public static final String PET_TO_PEER = "pet_to_peer";

    //是否是礼物消息
    public boolean isGiftMsg() {
        // Looks only at gift, so a message of any type, including a null type, counts as a gift
        // whenever gift is set.
        return this.gift != null;
    }

    //是否是表情消息类型的消息
    public boolean isEmotionMsg() {
        // Both conditions must hold. An emotion with another type, or this type with no emotion,
        // returns false.
        return emotion != null && TextUtils.equals(type, GAME_EMOTION_MSG);
    }

    //翻牌表情消息
    public boolean isEmojiMsg() {
        // Uses the same pairing as isEmotionMsg, but with emotionByFight and EMOTION_BY_FIGHT.
        return this.emotionByFight != null && TextUtils.equals(type, EMOTION_BY_FIGHT);
    }

    //是否是系统消息类型的消息
    public boolean isSysMsg() {
        return TextUtils.equals(type, SYS_MSG);
    }

    //是否是临时消息类型的消息
    public boolean isTemporaryMsg() {
        // TextUtils.equals is symmetric and null-safe, so the argument order does not matter and a
        // null type returns false.
        return TextUtils.equals(TEMPORARY_MSG, type);
    }

    //是否是大厅临时消息类型的消息
    public boolean isLobbyTemporaryMsg() {
        return TextUtils.equals(LOBBY_TEMPORARY_MSG, type);
    }

    //是否是图片类型的消息
    public boolean isChatImage() {
        return TextUtils.equals(this.type, CHAT_TYPE_IMAGE);
    }

    //是否是纸飞机
    public boolean isPaperPlane() {
        return TextUtils.equals(this.type, PAGE_PLANE);
    }

    public boolean isSystemTopic() {
        // Compares with the literal "system_topic", which has no constant here, and also needs
        // systemTopicClient to be set.
        return this.systemTopicClient != null && TextUtils.equals(this.type, "system_topic");
    }

    public boolean isMiniGameMsg() {
        return TextUtils.equals(this.type, MINI_GAME);
    }

    public boolean isActionMsg() {
        // True for either invite_friend or follow_users.
        return TextUtils.equals(type, ACTION_INVITE) || TextUtils.equals(type, ACTION_FOLLOW);
    }

    public boolean isLotteryMsg() {
        // Matches LOTTERY_NOTI, whose value is "noti".
        return TextUtils.equals(type, LOTTERY_NOTI);
    }
}
