package cybemex.project.voice.manager.datamanager;
import android.text.TextUtils;
import android.widget.ImageView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.R;
import com.garteria.PLog;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.VoiceRoomContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.SeatApplyUserInfo;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameList;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;
import com.cybemex.lib_common.old.model.action.ServerActionSilence;
import com.cybemex.lib_common.old.model.action.ServerActionStartSong;
import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity;
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean;
import com.cybemex.lib_common.old.model.voice.model.ServerActionRoomGameListResult;
import com.cybemex.lib_common.old.model.voice.model.ServerActionRoomGameState;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_voice_engine.event.GMEEvent;
import com.orhanobut.logger.LogUtil;
import com.mirezo.ToolKit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import cybemex.project.UserMonitor;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.hig.HigApiManager;
import cybemex.project.voice.component.VoiceRoomViewContext;
import cybemex.project.voice.data.VoiceRoomDataSource;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.manager.socketmanager.VoiceRoomAudioSocketManager;
import cybemex.project.voice.view.IBulletMessageManager;
import cybemex.project.voice.view.IBulletObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds per-room voice chat state and shares it through LiveData. It acts as its own
 * LifecycleOwner for those observers and sends bullet messages to the registered observers.
 */
public class VoiceRoomDataSourceManager extends AbstractSocketMessageHandler implements VoiceRoomContextCompat, LifecycleOwner, IBulletMessageManager {

    /**
     * 声音聊天房专用的context对象
     */
    private IVoiceRoomContext roomContext;

    private final DataSourceContextCompat dataSource = new VoiceRoomDataSource();

    /**
     * 自己的座位号
     */
    private int selfPosition = -1;

    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private String mLastRoomType = "chat";

    private EnterRoomResult.AnonymousStatus mAnonymous;

    @Override
    public void handleDropMsg(VoiceMessageBean msg) {
        dropMsg(msg.payload.optString("child_type"));
        // The notice is added one second after the clear, so it comes after the clear and is not
        // wiped out by it.
        safeHandler.postDelaySafely(() -> {
            SystemMessageItem item = SystemMessageItem.createSystemMessage(-1, MessageUtils.getString(R.string.str_room_master_clear_msg));
            getInstance().addMessage(System.currentTimeMillis(), item, true);
        }, 1000);
    }

    /**
     * A type that matches no case clears nothing. A null type would throw, because switching on a
     * null String fails.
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

    @Override
    public boolean selfIsAdmin() {
        EnterRoomResult.EnterRoomUserItem item = findUserByPosition(selfPosition);
        // selfPosition is -1 while not seated. A seat with no user id never counts as admin, and
        // audio_role 2 or higher does.
        return (item != null && !TextUtils.isEmpty(item.id)) ? item.audio_role >= 2 : false;
    }

    @Override
    public boolean selfIsManager() {
        // A deed owner counts as manager even without any seat.
        return selfIsMaster() || selfIsAdmin() || VoiceRoomConfig.isDeedOwner();
    }

    public boolean isMaster(String userId) {
        EnterRoomResult.EnterRoomUserItem target = findUserById(userId);
        // The master is whoever sits at position 0. An unknown id gives false.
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

    /*********************点赞部分********************/
    private final MutableLiveData<EnterRoomResult.EnterRoomUserItem> mRoomMaster = new MutableLiveData<>();
    private final MutableLiveData<Long> mRoomPopular = new MutableLiveData<>();
    private MutableLiveData<VoiceEvent.LikeConfig> mRoomLike = new MutableLiveData<>();
    private final MutableLiveData<String> mRoomOwnerId = new MutableLiveData<>();
    private final MutableLiveData<Integer> mRoomUserNum = new MutableLiveData<>();

    private EnterRoomResult.RoomConfig mRoomConfig;

    @Override
    public EnterRoomResult.RoomConfig getRoomConfig() {
        return mRoomConfig;
    }

    @Override
    public boolean isAnonymousRoom(String roomType) {
        return TextUtils.equals(roomType, "scene");
    }

    @Override
    public int getCurAnonymousVoiceType() {
        // With no anonymous status, the voice type defaults to 0.
        return mAnonymous != null ? mAnonymous.client_cur_voice_type : 0;
    }

    @Override
    public boolean getCurAnonymousSpeaker() {
        // With no anonymous status, the speaker defaults to on.
        return mAnonymous != null ? mAnonymous.client_self_speaker : true;
    }

