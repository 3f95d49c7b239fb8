/*
 * Keeps the client-side state of one joined room: its members, message list, rights, password,
 * title, level, network state and the user's own seat. Server pushes come in as
 * `ServerMessageEvent`s and are routed by type through the `mRoomActions` table. Each registered
 * action parses the payload to a typed bean, then runs an overridable `handle*` method on the
 * `SafeHandler` thread. Outgoing requests are forwarded to the `IRoomSocketContext` host. The
 * class owns its own lifecycle registry, so LiveData observers bound through `observe()` live
 * until `releaseContext()` marks it destroyed. Subclasses fill in the socket actions and the hook
 * methods.
 */
package com.cybemex.lib_common.old.engine.context.impl

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.garteria.CodeTimeRecord
import com.garteria.PLog
import com.garteria.RxToolKit
import com.garteria.ToastToolKit
import com.garteria.thread.SafeHandler
import com.cybemex.lib_common.R
import com.cybemex.lib_common.api.CommonAPI
import com.cybemex.lib_common.logic.SafeUtils
import com.cybemex.lib_common.old.VoiceSocketHelper
import com.cybemex.lib_common.old.effect.EffectsUtils
import com.cybemex.lib_common.old.effect.emotion.EmotionPackageManager
import com.cybemex.lib_common.old.effect.event.RoomGameNewEffectsClearEvent
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.engine.context.IRoomContext
import com.cybemex.lib_common.old.engine.context.IRoomObserver
import com.cybemex.lib_common.old.engine.context.IRoomSocketContext
import com.cybemex.lib_common.old.engine.context.helper.ContextRoomConfig
import com.cybemex.lib_common.old.engine.context.helper.IObservableRoomMessageList
import com.cybemex.lib_common.old.engine.context.helper.IObservableRoomOnlineMember
import com.cybemex.lib_common.old.engine.context.helper.RoomMessageList
import com.cybemex.lib_common.old.engine.context.helper.RoomOnlineMember
import com.cybemex.lib_common.old.engine.task.SocketCallBack
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.LotteryResult
import com.cybemex.lib_common.old.model.MyFriendIDsBean
import com.cybemex.lib_common.old.model.ServerMessageEvent
import com.cybemex.lib_common.old.model.ServerResponseEvent
import com.cybemex.lib_common.old.model.action.ServerActionAddFriend
import com.cybemex.lib_common.old.model.action.ServerActionChangePassword
import com.cybemex.lib_common.old.model.action.ServerActionChangeUserState
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_common.old.model.action.ServerActionDropMsg
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult
import com.cybemex.lib_common.old.model.action.ServerActionHandOverMaster
import com.cybemex.lib_common.old.model.action.ServerActionJoin
import com.cybemex.lib_common.old.model.action.ServerActionKickOut
import com.cybemex.lib_common.old.model.action.ServerActionLeave
import com.cybemex.lib_common.old.model.action.ServerActionLock
import com.cybemex.lib_common.old.model.action.ServerActionLotteryNotification
import com.cybemex.lib_common.old.model.action.ServerActionMultiJoin
import com.cybemex.lib_common.old.model.action.ServerActionRestoreRoom
import com.cybemex.lib_common.old.model.action.ServerActionRoleUpdate
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import com.cybemex.lib_common.old.model.action.ServerActionSpeak
import com.cybemex.lib_common.old.model.action.ServerActionSystemMsg
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeak
import com.cybemex.lib_common.old.model.action.ServerActionUpdateConfig
import com.cybemex.lib_common.old.model.action.ServerActionUpdateMaster
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle
import com.cybemex.lib_common.old.model.action.ServerActionUpdateUserInfo
import com.cybemex.lib_common.old.model.voice.Params
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean
import com.cybemex.lib_common.old.service.RedPacketServiceHelper
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore
import com.cybemex.lib_common.old.utils.MessageUtils
import com.cybemex.lib_common.old.utils.ReportEventUtils
import com.cybemex.lib_common.old.voice.VoiceTopicManager
import com.cybemex.lib_common.old.voice.event.VoiceEvent
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_tools.network.parser.GsonParser
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Abstract base for a room context; subclasses must supply `initSocketAction()` and may override
 * the empty `handle*` hooks to add behaviour on top of the shared member and message bookkeeping.
 */
abstract class RoomContextImpl : LifecycleOwner, IRoomContext {



    /**
     * Set from `enterRoomResult.agora_token` during construction and not changed elsewhere in this
     * class.
     */
    var agoraToken: String? = null
        get() = field

    /**
     * Keeps the enter-room payload the context was built from; it is read once by `initBaseData`
     * and later updates replace the individual fields rather than this object.
     */
    var enterRoomResult: EnterRoomResult

    protected var mAudioRoomServer: EnterRoomResult.RoomServerMessage? = null

    protected var mRoomConfigInfo: EnterRoomResult.RoomConfigRoomInfo? = null

    /**
     * Every assignment, including the first one inside the constructor, calls
     * `handleUpdateRoomRight`, so subclasses see each new right object. That first call happens
     * while the base constructor is still running.
     */
    protected var mRoomRight: EnterRoomResult.RoomRight? = null
        get() = field
        set(value) {
            field = value
            handleUpdateRoomRight(value)
        }

    /**
     * Seat limit copied from `upseat_limitation`; set at init, on `update_config` and on
     * `restore_room`, and passed with `mRoomSubUpSeatRight` to observers after each server update.
     */
    private var mRoomUpSeatRight: Int = 0

    /**
     * Companion limit from `sub_upseat_limit`, always updated together with `mRoomUpSeatRight` and
     * reported with it through `onRoomUpSeatRightUpdate`.
     */
    private var mRoomSubUpSeatRight: Int = 0

    /**
     * Main posting queue: all parsed server actions, observer notifications and delayed messages
     * run through it, and `releaseContext` releases it.
     */
    private var mSafeHandler: SafeHandler = SafeHandler()

    /**
     * Single-thread executor used only by `postAsync`; it is shut down in `releaseContext`, after
     * which `postAsync` drops work silently.
     */
    private var mActionExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Maps a server message type to its handler. Registering the same type again replaces the
     * earlier handler, and `onServerMessageEvent` ignores types that have no entry.
     */
    private var mRoomActions = hashMapOf<String, Function1<ServerMessageEvent, Unit>>()

    protected var mRoomId: String = ""
        get() = field

    /**
     * Room level; the constructor observes it and forwards each value to
     * `EffectsUtils.postUpdateRoomLevel`, using 0 for null.
     */
    private var mRoomLevel: MutableLiveData<Int> = MutableLiveData()

    protected var mRoomType: String = ""
        get() = field

    protected var mRoomTitle: MutableLiveData<String> = MutableLiveData()

    protected var mRoomOwner: MutableLiveData<String> = MutableLiveData()

    protected var mRoomOwnerType: String = ""

    protected var mRoomPassword: MutableLiveData<String> = MutableLiveData()
        get() = field

    protected var mSelfPosition: MutableLiveData<Int> = MutableLiveData()

    /**
     * Previous seat of the current user, starting at -1 until the first `onSelfPositionChange`.
     */
    protected var mSelfLastPosition: Int = -1

    protected var mSelfState: MutableLiveData<String> = MutableLiveData()

    /**
     * Room observers notified of joins, rights, reconnects, friend requests and system messages;
     * cleared on both full release and mini-window release.
     */
    protected var mRoomObserver: MutableList<IRoomObserver> = mutableListOf()

    private var mEmotionEnable: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Pending add-friend requests, at most one per user id, handed one at a time to observers by
     * `processAddFriend`.
     */
    private var mRequestAddFriendCache: ArrayList<ServerActionAddFriend> = arrayListOf()
    /**
     * User ids whose add-friend requests are dropped. Entries are appended on refuse or block and
     * are never removed here, so duplicates can build up.
     */
    private var mRequestAddFriendBlock: ArrayList<String> = arrayListOf()

    /**
     * When true, `releaseContext` only detaches observers and keeps the room alive, and join
     * events do not copy the seat decoration onto the user.
     */
    protected var mRoomFloatWindowState: Boolean = false

    protected var mRoomBackGround: MutableLiveData<String> = MutableLiveData()

    private var mRoomNetworkState: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Online member model; it is given `this`, and it supplies the master position and member
     * LiveData used throughout.
     */
    private var mRoomMembers: RoomOnlineMember = RoomOnlineMember(this)

    /**
     * Chat and system message list; `addMsg(msg, true)` is the single path used for every message
     * added here.
     */
    protected var mRoomMsgList: RoomMessageList = RoomMessageList()

