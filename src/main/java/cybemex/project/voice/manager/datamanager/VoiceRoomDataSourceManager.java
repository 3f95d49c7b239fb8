/*
 * Keeps one process-wide copy of a voice chat room's state and applies the room socket's actions
 * to it. An init call takes the enter-room result and fills the VoiceRoomDataSource config, the
 * user lists, the LiveData fields, and the music and PK state. After that, each handle* method
 * parses its payload, updates users, seats, PersonalData and config, posts system messages into
 * the message map, and passes the action to every lightweight observer through ToolKit.travelMap.
 * User lookups go to roomUsersManager when mNewUserList is set and to dataSource otherwise.
 * destroy() ends the lifecycle and clears the static instance, so the next getInstance builds a
 * fresh manager.
 */
package cybemex.project.voice.manager.datamanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;
import com.garteria.PLog;
import com.cybemex.lib_common.music.MusicCompanyConfig;
import com.cybemex.lib_common.old.effect.EffectsUtils;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext;
import com.cybemex.lib_common.old.engine.context.VoiceRoomContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameList;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;
import com.cybemex.lib_common.old.model.action.ServerActionGMEChanged;
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult;
import com.cybemex.lib_common.old.model.action.ServerActionSilence;
import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity;
import com.cybemex.lib_common.old.model.voice.Params;
import com.cybemex.lib_common.old.model.voice.model.VoiceRoomAudioConfigBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean;
import com.cybemex.lib_common.old.service.RedPacketServiceHelper;
import com.cybemex.lib_common.old.voice.VoiceRoomBackGround;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.cybemex.lib_common.old.voice.handler.LightWeightDataSourceObserver;
import com.cybemex.lib_voice_engine.GmeVolumeChangeCallback;
import com.cybemex.lib_voice_engine.bean.GmeVolumeChangedBean;
import com.orhanobut.logger.Logger;
import com.mirezo.ToolKit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import cybemex.project.ServerSocketHelperGlobal;
import cybemex.project.voice.component.VoiceRoomViewContext;
import cybemex.project.voice.data.VoiceRoomDataSource;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.manager.socketmanager.VoiceRoomAudioSocketManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.IBulletMessageManager;
import cybemex.project.voice.view.IBulletObserver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import com.R;
import com.cybemex.lib_common.old.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.common.utils.ObservableAdapterMap;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.FriendsResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionJoin;
import com.cybemex.lib_common.old.model.music.model.MusicOrderSong;
import com.cybemex.lib_common.old.model.music.model.PrepareSingBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.IntentDataHelper;
import com.cybemex.lib_common.old.voice.config.VoiceInnerConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.GsonHelper;
import java.util.Collection;
import java.util.Collections;
import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.musiccompany.concrete.MusicCompanyDataSource;
import cybemex.project.voice.utils.TransferClassHelper;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.model.action.ServerActionDownSeat;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionLeave;
import com.cybemex.lib_common.old.model.action.ServerActionLotteryNotification;
import com.cybemex.lib_common.old.model.action.ServerActionMultiJoin;
import com.cybemex.lib_common.old.model.action.ServerActionSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.utils.KtUtils;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import cybemex.project.UserMonitor;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import com.cybemex.lib_common.old.effect.emotion.EmotionPackageManager;
import com.cybemex.lib_common.old.effect.event.RoomGameNewEffectsClearEvent;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionLock;
import com.cybemex.lib_common.old.model.action.ServerActionSystemMsg;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateAnonymousRoles;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.old.model.PKInfo;
import com.cybemex.lib_common.old.model.RedPacketResult;
import com.cybemex.lib_common.old.model.action.ServerActionChangeUserState;
import com.cybemex.lib_common.old.model.action.ServerActionChangeUsersState;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverMaster;
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom;
import android.text.Html;
import android.view.Gravity;
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion;
import com.cybemex.lib_common.old.model.voice.model.VoiceAssignedRole;
import com.cybemex.lib_common.old.model.voice.model.VoiceRoomConfigBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyConfigBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyStart;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyVoteResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceWords;
import com.cybemex.lib_common.old.voice.ResourceUtils;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.action.ServerActionOliveChange;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateConfig;
import com.cybemex.lib_common.old.model.couple.MarryInfo;
import com.cybemex.lib_common.old.model.voice.LobbyAcceptGameBean;
import com.cybemex.lib_common.old.model.voice.LobbyInviteGameBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameDeathInfo;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameOverBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGuessWordResult;
import com.cybemex.lib_common.music.MusicSocketHelper;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.ActionMsgResult;
import com.cybemex.lib_common.old.model.MyFriendIDsBean;
import com.cybemex.lib_common.old.model.action.ServerActionChangeRoleResult;
import com.cybemex.lib_common.old.model.action.ServerActionGMEState;
import com.cybemex.lib_common.old.model.action.ServerActionRequestKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionStateChanged;
import com.cybemex.lib_common.old.model.action.ServerActionThrowToys;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateRolesPosition;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateToysCount;
import com.cybemex.lib_common.old.model.voice.model.AnonymnousRunAwayRoom;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInfo;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInvite;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingResult;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.widget.ImageView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import com.cybemex.lib_common.old.model.SeatApplyUserInfo;
import com.cybemex.lib_common.old.model.action.ServerActionStartSong;
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean;
import com.cybemex.lib_common.old.model.voice.model.ServerActionRoomGameListResult;
import com.cybemex.lib_common.old.model.voice.model.ServerActionRoomGameState;
import com.cybemex.lib_voice_engine.event.GMEEvent;
import java.util.Iterator;
import cybemex.project.hig.HigApiManager;

/**
 * Room data facade: the DataSourceContextCompat calls go to VoiceRoomDataSource, user lookups can
 * switch to RoomUsersManager through mNewUserList, and message add/remove/clear events also reach
 * the registered RoomMessageObserverCompat list.
 * <p>
 * Handles incoming room socket actions (join, leave, seating, speaking, kick-out and lottery notices)
 * and updates users, messages and observers.
 * <p>
 * Turns voice room socket messages into room state and message-list items, and fans them out to
 * the registered lightweight observers.
 * <p>
 * Turns voice room socket messages into seat and personal state changes and chat system messages.
 * Observers in mLightWeightDataSourceObservers are keyed by an Integer and are notified of game
 * emotions.
 * <p>
 * Applies voice-room socket messages to the room's local state. It keeps the latest room config,
 * online-user flags and game effects, posts system messages and notifies registered lightweight
 * observers.
 * <p>
 * Holds per-room voice chat state and shares it through LiveData. It acts as its own
 * LifecycleOwner for those observers and sends bullet messages to the registered observers.
 */
public class VoiceRoomDataSourceManager extends AbstractSocketMessageHandler implements VoiceRoomContextCompat, LifecycleOwner, IBulletMessageManager {

    /**
     * Log tag shared by the PLog calls; it is static, so the static nested AudioSilenceRunnable
     * can use it without an outer instance.
     */
    private static final String TAG = "VoiceRoomDataSourceManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object;
     * destroy() sets it back to null.
     */
    private static volatile VoiceRoomDataSourceManager instance = null;

    /**
     * Seat 0 is the room master's seat; initRoomInfo looks the master up there to seed
     * mRoomMaster.
     */
    private static final int MASTER_POSITION = 0;
    /**
     * Created anew on every init(EnterRoomResult) and destroyed in destroy(); updateBackGround
     * does nothing while it is null.
     */
    private VoiceRoomBackGround voiceRoomBackGround;

    /**
     * Latest room config from initRoomInfo, restoreConfig or handleUpdateConfig. It is null before
     * the first init, and while null isAnonymousRoom, isPureAnonymousRoom, isVoiceRoom, isUpSeat
     * and selfIsUpSeat all return false.
     */
    private EnterRoomResult.RoomConfig mRoomConfig;

    /**
     * Last silence action whose user_id is the local user; handleSilence stores it and getSilence
     * exposes it.
     */
    private ServerActionSilence mSilence;

    /**
     * Lifecycle this object reports as a LifecycleOwner. The constructor drives it to RESUMED and
     * destroy() drives it to DESTROYED, so LiveData observers tied to this owner stay active for
     * the manager's whole life.
     */
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Starts as "chat" and takes pre_child_type from each config, except when that value is
     * "undercover" or "ktv". Those two values are never stored here.
     */
    private String mLastRoomType = "chat";

    /*********************点赞部分********************/
    private final MutableLiveData<EnterRoomResult.EnterRoomUserItem> mRoomMaster = new MutableLiveData<>();

    /**
     * Popularity value. It is set from the enter result and each restore, and from gift chat
     * messages only when their popular value is positive.
     */
    private final MutableLiveData<Long> mRoomPopular = new MutableLiveData<>();

    /**
     * Like count shown to the user. Every writer subtracts the pet likes still waiting and the
     * cached room likes from the server count before setting it.
     */
    private MutableLiveData<VoiceEvent.LikeConfig> mRoomLike = new MutableLiveData<>();
    /**
     * Owner id LiveData. initDeedConfig sets it only for rooms that support deeds, while
     * restoreConfig and handleUpdateConfig set it on every call; report calls read its current
     * value.
     */
    private final MutableLiveData<String> mRoomOwnerId = new MutableLiveData<>();

    /**
     * Server clock minus device clock, taken once in initRoomInfo. For example, a server curr_time
     * of 1000500 with a device time of 1000000 gives 500.
     */
    private long timeOffset;


    // 当前的页面
    private VoiceRoomViewContext.Pager mCurPage = VoiceRoomViewContext.Pager.MAIN;

    /**
     * Enter time from the enter result. It is stored only when the room was not entered with
     * isFromSW, otherwise it stays 0, and it is passed to RedPacketServiceHelper.init.
     */
    private long enterTime = 0;

    /**
     * -1 until init sets the position from the enter result.
     * <p>
     * 自己的位置
     * <p>
     * Holds -1 until the first room restore sets the local user's position.
     * <p>
     * -1 means no position has been assigned yet.
     * <p>
     * 自己的座位号
     */
    private int selfPosition = -1;

    /**
     * Screen count from the room right detail. It is -1 until initRoomInfo sets it; on a restore
     * or config update, a change from a known value releases all game effects.
     */
    private int curScreens = -1;

    /**
     * Local flag set by silence() and read by isSilence(); handleUpdateTitle clears it when the
     * room becomes a "scene" room.
     */
    private boolean silence = false;

    private boolean shownSilence = false;

    /**
     * OR-ed into isMarrying and isSelfMarrying. clearMarryInfo clears it, and so does
     * resetSilenceRunnable 35 s after sendTimeOutSilence.
     */
    private boolean isStartMarrying = false;

    /**
     * Fragment manager handed in by the host screen; destroy() sets it back to null.
     */
    private FragmentManager fragmentManager = null;

    /**
     * Numeric uids of trusted users, taken from room_info.trust_list on init and on every config
     * update; isTrustUser checks membership after parsing an id to int.
     */
    private List<Integer> trustList = new ArrayList<>();

    /**
     * 轻量数据源的ob
     * <p>
     * Observers are keyed by integer and all of them receive every action through travelMap.
     * <p>
     * Light-weight observers are keyed by an integer, so adding an observer under an existing key
     * replaces the old one.
     */
    private final Map<Integer, LightWeightDataSourceObserver> mLightWeightDataSourceObservers = new HashMap<>();

    /*************************小游戏相关*****************************/
    private final MutableLiveData<ClientActionRoomGameState> roomGameState = new MutableLiveData<>();

    /**
     * Game list shown in the room game dialog; showRoomGameListDialogIntent posts a filled list
     * and clearRoomGameListDialogIntent sets it to null.
     */
    private final MutableLiveData<ClientActionRoomGameList> roomGameList = new MutableLiveData<>();

    private final MutableLiveData<String> roomFuncDescUrl = new MutableLiveData<>();

    private final MutableLiveData<Params.ActiveListResult> activeList = new MutableLiveData<>();

    /**
     * Online count for the new user mode; it holds no value until set, and getOnLineUsersSize
     * reads a missing value as 0.
     * <p>
     * 房间人数
     */
    private final MutableLiveData<Integer> mRoomUserNum = new MutableLiveData<>();

    /**************聊天室皮肤*************************/
    private final MutableLiveData<String> mRoomAudienceSeat = new MutableLiveData<>();

    /**
     * 房间内的用户
     */
    /*用户状态管理*/
    private final RoomUsersManager roomUsersManager = new RoomUsersManager();

    /**
     * Set to true by handleSeatApply and reset only through updateSeatApplyChanged, so it stays
     * true until the reader resets it.
     */
    private boolean mSeatApplyChanged = false;

    /**
     * When true, online/on-seat lists, position/id lookups and the user count come from
     * roomUsersManager and mRoomUserNum instead of dataSource.
     * <p>
     * 是否使用消息中携带的用户信息(uinfo)
     */
    private boolean mNewUserList = false; //新的人员管理方式

    /**
     * Returns whatever setFragmentManager stored last, which is null before it is set and after
     * destroy().
     */
    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public MutableLiveData<Params.ActiveListResult> getActiveList() {
        return activeList;
    }

    public MutableLiveData<String> getRoomFuncDescUrl() {
        return roomFuncDescUrl;
    }

