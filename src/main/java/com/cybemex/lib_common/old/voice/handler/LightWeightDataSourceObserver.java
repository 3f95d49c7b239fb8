/*
 * Declares the callback contract through which voice-room events reach listeners: client-side
 * audio changes such as mute, speaker and voice type, and server actions such as joins, seat
 * moves, moderation, chat, gifts, toys and anonymous-room flows. Each callback receives the model
 * object for its action, or nothing for signal-only actions, and returns void, so an implementer
 * reacts through side effects and cannot hand a result back to the caller. Because the interface
 * has no default methods, every implementer must supply all callbacks;
 * LightWeightDataSourceObserverAdapter supplies empty bodies for classes that need only a few.
 */
package com.cybemex.lib_common.old.voice.handler;

import com.cybemex.lib_common.old.model.RedPacketResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionChangeRoleResult;
import com.cybemex.lib_common.old.model.action.ServerActionChangeUserState;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionDownSeat;
import com.cybemex.lib_common.old.model.action.ServerActionForceSeat;
import com.cybemex.lib_common.old.model.action.ServerActionGMEState;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverMaster;
import com.cybemex.lib_common.old.model.action.ServerActionJoin;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionLeave;
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionMultiJoin;
import com.cybemex.lib_common.old.model.action.ServerActionRequestKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion;
import com.cybemex.lib_common.old.model.action.ServerActionSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionSystemMsg;
import com.cybemex.lib_common.old.model.action.ServerActionThrowToys;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateAnonymousRoles;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateRolesPosition;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateToysCount;
import com.cybemex.lib_common.old.model.voice.model.AnonymnousRunAwayRoom;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInfo;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInvite;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingResult;

/**
 * onServerActionChat is overloaded, once for SystemMessageItem and once for ServerActionChat, and
 * Java picks the overload from the argument's compile-time type. A call with a bare null literal
 * does not compile because it is ambiguous, and a value typed only as Object matches neither
 * overload. An implementer that handles one overload does not receive calls made to the other.
 * onServerActionSendGift takes the gift and a separate long amount, so an implementer gets the
 * count as its own argument.
 */
public interface LightWeightDataSourceObserver {

    /**
     * 客户端的静音操作
     *
     * @param mute
     */
    void onClientSelfMute(boolean mute);

    /**
     * 客户端的扬声器/听筒操作
     *
     * @param enable
     */
    void onClientSelfSpeaker(boolean enable);

    /**
     * 客户端音色改变
     *
     * @param type
     */
    void onClientChangeVoiceType(int type);

    /**
     * 有人加入
     *
     * @param join
     */
    void onServerActionJoin(ServerActionJoin join);

    /**
     * 多人加入
     *
     * @param multiJoin
     */
    void onServerActionMultiJoin(ServerActionMultiJoin multiJoin);

    /**
     * 离开
     *
     * @param leave
     */
    void onServerActionLeave(ServerActionLeave leave);

    /**
     * 上麦
     *
     * @param up
     */
    void onServerActionUpSeat(ServerActionUpSeat up);

    /**
     * 下麦
     *
     * @param downSeat
     */
    void onServerActionDownSeat(ServerActionDownSeat downSeat);

    /**
     * 强制换位
     *
     * @param forceSeat
     */
    void onServerActionForceSeat(ServerActionForceSeat forceSeat);

    /**
     * 交换角色
     *
     * @param result
     */
    void onServerActionChangeRoleResult(ServerActionChangeRoleResult result);

    /**
     * 修改用户状态
     *
     * @param state
     */
    void onServerActionChangeUserState(ServerActionChangeUserState state);

    /**
     * 踢出
     *
     * @param kickOut
     */
    void onServerActionKickOut(ServerActionKickOut kickOut);

    /**
     * 禁言
     *
     * @param speak
     */
    void onServerActionSpeak(ServerActionSpeak speak);

    /**
     * 解除禁言
     *
     * @param speak
     */
    void onServerActionUnSpeak(ServerActionUnSpeak speak);

    /**
     * 系统信息
     *
     * @param chat
     */
    void onServerActionChat(SystemMessageItem chat);

    /**
     * GME 状态改变
     *
     * @param gmeState
     */
    void onServerActionGmeState(ServerActionGMEState gmeState);

    /**
     * 移动角色
     *
     * @param roleMove
     */
    void onServerActionRoleMove(ServerActionUpdateRolesPosition roleMove);

    /**
     * 全局的互动动画
     *
     * @param showGameEmotion
     */
    void onServerActionShowGameEmotion(ServerActionShowGameEmotion showGameEmotion);

    /**
     * 服务器请求踢出某人
     *
     * @param requestKickOut
     */
    void onServerActionRequestKickOut(ServerActionRequestKickOut requestKickOut);

    /**
     * 移交房主
     *
     * @param handOverMaster
     */
    void onServerActionHandlerOverMaster(ServerActionHandOverMaster handOverMaster);

    /**
     * 房间的改名
     *
     * @param title
     */
    void onServerActionUpdateTitle(ServerActionUpdateTitle title);

    /**
     * 点赞
     *
     * @param likeRoom
     */
    void onServerActionLikeRoom(ServerActionLikeRoom likeRoom);

    /**
     * 聊天
     *
     * @param chat
     */
    void onServerActionChat(ServerActionChat chat);

    /**
     * 发送礼物
     *
     * @param gift
     * @param amount
     */
    void onServerActionSendGift(ServerActionChat.ServerActionChatGift gift, long amount);

    /**
     * 发送红包
     *
     * @param packet
     */
    void onServerActionSendPacket(RedPacketResult packet);

    /**
     * 修改密码
     */
    void onServerActionChangePsw();

    /**
     * 管理匿名房的角色
     *
     * @param roles
     */
    void onServerActionUpdateAnonymousRoles(ServerActionUpdateAnonymousRoles roles);

    /**
     * 投掷道具
     *
     * @param throwToys
     */
    void onServerActionThrowToys(ServerActionThrowToys throwToys);

    /**
     * 道具数量更新
     *
     * @param updateToysCount
     */
    void onServerActionUpdateToysCount(ServerActionUpdateToysCount updateToysCount);

    /**
     * 恢复房间
     *
     * @param room
     */
    void onServerActionRestoreRoom(RestoreResult room);

    /**
     * 更新配置
     */
    void onServerActionUpdateConfig();

    /**
     * 暗恋
     */
    void onServerActionSecretLove();

    /**
     * 添加好友
     *
     * @param uid
     */
    void onServerActionAddFriend(String uid);

    /**
     * 离家出走
     *
     * @param runAway
     */
    void onServerActionRunAway(AnonymnousRunAwayRoom runAway);

    /**
     * 离家出走结果
     *
     * @param status
     */
    void onServerActionRunAwayResult(AnonymousElopingInfo status);

    /**
     * 私奔
     *
     * @param stole
     */
    void onServerActionRequestTakeAway(AnonymousElopingInvite stole);

    /**
     * 私奔后的结果
     */
    void onServerActionTakeAwayResult(AnonymousElopingResult result);

    /**
     * 系统消息
     *
     * @param msg
     */
    void onServerActionSystemMsg(ServerActionSystemMsg msg);

}