    /**
     * Set by `setFromFloatWindow` and only read back by `isFromFloatWindow` in this class.
     */
    protected var mFromFloatWindow: Boolean = false;

    /**
     * Feature flags for the room. `isSupportMiniWindow` is first taken from the enter result and
     * then overwritten when the topic list arrives in `onRoomTopic`.
     */
    private var mRoomContextConfig: ContextRoomConfig = ContextRoomConfig()

    /**
     * Atomic so that `refreshFollowedMasrer` and `isFollowedMaster` can be called from any thread.
     */
    protected var isFollowed: AtomicBoolean = AtomicBoolean(false)

    /**
     * Game result beans keyed by seat position. Entries are dropped when the screen count changes
     * or when their seat is empty after a room restore.
     */
    private val mGameNewBeanMap: HashMap<Int, ServerActionGameActionResult> = hashMapOf()


    /**
     * Builds a new list of member ids in the order returned by `asList()`, so changing the result
     * does not touch the member model.
     */
    override fun getAllMembersIds(): MutableList<String> {
        val result = mutableListOf<String>();
        getObservableRoomOnlineMembers().asList().forEach {
            result.add(it.id)
        }
        return result;
    }


    /**
     * Returns the live map itself, not a copy, so callers share the same entries that `save`,
     * `remove` and `release` change.
     */
    override fun getGameNewBeanMap(): MutableMap<Int, ServerActionGameActionResult> {
        return mGameNewBeanMap
    }

    /**
     * Clears every saved game bean; used on screen-count change and at full release.
     */
    open fun releaseGameNewBean() {
        PLog.i(TAG, "GameNew---releaseMap")

        mGameNewBeanMap.clear()
    }

    /**
     * Ignores null beans and beans with null `data`; a new bean for the same position replaces the
     * older one.
     */
    open fun saveGameNewBean(game: ServerActionGameActionResult?) {
        if (game?.data != null) {
            PLog.i(TAG, "GameNew---savePosition:" + game.position)
            mGameNewBeanMap[game.position] = game
        }

    }

    /**
     * Removes only if present, so the log line is written only for real removals.
     */
    open fun removeGameNewBean(position: Int) {
        if (mGameNewBeanMap.containsKey(position)) {
            PLog.i(TAG, "GameNew---removePosition:$position")
            mGameNewBeanMap.remove(position)
        }
    }

    /**
     * Host that sends socket requests; set to null at release, after which `request`, `attach` and
     * the other forwarding calls do nothing.
     */
    private var mRoomContextHost: IRoomSocketContext? = null;

    /**
     * Drives this object's own `Lifecycle`, which is what `observe()` binds LiveData observers to.
     */
    private var mLifeCycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    // 添加好友事件处理
    private var mRequestAddFriendProcess = false


