package cybemex.project.voice.manager.datamanager;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.R;
import com.garteria.PLog;
import com.cybemex.lib_common.music.MusicCompanyConfig;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.effect.EffectsUtils;
import com.cybemex.lib_common.old.effect.emotion.EmotionPackageManager;
import com.cybemex.lib_common.old.effect.event.RoomGameNewEffectsClearEvent;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.VoiceRoomContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult;
import com.cybemex.lib_common.old.model.action.ServerActionLock;
import com.cybemex.lib_common.old.model.action.ServerActionSystemMsg;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateAnonymousRoles;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.model.voice.model.VoiceRoomAudioConfigBean;
import com.cybemex.lib_common.old.service.RedPacketServiceHelper;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.old.voice.handler.LightWeightDataSourceObserver;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;
import java.util.HashMap;
import java.util.Map;

import cybemex.project.MainApplication;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.data.VoiceRoomDataSource;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.IBulletMessageManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns voice room socket messages into room state and message-list items, and fans them out to
 * the registered lightweight observers.
 */
public class VoiceRoomDataSourceManager extends AbstractSocketMessageHandler implements VoiceRoomContextCompat, LifecycleOwner, IBulletMessageManager {

    private final DataSourceContextCompat dataSource = new VoiceRoomDataSource();
    private EnterRoomResult.AnonymousStatus mAnonymous;
    private EnterRoomResult.RoomConfig mRoomConfig;

    private final Map<Integer, LightWeightDataSourceObserver> mLightWeightDataSourceObservers = new HashMap<>();
    private String mLastRoomType = "chat";
    private final MutableLiveData<Long> mRoomPopular = new MutableLiveData<>();
    private final MutableLiveData<String> mRoomOwnerId = new MutableLiveData<>();
    /**
     * -1 means no screen count has been recorded since creation.
     */
    private int curScreens = -1;
    private final MutableLiveData<Integer> mRoomUserNum = new MutableLiveData<>();
    private final MutableLiveData<String> mRoomAudienceSeat = new MutableLiveData<>();
    private final RoomUsersManager roomUsersManager = new RoomUsersManager();
    private boolean mNewUserList = false;
    /**
     * Game effect results keyed by seat position.
     */
    private final Map<Integer, ServerActionGameActionResult> mGameNewBeanMap = new HashMap<>();

