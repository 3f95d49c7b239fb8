package cybemex.project.voice.manager.datamanager;

import android.content.Intent;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.R;
import com.garteria.PLog;
import com.cybemex.lib_common.music.MusicCompanyConfig;
import com.cybemex.lib_common.old.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.common.utils.ObservableAdapterMap;
import com.cybemex.lib_common.old.effect.EffectsUtils;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.VoiceRoomContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.FriendsResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionJoin;
import com.cybemex.lib_common.old.model.music.model.MusicOrderSong;
import com.cybemex.lib_common.old.model.music.model.PrepareSingBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceRoomAudioConfigBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.IntentDataHelper;
import com.cybemex.lib_common.old.voice.config.VoiceInnerConfig;
import com.cybemex.lib_common.old.voice.handler.LightWeightDataSourceObserver;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.data.VoiceRoomDataSource;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.musiccompany.concrete.MusicCompanyDataSource;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.utils.TransferClassHelper;
import cybemex.project.voice.view.IBulletMessageManager;

/**
 * Room data facade: the DataSourceContextCompat calls go to VoiceRoomDataSource, user lookups can
 * switch to RoomUsersManager through mNewUserList, and message add/remove/clear events also reach
 * the registered RoomMessageObserverCompat list.
 */
public class VoiceRoomDataSourceManager extends AbstractSocketMessageHandler implements VoiceRoomContextCompat, LifecycleOwner, IBulletMessageManager {

    /**
     * 监听房间消息的ob
     */
    private final List<RoomMessageObserverCompat> mRoomMessageObserverCompats = new ArrayList<>();

    /**
     * 轻量数据源的ob
     */
    private final Map<Integer, LightWeightDataSourceObserver> mLightWeightDataSourceObservers = new HashMap<>();

    /**
     * Online count for the new user mode; it holds no value until set, and getOnLineUsersSize
     * reads a missing value as 0.
     */
    private final MutableLiveData<Integer> mRoomUserNum = new MutableLiveData<>();

    private final RoomUsersManager roomUsersManager = new RoomUsersManager();
    /**
     * When true, online/on-seat lists, position/id lookups and the user count come from
     * roomUsersManager and mRoomUserNum instead of dataSource.
     */
    private boolean mNewUserList = false; //新的人员管理方式

    // 委托给真正的数据管理类
    private final DataSourceContextCompat dataSource = new VoiceRoomDataSource();

