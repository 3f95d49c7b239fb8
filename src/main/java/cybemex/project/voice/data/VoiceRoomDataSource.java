/*
 * Holds one room's state in memory and implements DataSourceContextCompat with plain list and map
 * operations. init rebuilds the online users from the room's users and observers and replaces the
 * locked seats. It builds an audio config when a media server is present and takes the wedding
 * info. Users are kept unique by id. Each message goes into the all map and into one typed map
 * chosen by typeMap, and the add, update and remove paths write to both. Getters return the live
 * collections, so callers see later changes. destroy empties or releases everything.
 */
package cybemex.project.voice.data;

import android.text.TextUtils;

import com.cybemex.lib_common.old.common.utils.ObservableAdapterMap;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cybemex.project.voice.utils.PositionHelper;

/**
 * The voice room's own data: online users (seated users are those whose position is a chair),
 * locked seats, the room messages (all, chat, gift and system lists), friend requests, friends,
 * the audio/voice configs, PK, wedding and dating state. VoiceRoomDataSourceManager delegates
 * to it.
 */
public class VoiceRoomDataSource implements DataSourceContextCompat {

    /**
     * Kept in insertion order, with at most one entry per id; adding a user whose id is already
     * stored moves that user to the end.
     */
    private final List<EnterRoomResult.EnterRoomUserItem> mOnLineUsers = new ArrayList<>();
    /**
     * addLockedSeat adds a position only when it is absent, while setLockedSeatList copies the
     * given list as it is.
     */
    private final List<Integer> mLockedSeatList = new ArrayList<>();
    private final List<VoiceAddFriendBean> mAddFriendList = new ArrayList<>();
    private final List<FriendItem> mFriendList = new ArrayList<>();

    /**
     * Keyed by message id. The all map holds every stored message, and the chat, gift and system
     * maps below each hold the subset that typeMap sends to them.
     */
    private final ObservableAdapterMap<Long, SystemMessageItem> mAllMessage = new ObservableAdapterMap<>();
    private final ObservableAdapterMap<Long, SystemMessageItem> mChatMessage = new ObservableAdapterMap<>();
    private final ObservableAdapterMap<Long, SystemMessageItem> mGiftMessage = new ObservableAdapterMap<>();
    private final ObservableAdapterMap<Long, SystemMessageItem> mSystemMessage = new ObservableAdapterMap<>();

    private final VoiceInnerConfig mVoiceConfig = new VoiceInnerConfig();
    private VoiceRoomAudioConfigBean mAudioConfig;
    private PKInfo mPKInfo;
    private MarryInfo mMarryInfo;
    private RestoreResult.DlindDate mDating;
    private boolean mSync;

    @Override
    public void setSync(boolean sync) {
        mSync = sync;
    }

    @Override
    public void init(EnterRoomResult result) {
        // Users are cleared first, so users from a previous entry do not survive a re-entry.
        // result.room is dereferenced without a check, so it must be present.
        clearOnLineUsers();
        if (result.room.users != null) {
            // Users are added before observers, so when an id appears in both, the observer item
            // is the one kept.
            for (EnterRoomResult.EnterRoomUserItem user : result.room.users.values()) {
                addUser(user);
            }
        }
        if (result.room.observers != null) {
            for (EnterRoomResult.EnterRoomUserItem user : result.room.observers.values()) {
                addUser(user);
            }
        }
        // Locked seats are replaced. A null list leaves them empty.
        setLockedSeatList(result.room.locked_positions);
        // Without a media server the previously stored audio config is kept, while the wedding
        // info below is overwritten even when it is null.
        if (result.media_server != null) {
            VoiceRoomAudioConfigBean bean = new VoiceRoomAudioConfigBean();
            bean.roomId = result.room.room_id;
            bean.mediaServer = result.media_server;
            refreshAudioConfigBean(bean);
        }
        mMarryInfo = result.merry;
    }

    // === users ===================================================================================

    @Override
    public void addUser(EnterRoomResult.EnterRoomUserItem user) {
        // Items without an id are dropped, because every lookup and every duplicate check is by
        // id.
        if (user == null || TextUtils.isEmpty(user.id)) {
            return;
        }
        // The old object is removed and the new one is appended rather than updated in place, so a
        // reference to the old item no longer reflects the list.
        EnterRoomResult.EnterRoomUserItem old = findUserById(user.id);
        if (old != null) {
            mOnLineUsers.remove(old);
        }
        mOnLineUsers.add(user);
    }

