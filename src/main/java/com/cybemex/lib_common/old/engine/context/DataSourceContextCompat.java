/*
 * Declares the contract for a room's in-memory data source. It is seeded from an EnterRoomResult
 * through init and then kept current by add, update, remove and refresh calls for messages, online
 * and seated users, locked seat positions, pending add-friend requests, PK state, the friend list,
 * audio config and dating state. Messages are keyed by a Long message id and exposed two ways: as
 * observable maps split by kind (all, gift, chat, system) and as plain collections. Implementers
 * must also meet Keepable and Destroyable.
 */
package com.cybemex.lib_common.old.engine.context;

import com.cybemex.lib_common.old.common.utils.ObservableAdapterMap;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.PKInfo;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.couple.MarryInfo;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceRoomAudioConfigBean;
import com.cybemex.lib_common.old.voice.config.VoiceInnerConfig;
import com.mirezo.action.Destroyable;
import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Description：房间业务的数据源
 */
public interface DataSourceContextCompat extends Keepable, Destroyable {

    void setSync(boolean sync);

    void filterLeaveType(String currentPlayUid, String member);

    void filterSpecialMessage(String type, String payload);

    void filterSameLobbyGame(String currentPlayUid, String type, String member);

    void init(EnterRoomResult result);

    /**
     * There are two user lookups: one by a String id here and one by a long uid further down, so
     * callers must pick the one that matches the identifier they hold.
     */
    EnterRoomResult.EnterRoomUserItem findUserById(String id);

    void updateMarryInfo(MarryInfo marryInfo);

    void clearMarryInfo();

    MarryInfo getMarryInfo();

    /**
     * Add, update and picture-add each key the item by msgId, the same key that getMessage and
     * removeMessage take, while removeMessageById and removeMessageByInviteId match on a String
     * instead.
     */
    void addMessage(Long msgId, SystemMessageItem item);

    void updateMessage(Long msgId, SystemMessageItem item);

    void addPictureMessage(Long msgId, SystemMessageItem item);

    SystemMessageItem getMessage(Long msgId);

    SystemMessageItem getLatestMessage(Long msgId);

    void removeMessage(Long msgId);

    void removeMessageById(String id);

    void removeMessageByInviteId(String id);

    /**
     * These four getters each return an ObservableAdapterMap keyed by message id, one for each
     * message kind, as opposed to the plain collection from getMessageList.
     */
    ObservableAdapterMap<Long, SystemMessageItem> getRoomAllMessage();

    ObservableAdapterMap<Long, SystemMessageItem> getRoomGiftMessage();

    ObservableAdapterMap<Long, SystemMessageItem> getRoomChatMessage();

    ObservableAdapterMap<Long, SystemMessageItem> getRoomSystemMessage();

    Collection<SystemMessageItem> getMessageList();

    /**
     * Each of the three deprecated Extra getters pairs with a clearExtra method further down;
     * clearExtraChatMessageList has no matching getter here.
     */
    @Deprecated
    Collection<SystemMessageItem> getExtraMessageList();

    @Deprecated
    Collection<SystemMessageItem> getExtraSysMessageList();

    @Deprecated
    Collection<SystemMessageItem> getExtraGiftMessageList();

    /**
     * Seated and down-seat users have their own add and remove pairs, separate from addUser and
     * removeUser, which handle room presence.
     */
    void addDownSeatUser(EnterRoomResult.EnterRoomUserItem item);

    void removeDownSeatUser(EnterRoomResult.EnterRoomUserItem item);

    void addOnSeatUser(EnterRoomResult.EnterRoomUserItem item);

    void removeOnSeatUser(EnterRoomResult.EnterRoomUserItem item);

    void addUser(EnterRoomResult.EnterRoomUserItem user);

    void addUsers(List<ServerMessageEnterResult> entries);

    void removeUser(EnterRoomResult.EnterRoomUserItem user);

    EnterRoomResult.EnterRoomUserItem findUserByUId(long uid);

    EnterRoomResult.EnterRoomUserItem findUserByPosition(int position);

    void handleUpdateUserInfo(EnterRoomResult.EnterRoomUserItem changedItem);

    int getOnLineUsersSize();

    void clearOnLineUsers();

    List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers();

    List<EnterRoomResult.EnterRoomUserItem> getOnSeatUsers();

    /**
     * Locked seats are seat positions held as Integer; setLockedSeatList replaces the whole list,
     * while add and remove change a single position.
     */
    void addLockedSeat(Integer position);

    void removeLockedSeat(Integer position);

    void clearLockedSeatList();

    void setLockedSeatList(List<Integer> list);

    List<Integer> getLockedSeatList();

    void addFriendDialog(VoiceAddFriendBean friendBean);

    void clearAddFriendDialogList();

    List<VoiceAddFriendBean> getAddFriendIdList();

    VoiceAddFriendBean getLatestAddFriendBean();

    /**
     * There is a no-argument form and a form taking a request id; removeAddFriend takes the same
     * String id.
     */
    void markAddFriendHandled();

    void markAddFriendHandled(String id);

    void removeAddFriend(String id);

    void refreshPKInfo(PKInfo pk);

    PKInfo getPKInfo();

    void refreshFriends(ArrayList<FriendItem> list);

    List<FriendItem> getFriendList();

    FriendItem findFriendByUid(long uid);

    void refreshAudioConfigBean(VoiceRoomAudioConfigBean audioConfig);

    void clearAudioConfig();

    VoiceRoomAudioConfigBean getAudioConfig();

    VoiceInnerConfig getVoiceConfig();

    VoiceInnerConfig.SpyConfig getSpyConfig();

    void clearExtraMessageList();

    void clearExtraSysMessageList();

    void clearExtraChatMessageList();

    void clearExtraGiftMessageList();

    void refreshDating(RestoreResult.DlindDate dating);

    RestoreResult.DlindDate getRefreshDating();
}
