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
import com.orhanobut.logger.LogUtil;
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

public class VoiceRoomDataSourceManager extends AbstractSocketMessageHandler implements VoiceRoomContextCompat, LifecycleOwner, IBulletMessageManager {

    private static final String TAG = "VoiceRoomDataSourceManager";

    private static volatile VoiceRoomDataSourceManager instance = null;

    private static final int MASTER_POSITION = 0;
    private VoiceRoomBackGround voiceRoomBackGround;

    private EnterRoomResult.RoomConfig mRoomConfig;

    private ServerActionSilence mSilence;

    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    private String mLastRoomType = "chat";

    private final MutableLiveData<EnterRoomResult.EnterRoomUserItem> mRoomMaster = new MutableLiveData<>();

    private final MutableLiveData<Long> mRoomPopular = new MutableLiveData<>();

    private MutableLiveData<VoiceEvent.LikeConfig> mRoomLike = new MutableLiveData<>();
    private final MutableLiveData<String> mRoomOwnerId = new MutableLiveData<>();

    private long timeOffset;


    // 当前的页面
    private VoiceRoomViewContext.Pager mCurPage = VoiceRoomViewContext.Pager.MAIN;

    private long enterTime = 0;

    /**
     * -1 until init sets the position from the enter result.
     */
    private int selfPosition = -1;

    private int curScreens = -1;

    private boolean silence = false;

    private boolean shownSilence = false;

    private boolean isStartMarrying = false;

    private FragmentManager fragmentManager = null;

    private List<Integer> trustList = new ArrayList<>();

    private final Map<Integer, LightWeightDataSourceObserver> mLightWeightDataSourceObservers = new HashMap<>();

    private final MutableLiveData<ClientActionRoomGameState> roomGameState = new MutableLiveData<>();

    private final MutableLiveData<ClientActionRoomGameList> roomGameList = new MutableLiveData<>();

    private final MutableLiveData<String> roomFuncDescUrl = new MutableLiveData<>();

    private final MutableLiveData<Params.ActiveListResult> activeList = new MutableLiveData<>();

    private final MutableLiveData<Integer> mRoomUserNum = new MutableLiveData<>();

    private final MutableLiveData<String> mRoomAudienceSeat = new MutableLiveData<>();

    private final RoomUsersManager roomUsersManager = new RoomUsersManager();

    private boolean mSeatApplyChanged = false;

    private boolean mNewUserList = false;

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
     * Double-checked locking; the volatile field makes sure other threads see a fully constructed
     * instance.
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

    private IVoiceRoomContext roomContext;

    // 弹幕消息监听
    private final List<IBulletObserver> bulletObservers = new ArrayList<>();

    private final List<VoiceRoomContextCompat.RoomMessageObserverCompat> mRoomMessageObserverCompats
            = new ArrayList<>();

    public LinkedList<GuestPetCacheEntity> petCache = new LinkedList<>();
    public LinkedList<JSONObject> likeRoomCache = new LinkedList<>();

    private AudioSilenceRunnable silenceRunnable;

    private final DataSourceContextCompat dataSource = new VoiceRoomDataSource();

    /**
     * Registers with EventBus and steps the lifecycle up to RESUMED in order, so LiveData
     * observers bound to this owner stay active for the singleton's whole life.
     */
    private VoiceRoomDataSourceManager() {
        initEventListener();
        EventBus.getDefault().register(this);
        mLifecycleRegistry.markState(Lifecycle.State.CREATED);
        mLifecycleRegistry.markState(Lifecycle.State.STARTED);
        mLifecycleRegistry.markState(Lifecycle.State.RESUMED);
    }

    public EnterRoomResult.PubNotice pubNoticeCache;
    private EnterRoomResult.AnonymousStatus mAnonymous;