    @Override
    public void addUsers(List<ServerMessageEnterResult> users) {
        if (users == null) {
            return;
        }
        for (ServerMessageEnterResult entry : users) {
            if (entry != null && entry.user != null) {
                // Copies the seat and the seat decoration from the enter message onto the user
                // before storing it, so getOnSeatUsers and findUserByPosition see the seat.
                entry.user.position = entry.position;
                entry.user.clientUpSeatDecor = entry.upseat_decor;
                addUser(entry.user);
            }
        }
    }

    @Override
    public void addOnSeatUser(EnterRoomResult.EnterRoomUserItem user) {
        // Seated and unseated users share one list; seat state is carried only by user.position.
        addUser(user);
    }

    @Override
    public void addDownSeatUser(EnterRoomResult.EnterRoomUserItem user) {
        addUser(user);
    }

    @Override
    public void removeUser(EnterRoomResult.EnterRoomUserItem user) {
        if (user == null) {
            return;
        }
        // When no user has this id, findUserById returns null and remove(null) changes nothing,
        // because addUser never stores null.
        mOnLineUsers.remove(findUserById(user.id));
    }

    @Override
    public void removeOnSeatUser(EnterRoomResult.EnterRoomUserItem user) {
        removeUser(user);
    }

    @Override
    public void removeDownSeatUser(EnterRoomResult.EnterRoomUserItem user) {
        removeUser(user);
    }

    @Override
    public void clearOnLineUsers() {
        mOnLineUsers.clear();
    }

    @Override
    public List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers() {
        return mOnLineUsers;
    }

    @Override
    public int getOnLineUsersSize() {
        return mOnLineUsers.size();
    }

    /**
     * Positions change in place on the user items, so the seated list is worked out on each call.
     */
    @Override
    public List<EnterRoomResult.EnterRoomUserItem> getOnSeatUsers() {
        List<EnterRoomResult.EnterRoomUserItem> onSeat = new ArrayList<>();
        for (EnterRoomResult.EnterRoomUserItem user : mOnLineUsers) {
            if (PositionHelper.isUpSeat(user.position)) {
                onSeat.add(user);
            }
        }
        return onSeat;
    }

    @Override
    public EnterRoomResult.EnterRoomUserItem findUserById(String id) {
        // Linear scan that returns the first match; ids are unique because addUser replaces
        // duplicates.
        for (EnterRoomResult.EnterRoomUserItem user : mOnLineUsers) {
            if (TextUtils.equals(user.id, id)) {
                return user;
            }
        }
        return null;
    }

    @Override
    public EnterRoomResult.EnterRoomUserItem findUserByUId(long uid) {
        for (EnterRoomResult.EnterRoomUserItem user : mOnLineUsers) {
            if (user.uid == uid) {
                return user;
            }
        }
        return null;
    }

    @Override
    public EnterRoomResult.EnterRoomUserItem findUserByPosition(int position) {
        for (EnterRoomResult.EnterRoomUserItem user : mOnLineUsers) {
            // If more than one user carries the same position value, the earliest one in list
            // order is returned.
            if (user.position == position) {
                return user;
            }
        }
        return null;
    }

    /**
     * Copies the changed profile fields onto the stored user with the same id.
     */
    @Override
    public void handleUpdateUserInfo(EnterRoomResult.EnterRoomUserItem changedItem) {
        if (changedItem == null) {
            return;
        }
        EnterRoomResult.EnterRoomUserItem user = findUserById(changedItem.id);
        // The identity check skips copying when the caller passes the stored object itself.
        // Otherwise only name, avatar, sex and signature are copied; position and the other fields
        // stay as they were.
        if (user != null && user != changedItem) {
            user.name = changedItem.name;
            user.avatar = changedItem.avatar;
            user.sex = changedItem.sex;
            user.signature = changedItem.signature;
        }
    }

    // === locked seats ============================================================================

