package cybemex.project.voice.manager.datamanager;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.R;
import com.garteria.PLog;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.effect.EffectsUtils;
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.VoiceRoomContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionDownSeat;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionLeave;
import com.cybemex.lib_common.old.model.action.ServerActionLotteryNotification;
import com.cybemex.lib_common.old.model.action.ServerActionMultiJoin;
import com.cybemex.lib_common.old.model.action.ServerActionSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.KtUtils;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.cybemex.lib_common.old.voice.handler.LightWeightDataSourceObserver;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;
import java.util.HashMap;
import java.util.Map;

import cybemex.project.MainApplication;
import cybemex.project.UserMonitor;
import cybemex.project.common.PersonalDataHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.IBulletMessageManager;

import org.greenrobot.eventbus.EventBus;

// Handles incoming room socket actions (join, leave, seating, speaking, kick-out and lottery notices)
// and updates users, messages and observers.
public class VoiceRoomDataSourceManager extends AbstractSocketMessageHandler implements VoiceRoomContextCompat, LifecycleOwner, IBulletMessageManager {

    private IVoiceRoomContext roomContext;

    /**
     * Observers are keyed by integer and all of them receive every action through travelMap.
     */
    private final Map<Integer, LightWeightDataSourceObserver> mLightWeightDataSourceObservers = new HashMap<>();

    /**
     * 自己的位置
     */
    private int selfPosition = -1;

    /**
     * 房间人数
     */
    private final MutableLiveData<Integer> mRoomUserNum = new MutableLiveData<>();

    /**
     * 房间内的用户
     */
    private final RoomUsersManager roomUsersManager = new RoomUsersManager();


    /**
     * 是否使用消息中携带的用户信息(uinfo)
     */
    private boolean mNewUserList = false;


    /**
     * Adds all users carried by a multi-join message, then notifies every observer.
     */
    @Override
    public void handleMultiJoin(VoiceMessageBean bean) {
        ServerActionMultiJoin serverActionMultiJoin = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionMultiJoin.class);

        if (serverActionMultiJoin != null) {
            addUsers(serverActionMultiJoin.users);
        }

