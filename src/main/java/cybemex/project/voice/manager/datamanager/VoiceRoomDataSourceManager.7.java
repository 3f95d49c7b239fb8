package cybemex.project.voice.manager.datamanager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.R;
import com.garteria.PLog;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.effect.EffectsUtils;
import com.cybemex.lib_common.old.effect.event.RoomGameNewEffectsClearEvent;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.VoiceRoomContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionGMEChanged;
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult;
import com.cybemex.lib_common.old.model.action.ServerActionOliveChange;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateConfig;
import com.cybemex.lib_common.old.model.couple.MarryInfo;
import com.cybemex.lib_common.old.model.voice.LobbyAcceptGameBean;
import com.cybemex.lib_common.old.model.voice.LobbyInviteGameBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameDeathInfo;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameOverBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGuessWordResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.old.voice.handler.LightWeightDataSourceObserver;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.data.VoiceRoomDataSource;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.utils.TransferClassHelper;
import cybemex.project.voice.view.IBulletMessageManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Applies voice-room socket messages to the room's local state. It keeps the latest room config,
 * online-user flags and game effects, posts system messages and notifies registered lightweight
 * observers.
 */
public class VoiceRoomDataSourceManager extends AbstractSocketMessageHandler implements VoiceRoomContextCompat, LifecycleOwner, IBulletMessageManager {
    private EnterRoomResult.RoomConfig mRoomConfig;
    private List<Integer> trustList = new ArrayList<>();
    private final Map<Integer, LightWeightDataSourceObserver> mLightWeightDataSourceObservers = new HashMap<>();
    private String mLastRoomType = "chat";
    private final MutableLiveData<String> mRoomOwnerId = new MutableLiveData<>();
    private int curScreens = -1;
    private boolean isStartMarrying = false;
    private final MutableLiveData<String> mRoomAudienceSeat = new MutableLiveData<>();
    private final Map<Integer, ServerActionGameActionResult> mGameNewBeanMap = new HashMap<>();
    private final DataSourceContextCompat dataSource = new VoiceRoomDataSource();