    /**
     * Copies the room server's media settings into the shared audio config; without a config
     * nothing changes.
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
     * This overload assumes an audio config exists and leaves media_server at its current value.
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
        // Observers are keyed by hashCode, so a second observer with the same hash as one already
        // stored is ignored.
        if (!mLightWeightDataSourceObservers.containsKey(lightWeightDataSourceObserver.hashCode())) {
            mLightWeightDataSourceObservers.put(lightWeightDataSourceObserver.hashCode(), lightWeightDataSourceObserver);
        }
    }

    @Override
    public void removeLightWeightDataSourceObserver(LightWeightDataSourceObserver lightWeightDataSourceObserver) {
        // This removes whatever observer is stored under this hash, even a different object with
        // an equal hashCode.
        mLightWeightDataSourceObservers.remove(lightWeightDataSourceObserver.hashCode());
    }

    /**
     * Returns an empty string when no audio config exists.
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

    public void changeEngineType(String serverType) {
        VoiceRoomAudioConfigBean configBean = getAudioConfig();
        if (configBean != null) {
            configBean.mediaServer.server_type = serverType;
        }
    }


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
        // A pure anonymous room always counts; otherwise a "scene" child type also counts. Before
        // init both checks return false.
        if (isPureAnonymousRoom()) {
            return true;
        }
        return mRoomConfig == null ? false : TextUtils.equals(mRoomConfig.room_info.child_type, "scene");
    }

    @Override
    public boolean isPureAnonymousRoom() {
        return mRoomConfig == null ? false : TextUtils.equals(mRoomConfig.type, "anonymous");
    }

    @Override
    public boolean isVoiceRoom() {
        // If mRoomConfig is null, the && short-circuits, so room_info is never read.
        return (mRoomConfig == null ? false : TextUtils.equals(mRoomConfig.type, "audio"))
                && !TextUtils.equals(mRoomConfig.room_info.child_type, "scene");
    }

    /**
     * Publishes a freshly reset game state once the UI is ready.
     */
    public void initUIFinish() {
        ClientActionRoomGameState clientActionRoomGameState = new ClientActionRoomGameState();
        clientActionRoomGameState.reset();
        roomGameState.setValue(clientActionRoomGameState);
    }

    public void init(Intent install, VoiceToRoomBridgeBean bean) {
        this.roomContext = ContextHelper.Companion.getVoiceRoomContext();
        LogUtil.e("TEST", "install != null, roomContext:" + roomContext);

        // The SW flag must be set before init(bean.result), because initRoomInfo reads it to
        // decide whether to record the enter time.
        dataSource.getVoiceConfig().setIsComeInBySW(bean.isFromSW);

        init(bean.result);

        // Self data is only initialised for normal entries outside the lobby.
        if (!dataSource.getVoiceConfig().isIsComeInBySW() && !VoiceRoomConfig.isLobby()) {
            initSelfData(install, bean);
        }

        initMusicData(bean.result.ktv);

        // A missing or non-positive server enter time falls back to the local clock.
        if (bean.result.enter_time > 0) {
            MusicCompanyConfig.enterTime = bean.result.enter_time;
        } else {
            MusicCompanyConfig.enterTime = System.currentTimeMillis();
        }

        if (bean.result.pk != null) {
            refreshPKInfo(bean.result.pk);
        }

        initGmeVolumeTrack();


        mRoomAudienceSeat.setValue(bean.result.room.config.room_info.seat_d_s);

        if (bean.result.game != null) {
            if (bean.result.game.blind_date != null) {
                refreshDating(bean.result.game.blind_date);
            }
        }
    }

    public void sendGetPetStatus() {
        ServerSocketHelperGlobal.sendMessageToRoomSocket("pet-message", "getPetStatus", new JSONObject());
    }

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

        // When entering by SW the enter time is left as it was, so the red packet service below
        // receives the earlier enterTime (0 if none was ever set).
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

        // Subtracting the negated pending-pet count adds it, so the shown count is likeCount +
        // pending pet likes - cached room likes; e.g. 100 likes, 3 pending pets and 2 cached likes
        // give 101.
        mRoomLike.setValue(new VoiceEvent.LikeConfig(result.room.likeCount - (-getWaitToThumbPetCount()) - likeRoomCache.size()));

        initDeedConfig(result.room);
        dataSource.getVoiceConfig().right = result.room.config.room_info.right;
        dataSource.getVoiceConfig().right.initMic();
        dataSource.getVoiceConfig().seatPermission = result.room.config.room_info.upseat_limitation;
        dataSource.getVoiceConfig().subSeatPermission = result.room.config.room_info.sub_upseat_limit;
        dataSource.getVoiceConfig().redpacketSetting = result.room.config.room_info.red_packet;
        EffectsUtils.postUpdateRoomRight(dataSource.getVoiceConfig().right);
        dataSource.getVoiceConfig().setRoomSubject(result.room.config.room_info.subject);
        dataSource.getVoiceConfig().setRoomLevel(result.room.config.room_info.room_level);
        trustList = result.room.config.room_info.trust_list;

