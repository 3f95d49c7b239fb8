/*
 * Keeps the room's user roster in four indexes (by id, by seat position, an online list and an
 * on-seat list) and fills it from paged socket replies followed by HTTP profile lookups.
 * requestUserInfo either replays a finished roster or resets the counters, bumps a generation
 * number, registers the socket observer and asks the socket for the user list. Each page reply is
 * stored under its page number and adds its size to mTotalNum. The page flagged as the end starts
 * one HTTP lookup per stored page. Lookup replies run on mHandler, are dropped if the generation
 * has moved on, and store each user through setUserInner. While a request runs, setUser records
 * users whose entries then win over page entries with the same id.
 */
package cybemex.project.voice.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.garteria.PLog;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.action.ServerActionRoomUserList;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cybemex.project.common.manager.ApiManager;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.utils.PositionHelper;

public class RoomUsersManager {

    public static final String TAG = "RoomUsersManager";

    /**
     * Success is reported once per handled page with that page's items, or once with the whole
     * online list when a finished roster is replayed; failure is reported with the online list.
     */
    public interface UserInfoObserver {

        void onUsersAddSuccess(List<EnterRoomResult.EnterRoomUserItem> users);

        void onUsersAddFailed(List<EnterRoomResult.EnterRoomUserItem> users);
    }


    /**
     * Page number to the users of that page; cleared on every fresh request and by reset, and a
     * resent page replaces the earlier one.
     */
    private final SparseArray<List<EnterRoomResult.EnterRoomUserItem>> mSocketUsers = new SparseArray<>();
    /**
     * One entry per seat position, so storing a second user at the same position replaces the
     * first.
     */
    private final SparseArray<EnterRoomResult.EnterRoomUserItem> mUsersByPosition = new SparseArray<>();
    private final Map<String, EnterRoomResult.EnterRoomUserItem> mUsersById = new HashMap<>();
    /**
     * The getters return these list objects themselves, so callers see later changes.
     */
    private final List<EnterRoomResult.EnterRoomUserItem> mOnlineUsers = new LinkedList<>();
    private final List<EnterRoomResult.EnterRoomUserItem> mOnSeatUsers = new LinkedList<>();
    /**
     * Filled by setUser while mRequesting is set, so those users replace page entries with the
     * same id; cleared when a request finishes or fails with an observer present.
     */
    private final Map<String, EnterRoomResult.EnterRoomUserItem> mRequestingUpdateUserById = new HashMap<>();
    private final SafeHandler mHandler = new SafeHandler();
    /**
     * 请求数据中
     */
    private boolean mRequesting;
    /**
     * Sum of all page sizes, e.g. pages of 20 and 7 give 27. The lookup counts as finished only
     * when the replies have stored exactly that many page users.
     */
    private int mTotalNum;
    private int mHandledNum;
    /**
     * Incremented on each fresh request and captured by its lookups; if request A captured 1 and a
     * refresh raised it to 2, A's late reply sees 1 != 2 and is ignored.
     */
    private int mRequestGeneration;
    /**
     * Lets requestUserInfo replay the stored roster instead of asking the socket again.
     */
    private boolean mRequestFinished;
    private UserInfoObserver mObserver;

    /**
     * Issues one lookup per non-empty page, with the generation read once before the loop so that
     * all pages of this request share it.
     */
    private void requestUserInfoFromServer(String httpToken, UserInfoObserver observer) {
        if (mSocketUsers.size() > 0) {
            final int generation = mRequestGeneration;
            for (int i = 0; i < mSocketUsers.size(); i++) {
                List<EnterRoomResult.EnterRoomUserItem> users = mSocketUsers.valueAt(i);
                if (users != null && users.size() > 0) {
                    ApiManager.getRoomUserInfo(users, httpToken, (result, e) -> {
                        mHandler.postSafely(() -> {
                            if (generation != mRequestGeneration) {
                                return;
                            }
                            if (e == null && result != null) {
                                handleResultSuccess(users, result.userList, observer);
                            } else {
                                handleResultFail();
                                // Cleared so that the next requestUserInfo asks the socket again
                                // instead of replaying a partial roster.
                                mRequestFinished = false;
                            }
                        });
                    });
                }
            }
        }
    }

