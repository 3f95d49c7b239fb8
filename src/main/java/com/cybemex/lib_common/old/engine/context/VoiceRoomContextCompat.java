/*
 * Extends the room data source with room-level state: anonymous-room status, voice type and
 * backgrounds, the caller's own seat and role, and room config. It also provides LiveData for user
 * count, popularity, owner, master, seat decor, likes and room games. Callers can register and
 * clear LiveData observers through the context. They can also add or remove two separate kinds of
 * listener, one for room message changes and one LightWeightDataSourceObserver.
 */
package com.cybemex.lib_common.old.engine.context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameList;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.cybemex.lib_common.old.voice.handler.LightWeightDataSourceObserver;

import java.util.List;

public interface VoiceRoomContextCompat extends DataSourceContextCompat {

    /**
     * Listener for the room message list: onAdd and onRemove receive the affected item, but
     * onClear carries none, so a listener that mirrors the list must drop all its entries on
     * onClear.
     */
    interface RoomMessageObserverCompat {
        void onAdd(SystemMessageItem messageItem);
        void onRemove(SystemMessageItem messageItem);
        void onClear();
    }

    String getAnonymousBg();

    String getAnonymousDialogBg();

    /**
     * 获取匿名声音类型
     */
    int getCurAnonymousVoiceType();

    /**
     * 获取匿名房间闭麦状态
     */
    boolean getCurAnonymousSpeaker();
    /**
     * 是否为语音房
     */
    boolean isVoiceRoom();

    /**
     * 匿名房状态
     */
    EnterRoomResult.AnonymousStatus getAnonymousStatus();

    /**
     * 是否为匿名房间
     */
    boolean isAnonymousRoom();

    /**
     * 是否为纯匿名房间
     */
    boolean isPureAnonymousRoom();

    /**
     * 当前ID是否为匿名房间
     */
    boolean isAnonymousRoom(String id);

    /**
     * 是否是当前用户id
     */
    boolean isSelfId(String curId);

    /**
     * 是否当前位置
     */
    boolean isSelfPosition(int position);

    /**
     * 获得当前的位置
     */
    int getSelfPosition();

    /**
     * 获取位置装饰
     */
    LiveData<String> getSeatDecor();

    /**
     * 获取房间配置信息
     */
    EnterRoomResult.RoomConfig getRoomConfig();

    /**
     * 房间人数
     */
    LiveData<Integer> getRoomUserNum();

    /**
     * 房间热度
     */
    LiveData<Long> getRoomPopular();

    /**
     * 获取房主ID
     */
    LiveData<String> getRoomOwnerId();

    /**
     * Unlike getRoomOwnerId, which gives only an id, this emits the master's full user item.
     */
    LiveData<EnterRoomResult.EnterRoomUserItem> getRoomMasterLiveData();

    <T> void clearObserverForLiveData(LiveData<T> liveData);

    /**
     * Each of the three anonymous update methods sets one value; getCurAnonymousVoiceType and
     * getCurAnonymousSpeaker read voice type and speaker back, but self-mute has no getter here.
     */
    void updateAnonymousVoiceType(int anonymousVoiceType);

    void updateAnonymousSelfMute(boolean anonymousSelfMute);

    void updateAnonymousSelfSpeaker(boolean anonymousSelfSpeaker);

    <T> void observerLiveData(LiveData<T> liveData, Observer<T> observer);

    <T> void clearObserverForLiveData(LiveData<T> liveData,Observer<T> observer);

    /**
     * 是否是房主
     */
    boolean isMaster(int position);

    /**
     * selfIsMaster, selfIsAdmin and selfIsManager are three separate role checks on the current
     * user; isMaster and isUpSeat ask the same kind of question for any seat position.
     */
    boolean selfIsMaster();

    boolean selfIsAdmin();

    boolean selfIsManager();

    boolean isUpSeat(int position);

    /**
     * 是否当前用户在麦上
     */
    boolean selfIsUpSeat();

    /**
     * is love model open
     */
    LiveData<VoiceEvent.LikeConfig> getRoomLike();

    /**
     * Snowball and tomato counts are plain ints rather than LiveData, so callers must query again
     * to see a change.
     */
    int getClientSnowBallCount();

    int getClientTomatoCount();

    /**
     * 当前房间的游戏列表
     */
    LiveData<ClientActionRoomGameList> getRoomGameList();

    /**
     * 当前房间的游戏状态
     */
    LiveData<ClientActionRoomGameState> getRoomGameState();

    /**
     * 给麦的用户
     */
    public List<RoomMember.RoomMemberData> getGiftUserList();

    /**
     * Message observers and LightWeightDataSourceObserver instances are registered separately, and
     * each kind has its own add and remove pair.
     */
    void addRoomMessageObserver(RoomMessageObserverCompat observer);

    /**
     * 移除添加观察者
     */
    void removeRoomMessageObserver(RoomMessageObserverCompat observer);

    void addLightWeightDataSourceObserver(LightWeightDataSourceObserver observer);

    /**
     * 移除添加观察者
     */
    void removeLightWeightDataSourceObserver(LightWeightDataSourceObserver observer);
}