        mRoomConfig = result.room.config;

        // A previous child type of "undercover" or "ktv" is not remembered, so mLastRoomType keeps
        // its prior value ("chat" by default).
        if (!TextUtils.equals(result.room.config.room_info.pre_child_type, "undercover")
                && !TextUtils.equals(result.room.config.room_info.pre_child_type, "ktv")) {
            mLastRoomType = result.room.config.room_info.pre_child_type;
        }

        // Client-side fields such as mute, speaker, voice type and snowball and tomato counts
        // carry over from the previous status. The server-sent fields are replaced.
        updateAnonymousStatus(result.anonymous);

        selfPosition = result.position;
        mRoomPopular.setValue(result.room.popVal);
        //初始化红包服务
        RedPacketServiceHelper.init(result.room.room_id, "audio", result.room.password, enterTime);

        // Server clock minus local clock; e.g. a server curr_time of 1,000,500 against a local
        // 1,000,000 gives 500, and adding this offset to local time gives server time.
        timeOffset = result.room.config.room_info.right.curr_time - System.currentTimeMillis();
        //初始化用户列表
        mNewUserList = result.room.is_new_user_list;
        // The user list is only seeded when the server sends the new list format. Null entries are
        // skipped before user info is requested.
        if (mNewUserList) {
            if (!ToolKit.isEmpty(result.room.users)) {
                for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : result.room.users.entrySet()) {
                    EnterRoomResult.EnterRoomUserItem item = entry.getValue();
                    PLog.e(TAG, "user" + item);
                    if (item == null) continue;
                    roomUsersManager.setUser(item);
                }
            }

            mRoomUserNum.setValue(result.uc);
            roomUsersManager.requestUserInfo(null, true);
        }

        // Position 0 is the master seat; the change is only announced when someone with a
        // non-empty id sits there.
        EnterRoomResult.EnterRoomUserItem master = findUserByPosition(MASTER_POSITION);
        if (master != null && (!TextUtils.isEmpty(master.id))) { // 存在房主
            notifyRoomMasterMayBeChange(0, MASTER_POSITION, master);
        }

        curScreens = result.room.config.room_info.right.detail.screens;
    }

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

    private void initDeedConfig(EnterRoomResult.EnterRoomMessage room) {
        // 房间是否支持购买房契约
        dataSource.getVoiceConfig().setIsSupportDeed(room.config.purchase_room);

        // The owner id is published only for rooms that support deeds; otherwise both ownership
        // flags are cleared and mRoomOwnerId keeps its old value.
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
     * Shuts down the voice server connection when run.
     */
    public static class AudioSilenceRunnable implements Runnable {

        @Override
        public void run() {
            VoiceRoomAudioSocketManager.getInstance().ShutDown(() -> PLog.e(TAG, "断开语音服务器成功"));
        }
    }


    /**
     * Volumes arrive as Bundle extras keyed by uid. If the extras are empty, every seated user is
     * reset. Seated users with no key keep their previous volume.
     */
    private final GmeVolumeChangeCallback callback = new GmeVolumeChangeCallback() {

        @Override
        public void onGmeVolumeChange(GmeVolumeChangedBean data) {
            PLog.e(TAG, "onGmeVolumeChange,使用gme绘制");

            try {
                if (data.intent == null) return;

                Bundle bundle = data.intent.getExtras();
                List<EnterRoomResult.EnterRoomUserItem> items = VoiceRoomDataSourceManager.this.getOnSeatUsers();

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
                        // A value that is not an Integer throws here; the catch below swallows it
                        // and stops the loop.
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
     * Clears the marrying flag when it runs.
     */
    private final Runnable resetSilenceRunnable = () -> {
        isStartMarrying = false;
        PLog.e(TAG, "重置结婚状态未:" + "未开始");
    };

    private final Map<Integer, ServerActionGameActionResult> mGameNewBeanMap = new HashMap<>();
}
