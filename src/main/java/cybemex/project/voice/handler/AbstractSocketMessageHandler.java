/*
 * Routes incoming voice-room socket messages to overridable callback methods, keyed by each
 * message's string type; every callback does nothing by default. The constructor fills five lookup
 * tables that map a type to an action. handleSocketEvent always checks the general table, then
 * checks the KTV, lobby, song-playback and connection tables in that order, depending on room
 * configuration and two overridable predicates. Most actions pass the raw message on, while a few
 * first parse the JSON payload into a model object and call a typed hook. Subclasses override only
 * the hooks they need, and destroy releases the shared SafeHandler.
 */
package cybemex.project.voice.handler;

import com.garteria.PLog;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.SeatApplyUserInfo;
import com.cybemex.lib_common.old.model.action.ServerActionLock;
import com.cybemex.lib_common.old.model.action.ServerActionStateChanged;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateUserInfo;
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity;
import com.cybemex.lib_common.old.model.pet.model.PetSocketEntity;
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean;
import com.cybemex.lib_common.old.model.voice.model.ServerActionRoomGameState;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.action.Action;
import com.mirezo.action.Destroyable;
import com.mirezo.action.Keepable;

import java.util.HashMap;
import java.util.Map;

import cybemex.project.AppDecorateKt;
import cybemex.project.common.utils.SafeHandler;

import org.json.JSONObject;

/**
 * Every hook method here has an empty body, so a subclass reacts only to the message types it
 * overrides and silently ignores the rest.
 */
public abstract class AbstractSocketMessageHandler implements Keepable, Destroyable {

    /**
     * General table, checked for every message whatever the room type; it is filled once in the
     * constructor and only read afterwards.
     */
    private final Map<String, Action<VoiceMessageBean>> mActionMap = new HashMap<>();
    /**
     * KTV table, checked only when VoiceRoomConfig.isIsKTV() is true at dispatch time.
     */
    private final Map<String, Action<VoiceMessageBean>> mKtvActionMap;
    /**
     * Lobby table, checked only when VoiceRoomConfig.isLobby() is true at dispatch time.
     */
    private final Map<String, Action<VoiceMessageBean>> mLobbyActionMap;
    /**
     * Song-playback table, checked whenever needKtvAction() returns true, which by default is
     * always.
     */
    private final Map<String, Action<VoiceMessageBean>> mMusicActionMap;
    /**
     * Connection-state table, checked only when needLoseAction() returns true, which by default
     * means a spy room.
     */
    private final Map<String, Action<VoiceMessageBean>> loseActionMap;