    /**
     * Expects toRoomBridgeBean.result and its room to be present; the global room id and game type
     * are set before the personal data is built from the intent extras.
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
        // findUserById returns a blank item rather than null when the user is unknown, so the uid
        // then comes from that blank item.
        EnterRoomResult.EnterRoomUserItem userItem = findUserById(personalData.getUserId());
        if (userItem != null) {
            personalData.setUid(userItem.uid);
        }
        PersonalDataHelper.setPersonalData(personalData);
        // Runs after PersonalDataHelper.setPersonalData so the context update follows the stored
        // self data.
        EffectsUtils.postUpdateContextData(enterRoomResult.position, 0, PositionHelper.isUpSeat());
    }

    //数据初始化关于音乐伴音的
    private void initMusicData(EnterRoomResult.KTV ktv) {
        if (ktv != null) {
            // Clears the song menu first so songs from an earlier state are not kept alongside the
            // restored ones.
            MusicCompanyDataSource.INSTANCE.clear();//先清理
            MusicCompanyConfig.autoSing = true;
            //预定了歌曲
            if (ktv.prepared_song != null) {
                MusicCompanyConfig.isPrepare = true;
                MusicCompanyConfig.isSing = false;
                MusicCompanyConfig.startTime = ktv.prepared_song.getStart_time();
                // Long.parseLong throws NumberFormatException on a non-numeric timelength, which
                // stops the rest of this restore.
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
                    // Only the booker gets canSing; for everyone else only the singing flag is
                    // cleared and canSing is left as it was.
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
                for (PrepareSingBean.PrepareSong prepareSong : ktv.songs) {
                    MusicOrderSong musicOrderSong = TransferClassHelper.MusicPrepareSong2MusicOrderSong(prepareSong);
                    // Songs that fail to convert are skipped here, unlike the prepared and current
                    // songs above.
                    if (musicOrderSong != null) {
                        MusicCompanyDataSource.INSTANCE.addToSongMenu(musicOrderSong);
                    }
                }
                // The next song is only recomputed when a song list was sent.
                MusicCompanyDataSource.INSTANCE.updateNextSong();
            }
        }
    }

    private void initEventListener() {
        // The reply is handled on safeHandler; any parse error is caught and printed, so a bad
        // payload leaves the friend list unchanged.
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
        // Sent after the handler is registered, so the reply to this command has a handler when it
        // arrives.
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_ALL_FRIENDS_LIST", true);
    }


    // === DataSourceContext =======================================================================


    @Override
    public void setSync(boolean sync) {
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
        // Which source answers depends on mNewUserList; callers get that source's list as it
        // stands.
        if (mNewUserList) {
            return roomUsersManager.getOnlineUsers();
        } else {
            return dataSource.getOnLineUsers();
        }
    }

    @Override
    public int getOnLineUsersSize() {
        if (mNewUserList) {
            // New mode reports the server-driven count, not the size of a list.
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
        EnterRoomResult.EnterRoomUserItem userItem = null;
        if (mNewUserList) {
            userItem = roomUsersManager.findUserByPosition(position);
        } else {
            userItem = dataSource.findUserByPosition(position);
        }
        // Never returns null: a missing user yields a new blank item, so callers must check its
        // fields rather than the reference.
        return userItem != null ? userItem : new EnterRoomResult.EnterRoomUserItem();
    }

    @Override
    public EnterRoomResult.EnterRoomUserItem findUserById(String id) {
        EnterRoomResult.EnterRoomUserItem userItem = null;
        if (mNewUserList) {
            userItem = roomUsersManager.findUserById(id);
        } else {
            userItem = dataSource.findUserById(id);
        }
        // Same rule as findUserByPosition: an unknown id gives a blank item, not null.
        return userItem != null ? userItem : new EnterRoomResult.EnterRoomUserItem();
    }

    @Override
    public EnterRoomResult.EnterRoomUserItem findUserByUId(long UID) {
        // Always answered by dataSource, whatever mNewUserList is.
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
        // This overload never notifies the room message observers.
        this.addMessage(msgKey, message, false);
    }

    public void addMessage(Long msgKey, SystemMessageItem message, boolean only_extra) {
        // The key is stamped on the message before it is stored, so stored messages carry their
        // own key.
        message.setMsgKey(msgKey);
        dataSource.addMessage(msgKey, message);
        // Observers hear about the message only when only_extra is true.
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
        // The message is read before removal so observers can be given the removed item; an
        // unknown key removes nothing visible and notifies no one.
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
        // Observers are told to clear only after the extra list itself is cleared.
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
        // Join messages are suppressed in the lobby.
        return !(dataSource.getVoiceConfig().isLobby());
    }

    @Override
    public void handleJoin(VoiceMessageBean message) {
        ServerActionJoin join = GsonHelper.getGson().fromJson(message.payload.toString(), ServerActionJoin.class);
        // A nonzero uc is taken as the authoritative room count; 0 means no count came, so the
        // local count goes up by one (for example 5 becomes 6).
        if (join.uc != 0) {
            mRoomUserNum.setValue(join.uc);
        } else {
            mRoomUserNum.setValue(mRoomUserNum.getValue() + 1);
        }
        EnterRoomResult.EnterRoomUserItem userItem = join.user;
        // The joining seat is passed as both the old and new position.
        notifyRoomMasterMayBeChange(join.position, join.position, userItem);
        message.display = join.display;
        message.userItem = userItem;
        // The user list only gets other users here; the upseat decor is set on the item after it
        // is added.
        if (!GlobalUserState.INSTANCE.isSelf(userItem.id)) {
            PLog.e("VoiceRoomDataSourceManager", "add user");
            addUser(userItem);
            userItem.clientUpSeatDecor = join.upseat_decor;
        }
        // roomUsersManager is updated for every joiner, self included.
        roomUsersManager.setUser(userItem);
        // A "come in" line is only added outside the lobby and when the server marks the join as
        // displayed; the name comes from AppLifecycleDataStore, falling back to the join name.
        if (needMsg() && join.display) {
            addMessage(Long.valueOf(message.msg_id), SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_9FACFF),
                    MessageUtils.getString(R.string.str_comein,
                            AppLifecycleDataStore.INSTANCE.GetUserName(join.user.id, join.user.name))));
        }
        // In the lobby the joining user's id is passed as the message id to drop its earlier leave
        // entry of type JOIN_LOBBY.
        if (dataSource.getVoiceConfig().isLobby()) {
            filterLeaveType(join.user.id, "JOIN_LOBBY");
        }
        // Lightweight observers see the join after the user lists and the message have been
        // updated.
        ToolKit.travelMap(mLightWeightDataSourceObservers, (key, value) -> {
            value.onServerActionJoin(join);
        });
        // Friend status is requested from the RN side for the joining user only, never for self.
        if (!PositionHelper.isSelf(userItem.id)) {
            UnifiedBridgeModel.RNGetFriendsList rnGetFriendsList = new UnifiedBridgeModel.RNGetFriendsList();
            rnGetFriendsList.userIds = Collections.singletonList(userItem.id);
            UnifiedBridgeHelper.getFriendIDsFromRN(rnGetFriendsList);
        }
    }

}