    /**
     * Double-checked locking: only the first caller, or the first caller after destroy() nulled
     * the instance, builds a new manager. That constructor also registers the bridge handler and
     * the EventBus subscriber again.
     */
    public static VoiceRoomDataSourceManager getInstance() {
        if (instance == null) {
            synchronized (VoiceRoomDataSourceManager.class) {
                if (instance == null) {
                    instance = new VoiceRoomDataSourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 声音聊天房专用的context对象
     */
    private IVoiceRoomContext roomContext;

    // 弹幕消息监听
    private final List<IBulletObserver> bulletObservers = new ArrayList<>();

    /**
     * 监听房间消息的ob
     */
    private final List<VoiceRoomContextCompat.RoomMessageObserverCompat> mRoomMessageObserverCompats
            = new ArrayList<>();

    /////////////////////麦上宠物相关\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
    public LinkedList<GuestPetCacheEntity> petCache = new LinkedList<>();
    /*点赞缓存*/
    public LinkedList<JSONObject> likeRoomCache = new LinkedList<>();

    private AudioSilenceRunnable silenceRunnable;

 //新的人员管理方式

    // 委托给真正的数据管理类
    /*dataSource用来存房间配置相关的数据*/
    private final DataSourceContextCompat dataSource = new VoiceRoomDataSource();

    /**
     * Registers the friend-list bridge handler and the EventBus subscriber, then marks the
     * lifecycle CREATED, STARTED and RESUMED. LiveData observed with this owner therefore gets
     * values as soon as it is attached, with no screen lifecycle involved.
     */
    private VoiceRoomDataSourceManager() {
        initEventListener();
        EventBus.getDefault().register(this);
        mLifecycleRegistry.markState(Lifecycle.State.CREATED);
        mLifecycleRegistry.markState(Lifecycle.State.STARTED);
        mLifecycleRegistry.markState(Lifecycle.State.RESUMED);
    }

    /**
     * Public notice kept only when the room uses the small-window style; handlePubNotice writes
     * it.
     */
    public EnterRoomResult.PubNotice pubNoticeCache;
    /**
     * Anonymous-room status. updateAnonymousStatus replaces it but carries the client_* fields
     * over from the previous object; destroy() clears it.
     */
    private EnterRoomResult.AnonymousStatus mAnonymous;

    /**
     * Copies the media routing fields of an enter or config message into the current audio config.
     * It does nothing when there is no audio config yet.
     */
    private void setLastEngine(EnterRoomResult.RoomServerMessage roomServerMessage) {
        VoiceRoomAudioConfigBean configBean = getAudioConfig();
        if (configBean != null) {
            configBean.roomId = roomServerMessage.room_id;
            configBean.mediaServer.room_id = roomServerMessage.room_id;
            configBean.mediaServer.server_type = roomServerMessage.server_type;
            configBean.mediaServer.media_server = roomServerMessage.media_server;
            configBean.mediaServer.quality = roomServerMessage.quality;
            configBean.mediaServer.mix_count = roomServerMessage.mix_count;
            configBean.mediaServer.free_type = roomServerMessage.free_type;
        }
    }

    /**
     * Copies a GME change into the audio config, like the overload above but without media_server,
     * so the media server address stays as it was.
     */
    private void setLastEngine(ServerActionGMEChanged event) {
        VoiceRoomAudioConfigBean configBean = getAudioConfig();
        configBean.roomId = event.room_id;
        configBean.mediaServer.room_id = event.room_id;
        configBean.mediaServer.server_type = event.server_type;
        configBean.mediaServer.quality = event.quality;
        configBean.mediaServer.mix_count = event.mix_count;
        configBean.mediaServer.free_type = event.free_type;
    }

    /**
     * 不常用的监听器
     *
     * @param lightWeightDataSourceObserver 监听器
     */
    @Override
    public void addLightWeightDataSourceObserver(LightWeightDataSourceObserver lightWeightDataSourceObserver) {
        // Observers are keyed by hashCode. An observer whose hash is already a key is not added,
        // so registering the same observer twice leaves one entry, and the first observer stored
        // under a hash stays.
        if (!mLightWeightDataSourceObservers.containsKey(lightWeightDataSourceObserver.hashCode())) {
            mLightWeightDataSourceObservers.put(lightWeightDataSourceObserver.hashCode(), lightWeightDataSourceObserver);
        }
    }

    @Override
    public void removeLightWeightDataSourceObserver(LightWeightDataSourceObserver lightWeightDataSourceObserver) {
        // Removes by hashCode, so it removes whichever observer is stored under that hash.
        mLightWeightDataSourceObservers.remove(lightWeightDataSourceObserver.hashCode());
    }

    /**
     * Returns the server_type of the current audio config, or "" when no audio config exists.
     */
    public String getLastEngineType() {
        VoiceRoomAudioConfigBean configBean = getAudioConfig();
        if (configBean != null) {
            return configBean.mediaServer.server_type;
        } else {
            return "";
        }
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    /**
     * Overwrites only server_type on the current audio config; it does nothing without one.
     */
    public void changeEngineType(String serverType) {
        VoiceRoomAudioConfigBean configBean = getAudioConfig();
        if (configBean != null) {
            configBean.mediaServer.server_type = serverType;
        }
    }


    /**
     * The max chair number is set from active_count minus 1 before VoiceRoomConfig.initConfig and
     * dataSource.init read the config; for example, active_count 9 gives 8, counting seats 0 to 8.
     * initRoomInfo then fills the rest of the config and the user lists from the same result.
     */
    @Override
    public void init(EnterRoomResult result) {
        voiceRoomBackGround = new VoiceRoomBackGround();
        // 设置最大麦位数
        dataSource.getVoiceConfig().setMaxChairNumber(result.room.config.active_count - 1);
        VoiceRoomConfig.initConfig(getVoiceConfig());
        dataSource.init(result);
        initRoomInfo(result);
        initMusicPlayInfo(result.room.song);

        ContextHelper.Companion.getVoiceRoomContext();
    }

    @Override
    public boolean isAnonymousRoom() {
        // A pure "anonymous" room counts as anonymous, and so does any room whose child_type is
        // "scene".
        if (isPureAnonymousRoom()) {
            return true;
        }
        return mRoomConfig == null ? false : TextUtils.equals(mRoomConfig.room_info.child_type, "scene");
    }

    @Override
    public boolean isPureAnonymousRoom() {
        return mRoomConfig == null ? false : TextUtils.equals(mRoomConfig.type, "anonymous");
    }

    /**
     * True only for type "audio" with a child_type other than "scene". With no config, the &&
     * short-circuits, so room_info is never read.
     */
    @Override
    public boolean isVoiceRoom() {
        return (mRoomConfig == null ? false : TextUtils.equals(mRoomConfig.type, "audio"))
                && !TextUtils.equals(mRoomConfig.room_info.child_type, "scene");
    }

    /**
     * Puts a freshly reset game state into roomGameState; setValue means it must run on the main
     * thread.
     */
    public void initUIFinish() {
        ClientActionRoomGameState clientActionRoomGameState = new ClientActionRoomGameState();
        clientActionRoomGameState.reset();
        roomGameState.setValue(clientActionRoomGameState);
    }

    /**
     * The room context is taken first because initGmeVolumeTrack below needs it. The isFromSW flag
     * is stored before init(bean.result), so initRoomInfo can skip the enter time for such
     * entries.
     */
    public void init(Intent install, VoiceToRoomBridgeBean bean) {
        this.roomContext = ContextHelper.Companion.getVoiceRoomContext();
        Logger.e("TEST", "install != null, roomContext:" + roomContext);

        // Must come before init(bean.result): initRoomInfo reads isIsComeInBySW to decide whether
        // to record the enter time.
        dataSource.getVoiceConfig().setIsComeInBySW(bean.isFromSW);

        init(bean.result);

        // PersonalData is built from the intent only for a normal entry into a room that is not a
        // lobby.
        if (!dataSource.getVoiceConfig().isIsComeInBySW() && !VoiceRoomConfig.isLobby()) {
            initSelfData(install, bean);
        }

        initMusicData(bean.result.ktv);

        // The accompaniment enter time falls back to the device clock when the server's enter_time
        // is 0 or negative.
        if (bean.result.enter_time > 0) {
            MusicCompanyConfig.enterTime = bean.result.enter_time;
        } else {
            MusicCompanyConfig.enterTime = System.currentTimeMillis();
        }

        if (bean.result.pk != null) {
            refreshPKInfo(bean.result.pk);
        }

        // Runs after init(bean.result), because the choice between adding and removing the volume
        // callback reads the audio config that dataSource.init fills.
        initGmeVolumeTrack();


        // Seeds the audience seat decor; handleRestoreRoom and handleUpdateConfig refresh it.
        mRoomAudienceSeat.setValue(bean.result.room.config.room_info.seat_d_s);

        if (bean.result.game != null) {
            if (bean.result.game.blind_date != null) {
                refreshDating(bean.result.game.blind_date);
            }
        }
    }

    /**
     * Sends a "getPetStatus" request with an empty JSON body on the room socket; handleRestoreRoom
     * calls it first on every restore.
     */
    public void sendGetPetStatus() {
        ServerSocketHelperGlobal.sendMessageToRoomSocket("pet-message", "getPetStatus", new JSONObject());
    }

    /**
     * For "audio" rooms the stored room type is the child_type; for every other room it is the
     * top-level type. Title, password, user count and playing flag are copied as they are.
     */
    private void initRoomInfo(EnterRoomResult result) {
        //房间type appendix
        if (TextUtils.equals(result.room.type, "audio")) {
            dataSource.getVoiceConfig().setRoomType(result.room.child_type);
        } else {
            dataSource.getVoiceConfig().setRoomType(result.room.type);
        }
        // 房间编号roomId
        dataSource.getVoiceConfig().setRoomId(result.room.room_id);
        // 房间标题roomTitle
        dataSource.getVoiceConfig().setRoomTitle(result.room.title);
        // 房间密码roomPsw
        dataSource.getVoiceConfig().setPsw(result.room.password);
        // 房间人数userCount
        dataSource.getVoiceConfig().setUserCount(result.room.user_count);
        // 房间是否正在ktv播放
        dataSource.getVoiceConfig().setIsPlaying(result.room.isPlaying);

        // The enter time is kept only for a normal entry; an isFromSW entry leaves both the config
        // value and enterTime untouched.
        if (!dataSource.getVoiceConfig().isIsComeInBySW()) {
            // 进入房间时间
            dataSource.getVoiceConfig().setEnterTime(result.enter_time);
            this.enterTime = result.enter_time;
        }

        // 是否可以抱麦
        getSpyConfig().setCanInsertMic(result.room.config.can_cut_speaker);

        if (result.room.config.undercover != null) {
            getSpyConfig().setIsConfiging(result.room.config.undercover.configing);
            getSpyConfig().setIsConfiged(result.room.config.undercover.configed);
        }

        if (result.room.config.room_info.background != null) {
            // 如果有背景图
            dataSource.getVoiceConfig().setBackground(result.room.config.room_info.background.url);
        }

        // The shown count is likeCount - pending pet likes - cached room likes; e.g. 100 likes, 3
        // pending pets and 2 cached likes give 95.
        mRoomLike.setValue(new VoiceEvent.LikeConfig(result.room.likeCount - getWaitToThumbPetCount() - likeRoomCache.size()));

        // Deed settings must be set before the right object and the other room_info fields below.
        initDeedConfig(result.room);
        // The right object is replaced by the server's and initMic runs on the new one before
        // postUpdateRoomRight sends it out, so listeners get it already set up.
        dataSource.getVoiceConfig().right = result.room.config.room_info.right;
        dataSource.getVoiceConfig().right.initMic();
        dataSource.getVoiceConfig().seatPermission = result.room.config.room_info.upseat_limitation;
        dataSource.getVoiceConfig().subSeatPermission = result.room.config.room_info.sub_upseat_limit;
        dataSource.getVoiceConfig().redpacketSetting = result.room.config.room_info.red_packet;
        EffectsUtils.postUpdateRoomRight(dataSource.getVoiceConfig().right);
        dataSource.getVoiceConfig().setRoomSubject(result.room.config.room_info.subject);
        dataSource.getVoiceConfig().setRoomLevel(result.room.config.room_info.room_level);
        // Replaces the whole trust list with the server's; isTrustUser reads this list.
        trustList = result.room.config.room_info.trust_list;

        // Stored before the master lookup below; updateAnonymousStatus and the later room-type
        // checks read this config.
        mRoomConfig = result.room.config;

        // "undercover" and "ktv" never become the last room type, so mLastRoomType keeps the type
        // the room had before one of those modes.
        if (!TextUtils.equals(result.room.config.room_info.pre_child_type, "undercover")
                && !TextUtils.equals(result.room.config.room_info.pre_child_type, "ktv")) {
            mLastRoomType = result.room.config.room_info.pre_child_type;
        }

        // The first call has no previous status, so nothing is carried over.
        updateAnonymousStatus(result.anonymous);

        // Seat of the local user from the enter result; seat handlers, restores and selfIsMaster
        // keep it up to date.
        selfPosition = result.position;
        // Seeds the popularity LiveData with the room's popVal.
        mRoomPopular.setValue(result.room.popVal);
        //初始化红包服务
        RedPacketServiceHelper.init(result.room.room_id, "audio", result.room.password, enterTime);

        // For example, curr_time 1000500 on a device reading 1000000 stores 500.
        timeOffset = result.room.config.room_info.right.curr_time - System.currentTimeMillis();
        //初始化用户列表
        mNewUserList = result.room.is_new_user_list;
        // With the new user list, the enter result's users map seeds roomUsersManager and the
        // online count comes from uc, not from the list size.
        if (mNewUserList) {
            // Null entries in the users map are skipped.
            if (!ToolKit.isEmpty(result.room.users)) {
                for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : result.room.users.entrySet()) {
                    EnterRoomResult.EnterRoomUserItem item = entry.getValue();
                    PLog.e(TAG, "user" + item);
                    if (item == null) continue;
                    roomUsersManager.setUser(item);
                }
            }

            // Online count for the new user mode; getOnLineUsersSize returns this value rather
            // than a list size.
            mRoomUserNum.setValue(result.uc);
            roomUsersManager.requestUserInfo(null, true);
        }

        // findUserByPosition never returns null: an empty seat gives a blank item, so the id check
        // is what shows whether seat 0 is taken.
        EnterRoomResult.EnterRoomUserItem master = findUserByPosition(MASTER_POSITION);
        if (master != null && (!TextUtils.isEmpty(master.id))) { // 存在房主
            notifyRoomMasterMayBeChange(0, MASTER_POSITION, master);
        }

        // Baseline screen count; handleRestoreRoom and handleUpdateConfig compare against it to
        // detect a screen change.
        curScreens = result.room.config.room_info.right.detail.screens;
    }

    /**
     * The server status replaces the old one, but the client_* fields are local state, so they are
     * copied from the previous object. For example, a local self-mute stays on after a restore.
     */
    private void updateAnonymousStatus(EnterRoomResult.AnonymousStatus anonymous) {
        EnterRoomResult.AnonymousStatus old = mAnonymous;
        mAnonymous = anonymous;
        if (old != null) {
            mAnonymous.client_self_mute = old.client_self_mute;
            mAnonymous.client_self_speaker = old.client_self_speaker;
            mAnonymous.client_cur_voice_type = old.client_cur_voice_type;
            mAnonymous.client_snowball_count = old.client_snowball_count;
            mAnonymous.client_tomato_count = old.client_tomato_count;
        }
    }

    /**
     * Owner id, owner flag and purchased flag come from the room only when purchase_room is set.
     * Otherwise both flags are forced to false and mRoomOwnerId keeps its previous value.
     */
    private void initDeedConfig(EnterRoomResult.EnterRoomMessage room) {
        // 房间是否支持购买房契约
        dataSource.getVoiceConfig().setIsSupportDeed(room.config.purchase_room);

        // isIsSupportDeed reads back the value just stored from purchase_room.
        if (dataSource.getVoiceConfig().isIsSupportDeed()) {
            dataSource.getVoiceConfig().setRoomOwnerId(room.config.room_info.owner_id);
            mRoomOwnerId.setValue(room.config.room_info.owner_id);
            dataSource.getVoiceConfig().setIsOwnerRoom(PositionHelper.isSelf(room.config.room_info.owner_id));
            dataSource.getVoiceConfig().setIsPurchased(TextUtils.equals(room.config.room_info.owner_type, "purchased"));
        } else {
            dataSource.getVoiceConfig().setIsOwnerRoom(false);
            dataSource.getVoiceConfig().setIsPurchased(false);
        }
    }

    /**
     * Static nested, so it holds no reference to the manager; when run, it asks the audio socket
     * manager to shut down and logs in the completion callback.
     */
    public static class AudioSilenceRunnable implements Runnable {

        @Override
        public void run() {
            VoiceRoomAudioSocketManager.getInstance().ShutDown(() -> PLog.e(TAG, "断开语音服务器成功"));
        }
    }


    /**
     * Volume callback for the GME engine. initGmeVolumeTrack adds it when the media server uses
     * GME and removes it otherwise; destroy() removes it too.
     */
    private final GmeVolumeChangeCallback callback = new GmeVolumeChangeCallback() {

        // The intent extras map a uid string to a volume. For example, extras {"1234": 56} set
        // volume 56 on the on-seat user with uid 1234, while users whose uid is not a key keep
        // their old volume.
        @Override
        public void onGmeVolumeChange(GmeVolumeChangedBean data) {
            PLog.e(TAG, "onGmeVolumeChange,使用gme绘制");

            try {
                // A missing intent returns at once and leaves every volume as it was.
                if (data.intent == null) return;

                Bundle bundle = data.intent.getExtras();
                List<EnterRoomResult.EnterRoomUserItem> items = VoiceRoomDataSourceManager.this.getOnSeatUsers();

                // Empty or missing extras reset every on-seat user's volume to 0.
                if (bundle == null || bundle.size() <= 0) {
                    PLog.e(TAG, "onGmeVolumeChange, extras is empty");
                    resetVolume(items);
                    return;
                }

                Set<String> keySets = bundle.keySet();

                if (keySets.isEmpty()) {
                    PLog.e(TAG, "onGmeVolumeChange, ketSets is empty");
                    resetVolume(items);
                    return;
                }

                for (EnterRoomResult.EnterRoomUserItem item : items) {
                    String key = String.valueOf(item.uid);
                    if (keySets.contains(key)) {
                        // The extra is unboxed to int, so a value that is not an Integer throws
                        // ClassCastException, which the catch below swallows.
                        item.volume = (int) bundle.get(key);
                        PLog.e(TAG, "onGmeVolumeChange, " + "uid=" + key + ", volume=" + item.volume);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int priority() {
            return 10;
        }
    };

    /**
     * Clears the marrying flag. sendTimeOutSilence schedules it 35000 ms ahead, and
     * removeSilenceTimer, called from handleProposeResult, cancels it.
     */
    private final Runnable resetSilenceRunnable = () -> {
        isStartMarrying = false;
        PLog.e(TAG, "重置结婚状态未:" + "未开始");
    };

    /**
     * Game effect results keyed by seat position.
     * <p>
     * key存放座位号
     */
    private final Map<Integer, ServerActionGameActionResult> mGameNewBeanMap = new HashMap<>();

    /**
     * Records the room id and game type globally, then builds PersonalData from the intent extras
     * plus the room id and seat from the enter result.
     */
    private void initSelfData(Intent intent, VoiceToRoomBridgeBean toRoomBridgeBean) {
        EnterRoomResult enterRoomResult = toRoomBridgeBean.result;
        GlobalUserState.getGlobalState().setCurRoomId(enterRoomResult.room.room_id);
        GlobalUserState.getGlobalState().setCurGameType(IntentDataHelper.getGameType(intent));

        PersonalData personalData = new PersonalData();
        personalData.setUserExp(IntentDataHelper.getUserExp(intent));
        personalData.setUserName(IntentDataHelper.getUserName(intent));
        personalData.setUserId(IntentDataHelper.getUserID(intent));
        personalData.setImageUrl(IntentDataHelper.getUserAvater(intent));
        personalData.setGameType(IntentDataHelper.getGameType(intent));
        personalData.setToken(IntentDataHelper.getUserToken(intent));
        personalData.setUserSex(IntentDataHelper.getUserSex(intent));
        personalData.setRoomId(enterRoomResult.room.room_id);
        personalData.setSelfPosition(enterRoomResult.position);
        // findUserById returns a blank item instead of null when the user is missing, so the uid
        // copied below is then that blank item's default.
        EnterRoomResult.EnterRoomUserItem userItem = findUserById(personalData.getUserId());
        if (userItem != null) {
            personalData.setUid(userItem.uid);
        }
        PersonalDataHelper.setPersonalData(personalData);
        // Sends the local seat to the effects layer, along with whether that seat is on the mic.
        EffectsUtils.postUpdateContextData(enterRoomResult.position, 0, PositionHelper.isUpSeat());
    }

    //数据初始化关于音乐伴音的
    private void initMusicData(EnterRoomResult.KTV ktv) {
        // A null KTV snapshot leaves the song menu and MusicCompanyConfig untouched. Otherwise the
        // menu is cleared and rebuilt from the prepared song, the current song and the queued
        // songs, in that order.
        if (ktv != null) {
            // Cleared first so a restore does not append to the previous room's song menu.
            MusicCompanyDataSource.INSTANCE.clear();//先清理
            MusicCompanyConfig.autoSing = true;
            //预定了歌曲
            if (ktv.prepared_song != null) {
                // When both a prepared and a current song are present, the current-song block
                // below runs second, so isPrepare ends false and isSing ends true.
                MusicCompanyConfig.isPrepare = true;
                MusicCompanyConfig.isSing = false;
                MusicCompanyConfig.startTime = ktv.prepared_song.getStart_time();
                // Long.parseLong throws NumberFormatException if the timelength string is not a
                // decimal number.
                MusicCompanyConfig.timeLength = Long.parseLong(ktv.prepared_song.getTimelength());
                MusicOrderSong musicOrderSong = TransferClassHelper.MusicPrepareSong2MusicOrderSong(ktv.prepared_song);
                MusicCompanyConfig.orderId = musicOrderSong.orderId;
                MusicCompanyConfig.musicId = musicOrderSong.id;
                MusicCompanyConfig.albumUrl = musicOrderSong.headImg;
                MusicCompanyConfig.isAgora = musicOrderSong.isAgora;
                MusicCompanyConfig.lyricUrl = musicOrderSong.lyricUrl;
                MusicCompanyConfig.playUrl = musicOrderSong.playUrl;
                MusicCompanyConfig.roomID = ktv.prepared_song.getRoom_id();
                MusicCompanyConfig.songName = musicOrderSong.songName;
                MusicCompanyConfig.orderName = musicOrderSong.order;
                MusicCompanyConfig.orderImg = musicOrderSong.orderImg;
                MusicCompanyConfig.fileHash = musicOrderSong.fileHash;
                MusicCompanyDataSource.INSTANCE.addToSongMenu(musicOrderSong);
            }
            //在唱歌
            if (ktv.current_song != null) {
                // The current song also fills currentSong and singerId; singerId takes the order
                // id, and isSelfSing compares it with the local user id.
                MusicCompanyConfig.isPrepare = false;
                MusicCompanyConfig.isSing = true;
                MusicCompanyConfig.startTime = ktv.current_song.getStart_time();
                MusicCompanyConfig.timeLength = Long.parseLong(ktv.current_song.getTimelength());
                MusicOrderSong musicOrderSong = TransferClassHelper.MusicPrepareSong2MusicOrderSong(ktv.current_song);
                MusicCompanyConfig.currentSong = musicOrderSong;
                MusicCompanyConfig.orderId = musicOrderSong.orderId;
                MusicCompanyConfig.singerId = musicOrderSong.orderId;
                MusicCompanyConfig.musicId = musicOrderSong.id;
                MusicCompanyConfig.albumUrl = musicOrderSong.headImg;
                MusicCompanyConfig.isAgora = musicOrderSong.isAgora;
                MusicCompanyConfig.lyricUrl = musicOrderSong.lyricUrl;
                MusicCompanyConfig.playUrl = musicOrderSong.playUrl;
                MusicCompanyConfig.roomID = ktv.current_song.getRoom_id();
                MusicCompanyConfig.songName = musicOrderSong.songName;
                MusicCompanyConfig.orderName = musicOrderSong.order;
                MusicCompanyConfig.orderImg = musicOrderSong.orderImg;
                MusicCompanyConfig.fileHash = musicOrderSong.fileHash;
                MusicCompanyDataSource.INSTANCE.addToSongMenu(musicOrderSong);
                //歌曲信息恢复
                getOnLineUsers();
                PersonalData personalData = PersonalDataHelper.getPersonalData();
                if (personalData != null) {
                    // Only the booker of the current song is marked as able to sing and singing;
                    // every other local user is marked as not singing.
                    if (PositionHelper.isSelf(ktv.current_song.getBooker())) {
                        personalData.setCanSing(true);
                        personalData.setSing(true);
                    } else {
                        personalData.setSing(false);
                    }
                }
            }
            //解析已点歌曲列表
            if (ktv.songs != null) {
                // Each queued song is converted and appended, null conversions are skipped, and
                // updateNextSong runs once after the whole list.
                for (PrepareSingBean.PrepareSong prepareSong : ktv.songs) {
                    MusicOrderSong musicOrderSong = TransferClassHelper.MusicPrepareSong2MusicOrderSong(prepareSong);
                    if (musicOrderSong != null) {
                        MusicCompanyDataSource.INSTANCE.addToSongMenu(musicOrderSong);
                    }
                }
                MusicCompanyDataSource.INSTANCE.updateNextSong();
            }
        }
    }

    /**
     * The handler is registered before the request is sent, so the reply is not missed. destroy()
     * removes it with UnRegisterHandler(this).
     */
    private void initEventListener() {
        // The reply is handled on safeHandler. It is parsed as FriendsResult and its list replaces
        // the friend data; parse errors are caught and printed.
        UnifiedBridge.RegisterHandler(this, "ACTION_ALL_FRIENDS_LIST", (event) -> safeHandler.postSafely(() -> {
            try {
                UnifiedBridgeModel model = event.getModel();
                if (model != null && model.params != null) {
                    String result = model.params.toString();
                    if (!TextUtils.isEmpty(result)) {
                        FriendsResult friendsResult = GsonHelper.getGson().fromJson(result, FriendsResult.class);
                        PLog.e("VoiceRoomDataSourceManager", "friends: = $result");
                        if (friendsResult != null) {
                            refreshFriends(friendsResult.list);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        // Asks the bridge for the full friend list; the handler above receives the reply.
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_ALL_FRIENDS_LIST", true);
    }

    // === DataSourceContext =======================================================================


    @Override
    public void setSync(boolean sync) {
        // From here to refreshAudioConfigBean, the DataSourceContextCompat methods forward
        // straight to dataSource, except the user lookups and the message calls that notify
        // RoomMessageObserverCompat.
        dataSource.setSync(sync);
    }

    @Override
    public void addUser(EnterRoomResult.EnterRoomUserItem user) {
        dataSource.addUser(user);
    }

    @Override
    public void addUsers(List<ServerMessageEnterResult> users) {
        dataSource.addUsers(users);
    }

    @Override
    public void addOnSeatUser(EnterRoomResult.EnterRoomUserItem user) {
        dataSource.addOnSeatUser(user);
    }

    @Override
    public void addDownSeatUser(EnterRoomResult.EnterRoomUserItem user) {
        dataSource.addDownSeatUser(user);
    }

    @Override
    public void removeUser(EnterRoomResult.EnterRoomUserItem user) {
        dataSource.removeUser(user);
    }

    @Override
    public void removeOnSeatUser(EnterRoomResult.EnterRoomUserItem user) {
        dataSource.removeOnSeatUser(user);
    }

    @Override
    public void removeDownSeatUser(EnterRoomResult.EnterRoomUserItem user) {
        dataSource.removeDownSeatUser(user);
    }

    @Override
    public void clearOnLineUsers() {
        dataSource.clearOnLineUsers();
    }

    @Override
    public List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers() {
        // The new user mode reads the list from roomUsersManager; the old mode reads dataSource.
        // Both modes keep their own copies, so writes must go to the one in use.
        if (mNewUserList) {
            return roomUsersManager.getOnlineUsers();
        } else {
            return dataSource.getOnLineUsers();
        }
    }

    @Override
    public int getOnLineUsersSize() {
        // In the new user mode the size is the server count in mRoomUserNum, not a list size; for
        // example, a uc of 120 returns 120 whatever the list holds. An unset count gives 0.
        if (mNewUserList) {
            return mRoomUserNum.getValue() != null ? mRoomUserNum.getValue() : 0;
        } else {
            if (dataSource.getOnLineUsers() != null) {
                return dataSource.getOnLineUsers().size();
            } else {
                return 0;
            }
        }
    }

    @Override
    public List<EnterRoomResult.EnterRoomUserItem> getOnSeatUsers() {
        // On-seat users come from the same store as getOnLineUsers, chosen by mNewUserList.
        if (mNewUserList) {
            return roomUsersManager.getOnSeatUsers();
        } else {
            return dataSource.getOnSeatUsers();
        }
    }

    @Override
    public void setLockedSeatList(List<Integer> lockedSeatList) {
        dataSource.setLockedSeatList(lockedSeatList);
    }

    @Override
    public List<Integer> getLockedSeatList() {
        return dataSource.getLockedSeatList();
    }

    @Override
    public void clearLockedSeatList() {
        dataSource.clearLockedSeatList();
    }

    @Override
    public void addLockedSeat(Integer position) {
        dataSource.addLockedSeat(position);
    }

    @Override
    public void removeLockedSeat(Integer position) {
        dataSource.removeLockedSeat(position);
    }

    @Override
    public EnterRoomResult.EnterRoomUserItem findUserByPosition(int position) {
        // Never returns null. An empty seat gives a new blank item with no id, so callers test
        // TextUtils.isEmpty(user.id) to tell whether someone sits there.
        EnterRoomResult.EnterRoomUserItem userItem = null;
        if (mNewUserList) {
            userItem = roomUsersManager.findUserByPosition(position);
        } else {
            userItem = dataSource.findUserByPosition(position);
        }
        // The blank item is new on each call, so changes made to it are not stored anywhere.
        return userItem != null ? userItem : new EnterRoomResult.EnterRoomUserItem();
    }

    @Override
    public EnterRoomResult.EnterRoomUserItem findUserById(String id) {
        // Like findUserByPosition, this returns a new blank item rather than null when no user has
        // that id.
        EnterRoomResult.EnterRoomUserItem userItem = null;
        if (mNewUserList) {
            userItem = roomUsersManager.findUserById(id);
        } else {
            userItem = dataSource.findUserById(id);
        }
        return userItem != null ? userItem : new EnterRoomResult.EnterRoomUserItem();
    }

    @Override
    public EnterRoomResult.EnterRoomUserItem findUserByUId(long UID) {
        // Always reads dataSource, even in the new user mode, and does not add the blank fallback
        // the other lookups use.
        return dataSource.findUserByUId(UID);
    }

    @Override
    public void refreshFriends(ArrayList<FriendItem> users) {
        dataSource.refreshFriends(users);
    }

    @Override
    public FriendItem findFriendByUid(long UID) {
        return dataSource.findFriendByUid(UID);
    }

    @Override
    public List<FriendItem> getFriendList() {
        return dataSource.getFriendList();
    }

    @Override
    public VoiceInnerConfig getVoiceConfig() {
        return dataSource.getVoiceConfig();
    }

    @Override
    public VoiceInnerConfig.SpyConfig getSpyConfig() {
        return dataSource.getSpyConfig();
    }

    @Override
    public void addMessage(Long msgKey, SystemMessageItem message) {
        // Passes only_extra false, so RoomMessageObserverCompat observers are not told of this
        // message.
        this.addMessage(msgKey, message, false);
    }

    /**
     * The key is always stamped into the message before it is stored. The room message observers
     * get onAdd only when only_extra is true, which the emoji, small-game and drop-notice paths
     * use.
     */
    public void addMessage(Long msgKey, SystemMessageItem message, boolean only_extra) {
        message.setMsgKey(msgKey);
        dataSource.addMessage(msgKey, message);
        if (only_extra) {
            for (RoomMessageObserverCompat observer : mRoomMessageObserverCompats) {
                observer.onAdd(message);
            }
        }
    }

    @Override
    public void updateMessage(Long msgKey, SystemMessageItem systemMessageItem) {
        dataSource.updateMessage(msgKey, systemMessageItem);
    }

    @Override
    public void addPictureMessage(Long msgKey, SystemMessageItem message) {
        dataSource.addPictureMessage(msgKey, message);
    }

    @Override
    public void removeMessage(Long msgKey) {
        // The message is read before it is removed so the observers get the removed item; if no
        // message has that key, no observer is called.
        SystemMessageItem message = getMessage(msgKey);
        dataSource.removeMessage(msgKey);
        if (message != null) {
            for (RoomMessageObserverCompat observer : mRoomMessageObserverCompats) {
                observer.onRemove(message);
            }
        }
    }

    @Override
    public SystemMessageItem getMessage(Long msgKey) {
        return dataSource.getMessage(msgKey);
    }

    @Override
    public Collection<SystemMessageItem> getMessageList() {
        return dataSource.getMessageList();
    }

    @Override
    public Collection<SystemMessageItem> getExtraMessageList() {
        return dataSource.getExtraMessageList();
    }

    @Override
    public Collection<SystemMessageItem> getExtraGiftMessageList() {
        return dataSource.getExtraGiftMessageList();
    }

    @Override
    public ObservableAdapterMap<Long, SystemMessageItem> getRoomAllMessage() {
        return dataSource.getRoomAllMessage();
    }

    @Override
    public ObservableAdapterMap<Long, SystemMessageItem> getRoomChatMessage() {
        return dataSource.getRoomChatMessage();
    }

    @Override
    public ObservableAdapterMap<Long, SystemMessageItem> getRoomGiftMessage() {
        return dataSource.getRoomGiftMessage();
    }

    @Override
    public ObservableAdapterMap<Long, SystemMessageItem> getRoomSystemMessage() {
        return dataSource.getRoomSystemMessage();
    }

    @Override
    public Collection<SystemMessageItem> getExtraSysMessageList() {
        return dataSource.getExtraSysMessageList();
    }

    @Override
    public void clearExtraGiftMessageList() {
        dataSource.clearExtraGiftMessageList();
    }

    @Override
    public void clearExtraMessageList() {
        dataSource.clearExtraMessageList();
        // Unlike the other clear* methods, this one also calls onClear on every room message
        // observer.
        for (RoomMessageObserverCompat observer : mRoomMessageObserverCompats) {
            observer.onClear();
        }
    }

    @Override
    public void clearExtraSysMessageList() {
        dataSource.clearExtraSysMessageList();
    }

    @Override
    public void clearExtraChatMessageList() {
        dataSource.clearExtraChatMessageList();
    }

    @Override
    public SystemMessageItem getLatestMessage(Long owner) {
        return dataSource.getLatestMessage(owner);
    }

    @Override
    public void addFriendDialog(VoiceAddFriendBean playerId) {
        dataSource.addFriendDialog(playerId);
    }

    @Override
    public void removeAddFriend(String friendId) {
        dataSource.removeAddFriend(friendId);
    }

    @Override
    public void markAddFriendHandled(String friendId) {
        dataSource.markAddFriendHandled(friendId);
    }

    @Override
    public void markAddFriendHandled() {
        dataSource.markAddFriendHandled();
    }

    @Override
    public VoiceAddFriendBean getLatestAddFriendBean() {
        return dataSource.getLatestAddFriendBean();
    }

    @Override
    public List<VoiceAddFriendBean> getAddFriendIdList() {
        return dataSource.getAddFriendIdList();
    }

    @Override
    public void clearAddFriendDialogList() {
        dataSource.clearAddFriendDialogList();
    }

    @Override
    public VoiceRoomAudioConfigBean getAudioConfig() {
        return dataSource.getAudioConfig();
    }

    @Override
    public void clearAudioConfig() {
        dataSource.clearAudioConfig();
    }

    @Override
    public void filterSameLobbyGame(String msg_id, String game_type, String roomId) {
        dataSource.filterSameLobbyGame(msg_id, game_type, roomId);
    }

    @Override
    public void filterLeaveType(String msg_id, String leaveType) {
        dataSource.filterLeaveType(msg_id, leaveType);
    }

    @Override
    public void filterSpecialMessage(String msg_id, String type) {
        dataSource.filterSpecialMessage(msg_id, type);
    }

    @Override
    public void removeMessageById(String msg_id) {
        dataSource.removeMessageById(msg_id);
    }

    @Override
    public void removeMessageByInviteId(String inviteId) {
        dataSource.removeMessageByInviteId(inviteId);
    }

    @Override
    public void refreshAudioConfigBean(VoiceRoomAudioConfigBean newConfig) {
        dataSource.refreshAudioConfigBean(newConfig);
    }

    // === VoiceSocketHandler ======================================================================


    private boolean needMsg() {
        // Lobby rooms get no join, leave, seat or state system messages; every message gate below
        // checks this.
        return !(dataSource.getVoiceConfig().isLobby());
    }

    /**
     * Updates the online count, the master LiveData and both user stores for the joiner, then
     * posts a join message and notifies observers.
     */
    @Override
    public void handleJoin(VoiceMessageBean message) {
        ServerActionJoin join = GsonHelper.getGson().fromJson(message.payload.toString(), ServerActionJoin.class);
        // A uc of 0 is read as no count given, so the count goes up by one; for example, 7 becomes
        // 8, and an unset count becomes 1.
        if (join.uc != 0) {
            mRoomUserNum.setValue(join.uc);
        } else {
            mRoomUserNum.setValue((mRoomUserNum.getValue() != null ? mRoomUserNum.getValue() : 0) + 1);
        }
        EnterRoomResult.EnterRoomUserItem userItem = join.user;
        // Old and new positions are the same here, so the master LiveData changes only when the
        // joiner sits at seat 0.
        notifyRoomMasterMayBeChange(join.position, join.position, userItem);
        message.display = join.display;
        message.userItem = userItem;
        // The local user is not added to dataSource here, but roomUsersManager below takes every
        // joiner, the local user included.
        if (!GlobalUserState.INSTANCE.isSelf(userItem.id)) {
            PLog.e("VoiceRoomDataSourceManager", "add user");
            addUser(userItem);
            userItem.clientUpSeatDecor = join.upseat_decor;
        }
        // Always called, whichever user list mode is active.
        roomUsersManager.setUser(userItem);
        // The join message appears only outside lobbies and only when the server marks the join as
        // displayed.
        if (needMsg() && join.display) {
            addMessage(Long.valueOf(message.msg_id), SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_9FACFF),
                    MessageUtils.getString(R.string.str_comein,
                            AppLifecycleDataStore.INSTANCE.GetUserName(join.user.id, join.user.name))));
        }
        // In a lobby, pending lobby messages for this user are filtered with the "JOIN_LOBBY"
        // leave type.
        if (dataSource.getVoiceConfig().isLobby()) {
            filterLeaveType(join.user.id, "JOIN_LOBBY");
        }
        // Every lightweight observer gets the parsed join, whatever the display flag.
        ToolKit.travelMap(mLightWeightDataSourceObservers, (key, value) -> {
            value.onServerActionJoin(join);
        });
        // For any other user, the bridge is asked about friend status for that single id.
        if (!PositionHelper.isSelf(userItem.id)) {
            UnifiedBridgeModel.RNGetFriendsList rnGetFriendsList = new UnifiedBridgeModel.RNGetFriendsList();
            rnGetFriendsList.userIds = Collections.singletonList(userItem.id);
            UnifiedBridgeHelper.getFriendIDsFromRN(rnGetFriendsList);
        }
    }

    @Override
    public void handleMultiJoin(VoiceMessageBean bean) {
        ServerActionMultiJoin serverActionMultiJoin = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionMultiJoin.class);

        // The parse can yield null; users are added only for a parsed payload, but observers are
        // called either way and may receive null.
        if (serverActionMultiJoin != null) {
            addUsers(serverActionMultiJoin.users);
        }

        ToolKit.travelMap(mLightWeightDataSourceObservers, (lightWeightDataSourceObservers, observer) -> observer.onServerActionMultiJoin(serverActionMultiJoin));
    }

    /**
     * Updates the count, drops the seat's game effect, removes the user from both stores, posts a
     * leave message and notifies observers.
     */
    @Override
    public void handleLeave(VoiceMessageBean bean) {
        ServerActionLeave serverActionLeave = GsonHelper.getGson().fromJson(bean.payload.toString(), ServerActionLeave.class);

        // A uc of 0 means no count was sent, so the current count drops by one; an unset count
        // stays unset.
        if (serverActionLeave.uc != 0) {
            mRoomUserNum.setValue(serverActionLeave.uc);
        } else if (this.mRoomUserNum.getValue() != null) {
            // A uc of 0 is treated as no count given, so the current count drops by one, e.g. 8
            // becomes 7; a count never set stays unset.
            mRoomUserNum.setValue(this.mRoomUserNum.getValue() - 1);
        }

        // The effect for the leaver's seat is dropped before the user is resolved, so it goes even
        // if no user is found there.
        removeGameNewBean(serverActionLeave.position);

        //支持传递用户信息
        EnterRoomResult.EnterRoomUserItem user = null;
        // In the new user mode the payload's uinfo identifies the leaver; otherwise the leaver is
        // found by seat.
        if (serverActionLeave.uinfo != null && mNewUserList) {
            user = serverActionLeave.uinfo;
            roomUsersManager.removeUser(user);
        } else {
            user = findUserByPosition(serverActionLeave.position);
        }

        // user is never null here, because either uinfo is used or the seat lookup returns its
        // blank fallback, so this block always runs.
        if (user != null) {
            removeUser(user);

            roomUsersManager.removeUser(user);
            //生成
            if (needMsg() && serverActionLeave.display) {
                addMessage(Long.valueOf(bean.msg_id), SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_9FACFF), MessageUtils.getString(R.string.str_leave, AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name))));
            }

            //处理一下离开的类型
            String type = bean.payload.optString("type");
            // The leave type comes from the raw payload's "type"; optString gives "" when it is
            // missing.
            filterLeaveType(user.id, type);

            // Observers get the leave only inside this block, after the stores are updated.
            ToolKit.travelMap(mLightWeightDataSourceObservers, (lightWeightDataSourceObservers, observer) -> observer.onServerActionLeave(serverActionLeave));
        }
    }

    /**
     * Moves a user to a seat on the server's order. It updates the user's decor, display and
     * position, the master LiveData and the local seat, posts a seat message and notifies
     * observers; for the local user it also cancels any pending seat application.
     */
    @Override
    public void handleForceSeat(VoiceMessageBean bean) {
        ServerActionUpSeat serverActionUpSeat = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionUpSeat.class);

        String userId = serverActionUpSeat.user_id;

        EnterRoomResult.EnterRoomUserItem user = null;
        // In the new user mode the payload's uinfo is stored and used; otherwise the user is
        // looked up by id, which returns a blank item when missing.
        if (serverActionUpSeat.uinfo != null && mNewUserList) {
            user = serverActionUpSeat.uinfo;
            roomUsersManager.setUser(user);
        } else {
            user = findUserById(serverActionUpSeat.user_id);
        }

        if (user != null && !TextUtils.isEmpty(user.id)) {

            // Decor comes from the payload, but a non-null role display below clears it, so
            // display and decor are never both set.
            user.clientUpSeatDecor = serverActionUpSeat.upseat_decor;
            //同步一下custom
            user.display = serverActionUpSeat.role;
            if (user.display != null) {
                user.clientUpSeatDecor = "";
            }
            // The seat before the move is recorded into the action before it is overwritten, so
            // observers see both ends of the move.
            serverActionUpSeat.client_old_position = user.position;

            int tempPosition = serverActionUpSeat.dest_position;
            user.position = tempPosition;

            notifyRoomMasterMayBeChange(serverActionUpSeat.client_old_position, serverActionUpSeat.dest_position, user);

            // For the local user, selfPosition follows the move and any pending seat application
            // is cancelled.
            if (UserMonitor.INSTANCE.isSelf(user.id)) {
                selfPosition = tempPosition;
                RoomTempManager.INSTANCE.cancelSeatApply();
                ReportUtils.INSTANCE.chatRoomTakeSeat(VoiceRoomConfig.getRoomId(), "被抱上麦", "语音房", KtUtils.INSTANCE.getRoomTopic(), !TextUtils.isEmpty(VoiceRoomConfig.getPsw()), getInstance().getRoomOwnerId().getValue(), VoiceRoomConfig.getMaxChairNumber(), bean.payload.optString("dest_position"), "");

            }

            // PersonalData, the room context and the effects layer are updated only when
            // PersonalData exists and the user is the local one.
            PersonalData personalData = PersonalDataHelper.getPersonalData();
            if (personalData != null && PositionHelper.isSelf(user.id)) {
                personalData.setSelfPosition(user.position);
                roomContext.updateSelfPosition(user.position);
                EffectsUtils.postUpdateContextData(user.position, 0, PositionHelper.isUpSeat());
            }
            // A user moved into the master seat loses any mic ban, gets status 0 sent to the
            // server, and has audio_role reset to 0.
            if (PositionHelper.isMaster(user.position)) {
                if (user.isBanMic()) {
                    user.state = "";
                    if (user.position == PersonalDataHelper.getPersonalData().getSelfPosition()) {
                        PersonalDataHelper.getPersonalData().setBanMic(false);
                    }
                }
                // Sends status 0 for the new master without waiting for any reply.
                VoiceSocketHelper.setUserStatus(user.id, 0, null, null);
                user.audio_role = 0;
            }
            //生成一条上麦的信息
            if (needMsg()) {
                // A move into the master seat always posts the new-master message; moves to other
                // seats post a message only when the display flag is set.
                if (PositionHelper.isMaster(tempPosition)) {
                    addMessage(Long.valueOf(bean.msg_id), SystemMessageItem.createSystemMessage(
                            MainApplication.getInstance().getResources().getColor(R.color.color_FF9D02),
                            MessageUtils.getString(R.string.str_new_master, AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name))));
                } else {
                    if (serverActionUpSeat.display) {
                        addMessage(Long.valueOf(bean.msg_id), SystemMessageItem.createSystemMessage(
                                MainApplication.getInstance().getResources().getColor(R.color.color_FF9D02),
                                MessageUtils.getString(R.string.str_up_seat, AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name), tempPosition)));
                    }

                }
            }

            //set the client_user
            serverActionUpSeat.client_user = user;

            // client_user is set just above so observers get the resolved user object, not only
            // the id.
            ToolKit.travelMap(mLightWeightDataSourceObservers, (lightWeightDataSourceObservers, observer) -> observer.onServerActionUpSeat(serverActionUpSeat));
        } else {
            //no user
            PLog.e("VoiceRoomDataSourceManager", "handleUpSeat: user is null, userId = " + userId);
        }
    }

    /**
     * Like handleForceSeat, except that it first drops the game effect of the seat the user is
     * leaving and does not cancel a pending seat application.
     */
    @Override
    public void handleUpSeat(VoiceMessageBean bean) {
        ServerActionUpSeat serverActionUpSeat = GsonHelper.getGson().fromJson(bean.payload.toString(), ServerActionUpSeat.class);

        // The id lookup returns a blank item when missing, whose position decides the effect
        // removal below.
        EnterRoomResult.EnterRoomUserItem user = findUserById(serverActionUpSeat.user_id);

        // The effect is removed only for seats below the max chair number; for example, with a max
        // of 8, a user leaving seat 3 loses its effect, while seat 8 keeps it.
        if (user != null && user.position < VoiceRoomConfig.getMaxChairNumber()) {
            removeGameNewBean(user.position);
        }


        // In the new user mode, the payload's uinfo replaces the looked-up user after the effect
        // removal above.
        if (serverActionUpSeat.uinfo != null && mNewUserList) {
            user = serverActionUpSeat.uinfo;
            roomUsersManager.setUser(user);
        }


        // A blank lookup result has no id, so nothing below runs for a user who isn't found.
        if (user != null && !TextUtils.isEmpty(user.id)) {

            user.clientUpSeatDecor = serverActionUpSeat.upseat_decor;

            //同步一下custom
            user.display = serverActionUpSeat.role;
            if (user.display != null) {
                user.clientUpSeatDecor = "";//如果数据是显隐,需要去除解析的数据
            }
            serverActionUpSeat.client_old_position = user.position;

            int tempPosition = serverActionUpSeat.dest_position;
            user.position = tempPosition;

            notifyRoomMasterMayBeChange(serverActionUpSeat.client_old_position, serverActionUpSeat.dest_position, user);

            if (UserMonitor.INSTANCE.isSelf(user.id)) {
                selfPosition = tempPosition;
                ReportUtils.INSTANCE.chatRoomTakeSeat(VoiceRoomConfig.getRoomId(), "被抱上麦", "语音房", KtUtils.INSTANCE.getRoomTopic(), !TextUtils.isEmpty(VoiceRoomConfig.getPsw()), getInstance().getRoomOwnerId().getValue(), VoiceRoomConfig.getMaxChairNumber(), bean.payload.optString("dest_position"), "");
            }

            PersonalData personalData = PersonalDataHelper.getPersonalData();
            if (personalData != null && PositionHelper.isSelf(user.id)) {
                personalData.setSelfPosition(user.position);
                EffectsUtils.postUpdateContextData(user.position, 0, PositionHelper.isUpSeat());
                roomContext.updateSelfPosition(user.position);
            }

            if (PositionHelper.isMaster(user.position)) {
                if (user.isBanMic()) {
                    user.state = "";
                    if (user.position == PersonalDataHelper.getPersonalData().getSelfPosition()) {
                        PersonalDataHelper.getPersonalData().setBanMic(false);
                    }
                }
                VoiceSocketHelper.setUserStatus(user.id, 0, null, null);
                user.audio_role = 0;
            }

            //生成一条上麦的信息
            if (needMsg()) {
                if (PositionHelper.isMaster(tempPosition)) {
                    addMessage(Long.valueOf(bean.msg_id), SystemMessageItem.createSystemMessage(
                            MainApplication.getInstance().getResources().getColor(R.color.color_FF9D02),
                            MessageUtils.getString(R.string.str_new_master, AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name))));
                } else {
                    if (serverActionUpSeat.display) {
                        addMessage(Long.valueOf(bean.msg_id), SystemMessageItem.createSystemMessage(
                                MainApplication.getInstance().getResources().getColor(R.color.color_FF9D02),
                                MessageUtils.getString(R.string.str_up_seat, AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name), tempPosition)));
                    }
                }
            }

            //需要set一下client_user
            serverActionUpSeat.client_user = user;

            // Observers are notified only when a user was resolved; unlike handleForceSeat, a
            // missing user is not logged.
            ToolKit.travelMap(mLightWeightDataSourceObservers, (lightWeightDataSourceObservers, observer) -> observer.onServerActionUpSeat(serverActionUpSeat));
        }
    }

    /**
     * Moves a user off a seat: it drops that seat's effect, resets the user's seat, speaking,
     * state and PK flags, updates the master LiveData and the local state, posts a message and
     * notifies observers.
     */
    @Override
    public void handleDownSeat(VoiceMessageBean bean) {
        ServerActionDownSeat serverActionDownSeat = GsonHelper.getGson().fromJson(bean.payload.toString(), ServerActionDownSeat.class);

        String userId = serverActionDownSeat.user_id;
        // dest_position is where the user goes, and it is written into user.position and
        // selfPosition below.
        int oldPosition = serverActionDownSeat.dest_position;
        int tempPosition = -1;
        EnterRoomResult.EnterRoomUserItem user = null;
        // In the new user mode the seat being left comes from last_position; otherwise it is read
        // from the user's current position just below.
        if (serverActionDownSeat.uinfo != null && mNewUserList) {
            user = serverActionDownSeat.uinfo;
            roomUsersManager.setUser(user);
            tempPosition = serverActionDownSeat.last_position;
        } else {
            user = findUserById(serverActionDownSeat.user_id);
        }

        if (user != null && !TextUtils.isEmpty(user.id)) {
            // -1 marks that no seat was taken from the payload, so the user's current position is
            // used.
            if (tempPosition == -1) {
                tempPosition = user.position;
            }

            // Drops the effect of the seat being left, not of dest_position.
            removeGameNewBean(tempPosition);

            // Compares the payload's user_id, not the resolved user's id.
            if (UserMonitor.INSTANCE.isSelf(userId)) {
                selfPosition = oldPosition;
            }

            // Clears any anonymous role display when the user leaves the seat.
            user.display = null;

            //生成一条下麦的信息
            if (needMsg() && serverActionDownSeat.display) {
                // The message names the seat being left.
                addMessage(Long.valueOf(bean.msg_id), SystemMessageItem.createSystemMessage(
                        MainApplication.getInstance().getResources().getColor(R.color.color_FF9D02),
                        MessageUtils.getString(R.string.str_down_seat, AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name), tempPosition)));
            }
            // Reset after the message above, so the message still reads the old seat.
            user.position = oldPosition;
            user.speaking = false;
            user.state = "";
            user.isPK = false;
            // Leaving seat 0 posts null to the master LiveData; for example, moving from 0 to 12
            // clears the master.
            notifyRoomMasterMayBeChange(tempPosition, oldPosition, user);

            // For the local user, the seat, speaking, free-style and ban flags are reset, and the
            // room context and effects layer get the new seat.
            PersonalData personalData = PersonalDataHelper.getPersonalData();
            if (personalData != null && PositionHelper.isSelf(user.id)) {
                personalData.setSelfPosition(oldPosition);
                personalData.setSpeaking(false);
                personalData.setFreeStyle(false);
                personalData.setBanMic(false);
                roomContext.updateSelfPosition(oldPosition);
                EffectsUtils.postUpdateContextData(user.position, 0, PositionHelper.isUpSeat());
                // Only the local user's down-seat posts this settings event.
                EventBus.getDefault().post(new VoiceEvent.VoiceRoomSettingFinishEvent());
            }
            //需要set一下client_user
            serverActionDownSeat.client_user = user;

            ToolKit.travelMap(mLightWeightDataSourceObservers, (lightWeightDataSourceObservers, observer) -> observer.onServerActionDownSeat(serverActionDownSeat));
        } else {
            PLog.e("VoiceRoomDataSourceManager", "handleDownSeat: user is null, userId = " + userId);
        }
    }

    /**
     * Marks the user at the given seat as speaking; a blank seat is only logged.
     */
    @Override
    public void handleSpeak(VoiceMessageBean bean) {
        ServerActionSpeak serverActionSpeak = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionSpeak.class);

        // A failed parse returns with no observer call; a parsed action reaches observers even
        // when the seat is empty.
        if (serverActionSpeak != null) {
            EnterRoomResult.EnterRoomUserItem user = findUserByPosition(serverActionSpeak.position);
            if (user != null && !TextUtils.isEmpty(user.id)) {
                user.speaking = true;

                PersonalData personalData = PersonalDataHelper.getPersonalData();
                if (personalData != null && PositionHelper.isSelf(user.id)) {
                    personalData.setSpeaking(true);
                }
            } else {
                //no user
                PLog.e("VoiceRoomDataSourceManager", "handleSpeak: user is null");
            }

            // Called whether or not a user was found at the seat.
            ToolKit.travelMap(mLightWeightDataSourceObservers, (lightWeightDataSourceObservers, observer) -> observer.onServerActionSpeak(serverActionSpeak));
        }
    }

    /**
     * The reverse of handleSpeak, with the same null and empty-seat handling.
     */
    @Override
    public void handleUnSpeak(VoiceMessageBean bean) {
        ServerActionUnSpeak serverActionUnSpeak = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionUnSpeak.class);

        if (serverActionUnSpeak != null) {
            EnterRoomResult.EnterRoomUserItem user = findUserByPosition(serverActionUnSpeak.position);
            if (user != null && !TextUtils.isEmpty(user.id)) {
                user.speaking = false;

                PersonalData personalData = PersonalDataHelper.getPersonalData();
                if (personalData != null && PositionHelper.isSelf(user.id)) {
                    personalData.setSpeaking(false);
                }
            } else {
                //no user
                PLog.e("VoiceRoomDataSourceManager", "handleSpeak: user is null");
            }


            ToolKit.travelMap(mLightWeightDataSourceObservers, (lightWeightDataSourceObservers, observer) -> observer.onServerActionUnSpeak(serverActionUnSpeak));
        }
    }

    /**
     * Kicks a user out: it updates the count only when uc is sent, removes the user, may post a
     * leave message, notifies observers, and always sends a report.
     */
    @Override
    public void handleKickOut(VoiceMessageBean bean) {
        ServerActionKickOut serverActionKickOut = GsonHelper.getGson().fromJson(bean.payload.toString(), ServerActionKickOut.class);

        //收到踢人 会修改人数
        if (serverActionKickOut.uc != 0) {
            // Unlike handleLeave, a uc of 0 leaves the count unchanged instead of decrementing it.
            mRoomUserNum.setValue(serverActionKickOut.uc);
        }

        EnterRoomResult.EnterRoomUserItem user = null;

        // In the new user mode, the payload's uinfo is removed from roomUsersManager; otherwise
        // the user is found by seat, which gives a blank item for an empty seat.
        if (serverActionKickOut.uinfo != null && mNewUserList) {
            user = serverActionKickOut.uinfo;
            roomUsersManager.removeUser(user);
        } else {
            user = findUserByPosition(serverActionKickOut.position);
        }

        // user is never null here, so the dataSource removal always runs.
        if (user != null) {
            removeUser(user);

            //生成
            if (needMsg() && serverActionKickOut.display) {
                addMessage(Long.valueOf(bean.msg_id), SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_9FACFF), MessageUtils.getString(R.string.str_leave, AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name))));
            }
        } else {
            //no user
            PLog.e("VoiceRoomDataSourceManager", "handleKickOut: user is null");
        }


        // Observers get the kick-out whether or not a user was found.
        ToolKit.travelMap(mLightWeightDataSourceObservers, (lightWeightDataSourceObservers, observer) -> observer.onServerActionKickOut(serverActionKickOut));

        // The report is sent on every kick-out with the local seat; any exception from it is
        // printed and ignored.
        try {
            ReportUtils.INSTANCE.leaveChatRoom(VoiceRoomConfig.getRoomId(), "被踢", "语音房", KtUtils.INSTANCE.getRoomTopic(), !TextUtils.isEmpty(VoiceRoomConfig.getPsw()) ? true : false, getInstance().getRoomOwnerId().getValue(), VoiceRoomConfig.getMaxChairNumber(), String.valueOf(getInstance().getSelfPosition()), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a lottery message only when the sender can be resolved to a user with an id; unknown
     * senders add nothing.
     */
    @Override
    public void handleLotteryNotification(VoiceMessageBean bean) {
        ServerActionLotteryNotification serverActionLotteryNotification = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionLotteryNotification.class);

        // A failed parse or a missing from_user skips the message.
        if (serverActionLotteryNotification != null && serverActionLotteryNotification.from_user != null) {
            EnterRoomResult.EnterRoomUserItem user = findUserById(serverActionLotteryNotification.from_user.id);
            if (user != null && !TextUtils.isEmpty(user.id)) {
                SystemMessageItem item = SystemMessageItem.createLotteryMessage(serverActionLotteryNotification.message.getMessage(), serverActionLotteryNotification.icon);
                item.setUser(user);
                item.setGroupImage(serverActionLotteryNotification.from_user.group_image);
                addMessage(Long.valueOf(bean.msg_id), item);
            }
        }

    }

    /**
     * Routes a chat action by kind: temporary system messages, images, gifts, private and lobby
     * private messages, emojis and plain member messages. Every kind but the plain member message
     * returns early and never reaches the generic onServerActionChat(action) at the end.
     */
    @Override
    public void handleChat(VoiceMessageBean msgData) {
        ServerActionChat action = GsonTurnToolKit.turn(msgData.payload.toString(), ServerActionChat.class);
        int position = action.position;
        // A gift with a non-empty localized name shows that name; otherwise the plain message text
        // is used.
        String message = (action.gift != null && action.gift.msg_i18n != null && !TextUtils.isEmpty(action.gift.msg_i18n.getName())) ? action.gift.msg_i18n.getName() : action.message;
        EnterRoomResult.EnterRoomUserItem sendUserItem = null;
        // In the new user mode, the sender comes from uinfo; otherwise from the seat lookup, which
        // returns a blank item when the seat is empty.
        if (action.uinfo != null && mNewUserList) {
            sendUserItem = action.uinfo;
            // Pet messages of type "pet_to_peer" are not stored as users.
            if (!TextUtils.equals(action.send_type, "pet_to_peer"))
                roomUsersManager.setUser(sendUserItem);
        } else {
            sendUserItem = findUserByPosition(position);
        }
        try {
            // A temporary system message with no resolvable sender goes to RoomTempManager: to the
            // local user when broadcast, otherwise to the first entry in to.users.
            if ((null == sendUserItem || TextUtils.isEmpty(sendUserItem.id)) && action.system_msg && action.isTemporaryMsg()) {
                // An empty to.users list throws here; the catch below then drops the whole
                // message.
                EnterRoomResult.EnterRoomUserItem receivedUserItem = action.broadcast ? findUserById(GlobalUserState.getGlobalState().getUserId()) : findUserById(action.to.users.get(0).id); // 聊天消息
                String roomId = dataSource.getVoiceConfig().getRoomId();
                RoomTempManager.INSTANCE.handleTempRoomMsg(roomId, sendUserItem, receivedUserItem, action);
                return;
            }
        } catch (Exception e) {
            // Any exception in this block ends the handler, so no message is added and no observer
            // is called.
            e.printStackTrace();
            return;
        }

        // sendUserItem is uinfo or a lookup result, and both are non-null, so this branch always
        // runs.
        if (sendUserItem != null) {
            if (action.isChatImage()) {
                // 扩展大的图片的显示
                if (TextUtils.equals(sendUserItem.id, GlobalUserState.getGlobalState().getUserId())) {
                    // Images sent by the local user are not added here.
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
                // A sender with no name is shown as "[position]" followed by a fixed string.
                String sendName = sendUserItem.name != null ? sendUserItem.name : "[" + sendUserItem.position + "]" + MessageUtils.getString(R.string.string_gift_board_text1);
                // position + 1, so seat 0 shows as 1.
                int sendPosition = position + 1;
                //礼物消息的显示
                if (action.isGiftMsg()) {
                    // Popularity changes only when the gift carries a positive value.
                    if (action.gift.popular != null && action.gift.popular > 0) {
                        mRoomPopular.setValue(action.gift.popular);
                    }
                    String type = action.gift.type;
                    // The gift message is added only when display is set, but the gift observers
                    // below are called either way.
                    if (action.display) {
                        int color = MainApplication.getInstance().getResources().getColor(R.color.color_FF00F0);
                        SystemMessageItem systemMessageItem = SystemMessageItem.createGiftMessage(color, sendPosition, message, type, action.gift.image, sendName);
                        systemMessageItem.setUser(sendUserItem);
                        systemMessageItem.setGroupImage(action.group_image);
                        addMessage(msgData.msg_id, systemMessageItem);
                    }
                    // Gift observers get the gift and msg id; the return below skips the generic
                    // chat callback at the end.
                    ToolKit.travelMap(mLightWeightDataSourceObservers, (integer, observer) -> {
                        observer.onServerActionSendGift(action.gift, msgData.msg_id);
                    });
                    return;
                } else if (action.isTemporaryMsg()) {
                    // 私聊消息
                    EnterRoomResult.EnterRoomUserItem receivedUserItem = findUserById(action.to.users.get(0).id); // 聊天消息
                    // Private room messages go to RoomTempManager with the first to-user as the
                    // receiver and add nothing here.
                    String roomId = dataSource.getVoiceConfig().getRoomId();
                    RoomTempManager.INSTANCE.handleTempRoomMsg(roomId, sendUserItem, receivedUserItem, action);
                    return;
                } else if (action.isLobbyTemporaryMsg()) {
                    // 大厅私聊消息
                    EnterRoomResult.EnterRoomUserItem receivedUserItem = findUserById(action.to.users.get(0).id); // 聊天消息
                    // Lobby private messages go to RoomTempManager without the sender and add
                    // nothing here.
                    String roomId = dataSource.getVoiceConfig().getRoomId();
                    RoomTempManager.INSTANCE.handleLobbyTempRoomMsg(roomId, receivedUserItem, action);
                    return;
                } else if (action.isEmojiMsg()) {
                    // The emoji message is built now but added only later, in the callback.
                    SystemMessageItem systemMessageItem = new SystemMessageItem();
                    systemMessageItem.setUser(sendUserItem);
                    systemMessageItem.setGroupImage(action.group_image);
                    systemMessageItem.setName(AppLifecycleDataStore.INSTANCE.GetUserName(sendUserItem.id, sendUserItem.name));
                    systemMessageItem.emotionItem = action.emotionByFight;
                    systemMessageItem.setGroupImage(action.group_image);
                    systemMessageItem.setType(8);
                    // Added only after the emotion package returns a file, on safeHandler, with
                    // only_extra true so the room message observers get onAdd; a null file adds
                    // nothing.
                    EmotionPackageManager.INSTANCE.getEmotionPackageItem(systemMessageItem.emotionItem, file -> {
                        safeHandler.postSafely(() -> {
                            if (file != null) {
                                addMessage(msgData.msg_id, systemMessageItem, true);
                            }
                        });
                    });
                    return;
                } else {
                    // Plain member message: it is added, shown as a bullet, and reaches observers
                    // both as a SystemMessageItem and as the raw action.
                    int color = MainApplication.getInstance().getResources().getColor(android.R.color.white);
                    SystemMessageItem systemMessageItem = SystemMessageItem.createMemberMessage(color, sendPosition, sendName, message);
                    systemMessageItem.setUser(sendUserItem);
                    systemMessageItem.setGroupImage(action.group_image);
                    addMessage(msgData.msg_id, systemMessageItem);
                    // The channel is set on the item after addMessage has already received it.
                    if (action.channel != null) {
                        systemMessageItem.setChannel(action.channel);
                    }
                    // A message from the local user turns hidden messages back on.
                    if (PositionHelper.isSelf(sendUserItem.id)) {
                        dataSource.getVoiceConfig().setIsHiddenMsg(false);
                    }
                    //弹幕
                    ToolKit.travelMap(mLightWeightDataSourceObservers, (integer, observer) -> {
                        // The barrage flag is set inside the loop on each pass, always to the same
                        // value.
                        systemMessageItem.mBarrage = action.barrage;
                        observer.onServerActionChat(systemMessageItem);
                    });
                    // Bullet observers get the member message after the lightweight observers.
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
            if (PositionHelper.isSelfPosition(sendPosition)) {
                dataSource.getVoiceConfig().setIsHiddenMsg(false);
            }
        }
        // Reached only by plain member messages.
        ToolKit.travelMap(mLightWeightDataSourceObservers, (integer, observer) -> {
            observer.onServerActionChat(action);
        });
    }

    /**
     * Adds the system content in white under the message's msg_id and passes the action to every
     * observer.
     */
    @Override
    public void handleSystemMsg(VoiceMessageBean msgData) {
        ServerActionSystemMsg action = GsonTurnToolKit.turn(msgData.payload.toString(), ServerActionSystemMsg.class);
        int color = MainApplication.getInstance().getResources().getColor(R.color.color_FFFFFF);
        SystemMessageItem systemMessageItem = SystemMessageItem.createSystemMessage(color, action.content);
        addMessage(msgData.msg_id, systemMessageItem);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (integer, observer) -> {
            observer.onServerActionSystemMsg(action);
        });
    }

    /**
     * Replaces the locked seat list; a null action is ignored.
     */
    @Override
    public void handleLocked(ServerActionLock action) {
        if (action != null) {
            setLockedSeatList(action.locked_positions);
        }
    }

    /**
     * Reapplies a full room snapshot. The old type and child_type are read first because
     * restoreConfig overwrites mRoomConfig. A switch into or out of "scene" returns early and
     * skips everything after the observer call.
     */
    @Override
    public void handleRestoreRoom(VoiceMessageBean msgData) {
        // Reads mRoomConfig with no null check, so this needs an earlier init.
        String oldChildType = mRoomConfig.room_info.child_type;
        String oldType = mRoomConfig.type;
        RestoreResult restoreResult = GsonHelper.getGson().fromJson(msgData.payload.toString(), RestoreResult.class);
        // Order matters: config first, then users (restoreRoomInfo relies on mNewUserList), then
        // game roles, anonymous status, music, PK and password.
        if (null != restoreResult) {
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
            // Observers get the snapshot before any scene transition is handled.
            ToolKit.travelMap(mLightWeightDataSourceObservers, (integer, observer) -> {
                observer.onServerActionRestoreRoom(restoreResult);
            });
            String newType = restoreResult.room_info.type;
            String newChild = restoreResult.room_info.child_type;
            PLog.i("VoiceRoomDataSourceManager", "old:" + oldType + "[" + oldChildType + "]," + "new:" + newType + "[" + newChild + "]");
            // Leaving a "scene" room replays a title update with msgId -1, so no system message is
            // added, but the toast still shows when the title or type differs.
            if (TextUtils.equals(oldChildType, "scene") && !TextUtils.equals(newChild, "scene")) {
                ServerActionUpdateTitle updateTitle = new ServerActionUpdateTitle();
                ServerActionUpdateTitle.Theme theme = new ServerActionUpdateTitle.Theme();
                theme.background = restoreResult.room_info.theme.background;
                theme.version = restoreResult.room_info.theme.version;
                updateTitle.theme = theme;
                updateTitle.title = restoreResult.room_info.title;
                updateTitle.type = restoreResult.room_info.child_type;
                // -1L tells handleUpdateTitle not to add a system message.
                handleUpdateTitle(updateTitle, -1L);
                handleOliveChanged(restoreResult.room_info.config.olive);
                return;
            }
            // Entering a "scene" room rebuilds the anonymous role displays from the mAnonymous
            // just restored.
            if (!TextUtils.equals(oldChildType, "scene") && TextUtils.equals(newChild, "scene")) {
                ServerActionUpdateAnonymousRoles enterAnonymous = new ServerActionUpdateAnonymousRoles();
                enterAnonymous.anonymous = mAnonymous;
                handleUpdateAnonymousRoles(enterAnonymous);
                handleOliveChanged(restoreResult.room_info.config.olive);
                return;
            }
            // This point is reached only when the room neither entered nor left a "scene".
            mRoomPopular.setValue(restoreResult.room_info.popVal);
            initGmeVolumeTrack();
            // Seat applications are set up again for the restored room, local user and password.
            RoomTempManager.INSTANCE.initSeatApply(restoreResult.room_info.room_id, GlobalUserState.getGlobalState().getUserId(), restoreResult.room_info.password);
            // Assigns first and tests the new value, so the mode switches here. restoreRoomInfo
            // above ran under the previous mode value.
            if (mNewUserList = restoreResult.room_info.is_new_user_list) {
                mRoomUserNum.setValue(restoreResult.uc);
                roomUsersManager.requestUserInfo(null, true);
            }
            mRoomAudienceSeat.setValue(restoreResult.room_info.config.room_info.seat_d_s);
            // With multi-screen support, a screen count that changed from a known value releases
            // all game effects; the new count then becomes the baseline.
            if (VoiceRoomConfig.getRight() != null && VoiceRoomConfig.getRight().supportMultiScreen()) {
                if (this.curScreens != -1 && curScreens != VoiceRoomConfig.getRight().detail.screens) {
                    PLog.i("VoiceRoomDataSourceManager", "GameNew:restore room screens change to release");
                    releaseGameNewBean();
                }
                curScreens = VoiceRoomConfig.getRight().detail.screens;
            }
            // Drops effects for seats the snapshot leaves empty and posts a clear event for each.
            // Removal goes through the iterator so the loop stays valid while entries are deleted.
            for (Iterator<Map.Entry<Integer, ServerActionGameActionResult>> it = mGameNewBeanMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Integer, ServerActionGameActionResult> next = it.next();
                EnterRoomResult.EnterRoomUserItem item = findUserByPosition(next.getKey());
                // A blank lookup has no position set from the server, so a position of -1 marks an
                // empty seat here.
                if (item == null || item.position == -1) {
                    PLog.i("VoiceRoomDataSourceManager", "GameNew---removePosition:" + next.getKey());
                    it.remove();
                    EventBus.getDefault().post(new RoomGameNewEffectsClearEvent(next.getKey()));
                }
            }
        }
    }

    /**
     * Copies the snapshot's config into dataSource and the spy config in the same way initRoomInfo
     * does, then rebuilds the audio config from the olive message and stores the new mRoomConfig.
     */
    private void restoreConfig(RestoreResult restoreResult) {
        EnterRoomResult.EnterRoomMessage restoreMessage = restoreResult.room_info;
        String restoreRoomType = restoreResult.room_info.type;
        // As in initRoomInfo, "audio" rooms use their child_type as the room type.
        if (TextUtils.equals(restoreRoomType, "audio")) {
            restoreRoomType = restoreResult.room_info.child_type;
        }
        // needChangeUI is true only when the room enters or leaves "ktv"; for example, ktv to chat
        // gives true and chat to chat gives false.
        dataSource.getVoiceConfig().needChangeUI = ((dataSource.getVoiceConfig().isIsKTV() && !TextUtils.equals(restoreRoomType, "ktv")) ||
                (!dataSource.getVoiceConfig().isIsKTV() && TextUtils.equals(restoreRoomType, "ktv")));
        dataSource.getVoiceConfig().setRoomType(restoreRoomType);
        dataSource.getVoiceConfig().setRoomTitle(restoreMessage.title);
        dataSource.getVoiceConfig().setPsw(restoreMessage.password);
        dataSource.getVoiceConfig().setUserCount(restoreMessage.user_count);
        // A missing background object throws inside the try; it is logged and the old background
        // stays.
        try {
            dataSource.getVoiceConfig().setBackground(restoreMessage.config.room_info.background.url);
        } catch (Exception e) {
            PLog.e("VoiceRoomDataSourceManager", "restoreConfig: " + e.getMessage());
        }
        dataSource.getVoiceConfig().setIsPlaying(restoreMessage.isPlaying);
        // Recomputed from active_count, e.g. 9 gives 8.
        dataSource.getVoiceConfig().setMaxChairNumber(restoreResult.room_info.config.active_count - 1);
        // These spy flags, including can_cut_speaker, are updated only when the undercover block
        // is present.
        if (restoreMessage.config.undercover != null) {
            getSpyConfig().setIsConfiging(restoreMessage.config.undercover.configing);
            getSpyConfig().setIsConfiged(restoreMessage.config.undercover.configed);
            getSpyConfig().setAddOneSpy(restoreMessage.config.undercover.more_undercover);
            getSpyConfig().setSetSpyToGhost(restoreMessage.config.undercover.has_ghost);
            getSpyConfig().setCanInsertMic(restoreMessage.config.can_cut_speaker);
            getSpyConfig().setCanGuessWord(restoreMessage.config.undercover.can_guess);
        }
        // Spy words come from the game info, when it has words.
        if (restoreResult.game_info != null && restoreResult.game_info.words != null) {
            getSpyConfig().setFirst(restoreResult.game_info.words.first);
            getSpyConfig().setSecond(restoreResult.game_info.words.second);
        }
        // Set on every restore; initDeedConfig sets it only when deeds are supported.
        mRoomOwnerId.setValue(restoreResult.room_info.config.room_info.owner_id);
        dataSource.getVoiceConfig().setRoomOwnerId(restoreResult.room_info.config.room_info.owner_id);
        dataSource.getVoiceConfig().setIsSupportDeed(restoreResult.room_info.config.purchase_room);

        dataSource.getVoiceConfig().setIsOwnerRoom(PositionHelper.isSelf(restoreResult.room_info.config.room_info.owner_id));
        dataSource.getVoiceConfig()
                .setIsPurchased(TextUtils.equals(restoreResult.room_info.config.room_info.owner_type, "purchased"));

        dataSource.getVoiceConfig().right = restoreResult.room_info.config.room_info.right;
        dataSource.getVoiceConfig().right.initMic();
        dataSource.getVoiceConfig().seatPermission = restoreResult.room_info.config.room_info.upseat_limitation;
        dataSource.getVoiceConfig().subSeatPermission = restoreResult.room_info.config.room_info.sub_upseat_limit;
        dataSource.getVoiceConfig().redpacketSetting = restoreResult.room_info.config.room_info.red_packet;

        EffectsUtils.postUpdateRoomRight(dataSource.getVoiceConfig().right);
        dataSource.getVoiceConfig().setRoomSubject(restoreResult.room_info.config.room_info.subject);
        dataSource.getVoiceConfig().setRoomLevel(restoreResult.room_info.config.room_info.room_level);

        getLastEngineType();
        // A new audio config bean is built from the olive message and replaces the old one, so
        // fields set by setLastEngine do not survive a restore.
        VoiceRoomAudioConfigBean bean = new VoiceRoomAudioConfigBean();
        bean.roomId = restoreMessage.room_id;
        bean.mediaServer = restoreMessage.config.olive;
        refreshAudioConfigBean(bean);

        mRoomConfig = restoreResult.room_info.config;

        if (!TextUtils.equals(restoreResult.room_info.config.room_info.pre_child_type, "undercover")
                && !TextUtils.equals(restoreResult.room_info.config.room_info.pre_child_type, "ktv")) {
            mLastRoomType = restoreResult.room_info.config.room_info.pre_child_type;
        }
        // A pending seat application is kept only when sub_upseat_limit is 1, no game is playing,
        // and the local user is not a deed owner, guest, singer or master; any other case cancels
        // it.
        if (restoreResult.room_info.config.room_info.sub_upseat_limit == 1 && !restoreMessage.isPlaying
                && !VoiceRoomConfig.isDeedOwner() && !PositionHelper.isGuest() && !PositionHelper.canSing()
                && !PositionHelper.isMaster())
        {
            // 保留上麦申请
        } else {
            RoomTempManager.INSTANCE.cancelSeatApply();
        }

    }

    /**
     * Rebuilds the active user store from the snapshot's users map, replaces the locked seats,
     * then refreshes PersonalData, selfPosition, likes and the master LiveData.
     */
    private void restoreRoomInfo(EnterRoomResult.EnterRoomMessage res) {
        // Only the store in use is rebuilt: reset and refill roomUsersManager in the new mode,
        // clear and refill dataSource otherwise. Null entries are skipped.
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
        // Locked seats come from the same snapshot as the users.
        setLockedSeatList(res.locked_positions);
        PersonalData data = PersonalDataHelper.getPersonalData();
        if (data != null) {
            // findUserById returns a blank item rather than null, so this branch is the one taken.
            EnterRoomResult.EnterRoomUserItem item = findUserById(GlobalUserState.getGlobalState().getUserId());
            if (item != null) {
                // PersonalData is replaced by one converted from the room item, not merged with
                // the old one.
                PersonalData turnPersonal = TransferClassHelper.EnterRoomItem2PersonalData(item);
                PersonalDataHelper.setPersonalData(turnPersonal);
                EffectsUtils.postUpdateContextData(turnPersonal.getSelfPosition(), 0, PositionHelper.isUpSeat());
                // A seat change that lands on an up seat cancels the pending seat application.
                if (selfPosition != item.position) {
                    if (PositionHelper.isUpSeat(item.position)) {
                        //上麦
                        RoomTempManager.INSTANCE.cancelSeatApply();
                    }
                }
                selfPosition = item.position;
                // Observers learn the local mute state: "mute_free" and "limit" count as muted.
                ToolKit.travelMap(mLightWeightDataSourceObservers,
                        (key, observer) -> observer.onClientSelfMute(TextUtils.equals(item.state, "mute_free")
                                || TextUtils.equals(item.state, "limit")));
            } else {
                data.setSelfPosition(Integer.MAX_VALUE);
            }
        }
        /*减去点赞缓存*/
        mRoomLike.setValue(new VoiceEvent.LikeConfig(res.likeCount - getWaitToThumbPetCount() - likeRoomCache.size()));
        // Re-posts seat 0's occupant as master when the seat is taken; an empty seat 0 posts
        // nothing.
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(0);
        if (user != null && !TextUtils.isEmpty(user.id)) {
            notifyRoomMasterMayBeChange(0, 0, user);
        }
    }

    /*恢复身份*/
    private void restoreGameInfo(RestoreResult.RestoreRoleMessage res) {
        // Sets the local role, then marks each user named in death_info as out, including the
        // local PersonalData when it is the local user.
        if (res == null) return;
        PersonalData data = PersonalDataHelper.getPersonalData();
        if (data != null) {
            data.setSelfRole(res.role);
        }
        // With no death info, only the role is restored.
        if (res.death_info == null || res.death_info.size() <= 0) {
            return;
        } else {
            for (RestoreResult.GameInfoDeathInfo info : res.death_info) {
                EnterRoomResult.EnterRoomUserItem user = findUserByPosition(info.position);
                if (user != null && !TextUtils.isEmpty(user.id)) {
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
        // Moves the user at the payload's seat to seat 0 without changing the master LiveData;
        // observers are called even when no user was found.
        ServerActionHandOverMaster data = GsonTurnToolKit.turn(msg.payload.toString(), ServerActionHandOverMaster.class);
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(data.position);
        if (user != null && !TextUtils.isEmpty(user.id)) {
            // Only user.position changes here; selfPosition is not updated.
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
        // Called outside the user check, so observers get the handover even for an empty seat.
        ToolKit.travelMap(mLightWeightDataSourceObservers, (key, observer) -> {
            observer.onServerActionHandlerOverMaster(data);
        });
    }

    /**
     * When the local user is master, any pending seat applications are cleared; a finish-page
     * event is posted either way.
     */
    @Override
    public void handleUpdateMaster(VoiceMessageBean msg) {
        if (PositionHelper.isMaster()) {
            //清理申请麦位的信息
            RoomTempManager.INSTANCE.cancelSeatApply();
        }
        EventBus.getDefault().post(new VoiceEvent.UpdateMasterFinishPageEvent());
    }

    /**
     * Parses the red packet and passes it to every observer without storing it.
     */
    @Override
    public void handleSendPacket(VoiceMessageBean msg) {
        RedPacketResult result = GsonHelper.parseJsonToBean(msg.payload.toString(), RedPacketResult.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (key, observer) -> {
            observer.onServerActionSendPacket(result);
        });
    }

    /**
     * A msgId is passed on, so the title change may add a system message.
     */
    @Override
    public void handleUpdateTitle(VoiceMessageBean msg) {
        ServerActionUpdateTitle data = GsonTurnToolKit.turn(msg.payload.toString(), ServerActionUpdateTitle.class);
        handleUpdateTitle(data, msg.msg_id);
    }

    /**
     * msgId -1 suppresses the system message. The title, type and background are stored, the
     * config's child_type is kept in step, a "scene" type resets silence, and spy rooms stop PK;
     * observers are called even when data is null.
     */
    private void handleUpdateTitle(ServerActionUpdateTitle data, Long msgId) {
        if (data != null) {
            String oldRoomType = getVoiceConfig().getRoomType();/*获取之前房间的属性*/
            getInstance().isAnonymousRoom(oldRoomType);
            // The message and toast appear only when the title or the type actually changes.
            if (!TextUtils.equals(dataSource.getVoiceConfig().getRoomTitle(), data.title)
                    || !TextUtils.equals(dataSource.getVoiceConfig().getRoomType(), data.type)) {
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
            // A null theme stores an empty background.
            String not_same_background = "";
            if (data != null && data.theme != null) {
                not_same_background = data.theme.background;
            }
            dataSource.getVoiceConfig().setBackground(not_same_background);
            // Keeps mRoomConfig's child_type matching the new type, so isAnonymousRoom and
            // isVoiceRoom follow the title update.
            if (mRoomConfig != null) {
                /*同步修改 room info*/
                mRoomConfig.room_info.child_type = data.type;
            }
            // Entering a "scene" room clears the audio socket manager's silence runnable and the
            // local silence flag.
            if (getInstance().isAnonymousRoom(data.type)) {
                VoiceRoomAudioSocketManager.getInstance().clearSilenceRunnable();
                getInstance().silence(false);
                if (getInstance().isSilence()) {
                    VoiceSocketHelper.sendSilence(false);
                }
            }
        }
        // Runs even when data is null; a spy room always gets a stopped PK state.
        if (dataSource.getVoiceConfig().isSpyRoom()) {
            PKInfo pkInfo = new PKInfo();
            pkInfo.setPking(false);
            refreshPKInfo(pkInfo);
        }
        ToolKit.travelMap(mLightWeightDataSourceObservers, (key, observer) -> {
            observer.onServerActionUpdateTitle(data);
        });
    }

    /**
     * Stores the new password in the room config and, when PersonalData exists, in PersonalData
     * and the global state; red packets are updated either way.
     */
    @Override
    public void handleChangePassword(VoiceMessageBean msg) {
        String newPsw = msg.payload.optString("password");
        dataSource.getVoiceConfig().setPsw(newPsw);
        PersonalData data = PersonalDataHelper.getPersonalData();
        if (data != null) {
            data.setCurPassword(newPsw);
            GlobalUserState.getGlobalState().setPassword(newPsw);
        }
        ToolKit.travelMap(mLightWeightDataSourceObservers, (key, observer) -> {
            observer.onServerActionChangePsw();
        });
        RedPacketServiceHelper.updateRoomPassWord(newPsw);
    }

    /**
     * Adds a friend request for an id not yet in the list and notifies observers only for new ids,
     * so repeated requests from one user are ignored.
     */
    @Override
    public void handleAddFriend(VoiceMessageBean msg) {
        String userId = msg.payload.optString("user_id");
        List<VoiceAddFriendBean> items = this.getAddFriendIdList();
        // hasAdded compares by id, so a second request from the same user adds nothing.
        if (!hasAdded(userId)) {
            items.add(new VoiceAddFriendBean(userId, false));
            ToolKit.travelMap(mLightWeightDataSourceObservers, (key, observer) -> {
                observer.onServerActionAddFriend(userId);
            });
        }
    }

    /**
     * Resolves the liker, may post a like message, sets the like count and notifies observers; a
     * failed parse returns at once.
     */
    @Override
    public void handleLikeRoom(VoiceMessageBean msg) {
        ServerActionLikeRoom data = GsonTurnToolKit.turn(msg.payload.toString(), ServerActionLikeRoom.class);
        if (data == null) return;
        EnterRoomResult.EnterRoomUserItem user = null;
        if (data.uinfo != null && mNewUserList) {
            user = data.uinfo;
            roomUsersManager.setUser(user);
        } else {
            user = findUserById(data.userId);
        }
        if (user != null && !TextUtils.isEmpty(user.id)) {
            // The payload is parsed a second time to read display, count and ledt.
            ServerActionLikeRoom likeData = GsonHelper.getGson().fromJson(msg.payload.toString(),
                    ServerActionLikeRoom.class);
            if (needMsg() && likeData.display) {
                String mUserName = "";
                if (user.name != null) {
                    mUserName = AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name);
                } else {
                    mUserName = "[" + user.position + "]" + MessageUtils.getString(R.string.string_gift_board_text1);
                }
                int color = MainApplication.getInstance().getResources().getColor(android.R.color.white);
                String message = MessageUtils.getString(R.string.str_voice_like_system, mUserName);
                SystemMessageItem item = SystemMessageItem.createSystemMessage(color, message);
                item.setUser(user);
                addMessage(msg.msg_id, item);
            }
            // Shown count = server count - pending pet likes - cached likes; for example, 50, 2
            // and 1 give 47.
            mRoomLike.setValue(new VoiceEvent.LikeConfig((int) likeData.count - getWaitToThumbPetCount()-likeRoomCache.size(), likeData.ledt));
            ToolKit.travelMap(mLightWeightDataSourceObservers, (key, observer) -> {
                observer.onServerActionLikeRoom(data);
            });
        } else {
            PLog.e("VoiceRoomDataSourceManager", "handleLikeRoom: user is null");
        }
    }

    /**
     * Adds a pet like message keyed by the current time in milliseconds, not by a server msg id.
     */
    public void addPetThumbMessage(String name, String userId) {
        String msg = MessageUtils.getString(R.string.someone_pet, name, userId);
        SystemMessageItem item = SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(android.R.color.white), MessageUtils.getString(R.string.str_voice_like_system, msg));
        addMessage(System.currentTimeMillis(), item);
    }

    @Override
    public void handleChangeState(VoiceMessageBean msg) {
        ServerActionChangeUserState data = GsonTurnToolKit.turn(msg.payload.toString(), ServerActionChangeUserState.class);
        handleChangeUserState(data, msg.msg_id);
    }

    /**
     * Applies one state to many seats by building a single-seat action per position; msgId -1
     * means no system messages are added.
     */
    @Override
    public void handleChangeUsersState(VoiceMessageBean msg) {
        ServerActionChangeUsersState dataList = GsonTurnToolKit.turn(msg.payload.toString(), ServerActionChangeUsersState.class);
        if (dataList != null) {
            if (dataList.positions != null) {
                for (Integer position : dataList.positions) {
                    ServerActionChangeUserState data = new ServerActionChangeUserState();
                    data.position = position;
                    data.state = dataList.state;
                    handleChangeUserState(data, -1l);
                }
            }
        }
    }

    /**
     * Applies a seat's new state. "limit" bans the mic and "free" starts free style. An empty
     * state undoes a previous "limit" or "free". Any other state, such as "mute_free", is only
     * stored.
     */
    private void handleChangeUserState(ServerActionChangeUserState data, Long msgId) {
        if (data == null) return;
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(data.position);
        String afterState = data.state;
        if (user != null && !TextUtils.isEmpty(user.id)) {
            // handleBanMic sets the state too, but user.state is assigned afterState again below
            // either way.
            if (TextUtils.equals("limit", afterState)) {
                handleBanMic(msgId, user);
            } else if (TextUtils.equals("free", afterState)) {
                handleFreeStyle(msgId, user);
            } else {
                // TextUtils.isEmpty covers both null and "".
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
            // Written after the transitions above, which need the old state to know what to undo.
            user.state = afterState;
        } else {
            PLog.e("VoiceRoomDataSourceManager", "handleChangeState: user is null");
        }
        // Observers are called even when the seat is empty. When the seat is selfPosition, the
        // anonymous mute flag is updated and onClientSelfMute is sent; for example, "mute_free"
        // gives true.
        ToolKit.travelMap(mLightWeightDataSourceObservers, (key, observer) -> {
            observer.onServerActionChangeUserState(data);
            boolean isMute = TextUtils.equals(data.state, "mute_free")
                    || TextUtils.equals(data.state, "limit");
            // Compares with selfPosition, not with the resolved user's id.
            if (data.position == selfPosition) {
                if (mAnonymous != null) {
                    mAnonymous.client_self_mute = isMute;
                }
                observer.onClientSelfMute(isMute);
            }
        });
    }

    /**
     * Sets "limit" and stops speaking, mirrors that into PersonalData for the local user, adds a
     * message unless msgId is -1, and always sends a report.
     */
    private void handleBanMic(Long msgId, EnterRoomResult.EnterRoomUserItem user) {
        user.state = "limit";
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
        // The report is sent even when msgId is -1.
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

    /**
     * Sets "free" and marks the user speaking; the message text differs for the master seat.
     */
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
            // The master's message has no seat or name.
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

    /**
     * Clears the ban; speaking is left as it was.
     */
    private void handleUnBanMic(Long msgId, EnterRoomResult.EnterRoomUserItem user) {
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

    /**
     * Clears free style and speaking; msgId -1 again means no message.
     */
    private void handleUnFreeStyle(Long msgId, EnterRoomResult.EnterRoomUserItem user) {
        user.state = "";
        user.speaking = false;
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData != null && PositionHelper.isSelf(user.id)) {
            personalData.setFreeStyle(false);
            personalData.setSpeaking(false);
        }
        // Compares the unboxed value, so it is the same -1 test as the other handlers.
        if (needMsg() && msgId.longValue() != -1L) {
            if (PositionHelper.isMaster(user.position)) {
                addMessage(msgId, SystemMessageItem.createSystemMessage(
                        MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3),
                        MessageUtils.getString(R.string.str_voice_un_free_style_master)));
            } else {
                addMessage(msgId, SystemMessageItem.createSystemMessage(
                        MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3),
                        MessageUtils.getString(R.string.str_voice_un_free_style, user.position,
                                AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name))));
            }
        }
    }

    /**
     * Posts a score message for "points" results and passes every parsed bean to observers; a bean
     * without data returns at once.
     */
    @Override
    public void handleSmallGame(VoiceMessageBean item) {
        ServerActionShowGameEmotion bean = GsonHelper.parseJsonToBean(item.payload.toString(), ServerActionShowGameEmotion.class);
        if (bean == null || bean.data == null) {
            return;
        }
        // Results with code 1039 or 1020 skip the message part; observers still get the bean.
        if (bean.data.code != 1039 && bean.data.code != 1020) {
            String gameKey = item.payload.optString("mark");
            int score = 0;
            // An empty res gives score 0; a non-numeric res throws NumberFormatException.
            if (!TextUtils.isEmpty(bean.data.res)) {
                score = Integer.parseInt(bean.data.res);
            }
            int pos = bean.position;

            EnterRoomResult.EnterRoomUserItem user = findUserByPosition(pos);
            if (user != null && !TextUtils.isEmpty(user.id)) {
                String name;
                if (user.name != null) {
                    name = AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name);
                } else {
                    name = "[" + user.position + "]" + MessageUtils.getString(R.string.string_gift_board_text1);
                }
                // Only the "points" mark adds a chat message.
                if (gameNeedAddMessage(gameKey)) {
                    // pos + 1, so seat 0 shows as 1.
                    SystemMessageItem msg =
                            SystemMessageItem.createSmallGameGifMessage(pos + 1, gameKey, score, name);
                    msg.setUser(user);
                    msg.setGroupImage(bean.group_image);
                    addMessage(Long.valueOf(item.msg_id), msg);
                }
            } else {
                PLog.e("VoiceRoomDataSourceManager", "handleSmallGame: user is null");
            }
        }

        // Called for every bean with data, whatever the code or seat.
        ToolKit.travelMap(mLightWeightDataSourceObservers, (integer, dataSourceObserver) -> dataSourceObserver.onServerActionShowGameEmotion(bean));
    }

    /**
     * Returns the live map, so changes made by callers change the manager's state.
     */
    public Map<Integer, ServerActionGameActionResult> getGameNewBeanMap() {
        return mGameNewBeanMap;
    }

    /**
     * Drops every stored game effect; no clear events are posted here.
     */
    public void releaseGameNewBean() {
        PLog.i("VoiceRoomDataSourceManager", "GameNew---releaseMap");
        mGameNewBeanMap.clear();
    }

    /**
     * Keyed by seat, so a newer result for a seat replaces the older one; beans without data are
     * not stored.
     */
    public void saveGameNewBean(ServerActionGameActionResult value) {
        if (value == null || value.data == null) return;
        PLog.i("VoiceRoomDataSourceManager", "GameNew---savePosition:" + value.position);
        mGameNewBeanMap.put(value.position, value);
    }

    /**
     * Does nothing when the seat has no stored effect.
     */
    public void removeGameNewBean(int pos) {
        if (mGameNewBeanMap.containsKey(pos)) {
            PLog.i("VoiceRoomDataSourceManager", "GameNew---removePosition:" + pos);
            mGameNewBeanMap.remove(pos);
        }
    }

    /**
     * Stores the result by seat, then writes a chat line for "pop_v2", "give_up" and "show"
     * actions. Lines go through safeHandler with only_extra true; exceptions are printed and
     * logged.
     */
    @Override
    public void handleGameActionResult(VoiceMessageBean value) {
        ServerActionGameActionResult bean = GsonHelper.parseJsonToBean(value.payload.toString(), ServerActionGameActionResult.class);
        if (bean == null || bean.data == null) {
            return;
        }

        try {
            // Saved before the action is checked, so even "give_up" is stored first and then
            // removed below.
            saveGameNewBean(bean);
            EnterRoomResult.EnterRoomUserItem user;
            String userName;
            // "pop_v2" adds a reset line for poker when data.reset is set, then an action line
            // naming the player.
            if (TextUtils.equals(bean.action, "pop_v2")) {
                // The reset check runs later, inside the posted runnable.
                if (TextUtils.equals(bean.type, "poker")) {
                    SystemMessageItem systemMessage = SystemMessageItem.createSystemMessage(-1,
                            MessageUtils.getString(R.string.str_poker_reset_msg));
                    safeHandler.postSafely(() -> {
                        // Keyed by the current time, not by the message id.
                        if (bean.data.reset) {
                            getInstance().addMessage(System.currentTimeMillis(), systemMessage, true);
                        }
                    });
                }
                user = getInstance().findUserByPosition(bean.position);
                if (user != null) {
                    userName = AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name);
                    // Names over 8 characters are cut to their first 6 plus "..."; for example, a
                    // 10-character name keeps 6 characters.
                    if (userName.length() > 8) {//截取名字
                        userName = userName.substring(0, 6) + "...";
                    }
                    String text;
                    if (PositionHelper.isMaster(bean.position)) {
                        Integer smallGameActionMasterDes = ResourceUtils.getSmallGameActionMasterDes(bean.type);
                        // A resource id of -1 means the game type has no text, so nothing is
                        // added.
                        if (smallGameActionMasterDes != -1) {
                            text = MessageUtils.getString(smallGameActionMasterDes,
                                    userName);
                            safeHandler.postSafely(() -> {
                                getInstance().addMessage(System.currentTimeMillis(), SystemMessageItem.createSystemMessage(-1, text), true);
                            });
                        }

                    } else {
                        Integer smallGameActionDes = ResourceUtils.getSmallGameActionDes(bean.type);
                        if (smallGameActionDes != -1) {
                            text = MessageUtils.getString(smallGameActionDes,
                                    bean.position, userName);
                            safeHandler.postSafely(() -> {
                                getInstance().addMessage(System.currentTimeMillis(), SystemMessageItem.createSystemMessage(-1, text), true);
                            });
                        }

                    }
                }

            } else if (TextUtils.equals(bean.action, "give_up")) {
                // Giving up removes the seat's effect and adds a line, with different text for the
                // master seat.
                removeGameNewBean(bean.position);
                String giveUp;
                if (PositionHelper.isMaster(bean.position)) {
                    giveUp = MessageUtils.getString(R.string.str_poker_give_up_msg_master);
                } else {
                    giveUp = MessageUtils.getString(R.string.str_poker_give_up_msg,
                            bean.position);
                }
                safeHandler.postSafely(() -> {
                    getInstance().addMessage(System.currentTimeMillis(), SystemMessageItem.createSystemMessage(-1, giveUp), true);
                });
            } else if (TextUtils.equals(bean.action, "show")) {
                // "show" writes the revealed cards, keyed by the message's msg_id.
                int position = bean.position;
                user = getInstance().findUserByPosition(position);
                if (user != null) {
                    userName = AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name);

                    String cards_str = "";
                    // Each poker card is "suit-point". Suits 1 to 4 map to ♠ ♥ ♣ ♦, and points 1,
                    // 11, 12 and 13 map to A, J, Q and K; for example, "2-12" becomes 【♥Q】, and
                    // cards are joined with commas.
                    if (TextUtils.equals("poker", bean.type)) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < bean.data.cards.size(); i++) {
                            // A card without "-" gives a one-element array, and split[1] then
                            // throws; the outer catch ends the handler.
                            String[] split = bean.data.cards.get(i).split("-");
                            String result = "";
                            // Any other suit leaves result "" so the card shows just its point and
                            // closing bracket.
                            switch (split[0]) {
                                case "1":
                                    result = "【♠";
                                    break;
                                case "2":
                                    result = "【♥";
                                    break;
                                case "3":
                                    result = "【♣";
                                    break;
                                case "4":
                                    result = "【♦";
                                    break;
                            }
                            String point = "";
                            // Other points are shown as sent, e.g. "7".
                            switch (split[1]) {
                                case "1":
                                    point = "A";
                                    break;
                                case "11":
                                    point = "J";
                                    break;
                                case "12":
                                    point = "Q";
                                    break;
                                case "13":
                                    point = "K";
                                    break;
                                default:
                                    point = split[1];
                            }
                            result += point;
                            result += "】";
                            builder.append(result);

                            // No comma after the last card.
                            if (i < bean.data.cards.size() - 1) {
                                builder.append(",");
                            }
                        }
                        cards_str = builder.toString();

                    } else if (TextUtils.equals("dice_v2", bean.type)) {
                        // Dice values are wrapped in 【】 and joined with commas, e.g. 【3】,【5】.
                        StringBuilder cardsBuilder = new StringBuilder();
                        for (int i = 0; i < bean.data.cards.size(); i++) {
                            String card = bean.data.cards.get(i);
                            cardsBuilder.append("【" + card + "】");
                            if (i < bean.data.cards.size() - 1) {
                                cardsBuilder.append(",");
                            }
                        }
                        cards_str = cardsBuilder.toString();
                    }

                    // The same 8-character cut as for "pop_v2".
                    if (userName.length() > 8) {//截取名字
                        userName = userName.substring(0, 6) + "...";
                    }
                    String text;
                    if (PositionHelper.isMaster(position)) {
                        Integer smallGameResultMasterDes = ResourceUtils.getSmallGameResultMasterDes(bean.type);
                        if (smallGameResultMasterDes != -1) {
                            text = MessageUtils.getString(smallGameResultMasterDes,
                                    userName, cards_str);
                            // Posted with msg_id and only_extra true, so the room message
                            // observers get onAdd.
                            safeHandler.postSafely(() -> {
                                getInstance().addMessage(Long.valueOf(value.msg_id), SystemMessageItem.createSystemMessage(-1, text), true);
                            });
                        }

                    } else {
                        Integer smallGameResultDes = ResourceUtils.getSmallGameResultDes(bean.type);
                        if (smallGameResultDes != -1) {
                            text = MessageUtils.getString(smallGameResultDes,
                                    position, userName, cards_str);
                            safeHandler.postSafely(() -> {
                                getInstance().addMessage(Long.valueOf(value.msg_id), SystemMessageItem.createSystemMessage(-1, text), true);
                            });
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e("VoiceRoomDataSourceManager", "error occur when handle small game in voice room");
        }

    }

    /**
     * Only the "points" mark gets a chat message; every other mark, and null, gives false.
     */
    private boolean gameNeedAddMessage(String key) {
        if ("points".equals(key)) {
            return true;
        }
        return false;
    }

    /**
     * Marks the spy setup as in progress and not yet finished.
     */
    @Override
    public void handleSpyStartConfig() {
        getSpyConfig().setIsConfiging(true);
        getSpyConfig().setIsConfiged(false);
    }

    /**
     * Outside setup, sends the current spy settings back with the new word pair; during setup the
     * words are ignored.
     */
    @Override
    public void handleGetWords(VoiceMessageBean bean) {
        // The payload is parsed only in this branch.
        if (!getSpyConfig().isIsConfiging()) {
            VoiceWords voiceWords = GsonHelper.parseJsonToBean(bean.payload.toString(), VoiceWords.class);
            VoiceSocketHelper.sendSpySettingUpdate(getSpyConfig().isAddOneSpy(),
                    getSpyConfig().isSetSpyToGhost(),
                    getSpyConfig().isCanInsertMic(),
                    getSpyConfig().isCanGuessWord(),
                    voiceWords.first, voiceWords.second);
        }
    }

    /**
     * Builds a spy config from the words and, when present, the "config" object, then stores it;
     * missing words become "".
     */
    @Override
    public void handleSpyUpdateConfig(VoiceMessageBean bean) {

        VoiceSpyConfigBean configBean = new VoiceSpyConfigBean();
        // optString returns "" for a missing key.
        configBean.first = bean.payload.optString("first");
        configBean.second = bean.payload.optString("second");

        // Without a config object, only the words are set, and the flags in configBean keep their
        // defaults.
        if (bean.payload.has("config")) {
            JSONObject configObj = bean.payload.optJSONObject("config");
            if (configObj != null) {
                VoiceRoomConfigBean configData = GsonHelper.getGson().fromJson(configObj.toString(), VoiceRoomConfigBean.class);
                if (configData != null) {
                    configBean.can_cut_speaker = configData.can_cut_speaker;
                    configBean.can_guess = configData.undercover.can_guess;
                    configBean.has_ghost = configData.undercover.has_ghost;
                    configBean.more_undercover = configData.undercover.more_undercover;
                    getSpyConfig().setIsConfiging(configData.undercover.configing);
                    getSpyConfig().setIsConfiged(configData.undercover.configed);
                }
            }
        }

        // Always stored, even with only the words filled.
        getSpyConfig().setSpyConfig(configBean);
    }

    @Override
    public void handleSpyStopConfig() {
        getSpyConfig().setIsConfiging(false);
        getSpyConfig().setIsConfiged(true);
    }

    /**
     * Marks the user at the payload's seat as prepared, and PersonalData too when it is the local
     * user; an empty seat is logged and ignored.
     */
    @Override
    public void handleSpyGamePrepare(VoiceMessageBean messageBean) {
        // optInt returns 0 when "position" is missing, which looks up seat 0.
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(messageBean.payload.optInt("position"));
        if (user == null || TextUtils.isEmpty(user.id)) {
            PLog.e("VoiceRoomDataSourceManager", "handleSpyGamePrepare: user is null");
            return;
        }
        user.prepared = true;
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData != null && PositionHelper.isSelf(user.id)) {
            personalData.setPrepared(true);
        }
    }

    /**
     * The reverse of handleSpyGamePrepare, with the same seat handling.
     */
    @Override
    public void handleSpyGameUnPrepare(VoiceMessageBean messageBean) {
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(messageBean.payload.optInt("position"));
        if (user == null || TextUtils.isEmpty(user.id)) {
            PLog.e("VoiceRoomDataSourceManager", "handleSpyGameUnPrepare: user is null");
            return;
        }
        user.prepared = false;
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData != null && PositionHelper.isSelf(user.id)) {
            personalData.setPrepared(false);
        }
    }

    /**
     * Stores the start data, marks the room as playing and cancels seat applications; any
     * exception is logged and ends the call.
     */
    @Override
    public void handleSpyGameStart(VoiceMessageBean bean) {
        try {
            VoiceSpyStart data = GsonHelper.parseJsonToBean(bean.payload.toString(), VoiceSpyStart.class);
            getSpyConfig().setSpyStart(data);
            dataSource.getVoiceConfig().setIsPlaying(true);
            // Skipped when an earlier line throws.
            RoomTempManager.INSTANCE.cancelSeatApply();
        } catch (Exception e) {
            PLog.e("VoiceRoomDataSourceManager", "handleSpyGameStart error:" + e.getMessage());
        }
    }

    /**
     * Stores the assigned role in PersonalData when it exists.
     */
    @Override
    public void handleAssignedRole(VoiceMessageBean bean) {
        VoiceAssignedRole data = GsonHelper.parseJsonToBean(bean.payload.toString(), VoiceAssignedRole.class);
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData != null) {
            personalData.setSelfRole(data.role);
        }
    }

    /**
     * Writes a vote summary for finished "death" votes only; every other vote result adds nothing.
     */
    @Override
    public void handleSpyGameVoteResult(VoiceMessageBean value) {
        VoiceSpyVoteResult bean = GsonHelper.parseJsonToBean(value.payload.toString(), VoiceSpyVoteResult.class);
        // Both conditions are needed: the type must be "death" and the vote must be finished.
        if (TextUtils.equals(bean.type, "death") && bean.finished) {
            // With no voted-out positions, a single all-abstained message is added.
            if (bean.positions == null || !(bean.positions.size() > 0)) {
                //投票全部弃票
                addMessage(Long.valueOf(value.msg_id), SystemMessageItem.createSpyGameMessage(MessageUtils.getString(R.string.str_voice_vote_result),
                        MessageUtils.getString(R.string.str_voice_vote_msg_give_up), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
                // Nothing else runs after the all-abstained message.
                return;
            }
            StringBuilder sb = new StringBuilder();
            // One line per target. Voters are joined with "、" and the trailing one is removed; for
            // example, {3: [1, 2], 0: [5]} gives a line for 1、2 voting 3 and an abstain line for
            // 5.
            for (int id : bean.vote_info.keySet()) {
                List<Integer> voters = bean.vote_info.get(id);
                StringBuilder sbVoters = new StringBuilder();
                for (int voter : voters) {
                    sbVoters.append(voter);
                    sbVoters.append("、");
                }

                // Targets above 0 are normal votes; 0 or below go to the abstain template.
                if (id > 0) {
                    //非弃票票型
                    String sub = sbVoters.deleteCharAt(sbVoters.length() - 1).toString();
                    // The voter list and the target seat fill the template.
                    sb.append(MessageUtils.getString(R.string.str_voice_vote_msg, sub, id));
                    sb.append("\n");
                } else {
                    //弃票
                    String sub = sbVoters.deleteCharAt(sbVoters.length() - 1).toString();
                    sb.append(MessageUtils.getString(R.string.str_voice_vote_msg_give_up_number, sub));
                    sb.append("\n");
                }
            }

            // A PK round appends the tied seats after the vote lines; without PK, the trailing
            // newline is removed.
            if (bean.need_pk) {
                //进入pk环节
                if (bean.positions != null && bean.positions.size() >= 2) {
                    // Seats are sorted first; exactly two use the pair template and three or more
                    // use a "、"-joined list.
                    Collections.sort(bean.positions);
                    String msg;
                    // Html.fromHtml(...).toString() drops the markup and keeps only the text.
                    if (bean.positions.size() == 2) {
                        msg = Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_pk_bold, bean.positions.get(0), bean.positions.get(1))).toString();
                    } else {
                        StringBuilder sbPos = new StringBuilder();
                        for (Integer pos : bean.positions) {
                            sbPos.append(pos);
                            sbPos.append("、");
                        }
                        String sub = sbPos.deleteCharAt(sbPos.length() - 1).toString();
                        msg = Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_pk_bold_more, sub)).toString();
                    }
                    sb.append(msg);
                }
            } else {
                // Removes the final "\n" left by the loop.
                sb.deleteCharAt(sb.length() - 1);
            }

            // Left-aligned, unlike the centered spy messages elsewhere.
            addMessage(Long.valueOf(value.msg_id), SystemMessageItem.createSpyGameMessage(MessageUtils.getString(R.string.str_voice_vote_result), sb.toString(), Gravity.LEFT));
        }
    }

    /**
     * Uses only the first death entry: it marks that seat out, marks PersonalData out when it is
     * the local user, and adds an identity message.
     */
    @Override
    public void handleDeathInfo(VoiceMessageBean data) {
        VoiceSpyGameDeathInfo info = GsonHelper.parseJsonToBean(data.payload.toString(), VoiceSpyGameDeathInfo.class);
        if (info.death_info != null && info.death_info.size() > 0) {
            // A null first entry adds nothing.
            VoiceSpyGameDeathInfo.DeathInfo deathInfo = info.death_info.get(0);
            if (deathInfo != null) {
                EnterRoomResult.EnterRoomUserItem item = findUserByPosition(deathInfo.killed);
                if (item != null && !TextUtils.isEmpty(item.id)) {
                    item.isOut = true;
                    PersonalData personalData = PersonalDataHelper.getPersonalData();
                    if (personalData != null && PositionHelper.isSelf(item.id)) {
                        personalData.setOut(true);
                    }
                }
                // "undercover" shows the spy role; any other role shows the good-side role.
                String role = TextUtils.equals("undercover", deathInfo.role) ? MessageUtils.getString(R.string.str_voice_role_spy) : MessageUtils.getString(R.string.goodman);
                String title = MessageUtils.getString(R.string.str_voice_death_info);
                // The killed seat and role fill an HTML template that is then reduced to plain
                // text.
                String message = Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_identity_bold, deathInfo.killed, role)).toString();
                addMessage(data.msg_id, SystemMessageItem.createSpyGameMessage(title, message, Gravity.CENTER));
            }
        }
    }

    /**
     * Adds a centered success or failure message; a failed parse adds nothing.
     */
    @Override
    public void handleGuessWordResult(VoiceMessageBean data) {
        VoiceSpyGuessWordResult result = GsonHelper.parseJsonToBean(data.payload.toString(), VoiceSpyGuessWordResult.class);
        if (result != null) {
            String title = MessageUtils.getString(R.string.str_voice_bomb_word_result);
            String message = result.success ? MessageUtils.getString(R.string.str_voice_bomb_word_success) : MessageUtils.getString(R.string.str_voice_bomb_word_failure);
            addMessage(data.msg_id, SystemMessageItem.createSpyGameMessage(title, message, Gravity.CENTER));
        }
    }

    /**
     * Resets the game first, then adds a summary of the winner, the good word and the spy word.
     */
    @Override
    public void handleSpyGameOver(VoiceMessageBean data) {
        // Runs before parsing, so players are reset even if the summary fails.
        resetGame();
        VoiceSpyGameOverBean info = GsonHelper.parseJsonToBean(data.payload.toString(), VoiceSpyGameOverBean.class);
        List<VoiceSpyGameOverBean.RoleInfo> spyList = info.roles.undercover;
        List<VoiceSpyGameOverBean.RoleInfo> goodList = info.roles.people;
        String goodWord = "";
        String spyWord = "";

        if (goodList != null && goodList.size() > 0) {
            // The good word is the first good-side player's detail.
            goodWord = goodList.get(0).detail;
        }

        if (spyList != null && spyList.size() > 0) {
            VoiceSpyGameOverBean.RoleInfo bean = spyList.get(0);
            if (bean != null) {
                spyWord = bean.detail;
            }
            // When the spy's detail is empty, the spy word is the pair word that differs from the
            // good word; for example, with "apple"/"pear" and a good word of "apple", it is
            // "pear".
            if (TextUtils.isEmpty(spyWord) && info.words != null) {//卧底词为空时取与平民词不同的那个词
                if (TextUtils.equals(goodWord, info.words.first)) {
                    spyWord = info.words.second;
                } else {
                    spyWord = info.words.first;
                }
            }
        }
        // "undercover" shows the spy victory text; any other win type shows the good side winning.
        int resultStrId = TextUtils.equals("undercover", info.win_type) ? R.string.str_voice_spy_victory: R.string.game_people_win;
        StringBuilder builder = new StringBuilder();
        builder.append(MessageUtils.getString(resultStrId));
        builder.append("\n");
        builder.append(MessageUtils.getString(R.string.str_voice_good_word));
        builder.append(":");
        builder.append(goodWord);
        builder.append("\n");
        builder.append(MessageUtils.getString(R.string.str_voice_spy_word));
        builder.append(":");
        // An empty spy word shows the ghost text instead.
        builder.append(TextUtils.isEmpty(spyWord) ? MessageUtils.getString(R.string.str_voice_word_is_ghost) : spyWord);

        SystemMessageItem item = SystemMessageItem.createSpyGameMessage(MessageUtils.getString(R.string.str_voice_game_over), builder.toString(), Gravity.CENTER);
        addMessage(data.msg_id, item);
    }

    /**
     * Clears playing, restores the default spy settings, and clears prepared and out on every
     * online user and on PersonalData; small-window rooms also request system words.
     */
    private void resetGame() {
        dataSource.getVoiceConfig().setIsPlaying(false);
        getSpyConfig().setIsDefaultSetting(true);
        getSpyConfig().clearLenGameConfig();
        List<EnterRoomResult.EnterRoomUserItem> userItems = getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem item : userItems) {
            item.prepared = false;
            item.isOut = false;
        }
        PersonalData data = PersonalDataHelper.getPersonalData();
        if (data != null) {
            data.setPrepared(false);
            data.setOut(false);
        }
        // Only the small-window style sends the request.
        if (dataSource.getVoiceConfig().isIsSmallWindowStyle()) {
            VoiceSocketHelper.sendSpyGetSystemWords();
        }
    }

    /**
     * Marks the user at the payload's seat as disconnected, and PersonalData offline for the local
     * user; an empty seat is ignored.
     */
    @Override
    public void handleDisconnect(VoiceMessageBean data) {
        int position = data.payload.optInt("position");
        EnterRoomResult.EnterRoomUserItem item = findUserByPosition(position);
        if (item != null && !TextUtils.isEmpty(item.id)) {
            item.is_disconnected = true;
            PersonalData personalData = PersonalDataHelper.getPersonalData();
            if (personalData != null && PositionHelper.isSelf(item.id)) {
                personalData.setOffline(true);
            }
        }
    }

    /**
     * The reverse of handleDisconnect.
     */
    @Override
    public void handleConnect(VoiceMessageBean data) {
        int position = data.payload.optInt("position");
        EnterRoomResult.EnterRoomUserItem item = findUserByPosition(position);
        if (item != null && !TextUtils.isEmpty(item.id)) {
            item.is_disconnected = false;
            PersonalData personalData = PersonalDataHelper.getPersonalData();
            if (personalData != null && PositionHelper.isSelf(item.id)) {
                personalData.setOffline(false);
            }
        }
    }

    /**
     * Acts only when isMessage is set. It starts free style for the seat, which may add its own
     * message, then adds the acceptance message with the same msg_id.
     */
    @Override
    public void handleAcceptFreeMode(VoiceMessageBean data) {
        // A non-message reply changes nothing.
        if (data.isMessage) {
            int position = data.payload.optInt("position");
            EnterRoomResult.EnterRoomUserItem item = findUserByPosition(position);
            if (item != null && !TextUtils.isEmpty(item.id)) {
                handleFreeStyle(data.msg_id, item);
                addMessage(data.msg_id, SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3), MessageUtils.getString(R.string.str_voice_accept_freemode, AppLifecycleDataStore.INSTANCE.GetUserName(item.id, item.name))));
            }
        }
    }

    /**
     * Adds a rejection message for an occupied seat; unlike the accept handler, it does not check
     * isMessage.
     */
    @Override
    public void handleRejectFreeMode(VoiceMessageBean data) {
        int position = data.payload.optInt("position");
        EnterRoomResult.EnterRoomUserItem item = findUserByPosition(position);
        if (item != null && !TextUtils.isEmpty(item.id)) {
            addMessage(data.msg_id, SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3), MessageUtils.getString(R.string.str_voice_reject_freemode, AppLifecycleDataStore.INSTANCE.GetUserName(item.id, item.name))));
        }
    }

    /**
     * Replaces mRoomConfig and pushes it into dataSource like restoreConfig, then handles seat
     * applications, GME tracking, the audience decor and game effects.
     */
    @Override
    public void handleUpdateConfig(VoiceMessageBean data) {
        ServerActionUpdateConfig config = GsonTurnToolKit.turn(data.payload.toString(), ServerActionUpdateConfig.class);
        //设置房间配置数据
        mRoomConfig = config.config;
        // The same rule as initRoomInfo: "undercover" and "ktv" are never stored as the last type.
        if (!TextUtils.equals(config.config.room_info.pre_child_type, "undercover") && !TextUtils.equals(config.config.room_info.pre_child_type, "ktv")) {
            mLastRoomType = config.config.room_info.pre_child_type;
        }
        // Copies the olive message into the existing audio config; it does nothing without one.
        setLastEngine(mRoomConfig.olive);
        dataSource.getVoiceConfig().setRoomOwnerId(mRoomConfig.room_info.owner_id);

        dataSource.getVoiceConfig().setIsSupportDeed(mRoomConfig.purchase_room);

        mRoomOwnerId.setValue(mRoomConfig.room_info.owner_id);

        dataSource.getVoiceConfig().setIsOwnerRoom(PositionHelper.isSelf(mRoomConfig.room_info.owner_id));
        dataSource.getVoiceConfig().setIsPurchased(TextUtils.equals("purchased", mRoomConfig.room_info.owner_type));
        // For example, active_count 9 gives 8.
        dataSource.getVoiceConfig().setMaxChairNumber(mRoomConfig.active_count - 1);
        dataSource.getVoiceConfig().setBackground(mRoomConfig.room_info.background.url);
        dataSource.getVoiceConfig().setBgType(mRoomConfig.room_info.background.type);
        dataSource.getVoiceConfig().right = mRoomConfig.room_info.right;
        dataSource.getVoiceConfig().right.initMic();
        dataSource.getVoiceConfig().seatPermission = mRoomConfig.room_info.upseat_limitation;
        dataSource.getVoiceConfig().subSeatPermission = mRoomConfig.room_info.sub_upseat_limit;
        dataSource.getVoiceConfig().redpacketSetting = mRoomConfig.room_info.red_packet;
        EffectsUtils.postUpdateRoomRight(dataSource.getVoiceConfig().right);
        // Only a subject change adds the message and toast.
        if (!TextUtils.equals(dataSource.getVoiceConfig().getRoomSubject(), mRoomConfig.room_info.subject)) {
            dataSource.getVoiceConfig().setRoomSubject(mRoomConfig.room_info.subject);
            if (needMsg()) {
                addMessage(data.msg_id, SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3), MessageUtils.getString(R.string.str_voice_change_setting_success)));
            }
            ToastToolKit.showShort(R.string.str_voice_change_setting);
        }

        dataSource.getVoiceConfig().setRoomLevel(mRoomConfig.room_info.room_level);

        // The trust list is replaced on every config update.
        this.trustList = mRoomConfig.room_info.trust_list;

        ToolKit.travelMap(mLightWeightDataSourceObservers, (key, value) -> {
            value.onServerActionUpdateConfig();
        });

        // Any sub_upseat_limit other than 1 cancels pending seat applications.
        if (mRoomConfig.room_info.sub_upseat_limit != 1) {
            RoomTempManager.INSTANCE.cancelSeatApply();
        }

        // The audio config may have changed above, so the volume callback is added or removed
        // again.
        initGmeVolumeTrack();

        this.mRoomAudienceSeat.setValue(config.config.room_info.seat_d_s);

        // A room that is not a voice room drops all game effects.
        if (!isVoiceRoom()) {
            PLog.i("VoiceRoomDataSourceManager", "GameNew:not voice room to release");
            releaseGameNewBean();
        }

        // The same screen-change rule as the restore path.
        if (VoiceRoomConfig.getRight() != null && VoiceRoomConfig.getRight().supportMultiScreen()) {
            if (this.curScreens != -1 && this.curScreens != VoiceRoomConfig.getRight().detail.screens) {
                PLog.i("VoiceRoomDataSourceManager", "GameNew:screens change to release");
                releaseGameNewBean();
            }
            this.curScreens = VoiceRoomConfig.getRight().detail.screens;
        }

        //清除每个已有连击特效的麦位
        if (mGameNewBeanMap.size() > 0) {
            // Every effect still stored gets a clear event. The entries stay in the map, so only
            // their display is cleared.
            for (Map.Entry<Integer, ServerActionGameActionResult> entry : mGameNewBeanMap.entrySet()) {
                Integer key = entry.getKey();
                PLog.i("VoiceRoomDataSourceManager", "GameNew:seat change to hide:" + key);
                EventBus.getDefault().post(new RoomGameNewEffectsClearEvent(key));
            }
        }
    }

    /**
     * Builds a lobby invite message. An inviter who is not in the room is filled from the invite
     * payload, older invites from the same inviter for the same game are filtered, then the new
     * one is added.
     */
    @Override
    public void handleLobbyInviteGame(VoiceMessageBean data) {
        LobbyInviteGameBean inviteGameBean = GsonHelper.parseJsonToBean(data.payload.toString(), LobbyInviteGameBean.class);
        SystemMessageItem item = SystemMessageItem.createLobbyRoomGameMessage(inviteGameBean.game.icon, inviteGameBean.inviter.name, MessageUtils.getString(R.string.str_lobby_message, inviteGameBean.game.name));
        EnterRoomResult.EnterRoomUserItem invitor = findUserById(inviteGameBean.inviter.id);
        //房间里没找到邀请人时使用邀请消息中的信息
        if (invitor.id.isEmpty()) {
            // The lookup returned a blank item, so it is filled in place; this object is not
            // stored among the room users.
            invitor.id = inviteGameBean.inviter.id;
            invitor.name = inviteGameBean.inviter.name;
            invitor.avatar = inviteGameBean.inviter.avatar;
            invitor.position = inviteGameBean.position;
        }
        item.setUser(invitor);
        item.setInvite_id(inviteGameBean.game.invite_id);
        item.setGameType(inviteGameBean.game.type);
        item.setUuid(inviteGameBean.game.uuid);
        item.setNumber(invitor.position);
        if (inviteGameBean.channel != null) {
            item.setChannel(inviteGameBean.channel);
        }
        // Filters before adding, so the new invite does not filter itself.
        filterInviteMessages(invitor.id, inviteGameBean.game.type, inviteGameBean.channel);
        addMessage(data.msg_id, item);
    }

    /**
     * Passes the channel where filterSameLobbyGame takes a roomId.
     */
    private void filterInviteMessages(String userId, String type, String channel) {
        filterSameLobbyGame(userId, type, channel);
    }

    /**
     * Marks every message with the accepted invite id as accepted by the acceptor with the
     * "play_game" leave type, filters by sender and invite, then removes messages keyed by the
     * acceptor's id.
     */
    @Override
    public void handleLobbyAcceptGame(VoiceMessageBean data) {
        LobbyAcceptGameBean gameBean = GsonHelper.parseJsonToBean(data.payload.toString(), LobbyAcceptGameBean.class);
        Collection<SystemMessageItem> messageItems = getMessageList();
        // Walks the whole message list, so more than one message with the same invite id is
        // updated.
        for (SystemMessageItem item : messageItems) {
            if (TextUtils.equals(item.getInvite_id(), gameBean.invite_id)) {
                item.setAcceptor(gameBean.acceptor);
                item.setLeaveType("play_game");
            }
        }
        // Runs after the marking loop above.
        filterSpecialMessage(gameBean.send_id, gameBean.invite_id);
        removeMessageById(gameBean.acceptor.id);
    }

    /**
     * Filters the user's messages with the "play_game" leave type.
     */
    @Override
    public void handleLeavePair(VoiceMessageBean data) {
        String userId = data.payload.optString("user_id");
        filterLeaveType(userId, "play_game");
    }

    /**
     * Filters the user's messages with the "JOIN_LOBBY" leave type, the same type handleJoin uses
     * in lobbies.
     */
    @Override
    public void handleReturnPair(VoiceMessageBean data) {
        String userId = data.payload.optString("user_id");
        filterLeaveType(userId, "JOIN_LOBBY");
    }

    /**
     * Marks the local user as not singing, then adds or removes the volume callback again;
     * exceptions from the first part are printed and skipped.
     */
    @Override
    public void handleStopSing(VoiceMessageBean data) {
        try {
            getInstance().getOnLineUsers();
            PersonalData personalData = PersonalDataHelper.getPersonalData();
            if (personalData != null) {
                personalData.setSing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if the block above threw.
        initGmeVolumeTrack();
    }

    /**
     * Parses and forwards to the private overload.
     */
    @Override
    public void handleOliveChanged(VoiceMessageBean data) {
        ServerActionOliveChange oliveChange = GsonTurnToolKit.turn(data.payload.toString(), ServerActionOliveChange.class);
        handleOliveChanged(oliveChange);
    }

    /**
     * Copies a GME change into the audio config; a failed parse changes nothing.
     */
    @Override
    public void handleGMEChanged(VoiceMessageBean data) {
        ServerActionGMEChanged gmeChange = GsonTurnToolKit.turn(data.payload.toString(), ServerActionGMEChanged.class);
        PLog.e("VoiceRoomDataSourceManager", "handleGMEChanged: " + gmeChange);
        if (gmeChange != null) {
            int oldMixCount = getAudioConfig().mediaServer.mix_count;
            int newMixCount = gmeChange.mix_count;
            // server_type, quality, mix_count and free_type take the new values; media_server
            // keeps the old one.
            setLastEngine(gmeChange);
            getAudioConfig();
        }
    }

    /**
     * Only a non-message reply that has text shows a toast.
     */
    @Override
    public void handleEnableAutoSing(VoiceMessageBean data) {
        if (!data.isMessage && !TextUtils.isEmpty(data.message)) {
            ToastToolKit.showShort(data.message);
        }
    }

    /**
     * Clears the marriage info and the start flag.
     */
    @Override
    public void handleEndWedding(VoiceMessageBean data) {
        clearMarryInfo();
    }

    /**
     * Linear scan by id; a null list counts as not added.
     */
    private boolean hasAdded(String id) {
        List<VoiceAddFriendBean> list = getAddFriendIdList();
        if (list != null) {
            for (VoiceAddFriendBean data : list) {
                if (TextUtils.equals(data.id, id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the local user is master and the online list holds at least one other entry; the
     * list is chosen by mNewUserList.
     */
    public boolean needHandOverMaster() {
        return PositionHelper.isMaster() && getOnLineUsers().size() > 1;
    }

    /**
     * Converts every non-null online user into gift member data.
     */
    @Override
    public List<RoomMember.RoomMemberData> getGiftUserList() {
        List<RoomMember.RoomMemberData> list = new ArrayList<>();
        for (EnterRoomResult.EnterRoomUserItem item : getOnLineUsers()) {
            if (item == null) {
                continue;
            }
            list.add(TransferClassHelper.EnterRoomUser2GameMemberData(item));
        }
        return list;
    }

    @Override
    public MarryInfo getMarryInfo() {
        return dataSource.getMarryInfo();
    }

    /**
     * True when the marriage info names both proposer and proposee, or when isStartMarrying is
     * set. The single | always evaluates both sides.
     */
    public boolean isMarrying() {
        MarryInfo marryInfo = getMarryInfo();
        return (marryInfo != null && marryInfo.proposer != null && marryInfo.proposee != null) | isStartMarrying;
    }

    /**
     * True when the local user is the proposer or isStartMarrying is set.
     */
    public boolean isSelfMarrying() {
        MarryInfo marryInfo = getMarryInfo();
        return (marryInfo != null && marryInfo.proposer != null
                && TextUtils.equals(marryInfo.proposer.id, GlobalUserState.getGlobalState().getUserId()))
                | isStartMarrying;
    }

    @Override
    public void updateMarryInfo(MarryInfo info) {
        dataSource.updateMarryInfo(info);
    }

    /**
     * Also drops the start flag, so isMarrying turns false unless new info arrives.
     */
    @Override
    public void clearMarryInfo() {
        dataSource.clearMarryInfo();
        isStartMarrying = false;
    }

    /**
     * Updates the store in use: roomUsersManager in the new user mode, dataSource otherwise.
     */
    @Override
    public void handleUpdateUserInfo(EnterRoomResult.EnterRoomUserItem user) {
        if (mNewUserList) {
            roomUsersManager.setUser(user);
        } else {
            dataSource.handleUpdateUserInfo(user);
        }
    }

    /**
     * Cancels the pending reset of the marrying flag.
     */
    @Override
    public void handleProposeResult(VoiceMessageBean messageBean) {
        removeSilenceTimer();
    }

    /**
     * Marks the parsed PK as running and stores it; any exception, such as one from a null parse,
     * is printed and the PK state is left as it was.
     */
    @Override
    public void handleStartPK(VoiceMessageBean messageBean) {
        try {
            PKInfo rankInfo = GsonTurnToolKit.turn(messageBean.payload.toString(), PKInfo.class);
            rankInfo.setPking(true);
            refreshPKInfo(rankInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a stopped PK and clears isPK on every online user.
     */
    @Override
    public void handleStopPK(VoiceMessageBean messageBean) {
        PKInfo pkInfo = new PKInfo();
        pkInfo.setPking(false);
        refreshPKInfo(pkInfo);
        clearUserPkInfo();
    }

    /**
     * Merges the new participants into the cached PK; without a cache the update is only logged.
     */
    @Override
    public void handleUpdatePkRank(VoiceMessageBean messageBean) {
        PKInfo rankInfo = GsonTurnToolKit.turn(messageBean.payload.toString(), PKInfo.class);
        if (rankInfo != null) {
            PKInfo cache = getPKInfo();
            // Changes the cached object in place, so readers holding it see the change.
            if (cache != null) {
                cache.setParticipants(rankInfo.getParticipants());
            }
            PLog.e("VoiceRoomDataSourceManager", "handleUpdatePkRank: " + cache);
        }
    }

    /**
     * Merges vote info into the cached PK in the same way as handleUpdatePkRank.
     */
    @Override
    public void handlePkVoteResult(VoiceMessageBean messageBean) {
        PKInfo rankInfo = GsonTurnToolKit.turn(messageBean.payload.toString(), PKInfo.class);
        if (rankInfo != null) {
            PKInfo cache = getPKInfo();
            if (cache != null) {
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

    /**
     * Adds an action message built from the result's type with empty text.
     */
    @Override
    public void handleActionMsg(VoiceMessageBean message) {
        ActionMsgResult result = GsonHelper.parseJsonToBean(message.payload.toString(), ActionMsgResult.class);
        addMessage(Long.valueOf(message.msg_id), SystemMessageItem.createActionMessage(result.type, ""));
    }

    /**
     * Stores silence actions addressed to the local user. If the user is muted while
     * VoiceRoomConfig.Silence is set and the local user is the current singer, a stop-sing request
     * is sent.
     */
    @Override
    public void handleSilence(VoiceMessageBean message) {
        ServerActionSilence silence = GsonTurnToolKit.turn(message.payload.toString(), ServerActionSilence.class);
        // Silence for other users is ignored.
        if (PositionHelper.isSelf(silence.user_id)) {
            mSilence = silence;
            // Both flags must be set before singing is checked.
            if (silence.isMute && VoiceRoomConfig.Silence) {
                if (MusicCompanyConfig.isSing && PositionHelper.isSinger()) {
                    MusicSocketHelper.INSTANCE.sendStopSing();
                }
            }
        }
    }

    /**
     * Tears down in order: base handler, background, bridge and EventBus registrations, the volume
     * callback and room context, the global room id, the data source, the lifecycle, the fragment
     * manager, red packets, the user store and the game effects, and finally the singleton.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (voiceRoomBackGround != null) {
            voiceRoomBackGround.destroy();
        }
        // Undoes the handler registration from the constructor.
        UnifiedBridge.UnRegisterHandler(this);
        EventBus.getDefault().unregister(this);
        // The room context is set only by init(Intent, ...), so it may be null here.
        if (roomContext != null) {
            roomContext.removeVolumeChangeCallback(callback);
            roomContext.releaseContext();
        }
        // Clears the global current room id.
        GlobalUserState.getGlobalState().setCurRoomId("");
        dataSource.destroy();
        // Ends at DESTROYED, so LiveData removes every observer registered with this owner.
        mLifecycleRegistry.markState(Lifecycle.State.RESUMED);
        mLifecycleRegistry.markState(Lifecycle.State.STARTED);
        mLifecycleRegistry.markState(Lifecycle.State.DESTROYED);
        setFragmentManager(null);
        RedPacketServiceHelper.finish();
        roomUsersManager.destroy();
        releaseGameNewBean();
        mAnonymous = null;
        // The next getInstance builds a new manager.
        instance = null;
        PLog.i("TEST", "instance is null");
    }

    /**
     * Removes one matching entry from the list.
     */
    @Override
    public void removeRoomMessageObserver(RoomMessageObserverCompat observer) {
        mRoomMessageObserverCompats.remove(observer);
    }

    /**
     * Duplicates are not checked here, unlike addBulletObserver, so an observer added twice gets
     * each event twice.
     */
    @Override
    public void addRoomMessageObserver(RoomMessageObserverCompat observer) {
        mRoomMessageObserverCompats.add(observer);
    }

    /**
     * Collects the ids of non-null online users in list order.
     */
    public List<String> getAllMemberIDs() {
        List<String> ids = new ArrayList<>();
        List<EnterRoomResult.EnterRoomUserItem> users = getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem user : users) {
            if (user != null) {
                ids.add(user.id);
            }
        }
        return ids;
    }

    /**
     * Checks each online user's uid against the trust list and stops at the first match; an empty
     * room gives false.
     */
    public boolean hasTrustUser() {
        List<EnterRoomResult.EnterRoomUserItem> users = getOnLineUsers();
        boolean hasUser = false;
        for (EnterRoomResult.EnterRoomUserItem user : users) {
            hasUser = isTrustUser(String.valueOf(user.uid));
            if (hasUser) {
                break;
            }
        }
        return hasUser;
    }

    /**
     * Checks the local uid; any exception gives false.
     */
    public boolean isTrustUser() {
        try {
            return isTrustUser(GlobalUserState.getGlobalState().getUserUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The id must parse as an int; a non-numeric or out-of-range id gives false after printing the
     * exception.
     */
    public boolean isTrustUser(String userId) {
        try {
            int uid = Integer.parseInt(userId);
            return trustList.contains(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs on the main thread. It updates isFriend on online users listed in the result map, then
     * always posts a FriendChangeEvent, even for a null or empty bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendChangeEvent(MyFriendIDsBean bean) {
        if (bean != null) {
            HashMap<String, Boolean> result = bean.result;
            if (result != null && !result.isEmpty()) {
                List<EnterRoomResult.EnterRoomUserItem> users = getOnLineUsers();
                for (EnterRoomResult.EnterRoomUserItem user : users) {
                    // Users missing from the map, or mapped to null, keep their flag.
                    if (result.containsKey(user.id)) {
                        if (result.get(user.id) != null) {
                            user.isFriend = result.get(user.id);
                        }
                    }
                }
            }
        }
        // Posted whether or not any user changed.
        EventBus.getDefault().post(new VoiceEvent.FriendChangeEvent());
    }

    /**
     * Parses and forwards to observers only; no local state changes.
     */
    @Override
    public void handleRoleMove(VoiceMessageBean bean) {
        ServerActionUpdateRolesPosition roles = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionUpdateRolesPosition.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionRoleMove(roles));
    }

    @Override
    public EnterRoomResult.AnonymousStatus getAnonymousStatus() {
        return mAnonymous;
    }

    /**
     * Parses and forwards to observers only.
     */
    @Override
    public void handleThrowToys(VoiceMessageBean bean) {
        ServerActionThrowToys toys = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionThrowToys.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionThrowToys(toys));
    }

    /**
     * Copies toy counts into the anonymous status, then forwards the action to observers.
     */
    @Override
    public void handleUpdateToysCount(VoiceMessageBean bean) {
        ServerActionUpdateToysCount toysCount = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionUpdateToysCount.class);
        if (mAnonymous != null) {
            // Each item may carry either count; when several do, the last one in the list wins.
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

    /**
     * Parses and forwards to observers only.
     */
    @Override
    public void handleGMEState(VoiceMessageBean bean) {
        ServerActionGMEState gmeState = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionGMEState.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionGmeState(gmeState));
    }

    /**
     * Stores the local voice type when an anonymous status exists; observers are told either way.
     */
    @Override
    public void updateAnonymousVoiceType(int type) {
        if (mAnonymous != null) {
            mAnonymous.client_cur_voice_type = type;
        }
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onClientChangeVoiceType(type));
    }

    /**
     * Sends "mute_free" or "" for the local seat. Local flags are not changed here;
     * handleChangeUserState updates client_self_mute when a state change for selfPosition arrives.
     */
    @Override
    public void updateAnonymousSelfMute(boolean mute) {
        if (mute) {
            RoomSocketEngineHelper.sendChangeUserState("mute_free", getSelfPosition());
        } else {
            RoomSocketEngineHelper.sendChangeUserState("", getSelfPosition());
        }
    }

    /**
     * Stores the local speaker flag when an anonymous status exists; observers are told either
     * way.
     */
    @Override
    public void updateAnonymousSelfSpeaker(boolean client_self_speaker) {
        if (mAnonymous != null) {
            mAnonymous.client_self_speaker = client_self_speaker;
        }
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onClientSelfSpeaker(client_self_speaker));
    }

    /**
     * Parses and forwards to observers only.
     */
    @Override
    public void handleRequestKickOut(VoiceMessageBean bean) {
        ServerActionRequestKickOut kickOut = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionRequestKickOut.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionRequestKickOut(kickOut));
    }

    /**
     * No payload is parsed; observers only get the signal.
     */
    @Override
    public void handleSecretLove(VoiceMessageBean bean) {
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionSecretLove());
    }

    /**
     * Parses and forwards to observers only.
     */
    @Override
    public void handleRunAway(VoiceMessageBean bean) {
        AnonymnousRunAwayRoom runAwayRoom = GsonTurnToolKit.turn(bean.payload.toString(), AnonymnousRunAwayRoom.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionRunAway(runAwayRoom));
    }

    /**
     * Parses and forwards to observers only.
     */
    @Override
    public void handleRunAwayResult(VoiceMessageBean bean) {
        AnonymousElopingInfo info = GsonTurnToolKit.turn(bean.payload.toString(), AnonymousElopingInfo.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionRunAwayResult(info));
    }

    /**
     * Parses and forwards to observers only.
     */
    @Override
    public void handleTakeAwayResult(VoiceMessageBean bean) {
        AnonymousElopingResult info = GsonTurnToolKit.turn(bean.payload.toString(), AnonymousElopingResult.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionTakeAwayResult(info));
    }

    /**
     * Parses and forwards to observers only.
     */
    @Override
    public void handleRequestTakeAway(VoiceMessageBean bean) {
        AnonymousElopingInvite info = GsonTurnToolKit.turn(bean.payload.toString(), AnonymousElopingInvite.class);
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionRequestTakeAway(info));
    }

    /**
     * Parses and forwards to the private overload, which handleRestoreRoom also uses.
     */
    @Override
    public void handleUpdateAnonymousRoles(VoiceMessageBean bean) {
        ServerActionUpdateAnonymousRoles roles = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionUpdateAnonymousRoles.class);
        handleUpdateAnonymousRoles(roles);
    }

    /**
     * Switches the room into "scene" mode. It applies per-seat role displays from the new
     * anonymous status to the online users, turns speaker and self-mute on, tells the server about
     * the mute, and notifies observers.
     */
    private void handleUpdateAnonymousRoles(ServerActionUpdateAnonymousRoles roles) {
        if (roles != null) {
            updateAnonymousStatus(roles.anonymous);
            // Keeps mRoomConfig's child_type in step, so isAnonymousRoom now returns true.
            mRoomConfig.room_info.child_type = "scene";
            // The roles map is taken off the status before use, so it is not kept there after this
            // call.
            Map<Integer, EnterRoomResult.UserDisplay> displays = mAnonymous.roles;
            mAnonymous.roles = null;
            List<EnterRoomResult.EnterRoomUserItem> items = getOnLineUsers();
            for (EnterRoomResult.EnterRoomUserItem item : items) {
                // Roles are keyed by seat; users at seats without a role keep their display and
                // decor.
                EnterRoomResult.UserDisplay display = displays.get(item.position);
                if (display != null) {
                    item.display = display;
                    item.clientUpSeatDecor = "";
                }
            }
            // The map is emptied after use.
            displays.clear();

            // Scene rooms start with the speaker on and the local user muted.
            mAnonymous.client_self_speaker = true;
            mAnonymous.client_self_mute = true;

            //将自己禁麦也传给服务器
            VoiceRoomDataSourceManager.getInstance().updateAnonymousSelfMute(true);
            // Observers are told after the mute request has been sent.
            ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionUpdateAnonymousRoles(roles));
        }
    }

    /**
     * Sets the new display on the user at that seat, then forwards the result to observers.
     */
    @Override
    public void handleChangeRoleResult(VoiceMessageBean bean) {
        ServerActionChangeRoleResult result = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionChangeRoleResult.class);
        // The seat comes from the display inside the result.
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(result.display.position);
        if (user != null) {
            if (!TextUtils.isEmpty(user.id)) {
                user.display = result.display;
            }
        }
        ToolKit.travelMap(mLightWeightDataSourceObservers, (s, integer) -> integer.onServerActionChangeRoleResult(result));
    }

    /**
     * Applies a room state change. It resets the seat count and locked seats, clears state and
     * speaking for every online user, and clears the local free-style, ban and speaking flags.
     */
    @Override
    public void handleStateChanged(ServerActionStateChanged stateChanged) {
        // Without a config, the seat count is left as it was.
        if (mRoomConfig != null) {
            mRoomConfig.active_count = stateChanged.active_count;
            dataSource.getVoiceConfig().setMaxChairNumber(mRoomConfig.active_count - 1);
        }
        setLockedSeatList(stateChanged.locked_positions);
        // Every online user is reset, not only those on seats.
        List<EnterRoomResult.EnterRoomUserItem> users = getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem item : users) {
            item.state = "";
            item.speaking = false;
        }
        // The local flags are cleared the same way when PersonalData exists.
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData != null) {
            personalData.setFreeStyle(false);
            personalData.setBanMic(false);
            personalData.setSpeaking(false);
        }
    }

    /**
     * Only the small-window style keeps the notice.
     */
    @Override
    protected void handlePubNotice(EnterRoomResult.PubNotice pubNotice) {
        if (dataSource.getVoiceConfig().isIsSmallWindowStyle()) {
            this.pubNoticeCache = pubNotice;
        }
    }

    /**
     * The current singer always counts as up. Otherwise selfPosition must be at most active_count
     * - 1; for example, with 9 seats, positions up to 8 are up.
     */
    @Override
    public boolean selfIsUpSeat() {
        // Compares the global user id with MusicCompanyConfig.singerId.
        if (isSelfSing()) {
            return true;
        }
        if (mRoomConfig != null) {
            int seatCount = mRoomConfig.active_count;
            // With no config this gives false.
            return selfPosition <= seatCount - 1;
        } else {
            return false;
        }
    }

    private boolean isSelfSing() {
        return TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), MusicCompanyConfig.singerId);
    }

    /**
     * Seats from 0 to active_count - 1 are up seats; for example, 9 seats give 0 to 8.
     */
    @Override
    public boolean isUpSeat(int position) {
        if (mRoomConfig != null) {
            int seatCount = mRoomConfig.active_count;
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

    /**
     * Clears the message list named by child_type, then one second later adds a notice with
     * only_extra true so the room message observers get it.
     */
    @Override
    public void handleDropMsg(VoiceMessageBean msg) {
        // optString returns "" for a missing key, which matches no case.
        dropMsg(msg.payload.optString("child_type"));
        // Posted with a 1000 ms delay on safeHandler.
        safeHandler.postDelaySafely(() -> {
            SystemMessageItem item = SystemMessageItem.createSystemMessage(-1, MessageUtils.getString(R.string.str_room_master_clear_msg));
            getInstance().addMessage(System.currentTimeMillis(), item, true);
        }, 1000);
    }

    /**
     * "chat", "gift", "system" and "all" clear their lists; only "all" notifies the room message
     * observers, and any other value clears nothing.
     */
    private void dropMsg(String dropType) {
        switch (dropType) {
            case "chat": {
                getInstance().clearExtraChatMessageList();
                break;
            }
            case "gift": {
                getInstance().clearExtraGiftMessageList();
                break;
            }
            case "system": {
                getInstance().clearExtraSysMessageList();
                break;
            }
            case "all": {
                getInstance().clearExtraMessageList();
                break;
            }
        }
    }

    @Override
    public void handleHandleOverCreatorResult(VoiceMessageBean msg) {
        //Do Nothing
    }

    /**
     * Admin means the user at selfPosition has audio_role 2 or higher; an empty seat gives false.
     */
    @Override
    public boolean selfIsAdmin() {
        EnterRoomResult.EnterRoomUserItem item = findUserByPosition(selfPosition);
        // The lookup never returns null, so the id test decides.
        return (item != null && !TextUtils.isEmpty(item.id)) ? item.audio_role >= 2 : false;
    }

    /**
     * Master seat, admin role or deed owner all count as manager.
     */
    @Override
    public boolean selfIsManager() {
        return selfIsMaster() || selfIsAdmin() || VoiceRoomConfig.isDeedOwner();
    }

    /**
     * True when the user found by id sits at seat 0.
     */
    public boolean isMaster(String userId) {
        EnterRoomResult.EnterRoomUserItem target = findUserById(userId);
        return target != null && target.position == 0;
    }

    @Override
    public int getSelfPosition() {
        return selfPosition;
    }

    @Override
    public boolean isSelfPosition(int position) {
        return getSelfPosition() == position;
    }

    @Override
    public boolean isSelfId(String userId) {
        return UserMonitor.INSTANCE.isSelf(userId);
    }

    @Override
    public EnterRoomResult.RoomConfig getRoomConfig() {
        return mRoomConfig;
    }

    /**
     * Only "scene" counts here, unlike isAnonymousRoom(), which also accepts pure anonymous rooms.
     */
    @Override
    public boolean isAnonymousRoom(String roomType) {
        return TextUtils.equals(roomType, "scene");
    }

    @Override
    public int getCurAnonymousVoiceType() {
        return mAnonymous != null ? mAnonymous.client_cur_voice_type : 0;
    }

    /**
     * Without an anonymous status, the speaker counts as on.
     */
    @Override
    public boolean getCurAnonymousSpeaker() {
        return mAnonymous != null ? mAnonymous.client_self_speaker : true;
    }

    @Override
    public String getAnonymousBg() {
        if (mAnonymous != null && mAnonymous.background != null) {
            return mAnonymous.background.url;
        }
        return "";
    }

    @Override
    public String getAnonymousDialogBg() {
        if (mAnonymous != null && mAnonymous.background != null) {
            return mAnonymous.background.dialog;
        }
        return "";
    }

    @Override
    public int getClientTomatoCount() {
        return mAnonymous != null ? mAnonymous.client_tomato_count : 0;
    }

    @Override
    public int getClientSnowBallCount() {
        return mAnonymous != null ? mAnonymous.client_snowball_count : 0;
    }

    /**
     * Lets LiveData tie observers added through observerLiveData to this manager's lifetime.
     */
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    /**
     * Uses this manager as the owner, so the observer stays active until destroy() moves the
     * lifecycle to DESTROYED.
     */
    @Override
    public <T> void observerLiveData(LiveData<T> liveData, Observer<T> observer) {
        liveData.observe(this, observer);
    }

    /**
     * Removes every observer that used this manager as owner; a null LiveData is ignored.
     */
    @Override
    public <T> void clearObserverForLiveData(LiveData<T> liveData) {
        if (liveData != null) {
            liveData.removeObservers(this);
        }
    }

    /**
     * Removes one observer whatever its owner; a null LiveData is ignored.
     */
    @Override
    public <T> void clearObserverForLiveData(LiveData<T> liveData, Observer<T> observer) {
        if (liveData != null) {
            liveData.removeObserver(observer);
        }
    }

    /**
     * Leaving seat 0 posts null, and arriving at seat 0 posts the user; for example, 0→3 gives
     * null, 3→0 gives the user, and 0→0 gives the user. Other moves post nothing, and a null user
     * returns at once.
     */
    private void notifyRoomMasterMayBeChange(int oldPosition, int newPostion, EnterRoomResult.EnterRoomUserItem user) {
        if (user == null) {
            return;
        }
        // postValue may be called off the main thread; several posts before dispatch collapse into
        // the last one.
        if (oldPosition == 0 && newPostion != 0) {
            mRoomMaster.postValue(null);
        } else if (newPostion == 0) {
            mRoomMaster.postValue(user);
        }
    }

    @Override
    public LiveData<EnterRoomResult.EnterRoomUserItem> getRoomMasterLiveData() {
        return mRoomMaster;
    }

    @Override
    public MutableLiveData<Long> getRoomPopular() {
        return mRoomPopular;
    }

    /**
     * Reads the audio config without a null check, so it expects a config to exist.
     */
    public boolean isGmeDrawMic() {
        return getAudioConfig().mediaServer.withGme();
    }

    /**
     * Adds the volume callback when the media server uses GME and removes it otherwise. It does
     * nothing without a room context; init, restore, config update and stop-sing all call it.
     */
    private void initGmeVolumeTrack() {
        if (roomContext == null) return;
        Logger.d("initGmeVolumeTrack", "roomContext = " + roomContext);
        // Removing a callback that was never added is part of the normal switch back.
        if (isGmeDrawMic()) {
            roomContext.addVolumeChangeCallback(callback);
        } else {
            roomContext.removeVolumeChangeCallback(callback);
        }
    }

    /**
     * Sets volume 0 on every user in the list; the GME callback uses it when the extras are empty.
     */
    private void resetVolume(List<EnterRoomResult.EnterRoomUserItem> users) {
        Iterator<EnterRoomResult.EnterRoomUserItem> iterator = users.iterator();
        while (iterator.hasNext()) {
            EnterRoomResult.EnterRoomUserItem user = iterator.next();
            user.volume = 0;
        }
    }

    @Override
    public MutableLiveData<Integer> getRoomUserNum() {
        return mRoomUserNum;
    }

    @Override
    public MutableLiveData<VoiceEvent.LikeConfig> getRoomLike() {
        return mRoomLike;
    }

    @Override
    public MutableLiveData<String> getRoomOwnerId() {
        return mRoomOwnerId;
    }

    /**
     * Goes through getInstance, so calling it with no manager creates one.
     */
    public static void updateBackGround(ImageView bg, String name, int model) {
        if (getInstance().voiceRoomBackGround != null) {
            getInstance().voiceRoomBackGround.background(bg, name, model);
        }
    }

    public RoomUsersManager getRoomUsersManager() {
        return roomUsersManager;
    }

    public ServerActionSilence getSilence() {
        return mSilence;
    }

    public void silence(boolean silence) {
        this.silence = silence;
    }

    public boolean isSilence() {
        return silence;
    }

    /**
     * Cancels only the pending marrying reset posted by sendTimeOutSilence.
     */
    public void removeSilenceTimer() {
        safeHandler.removeCallbacks(resetSilenceRunnable);
    }

    public boolean showSilenceTips() {
        return true;
    }

    private void initMusicPlayInfo(ServerActionStartSong startSong) {

    }

    /**
     * True only when multi-screen is supported and the right detail has exactly 3 screens.
     */
    public boolean isMultiScreen() {
        return VoiceRoomConfig.getRight() != null && VoiceRoomConfig.getRight().supportMultiScreen()
                && VoiceRoomConfig.getRight().detail.screens == 3;
    }

    public String getLastRoomType() {
        return mLastRoomType;
    }

    private void handleOliveChanged(EnterRoomResult.RoomServerMessage msg) {
    }

    /**
     * Counts cached pets that have not been liked yet; the like-count writers subtract this
     * number.
     */
    public int getWaitToThumbPetCount() {
        int count = 0;
        for (GuestPetCacheEntity entity : petCache) {
            if (!entity.getHasThumbed()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Duplicates are ignored, so each observer gets each bullet once.
     */
    @Override
    public void addBulletObserver(IBulletObserver observer) {
        // contains uses equals.
        if (bulletObservers.contains(observer)) {
            return;
        }
        bulletObservers.add(observer);
    }

    @Override
    public void removeBulletObserver(IBulletObserver observer) {
        bulletObservers.remove(observer);
    }

    /**
     * Passes the item to every bullet observer in the order they were added.
     */
    @Override
    public void notify(SystemMessageItem item) {
        for (IBulletObserver observer : bulletObservers) {
            observer.onBulletMessageAdd(item);
        }
    }

    /**
     * Seat 0 is the master seat.
     */
    @Override
    public boolean isMaster(int position) {
        return position == 0;
    }

    @Override
    public void handleAddTrust(VoiceMessageBean voiceMessage) {
        //Do Nothing
    }

    @Override
    public void handleRemoveTrust(VoiceMessageBean voiceMessage) {
        //Do Nothing
    }

    @Override
    public void handleCardCheckResult(VoiceMessageBean bean) {
        //Do Nothing
    }

    @Override
    public void handlePurchasedResult(VoiceMessageBean bean) {
        //Do Nothing
    }

    @Override
    public LiveData<ClientActionRoomGameState> getRoomGameState() {
        return roomGameState;
    }

    @Override
    public LiveData<ClientActionRoomGameList> getRoomGameList() {
        return roomGameList;
    }

    /**
     * Setting null tells observers there is no list to show.
     */
    public void clearRoomGameListDialogIntent() {
        roomGameList.setValue(null);
    }

    /**
     * Fetches the game list for the room. On success, each item becomes a game state with type,
     * icon and url, and the list is posted with the current state and showDialog true. An empty
     * result posts nothing, and an error shows a toast.
     */
    public void showRoomGameListDialogIntent() {
        HigApiManager.getHigGameList(VoiceRoomConfig.getRoomId(), (result, e) -> {
            if (e == null) {
                // The result is handled on safeHandler.
                safeHandler.postSafely(() -> {
                    // A null or empty result posts nothing.
                    if (result != null && !ToolKit.isEmpty(result.gameData)) {
                        List<ClientActionRoomGameState> datas = new ArrayList<>();
                        for (ServerActionRoomGameListResult.ServerActionRoomGameListItem item : result.gameData) {
                            ClientActionRoomGameState model = new ClientActionRoomGameState();
                            model.gameType = item.type;
                            model.gameIconBig = item.icon;
                            model.gameUrl = item.url;
                            datas.add(model);
                        }
                        ClientActionRoomGameList gameList = new ClientActionRoomGameList();
                        // Carries the current game state so the dialog can mark the running game.
                        gameList.curGameState = roomGameState.getValue();
                        gameList.datas = datas;
                        gameList.showDialog = true;
                        roomGameList.postValue(gameList);
                    }
                });
            } else {
                // The toast shows the error's message.
                ToastToolKit.showShort(e.getMessage());
            }
        });
    }

    /**
     * Updates the current game state, or a new one if none exists yet. Running games copy the game
     * fields when data is present; otherwise the state is reset. inGame and serverKeyString are
     * always set, then the state is posted.
     */
    @Override
    public void handleReceiveHigState(ServerActionRoomGameState state) {
        ClientActionRoomGameState curGameState = roomGameState.getValue();
        // Starts from a fresh state when none has been set yet.
        if (curGameState == null) {
            curGameState = new ClientActionRoomGameState();
        }
        // A running game with no data keeps the previous fields.
        if (state.inGame) {
            if (state.data != null && state.data.higGame != null) {
                curGameState.showWebView = state.data.visible;
                curGameState.gameIconBig = state.data.higGame.icon;
                curGameState.gameIconSmall = state.data.higGame.iconSmall;
                curGameState.gameType = state.data.gameType;
                curGameState.gameUrl = state.data.higGame.url;
                curGameState.showType = state.data.higGame.showType;
                curGameState.opBar = state.data.higGame.opBar;
                curGameState.speakLocation = state.data.higGame.speakLocation;
                curGameState.duration = state.data.duration;
            }
        } else {
            // A stopped game clears the game fields.
            curGameState.reset();
        }
        // Set after the branches, so a reset cannot overwrite these.
        curGameState.inGame = state.inGame;
        curGameState.serverKeyString = state.serverKeyString;
        // postValue, so this may run off the main thread.
        roomGameState.postValue(curGameState);
    }

    /**
     * Compares with the stored game type; with no state it gives false.
     */
    public boolean isCurRoomGame(String gameType) {
        ClientActionRoomGameState state = roomGameState.getValue();
        if (state != null) {
            return TextUtils.equals(gameType, state.gameType);
        }
        return false;
    }

    /**
     * When a game is stored, it shows the web view and sets the same object again so observers are
     * re-notified; the scroll event is posted either way.
     */
    public void showCurRoomGameIntent() {
        if (roomGameState.getValue() != null && !TextUtils.isEmpty(roomGameState.getValue().gameType)) {
            // Changed in place; the setValue below re-notifies observers of the same object.
            roomGameState.getValue().showWebView = true;
            roomGameState.setValue(roomGameState.getValue());
        }
        // Posted whether or not a game was shown.
        EventBus.getDefault().post(new VoiceEvent.RoomPageScrollEvent(false));
    }

    /**
     * Starts the given game type in this "audio" room; a null state does nothing.
     */
    public void startRoomGameIntent(ClientActionRoomGameState state) {
        if (state != null) {
            HigApiManager.startHigGame("audio", VoiceRoomConfig.getRoomId(), state.gameType);
        }

    }

    /**
     * Stops the stored game type; nothing happens without a stored state.
     */
    public void finishRoomGameIntent() {
        if (roomGameState != null && roomGameState.getValue() != null)
            HigApiManager.stopHigGame(VoiceRoomConfig.getRoomId(), roomGameState.getValue().gameType);
    }

    public void setVoiceRoomPager(VoiceRoomViewContext.Pager container) {
        this.mCurPage = container;
    }

    public VoiceRoomViewContext.Pager getVoiceRoomPager() {
        return mCurPage;
    }

    /**
     * Only acts when the room context is playing music and can play, and then calls silencePre.
     */
    public void stopMusic() {
        IVoiceRoomContext context = roomContext;
        if (context != null && context.isPlayingMusic()) {
            if (context.canPlay()) {
                context.silencePre();
            }
        }
    }

    /**
     * Clears the PK flag on every online user.
     */
    public void clearUserPkInfo() {
        List<EnterRoomResult.EnterRoomUserItem> users = getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem user : users) {
            user.isPK = false;
        }
    }

    public void setShownSilence(boolean shownSilence) {
        this.shownSilence = shownSilence;
    }

    public void setStartMarrying(boolean isStartMarrying) {
        this.isStartMarrying = isStartMarrying;
    }

    /**
     * Schedules the marrying-flag reset 35000 ms later; removeSilenceTimer cancels it.
     */
    public void sendTimeOutSilence() {
        safeHandler.postDelayed(resetSilenceRunnable, 35000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGmeEnter(GMEEvent.GmeEnterEvent event) {
    }

    @Override
    public void handleBeforeVote(VoiceMessageBean bean) {
       //Do Nothing
    }

    @Override
    public void handleSpyGameEndSpeech(VoiceMessageBean bean) {
        //Do Nothing
    }

    @Override
    public void handleEmotion(VoiceMessageBean bean) {

    }

    @Override
    public void handleSpyGameSpeech(VoiceMessageBean bean) {
        //Do Nothing
    }

    @Override
    public void handleSpyGameGuessWord(VoiceMessageBean bean) {
        //Do Nothing
    }

    /**
     * Mic details are copied into the right object. Private details set the private expiry: detail
     * 0 sets it to 0, and any other value uses expire_time.
     */
    @Override
    public void handleRightDetailChange(RightDetailNewBean detail) {
        if (detail.inMic()) {
            dataSource.getVoiceConfig().right.inflateMic(detail);
        } else if (detail.isPrivate()) {
            // 0 clears the private expiry.
            if (detail.detail == 0) {
                VoiceRoomConfig.getRight().expire_time.inprivate = 0L;
            } else {
                VoiceRoomConfig.getRight().expire_time.inprivate = detail.expire_time;
            }
        }
    }

    /**
     * Stores the applicant list when it is present, and the local seat application when a seat is
     * given, then marks seat applications as changed.
     */
    @Override
    public void handleSeatApply(SeatApplyUserInfo applyUserInfo, String seatPosition) {
        if (applyUserInfo != null && applyUserInfo.applySeatList != null) {
            RoomTempManager.INSTANCE.updateSeatApplyUserInfo(applyUserInfo);
        }
        // Records the local user's application for the given seat with -1 and the local icon.
        if (!TextUtils.isEmpty(seatPosition)) {
            RoomTempManager.INSTANCE.updateSelfSeatApplyInfo(seatPosition, -1, GlobalUserState.getGlobalState().getUserIcon());
        }
        // Set even when neither update above ran.
        mSeatApplyChanged = true;
    }

    /**
     * The reader resets the flag through this method after handling a change.
     */
    public void updateSeatApplyChanged(boolean seatApplyChanged) {
        mSeatApplyChanged = seatApplyChanged;
    }

    public boolean isSeatApplyChanged() {
        return mSeatApplyChanged;
    }

    /**
     * Tells callers which user store the lookups use.
     */
    public boolean isNewUserList() {
        return mNewUserList;
    }

    /**
     * Exposes the audience seat decor as read-only LiveData.
     */
    @Override
    public LiveData<String> getSeatDecor() {
        return mRoomAudienceSeat;
    }
}