        // Observers are notified even when parsing returned null, so they can receive a null
        // action.
        ToolKit.travelMap(mLightWeightDataSourceObservers, (lightWeightDataSourceObservers, observer) -> observer.onServerActionMultiJoin(serverActionMultiJoin));
    }

    /**
     * Updates the room count, removes the seat bean and the user, posts a leave message when
     * allowed and notifies observers.
     */
    @Override
    public void handleLeave(VoiceMessageBean bean) {
        ServerActionLeave serverActionLeave = GsonHelper.getGson().fromJson(bean.payload.toString(), ServerActionLeave.class);

        if (serverActionLeave.uc != 0) {
            mRoomUserNum.setValue(serverActionLeave.uc);
        } else {
            // A uc of 0 is treated as no count given, so the current count drops by one, e.g. 8
            // becomes 7; unboxing requires the count to have been set earlier.
            mRoomUserNum.setValue(this.mRoomUserNum.getValue() - 1);
        }

        removeGameNewBean(serverActionLeave.position);

        //支持传递用户信息
        EnterRoomResult.EnterRoomUserItem user = null;
        // With mNewUserList on, the departing user comes from the message itself; otherwise it is
        // found by seat position in the local list.
        if (serverActionLeave.uinfo != null && mNewUserList) {
            user = serverActionLeave.uinfo;
            roomUsersManager.removeUser(user);
        } else {
            user = findUserByPosition(serverActionLeave.position);
        }

        if (user != null) {
            removeUser(user);

            roomUsersManager.removeUser(user);
            //生成
            if (needMsg() && serverActionLeave.display) {
                addMessage(Long.valueOf(bean.msg_id), SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_9FACFF), MessageUtils.getString(R.string.str_leave, AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name))));
            }

            //处理一下离开的类型
            String type = bean.payload.optString("type");
            // The leave type is read straight from the payload and applied after the user is
            // removed.
            filterLeaveType(user.id, type);

            // Observers hear of a leave only when the user was found; an unknown user produces no
            // callback.
            ToolKit.travelMap(mLightWeightDataSourceObservers, (lightWeightDataSourceObservers, observer) -> observer.onServerActionLeave(serverActionLeave));
        }
    }

    /**
     * Server-forced seating: unlike a normal up-seat, it does not clear the previous seat's bean
     * and logs when no user is found.
     */
    @Override
    public void handleForceSeat(VoiceMessageBean bean) {
        ServerActionUpSeat serverActionUpSeat = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionUpSeat.class);

        String userId = serverActionUpSeat.user_id;

        EnterRoomResult.EnterRoomUserItem user = null;
        // Message-carried user info replaces the local lookup and is written back to
        // roomUsersManager so later lookups see it.
        if (serverActionUpSeat.uinfo != null && mNewUserList) {
            user = serverActionUpSeat.uinfo;
            roomUsersManager.setUser(user);
        } else {
            user = findUserById(serverActionUpSeat.user_id);
        }

        if (user != null && !TextUtils.isEmpty(user.id)) {

            user.clientUpSeatDecor = serverActionUpSeat.upseat_decor;
            //同步一下custom
            user.display = serverActionUpSeat.role;
            // A non-null role means the seat is shown in display mode, which replaces the parsed
            // up-seat decoration with an empty one.
            if (user.display != null) {
                user.clientUpSeatDecor = "";
            }
            // The old position must be captured before user.position is overwritten, so observers
            // and notifyRoomMasterMayBeChange see both the old and the new seat.
            serverActionUpSeat.client_old_position = user.position;

            int tempPosition = serverActionUpSeat.dest_position;
            user.position = tempPosition;

            notifyRoomMasterMayBeChange(serverActionUpSeat.client_old_position, serverActionUpSeat.dest_position, user);

            if (UserMonitor.INSTANCE.isSelf(user.id)) {
                selfPosition = tempPosition;
                // Being seated by the server ends any pending seat application of our own.
                RoomTempManager.INSTANCE.cancelSeatApply();
                ReportUtils.INSTANCE.chatRoomTakeSeat(VoiceRoomConfig.getRoomId(), "被抱上麦", "语音房", KtUtils.INSTANCE.getRoomTopic(), !TextUtils.isEmpty(VoiceRoomConfig.getPsw()), getInstance().getRoomOwnerId().getValue(), VoiceRoomConfig.getMaxChairNumber(), bean.payload.optString("dest_position"), "");

            }

            PersonalData personalData = PersonalDataHelper.getPersonalData();
            if (personalData != null && PositionHelper.isSelf(user.id)) {
                personalData.setSelfPosition(user.position);
                roomContext.updateSelfPosition(user.position);
                EffectsUtils.postUpdateContextData(user.position, 0, PositionHelper.isUpSeat());
            }
            // A user placed on the master seat never keeps the ban-mic state; the user status is
            // sent with 0 and audio_role is reset to 0.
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
                // A new master always produces a message; other seats produce one only when the
                // action's display flag is set.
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

            ToolKit.travelMap(mLightWeightDataSourceObservers, (lightWeightDataSourceObservers, observer) -> observer.onServerActionUpSeat(serverActionUpSeat));
        } else {
            //no user
            PLog.e("VoiceRoomDataSourceManager", "handleUpSeat: user is null, userId = " + userId);
        }
    }

    /**
     * Normal up-seat: clears the previous seat's bean, then applies the same seat, master and
     * message rules as forced seating.
     */
    @Override
    public void handleUpSeat(VoiceMessageBean bean) {
        ServerActionUpSeat serverActionUpSeat = GsonHelper.getGson().fromJson(bean.payload.toString(), ServerActionUpSeat.class);

        EnterRoomResult.EnterRoomUserItem user = findUserById(serverActionUpSeat.user_id);

        // The old seat is looked up in the local list before uinfo can replace the user, and its
        // bean is removed only when that position is a chair index below the maximum chair number.
        if (user != null && user.position < VoiceRoomConfig.getMaxChairNumber()) {
            removeGameNewBean(user.position);
        }


        if (serverActionUpSeat.uinfo != null && mNewUserList) {
            user = serverActionUpSeat.uinfo;
            roomUsersManager.setUser(user);
        }


        if (user != null && !TextUtils.isEmpty(user.id)) {

            user.clientUpSeatDecor = serverActionUpSeat.upseat_decor;

            //同步一下custom
            user.display = serverActionUpSeat.role;
            if (user.display != null) {
                user.clientUpSeatDecor = "";//如果数据是显隐,需要去除解析的数据
            }
            // Same capture as in force seat; moving this below the next assignment would make old
            // and new positions equal.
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

            ToolKit.travelMap(mLightWeightDataSourceObservers, (lightWeightDataSourceObservers, observer) -> observer.onServerActionUpSeat(serverActionUpSeat));
        }
    }

    /**
     * Moves a user off a seat, resetting per-seat state and our own personal data when the user is
     * us.
     */
    @Override
    public void handleDownSeat(VoiceMessageBean bean) {
        ServerActionDownSeat serverActionDownSeat = GsonHelper.getGson().fromJson(bean.payload.toString(), ServerActionDownSeat.class);

        String userId = serverActionDownSeat.user_id;
        // dest_position is where the user ends up after leaving the seat, so it becomes
        // user.position below; tempPosition is the seat being vacated, and -1 means it has not
        // been taken from the message yet.
        int oldPosition = serverActionDownSeat.dest_position;
        int tempPosition = -1;
        EnterRoomResult.EnterRoomUserItem user = null;
        if (serverActionDownSeat.uinfo != null && mNewUserList) {
            user = serverActionDownSeat.uinfo;
            roomUsersManager.setUser(user);
            // With message-carried user info, the vacated seat comes from last_position, because
            // uinfo may already hold the post-move position.
            tempPosition = serverActionDownSeat.last_position;
        } else {
            user = findUserById(serverActionDownSeat.user_id);
        }

        if (user != null && !TextUtils.isEmpty(user.id)) {
            // Without last_position, the vacated seat is the user's current local position, read
            // before it is overwritten.
            if (tempPosition == -1) {
                tempPosition = user.position;
            }

            removeGameNewBean(tempPosition);

            // The self check uses the message's user_id, so it holds for both the uinfo and the
            // local lookup path.
            if (UserMonitor.INSTANCE.isSelf(userId)) {
                selfPosition = oldPosition;
            }

            // Leaving a seat clears the display role together with speaking, state and PK flags.
            user.display = null;

            //生成一条下麦的信息
            if (needMsg() && serverActionDownSeat.display) {
                addMessage(Long.valueOf(bean.msg_id), SystemMessageItem.createSystemMessage(
                        MainApplication.getInstance().getResources().getColor(R.color.color_FF9D02),
                        MessageUtils.getString(R.string.str_down_seat, AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name), tempPosition)));
            }
            // The new position is written only after the vacated seat's bean is removed and the
            // message is built, so both use the old seat; notifyRoomMasterMayBeChange then gets
            // old and new seats.
            user.position = oldPosition;
            user.speaking = false;
            user.state = "";
            user.isPK = false;
            notifyRoomMasterMayBeChange(tempPosition, oldPosition, user);

            PersonalData personalData = PersonalDataHelper.getPersonalData();
            // Our own down-seat resets speaking, free-style and ban-mic, then posts the settings
            // finish event.
            if (personalData != null && PositionHelper.isSelf(user.id)) {
                personalData.setSelfPosition(oldPosition);
                personalData.setSpeaking(false);
                personalData.setFreeStyle(false);
                personalData.setBanMic(false);
                roomContext.updateSelfPosition(oldPosition);
                EffectsUtils.postUpdateContextData(user.position, 0, PositionHelper.isUpSeat());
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
     * Marks the user at the given seat as speaking and mirrors it into our own personal data when
     * that user is us.
     */
    @Override
    public void handleSpeak(VoiceMessageBean bean) {
        ServerActionSpeak serverActionSpeak = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionSpeak.class);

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

            // Observers are notified even when no user sits at that position.
            ToolKit.travelMap(mLightWeightDataSourceObservers, (lightWeightDataSourceObservers, observer) -> observer.onServerActionSpeak(serverActionSpeak));
        }
    }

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
     * Updates the count, removes the kicked user, notifies observers and reports the kick.
     */
    @Override
    public void handleKickOut(VoiceMessageBean bean) {
        ServerActionKickOut serverActionKickOut = GsonHelper.getGson().fromJson(bean.payload.toString(), ServerActionKickOut.class);

        //收到踢人 会修改人数
        if (serverActionKickOut.uc != 0) {
            mRoomUserNum.setValue(serverActionKickOut.uc);
        }

        EnterRoomResult.EnterRoomUserItem user = null;

        if (serverActionKickOut.uinfo != null && mNewUserList) {
            user = serverActionKickOut.uinfo;
            roomUsersManager.removeUser(user);
        } else {
            user = findUserByPosition(serverActionKickOut.position);
        }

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


        // Kick-out observers are notified whether or not the user was found.
        ToolKit.travelMap(mLightWeightDataSourceObservers, (lightWeightDataSourceObservers, observer) -> observer.onServerActionKickOut(serverActionKickOut));

        // Reporting is wrapped so a failure there is only printed and never undoes the handling
        // above; it reads the self position as it stands after the observers ran.
        try {
            ReportUtils.INSTANCE.leaveChatRoom(VoiceRoomConfig.getRoomId(), "被踢", "语音房", KtUtils.INSTANCE.getRoomTopic(), !TextUtils.isEmpty(VoiceRoomConfig.getPsw()) ? true : false, getInstance().getRoomOwnerId().getValue(), VoiceRoomConfig.getMaxChairNumber(), String.valueOf(getInstance().getSelfPosition()), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleLotteryNotification(VoiceMessageBean bean) {
        ServerActionLotteryNotification serverActionLotteryNotification = GsonTurnToolKit.turn(bean.payload.toString(), ServerActionLotteryNotification.class);

        // A lottery message is added only when the sender is already in the local user list; no
        // observers are notified.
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

}
