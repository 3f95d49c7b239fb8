package cybemex.project.voice.manager.datamanager;

import android.text.TextUtils;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.garteria.PLog;
import com.cybemex.lib_common.music.MusicCompanyConfig;
import com.cybemex.lib_common.music.MusicSocketHelper;
import com.cybemex.lib_common.old.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.VoiceRoomContextCompat;
import com.cybemex.lib_common.old.model.ActionMsgResult;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.MyFriendIDsBean;
import com.cybemex.lib_common.old.model.PKInfo;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionChangeRoleResult;
import com.cybemex.lib_common.old.model.action.ServerActionGMEState;
import com.cybemex.lib_common.old.model.action.ServerActionRequestKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionSilence;
import com.cybemex.lib_common.old.model.action.ServerActionStateChanged;
import com.cybemex.lib_common.old.model.action.ServerActionThrowToys;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateAnonymousRoles;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateRolesPosition;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateToysCount;
import com.cybemex.lib_common.old.model.voice.model.AnonymnousRunAwayRoom;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInfo;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInvite;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingResult;
import com.cybemex.lib_common.old.service.RedPacketServiceHelper;
import com.cybemex.lib_common.old.voice.VoiceRoomBackGround;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.cybemex.lib_common.old.voice.handler.LightWeightDataSourceObserver;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cybemex.project.common.PersonalDataHelper;
import cybemex.project.voice.data.VoiceRoomDataSource;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.IBulletMessageManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceRoomDataSourceManager extends AbstractSocketMessageHandler implements VoiceRoomContextCompat, LifecycleOwner, IBulletMessageManager {

    private final DataSourceContextCompat dataSource = new VoiceRoomDataSource();
    private static volatile VoiceRoomDataSourceManager instance;

    /**
     * -1 means no position has been assigned yet.
     */
    private int selfPosition = -1;

    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    private final List<RoomMessageObserverCompat> mRoomMessageObserverCompats = new ArrayList<>();
    /**
     * Light-weight observers are keyed by an integer, so adding an observer under an existing key
     * replaces the old one.
     */
    private final Map<Integer, LightWeightDataSourceObserver> mLightWeightDataSourceObservers = new HashMap<>();
    private VoiceRoomBackGround voiceRoomBackGround;
    private IVoiceRoomContext roomContext;

    private ServerActionSilence mSilence;
    private EnterRoomResult.AnonymousStatus mAnonymous;
    private EnterRoomResult.RoomConfig mRoomConfig;
    public EnterRoomResult.PubNotice pubNoticeCache;

    private List<Integer> trustList = new ArrayList<>();

    private boolean isStartMarrying = false;
    private final RoomUsersManager roomUsersManager = new RoomUsersManager();
    private boolean mNewUserList = false;

    @Override
    public void clearMarryInfo() {
        // The marrying flag is reset together with the data source's marry info, so the two stay
        // in step.
        dataSource.clearMarryInfo();
        isStartMarrying = false;
    }

    @Override
    public void handleUpdateUserInfo(EnterRoomResult.EnterRoomUserItem user) {
        // The flag decides which store owns user info. Updates go to either the users manager or
        // the data source, never both.
        if (mNewUserList) {
            roomUsersManager.setUser(user);
        } else {
            dataSource.handleUpdateUserInfo(user);
        }
    }

    @Override
    public void handleProposeResult(VoiceMessageBean messageBean) {
        removeSilenceTimer();
    }

    @Override
    public void handleStartPK(VoiceMessageBean messageBean) {
        // A payload that fails to parse is logged and dropped, so the cached PK info stays as it
        // was.
        try {
            PKInfo rankInfo = GsonTurnToolKit.turn(messageBean.payload.toString(), PKInfo.class);
            rankInfo.setPking(true);
            refreshPKInfo(rankInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleStopPK(VoiceMessageBean messageBean) {
        // Stopping replaces the cached PK info with an empty one that is marked not pking, then
        // clears the PK data held on each user.
        PKInfo pkInfo = new PKInfo();
        pkInfo.setPking(false);
        refreshPKInfo(pkInfo);
        clearUserPkInfo();
    }

    @Override
    public void handleUpdatePkRank(VoiceMessageBean messageBean) {
        PKInfo rankInfo = GsonTurnToolKit.turn(messageBean.payload.toString(), PKInfo.class);
        if (rankInfo != null) {
            PKInfo cache = getPKInfo();
            if (cache != null) {
                // Only the participants are merged into the cached PK. If no PK is cached, the
                // rank update is dropped.
                cache.setParticipants(rankInfo.getParticipants());
            }
            PLog.e("VoiceRoomDataSourceManager", "handleUpdatePkRank: " + cache);
        }
    }

    @Override
    public void handlePkVoteResult(VoiceMessageBean messageBean) {
        PKInfo rankInfo = GsonTurnToolKit.turn(messageBean.payload.toString(), PKInfo.class);
        if (rankInfo != null) {
            PKInfo cache = getPKInfo();
            if (cache != null) {
                // Only the vote info is merged into the cached PK. The rest of the cached state is
                // kept.
                cache.setVoted_info(rankInfo.getVoted_info());
            }
            PLog.e("VoiceRoomDataSourceManager", "handlePkVoteResult: " + cache);
        }
    }

    @Override
    public PKInfo getPKInfo() {
        return dataSource.getPKInfo();
    }

    @Override
    public void refreshPKInfo(PKInfo info) {
        dataSource.refreshPKInfo(info);
    }

    @Override
    public void refreshDating(RestoreResult.DlindDate date) {
        dataSource.refreshDating(date);
    }

    @Override
    public RestoreResult.DlindDate getRefreshDating() {
        return dataSource.getRefreshDating();
    }

    @Override
    public void handleActionMsg(VoiceMessageBean message) {
        ActionMsgResult result = GsonHelper.parseJsonToBean(message.payload.toString(), ActionMsgResult.class);
        // msg_id must be numeric; otherwise Long.valueOf throws NumberFormatException.
        addMessage(Long.valueOf(message.msg_id), SystemMessageItem.createActionMessage(result.type, ""));
    }

    @Override
    public void handleSilence(VoiceMessageBean message) {
        ServerActionSilence silence = GsonTurnToolKit.turn(message.payload.toString(), ServerActionSilence.class);
        // Only a silence aimed at ourselves is stored. If it mutes us while the Silence setting is
        // on and we are the current singer, the song is stopped.
        if (PositionHelper.isSelf(silence.user_id)) {
            mSilence = silence;
            if (silence.isMute && VoiceRoomConfig.Silence) {
                if (MusicCompanyConfig.isSing && PositionHelper.isSinger()) {
                    MusicSocketHelper.INSTANCE.sendStopSing();
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (voiceRoomBackGround != null) {
            voiceRoomBackGround.destroy();
        }
        UnifiedBridge.UnRegisterHandler(this);
        EventBus.getDefault().unregister(this);
        if (roomContext != null) {
            roomContext.removeVolumeChangeCallback(callback);
            roomContext.releaseContext();
        }
        GlobalUserState.getGlobalState().setCurRoomId("");
        dataSource.destroy();
        // Stepping up to RESUMED before going down through STARTED to DESTROYED means observers of
        // this lifecycle see a full up-then-down run of events ending in ON_DESTROY, wherever the
        // registry stood before.
        mLifecycleRegistry.markState(Lifecycle.State.RESUMED);
        mLifecycleRegistry.markState(Lifecycle.State.STARTED);
        mLifecycleRegistry.markState(Lifecycle.State.DESTROYED);
        setFragmentManager(null);
        RedPacketServiceHelper.finish();
        roomUsersManager.destroy();
        releaseGameNewBean();
        mAnonymous = null;
        // The static reference is dropped only after every resource above has been released, so no
        // half-torn-down manager stays reachable through it.
        instance = null;
        PLog.i("TEST", "instance is null");
    }

    @Override
    public void removeRoomMessageObserver(RoomMessageObserverCompat observer) {
        mRoomMessageObserverCompats.remove(observer);
    }

    @Override
    public void addRoomMessageObserver(RoomMessageObserverCompat observer) {
        mRoomMessageObserverCompats.add(observer);
    }

    public List<String> getAllMemberIDs() {
        List<String> ids = new ArrayList<>();
        List<EnterRoomResult.EnterRoomUserItem> users = getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem user : users) {
            // Null entries in the online list are skipped, so the id list can be shorter than the
            // user list.
            if (user != null) {
                ids.add(user.id);
            }
        }
        return ids;
    }

    public boolean hasTrustUser() {
        List<EnterRoomResult.EnterRoomUserItem> users = getOnLineUsers();
        boolean hasUser = false;
        for (EnterRoomResult.EnterRoomUserItem user : users) {
            // The scan stops at the first trusted user. An empty room gives false.
            hasUser = isTrustUser(String.valueOf(user.uid));
            if (hasUser) {
                break;
            }
        }
        return hasUser;
    }

    public boolean isTrustUser() {
        try {
            return isTrustUser(GlobalUserState.getGlobalState().getUserUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isTrustUser(String userId) {
        try {
            // The trust list holds integer uids. A null or non-numeric id fails the parse and
            // counts as not trusted.
            int uid = Integer.parseInt(userId);
            return trustList.contains(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Delivered on the main thread. Only users named in the result with a non-null value get their
     * friend flag changed, and the change event is posted even when the bean is null or empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendChangeEvent(MyFriendIDsBean bean) {
        if (bean != null) {
            HashMap<String, Boolean> result = bean.result;
            if (result != null && !result.isEmpty()) {
                List<EnterRoomResult.EnterRoomUserItem> users = getOnLineUsers();
                for (EnterRoomResult.EnterRoomUserItem user : users) {
                    if (result.containsKey(user.id)) {
                        if (result.get(user.id) != null) {
                            user.isFriend = result.get(user.id);
                        }
                    }
                }
            }
        }
        EventBus.getDefault().post(new VoiceEvent.FriendChangeEvent());
    }

    @Override
    public void handleRoleMove(VoiceMessageBean bean) {
        ServerActionUpdateRolesPosition roles = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionUpdateRolesPosition.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionRoleMove(roles));
    }

    @Override
    public EnterRoomResult.AnonymousStatus getAnonymousStatus() {
        return mAnonymous;
    }

    @Override
    public void handleThrowToys(VoiceMessageBean bean) {
        ServerActionThrowToys toys = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionThrowToys.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionThrowToys(toys));
    }

    @Override
    public void handleUpdateToysCount(VoiceMessageBean bean) {
        ServerActionUpdateToysCount toysCount = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionUpdateToysCount.class);
        // Counts are kept only while an anonymous status exists, but the update is still passed to
        // the observers.
        if (mAnonymous != null) {
            // Items are applied in order, so a later item overwrites an earlier one. A null field
            // leaves its count as it was.
            for (ServerActionUpdateToysCount.ServerActionUpdateToysCountItem item : toysCount.toys) {
                if (item.rn_tomato != null) {
                    mAnonymous.client_tomato_count = item.rn_tomato;
                }
                if (item.rn_snow_ball != null) {
                    mAnonymous.client_snowball_count = item.rn_snow_ball;
                }
            }
        }
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionUpdateToysCount(toysCount));
    }

    @Override
    public void handleGMEState(VoiceMessageBean bean) {
        ServerActionGMEState gmeState = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionGMEState.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionGmeState(gmeState));
    }

    @Override
    public void updateAnonymousVoiceType(int type) {
        if (mAnonymous != null) {
            mAnonymous.client_cur_voice_type = type;
        }
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onClientChangeVoiceType(type));
    }

    @Override
    public void updateAnonymousSelfMute(boolean mute) {
        if (mute) {
            // Muting sends the "mute_free" state for our own position, and unmuting sends an empty
            // state. The local client_self_mute flag is not changed here.
            RoomSocketEngineHelper.sendChangeUserState("mute_free", getSelfPosition());
        } else {
            RoomSocketEngineHelper.sendChangeUserState("", getSelfPosition());
        }
    }

    @Override
    public void updateAnonymousSelfSpeaker(boolean client_self_speaker) {
        if (mAnonymous != null) {
            mAnonymous.client_self_speaker = client_self_speaker;
        }
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onClientSelfSpeaker(client_self_speaker));
    }

    @Override
    public void handleRequestKickOut(VoiceMessageBean bean) {
        ServerActionRequestKickOut kickOut = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionRequestKickOut.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionRequestKickOut(kickOut));
    }

    @Override
    public void handleSecretLove(VoiceMessageBean bean) {
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionSecretLove());
    }

    @Override
    public void handleRunAway(VoiceMessageBean bean) {
        AnonymnousRunAwayRoom runAwayRoom = GsonTurnToolKit.turn(bean.payload.toString(), AnonymnousRunAwayRoom.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionRunAway(runAwayRoom));
    }

    @Override
    public void handleRunAwayResult(VoiceMessageBean bean) {
        AnonymousElopingInfo info = GsonTurnToolKit.turn(bean.payload.toString(), AnonymousElopingInfo.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionRunAwayResult(info));
    }

    @Override
    public void handleTakeAwayResult(VoiceMessageBean bean) {
        AnonymousElopingResult info = GsonTurnToolKit.turn(bean.payload.toString(), AnonymousElopingResult.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionTakeAwayResult(info));
    }

    @Override
    public void handleRequestTakeAway(VoiceMessageBean bean) {
        AnonymousElopingInvite info = GsonTurnToolKit.turn(bean.payload.toString(), AnonymousElopingInvite.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionRequestTakeAway(info));
    }

    @Override
    public void handleUpdateAnonymousRoles(VoiceMessageBean bean) {
        ServerActionUpdateAnonymousRoles roles = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionUpdateAnonymousRoles.class);
        handleUpdateAnonymousRoles(roles);
    }

    private void handleUpdateAnonymousRoles(ServerActionUpdateAnonymousRoles roles) {
        if (roles != null) {
            updateAnonymousStatus(roles.anonymous);
            mRoomConfig.room_info.child_type = "scene";
            // The role displays are keyed by seat position. The map is taken out and the field
            // nulled before the loop, so the anonymous status never keeps stale roles once they
            // are applied to the users.
            Map<Integer, EnterRoomResult.UserDisplay> displays = mAnonymous.roles;
            mAnonymous.roles = null;
            List<EnterRoomResult.EnterRoomUserItem> items = getOnLineUsers();
            for (EnterRoomResult.EnterRoomUserItem item : items) {
                // Users whose seat has no display entry keep their current display and decor.
                EnterRoomResult.UserDisplay display = displays.get(item.position);
                if (display != null) {
                    item.display = display;
                    item.clientUpSeatDecor = "";
                }
            }
            displays.clear();

            // After roles are handed out, the local speaker and mute flags start on. The mute is
            // then also sent to the server as a seat state.
            mAnonymous.client_self_speaker = true;
            mAnonymous.client_self_mute = true;

            //将自己禁麦也传给服务器
            VoiceRoomDataSourceManager.getInstance().updateAnonymousSelfMute(true);
            ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionUpdateAnonymousRoles(roles));
        }
    }

    @Override
    public void handleChangeRoleResult(VoiceMessageBean bean) {
        ServerActionChangeRoleResult result = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionChangeRoleResult.class);
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(result.display.position);
        // The display is applied only to a seat that holds a user with an id. Observers are
        // notified either way.
        if (user != null) {
            if (!TextUtils.isEmpty(user.id)) {
                user.display = result.display;
            }
        }
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionChangeRoleResult(result));
    }

    @Override
    public void handleStateChanged(ServerActionStateChanged stateChanged) {
        if (mRoomConfig != null) {
            mRoomConfig.active_count = stateChanged.active_count;
            // The highest chair index is one below the active seat count, e.g. active_count 9
            // gives a maximum chair number of 8 (seats 0 to 8).
            dataSource.getVoiceConfig().setMaxChairNumber(mRoomConfig.active_count - 1);
        }
        setLockedSeatList(stateChanged.locked_positions);
        List<EnterRoomResult.EnterRoomUserItem> users = getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem item : users) {
            // Every state change resets each online user's state and speaking flag, and the local
            // personal data, before any later update sets them again.
            item.state = "";
            item.speaking = false;
        }
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData != null) {
            personalData.setFreeStyle(false);
            personalData.setBanMic(false);
            personalData.setSpeaking(false);
        }
    }

    @Override
    protected void handlePubNotice(EnterRoomResult.PubNotice pubNotice) {
        // The notice is cached only in small-window style. Otherwise the previous cache is left
        // untouched.
        if (dataSource.getVoiceConfig().isIsSmallWindowStyle()) {
            this.pubNoticeCache = pubNotice;
        }
    }

    @Override
    public boolean selfIsUpSeat() {
        // The current singer counts as seated whatever their position is.
        if (isSelfSing()) {
            return true;
        }
        if (mRoomConfig != null) {
            int seatCount = mRoomConfig.active_count;
            return selfPosition <= seatCount - 1;
        } else {
            return false;
        }
    }

    private boolean isSelfSing() {
        return TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), MusicCompanyConfig.singerId);
    }

    @Override
    public boolean isUpSeat(int position) {
        if (mRoomConfig != null) {
            int seatCount = mRoomConfig.active_count;
            // Only positions 0 to active_count - 1 are seats. With active_count 9, position 8 is
            // up, and positions 9 and -1 are not.
            return position <= seatCount - 1 && position >= 0;
        } else {
            return false;
        }
    }

    @Override
    public boolean selfIsMaster() {
        // the master always sits at position 0
        return selfPosition == 0;
    }
}
