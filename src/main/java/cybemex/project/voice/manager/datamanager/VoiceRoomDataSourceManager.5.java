package cybemex.project.voice.manager.datamanager;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.R;
import com.garteria.PLog;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.effect.EffectsUtils;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.VoiceRoomContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PKInfo;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RedPacketResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionChangeUserState;
import com.cybemex.lib_common.old.model.action.ServerActionChangeUsersState;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverMaster;
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.service.RedPacketServiceHelper;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.KtUtils;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.cybemex.lib_common.old.voice.handler.LightWeightDataSourceObserver;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.data.VoiceRoomDataSource;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.manager.socketmanager.VoiceRoomAudioSocketManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.utils.TransferClassHelper;
import cybemex.project.voice.view.IBulletMessageManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class VoiceRoomDataSourceManager extends AbstractSocketMessageHandler implements VoiceRoomContextCompat, LifecycleOwner, IBulletMessageManager {

    private EnterRoomResult.RoomConfig mRoomConfig;
    private EnterRoomResult.AnonymousStatus mAnonymous;

    private final Map<Integer, LightWeightDataSourceObserver> mLightWeightDataSourceObservers = new HashMap<>();

    /**
     * Holds -1 until the first room restore sets the local user's position.
     */
    private int selfPosition = -1;
    private MutableLiveData<VoiceEvent.LikeConfig> mRoomLike = new MutableLiveData<>();

    /*用户状态管理*/
    private final RoomUsersManager roomUsersManager = new RoomUsersManager();
    private boolean mNewUserList = false;

    /*dataSource用来存房间配置相关的数据*/
    private final DataSourceContextCompat dataSource = new VoiceRoomDataSource();

    /*点赞缓存*/
    public LinkedList<JSONObject> likeRoomCache = new LinkedList<>();

    private void restoreRoomInfo(EnterRoomResult.EnterRoomMessage res) {
        // With the new user list, users live in roomUsersManager. Otherwise they live in the older
        // online list. Either store is emptied before refilling, so users who left don't linger.
        // Null entries are skipped.
        if (mNewUserList) {
            roomUsersManager.reset();
            for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : res.users.entrySet()) {
                EnterRoomResult.EnterRoomUserItem user = entry.getValue();
                PLog.e("VoiceRoomDataSourceManager", "user" + user);
                if (user == null) continue;
                roomUsersManager.setUser(user);
            }
        } else {
            clearOnLineUsers();
            for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : res.users.entrySet()) {
                EnterRoomResult.EnterRoomUserItem user = entry.getValue();
                PLog.e("VoiceRoomDataSourceManager", "user" + user);
                if (user == null) continue;
                addUser(user);
            }
        }
        setLockedSeatList(res.locked_positions);
        PersonalData data = PersonalDataHelper.getPersonalData();
        if (data != null) {
            // This lookup reads the user list that was just refilled above, so it has to come
            // after the refill.
            EnterRoomResult.EnterRoomUserItem item = findUserById(GlobalUserState.getGlobalState().getUserId());
            if (item != null) {
                PersonalData turnPersonal = TransferClassHelper.EnterRoomItem2PersonalData(item);
                PersonalDataHelper.setPersonalData(turnPersonal);
                EffectsUtils.postUpdateContextData(turnPersonal.getSelfPosition(), 0, PositionHelper.isUpSeat());
                // This compares against the previous selfPosition, so it must run before
                // selfPosition is overwritten below. A pending seat application is cancelled only
                // when the local user has just moved onto a seat.
                if (selfPosition != item.position) {
                    if (PositionHelper.isUpSeat(item.position)) {
                        //上麦
                        RoomTempManager.INSTANCE.cancelSeatApply();
                    }
                }
                selfPosition = item.position;
                // A self state of "mute_free" or "limit" counts as muted for every observer.
                ToolKit.travelMap(mLightWeightDataSourceObservers,
                        (key, observer) -> observer.onClientSelfMute(TextUtils.equals(item.state, "mute_free")
                                || TextUtils.equals(item.state, "limit")));
            } else {
                // The local user isn't among the room users, so the position is set to
                // Integer.MAX_VALUE instead of a real seat.
                data.setSelfPosition(Integer.MAX_VALUE);
            }
        }
        /*减去点赞缓存*/
        mRoomLike.setValue(new VoiceEvent.LikeConfig(res.likeCount - getWaitToThumbPetCount() - likeRoomCache.size()));
        // Position 0 is the master seat; handleChangeRoomOwner also moves the new owner there.
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(0);
        if (user != null && !TextUtils.isEmpty(user.id)) {
            notifyRoomMasterMayBeChange(0, 0, user);
        }
    }

    /*恢复身份*/
    private void restoreGameInfo(RestoreResult.RestoreRoleMessage res) {
        // The role is restored first. An empty or missing death list ends the restore here.
        if (res == null) return;
        PersonalData data = PersonalDataHelper.getPersonalData();
        if (data != null) {
            data.setSelfRole(res.role);
        }
        if (res.death_info == null || res.death_info.size() <= 0) {
            return;
        } else {
            for (RestoreResult.GameInfoDeathInfo info : res.death_info) {
                EnterRoomResult.EnterRoomUserItem user = findUserByPosition(info.position);
                if (user != null && !TextUtils.isEmpty(user.id)) {
                    // Users at death positions are marked out. If one of them is the local user,
                    // personal data is marked out too.
                    user.isOut = true;
                    if (data != null && PositionHelper.isSelf(user.id)) {
                        data.setOut(true);
                    }
                }
            }
        }
    }

    /*更换房主*/
    @Override
    public void handleChangeRoomOwner(VoiceMessageBean msg) {
        ServerActionHandOverMaster data = GsonTurnToolKit.turn(msg.payload.toString(), ServerActionHandOverMaster.class);
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(data.position);
        if (user != null && !TextUtils.isEmpty(user.id)) {
            // The new owner takes seat 0. Effects context data is refreshed only when that owner
            // is the local user.
            user.position = 0;
            PersonalData personalData = PersonalDataHelper.getPersonalData();
            if (personalData != null && PositionHelper.isSelf(user.id)) {
                personalData.setSelfPosition(0);
                EffectsUtils.postUpdateContextData(user.position, 0, PositionHelper.isUpSeat());
            }
            if (needMsg()) {
                int color = MainApplication.getInstance().getResources().getColor(R.color.color_FF9D02);
                String message = MessageUtils.getString(R.string.str_new_master, AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name));
                SystemMessageItem item = SystemMessageItem.createSystemMessage(color, message);
                addMessage(msg.msg_id, item);
            }
        } else {
            PLog.e("VoiceRoomDataSourceManager", "handleChangeRoomOwner: user is null");
        }
        // Observers are notified even when no user was found at the given position.
        ToolKit.travelMap(mLightWeightDataSourceObservers, (key, observer) -> {
            observer.onServerActionHandlerOverMaster(data);
        });
    }

    @Override
    public void handleUpdateMaster(VoiceMessageBean msg) {
        // Only the master clears pending seat applications.
        if (PositionHelper.isMaster()) {
            //清理申请麦位的信息
            RoomTempManager.INSTANCE.cancelSeatApply();
        }
        EventBus.getDefault().post(new VoiceEvent.UpdateMasterFinishPageEvent());
    }

    @Override
    public void handleSendPacket(VoiceMessageBean msg) {
        RedPacketResult result = GsonHelper.parseJsonToBean(msg.payload.toString(), RedPacketResult.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (key, observer) -> {
            observer.onServerActionSendPacket(result);
        });
    }

    @Override
    public void handleUpdateTitle(VoiceMessageBean msg) {
        ServerActionUpdateTitle data = GsonTurnToolKit.turn(msg.payload.toString(), ServerActionUpdateTitle.class);
        handleUpdateTitle(data, msg.msg_id);
    }

    private void handleUpdateTitle(ServerActionUpdateTitle data, Long msgId) {
        if (data != null) {
            String oldRoomType = getVoiceConfig().getRoomType();/*获取之前房间的属性*/
            getInstance().isAnonymousRoom(oldRoomType);
            // The old title and type are compared before the new values are written below.
            // Reordering would hide the change toast.
            if (!TextUtils.equals(dataSource.getVoiceConfig().getRoomTitle(), data.title)
                    || !TextUtils.equals(dataSource.getVoiceConfig().getRoomType(), data.type)) {
                // A msgId of -1 means no chat line is added for the change; only the toast is
                // shown.
                if (needMsg() && (msgId != -1l)) {
                    int color = MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3);
                    String message = MessageUtils.getString(R.string.str_voice_change_setting_success);
                    SystemMessageItem item = SystemMessageItem.createSystemMessage(color, message);
                    addMessage(msgId, item);
                }
                ToastToolKit.showShort(R.string.str_voice_change_setting);
            }
            dataSource.getVoiceConfig().setRoomTitle(data.title);
            dataSource.getVoiceConfig().setRoomType(data.type);
            // A missing theme stores an empty background, which replaces any earlier one.
            String not_same_background = "";
            if (data != null && data.theme != null) {
                not_same_background = data.theme.background;
            }
            dataSource.getVoiceConfig().setBackground(not_same_background);
            if (mRoomConfig != null) {
                /*同步修改 room info*/
                mRoomConfig.room_info.child_type = data.type;
            }
            // Anonymous rooms clear the pending silence task and unsilence locally. If the client
            // is still silent afterwards, the server is told as well.
            if (getInstance().isAnonymousRoom(data.type)) {
                VoiceRoomAudioSocketManager.getInstance().clearSilenceRunnable();
                getInstance().silence(false);
                if (getInstance().isSilence()) {
                    VoiceSocketHelper.sendSilence(false);
                }
            }
        }
        // Spy rooms have their PK state reset on every title update, even when data is null.
        if (dataSource.getVoiceConfig().isSpyRoom()) {
            PKInfo pkInfo = new PKInfo();
            pkInfo.setPking(false);
            refreshPKInfo(pkInfo);
        }
        // Observers are notified even when the payload failed to parse, so they receive null.
        ToolKit.travelMap(mLightWeightDataSourceObservers, (key, observer) -> {
            observer.onServerActionUpdateTitle(data);
        });
    }

    @Override
    public void handleChangePassword(VoiceMessageBean msg) {
        String newPsw = msg.payload.optString("password");
        dataSource.getVoiceConfig().setPsw(newPsw);
        PersonalData data = PersonalDataHelper.getPersonalData();
        if (data != null) {
            data.setCurPassword(newPsw);
            // The global password is updated only when personal data exists. The room config and
            // the red packet service always get the new value.
            GlobalUserState.getGlobalState().setPassword(newPsw);
        }
        ToolKit.travelMap(mLightWeightDataSourceObservers, (key, observer) -> {
            observer.onServerActionChangePsw();
        });
        RedPacketServiceHelper.updateRoomPassWord(newPsw);
    }

    @Override
    public void handleAddFriend(VoiceMessageBean msg) {
        String userId = msg.payload.optString("user_id");
        List<VoiceAddFriendBean> items = this.getAddFriendIdList();
        // Duplicate ids are ignored, so observers hear about each friend request only once.
        if (!hasAdded(userId)) {
            items.add(new VoiceAddFriendBean(userId, false));
            ToolKit.travelMap(mLightWeightDataSourceObservers, (key, observer) -> {
                observer.onServerActionAddFriend(userId);
            });
        }
    }

    @Override
    public void handleLikeRoom(VoiceMessageBean msg) {
        ServerActionLikeRoom data = GsonTurnToolKit.turn(msg.payload.toString(), ServerActionLikeRoom.class);
        if (data == null) return;
        EnterRoomResult.EnterRoomUserItem user = null;
        // With the new user list, the payload carries the liker's info, which is stored before
        // use. Otherwise the liker is looked up by id.
        if (data.uinfo != null && mNewUserList) {
            user = data.uinfo;
            roomUsersManager.setUser(user);
        } else {
            user = findUserById(data.userId);
        }
        if (user != null && !TextUtils.isEmpty(user.id)) {
            ServerActionLikeRoom likeData = GsonHelper.getGson().fromJson(msg.payload.toString(),
                    ServerActionLikeRoom.class);
            // The display flag decides whether a chat line is added; the count and observers are
            // updated either way.
            if (needMsg() && likeData.display) {
                String mUserName = "";
                if (user.name != null) {
                    mUserName = AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name);
                } else {
                    // If the user has no name, the label falls back to the seat position in
                    // brackets plus a fixed string.
                    mUserName = "[" + user.position + "]" + MessageUtils.getString(R.string.string_gift_board_text1);
                }
                int color = MainApplication.getInstance().getResources().getColor(android.R.color.white);
                String message = MessageUtils.getString(R.string.str_voice_like_system, mUserName);
                SystemMessageItem item = SystemMessageItem.createSystemMessage(color, message);
                item.setUser(user);
                addMessage(msg.msg_id, item);
            }
            // This uses the same pending-like subtraction as in restoreRoomInfo, so the shown
            // count stays consistent between a full restore and single updates.
            mRoomLike.setValue(new VoiceEvent.LikeConfig((int) likeData.count - getWaitToThumbPetCount()-likeRoomCache.size(), likeData.ledt));
            ToolKit.travelMap(mLightWeightDataSourceObservers, (key, observer) -> {
                observer.onServerActionLikeRoom(data);
            });
        } else {
            PLog.e("VoiceRoomDataSourceManager", "handleLikeRoom: user is null");
        }
    }

    public void addPetThumbMessage(String name, String userId) {
        String msg = MessageUtils.getString(R.string.someone_pet, name, userId);
        SystemMessageItem item = SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(android.R.color.white), MessageUtils.getString(R.string.str_voice_like_system, msg));
        // The current time is used as the message id, since this message doesn't come from the
        // server.
        addMessage(System.currentTimeMillis(), item);
    }

    @Override
    public void handleChangeState(VoiceMessageBean msg) {
        ServerActionChangeUserState data = GsonTurnToolKit.turn(msg.payload.toString(), ServerActionChangeUserState.class);
        handleChangeUserState(data, msg.msg_id);
    }

    @Override
    public void handleChangeUsersState(VoiceMessageBean msg) {
        ServerActionChangeUsersState dataList = GsonTurnToolKit.turn(msg.payload.toString(), ServerActionChangeUsersState.class);
        if (dataList != null) {
            if (dataList.positions != null) {
                for (Integer position : dataList.positions) {
                    ServerActionChangeUserState data = new ServerActionChangeUserState();
                    data.position = position;
                    data.state = dataList.state;
                    // Each batch entry is handled as a single change with msgId -1, so no per-user
                    // chat message is added.
                    handleChangeUserState(data, -1l);
                }
            }
        }
    }

    private void handleChangeUserState(ServerActionChangeUserState data, Long msgId) {
        if (data == null) return;
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(data.position);
        String afterState = data.state;
        if (user != null && !TextUtils.isEmpty(user.id)) {
            if (TextUtils.equals("limit", afterState)) {
                handleBanMic(msgId, user);
            } else if (TextUtils.equals("free", afterState)) {
                handleFreeStyle(msgId, user);
            } else {
                // An empty state means any earlier restriction was lifted. The previous user.state
                // tells which undo message to show, so user.state must not be overwritten before
                // this branch.
                if (TextUtils.equals("", afterState) || TextUtils.isEmpty(afterState)) {
                    if (!TextUtils.isEmpty(user.state)) {
                        if (TextUtils.equals("limit", user.state)) {
                            handleUnBanMic(msgId, user);
                        } else if (TextUtils.equals("free", user.state)) {
                            handleUnFreeStyle(msgId, user);
                        }
                    }
                }
            }
            // The handlers above set their own state, but this final assignment wins. After an
            // unban or un-free, user.state ends as afterState, which may be null. States other
            // than "limit", "free" and empty are only stored.
            user.state = afterState;
        } else {
            PLog.e("VoiceRoomDataSourceManager", "handleChangeState: user is null");
        }
        ToolKit.travelMap(mLightWeightDataSourceObservers, (key, observer) -> {
            observer.onServerActionChangeUserState(data);
            // Only a change at the local user's own position updates the anonymous self-mute flag
            // and notifies the observer.
            boolean isMute = TextUtils.equals(data.state, "mute_free")
                    || TextUtils.equals(data.state, "limit");
            if (data.position == selfPosition) {
                if (mAnonymous != null) {
                    mAnonymous.client_self_mute = isMute;
                }
                observer.onClientSelfMute(isMute);
            }
        });
    }

    private void handleBanMic(Long msgId, EnterRoomResult.EnterRoomUserItem user) {
        user.state = "limit";
        // A banned user stops speaking. The report below is sent even for batch changes that add
        // no chat message.
        user.speaking = false;
        PersonalData data = PersonalDataHelper.getPersonalData();
        if (data != null) {
            if (PositionHelper.isSelf(user.id)) {
                data.setBanMic(true);
                data.setSpeaking(false);
            }
        }
        if (needMsg() && (msgId != -1l)) {
            int color = MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3);
            String message = MessageUtils.getString(R.string.str_voice_ban_mic1, user.position, AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name));
            SystemMessageItem item = SystemMessageItem.createSystemMessage(color, message);
            addMessage(msgId, item);
        }
        ReportUtils.INSTANCE.sendMessageDisabled(
                VoiceRoomConfig.getRoomId(),
                "语音房",
                KtUtils.INSTANCE.getRoomTopic(),
                !TextUtils.isEmpty(VoiceRoomConfig.getPsw()),
                VoiceRoomDataSourceManager.getInstance().getRoomOwnerId().getValue(),
                VoiceRoomConfig.getMaxChairNumber(),
                ""
        );
    }

    private void handleFreeStyle(Long msgId, EnterRoomResult.EnterRoomUserItem user) {
        user.state = "free";
        user.speaking = true;
        PersonalData data = PersonalDataHelper.getPersonalData();
        if (data != null) {
            if (PositionHelper.isSelf(user.id)) {
                data.setFreeStyle(true);
                data.setSpeaking(true);
            }
        }
        if (needMsg() && (msgId != -1l)) {
            // The master's free-style message carries no seat number or name.
            if (PositionHelper.isMaster(user.position)) {
                int color = MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3);
                String message = MessageUtils.getString(R.string.str_voice_free_style_master);
                SystemMessageItem item = SystemMessageItem.createSystemMessage(color, message);
                addMessage(msgId, item);
            } else {
                int color = MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3);
                String message = MessageUtils.getString(R.string.str_voice_free_style, user.position, AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name));
                SystemMessageItem item = SystemMessageItem.createSystemMessage(color, message);
                addMessage(msgId, item);
            }
        }
    }

    private void handleUnBanMic(Long msgId, EnterRoomResult.EnterRoomUserItem user) {
        // Lifting a ban clears the state but leaves speaking unchanged.
        user.state = "";
        PersonalData data = PersonalDataHelper.getPersonalData();
        if (data != null) {
            if (PositionHelper.isSelf(user.id)) {
                data.setBanMic(false);
            }
        }
        if (needMsg() && (msgId != -1l)) {
            int color = MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3);

            String message = MessageUtils.getString(R.string.str_voice_unban_mic1, user.position, AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name));
            SystemMessageItem item = SystemMessageItem.createSystemMessage(color, message);
            addMessage(msgId, item);
        }
    }
}