    @Override
    public void addLockedSeat(Integer position) {
        if (!mLockedSeatList.contains(position)) {
            mLockedSeatList.add(position);
        }
    }

    @Override
    public void removeLockedSeat(Integer position) {
        // The parameter is an Integer, so this calls remove(Object) and removes by value, not by
        // index. Example: with [3, 5], removeLockedSeat(5) leaves [3].
        mLockedSeatList.remove(position);
    }

    @Override
    public void clearLockedSeatList() {
        mLockedSeatList.clear();
    }

    @Override
    public void setLockedSeatList(List<Integer> list) {
        mLockedSeatList.clear();
        if (list != null) {
            mLockedSeatList.addAll(list);
        }
    }

    @Override
    public List<Integer> getLockedSeatList() {
        return mLockedSeatList;
    }

    // === messages ================================================================================

    /**
     * Chat lines, chat images and emotions go to the chat list, gifts to the gift list and
     * everything else to the system list; every message also goes to the all list.
     */
    private ObservableAdapterMap<Long, SystemMessageItem> typeMap(SystemMessageItem item) {
        // Example: a TYPE_GIFT item lands in the gift map, and a lobby game invite falls to the
        // default branch and lands in the system map.
        switch (item.getType()) {
            case SystemMessageItem.TYPE_MEMBER:
            case SystemMessageItem.TYPE_IMAGE:
            case SystemMessageItem.TYPE_EMOTION:
                return mChatMessage;
            case SystemMessageItem.TYPE_GIFT:
                return mGiftMessage;
            default:
                return mSystemMessage;
        }
    }

    @Override
    public void addMessage(Long msgId, SystemMessageItem item) {
        if (item == null) {
            return;
        }
        // The key is stored on the item so that removeItem and the filters below can find it again
        // through getMsgKey.
        item.setMsgKey(msgId);
        mAllMessage.put(msgId, item);
        typeMap(item).put(msgId, item);
    }

    @Override
    public void updateMessage(Long msgId, SystemMessageItem item) {
        if (item == null) {
            return;
        }
        item.setMsgKey(msgId);
        mAllMessage.update(msgId, item);
        typeMap(item).update(msgId, item);
    }

    @Override
    public void addPictureMessage(Long msgId, SystemMessageItem item) {
        addMessage(msgId, item);
    }

    @Override
    public SystemMessageItem getMessage(Long msgId) {
        return mAllMessage.get(msgId);
    }