    @Override
    public String getAnonymousBg() {
        // Returns an empty string rather than null when there is no background.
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

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public <T> void observerLiveData(LiveData<T> liveData, Observer<T> observer) {
        // The observer is bound to this owner's lifecycle. It receives values only while the
        // registry is at least STARTED, and it is dropped when the registry reaches DESTROYED.
        liveData.observe(this, observer);
    }

    @Override
    public <T> void clearObserverForLiveData(LiveData<T> liveData) {
        if (liveData != null) {
            // Removes only the observers registered with this owner.
            liveData.removeObservers(this);
        }
    }


    @Override
    public <T> void clearObserverForLiveData(LiveData<T> liveData, Observer<T> observer) {
        if (liveData != null) {
            // Removes this observer whatever owner it was registered with.
            liveData.removeObserver(observer);
        }
    }

    /**
     * Leaving seat 0 for another seat clears the master. Taking seat 0 publishes the user. A move
     * between two other seats publishes nothing. postValue may be called from any thread, and if
     * several posts arrive before the main thread runs, only the last value is delivered.
     */
    private void notifyRoomMasterMayBeChange(int oldPosition, int newPostion, EnterRoomResult.EnterRoomUserItem user) {
        if (user == null) {
            return;
        }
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

    public boolean isGmeDrawMic() {
        return getAudioConfig().mediaServer.withGme();
    }

    private void initGmeVolumeTrack() {
        // Does nothing until a room context is set.
        if (roomContext == null) return;
        LogUtil.d("initGmeVolumeTrack", "roomContext = " + roomContext);
        // The volume callback is registered only when the media server uses GME. Otherwise it is
        // removed, so a callback left from an earlier config stops receiving updates.
        if (isGmeDrawMic()) {
            roomContext.addVolumeChangeCallback(callback);
        } else {
            roomContext.removeVolumeChangeCallback(callback);
        }
    }

    private void resetVolume(List<EnterRoomResult.EnterRoomUserItem> users) {
        // Sets the volume to 0 on the given user objects themselves.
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

    public static void updateBackGround(ImageView bg, String name, int model) {
        // Does nothing when no background handler is set.
        if (getInstance().voiceRoomBackGround != null) {
            getInstance().voiceRoomBackGround.background(bg, name, model);
        }
    }

    private VoiceRoomViewContext.Pager mCurPage = VoiceRoomViewContext.Pager.MAIN;

    private boolean silence = false;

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

    public void removeSilenceTimer() {
        safeHandler.removeCallbacks(resetSilenceRunnable);
    }

    public static class AudioSilenceRunnable implements Runnable {
        @Override
        public void run() {
            VoiceRoomAudioSocketManager.getInstance().ShutDown(() -> PLog.e("VoiceRoomDataSourceManager", "断开语音服务器成功"));
        }
    }

    public boolean showSilenceTips() {
        return true;
    }

    private void initMusicPlayInfo(ServerActionStartSong startSong) {

    }

    public boolean isMultiScreen() {
        // Multi-screen needs the right to support it and to have exactly 3 screens. Any other
        // count gives false.
        return VoiceRoomConfig.getRight() != null && VoiceRoomConfig.getRight().supportMultiScreen()
                && VoiceRoomConfig.getRight().detail.screens == 3;
    }

    public String getLastRoomType() {
        return mLastRoomType;
    }

    private void handleOliveChanged(EnterRoomResult.RoomServerMessage msg) {
    }

    private final List<IBulletObserver> bulletObservers = new ArrayList<>();

    public int getWaitToThumbPetCount() {
        int count = 0;
        // Counts the cached pets that have not been thumbed yet. An empty cache gives 0.
        for (GuestPetCacheEntity entity : petCache) {
            if (!entity.getHasThumbed()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void addBulletObserver(IBulletObserver observer) {
        // Each observer is kept only once, so notify delivers each item to it exactly once.
        if (bulletObservers.contains(observer)) {
            return;
        }
        bulletObservers.add(observer);
    }

    @Override
    public void removeBulletObserver(IBulletObserver observer) {
        bulletObservers.remove(observer);
    }

    @Override
    public void notify(SystemMessageItem item) {
        // Observers must not add or remove themselves from inside onBulletMessageAdd. The
        // ArrayList is being iterated, and changing it would throw a
        // ConcurrentModificationException.
        for (IBulletObserver observer : bulletObservers) {
            observer.onBulletMessageAdd(item);
        }
    }

    @Override
    public boolean isMaster(int position) {
        // Seat 0 is the master seat. This check looks only at the number, not at who is sitting
        // there.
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


    /*************************小游戏相关*****************************/
    private final MutableLiveData<ClientActionRoomGameState> roomGameState = new MutableLiveData<>();
    private final MutableLiveData<ClientActionRoomGameList> roomGameList = new MutableLiveData<>();

    @Override
    public LiveData<ClientActionRoomGameState> getRoomGameState() {
        return roomGameState;
    }

    @Override
    public LiveData<ClientActionRoomGameList> getRoomGameList() {
        return roomGameList;
    }

    public void clearRoomGameListDialogIntent() {
        // setValue must be called on the main thread.
        roomGameList.setValue(null);
    }

    public void showRoomGameListDialogIntent() {
        // An empty or null game list posts nothing, so no dialog opens. On success the list is
        // built on the handler thread.
        HigApiManager.getHigGameList(VoiceRoomConfig.getRoomId(), (result, e) -> {
            if (e == null) {
                safeHandler.postSafely(() -> {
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
                        // The dialog gets a snapshot of the current game state for marking the
                        // running game.
                        gameList.curGameState = roomGameState.getValue();
                        gameList.datas = datas;
                        gameList.showDialog = true;
                        roomGameList.postValue(gameList);
                    }
                });
            } else {
                ToastToolKit.showShort(e.getMessage());
            }
        });
    }

    @Override
    public void handleReceiveHigState(ServerActionRoomGameState state) {
        // The same state object is reused and mutated in place, so the instance that observers
        // already hold changes before the post arrives. If the game is running but data or higGame
        // is missing, the previous game fields stay as they were.
        ClientActionRoomGameState curGameState = roomGameState.getValue();
        if (curGameState == null) {
            curGameState = new ClientActionRoomGameState();
        }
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
            curGameState.reset();
        }
        // inGame and serverKeyString are always copied, even when the detail fields were skipped
        // above.
        curGameState.inGame = state.inGame;
        curGameState.serverKeyString = state.serverKeyString;
        roomGameState.postValue(curGameState);
    }

    public boolean isCurRoomGame(String gameType) {
        ClientActionRoomGameState state = roomGameState.getValue();
        if (state != null) {
            return TextUtils.equals(gameType, state.gameType);
        }
        return false;
    }

    public void showCurRoomGameIntent() {
        if (roomGameState.getValue() != null && !TextUtils.isEmpty(roomGameState.getValue().gameType)) {
            roomGameState.getValue().showWebView = true;
            // Setting the same instance again is what makes observers run again after showWebView
            // was changed in place. This must run on the main thread.
            roomGameState.setValue(roomGameState.getValue());
        }
        // The scroll event is posted even when there is no current game.
        EventBus.getDefault().post(new VoiceEvent.RoomPageScrollEvent(false));
    }

    public void startRoomGameIntent(ClientActionRoomGameState state) {
        if (state != null) {
            // A null state starts nothing.
            HigApiManager.startHigGame("audio", VoiceRoomConfig.getRoomId(), state.gameType);
        }

    }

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

    public void stopMusic() {
        IVoiceRoomContext context = roomContext;
        if (context != null && context.isPlayingMusic()) {
            // Pauses only when music is playing and the context also allows play.
            if (context.canPlay()) {
                context.silencePre();
            }
        }
    }

    public void clearUserPkInfo() {
        List<EnterRoomResult.EnterRoomUserItem> users = getOnLineUsers();
        // Clears the PK flag on the user objects returned by getOnLineUsers.
        for (EnterRoomResult.EnterRoomUserItem user : users) {
            user.isPK = false;
        }
    }

    private final RoomUsersManager roomUsersManager = new RoomUsersManager();

    private ServerActionSilence mSilence;

    private boolean shownSilence = false;

    private boolean isStartMarrying = false;

    private boolean mSeatApplyChanged = false;

    private boolean mNewUserList = false;

    public void setShownSilence(boolean shownSilence) {
        this.shownSilence = shownSilence;
    }

    public void setStartMarrying(boolean isStartMarrying) {
        this.isStartMarrying = isStartMarrying;
    }

    public void sendTimeOutSilence() {
        // The reset runs 35000 ms later and clears the marrying flag. Each call queues another
        // reset, and removeSilenceTimer cancels a pending one.
        safeHandler.postDelayed(resetSilenceRunnable, 35000);
    }

    private final Runnable resetSilenceRunnable = () -> {
        isStartMarrying = false;
        PLog.e("VoiceRoomDataSourceManager", "重置结婚状态未:未开始");
    };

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

    /////////////////////麦上宠物相关\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

    public LinkedList<GuestPetCacheEntity> petCache = new LinkedList<>();

    @Override
    public void handleRightDetailChange(RightDetailNewBean detail) {
        if (detail.inMic()) {
            dataSource.getVoiceConfig().right.inflateMic(detail);
        } else if (detail.isPrivate()) {
            if (detail.detail == 0) {
                // A detail value of 0 clears the private expiry to 0. Any other value takes
                // expire_time from the message.
                VoiceRoomConfig.getRight().expire_time.inprivate = 0L;
            } else {
                VoiceRoomConfig.getRight().expire_time.inprivate = detail.expire_time;
            }
        }
    }

    @Override
    public void handleSeatApply(SeatApplyUserInfo applyUserInfo, String seatPosition) {
        if (applyUserInfo != null && applyUserInfo.applySeatList != null) {
            RoomTempManager.INSTANCE.updateSeatApplyUserInfo(applyUserInfo);
        }
        if (!TextUtils.isEmpty(seatPosition)) {
            RoomTempManager.INSTANCE.updateSelfSeatApplyInfo(seatPosition, -1, GlobalUserState.getGlobalState().getUserIcon());
        }
        // The flag is set even when neither update ran. Callers reset it through
        // updateSeatApplyChanged.
        mSeatApplyChanged = true;
    }

    public void updateSeatApplyChanged(boolean seatApplyChanged) {
        mSeatApplyChanged = seatApplyChanged;
    }

    public boolean isSeatApplyChanged() {
        return mSeatApplyChanged;
    }

    public boolean isNewUserList() {
        return mNewUserList;
    }

    /**************聊天室皮肤*************************/

    private final MutableLiveData<String> mRoomAudienceSeat = new MutableLiveData<>();

    @Override
    public LiveData<String> getSeatDecor() {
        return mRoomAudienceSeat;
    }
}