    /**
     * Reply item i is taken to describe page item i, so fields are copied only when both lists
     * have the same length; otherwise nothing is stored or counted for that page, and mHandledNum
     * cannot reach mTotalNum for this request.
     */
    private void handleResultSuccess(List<EnterRoomResult.EnterRoomUserItem> users, List<EnterRoomResult.EnterRoomUserItem> newUsers, UserInfoObserver observer) {
        //只替换一下信息
        if (users != null && users.size() == newUsers.size()) {
            for (int i = 0; i < users.size(); i++) {
                users.get(i).uid = newUsers.get(i).uid;
                users.get(i).id = newUsers.get(i).id;
                users.get(i).name = newUsers.get(i).name;
                users.get(i).avatar = newUsers.get(i).avatar;
                users.get(i).signature = newUsers.get(i).signature;
                users.get(i).sex = newUsers.get(i).sex;
                // The page's own item objects are stored, so the page passed to the observer holds
                // the updated profiles.
                setUserInner(users.get(i));
                mHandledNum++;
            }
        }
        if (null != observer) {
            // Runs for every reply that gets here, including one whose length did not match.
            observer.onUsersAddSuccess(users);
        }
        // Counts only page users stored from replies, so entries left over in mUsersById or added
        // through setUser do not count.
        if (mHandledNum == mTotalNum) {
            // With pages of 20 and 7, the second reply takes mHandledNum to 27 and ends the
            // request here.
            mRequestFinished = true;
            requestFriendInfoFromRn();
            mRequesting = false;
            mRequestingUpdateUserById.clear();
        }
    }

    /**
     * Acts only when an observer is set and users are online; otherwise mRequesting stays set and
     * the recorded updates are kept.
     */
    private void handleResultFail() {
        PLog.i(TAG, "handleResultFail");
        if (mObserver != null && !ToolKit.isEmpty(mOnlineUsers)) {
            mObserver.onUsersAddFailed(mOnlineUsers);
            requestFriendInfoFromRn();
            mRequesting = false;
            mRequestingUpdateUserById.clear();
        }
    }

    private final AbstractSocketMessageHandler mSocketObserver = new AbstractSocketMessageHandler() {
        @Override
        public void handleRoomUserList(VoiceMessageBean packet) {
            // Set before parsing, so setUser calls from this point record overrides.
            mRequesting = true;
            ServerActionRoomUserList action = GsonHelper.parseJsonToBean(packet.payload.toString(),
                    ServerActionRoomUserList.class);
            mHandler.postSafely(() -> {
                if (action != null) {
                    List<EnterRoomResult.EnterRoomUserItem> oldPage = mSocketUsers.get(action.page);
                    // A resent page first takes back its old size: page 1 holding 20 users and
                    // resent with 18 moves the total from 20 to 0 to 18.
                    if (oldPage != null) {
                        mTotalNum = mTotalNum - oldPage.size();
                    }
                    mSocketUsers.put(action.page, action.userList);
                    mTotalNum = mTotalNum + action.userList.size();
                    if (action.isEnd) {
                        // Without the end flag and a non-empty token, pages only accumulate and no
                        // lookup starts.
                        if (!TextUtils.isEmpty(action.httpQueryToken)) {
                            // The observer is captured now, so a later unRegisterUserInfo does not
                            // stop callbacks to it for this request's replies.
                            UserInfoObserver uiOb = mObserver;
                            requestUserInfoFromServer(action.httpQueryToken, uiOb);
                        }
                    }
                }
            });
        }
    };

    public void requestUserInfo(UserInfoObserver observer, boolean reFresh) {
        mObserver = observer;
        mHandler.resume();
        // Replay needs a finished request, a non-empty roster and no refresh request.
        if (mRequestFinished && !mOnlineUsers.isEmpty() && !reFresh) {
            if (mObserver != null) {
                mObserver.onUsersAddSuccess(mOnlineUsers);
            }
            requestFriendInfoFromRn();
        } else {
            mTotalNum = 0;
            mHandledNum = 0;
            mRequestGeneration++;
            // Only the page data is reset; users already in the indexes stay until reset or
            // removeUser.
            mSocketUsers.clear();
            mRequestingUpdateUserById.clear();
            // Drops queued page and reply work from any earlier request.
            mHandler.removeCallbacksAndMessages(null);
            VoiceServerMessageHandler.getInstance().registerUIHandler(mSocketObserver);
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("get_room_user_list", null);
            // In the lobby, friends are also requested right away with the current online list.
            if (VoiceRoomConfig.isLobby()) {
                requestFriendInfoFromRn();
            }
        }
    }