    @Override
    public void handleDeathInfo(VoiceMessageBean data) {
        VoiceSpyGameDeathInfo info = GsonHelper.parseJsonToBean(data.payload.toString(), VoiceSpyGameDeathInfo.class);
        // Only the first death entry is applied. An empty or null list leaves all state unchanged.
        if (info.death_info != null && info.death_info.size() > 0) {
            VoiceSpyGameDeathInfo.DeathInfo deathInfo = info.death_info.get(0);
            if (deathInfo != null) {
                EnterRoomResult.EnterRoomUserItem item = findUserByPosition(deathInfo.killed);
                if (item != null && !TextUtils.isEmpty(item.id)) {
                    item.isOut = true;
                    PersonalData personalData = PersonalDataHelper.getPersonalData();
                    // The local player's personal data is marked out only when the killed seat
                    // belongs to this user.
                    if (personalData != null && PositionHelper.isSelf(item.id)) {
                        personalData.setOut(true);
                    }
                }
                // Any role other than "undercover" is shown as a good player.
                String role = TextUtils.equals("undercover", deathInfo.role) ? MessageUtils.getString(R.string.str_voice_role_spy) : MessageUtils.getString(R.string.goodman);
                String title = MessageUtils.getString(R.string.str_voice_death_info);
                String message = Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_identity_bold, deathInfo.killed, role)).toString();
                addMessage(data.msg_id, SystemMessageItem.createSpyGameMessage(title, message, Gravity.CENTER));
            }
        }
    }

    @Override
    public void handleGuessWordResult(VoiceMessageBean data) {
        VoiceSpyGuessWordResult result = GsonHelper.parseJsonToBean(data.payload.toString(), VoiceSpyGuessWordResult.class);
        if (result != null) {
            String title = MessageUtils.getString(R.string.str_voice_bomb_word_result);
            String message = result.success ? MessageUtils.getString(R.string.str_voice_bomb_word_success) : MessageUtils.getString(R.string.str_voice_bomb_word_failure);
            addMessage(data.msg_id, SystemMessageItem.createSpyGameMessage(title, message, Gravity.CENTER));
        }
    }

    @Override
    public void handleSpyGameOver(VoiceMessageBean data) {
        // The game state is reset before the result message is built, so seats and the local
        // player are no longer prepared or out when the summary shows.
        resetGame();
        VoiceSpyGameOverBean info = GsonHelper.parseJsonToBean(data.payload.toString(), VoiceSpyGameOverBean.class);
        List<VoiceSpyGameOverBean.RoleInfo> spyList = info.roles.undercover;
        List<VoiceSpyGameOverBean.RoleInfo> goodList = info.roles.people;
        String goodWord = "";
        String spyWord = "";

        if (goodList != null && goodList.size() > 0) {
            goodWord = goodList.get(0).detail;
        }

        if (spyList != null && spyList.size() > 0) {
            VoiceSpyGameOverBean.RoleInfo bean = spyList.get(0);
            if (bean != null) {
                spyWord = bean.detail;
            }
            // When the spy's own word is missing, the spy word is whichever of the two game words
            // differs from the civilian word. For example, with words "apple"/"pear" and civilian
            // word "apple", the spy word becomes "pear". If the civilian word matches neither,
            // "first" is used.
            if (TextUtils.isEmpty(spyWord) && info.words != null) {//卧底词为空时取与平民词不同的那个词
                if (TextUtils.equals(goodWord, info.words.first)) {
                    spyWord = info.words.second;
                } else {
                    spyWord = info.words.first;
                }
            }
        }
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
        // An empty spy word after the fallback is shown as the ghost-word text rather than a
        // blank.
        builder.append(TextUtils.isEmpty(spyWord) ? MessageUtils.getString(R.string.str_voice_word_is_ghost) : spyWord);

        SystemMessageItem item = SystemMessageItem.createSpyGameMessage(MessageUtils.getString(R.string.str_voice_game_over), builder.toString(), Gravity.CENTER);
        addMessage(data.msg_id, item);
    }

    /**
     * Clears the playing flag and the spy-game settings, then un-prepares and un-outs every online
     * user and the local player. In small-window style it also requests new system words.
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
        if (dataSource.getVoiceConfig().isIsSmallWindowStyle()) {
            VoiceSocketHelper.sendSpyGetSystemWords();
        }
    }

    @Override
    public void handleDisconnect(VoiceMessageBean data) {
        // A missing position reads as 0, so the lookup then targets position 0.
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

    @Override
    public void handleAcceptFreeMode(VoiceMessageBean data) {
        // Only message-type events are handled; other replies are ignored.
        if (data.isMessage) {
            int position = data.payload.optInt("position");
            EnterRoomResult.EnterRoomUserItem item = findUserByPosition(position);
            if (item != null && !TextUtils.isEmpty(item.id)) {
                handleFreeStyle(data.msg_id, item);
                addMessage(data.msg_id, SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3), MessageUtils.getString(R.string.str_voice_accept_freemode, AppLifecycleDataStore.INSTANCE.GetUserName(item.id, item.name))));
            }
        }
    }

    @Override
    public void handleRejectFreeMode(VoiceMessageBean data) {
        int position = data.payload.optInt("position");
        EnterRoomResult.EnterRoomUserItem item = findUserByPosition(position);
        if (item != null && !TextUtils.isEmpty(item.id)) {
            addMessage(data.msg_id, SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3), MessageUtils.getString(R.string.str_voice_reject_freemode, AppLifecycleDataStore.INSTANCE.GetUserName(item.id, item.name))));
        }
    }

    @Override
    public void handleUpdateConfig(VoiceMessageBean data) {
        ServerActionUpdateConfig config = GsonTurnToolKit.turn(data.payload.toString(), ServerActionUpdateConfig.class);
        //设置房间配置数据
        mRoomConfig = config.config;
        // The last room type is only updated for types other than "undercover" and "ktv", so those
        // two never become the remembered type here.
        if (!TextUtils.equals(config.config.room_info.pre_child_type, "undercover") && !TextUtils.equals(config.config.room_info.pre_child_type, "ktv")) {
            mLastRoomType = config.config.room_info.pre_child_type;
        }
        setLastEngine(mRoomConfig.olive);
        dataSource.getVoiceConfig().setRoomOwnerId(mRoomConfig.room_info.owner_id);

        dataSource.getVoiceConfig().setIsSupportDeed(mRoomConfig.purchase_room);

        mRoomOwnerId.setValue(mRoomConfig.room_info.owner_id);

        dataSource.getVoiceConfig().setIsOwnerRoom(PositionHelper.isSelf(mRoomConfig.room_info.owner_id));
        dataSource.getVoiceConfig().setIsPurchased(TextUtils.equals("purchased", mRoomConfig.room_info.owner_type));
        // The chair limit is one less than active_count. For example, active_count 9 gives a
        // maximum chair number of 8.
        dataSource.getVoiceConfig().setMaxChairNumber(mRoomConfig.active_count - 1);
        dataSource.getVoiceConfig().setBackground(mRoomConfig.room_info.background.url);
        dataSource.getVoiceConfig().setBgType(mRoomConfig.room_info.background.type);
        dataSource.getVoiceConfig().right = mRoomConfig.room_info.right;
        // The mic rights are initialised before the rights object is posted to the effects layer.
        dataSource.getVoiceConfig().right.initMic();
        dataSource.getVoiceConfig().seatPermission = mRoomConfig.room_info.upseat_limitation;
        dataSource.getVoiceConfig().subSeatPermission = mRoomConfig.room_info.sub_upseat_limit;
        dataSource.getVoiceConfig().redpacketSetting = mRoomConfig.room_info.red_packet;
        EffectsUtils.postUpdateRoomRight(dataSource.getVoiceConfig().right);
        // The notice and toast appear only when the subject actually changed. The chat message is
        // additionally gated by needMsg(), while the toast is not.
        if (!TextUtils.equals(dataSource.getVoiceConfig().getRoomSubject(), mRoomConfig.room_info.subject)) {
            dataSource.getVoiceConfig().setRoomSubject(mRoomConfig.room_info.subject);
            if (needMsg()) {
                addMessage(data.msg_id, SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3), MessageUtils.getString(R.string.str_voice_change_setting_success)));
            }
            ToastToolKit.showShort(R.string.str_voice_change_setting);
        }

        dataSource.getVoiceConfig().setRoomLevel(mRoomConfig.room_info.room_level);

        // The trust list is replaced with the list held by the new config, not merged.
        this.trustList = mRoomConfig.room_info.trust_list;

        // Observers are notified only after all config fields above are written, so they read the
        // new values.
        ToolKit.travelMap(mLightWeightDataSourceObservers, (key, value) -> {
            value.onServerActionUpdateConfig();
        });

        // Any pending seat application is cancelled whenever sub_upseat_limit is anything other
        // than 1.
        if (mRoomConfig.room_info.sub_upseat_limit != 1) {
            RoomTempManager.INSTANCE.cancelSeatApply();
        }

        initGmeVolumeTrack();

        this.mRoomAudienceSeat.setValue(config.config.room_info.seat_d_s);

        if (!isVoiceRoom()) {
            PLog.i("VoiceRoomDataSourceManager", "GameNew:not voice room to release");
            releaseGameNewBean();
        }

        if (VoiceRoomConfig.getRight() != null && VoiceRoomConfig.getRight().supportMultiScreen()) {
            // A curScreens value of -1 means no screen count has been recorded yet. The first
            // config only stores the count, and a later change in screen count releases the
            // combo-effect beans.
            if (this.curScreens != -1 && this.curScreens != VoiceRoomConfig.getRight().detail.screens) {
                PLog.i("VoiceRoomDataSourceManager", "GameNew:screens change to release");
                releaseGameNewBean();
            }
            this.curScreens = VoiceRoomConfig.getRight().detail.screens;
        }

        //清除每个已有连击特效的麦位
        if (mGameNewBeanMap.size() > 0) {
            for (Map.Entry<Integer, ServerActionGameActionResult> entry : mGameNewBeanMap.entrySet()) {
                Integer key = entry.getKey();
                PLog.i("VoiceRoomDataSourceManager", "GameNew:seat change to hide:" + key);
                EventBus.getDefault().post(new RoomGameNewEffectsClearEvent(key));
            }
        }
    }

    @Override
    public void handleLobbyInviteGame(VoiceMessageBean data) {
        LobbyInviteGameBean inviteGameBean = GsonHelper.parseJsonToBean(data.payload.toString(), LobbyInviteGameBean.class);
        SystemMessageItem item = SystemMessageItem.createLobbyRoomGameMessage(inviteGameBean.game.icon, inviteGameBean.inviter.name, MessageUtils.getString(R.string.str_lobby_message, inviteGameBean.game.name));
        EnterRoomResult.EnterRoomUserItem invitor = findUserById(inviteGameBean.inviter.id);
        //房间里没找到邀请人时使用邀请消息中的信息
        if (invitor.id.isEmpty()) {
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
        // Earlier invites matching this inviter, game type and channel are filtered before the new
        // invite is added.
        filterInviteMessages(invitor.id, inviteGameBean.game.type, inviteGameBean.channel);
        addMessage(data.msg_id, item);
    }

    private void filterInviteMessages(String userId, String type, String channel) {
        filterSameLobbyGame(userId, type, channel);
    }

    @Override
    public void handleLobbyAcceptGame(VoiceMessageBean data) {
        LobbyAcceptGameBean gameBean = GsonHelper.parseJsonToBean(data.payload.toString(), LobbyAcceptGameBean.class);
        Collection<SystemMessageItem> messageItems = getMessageList();
        for (SystemMessageItem item : messageItems) {
            // Every message carrying this invite id is marked as accepted, not just the first
            // match.
            if (TextUtils.equals(item.getInvite_id(), gameBean.invite_id)) {
                item.setAcceptor(gameBean.acceptor);
                item.setLeaveType("play_game");
            }
        }
        filterSpecialMessage(gameBean.send_id, gameBean.invite_id);
        // The acceptor's own messages are removed after the invite is marked accepted.
        removeMessageById(gameBean.acceptor.id);
    }

    @Override
    public void handleLeavePair(VoiceMessageBean data) {
        String userId = data.payload.optString("user_id");
        // A user leaving a pair is filtered with leave type "play_game". A user returning to the
        // pair is filtered with "JOIN_LOBBY".
        filterLeaveType(userId, "play_game");
    }

    @Override
    public void handleReturnPair(VoiceMessageBean data) {
        String userId = data.payload.optString("user_id");
        filterLeaveType(userId, "JOIN_LOBBY");
    }

    @Override
    public void handleStopSing(VoiceMessageBean data) {
        // A failure while clearing the sing flag is swallowed so that initGmeVolumeTrack still
        // runs.
        try {
            getInstance().getOnLineUsers();
            PersonalData personalData = PersonalDataHelper.getPersonalData();
            if (personalData != null) {
                personalData.setSing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initGmeVolumeTrack();
    }

    @Override
    public void handleOliveChanged(VoiceMessageBean data) {
        ServerActionOliveChange oliveChange = GsonTurnToolKit.turn(data.payload.toString(), ServerActionOliveChange.class);
        handleOliveChanged(oliveChange);
    }

    @Override
    public void handleGMEChanged(VoiceMessageBean data) {
        ServerActionGMEChanged gmeChange = GsonTurnToolKit.turn(data.payload.toString(), ServerActionGMEChanged.class);
        PLog.e("VoiceRoomDataSourceManager", "handleGMEChanged: " + gmeChange);
        if (gmeChange != null) {
            int oldMixCount = getAudioConfig().mediaServer.mix_count;
            int newMixCount = gmeChange.mix_count;
            setLastEngine(gmeChange);
            getAudioConfig();
        }
    }

    @Override
    public void handleEnableAutoSing(VoiceMessageBean data) {
        // The toast is shown only for non-message replies that carry text.
        if (!data.isMessage && !TextUtils.isEmpty(data.message)) {
            ToastToolKit.showShort(data.message);
        }
    }

    @Override
    public void handleEndWedding(VoiceMessageBean data) {
        clearMarryInfo();
    }

    /**
     * Returns true when the id is already in the add-friend list. A null list counts as not added.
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
     * Hand-over is needed only when this user is master and at least one other user is online.
     */
    public boolean needHandOverMaster() {
        return PositionHelper.isMaster() && getOnLineUsers().size() > 1;
    }

    @Override
    public List<RoomMember.RoomMemberData> getGiftUserList() {
        List<RoomMember.RoomMemberData> list = new ArrayList<>();
        for (EnterRoomResult.EnterRoomUserItem item : getOnLineUsers()) {
            // Null seats are skipped, so the gift list can be shorter than the online list.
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

    public boolean isMarrying() {
        MarryInfo marryInfo = getMarryInfo();
        // The non-short-circuit "|" is used here, so isStartMarrying alone makes this true even
        // with no proposer or proposee.
        return (marryInfo != null && marryInfo.proposer != null && marryInfo.proposee != null) | isStartMarrying;
    }

    public boolean isSelfMarrying() {
        MarryInfo marryInfo = getMarryInfo();
        // Only the proposer's id is compared with the current user; a proposee is not checked.
        return (marryInfo != null && marryInfo.proposer != null
                && TextUtils.equals(marryInfo.proposer.id, GlobalUserState.getGlobalState().getUserId()))
                | isStartMarrying;
    }

    @Override
    public void updateMarryInfo(MarryInfo info) {
        dataSource.updateMarryInfo(info);
    }
}
