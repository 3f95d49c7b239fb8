/*
 * Carries one entry of a room's message list as a tagged record: the type field says which of the
 * other fields apply. Each static factory sets the type plus only the fields that type uses,
 * leaving the rest at their defaults. Colour, text, title, gravity, icon, action type, game key
 * and score have no setters, so only the factories fill them. The remaining fields come from
 * setters or public fields after construction.
 */
package com.cybemex.lib_common.old.model;

import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_common.old.model.voice.LobbyAcceptGameBean;
import com.mirezo.action.Keepable;

/**
 * One line of the room message list: a system notice, a member's chat, a gift, a game notice, an
 * image or an emotion. The factories set the type; chat image (7) and emotion (8) items are built
 * with the plain constructor and setType.
 */
public class SystemMessageItem implements Keepable {

    /**
     * Values of the type field, stored by the factories or by setType; 7 and 8 have no factory.
     */
    public static final int TYPE_SYSTEM = 0;
    public static final int TYPE_MEMBER = 1;
    public static final int TYPE_GIFT = 2;
    public static final int TYPE_SPY_GAME = 3;
    public static final int TYPE_ACTION = 4;
    public static final int TYPE_LOBBY_GAME = 5;
    public static final int TYPE_SMALL_GAME = 6;
    public static final int TYPE_IMAGE = 7;
    public static final int TYPE_EMOTION = 8;
    public static final int TYPE_LOTTERY = 9;

    /**
     * An item made with the bare constructor counts as a system message until setType changes it.
     */
    private int type = TYPE_SYSTEM;
    /**
     * Boxed, so it stays null until setMsgKey is called; toString then prints null.
     */
    private Long msgKey;
    /**
     * Text colour; -1 keeps the default colour.
     */
    private int color = -1;
    private String msg;
    private String title;
    /**
     * Gravity of a spy game notice.
     */
    private int gravity;
    private String name;
    /**
     * The sender's seat as shown, counted from 1.
     */
    private int number;
    /**
     * Sender, group image and channel are set only through their setters; no factory fills them.
     */
    private EnterRoomResult.EnterRoomUserItem user;
    private String groupImage;
    private String channel;
    /**
     * Gift type or action type.
     */
    private String actionType;
    /**
     * Gift, lobby game or lottery icon.
     */
    private String icon;
    /**
     * Small game mark and its score.
     */
    private String gameKey;
    private int score;

    /**
     * Lobby invite fields, filled only by setters, so every factory leaves them null.
     */
    private String invite_id;
    private String gameType;
    private String uuid;
    private LobbyAcceptGameBean.Acceptor acceptor;
    private String leaveType;

    public ServerActionChat.ServerActionChatImage image;
    public EmotionPackage.EmotionPackageItem emotionItem;
    /**
     * False unless a caller sets it; no factory touches it.
     */
    public boolean mBarrage = false;

    /**
     * color is stored as given, so passing -1 keeps the default colour.
     */
    public static SystemMessageItem createSystemMessage(int color, String msg) {
        SystemMessageItem item = new SystemMessageItem();
        item.type = TYPE_SYSTEM;
        item.color = color;
        item.msg = msg;
        return item;
    }

    public static SystemMessageItem createMemberMessage(int color, int number, String name, String msg) {
        SystemMessageItem item = new SystemMessageItem();
        item.type = TYPE_MEMBER;
        item.color = color;
        item.number = number;
        item.name = name;
        item.msg = msg;
        return item;
    }

    /**
     * Built on createMemberMessage, so a gift keeps the sender's colour, seat number, name and
     * text, then is retagged as TYPE_GIFT. Example: createGiftMessage(c, 3, m, gt, img, n) gives
     * type 2, number 3, actionType gt and icon img.
     */
    public static SystemMessageItem createGiftMessage(int color, int number, String msg, String giftType, String giftImage, String name) {
        SystemMessageItem item = createMemberMessage(color, number, name, msg);
        item.type = TYPE_GIFT;
        item.actionType = giftType;
        item.icon = giftImage;
        return item;
    }

    /**
     * Leaves color at -1 and number at 0; gravity is stored as given.
     */
    public static SystemMessageItem createSpyGameMessage(String title, String msg, int gravity) {
        SystemMessageItem item = new SystemMessageItem();
        item.type = TYPE_SPY_GAME;
        item.title = title;
        item.msg = msg;
        item.gravity = gravity;
        return item;
    }

    /**
     * Here actionType holds the action kind, in the same field a gift uses for its gift type.
     */
    public static SystemMessageItem createActionMessage(String actionType, String msg) {
        SystemMessageItem item = new SystemMessageItem();
        item.type = TYPE_ACTION;
        item.actionType = actionType;
        item.msg = msg;
        return item;
    }

    /**
     * icon is shared by several types: it holds the gift image, the lobby game icon or the lottery
     * icon, so readers must check type first.
     */
    public static SystemMessageItem createLobbyRoomGameMessage(String gameIcon, String name, String msg) {
        SystemMessageItem item = new SystemMessageItem();
        item.type = TYPE_LOBBY_GAME;
        item.icon = gameIcon;
        item.name = name;
        item.msg = msg;
        return item;
    }

    /**
     * No text is stored, so getMsg returns null for these items, and colour stays -1.
     */
    public static SystemMessageItem createSmallGameGifMessage(int number, String gameKey, int score, String name) {
        SystemMessageItem item = new SystemMessageItem();
        item.type = TYPE_SMALL_GAME;
        item.number = number;
        item.gameKey = gameKey;
        item.score = score;
        item.name = name;
        return item;
    }

    public static SystemMessageItem createLotteryMessage(String msg, String icon) {
        SystemMessageItem item = new SystemMessageItem();
        item.type = TYPE_LOTTERY;
        item.msg = msg;
        item.icon = icon;
        return item;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(Long msgKey) {
        this.msgKey = msgKey;
    }

    public int getColor() {
        return color;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public int getGravity() {
        return gravity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public EnterRoomResult.EnterRoomUserItem getUser() {
        return user;
    }

    public void setUser(EnterRoomResult.EnterRoomUserItem user) {
        this.user = user;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getActionType() {
        return actionType;
    }

    public String getIcon() {
        return icon;
    }

    public String getGameKey() {
        return gameKey;
    }

    public int getScore() {
        return score;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public LobbyAcceptGameBean.Acceptor getAcceptor() {
        return acceptor;
    }

    public void setAcceptor(LobbyAcceptGameBean.Acceptor acceptor) {
        this.acceptor = acceptor;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    /**
     * Prints only type, msgKey, name and msg; every other field is left out.
     */
    @Override
    public String toString() {
        return "SystemMessageItem{type=" + type + ", msgKey=" + msgKey + ", name='" + name + "', msg='" + msg + "'}";
    }
}