    @Override
    public void handleChat(VoiceMessageBean msgData) {
        // Handles one chat payload. Each message kind returns after its own handling.
        ServerActionChat action = GsonTurnToolKit.turn(msgData.payload.toString(), ServerActionChat.class);
        int position = action.position;
        String message = (action.gift != null && action.gift.msg_i18n != null && !TextUtils.isEmpty(action.gift.msg_i18n.getName())) ? action.gift.msg_i18n.getName() : action.message;
        EnterRoomResult.EnterRoomUserItem sendUserItem = null;
        // With the new user list, the sender comes from the payload and is cached in
        // roomUsersManager. The exception is "pet_to_peer" messages, which are shown but not
        // cached. Otherwise the sender is looked up by seat position.
        if (action.uinfo != null && mNewUserList) {
            sendUserItem = action.uinfo;
            if (!TextUtils.equals(action.send_type, "pet_to_peer"))
                roomUsersManager.setUser(sendUserItem);
        } else {
            sendUserItem = findUserByPosition(position);
        }
        try {
            // A temporary system message with no known sender goes to the current user when it is
            // a broadcast, otherwise to the first listed recipient. Any exception while resolving
            // it drops the message without adding anything.
            if ((null == sendUserItem || TextUtils.isEmpty(sendUserItem.id)) && action.system_msg && action.isTemporaryMsg()) {
                EnterRoomResult.EnterRoomUserItem receivedUserItem = action.broadcast ? findUserById(GlobalUserState.getGlobalState().getUserId()) : findUserById(action.to.users.get(0).id); // 聊天消息
                String roomId = dataSource.getVoiceConfig().getRoomId();
                RoomTempManager.INSTANCE.handleTempRoomMsg(roomId, sendUserItem, receivedUserItem, action);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (sendUserItem != null) {
            if (action.isChatImage()) {
                // 扩展大的图片的显示
                if (TextUtils.equals(sendUserItem.id, GlobalUserState.getGlobalState().getUserId())) {
                    return;
                }
                ServerActionChat.ServerActionChatImage image = action.image;
                SystemMessageItem systemMessageItem = new SystemMessageItem();
                systemMessageItem.setUser(sendUserItem);
                systemMessageItem.setGroupImage(action.group_image);
                systemMessageItem.setName(AppLifecycleDataStore.INSTANCE.GetUserName(sendUserItem.id, sendUserItem.name));
                systemMessageItem.image = image;
                systemMessageItem.setType(7);
                addMessage(msgData.msg_id, systemMessageItem);
                return;
            } else {
                // Without a name, the sender shows as its bracketed seat plus a fixed label.
                // Displayed positions are 1-based, so seat 0 shows as 1.
                String sendName = sendUserItem.name != null ? sendUserItem.name : "[" + sendUserItem.position + "]" + MessageUtils.getString(R.string.string_gift_board_text1);
                int sendPosition = position + 1;
                //礼物消息的显示
                if (action.isGiftMsg()) {
                    // Popularity is only raised by a positive value. Null or 0 keeps the last
                    // value.
                    if (action.gift.popular != null && action.gift.popular > 0) {
                        mRoomPopular.setValue(action.gift.popular);
                    }
                    String type = action.gift.type;
                    // A non-displayed gift is still forwarded to observers, just not added to the
                    // message list.
                    if (action.display) {
                        int color = MainApplication.getInstance().getResources().getColor(R.color.color_FF00F0);
                        SystemMessageItem systemMessageItem = SystemMessageItem.createGiftMessage(color, sendPosition, message, type, action.gift.image, sendName);
                        systemMessageItem.setUser(sendUserItem);
                        systemMessageItem.setGroupImage(action.group_image);
                        addMessage(msgData.msg_id, systemMessageItem);
                    }
                    ToolKit.travelMap(mLightWeightDataSourceObservers, (integer, observer) -> {
                        observer.onServerActionSendGift(action.gift, msgData.msg_id);
                    });
                    return;
                } else if (action.isTemporaryMsg()) {
                    // 私聊消息
                    EnterRoomResult.EnterRoomUserItem receivedUserItem = findUserById(action.to.users.get(0).id); // 聊天消息
                    String roomId = dataSource.getVoiceConfig().getRoomId();
                    RoomTempManager.INSTANCE.handleTempRoomMsg(roomId, sendUserItem, receivedUserItem, action);
                    return;
                } else if (action.isLobbyTemporaryMsg()) {
                    // 大厅私聊消息
                    EnterRoomResult.EnterRoomUserItem receivedUserItem = findUserById(action.to.users.get(0).id); // 聊天消息
                    String roomId = dataSource.getVoiceConfig().getRoomId();
                    RoomTempManager.INSTANCE.handleLobbyTempRoomMsg(roomId, receivedUserItem, action);
                    return;
                } else if (action.isEmojiMsg()) {
                    SystemMessageItem systemMessageItem = new SystemMessageItem();
                    systemMessageItem.setUser(sendUserItem);
                    systemMessageItem.setGroupImage(action.group_image);
                    systemMessageItem.setName(AppLifecycleDataStore.INSTANCE.GetUserName(sendUserItem.id, sendUserItem.name));
                    systemMessageItem.emotionItem = action.emotionByFight;
                    systemMessageItem.setGroupImage(action.group_image);
                    systemMessageItem.setType(8);
                    // The emoji item is added only after its package is fetched, on the safe
                    // handler. If no file comes back, the message is silently dropped.
                    EmotionPackageManager.INSTANCE.getEmotionPackageItem(systemMessageItem.emotionItem, file -> {
                        safeHandler.postSafely(() -> {
                            if (file != null) {
                                addMessage(msgData.msg_id, systemMessageItem, true);
                            }
                        });
                    });
                    return;
                } else {
                    int color = MainApplication.getInstance().getResources().getColor(android.R.color.white);
                    SystemMessageItem systemMessageItem = SystemMessageItem.createMemberMessage(color, sendPosition, sendName, message);
                    systemMessageItem.setUser(sendUserItem);
                    systemMessageItem.setGroupImage(action.group_image);
                    addMessage(msgData.msg_id, systemMessageItem);
                    if (action.channel != null) {
                        systemMessageItem.setChannel(action.channel);
                    }
                    // The user's own message turns hidden messages back on.
                    if (PositionHelper.isSelf(sendUserItem.id)) {
                        dataSource.getVoiceConfig().setIsHiddenMsg(false);
                    }
                    //弹幕
                    ToolKit.travelMap(mLightWeightDataSourceObservers, (integer, observer) -> {
                        // mBarrage is assigned inside the observer loop. With no observers
                        // registered it stays unset when notify runs.
                        systemMessageItem.mBarrage = action.barrage;
                        observer.onServerActionChat(systemMessageItem);
                    });
                    notify(systemMessageItem);
                }
            }
        } else {
            PLog.e("VoiceRoomDataSourceManager", "handleChat: user is null");
            String sendUserName = msgData.payload.optString("name");
            int sendPosition = msgData.payload.optInt("position");
            int color = MainApplication.getInstance().getResources().getColor(android.R.color.white);
            int msgPosition = position + 1;
            SystemMessageItem systemMessageItem = SystemMessageItem.createMemberMessage(color, msgPosition, sendUserName, message);
            EnterRoomResult.EnterRoomUserItem tmpUserItem = new EnterRoomResult.EnterRoomUserItem();
            tmpUserItem.name = sendUserName;
            tmpUserItem.position = sendPosition;
            systemMessageItem.setUser(tmpUserItem);
            addMessage(msgData.msg_id, systemMessageItem);
            // Compares the payload position, not action.position, against the user's own seat.
            if (PositionHelper.isSelfPosition(sendPosition)) {
                dataSource.getVoiceConfig().setIsHiddenMsg(false);
            }
        }
        // Only plain chat and the unknown-sender branch reach this. Image, gift, private, lobby
        // and emoji messages return earlier and never produce onServerActionChat(action).
        ToolKit.travelMap(mLightWeightDataSourceObservers, (integer, observer) -> {
            observer.onServerActionChat(action);
        });
    }

    @Override
    public void handleSystemMsg(VoiceMessageBean msgData) {
        // Every system message is added in white, whatever its content.
        ServerActionSystemMsg action = GsonTurnToolKit.turn(msgData.payload.toString(), ServerActionSystemMsg.class);
        int color = MainApplication.getInstance().getResources().getColor(R.color.color_FFFFFF);
        SystemMessageItem systemMessageItem = SystemMessageItem.createSystemMessage(color, action.content);
        addMessage(msgData.msg_id, systemMessageItem);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (integer, observer) -> {
            observer.onServerActionSystemMsg(action);
        });
    }

    @Override
    public void handleLocked(ServerActionLock action) {
        // A null lock action leaves the locked seats unchanged.
        if (action != null) {
            setLockedSeatList(action.locked_positions);
        }
    }

    @Override
    public void handleRestoreRoom(VoiceMessageBean msgData) {
        // Reads the previous room type from mRoomConfig before restoreConfig replaces it, so
        // mRoomConfig must already be set when a restore arrives. Moving these reads below
        // restoreConfig would make old and new types always equal, and the scene switches below
        // would never fire.
        String oldChildType = mRoomConfig.room_info.child_type;
        String oldType = mRoomConfig.type;
        RestoreResult restoreResult = GsonHelper.getGson().fromJson(msgData.payload.toString(), RestoreResult.class);
        if (null != restoreResult) {
            // restoreConfig runs before the room and game info are restored, so mRoomConfig and
            // the voice config are current when observers are notified.
            sendGetPetStatus();
            restoreConfig(restoreResult);
            restoreRoomInfo(restoreResult.room_info);
            restoreGameInfo(restoreResult.game_info);
            updateAnonymousStatus(restoreResult.anonymous);
            //ktv -- start
            MusicCompanyConfig.resetConfig();
            initMusicData(restoreResult.ktv);
            if (restoreResult.enter_time > 0) {
                MusicCompanyConfig.enterTime = restoreResult.enter_time;
            } else {
                MusicCompanyConfig.enterTime = System.currentTimeMillis();
            }
            refreshPKInfo(restoreResult.pk);
            //ktv -- end
            RedPacketServiceHelper.updateRoomPassWord(restoreResult.room_info.password);
            ToolKit.travelMap(mLightWeightDataSourceObservers, (integer, observer) -> {
                observer.onServerActionRestoreRoom(restoreResult);
            });
            String newType = restoreResult.room_info.type;
            String newChild = restoreResult.room_info.child_type;
            PLog.i("VoiceRoomDataSourceManager", "old:" + oldType + "[" + oldChildType + "]," + "new:" + newType + "[" + newChild + "]");
            // Leaving a scene room rebuilds a title update from the restore data, with -1 as the
            // message id. The early return skips the popularity, user list, audience seat, screen
            // and game-effect updates below.
            if (TextUtils.equals(oldChildType, "scene") && !TextUtils.equals(newChild, "scene")) {
                ServerActionUpdateTitle updateTitle = new ServerActionUpdateTitle();
                ServerActionUpdateTitle.Theme theme = new ServerActionUpdateTitle.Theme();
                theme.background = restoreResult.room_info.theme.background;
                theme.version = restoreResult.room_info.theme.version;
                updateTitle.theme = theme;
                updateTitle.title = restoreResult.room_info.title;
                updateTitle.type = restoreResult.room_info.child_type;
                handleUpdateTitle(updateTitle, -1L);
                handleOliveChanged(restoreResult.room_info.config.olive);
                return;
            }
            // Entering a scene room replays mAnonymous as an anonymous-roles update and also
            // returns early, skipping the same tail steps.
            if (!TextUtils.equals(oldChildType, "scene") && TextUtils.equals(newChild, "scene")) {
                ServerActionUpdateAnonymousRoles enterAnonymous = new ServerActionUpdateAnonymousRoles();
                enterAnonymous.anonymous = mAnonymous;
                handleUpdateAnonymousRoles(enterAnonymous);
                handleOliveChanged(restoreResult.room_info.config.olive);
                return;
            }
            mRoomPopular.setValue(restoreResult.room_info.popVal);
            initGmeVolumeTrack();
            RoomTempManager.INSTANCE.initSeatApply(restoreResult.room_info.room_id, GlobalUserState.getGlobalState().getUserId(), restoreResult.room_info.password);
            // The assignment is intended: every restore resets mNewUserList from the server.
            // handleChat then trusts action.uinfo only while this flag is true.
            if (mNewUserList = restoreResult.room_info.is_new_user_list) {
                mRoomUserNum.setValue(restoreResult.uc);
                roomUsersManager.requestUserInfo(null, true);
            }
            mRoomAudienceSeat.setValue(restoreResult.room_info.config.room_info.seat_d_s);
            if (VoiceRoomConfig.getRight() != null && VoiceRoomConfig.getRight().supportMultiScreen()) {
                // A value of -1 means no screen count has been recorded yet. Game effects are
                // released only when a recorded count differs from the new one.
                if (this.curScreens != -1 && curScreens != VoiceRoomConfig.getRight().detail.screens) {
                    PLog.i("VoiceRoomDataSourceManager", "GameNew:restore room screens change to release");
                    releaseGameNewBean();
                }
                curScreens = VoiceRoomConfig.getRight().detail.screens;
            }
            // Removes game effects for positions no user holds (no user found or position -1) and
            // tells listeners to clear them.
            for (Map.Entry<Integer, ServerActionGameActionResult> next : mGameNewBeanMap.entrySet()) {
                EnterRoomResult.EnterRoomUserItem item = findUserByPosition(next.getKey());
                if (item == null || item.position == -1) {
                    removeGameNewBean(next.getKey());
                    EventBus.getDefault().post(new RoomGameNewEffectsClearEvent(next.getKey()));
                }
            }
        }
    }

    private void restoreConfig(RestoreResult restoreResult) {
        EnterRoomResult.EnterRoomMessage restoreMessage = restoreResult.room_info;
        String restoreRoomType = restoreResult.room_info.type;
        // For "audio" rooms, the child type is the effective room type.
        if (TextUtils.equals(restoreRoomType, "audio")) {
            restoreRoomType = restoreResult.room_info.child_type;
        }
        // True whenever the KTV state flips in either direction, for example from KTV to chat or
        // from chat to KTV.
        dataSource.getVoiceConfig().needChangeUI = ((dataSource.getVoiceConfig().isIsKTV() && !TextUtils.equals(restoreRoomType, "ktv")) ||
                (!dataSource.getVoiceConfig().isIsKTV() && TextUtils.equals(restoreRoomType, "ktv")));
        dataSource.getVoiceConfig().setRoomType(restoreRoomType);
        dataSource.getVoiceConfig().setRoomTitle(restoreMessage.title);
        dataSource.getVoiceConfig().setPsw(restoreMessage.password);
        dataSource.getVoiceConfig().setUserCount(restoreMessage.user_count);
        // A missing background path is logged, and the rest of the restore continues.
        try {
            dataSource.getVoiceConfig().setBackground(restoreMessage.config.room_info.background.url);
        } catch (Exception e) {
            PLog.e("VoiceRoomDataSourceManager", "restoreConfig: " + e.getMessage());
        }
        dataSource.getVoiceConfig().setIsPlaying(restoreMessage.isPlaying);
        // Stored as one less than active_count, so an active_count of 9 gives 8.
        dataSource.getVoiceConfig().setMaxChairNumber(restoreResult.room_info.config.active_count - 1);
        // The spy settings change only when undercover config is present. can_cut_speaker is read
        // from the room config, not from undercover.
        if (restoreMessage.config.undercover != null) {
            getSpyConfig().setIsConfiging(restoreMessage.config.undercover.configing);
            getSpyConfig().setIsConfiged(restoreMessage.config.undercover.configed);
            getSpyConfig().setAddOneSpy(restoreMessage.config.undercover.more_undercover);
            getSpyConfig().setSetSpyToGhost(restoreMessage.config.undercover.has_ghost);
            getSpyConfig().setCanInsertMic(restoreMessage.config.can_cut_speaker);
            getSpyConfig().setCanGuessWord(restoreMessage.config.undercover.can_guess);
        }
        if (restoreResult.game_info != null && restoreResult.game_info.words != null) {
            getSpyConfig().setFirst(restoreResult.game_info.words.first);
            getSpyConfig().setSecond(restoreResult.game_info.words.second);
        }
        mRoomOwnerId.setValue(restoreResult.room_info.config.room_info.owner_id);
        dataSource.getVoiceConfig().setRoomOwnerId(restoreResult.room_info.config.room_info.owner_id);
        dataSource.getVoiceConfig().setIsSupportDeed(restoreResult.room_info.config.purchase_room);

        dataSource.getVoiceConfig().setIsOwnerRoom(PositionHelper.isSelf(restoreResult.room_info.config.room_info.owner_id));
        dataSource.getVoiceConfig()
                .setIsPurchased(TextUtils.equals(restoreResult.room_info.config.room_info.owner_type, "purchased"));

        // right must be non-null here: initMic is called on it at once, and the initialized value
        // is what gets posted below.
        dataSource.getVoiceConfig().right = restoreResult.room_info.config.room_info.right;
        dataSource.getVoiceConfig().right.initMic();
        dataSource.getVoiceConfig().seatPermission = restoreResult.room_info.config.room_info.upseat_limitation;
        dataSource.getVoiceConfig().subSeatPermission = restoreResult.room_info.config.room_info.sub_upseat_limit;
        dataSource.getVoiceConfig().redpacketSetting = restoreResult.room_info.config.room_info.red_packet;

        EffectsUtils.postUpdateRoomRight(dataSource.getVoiceConfig().right);
        dataSource.getVoiceConfig().setRoomSubject(restoreResult.room_info.config.room_info.subject);
        dataSource.getVoiceConfig().setRoomLevel(restoreResult.room_info.config.room_info.room_level);

        getLastEngineType();
        VoiceRoomAudioConfigBean bean = new VoiceRoomAudioConfigBean();
        bean.roomId = restoreMessage.room_id;
        bean.mediaServer = restoreMessage.config.olive;
        refreshAudioConfigBean(bean);

        // Assigned only after all config fields are applied. handleRestoreRoom relies on reading
        // the old value first.
        mRoomConfig = restoreResult.room_info.config;

        // "undercover" and "ktv" keep the previous mLastRoomType (initially "chat"). Any other
        // value, including null, replaces it.
        if (!TextUtils.equals(restoreResult.room_info.config.room_info.pre_child_type, "undercover")
                && !TextUtils.equals(restoreResult.room_info.config.room_info.pre_child_type, "ktv")) {
            mLastRoomType = restoreResult.room_info.config.room_info.pre_child_type;
        }
        // A pending seat request survives only in a sub-seat-limited room that is not playing, for
        // a user with no deed-owner, guest, singer or master role. In every other case it is
        // cancelled.
        if (restoreResult.room_info.config.room_info.sub_upseat_limit == 1 && !restoreMessage.isPlaying
                && !VoiceRoomConfig.isDeedOwner() && !PositionHelper.isGuest() && !PositionHelper.canSing()
                && !PositionHelper.isMaster())
        {
            // 保留上麦申请
        } else {
            RoomTempManager.INSTANCE.cancelSeatApply();
        }

    }

}