    /**
     * The last stored message under this key (keys may repeat).
     */
    @Override
    public SystemMessageItem getLatestMessage(Long msgId) {
        // Walks the all map backwards in index order so that the newest match is returned. A null
        // key never matches.
        for (int i = mAllMessage.size() - 1; i >= 0; i--) {
            SystemMessageItem item = mAllMessage.getIndex(i);
            if (item != null && msgId != null && msgId.equals(item.getMsgKey())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void removeMessage(Long msgId) {
        // The item is read before it is removed, because its type decides which typed map must
        // also drop the key.
        SystemMessageItem item = mAllMessage.get(msgId);
        mAllMessage.remove(msgId);
        if (item != null) {
            typeMap(item).remove(msgId);
        }
    }

    private void removeItem(SystemMessageItem item) {
        // Uses the key that addMessage or updateMessage stored on the item.
        mAllMessage.remove(item.getMsgKey());
        typeMap(item).remove(item.getMsgKey());
    }

    private static List<SystemMessageItem> values(ObservableAdapterMap<Long, SystemMessageItem> map) {
        // Builds a snapshot of the map's values in index order. The filters loop over this copy,
        // so removing entries from the maps during the loop does not disturb the iteration.
        List<SystemMessageItem> list = new ArrayList<>();
        for (int i = 0; i < map.size(); i++) {
            list.add(map.getIndex(i));
        }
        return list;
    }

    private static String userIdOf(SystemMessageItem item) {
        return item.getUser() == null ? null : item.getUser().id;
    }

    /**
     * Removes the lobby game invites this user sent.
     */
    @Override
    public void removeMessageById(String id) {
        for (SystemMessageItem item : values(mAllMessage)) {
            // TextUtils.equals treats two nulls as equal, so a null id matches lobby game invites
            // that carry no user.
            if (item.getType() == SystemMessageItem.TYPE_LOBBY_GAME && TextUtils.equals(userIdOf(item), id)) {
                removeItem(item);
            }
        }
    }

    @Override
    public void removeMessageByInviteId(String id) {
        for (SystemMessageItem item : values(mAllMessage)) {
            if (TextUtils.equals(item.getInvite_id(), id)) {
                removeItem(item);
            }
        }
    }

    /**
     * Marks this user's lobby game invites with the given leave type, so their rows show it.
     */
    @Override
    public void filterLeaveType(String userId, String leaveType) {
        for (SystemMessageItem item : values(mAllMessage)) {
            if (item.getType() == SystemMessageItem.TYPE_LOBBY_GAME && TextUtils.equals(userIdOf(item), userId)) {
                item.setLeaveType(leaveType);
                // The item is changed in place; storing it again under its own key makes both maps
                // report the change.
                updateMessage(item.getMsgKey(), item);
            }
        }
    }

    /**
     * Refreshes the rows of the invite with this id sent by this user (its acceptor changed).
     */
    @Override
    public void filterSpecialMessage(String sendId, String inviteId) {
        for (SystemMessageItem item : values(mAllMessage)) {
            if (TextUtils.equals(item.getInvite_id(), inviteId) && TextUtils.equals(userIdOf(item), sendId)) {
                // The content is not changed here; the update call alone makes the maps report
                // these rows again.
                updateMessage(item.getMsgKey(), item);
            }
        }
    }

    /**
     * Drops earlier invites from this user for the same game on the same channel, so only the
     * newest one stays.
     */
    @Override
    public void filterSameLobbyGame(String userId, String gameType, String channel) {
        for (SystemMessageItem item : values(mAllMessage)) {
            // All four values must match. Because TextUtils.equals is used, a null game type or
            // channel matches only null.
            if (item.getType() == SystemMessageItem.TYPE_LOBBY_GAME && TextUtils.equals(userIdOf(item), userId)
                    && TextUtils.equals(item.getGameType(), gameType) && TextUtils.equals(item.getChannel(), channel)) {
                removeItem(item);
            }
        }
    }

    @Override
    public ObservableAdapterMap<Long, SystemMessageItem> getRoomAllMessage() {
        return mAllMessage;
    }

    @Override
    public ObservableAdapterMap<Long, SystemMessageItem> getRoomGiftMessage() {
        return mGiftMessage;
    }

    @Override
    public ObservableAdapterMap<Long, SystemMessageItem> getRoomChatMessage() {
        return mChatMessage;
    }

    @Override
    public ObservableAdapterMap<Long, SystemMessageItem> getRoomSystemMessage() {
        return mSystemMessage;
    }

    @Override
    public Collection<SystemMessageItem> getMessageList() {
        // Returns a fresh list on each call, so changes to it do not touch the stored messages.
        return values(mAllMessage);
    }

    @Override
    public Collection<SystemMessageItem> getExtraMessageList() {
        // Same contents as getMessageList: every message of every type.
        return values(mAllMessage);
    }

    @Override
    public Collection<SystemMessageItem> getExtraSysMessageList() {
        return values(mSystemMessage);
    }

    @Override
    public Collection<SystemMessageItem> getExtraGiftMessageList() {
        return values(mGiftMessage);
    }

    private void clearTypeList(ObservableAdapterMap<Long, SystemMessageItem> map) {
        // Removes each of this type's keys from the all map before emptying the typed map, so
        // messages of other types stay. Example: with 2 gifts and 3 chats stored, clearing gifts
        // leaves the 3 chats in the all map.
        for (SystemMessageItem item : values(map)) {
            mAllMessage.remove(item.getMsgKey());
        }
        map.clear();
    }

    @Override
    public void clearExtraMessageList() {
        // Empties all four maps at once, unlike the per-type clears below, which leave the other
        // types in place.
        mAllMessage.clear();
        mChatMessage.clear();
        mGiftMessage.clear();
        mSystemMessage.clear();
    }

    @Override
    public void clearExtraSysMessageList() {
        clearTypeList(mSystemMessage);
    }

    @Override
    public void clearExtraChatMessageList() {
        clearTypeList(mChatMessage);
    }

    @Override
    public void clearExtraGiftMessageList() {
        clearTypeList(mGiftMessage);
    }

    // === friend requests and friends =============================================================

    @Override
    public void addFriendDialog(VoiceAddFriendBean friendBean) {
        // No duplicate check is made, so one id can appear several times; markAddFriendHandled(id)
        // and removeAddFriend act on every entry with that id.
        mAddFriendList.add(friendBean);
    }

    @Override
    public void clearAddFriendDialogList() {
        mAddFriendList.clear();
    }

    @Override
    public List<VoiceAddFriendBean> getAddFriendIdList() {
        return mAddFriendList;
    }

    @Override
    public VoiceAddFriendBean getLatestAddFriendBean() {
        // The latest request is the one appended last; an empty list gives null.
        return mAddFriendList.isEmpty() ? null : mAddFriendList.get(mAddFriendList.size() - 1);
    }

    @Override
    public void markAddFriendHandled() {
        // Marks only the last request, whatever its id.
        VoiceAddFriendBean bean = getLatestAddFriendBean();
        if (bean != null) {
            bean.isHandle = true;
        }
    }

    @Override
    public void markAddFriendHandled(String id) {
        for (VoiceAddFriendBean bean : mAddFriendList) {
            if (TextUtils.equals(bean.id, id)) {
                bean.isHandle = true;
            }
        }
    }

    @Override
    public void removeAddFriend(String id) {
        // Iterates backwards so that removing at index i does not shift the next element to be
        // checked.
        for (int i = mAddFriendList.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(mAddFriendList.get(i).id, id)) {
                mAddFriendList.remove(i);
            }
        }
    }

    @Override
    public void refreshFriends(ArrayList<FriendItem> list) {
        mFriendList.clear();
        if (list != null) {
            mFriendList.addAll(list);
        }
    }

    @Override
    public List<FriendItem> getFriendList() {
        return mFriendList;
    }

    @Override
    public FriendItem findFriendByUid(long uid) {
        for (FriendItem item : mFriendList) {
            // Friend uids are compared as strings against the decimal form of the long. Example:
            // uid 42 matches "42" but not "042".
            if (TextUtils.equals(item.uid, String.valueOf(uid))) {
                return item;
            }
        }
        return null;
    }

    // === configs and room state ==================================================================

    @Override
    public void refreshAudioConfigBean(VoiceRoomAudioConfigBean audioConfig) {
        // Replaces the whole config, and null is accepted.
        mAudioConfig = audioConfig;
    }

    @Override
    public void clearAudioConfig() {
        mAudioConfig = null;
    }

    @Override
    public VoiceRoomAudioConfigBean getAudioConfig() {
        return mAudioConfig;
    }

    @Override
    public VoiceInnerConfig getVoiceConfig() {
        return mVoiceConfig;
    }

    @Override
    public VoiceInnerConfig.SpyConfig getSpyConfig() {
        return mVoiceConfig.getSpyConfig();
    }

    @Override
    public void refreshPKInfo(PKInfo pk) {
        mPKInfo = pk;
    }

    @Override
    public PKInfo getPKInfo() {
        return mPKInfo;
    }

    @Override
    public void updateMarryInfo(MarryInfo marryInfo) {
        mMarryInfo = marryInfo;
    }

    @Override
    public void clearMarryInfo() {
        mMarryInfo = null;
    }

    @Override
    public MarryInfo getMarryInfo() {
        return mMarryInfo;
    }

    @Override
    public void refreshDating(RestoreResult.DlindDate dating) {
        mDating = dating;
    }

    @Override
    public RestoreResult.DlindDate getRefreshDating() {
        return mDating;
    }

    @Override
    public void destroy() {
        // Lists are cleared and the message maps released. The VoiceInnerConfig object is final,
        // so it is kept and only its config is cleared.
        mOnLineUsers.clear();
        mLockedSeatList.clear();
        mAddFriendList.clear();
        mFriendList.clear();
        mAllMessage.release();
        mChatMessage.release();
        mGiftMessage.release();
        mSystemMessage.release();
        mVoiceConfig.clearConfig();
        mAudioConfig = null;
        mPKInfo = null;
        mMarryInfo = null;
        mDating = null;
    }
}