    /**
     * Builds the context in a fixed order: state from the enter result, then action registration,
     * then lifecycle up to RESUMED, then async topic fetch, global state, level observer and
     * EventBus registration.
     */
    constructor(roomContextHost: IRoomSocketContext?, enterRoomResult: EnterRoomResult) {
        Logger.d("RoomContextImpl init :  ${hashCode()}")
        mRoomContextHost = roomContextHost;
        this.enterRoomResult = enterRoomResult;
        // Must run before `initBaseAction`, because the actions and the subclass
        // `initSocketAction` may read the room id, type and members it fills in.
        initBaseData(this.enterRoomResult);
        initBaseAction();
        // Moves the registry through CREATED, STARTED and RESUMED, so observers added later with
        // `observe()` are active and receive values at once.
        onCreate()
        onStart()
        onResume()
        ContextHelper.printLog("enter room=${mRoomId}");
        // The topic callback is re-posted to the handler, so `initTopic` and `onRoomTopic` run on
        // the handler thread; parse failures are caught and printed, and a request error leaves
        // the config from the enter result unchanged.
        CommonAPI.GetTopicList(mRoomId) { result, e ->
            post {
                if (e == null) {
                    try {
                        VoiceTopicManager.getInstance().initTopic(mRoomId, result);
                        val params = GsonParser.parseToBean(result, Params::class.java);
                        onRoomTopic(params);
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                }
            }
        }
        //全局数据缓存
        GlobalUserState.getGlobalState().setCurRoomId(this.getRoomId());
        // Reads the password LiveData value that `initBaseData` set, so it matches `enter_time`'s
        // room password at entry.
        GlobalUserState.getGlobalState().setPassword(this.getRoomPassword().value);
        GlobalUserState.getGlobalState().setGaming(true);
        // Starts the add-friend queue empty and not in progress for this room.
        mRequestAddFriendProcess = false
        mRequestAddFriendCache.clear()
        mRequestAddFriendBlock.clear()
        // Because the lifecycle is already RESUMED, the current level set in `initBaseData` is
        // delivered to `EffectsUtils` right away, and each later level change follows.
        observe(getRoomLevel()) {
            EffectsUtils.postUpdateRoomLevel(it ?: 0)
        }
        // Registration enables `onFriendChangeEvent`; `releaseContext` unregisters it on the full
        // release path only.
        EventBus.getDefault().register(this)

        // Runs after `initBaseData` set `curScreens` from the rights, so after construction it is
        // -1 again. The first `update_config` therefore never takes the screens-changed branch,
        // for example screens 4 at entry and 6 in the first update still keeps the game beans.
        curScreens = -1

    }


    /**
     * Copies the enter result into the fields and member model. All users and observers are added
     * first, then a second pass over both maps finds the master and the current user's state, so
     * the master lookup happens once every member is present.
     */
    private fun initBaseData(enterRoomResult: EnterRoomResult) {
        // Starts as connected, so the first `onSocketDisConnect` adds the disconnect message.
        mRoomNetworkState.value = true
        // First call while `mSelfLastPosition` is -1, so last and current seat both become the
        // entry position.
        onSelfPositionChange(enterRoomResult.position);
        mRoomId = enterRoomResult.room.room_id;
        agoraToken = enterRoomResult.agora_token
        mRoomType = enterRoomResult.room.type;
        mRoomPassword.value = enterRoomResult.room.password;
        mRoomTitle.value = enterRoomResult.room.title;
        mRoomLevel.value = enterRoomResult.room.config.room_info.room_level;
        // Only the member sitting at the user's own entry position gets `upseat_decor`; all others
        // are added unchanged.
        enterRoomResult.room?.users?.let {
            for (entry in it.entries) {
                if (entry.key == enterRoomResult.position) {
                    entry.value.clientUpSeatDecor = enterRoomResult.upseat_decor
                }
                mRoomMembers.addMember(entry.key, entry.value)
            }
        }

        // Observers are added to the same member model as users, keyed by position; a repeated
        // position replaces the earlier entry only if `addMember` does so.
        enterRoomResult.room?.observers?.let {
            for (entry in it.entries) {
                if (entry.key == enterRoomResult.position) {
                    entry.value.clientUpSeatDecor = enterRoomResult.upseat_decor
                }
                mRoomMembers.addMember(entry.key, entry.value)
            }
        }
        // If several entries are flagged `is_master`, the last one seen in map order becomes the
        // master position.
        enterRoomResult.room?.users?.let {
            for (entry in it.entries) {
                if (entry.value.is_master) {
                    mRoomMembers.updateMemberMasterPosition(entry.key)
                }
                if (TextUtils.equals(entry.value.id, getSelfUserId())) {
                    mSelfState.value = entry.value.state
                }
            }
        }
        enterRoomResult.room?.observers?.let {
            for (entry in it.entries) {
                if (entry.value.is_master) {
                    mRoomMembers.updateMemberMasterPosition(entry.key)
                }
                if (TextUtils.equals(entry.value.id, getSelfUserId())) {
                    mSelfState.value = entry.value.state
                }
            }
        }

        // Defaults to false when the config or `mini_mode` is missing; `onRoomTopic` may later
        // overwrite it.
        mRoomContextConfig.isSupportMiniWindow = enterRoomResult.room?.config?.mini_mode ?: false
        // Goes through the custom setter, so `handleUpdateRoomRight` is already called here during
        // construction.
        mRoomRight = enterRoomResult.room?.config?.room_info?.right;
        mEmotionEnable.value = mRoomRight?.canImageFight() ?: false;
        mRoomOwner.value = enterRoomResult.room?.config?.room_info?.owner_id ?: "";
        mRoomOwnerType = enterRoomResult.room?.config?.room_info?.owner_type ?: "";

        mRoomBackGround.value = enterRoomResult.room?.config?.room_info?.background?.url ?: "";

        mAudioRoomServer = enterRoomResult.media_server;

        mRoomUpSeatRight = enterRoomResult.room?.config?.room_info?.upseat_limitation ?: 0

        mRoomSubUpSeatRight = enterRoomResult.room?.config?.room_info?.sub_upseat_limit ?: 0

        // Uses the password LiveData value set a few lines above, so the red packet helper starts
        // with the entry password; later changes reach it through
        // `handleServerChangePasswordAction`.
        RedPacketServiceHelper.init(mRoomId, mRoomType, mRoomPassword.value, enterRoomResult.enter_time)

        // Zero or missing screens data keeps -1, which disables the screens-changed check in
        // `handleServerUpdateConfigAction`.
        curScreens = mRoomRight?.detail?.screens ?: -1

    }

    /**
     * Registers one handler per server message type. Each handler posts a task that parses
     * `event.payload` with `GsonTurnToolKit` into the type's bean, and that task posts a second
     * one that calls the matching `handle*` method, so every handler runs on the `SafeHandler`
     * queue with exceptions caught.
     */
    private fun initBaseAction() {
        // Plain joins and `observer_join` share the same bean type and the same handler.
        registerAction("join") { event ->
            postAsyncSafely(Runnable {
                var mJoinAction = GsonTurnToolKit.turn(event.payload.toString(), ServerActionJoin::class.java);
                postSafely(Runnable {
                    handleServerJoinAction(mJoinAction);
                })
            })
        }

        registerAction("observer_join") { event ->
            postAsyncSafely(Runnable {
                var mJoinAction = GsonTurnToolKit.turn(event.payload.toString(), ServerActionJoin::class.java);
                postSafely(Runnable {
                    handleServerJoinAction(mJoinAction);
                })
            })
        }


        // A batch join; the time spent in `handleServerMultiJoinAction` is measured under the
        // "MultiJoin" label.
        registerAction("multi_join") { event ->
            postAsyncSafely(Runnable {
                var multiJoin = GsonTurnToolKit.turn(event.payload.toString(), ServerActionMultiJoin::class.java);
                postSafely(Runnable {
                    CodeTimeRecord.iRecord.recordCodeStart("MultiJoin");
                    handleServerMultiJoinAction(multiJoin);
                    CodeTimeRecord.iRecord.recordCodeEnd("MultiJoin");
                })
            })
        }

        registerAction("leave") { event ->
            postAsyncSafely(Runnable {
                var leave = GsonTurnToolKit.turn(event.payload.toString(), ServerActionLeave::class.java);
                postSafely(Runnable {
                    handleServerLeaveAction(leave);
                })
            })
        }

        registerAction("observer_leave") { event ->
            postAsyncSafely(Runnable {
                var leave = GsonTurnToolKit.turn(event.payload.toString(), ServerActionLeave::class.java);
                postSafely(Runnable {
                    handleServerLeaveAction(leave);
                })
            })
        }

        registerAction("chat") { event ->
            postAsyncSafely(Runnable {
                var chat = GsonTurnToolKit.turn(event.payload.toString(), ServerActionRoomChat::class.java);
                postSafely(Runnable {
                    handleServerChatAction(chat);
                })
            })
        }

        registerAction("kick_out") { event ->
            postAsyncSafely(Runnable {
                var kickOut = GsonTurnToolKit.turn(event.payload.toString(), ServerActionKickOut::class.java);
                postSafely(Runnable {
                    handleServerKickAction(kickOut);
                })
            })
        }

        registerAction("system_msg") { event ->
            postAsyncSafely(Runnable {
                var systemMsg = GsonTurnToolKit.turn(event.payload.toString(), ServerActionSystemMsg::class.java);
                postSafely(Runnable {
                    handleServerSystemMsgAction(systemMsg);
                })
            })
        }

        registerAction("speak") { event ->
            postAsyncSafely(Runnable {
                var speak = GsonTurnToolKit.turn(event.payload.toString(), ServerActionSpeak::class.java);
                postSafely(Runnable {
                    handleServerSpeakAction(speak);
                })
            })
        }

        registerAction("unspeak") { event ->
            postAsyncSafely(Runnable {
                var unSpeak = GsonTurnToolKit.turn(event.payload.toString(), ServerActionUnSpeak::class.java);
                postSafely(Runnable {
                    handleServerUnSpeakAction(unSpeak);
                })
            })
        }

        registerAction("lock") { event ->
            postAsyncSafely(Runnable {
                var lock = GsonTurnToolKit.turn(event.payload.toString(), ServerActionLock::class.java);
                postSafely(Runnable {
                    handleServerLockAction(lock);
                })
            })
        }

        registerAction("restore_room") { event ->
            postAsyncSafely(Runnable {
                var restoreRoom = GsonTurnToolKit.turn(event.payload.toString(), ServerActionRestoreRoom::class.java);
                postSafely(Runnable {
                    handleServerRestoreRoomAction(restoreRoom)
                })
            })
        }

        registerAction("update_master") { event ->
            postAsyncSafely(Runnable {
                var masterAction = GsonTurnToolKit.turn(event.payload.toString(), ServerActionUpdateMaster::class.java);
                postSafely(Runnable {
                    handleServerUpdateMasterAction(masterAction);
                })
            })
        }

        registerAction("handover_master") { event ->
            postAsyncSafely(Runnable {
                var handOverMaster = GsonTurnToolKit.turn(event.payload.toString(), ServerActionHandOverMaster::class.java);
                postSafely(Runnable {
                    handleServerHandOverMasterAction(handOverMaster);
                })
            })
        }

        registerAction("change_password") { event ->
            postAsyncSafely(Runnable {
                var changePassword = GsonTurnToolKit.turn(event.payload.toString(), ServerActionChangePassword::class.java);
                postSafely(Runnable {
                    handleServerChangePasswordAction(changePassword);
                })
            })
        }

        registerAction("add_friend") { event ->
            postAsyncSafely(Runnable {
                var addFriend = GsonTurnToolKit.turn(event.payload.toString(), ServerActionAddFriend::class.java);
                postSafely(Runnable {
                    handleServerAddFriendAction(addFriend);
                })
            })
        }

        registerAction("update_config") { event ->
            postAsyncSafely(Runnable {
                var updateConfig = GsonTurnToolKit.turn(event.payload.toString(), ServerActionUpdateConfig::class.java);
                postSafely(Runnable {
                    handleServerUpdateConfigAction(updateConfig);
                })
            })
        }

        registerAction("update_title") { event ->
            postAsyncSafely(Runnable {
                var updateTitle = GsonTurnToolKit.turn(event.payload.toString(), ServerActionUpdateTitle::class.java);
                postSafely(Runnable {
                    handleServerUpdateTitleAction(updateTitle);
                })
            })
        }

        registerAction("change_user_state") { event ->
            postAsyncSafely(Runnable {
                var stateAction = GsonTurnToolKit.turn(event.payload.toString(), ServerActionChangeUserState::class.java);
                postSafely(Runnable {
                    handleServerChangeUserStateAction(stateAction)
                })
            })
        }
        // No overridable hook here: the parsed user is passed straight to the member model's
        // `refreshMember`.
        registerAction("update_user_info") { event ->
            postAsyncSafely(Runnable {
                var updateInfoAction = GsonTurnToolKit.turn(event.payload.toString(), ServerActionUpdateUserInfo::class.java);
                postSafely(Runnable {
                    mRoomMembers.refreshMember(updateInfoAction.user)
                })
            })
        }
        registerAction("update_role") { event ->
            postAsyncSafely(Runnable {
                var update = GsonTurnToolKit.turn(event.payload.toString(), ServerActionRoleUpdate::class.java);
                postSafely(Runnable {
                    handleRoleUpdate(update);
                })
            })
        }

        registerAction("noti") { event ->
            postAsyncSafely(Runnable {
                val notification = GsonTurnToolKit.turn(event.payload.toString(), ServerActionLotteryNotification::class.java);
                postSafely(Runnable {
                    handleLotteryMsg(notification);
                })
            })
        }

        registerAction("drop_msg") { event ->
            postAsyncSafely(Runnable {
                val dropMsg = GsonTurnToolKit.turn(event.payload.toString(), ServerActionDropMsg::class.java);
                postSafely(Runnable {
                    handleDropMsg(dropMsg);
                })
            })
        }
        registerAction("right_detail_changed_new") { event ->
            postAsyncSafely(Runnable {
                val dropMsg = GsonTurnToolKit.turn(event.payload.toString(), RightDetailNewBean::class.java);
                postSafely(Runnable {
                    handleRightDetailChange(dropMsg);
                })
            })
        }

        // Unlike the others, this handler parses and calls `handlePubNotice` right away on the
        // thread that delivered the event, with no posting and no exception guard.
        registerAction("pub_notice") { event ->
            handlePubNotice(GsonTurnToolKit.turn(event.payload.toString(), EnterRoomResult.PubNotice::class.java));
        }

        // Subclass registrations run last, so a subclass that registers an existing type replaces
        // the base handler; when `SafeUtils.SAFE` is false, that also posts an
        // `IllegalArgumentException`.
        initSocketAction();
    }


    /**
     * Dispatches on `child_type`; a null bean or a null type does nothing.
     */
    override fun handleDropMsg(dropMsg: ServerActionDropMsg?) {
        dropMsg?.child_type?.let {
            when (it) {
                "chat" -> {

                }
                "gift" -> {

                }
                "system" -> {

                }
                "all" -> {
                    // Only the "all" type clears the whole message list.
                    clearAllMsg()
                }
                else -> {
                    // do nothing .
                }
            }
        }
    }

    /**
     * Empties the message list, then a second later appends a system notice that the master
     * cleared the messages.
     */
    private fun clearAllMsg() {
        mRoomMsgList.clearMsg()
        // The notice is added a second later, not right after `clearMsg`, and it is posted on the
        // same handler as every other message.
        mSafeHandler.postDelay({
            val systemMsg = ServerActionRoomChat()
            systemMsg.type = "system_msg"
            systemMsg.message = MessageUtils.getString(R.string.str_room_master_clear_msg)
            mRoomMsgList.addMsg(systemMsg, true)
        }, 1000)
    }

    /**
     * Keeps the previous seat before storing the new one. Example: entry at 3 gives last 3,
     * current 3; then a move to 5 gives last 3, current 5; then a move to 7 gives last 5, current
     * 7.
     */
    protected open fun onSelfPositionChange(position: Int) {
        mSelfLastPosition = if (mSelfLastPosition == -1) {
            position
        } else {
            mSelfPosition.value ?: -1
        }
        mSelfPosition.value = position
    }

    /**
     * Filters a chat in a fixed order; each hook that returns true consumes the message, and only
     * messages that pass every check are appended to the list.
     */
    open fun handleServerChatAction(chat: ServerActionRoomChat) {
        // Attaches the sender looked up by seat; if no member sits there, `msgUser` keeps whatever
        // the parsed bean held.
        mRoomMembers.getMember(chat.position)?.let {
            chat.msgUser = it
        }
        // Temporary and lobby-temporary messages are offered to subclasses before the sender
        // check, so they can be handled even without a known sender.
        if (chat.isTemporaryMsg) {
            if (handleServerTempMessage(chat)) {
                return
            }
        }
        if (chat.isLobbyTemporaryMsg) {
            if (handleServerLobbyTempMessage(chat)) {
                return
            }
        }
        // Action messages are never shown in the list.
        if (chat.isActionMsg) {
            return
        }
        // From here on, messages without a resolved sender are dropped.
        if (chat.msgUser == null) {
            return
        }
        if (chat.isGiftMsg) {
            if (handleServerGiftAction(chat)) {
                return
            }
        }
        if (chat.isChatImage()) {
            if (handleServerChatImageAction(chat)) {
                return
            }
        }
        // Emoji messages are added only once the emotion package item is available; if the lookup
        // returns a null file, the message is dropped.
        if (chat.isEmojiMsg()) {
            EmotionPackageManager.INSTANCE.getEmotionPackageItem(chat.emotionByFight) { file ->
                post {
                    if (file != null) {
                        mRoomMsgList.addMsg(chat, true)
                    }
                }
            }
            return
        }
        mRoomMsgList.addMsg(chat, true)
    }

    /**
     * Moves a member in the model. If the moved member is the current user, the seat is recorded,
     * and landing on the master seat also runs the update-master handling first.
     */
    protected open fun memberChangePosition(id: String, newPosition: Int) {
        mRoomMembers.changeMemberPosition(id, newPosition);
        if (TextUtils.equals(id, getSelfUserId())) {
            // The master position comes from the model after the move.
            if (newPosition == mRoomMembers.getMasterPosition()) {
                var action = ServerActionUpdateMaster()
                action.position = newPosition;
                handleServerUpdateMasterAction(action)
            }
            onSelfPositionChange(newPosition)
        }
    }


    /**
     * Adds or replaces the handler for a server message type.
     */
    fun registerAction(type: String, function: Function1<ServerMessageEvent, Unit>) {
        // A duplicate type is reported by posting a throw to the handler only when
        // `SafeUtils.SAFE` is false; in either case the new function below still replaces the old
        // one.
        if (mRoomActions.containsKey(type) && !SafeUtils.SAFE) {
            post({
                throw IllegalArgumentException("发现了相同的注册事件[$type]，需要注意！！！！！");
            })
        }
        mRoomActions[type] = function;
    }


    /**
     * After removal, messages of that type are ignored by `onServerMessageEvent`.
     */
    fun unregisterAction(type: String) {
        mRoomActions.remove(type);
    }

    /**
     * Adds the joining user to the model, optionally posts a join notice with the display name
     * from `AppLifecycleDataStore`, then notifies observers through `handleMemberJoin`.
     */
    open fun handleServerJoinAction(join: ServerActionJoin) {
        // The seat decoration from the event is kept only while the room is not in the
        // floating-window state.
        if (!isFloatWindowState()) {
            join.user.clientUpSeatDecor = join.upseat_decor
        }
        mRoomMembers.addMember(join.position, join.user);
        // `display` decides whether the join shows up in chat; the member is added either way.
        if (join.display) {
            var systemMsg = ServerActionRoomChat();
            systemMsg.type = "system_msg";
            systemMsg.message = MessageUtils.getString(R.string.string_room_member_join, AppLifecycleDataStore.GetUserName(join.user.id, join.user.name));
            mRoomMsgList.addMsg(systemMsg, true);
        }
        handleMemberJoin(join);
    }

    /**
     * A null user list ends handling silently, and observers are then not told about the batch
     * join.
     */
    open fun handleServerMultiJoinAction(multiJoin: ServerActionMultiJoin) {
        val users = multiJoin.users ?: return;
        mRoomMembers.addMember(users, false);
        handleMultiJoin(multiJoin);
    }

    open fun handleMemberJoin(action: ServerActionJoin) {
        mRoomObserver.forEach {
            it.onMemberJoin(action);
        }
    }

    open fun handleMultiJoin(action: ServerActionMultiJoin) {
        mRoomObserver.forEach {
            it.onMultiJoin(action);
        }
    }

    /**
     * The member is looked up before removal so its name is still available for the leave notice;
     * an unknown seat ends handling with no change and no observer call.
     */
    open fun handleServerLeaveAction(leave: ServerActionLeave) {
        val leaveMember = getRoomMember(leave.position) ?: return;
        mRoomMembers.removeMember(leave.position);
        handlerMemberLeave(leave);
        if (leave.display) {
            var systemMsg = ServerActionRoomChat();
            systemMsg.type = "system_msg";
            systemMsg.message = MessageUtils.getString(R.string.string_room_member_leave, leaveMember.name);
            mRoomMsgList.addMsg(systemMsg, true);
        }
    }

    /**
     * Same pattern as leave: fetch the member, remove it, then optionally post a notice; kicked
     * members do not go through `handlerMemberLeave`.
     */
    open fun handleServerKickAction(kickOut: ServerActionKickOut) {
        val kickMember = getRoomMember(kickOut.position) ?: return;
        mRoomMembers.removeMember(kickOut.position);
        if (kickOut.display) {
            var systemMsg = ServerActionRoomChat();
            systemMsg.type = "system_msg";
            systemMsg.message = MessageUtils.getString(R.string.system_kick_out, AppLifecycleDataStore.GetUserName(kickMember.id, kickMember.name));
            mRoomMsgList.addMsg(systemMsg, true)
        }
    }

    /**
     * "text" messages go to the chat list, "toast" messages to a short toast, and every system
     * message, any type, is passed to observers in a later posted task.
     */
    open fun handleServerSystemMsgAction(systemMsg: ServerActionSystemMsg) {
        if (TextUtils.equals(systemMsg.type, "text")) {
            var msg = ServerActionRoomChat();
            msg.type = "system_msg";
            msg.message = systemMsg.content;
            mRoomMsgList.addMsg(msg, true);
        }
        if (TextUtils.equals(systemMsg.type, "toast")) {
            ToastToolKit.showShort(systemMsg.content);
        }
        // Observers run in a separate posted task, after the list or toast update made above.
        post {
            mRoomObserver.forEach {
                it.onRoomSystemMsg(systemMsg);
            }
        }
    }

    protected fun updateAudioServer(audio: EnterRoomResult.RoomServerMessage?) {
        this.mAudioRoomServer = audio
    }

    open fun handlerMemberLeave(leave: ServerActionLeave) {

    }

    /**
     * Updates the member's state in place; `mSelfState` is updated too when the seat is the
     * current user's.
     */
    open fun handleServerChangeUserStateAction(changeUserState: ServerActionChangeUserState) {
        val member = getRoomMember(changeUserState.position) ?: return;
        member.state = changeUserState.state;
        if (isSelfPosition(changeUserState.position)) {
            mSelfState.value = changeUserState.state;
        }
    }

    /**
     * Sets the owner id when the event carries a non-blank one, re-applies the master flag at the
     * model's current master position, and then moves the user named in the event to that
     * position.
     */
    open fun handleServerUpdateMasterAction(updateMaster: ServerActionUpdateMaster) {
        // 更新房主信息
        if (!updateMaster.uinfo.id.isNullOrBlank()) {
            mRoomOwner.value = updateMaster.uinfo.id
        }
        // Re-applies the current master position from the model; the event's own `position` field
        // is not read here.
        mRoomMembers.updateMemberMasterPosition(mRoomMembers.getMasterPosition())
        // 更新自己的信息
        memberChangePosition(updateMaster.uinfo.id, mRoomMembers.getMasterPosition())
    }

    /**
     * Keeps the red packet helper's password in step with the LiveData password.
     */
    open fun handleServerChangePasswordAction(changePassword: ServerActionChangePassword) {
        mRoomPassword.value = changePassword.password;
        RedPacketServiceHelper.updateRoomPassWord(changePassword.password)
    }

    /**
     * Queues a request unless the user is blocked. When no request is in progress, the queue is
     * drained at once through `processAddFriend` and the flag is then set.
     */
    open fun handleServerAddFriendAction(addFriend: ServerActionAddFriend) {
        if (addFriend.user_id.isNullOrEmpty()) {
            return;
        }
        // Blocked senders are dropped without any callback.
        if (mRequestAddFriendBlock.contains(addFriend.user_id)) {
            // do nothing.
        } else {
            // While a request is in progress, new requests are only queued, one entry per user id.
            if (mRequestAddFriendProcess) {
                if (!addFriendCacheContains(addFriend.user_id)) {
                    mRequestAddFriendCache.add(addFriend)
                }
            } else {
                // The request is queued before `processAddFriend`, so a lone request is taken off
                // the queue and shown right away.
                if (!addFriendCacheContains(addFriend.user_id)) {
                    mRequestAddFriendCache.add(addFriend)
                }
                processAddFriend();
                mRequestAddFriendProcess = true;
            }
        }
    }

    private fun filterUserFromFriendCache(id: String) {
        var iterator = mRequestAddFriendCache.iterator()
        while (iterator.hasNext()) {
            var item = iterator.next();
            if (TextUtils.equals(id, item.user_id)) {
                iterator.remove();
            }
        }
    }


    /**
     * Linear scan by `user_id`; an empty cache returns false.
     */
    private fun addFriendCacheContains(id: String): Boolean {
        if (mRequestAddFriendCache.isNotEmpty()) {
            for (item in mRequestAddFriendCache) {
                if (TextUtils.equals(item.user_id, id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the topic list settings, replacing the mini-window flag taken from the enter result.
     */
    protected open fun onRoomTopic(params: Params) {
        mRoomContextConfig.isSupportMiniWindow = params.isMini_mode;
        mRoomContextConfig.isSupportRoomContract = params.isPurchase_room
        mRoomContextConfig.roomContractPrice = params.room_price
        mRoomContextConfig.roomContractDuration = params.room_reset_duration
    }

    /**
     * Replaces owner, password, rights, level and seat limits from the new config, clears game
     * beans when the screen count changes, tells observers about the new rights, and refreshes
     * background and emotion flags.
     */
    open fun handleServerUpdateConfigAction(updateConfig: ServerActionUpdateConfig) {
        mRoomOwner.value = updateConfig.config.room_info.owner_id;
        mRoomOwnerType = updateConfig.config.room_info.owner_type;
        mRoomPassword.value = updateConfig.config.room_info.password;
        mRoomRight = updateConfig.config.room_info.right;
        mRoomLevel.value = updateConfig.config.room_info.room_level;
        mRoomUpSeatRight = updateConfig.config.room_info.upseat_limitation
        mRoomSubUpSeatRight = updateConfig.config.room_info.sub_upseat_limit

        // Example: `curScreens` 4 and new screens 6 clears the game beans; `curScreens` -1, or the
        // same count, keeps them.
        if (curScreens != -1 && curScreens != updateConfig.config.room_info.right.detail.screens) {
            PLog.i(TAG, "GameNew:screens change to release")
            releaseGameNewBean()
        }
        curScreens = mRoomRight?.detail?.screens ?: -1

        // Each saved seat still in the map gets a clear-effects event; after a release above the
        // map is empty and none are sent.
        if (!mGameNewBeanMap.isEmpty()) {
            for (entry in mGameNewBeanMap.entries) {
                val key = entry.key
                PLog.i(TAG, "GameNew:seat change to hide:$key")
                EventBus.getDefault().post(RoomGameNewEffectsClearEvent(key))
            }
        }

        // Observers get the new rights and both seat limits; background and emotion flags are
        // updated after this loop, so observers read older values for those two.
        mRoomObserver.forEach {
            it.onRoomRightUpdate(this.mRoomRight);
            it.onRoomUpSeatRightUpdate(mRoomUpSeatRight, mRoomSubUpSeatRight);
        }
        mRoomBackGround.value = updateConfig?.config?.room_info?.background?.url ?: "";
        mEmotionEnable.value = mRoomRight?.canImageFight() ?: false;

    }

    /**
     * Rebuilds room state from a full snapshot: config fields, rights and observer callbacks
     * first, then the member model is cleared and filled again, the master and own seat are found,
     * and game beans for empty seats are dropped.
     */
    open fun handleServerRestoreRoomAction(restoreRoom: ServerActionRestoreRoom) {
        mRoomOwner.value = restoreRoom.room_info.config.room_info.owner_id;
        mRoomOwnerType = restoreRoom.room_info.config.room_info.owner_type;
        mRoomPassword.value = restoreRoom.room_info.password;
        mRoomTitle.value = restoreRoom.room_info.title;
        mRoomRight = restoreRoom.room_info?.config?.room_info?.right;
        mRoomUpSeatRight = restoreRoom.room_info?.config?.room_info?.upseat_limitation ?: 0;
        mRoomSubUpSeatRight = restoreRoom.room_info?.config?.room_info?.sub_upseat_limit ?: 0
        mRoomObserver.forEach {
            it.onRoomRightUpdate(this.mRoomRight);
            it.onRoomUpSeatRightUpdate(mRoomUpSeatRight, mRoomSubUpSeatRight);
        }
        mRoomBackGround.value = restoreRoom.room_info?.config?.room_info?.background?.url ?: "";
        mRoomLevel.value = restoreRoom.room_info?.config?.room_info?.room_level;
        // Members are cleared and re-added with the third `addMember` argument set to false, and
        // `notifyMembersRestore` is called once all of them are in place.
        mRoomMembers.clearData();
        restoreRoom.room_info?.users?.let {
            for (entry in it.entries) {
                mRoomMembers.addMember(entry.key, entry.value, false)
            }
        }
        restoreRoom.room_info?.observers?.let {
            for (entry in it.entries) {
                mRoomMembers.addMember(entry.key, entry.value, false)
            }
        }
        // The current user is matched by the global user id and `onSelfPositionChange` is called,
        // so last and current seat follow the snapshot.
        restoreRoom.room_info?.users?.let {
            for (entry in it.entries) {
                if (entry.value.is_master) {
                    mRoomMembers.updateMemberMasterPosition(entry.key)
                }
                if (TextUtils.equals(entry.value.id, GlobalUserState.getGlobalState().getUserId())) {
                    onSelfPositionChange(entry.key);
                    mSelfState.value = entry.value.state;
                }
            }
        }
        restoreRoom.room_info?.observers?.let {
            for (entry in it.entries) {
                if (entry.value.is_master) {
                    mRoomMembers.updateMemberMasterPosition(entry.key)
                }
                if (TextUtils.equals(entry.value.id, GlobalUserState.getGlobalState().getUserId())) {
                    onSelfPositionChange(entry.key);
                    mSelfState.value = entry.value.state;
                }
            }
        }
        // Called once every member and the master position are restored.
        mRoomMembers.notifyMembersRestore();
        mEmotionEnable.value = mRoomRight?.canImageFight() ?: false;

        EffectsUtils.postUpdateRoomRight(mRoomRight)

        curScreens = mRoomRight?.detail?.screens ?: -1
        // iterate over a copy, entries are removed from the map inside the loop
        for (entry in mGameNewBeanMap.entries.toList()) {
            // A game bean whose seat no longer has a member is removed and its seat effects are
            // cleared.
            if (getRoomMember(entry.key) == null) {
                removeGameNewBean(entry.key);
                EventBus.getDefault().post(RoomGameNewEffectsClearEvent(entry.key));
            }
        }

    }

    open fun handleServerUpdateTitleAction(serverActionUpdateTitle: ServerActionUpdateTitle) {
        mRoomTitle.value = serverActionUpdateTitle.title;
    }

    /**
     * Passes the role change straight to the member model.
     */
    open fun handleRoleUpdate(roleUpdate: ServerActionRoleUpdate) {
        mRoomMembers.updateRoleInfo(roleUpdate)
    }


    open fun handleServerLockAction(lock: ServerActionLock) {
    }

    open fun handleServerSpeakAction(speak: ServerActionSpeak) {
    }

    open fun handleServerUnSpeakAction(unSpeak: ServerActionUnSpeak) {
    }

    open fun handleServerHandOverMasterAction(handOverMaster: ServerActionHandOverMaster) {
    }


    // 抽奖消息
    open fun handleLotteryMsg(serverAction: ServerActionLotteryNotification) {
        // Lottery notices are shown only when the sender is a current member; otherwise nothing is
        // added.
        val msg = ServerActionRoomChat()
        msg.msgUser = getRoomMember(serverAction.from_user.id)
        if (msg.msgUser != null) {
            msg.message = serverAction.message.getMessage()
            msg.awardName = serverAction.awardName
            msg.lottery_icon = serverAction.icon
            msg.type = "noti"
            msg.group_image = serverAction.from_user.group_image;
            mRoomMsgList.addMsg(msg, true)
            // Barrage lotteries also emit a `LotteryResult` through `RxToolKit` with the sender's
            // avatar, name, VIP info and frame.
            if (serverAction.barrage) {
                RxToolKit.Emit(LotteryResult(msg.msgUser.avatar, msg.msgUser.name, msg.msgUser.vipInfo, msg.msgUser.avatar_box, msg.awardName, msg.lottery_icon))
            }
        }
    }

    /**
     * Default false lets every temporary message continue through `handleServerChatAction`;
     * subclasses return true to consume it.
     */
    open fun handleServerTempMessage(chat: ServerActionChat): Boolean {
        return false;
    }

    open fun handleServerLobbyTempMessage(chat: ServerActionChat): Boolean {
        return false;
    }

    /**
     * Default false, so image chats go on to the list unless a subclass consumes them.
     */
    open fun handleServerChatImageAction(chat: ServerActionRoomChat): Boolean {
        return false;
    }

    /**
     * Default false; a subclass returning true stops the gift message from being added to the
     * list.
     */
    open fun handleServerGiftAction(chat: ServerActionRoomChat): Boolean {
        return false;
    }

    /**
     * Called by the `mRoomRight` setter on every assignment, including the one made during
     * construction.
     */
    protected open fun handleUpdateRoomRight(roomRight: EnterRoomResult.RoomRight?) {

    }

    /**
     * Forwards to the host and does nothing once the host is null.
     */
    override fun attach() {
        mRoomContextHost?.attach();
    }

    /**
     * All request variants are forwarded as-is to the host; with no host the callbacks are never
     * called.
     */
    override fun request(type: String?, payload: JSONObject?, successCallBack: SocketCallBack?, failedCallBack: SocketCallBack?) {
        mRoomContextHost?.request(type, payload, successCallBack, failedCallBack);
    }

    override fun requestMessage(type: String?, payload: JSONObject?, successCallBack: SocketCallBack?, failedCallBack: SocketCallBack?) {
        mRoomContextHost?.requestMessage(type, payload, successCallBack, failedCallBack);
    }

    override fun requestResponse(type: String?, payload: JSONObject?, successCallBack: SocketCallBack?, failedCallBack: SocketCallBack?) {
        mRoomContextHost?.requestResponse(type, payload, successCallBack, failedCallBack);
    }


    companion object {
        const val TAG = "RoomContextImpl"
    }

    /**
     * Detaches UI-side observers without stopping the room, so sockets, handler, executor and
     * actions stay active while the room runs in the floating window.
     */
    open fun releaseContextForMiniWindow() {
        mRoomMsgList.clearObserver();
        mRoomMembers.clearObserver();
        mRoomObserver.clear();
        // Observers are removed per LiveData for the owner returned by `getLifeCycleOwner()`,
        // which is this context.
        mRoomMembers.getMasterMember().removeObservers(getLifeCycleOwner());
        mRoomMembers.getMemberSize().removeObservers(getLifeCycleOwner());
        mRoomTitle.removeObservers(getLifeCycleOwner());
        mRoomBackGround.removeObservers(getLifeCycleOwner());
        mRoomPassword.removeObservers(getLifeCycleOwner());
        mRoomNetworkState.removeObservers(getLifeCycleOwner());
        mSelfPosition.removeObservers(getLifeCycleOwner());
        mSelfState.removeObservers(getLifeCycleOwner());
        mEmotionEnable.removeObservers(getLifeCycleOwner());
        mRoomLevel.removeObservers(getLifeCycleOwner());
    }


    /**
     * Full release when not floating: destroys the lifecycle, stops events, tells the server the
     * user left, releases the host, stops queues, clears handlers and models, and resets global
     * room state.
     */
    override fun releaseContext() {
        Logger.e("RoomContextImpl releaseContext");
        // In the floating-window state only the observers are detached, and nothing below runs.
        if (isFloatWindowState()) {
            releaseContextForMiniWindow()
            return;
        }
        // Marking the registry destroyed removes every LiveData observer bound through
        // `observe()`.
        onDestroy()
        EventBus.getDefault().unregister(this);
        // Sent before the host is released and set to null, because `request` forwards through the
        // host and would do nothing afterwards.
        request("leave", null, null, null);
        mRoomContextHost?.releaseContext();
        mRoomContextHost = null;
        // After this, `post` goes through a released handler, and pending posted actions are
        // subject to what `SafeHandler.release` does.
        mSafeHandler.release();
        mActionExecutor.shutdownNow();
        mRoomActions.clear();
        mRoomObserver.clear();
        mRoomMembers.destroy()
        mRoomMsgList.destroy()
        // The room id, password and gaming flag are cleared from global state, which was filled in
        // by the constructor.
        ReportEventUtils.reportGameLeaveIsGaming()

        GlobalUserState.getGlobalState().setCurRoomId("");
        GlobalUserState.getGlobalState().setPassword("");
        GlobalUserState.getGlobalState().setGaming(false);
        RedPacketServiceHelper.finish()

        releaseGameNewBean()
    }

    override fun getHandler(): SafeHandler {
        return mSafeHandler;
    }

    /**
     * Runs the runnable on the handler and catches any throwable, so one faulty handler cannot
     * stop later posted tasks.
     */
    protected fun postSafely(runnable: Runnable) {
        post {
            try {
                runnable.run();
            } catch (e: Throwable) {
                e.printStackTrace();
                Logger.e("" + e);
            }
        }
    }

    /**
     * Delayed form of `postSafely`; a caught throwable is only printed, not logged through
     * `Logger`.
     */
    protected fun postSafely(runnable: Runnable, delay: Long) {
        post({
            try {
                runnable.run();
            } catch (e: Throwable) {
                e.printStackTrace();
            }
        }, delay);
    }


    /**
     * Queues the runnable through `postSafely` with its own catch, so it runs on the handler
     * queue, not on `mActionExecutor`.
     */
    protected fun postAsyncSafely(runnable: Runnable) {
        postSafely(Runnable {
            try {
                runnable.run();
            } catch (e: Throwable) {
                e.printStackTrace();
            }
        })
    }

    protected fun removeSafely(runnable: Runnable) {
        mSafeHandler.remove(runnable)
    }

    /**
     * Every UI-facing callback in this class goes through this queue, which keeps the order in
     * which tasks are posted.
     */
    override fun post(runnable: Runnable) {
        mSafeHandler.post(runnable)
    }

    override fun post(runnable: Runnable, delay: Long) {
        mSafeHandler.postDelay(runnable, delay)
    }

    /**
     * Tasks given after shutdown are dropped without an error.
     */
    override fun postAsync(runnable: Runnable) {
        if (!mActionExecutor.isShutdown) {
            mActionExecutor.execute(runnable)
        }
    }


    override fun removeCallBack(runnable: Runnable) {
        mSafeHandler.remove(runnable)
    }

    /**
     * Routes an event to the handler registered for its type; null events and unknown types are
     * ignored.
     */
    fun onServerMessageEvent(event: ServerMessageEvent?) {
        event?.let {
            val invoker = mRoomActions[it.type];
            invoker?.invoke(it);
        }
    }


    /**
     * Shows the response message as a toast when it is not empty.
     */
    fun onServerResponseEvent(event: ServerResponseEvent?) {
        if (event != null && !TextUtils.isEmpty(event.message)) {
            ToastToolKit.showShort(event.message);
        }
    }

    /**
     * Private because it is called only by the constructor, before the public lifecycle methods.
     */
    private fun onCreate() {
        mLifeCycleRegistry.markState(Lifecycle.State.CREATED);
    }

    /**
     * Also used by the constructor to reach STARTED after `onCreate`.
     */
    override fun onStart() {
        mLifeCycleRegistry.markState(Lifecycle.State.STARTED);
    }

    override fun onResume() {
        mLifeCycleRegistry.markState(Lifecycle.State.RESUMED);
    }

    override fun onPause() {
        mLifeCycleRegistry.markState(Lifecycle.State.RESUMED);
    }

    override fun onStop() {
        mLifeCycleRegistry.markState(Lifecycle.State.STARTED);
    }

    /**
     * Marking DESTROYED is final for a `LifecycleRegistry`, so the context cannot be resumed after
     * `releaseContext` takes the full release path.
     */
    open fun onDestroy() {
        mLifeCycleRegistry.markState(Lifecycle.State.DESTROYED);
    }


    /**
     * Marks the network down and notifies each observer in its own posted task; no chat notice is
     * added here.
     */
    open fun onSocketReConnectFailed(code: Int, reason: String?) {
        mRoomNetworkState.value = false;
        mRoomObserver.forEach {
            post() {
                it.onRoomReconnectFailed();
            }
        }
    }

    /**
     * Marks the network up, appends a reconnect notice, and notifies each observer in a posted
     * task.
     */
    open fun onSocketReConnectSuccess() {

        mRoomNetworkState.value = true;

        var systemMsg = ServerActionRoomChat();
        systemMsg.type = "system_msg";
        systemMsg.message = MessageUtils.getString(R.string.socket_reconnect);

        mRoomMsgList.addMsg(systemMsg, true);

        mRoomObserver.forEach {
            post(Runnable {
                it.onRoomReconnectSuccess();
            })
        }
    }

    /**
     * Only notifies observers; network state and messages are unchanged.
     */
    open fun onSocketReConnectStart() {
        mRoomObserver.forEach {
            post(Runnable {
                it.onRoomReconnectStart();
            })
        }
    }

    open fun onSocketConnect() {
        mRoomNetworkState.value = true;
        mRoomObserver.forEach {
            post(Runnable {
                it.onRoomConnect();
            })
        }
    }


    /**
     * The disconnect notice is added only on a true to false change, so repeated disconnects add a
     * single message, while observers are told about every disconnect.
     */
    open fun onSocketDisConnect() {
        // 不在上升沿出发
        if (mRoomNetworkState.value == true) {

            mRoomNetworkState.value = false;

            var systemMsg = ServerActionRoomChat();
            systemMsg.type = "system_msg";
            systemMsg.message = MessageUtils.getString(R.string.socket_disconnect);

            mRoomMsgList.addMsg(systemMsg, true);
        }
        mRoomObserver.forEach {
            post(Runnable {
                it.onRoomDisconnect();
            })
        }
    }

    /**
     * Subclass hook, called at the end of `initBaseAction` while the constructor is still running,
     * for registering its own server message types.
     */
    abstract fun initSocketAction()

    override fun addMessageIntoList(serverActionRoomChat: ServerActionRoomChat) {
        mRoomMsgList.addMsg(serverActionRoomChat, true)
    }

    override fun removeMessageFromList(serverActionRoomChat: ServerActionRoomChat) {
        mRoomMsgList.removeMsg(serverActionRoomChat)
    }

    override fun getLifecycle(): Lifecycle {
        return mLifeCycleRegistry;
    }

    override fun getLifeCycleOwner(): LifecycleOwner {
        return this;
    }

    /**
     * A null LiveData is ignored. Observers are bound to this context's lifecycle, so they end
     * when the full release marks it destroyed.
     */
    override fun <T> observe(liveData: LiveData<T>?, observer: Observer<T>) {
        if (liveData == null) {
            return;
        }
        liveData.observe(this, observer);
    }


    override fun getOnlineMemberSize(): LiveData<Int> {
        return mRoomMembers.getMemberSize()
    }


    override fun getRoomId(): String {
        return mRoomId;
    }

    override fun getRoomType(): String {
        return mRoomType;
    }

    override fun getRoomPassword(): LiveData<String> {
        return mRoomPassword;
    }

    /**
     * Empty string when there is no host or no socket engine.
     */
    override fun getContextType(): String {
        return mRoomContextHost?.getSocketEngine()?.socketType ?: "";
    }

    override fun recordFloatWindowState(flag: Boolean) {
        mRoomFloatWindowState = flag
    }

    override fun getRoomTitle(): LiveData<String> {
        return mRoomTitle;
    }


    override fun getContextRoomConfig(): ContextRoomConfig {
        return mRoomContextConfig;
    }

    override fun getRoomRight(): EnterRoomResult.RoomRight? {
        return mRoomRight;
    }

    override fun getRoomConfigInfo(): EnterRoomResult.RoomConfigRoomInfo? {
        return mRoomConfigInfo;
    }

    override fun getRoomUpSeatRight(): Int {
        return mRoomUpSeatRight;
    }


    override fun getRoomOwner(): LiveData<String> {
        return mRoomOwner
    }

    override fun isRoomPurchased(): Boolean {
        // Purchase state depends only on the owner type being "purchased".
        return TextUtils.equals(mRoomOwnerType, "purchased")
    }

    override fun getObservableRoomOnlineMembers(): IObservableRoomOnlineMember {
        return mRoomMembers
    }

    override fun getObservableRoomMsgList(): IObservableRoomMessageList {
        return mRoomMsgList
    }

    /**
     * Returns -1 when no seat has been set.
     */
    override fun getSelfPosition(): Int {
        return mSelfPosition.value ?: -1;
    }

    override fun getSelfLastPosition(): Int {
        return mSelfLastPosition;
    }

    override fun getSelfPositionLiveData(): LiveData<Int> {
        return mSelfPosition
    }


    override fun isSelfPosition(position: Int): Boolean {
        // The extra null check keeps a null seat from matching anything.
        return mSelfPosition.value == position && mSelfPosition.value != null;
    }

    override fun isSelf(id: String): Boolean {
        return TextUtils.equals(getSelfUserId(), id)
    }

    override fun getRoomMember(id: String): EnterRoomResult.EnterRoomUserItem? {
        return mRoomMembers.getMember(id)
    }

    override fun getRoomMember(position: Int): EnterRoomResult.EnterRoomUserItem? {
        return mRoomMembers.getMember(position);
    }


    override fun isRoomMaster(id: String): Boolean {
        // Compares against the master member's id; with no master the id is null and equality is
        // false for any non-null id.
        return TextUtils.equals(id, mRoomMembers.getMasterMember().value?.id);
    }

    /**
     * Position form; compares against the model's master position.
     */
    override fun isRoomMaster(position: Int): Boolean {
        return position == mRoomMembers.getMasterPosition()
    }

    override fun getRoomMaster(): LiveData<EnterRoomResult.EnterRoomUserItem> {
        return mRoomMembers.getMasterMember()
    }


    override fun getRoomNetworkState(): LiveData<Boolean> {
        return mRoomNetworkState
    }

    /**
     * Uses -1 when the own seat is unknown, which is true only if the model's master position is
     * also -1.
     */
    override fun selfIsRoomMaster(): Boolean {
        return isRoomMaster(getSelfPosition());
    }


    override fun updateRoomTitle(title: String?, type: String?) {
        RoomSocketEngineHelper.sendUpdateTitle(title, type);
    }

    override fun addRoomBlackList(userId: String) {
        RoomSocketEngineHelper.addVoiceBlack(userId, null, null);
    }

    /**
     * Sends `unblock_user` with the user id. A JSON error is printed and the request is still
     * sent, with an empty payload.
     */
    override fun removeFromRoomBlackList(userId: String, success: SocketCallBack?, failed: SocketCallBack?) {
        val payload = JSONObject();
        try {
            payload.put("userId", userId);
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Both callbacks are re-posted to the handler; on success observers are told of the
        // removal before the caller's success callback runs.
        request("unblock_user", payload, { code, msg ->
            post(Runnable {
                this.mRoomObserver.forEach {
                    it.onBlackMemberRemove(userId);
                }
                success?.invoke(code, msg);
            })
        }, { code, msg ->
            post(Runnable {
                failed?.invoke(code, msg);
            })
        });
    }

    override fun purchaseRoom(success: SocketCallBack?, failed: SocketCallBack?) {
        requestResponse("purchase_room", JSONObject(), success, failed);
    }

    override fun handOverRoomContract(userId: String) {
        VoiceSocketHelper.handleOverCreator(userId);
    }

    override fun getRoomBackGround(): LiveData<String> {
        return mRoomBackGround
    }

    override fun getRoomMasterPosition(): Int {
        return mRoomMembers.getMasterPosition()
    }

    override fun isFloatWindowState(): Boolean {
        return mRoomFloatWindowState
    }

    override fun isFromFloatWindow(): Boolean {
        return mFromFloatWindow
    }

    override fun setFromFloatWindow(flag: Boolean) {
        mFromFloatWindow = flag
    }

    /**
     * Null or empty text is ignored; otherwise a `chat` request carries the text and the barrage
     * flag, with no callbacks.
     */
    override fun sendChatMessage(msg: String?, barrage: Boolean) {
        if (msg.isNullOrEmpty()) {
            return;
        }
        val payload = JSONObject();
        try {
            payload.put("message", msg);
            payload.put("barrage", barrage);
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        request("chat", payload, null, null);
    }

    /**
     * Does nothing when the seat is empty; the payload sends both position and member id.
     */
    override fun kickOutMember(position: Int) {
        val member = getRoomMember(position) ?: return;
        val payload = JSONObject();
        try {
            payload.put("position", position);
            payload.put("id", member.id);
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        request("kick_out", payload, null, null);
    }


    override fun handOverRoomMaster(position: Int) {
        RoomSocketEngineHelper.sendHandOverRoomOwner(position);
    }

    override fun getSelfUserId(): String {
        return GlobalUserState.getGlobalState().getUserId();
    }

    override fun getSelfUID(): String {
        return GlobalUserState.getGlobalState().getUserUid();
    }

    override fun getMemberState(id: String): String? {
        return mRoomMembers.getMember(id)?.state;
    }

    override fun getMemberState(position: Int): String? {
        return mRoomMembers.getMember(position)?.state;
    }

    override fun getSelfState(): LiveData<String> {
        return mSelfState;
    }

    /**
     * Resets the in-progress flag and hands the oldest queued request to every observer in posted
     * tasks; an empty queue only resets the flag.
     */
    private fun processAddFriend() {
        mRequestAddFriendProcess = false;
        if (!mRequestAddFriendCache.isEmpty()) {
            val action = mRequestAddFriendCache.removeAt(0);
            mRoomObserver.forEach {
                post(Runnable {
                    it.onReceiveAddFriend(action)
                })
            }
        }
    }

    /**
     * Removes every queued request from that user, then moves on to the next one in the queue.
     */
    override fun processAddFriendAccept(userId: String) {
        var iterator = mRequestAddFriendCache.iterator();
        while (iterator.hasNext()) {
            var item = iterator.next();
            if (TextUtils.equals(userId, item.user_id)) {
                iterator.remove();
            }
        }
        processAddFriend();
    }

    /**
     * Blocks the user for the rest of this context and removes its queued requests before moving
     * on.
     */
    override fun processAddFriendRefuse(userId: String) {
        mRequestAddFriendBlock.add(userId);
        var iterator = mRequestAddFriendCache.iterator();
        while (iterator.hasNext()) {
            var item = iterator.next();
            if (TextUtils.equals(userId, item.user_id)) {
                iterator.remove();
            }
        }
        processAddFriend();
    }

    /**
     * Same steps as `processAddFriendRefuse` in this class: block, remove, then move on.
     */
    override fun processAddFriendRefuseAndBlock(userId: String) {
        mRequestAddFriendBlock.add(userId);
        var iterator = mRequestAddFriendCache.iterator();
        while (iterator.hasNext()) {
            var item = iterator.next();
            if (TextUtils.equals(userId, item.user_id)) {
                iterator.remove();
            }
        }
        processAddFriend();
    }

    /**
     * Blocks every sender still queued and empties the queue, without calling `processAddFriend`,
     * so the in-progress flag keeps its value.
     */
    override fun processAddFriendBlock() {
        mRequestAddFriendCache.forEach {
            mRequestAddFriendBlock.add(it.user_id);
        }
        mRequestAddFriendCache.clear();
    }

    /**
     * Unlike `isDeedOwner`, this does not check `isRoomPurchased`; an empty owner id is passed to
     * `isSelf` as it is.
     */
    override fun selfIsDeedOwner(): Boolean {
        val ownerId = getRoomOwner().value ?: ""
        return isSelf(ownerId)
    }

    /**
     * True only when the id is the owner and the owner type is "purchased".
     */
    override fun isDeedOwner(id: String): Boolean {
        val ownerId = getRoomOwner().value ?: ""
        return TextUtils.equals(id, ownerId) && isRoomPurchased()
    }

    override fun addObserver(observer: IRoomObserver) {
        mRoomObserver.add(observer)
    }

    override fun removeObserver(observer: IRoomObserver) {
        mRoomObserver.remove(observer)
    }

    /**
     * Sends a friend request only when the id belongs to a current member, using that member's id
     * and seat.
     */
    override fun requestAddFriend(user: String) {
        val member = getRoomMember(user)
        member?.let {
            RoomSocketEngineHelper.sendRequestFriendInGame(it.id, it.position)
        }
    }

    /**
     * A failure callback shows the server message as a toast; success has no callback.
     */
    @Throws(JSONException::class)
    override fun requestUpSeat(position: Int) {
        request("up_seat", JSONObject().apply {
            put("dest_position", position)
        }, null, SocketCallBack { code, message ->

            ToastToolKit.showShort(message)

        })

    }

    override fun getRoomLevel(): LiveData<Int> {
        return mRoomLevel
    }

    override fun emotionEnable(): Boolean {
        return mEmotionEnable.value ?: false;
    }

    override fun getEmotionEnableObservable(): LiveData<Boolean> {
        return mEmotionEnable;
    }

    override fun getAudioRoomServer(): EnterRoomResult.RoomServerMessage? {
        return mAudioRoomServer;
    }

    /**
     * EventBus delivers this on a background thread, or on the posting thread when that is not the
     * main thread, so member `isFriend` flags are changed off the handler queue.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onFriendChangeEvent(bean: MyFriendIDsBean?) {
        bean?.let {
            it.result?.let { result ->
                if (result.isNotEmpty()) {
                    getObservableRoomOnlineMembers().asList().forEach { item ->
                        if (result.containsKey(item.id)) {
                            result[item.id]?.let { isFriend ->
                                item.isFriend = isFriend
                            }
                        }
                    }
                }
            }
        }
        // Posted even when the bean or its result is null or empty.
        EventBus.getDefault().post(VoiceEvent.FriendChangeEvent())
    }

    override fun getRoomMessageSize(): Int {
        return mRoomMsgList.size;
    }

    override fun isFollowedMaster(): Boolean {
        return isFollowed.get()
    }

    override fun refreshFollowedMasrer(follow: Boolean) {
        this.isFollowed.set(follow)
    }

    /**
     * Returns the live queue, so changes made by callers affect what `processAddFriend` hands out
     * next.
     */
    override fun getAddFriendCache(): MutableList<ServerActionAddFriend> {
        return mRequestAddFriendCache
    }

    override fun needGetFriendsFromRN(): Boolean {
        return true
    }

    /**
     * Screen count from the current rights, or -1 when unknown; it is compared in
     * `handleServerUpdateConfigAction` to decide whether saved game beans become invalid.
     */
    private var curScreens = -1 ;

}