    /**
     * 刷新好友关系
     */
    private void requestFriendInfoFromRn() {
        UnifiedBridgeModel.RNGetFriendsList data = new UnifiedBridgeModel.RNGetFriendsList();
        List<String> userIds = new ArrayList<>();
        // Ids are sent in online-list order; an empty roster sends an empty list.
        for (EnterRoomResult.EnterRoomUserItem item : mOnlineUsers) {
            userIds.add(item.id);
        }
        data.userIds = userIds;
        UnifiedBridgeHelper.getFriendIDsFromRN(data);
    }

    /**
     * Returns null when no user with that id is stored.
     */
    public EnterRoomResult.EnterRoomUserItem findUserById(String userId) {
        return mUsersById.get(userId);
    }

    public EnterRoomResult.EnterRoomUserItem findUserByPosition(int position) {
        return mUsersByPosition.get(position);
    }

    public List<EnterRoomResult.EnterRoomUserItem> getOnlineUsers() {
        return mOnlineUsers;
    }

    /**
     * 直接获取上麦的人
     */
    public List<EnterRoomResult.EnterRoomUserItem> getOnSeatUsers() {
        return mOnSeatUsers;
    }

    /**
     * 设置用户到集合当中
     *
     * @param user
     */
    public void setUser(EnterRoomResult.EnterRoomUserItem user) {
        if (user == null) {
            return;
        }
        // While a request runs, the user also becomes an override for page entries with the same
        // id.
        if (mRequesting) {
            mRequestingUpdateUserById.put(user.id, user);
        }
        setUserInner(user);
    }

    /**
     * Keeps canSing from the previous entry with the same id and drops that entry from both lists
     * before adding the new one. The previous entry's position key is dropped and the position map
     * is written under the stored entry's position.
     */
    private void setUserInner(EnterRoomResult.EnterRoomUserItem user) {
        //覆写信息
        if (findUserById(user.id) != null) {
            user.canSing = findUserById(user.id).canSing;
        }
        EnterRoomResult.EnterRoomUserItem old = findUserById(user.id);
        // The position key is removed only if it still points to the old entry, so a user who has
        // since taken that seat keeps it.
        if (old != null && mUsersByPosition.get(old.position) == old) {
            mUsersByPosition.remove(old.position);
        }
        // Removing a null entry leaves the lists unchanged.
        mOnlineUsers.remove(findUserById(user.id));
        mOnSeatUsers.remove(findUserById(user.id));
        // A recorded override is stored in place of the given user, so a page reply cannot replace
        // a user set during the request.
        if (mRequestingUpdateUserById.get(user.id) != null) {
            mOnlineUsers.add(mRequestingUpdateUserById.get(user.id));
            mUsersById.put(user.id, mRequestingUpdateUserById.get(user.id));
            mUsersByPosition.put(mRequestingUpdateUserById.get(user.id).position, mRequestingUpdateUserById.get(user.id));
            if (PositionHelper.isUpSeat(mRequestingUpdateUserById.get(user.id).position)) {
                mOnSeatUsers.add(mRequestingUpdateUserById.get(user.id));
            }
        } else {
            mOnlineUsers.add(user);
            mUsersById.put(user.id, user);
            mUsersByPosition.put(user.position, user);
            if (PositionHelper.isUpSeat(user.position)) {
                mOnSeatUsers.add(user);
            }
        }
    }


    /**
     * The position entry is removed by the given object's position field, whatever user that key
     * maps to at the time.
     */
    public void removeUser(EnterRoomResult.EnterRoomUserItem user) {
        mOnlineUsers.remove(findUserById(user.id));
        mOnSeatUsers.remove(findUserById(user.id));
        mUsersById.remove(user.id);
        mUsersByPosition.remove(user.position);
        mRequestingUpdateUserById.remove(user.id);
    }

    /**
     * Counters, generation, the finished flag and the observer are left as they are.
     */
    public void reset() {
        mSocketUsers.clear();
        mOnSeatUsers.clear();
        mOnlineUsers.clear();
        mUsersById.clear();
        mUsersByPosition.clear();
        mRequestingUpdateUserById.clear();
    }

    /**
     * Stops handler work and socket callbacks; a later requestUserInfo registers the socket
     * observer again.
     */
    public void destroy() {
        mHandler.release();
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(mSocketObserver);
    }

    public void unRegisterUserInfo(UserInfoObserver observer) {
        // Passing null clears any observer.
        if (mObserver == observer || observer == null) {
            mObserver = null;
        }
    }
}