    /**
     * Each lambda calls its hook through virtual dispatch when a message arrives, not while the
     * object is being built, so subclass overrides are already in effect even though the tables
     * are filled in the base constructor.
     */
    public AbstractSocketMessageHandler() {
        mActionMap.put("join", (bean) -> {
            handleJoin(bean);
        });
        mActionMap.put("multi_join", (bean) -> {
            handleMultiJoin(bean);
        });
        mActionMap.put("leave", (bean) -> {
            handleLeave(bean);
        });
        mActionMap.put("speak", (bean) -> {
            handleSpeak(bean);
        });
        mActionMap.put("unspeak", (bean) -> {
            handleUnSpeak(bean);
        });
        mActionMap.put("kick_out", (bean) -> {
            handleKickOut(bean);
        });
        mActionMap.put("chat", (bean) -> {
            handleChat(bean);
        });
        mActionMap.put("system_msg", (bean) -> {
            handleSystemMsg(bean);
        });
        mActionMap.put("lock", (bean) -> {
            // The payload JSON object is turned back into a string and parsed into
            // ServerActionLock, so handleLocked receives a typed model instead of the raw message.
            ServerActionLock lock = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionLock.class);
            handleLocked(lock);
        });
        mActionMap.put("force_seat", (bean) -> {
            handleForceSeat(bean);
        });
        mActionMap.put("up_seat", (bean) -> {
            handleUpSeat(bean);
        });
        mActionMap.put("down_seat", (bean) -> {
            handleDownSeat(bean);
        });
        mActionMap.put("restore_room", (bean) -> {
            handleRestoreRoom(bean);
        });
        mActionMap.put("handover_master", (bean) -> {
            handleChangeRoomOwner(bean);
        });
        mActionMap.put("update_master", (bean) -> {
            handleUpdateMaster(bean);
        });
        mActionMap.put("update_title", (bean) -> {
            handleUpdateTitle(bean);
        });
        mActionMap.put("change_password", (bean) -> {
            handleChangePassword(bean);
        });
        mActionMap.put("add_friend", (bean) -> {
            handleAddFriend(bean);
        });
        mActionMap.put("like_room", (bean) -> {
            handleLikeRoom(bean);
        });
        mActionMap.put("change_user_state", (bean) -> {
            handleChangeState(bean);
        });
        mActionMap.put("show_emoticon", (bean) -> {
            handleEmotion(bean);
        });
        mActionMap.put("show_game_emoticon", (bean) -> {
            handleSmallGame(bean);
        });
        mActionMap.put("hig_emotion", (bean) -> {
            handleHigEmotion(bean);
        });
        mActionMap.put("game_action_result", (bean) -> {
            handleGameActionResult(bean);
        });
        mActionMap.put("uc_start_config", (bean) -> {
            // handleSpyStartConfig and handleSpyStopConfig take no arguments, so the message
            // itself is not passed on for these two types.
            handleSpyStartConfig();
        });
        mActionMap.put("uc_update_config", (bean) -> {
            handleSpyUpdateConfig(bean);
        });
        mActionMap.put("uc_get_words_result", (bean) -> {
            handleGetWords(bean);
        });
        mActionMap.put("uc_stop_config", (bean) -> {
            handleSpyStopConfig();
        });
        mActionMap.put("prepare", (bean) -> {
            handleSpyGamePrepare(bean);
        });
        mActionMap.put("unprepare", (bean) -> {
            handleSpyGameUnPrepare(bean);
        });
        mActionMap.put("vote_result", (bean) -> {
            handleSpyGameVoteResult(bean);
        });
        mActionMap.put("death_info", (bean) -> {
            handleDeathInfo(bean);
        });
        mActionMap.put("uc_guess_word", (bean) -> {
            handleSpyGameGuessWord(bean);
        });
        mActionMap.put("uc_guess_word_result", (bean) -> {
            handleGuessWordResult(bean);
        });
        mActionMap.put("assigned_role", (bean) -> {
            handleAssignedRole(bean);
        });
        mActionMap.put("start", (bean) -> {
            //谁是卧底游戏开始
            handleSpyGameStart(bean);
        });
        // HashMap.put replaces any value already stored under the same key, so this registration
        // is the one that stays under "start".
        mActionMap.put("start", (bean) -> {
            handleSpyGameStart(bean);
        });
        mActionMap.put("speech", (bean) -> {
            handleSpyGameSpeech(bean);
        });
        mActionMap.put("end_speech", (bean) -> {
            handleSpyGameEndSpeech(bean);
        });
        mActionMap.put("vote", (bean) -> {
            handleBeforeVote(bean);
        });
        mActionMap.put("game_over", (bean) -> {
            handleSpyGameOver(bean);
        });
        mActionMap.put("card_check_result", (bean) -> {
            handleCardCheckResult(bean);
        });
        mActionMap.put("request_free_mode", (bean) -> {
            handleRequestFreeMode(bean);
        });
        mActionMap.put("accept_free_mode", (bean) -> {
            handleAcceptFreeMode(bean);
        });
        mActionMap.put("reject_free_mode", (bean) -> {
            handleRejectFreeMode(bean);
        });
        mActionMap.put("update_config", (bean) -> {
            handleUpdateConfig(bean);
        });
        mActionMap.put("purchase_room_result", (bean) -> {
            handlePurchasedResult(bean);
        });
        mActionMap.put("handover_creator_result", (bean) -> {
            handleHandleOverCreatorResult(bean);
        });
        mActionMap.put("block_user_list", (bean) -> {
            handleBlackList(bean);
        });
        mActionMap.put("unblock_user", (bean) -> {
            handleUnBlack(bean);
        });
        mActionMap.put("send_packet", (bean) -> {
            handleSendPacket(bean);
        });
        mActionMap.put("update_role", (bean) -> {
            handleRoleUpdate(bean);
        });
        mActionMap.put("olive_changed", (bean) -> {
            handleOliveChanged(bean);
        });
        mActionMap.put("enable_auto_sing", (bean) -> {
            handleEnableAutoSing(bean);
        });
        mActionMap.put("propose_v2", (bean) -> {
            handlePropose(bean);
        });
        mActionMap.put("propose_result_v2", (bean) -> {
            handleProposeResult(bean);
        });
        mActionMap.put("start_wedding_v2", (bean) -> {
            handleWedding(bean);
        });
        mActionMap.put("I_do_v2", (bean) -> {
            handleIdo(bean);
        });
        mActionMap.put("end_wedding_v2", (bean) -> {
            handleEndWedding(bean);
        });
        mActionMap.put("be_witness_v2", (bean) -> {
            handleBeWitness(bean);
        });
        mActionMap.put("grab_packet_info", (bean) -> {
            handlePacketFeedback(bean);
        });
        mActionMap.put("gme_changed", (bean) -> {
            handleGMEChanged(bean);
        });
        mActionMap.put("update_user_info", (bean) -> {
            try {
                // Gson parses the payload into ServerActionUpdateUserInfo, and only its user field
                // is used below.
                ServerActionUpdateUserInfo data = GsonHelper.getGson().fromJson(bean.payload.toString(), ServerActionUpdateUserInfo.class);
                // The room-wide user data is refreshed before the subclass hook runs, so the hook
                // is called after that refresh.
                AppDecorateKt.refreshUserDataInRoom(data.user);
                handleUpdateUserInfo(data.user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        mActionMap.put("start_pk_v2", (bean) -> {
            handleStartPK(bean);
        });
        mActionMap.put("stop_pk_v2", (bean) -> {
            handleStopPK(bean);
        });

        mActionMap.put("participants_update_v2", (bean) -> {
            handleUpdatePkRank(bean);
        });
        mActionMap.put("pk_vote_result_v2", (bean) -> {
            handlePkVoteResult(bean);
        });

        mActionMap.put("add_trust", (bean) -> {
            handleAddTrust(bean);
        });

        mActionMap.put("remove_trust", (bean) -> {
            handleRemoveTrust(bean);
        });

        mActionMap.put("action_msg", (bean) -> {
            handleActionMsg(bean);
        });

        mActionMap.put("update_roles_position", (bean) -> {
            handleRoleMove(bean);
        });

        mActionMap.put("update_toy_count", (bean -> {
            handleUpdateToysCount(bean);
        }));

        mActionMap.put("throw_toys", (bean -> {
            handleThrowToys(bean);
        }));

        mActionMap.put("gme_state", (bean -> {
            handleGMEState(bean);
        }));

        mActionMap.put("request_kick_out", (bean -> {
            handleRequestKickOut(bean);
        }));

        mActionMap.put("secret_love", (bean -> {
            handleSecretLove(bean);
        }));

        mActionMap.put("run_away", (bean -> {
            handleRunAway(bean);
        }));
        mActionMap.put("run_away_result", (bean -> {
            handleRunAwayResult(bean);
        }));
        mActionMap.put("take_away_result", (bean -> {
            handleTakeAwayResult(bean);
        }));
        mActionMap.put("request_take_away", (bean -> {
            handleRequestTakeAway(bean);
        }));

        mActionMap.put("update_anonymous_roles", (bean -> {
            handleUpdateAnonymousRoles(bean);
        }));

        mActionMap.put("change_role_result", (bean -> {
            handleChangeRoleResult(bean);
        }));
        mActionMap.put("change_users_state", (bean -> {
            handleChangeUsersState(bean);
        }));

        mActionMap.put("state_changed", (bean -> {
            // Parsed into ServerActionStateChanged and passed to the typed hook without a null
            // check, unlike the seat-apply entries below.
            ServerActionStateChanged changed = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionStateChanged.class);
            handleStateChanged(changed);

        }));
        mActionMap.put("noti", (bean -> {
            handleLotteryNotification(bean);
        }));

        mActionMap.put("drop_msg", (bean -> {
            handleDropMsg(bean);
        }));
        mActionMap.put("igh_visible", (bean -> {
            // optBoolean yields false when the "visible" key is missing, so an empty payload is
            // treated as hidden.
            boolean visible = bean.payload.optBoolean("visible");
            handleIghVisible(visible);
        }));
        mActionMap.put("receive_hig_state", (bean -> {
            // The payload is parsed into ServerActionRoomGameState, and the hook receives that
            // object instead of the message.
            ServerActionRoomGameState state = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionRoomGameState.class);
            handleReceiveHigState(state);
        }));
        mActionMap.put("apply_seat", bean -> {
            // A payload that parses to null is dropped, so handleSeatApply never receives a null
            // user info from this path.
            SeatApplyUserInfo applyInfo = GsonTurnToolKit.turn(bean.payload.toString(), SeatApplyUserInfo.class);
            if (null != applyInfo) {
                handleSeatApply(applyInfo, "");
            }
        });
        mActionMap.put("rm_apply_seat", bean -> {
            // Removal is reported through the same hook with the same empty result string as
            // apply_seat, so the hook cannot tell the two types apart by its arguments.
            SeatApplyUserInfo applyInfo = GsonTurnToolKit.turn(bean.payload.toString(), SeatApplyUserInfo.class);
            if (null != applyInfo) {
                handleSeatApply(applyInfo, "");
            }
        });
        mActionMap.put("handle_apply_seat", bean -> {
            SeatApplyUserInfo applyInfo = GsonTurnToolKit.turn(bean.payload.toString(), SeatApplyUserInfo.class);
            if (null != applyInfo) {
                // Only this type passes a non-empty result, taken from the parsed info's message
                // field.
                handleSeatApply(applyInfo, applyInfo.message);
            }
        });
        mActionMap.put("room_user_list", bean -> {
            handleRoomUserList(bean);
        });
        mActionMap.put("right_detail_changed_new", bean -> {
            // The hook is skipped when parsing yields null.
            RightDetailNewBean rightDetailNewBean = GsonTurnToolKit.turn(bean.payload.toString(), RightDetailNewBean.class);
            if (null != rightDetailNewBean) {
                handleRightDetailChange(rightDetailNewBean);
            }
        });
        mActionMap.put("pub_notice", bean -> {
            // The notice model is nested in EnterRoomResult, and a null parse result skips the
            // hook.
            EnterRoomResult.PubNotice pubNotice = GsonTurnToolKit.turn(bean.payload.toString(), EnterRoomResult.PubNotice.class);
            if (null != pubNotice) {
                handlePubNotice(pubNotice);
            }
        });
        mActionMap.put("mute_mic_speaker", bean -> {
            // 禁言禁麦的action：type = mute_mic_speaker
            handleSilence(bean);
        });
        //KTV
        mKtvActionMap = new HashMap<>();
        // These KTV types reach their hooks only through handleKtvEvent, so outside a KTV room
        // they are ignored unless a subclass calls that method directly.
        mKtvActionMap.put("book_song", (bean) -> {
            handleBookSong(bean);
        });
        mKtvActionMap.put("start_sing", (bean) -> {
            handleStartSing(bean);
        });
        mKtvActionMap.put("stop_sing", (bean) -> {
            handleStopSing(bean);
        });
        mKtvActionMap.put("pop_song", (bean) -> {
            handlePeakSong(bean);
        });
        mKtvActionMap.put("remove_song", (bean) -> {
            handleRemoveSong(bean);
        });
        mKtvActionMap.put("authorize_sing", (bean) -> {
            handleAuthorizeSing(bean);
        });
        mKtvActionMap.put("prepare_song", (bean) -> {
            handlePrepareSing(bean);
        });
        mKtvActionMap.put("auto_sing_confirm", (bean) -> {
            handleConfirmSing(bean);
        });

        // A final field without an initializer must be assigned in every constructor, so this and
        // the other secondary tables are created here rather than at their declarations.
        mLobbyActionMap = new HashMap<>();
        mLobbyActionMap.put("invite_game", (bean) -> {
            handleLobbyInviteGame(bean);
        });
        mLobbyActionMap.put("accept_game", (bean) -> {
            handleLobbyAcceptGame(bean);
        });
        mLobbyActionMap.put("play_mini_game_server", (bean) -> {
            handleMiniGameServer(bean);
        });
        mLobbyActionMap.put("leave_pair", (bean) -> {
            handleLeavePair(bean);
        });
        mLobbyActionMap.put("return_pair", (bean) -> {
            handleReturnPair(bean);
        });

        mMusicActionMap = new HashMap<>();
        mMusicActionMap.put("start_song", (bean) -> {
            handleStartSong(bean);
        });
        mMusicActionMap.put("stop_song", (bean) -> {
            handleStopSong(bean);
        });

        loseActionMap = new HashMap<>();
        // These connection types are not in the general table, so handleConnect and
        // handleDisconnect run only when needLoseAction() returns true.
        loseActionMap.put("disconnected", (bean) -> {
            handleDisconnect(bean);
        });
        loseActionMap.put("connected", (bean) -> {
            handleConnect(bean);
        });
    }

    /**
     * Behaves exactly like handleResponseEvent; both forward unchanged to handleSocketEvent.
     */
    public void handleMessageEvent(VoiceMessageBean bean) {
        handleSocketEvent(bean);
    }

    /**
     * Responses and pushed messages take the same dispatch path, so a hook cannot tell from its
     * arguments which entry point delivered the message.
     */
    public void handleResponseEvent(VoiceMessageBean bean) {
        handleSocketEvent(bean);
    }

    /**
     * The tables are checked one after another without returning early, so a type stored in
     * several tables would run each matching action. For example, a "book_song" message in a KTV
     * room finds nothing in the general table and then runs handleBookSong through the KTV table.
     */
    public void handleSocketEvent(VoiceMessageBean bean) {
        String type = bean.type;
        // Types with no entry give null and are ignored without logging.
        Action<VoiceMessageBean> action = mActionMap.get(type);
        if (action != null) {
            action.func(bean);
        }
        //自家KTV业务
        if (VoiceRoomConfig.isIsKTV()) {
            handleKtvEvent(bean);
        }
        //自家的lobby业务
        if (VoiceRoomConfig.isLobby()) {
            handleLobbySocketEvent(bean);
        }
        //KTV唱歌相关
        if (needKtvAction()) {
            handleMusicPlayEvent(bean);
        }
        // By default this is true only in a spy room, so connect and disconnect hooks stay silent
        // elsewhere.
        if (needLoseAction()) {
            handleLoseAction(bean);
        }

    }

    // 处理KTV事件
    public void handleKtvEvent(VoiceMessageBean bean) {
        // Public, so a caller can dispatch to the KTV table directly without the isIsKTV() check
        // applied in handleSocketEvent.
        String type = bean.type;
        Action<VoiceMessageBean> action = mKtvActionMap.get(type);
        if (action != null) {
            action.func(bean);
        }
    }

    /**
     * Public like handleKtvEvent, which lets callers bypass the isLobby() check.
     */
    public void handleLobbySocketEvent(VoiceMessageBean messageBean) {
        // Every message routed here is logged at error level before the lookup, including types
        // with no lobby action.
        PLog.e("handleLobbySocketEvent", "messageBean: " + messageBean);
        Action<VoiceMessageBean> action = mLobbyActionMap.get(messageBean.type);
        if (action != null) {
            action.func(messageBean);
        }
    }

    /**
     * Private, so the song-playback table can be reached only through handleSocketEvent and the
     * needKtvAction() check.
     */
    private void handleMusicPlayEvent(VoiceMessageBean bean) {
        Action<VoiceMessageBean> action = mMusicActionMap.get(bean.type);
        if (action != null) {
            action.func(bean);
        }
    }

    /**
     * Private, so connection actions can run only through handleSocketEvent and the
     * needLoseAction() check.
     */
    private void handleLoseAction(VoiceMessageBean bean) {
        Action<VoiceMessageBean> action = loseActionMap.get(bean.type);
        if (action != null) {
            action.func(bean);
        }
    }

    /**
     * Subclasses may override this to receive connect and disconnect events outside a spy room.
     */
    protected boolean needLoseAction() {
        return VoiceRoomConfig.isSpyRoom();
    }

    /**
     * Returning false in a subclass stops start_song and stop_song from reaching their hooks.
     */
    protected boolean needKtvAction() {
        return true;
    }

    /**
     * Shared with subclasses for posting work; it is released in destroy, so a subclass should not
     * use it after that call.
     */
    protected SafeHandler safeHandler = new SafeHandler();

    @Override
    public void destroy() {
        safeHandler.release();
    }

    /**
     * 游戏大厅
     */
    public void handleLobbyInviteGame(VoiceMessageBean bean) {

    }

    /**
     * Reached from the lobby "accept_game" type when the room is a lobby.
     */
    public void handleLobbyAcceptGame(VoiceMessageBean bean) {

    }

    /**
     * Reached from "play_mini_game_server" through the lobby table.
     */
    public void handleMiniGameServer(VoiceMessageBean bean) {
    }

    /**
     * Reached from "leave_pair" through the lobby table.
     */
    public void handleLeavePair(VoiceMessageBean bean) {
    }

    /**
     * Reached from "return_pair" through the lobby table.
     */
    public void handleReturnPair(VoiceMessageBean bean) {
    }

    // Ktv================================================================================
    public void handleBookSong(VoiceMessageBean bean) {
    }

    /**
     * Reached from "start_song" through the song-playback table, which by default is checked in
     * every room.
     */
    public void handleStartSong(VoiceMessageBean bean) {

    }

    /**
     * Reached from "stop_song" under the same needKtvAction() condition as handleStartSong.
     */
    public void handleStopSong(VoiceMessageBean bean) {

    }

    /**
     * Reached from "start_sing", only in KTV rooms.
     */
    public void handleStartSing(VoiceMessageBean messageBean) {
    }

    /**
     * Reached from "stop_sing", only in KTV rooms.
     */
    public void handleStopSing(VoiceMessageBean messageBean) {

    }

    /**
     * Reached from the "pop_song" type, not a type named after this method.
     */
    public void handlePeakSong(VoiceMessageBean messageBean) {
    }

    /**
     * Reached from "prepare_song" in KTV rooms; the general "prepare" type goes to
     * handleSpyGamePrepare instead.
     */
    public void handlePrepareSing(VoiceMessageBean messageBean) {
    }

    /**
     * Reached from "auto_sing_confirm" in KTV rooms.
     */
    public void handleConfirmSing(VoiceMessageBean messageBean) {
    }

    /**
     * Reached from "remove_song" in KTV rooms.
     */
    public void handleRemoveSong(VoiceMessageBean messageBean) {
    }

    /**
     * Reached from "authorize_sing" in KTV rooms.
     */
    public void handleAuthorizeSing(VoiceMessageBean messageBean) {
    }

    //===========房间相关的Action回调处理===================
    /**
     * 处理有用户加入的事件
     *
     * @param messageBean
     */
    public void handleJoin(VoiceMessageBean messageBean) {

    }
    /**
     * Reached from "multi_join", which is kept apart from the single "join" type.
     */
    public void handleMultiJoin(VoiceMessageBean messageBean) {

    }

    /**
     * 处理房间内有用户离开的事件
     *
     * @param messageBean
     */
    public void handleLeave(VoiceMessageBean messageBean) {

    }

    /**
     * Reached from "speak" in the general table, for every room type.
     */
    public void handleSpeak(VoiceMessageBean messageBean) {

    }

    /**
     * Reached from "unspeak", the counterpart of handleSpeak.
     */
    public void handleUnSpeak(VoiceMessageBean messageBean) {

    }

    /**
     * Reached from "kick_out"; the separate "request_kick_out" type goes to handleRequestKickOut.
     */
    public void handleKickOut(VoiceMessageBean messageBean) {

    }

    /**
     * Reached from the "chat" type.
     */
    public void handleChat(VoiceMessageBean messageBean) {

    }

    /**
     * No table shown registers a type for this hook.
     */
    public void handleChangeWhisperMode(VoiceMessageBean messageBean) {

    }

    /**
     * Reached from "system_msg".
     */
    public void handleSystemMsg(VoiceMessageBean messageBean) {

    }

    /**
     * Receives the ServerActionLock parsed from the "lock" payload, not the message itself.
     */
    public void handleLocked(ServerActionLock locked) {

    }

    /**
     * Reached from "force_seat".
     */
    public void handleForceSeat(VoiceMessageBean messageBean) {

    }

    /**
     * Reached from "up_seat".
     */
    public void handleUpSeat(VoiceMessageBean messageBean) {

    }

    /**
     * Reached from "down_seat".
     */
    public void handleDownSeat(VoiceMessageBean messageBean) {

    }

    /**
     * Takes a seat index instead of a message and is not registered in any table here.
     */
    public void handlePreDownSeat(int seatIndex) {

    }

    /**
     * Reached from "restore_room".
     */
    public void handleRestoreRoom(VoiceMessageBean messageBean) {

    }

    /**
     * 处理房主变更
     *
     * @param messageBean
     */
    public void handleChangeRoomOwner(VoiceMessageBean messageBean) {

    }

    /**
     * Reached from "update_master", which is separate from "handover_master" (handled by
     * handleChangeRoomOwner).
     */
    public void handleUpdateMaster(VoiceMessageBean messageBean) {

    }

    /**
     * Reached from "update_title".
     */
    public void handleUpdateTitle(VoiceMessageBean messageBean) {

    }

    /**
     * 处理用户信息更新的消息
     *
     * @param user
     */
    public void handleUpdateUserInfo(EnterRoomResult.EnterRoomUserItem user) {

    }

    /**
     * 处理更新密码的消息
     *
     * @param messageBean
     */
    public void handleChangePassword(VoiceMessageBean messageBean) {

    }

    /**
     * 处理添加好友的回调
     *
     * @param messageBean
     */
    public void handleAddFriend(VoiceMessageBean messageBean) {

    }

    /**
     * 点赞房间的回调
     *
     * @param messageBean
     */
    public void handleLikeRoom(VoiceMessageBean messageBean) {

    }

    /**
     * 状态信息发生变化的回调
     *
     * @param messageBean
     */

    public void handleChangeState(VoiceMessageBean messageBean) {

    }

    /**
     * 处理表情回调
     *
     * @param messageBean
     */
    public void handleEmotion(VoiceMessageBean messageBean) {
    }

    /**
     * Reached from "show_game_emoticon", while plain "show_emoticon" goes to handleEmotion.
     */
    public void handleSmallGame(VoiceMessageBean messageBean) {

    }

    /**
     * Reached from "hig_emotion".
     */
    public void handleHigEmotion(VoiceMessageBean messageBean) {

    }

    /**
     * Reached from "game_action_result".
     */
    public void handleGameActionResult(VoiceMessageBean messageBean) {

    }


    /*===============================谁是卧底回调处理===============================*/
    /**
     * 谁是卧底词条配置开始状态回调
     */
    public void handleSpyStartConfig() {
    }

    /**
     * 谁是卧底词条配置更新回调
     *
     * @param data
     */
    public void handleSpyUpdateConfig(VoiceMessageBean data) {

    }

    /**
     * 谁是卧底词组查询回调
     *
     * @param bean
     */
    public void handleGetWords(VoiceMessageBean bean) {

    }

    /**
     * 谁是卧底词条配置结束状态回调
     */
    public void handleSpyStopConfig() {

    }

    /**
     * 谁是卧底游戏准备
     *
     * @param bean
     */
    public void handleSpyGamePrepare(VoiceMessageBean bean) {

    }

    /**
     * 谁是卧底游戏取消准备
     *
     * @param bean
     */
    public void handleSpyGameUnPrepare(VoiceMessageBean bean) {

    }

    /**
     * 谁是卧底投票结果
     */
    public void handleSpyGameVoteResult(VoiceMessageBean bean) {

    }

    /**
     * 谁是卧底死亡信息
     */
    public void handleDeathInfo(VoiceMessageBean bean) {

    }

    /**
     * 谁是卧底猜测词语
     */
    public void handleSpyGameGuessWord(VoiceMessageBean bean) {

    }

    /**
     * 谁是卧底猜测词语结果
     */
    public void handleGuessWordResult(VoiceMessageBean bean) {

    }

    /**
     * 谁是卧底游戏分配角色
     */
    public void handleAssignedRole(VoiceMessageBean bean) {

    }

    /**
     * 谁是卧底游戏开始
     */
    public void handleSpyGameStart(VoiceMessageBean bean) {

    }

    /**
     * 谁是卧底游戏发言
     */
    public void handleSpyGameSpeech(VoiceMessageBean bean) {

    }

    /**
     * 谁是卧底发言结束
     */
    public void handleSpyGameEndSpeech(VoiceMessageBean bean) {

    }

    /**
     * 谁是卧底游戏投票
     */
    public void handleBeforeVote(VoiceMessageBean bean) {

    }

    /**
     * 谁是卧底游戏结束
     */
    public void handleSpyGameOver(VoiceMessageBean bean) {

    }

    /**
     * 谁是卧底卡牌检查结果
     */
    public void handleCardCheckResult(VoiceMessageBean bean) {

    }
    /*===============================谁是卧底回调处理===============================*/

    public void handleRequestFreeMode(VoiceMessageBean bean) {

    }

    /**
     * Reached from "accept_free_mode", one of three free-mode types along with request and reject.
     */
    public void handleAcceptFreeMode(VoiceMessageBean bean) {

    }

    /**
     * Reached from "reject_free_mode".
     */
    public void handleRejectFreeMode(VoiceMessageBean bean) {

    }

    /**
     * Reached from "update_config"; the spy-game "uc_update_config" type goes to
     * handleSpyUpdateConfig instead.
     */
    public void handleUpdateConfig(VoiceMessageBean bean) {

    }

    /**
     * 购买房间结果
     *
     * @param bean
     */
    public void handlePurchasedResult(VoiceMessageBean bean) {

    }

    /**
     * 房间内移交创建者的结果
     *
     * @param bean
     */
    public void handleHandleOverCreatorResult(VoiceMessageBean bean) {

    }

    /**
     * 房间内的黑名单
     *
     * @param bean
     */
    public void handleBlackList(VoiceMessageBean bean) {

    }

    /**
     * 房间内解除拉黑的动作结果
     *
     * @param bean
     */
    public void handleUnBlack(VoiceMessageBean bean) {

    }

    /**
     * 房间内发起发包的结果
     *
     * @param bean
     */
    public void handleSendPacket(VoiceMessageBean bean) {

    }

    /**
     * 角色更新
     *
     * @param bean
     */
    public void handleRoleUpdate(VoiceMessageBean bean) {

    }

    /**
     * 角色位置更新
     *
     * @param bean
     */
    public void handleRoleMove(VoiceMessageBean bean) {

    }

    /**
     * 橄榄数量更新
     *
     * @param bean
     */
    public void handleOliveChanged(VoiceMessageBean bean) {

    }

    /**
     * Reached from "enable_auto_sing" in the general table, so it runs in any room type, unlike
     * the KTV-only singing hooks.
     */
    public void handleEnableAutoSing(VoiceMessageBean messageBean) {

    }

    /**
     * 求婚
     *
     * @param bean
     */
    public void handlePropose(VoiceMessageBean bean) {

    }

    /**
     * 求婚结果
     *
     * @param bean
     */
    public void handleProposeResult(VoiceMessageBean bean) {

    }

    /**
     * 婚礼开始
     *
     * @param bean
     */
    public void handleWedding(VoiceMessageBean bean) {

    }

    /**
     * 我愿意
     *
     * @param bean
     */
    public void handleIdo(VoiceMessageBean bean) {

    }

    /**
     * 婚礼结束
     *
     * @param bean
     */
    public void handleEndWedding(VoiceMessageBean bean) {

    }

    /**
     * 证婚
     *
     * @param bean
     */
    public void handleBeWitness(VoiceMessageBean bean) {

    }

    /**
     * 红包反馈结果
     *
     * @param bean
     */
    public void handlePacketFeedback(VoiceMessageBean bean) {

    }

    /**
     * GME更新
     *
     * @param bean
     */
    public void handleGMEChanged(VoiceMessageBean bean) {

    }

    /**
     * 宠物礼物
     */
    public void handlePetGift(PetSocketEntity entity) {

    }

    /**
     * 宠物信息
     */
    protected void handlePetInfo(PetInfoEntity entity) {

    }

    /**
     * 宠物离开
     */
    protected void handlePetLeave(PetInfoEntity entity) {

    }

    /**
     * 宠物更新
     */
    protected void handlePetUpdate(PetInfoEntity entity) {

    }

    /**
     * Takes a JSON object and a pet id instead of a message, and no table shown maps a type to it.
     */
    public void handlePetLikeRoom(JSONObject itemObject, long petId) {

    }

    /**
     * 开始pk
     *
     * @param bean
     */
    public void handleStartPK(VoiceMessageBean bean) {
    }

    /**
     * 关闭pk
     */
    public void handleStopPK(VoiceMessageBean bean) {

    }

    /**
     * 刷新pk榜单
     */
    public void handleUpdatePkRank(VoiceMessageBean bean) {
    }

    /**
     * pk投票结果
     */
    public void handlePkVoteResult(VoiceMessageBean bean) {

    }

    /**
     * Reached from "add_trust".
     */
    public void handleAddTrust(VoiceMessageBean bean) {

    }

    /**
     * Reached from "remove_trust".
     */
    public void handleRemoveTrust(VoiceMessageBean bean) {

    }

    /**
     * Reached from "action_msg".
     */
    public void handleActionMsg(VoiceMessageBean bean) {

    }

    /**
     * 房间内道具数量变动
     */
    public void handleUpdateToysCount(VoiceMessageBean bean) {

    }

    /**
     * 丢道具
     */
    public void handleThrowToys(VoiceMessageBean bean) {

    }

    /**
     * GME状态
     */
    public void handleGMEState(VoiceMessageBean bean) {

    }

    /**
     * 请求踢出房间
     */
    public void handleRequestKickOut(VoiceMessageBean bean) {

    }

    /**
     * Reached from "secret_love".
     */
    public void handleSecretLove(VoiceMessageBean bean) {

    }

    /**
     * 带走玩家
     */
    public void handleRunAway(VoiceMessageBean bean) {

    }

    /**
     * 带走玩家结果
     */
    public void handleRunAwayResult(VoiceMessageBean bean) {

    }

    /**
     * 被带走的结果
     */
    public void handleTakeAwayResult(VoiceMessageBean bean) {

    }

    /**
     * 请求带走玩家
     */
    public void handleRequestTakeAway(VoiceMessageBean bean) {

    }

    /**
     * 更新匿名角色
     */
    public void handleUpdateAnonymousRoles(VoiceMessageBean bean) {

    }

    /**
     * Reached from "change_role_result"; the separate "update_role" type goes to handleRoleUpdate.
     */
    public void handleChangeRoleResult(VoiceMessageBean bean) {

    }

    /**
     * Reached from "change_users_state", the multi-user type, while "change_user_state" goes to
     * handleChangeState.
     */
    public void handleChangeUsersState(VoiceMessageBean bean) {

    }

    /**
     * 房间状态更改
     */
    public void handleStateChanged(ServerActionStateChanged state) {

    }

    /**
     * 处理中奖通知
     */
    public void handleLotteryNotification(VoiceMessageBean bean) {

    }

    /**
     * Reached from "drop_msg".
     */
    public void handleDropMsg(VoiceMessageBean bean) {

    }

    /**
     * 房间界面可见性
     */
    public void handleIghVisible(boolean visible) {

    }

    /**
     * 房间游戏状态
     */
    public void handleReceiveHigState(ServerActionRoomGameState state) {

    }

    /**
     * 申请上下座位
     */
    public void handleSeatApply(SeatApplyUserInfo userInfo, String result) {

    }

    /**
     * 刷新房间用户列表
     */
    public void handleRoomUserList(VoiceMessageBean bean) {

    }

    /**
     * Receives the RightDetailNewBean parsed from "right_detail_changed_new", and only when that
     * parse is not null.
     */
    public void handleRightDetailChange(RightDetailNewBean newBean) {

    }

    /**
     * Protected, unlike most hooks; it gets the parsed notice from "pub_notice".
     */
    protected void handlePubNotice(EnterRoomResult.PubNotice notice) {

    }

    /**
     * Reached from "mute_mic_speaker".
     */
    public void handleSilence(VoiceMessageBean bean) {

    }

    /**
     * Reached from "connected" in the connection table, so by default only in spy rooms.
     */
    public void handleConnect(VoiceMessageBean bean) {

    }

    /**
     * Reached from "disconnected" under the same needLoseAction() condition as handleConnect.
     */
    public void handleDisconnect(VoiceMessageBean bean) {

    }
}
