/*
 * Keeps one app-wide socket connection alive through a single enum instance whose connection state
 * is changed inside runnables posted to its own HandlerThread. Setup runs in two stages:
 * initWithOutServer posts to /server/get for a server address, then initWithServer builds a
 * SocketEngine, opens it, and on connect info sends an "enter" command carrying the user, token
 * and client details. Progress is tracked as bit flags in mCurProcessState; each failure sets an
 * error bit, clears isInit and calls retry, which after three seconds restarts the stage the bits
 * point to. Incoming server events pass first through every registered GlobalSocketHandler's
 * intercept methods, then to the bound observer and handlers. destroy stops retries until
 * clearState resets the flags.
 */
package com.cybemex.lib_common.old.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.garteria.PLog;
import com.garteria.TimeZoneToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.engine.task.SocketCallBack;
import com.cybemex.lib_common.old.model.GameEnterRoom;
import com.cybemex.lib_common.old.model.ServerGet;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An enum with one constant, so the JVM creates exactly one engine, on first use.
 */
public enum GlobalSocketEngine {

    INSTANCE;

    private static final String TAG = "GlobalSocketEngine";

    /**
     * Bit flags ORed together in mCurProcessState; for example, a server/get success followed by a
     * failed enter gives 1|2|8|32 = 43.
     */
    private static final int PROCESS_NONE = 0;
    private static final int PROCESS_SERVER_GET = 1;
    private static final int PROCESS_SERVER_GET_SUCCESS = 2;
    private static final int PROCESS_SERVER_GET_ERROR = 4;
    private static final int PROCESS_SOCKET_ENTER = 8;
    private static final int PROCESS_SOCKET_ENTER_SUCCESS = 16;
    private static final int PROCESS_SOCKET_ENTER_ERROR = 32;

    /**
     * Set when server/get succeeds or enter succeeds, and cleared on every failure; while true,
     * initWithOutServer does nothing.
     */
    boolean isInit = false;
    /**
     * Once destroy sets this, retry and any pending retry runnable return without doing anything
     * until clearState clears it.
     */
    private boolean isDestroy = false;
    private RequestTask mServerGetRequest = null;
    private SocketEngine mSocketEngine;
    private SocketEngine.SocketEngineObserver mGlobalSocketObserver;
    int mCurProcessState = PROCESS_NONE;
    private SocketEngineConfig mSocketEngineConfig = null;
    private final long mRetryDelayTime = 3000;
    /**
     * Picks the stage to restart from the flags, checking the enter error before the server/get
     * error. With state 5 (1|4) it re-requests /server/get; with only 1 or 3 set, it does nothing.
     */
    private final Runnable mRetryRunnable = () -> {
        if (isDestroy) return;
        if (mCurProcessState == PROCESS_NONE) {
            printLog("socket enter retry because socket config is null at begin");
            initWithOutServer();
        } else if ((mCurProcessState & PROCESS_SOCKET_ENTER_ERROR) != 0) {
            printLog("socket enter retry");
            // With no stored config, the retry goes back to a fresh /server/get.
            if (mSocketEngineConfig != null) {
                initWithServer(mSocketEngineConfig);
            } else {
                initWithOutServer();
            }
        } else if ((mCurProcessState & PROCESS_SERVER_GET_ERROR) != 0) {
            printLog("server get retry");
            initWithOutServer();
        }
    };
    private HandlerThread mHandlerThread = null;
    private Handler mHandler = null;
    /**
     * Changed only on the engine thread. Adds and removes are posted, so a handler that removes
     * itself during dispatch is applied after the loop finishes, not during iteration.
     */
    private final List<GlobalSocketHandler> mSocketHandler = new ArrayList<>();
    /**
     * Logs and reschedules itself, so once started it runs every five seconds for the life of the
     * thread.
     */
    private final Runnable mThreadChecker = () -> {
        printLog("[GlobalSocketEngine] thread is living");
        threadChecker();
    };
    /**
     * Reused JSON body for /server/get: a fixed level of "lobby" plus the current user id.
     */
    private final JSONObject mServerGetPayload = new JSONObject();

    /**
     * Only logs; calling it just makes sure INSTANCE exists, which runs the constructor and starts
     * the engine thread.
     */
    public void setUp() {
        printLog("setUp()");
    }

    GlobalSocketEngine() {
        try {
            // Filled when INSTANCE is created; user_id is refreshed before each server/get.
            mServerGetPayload.put("user_id", GlobalUserState.getGlobalState().getUserId());
            mServerGetPayload.put("level", "lobby");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The engine thread's looper backs mHandler, which every post and postDelay uses and which
        // initSocket hands to the SocketEngine.
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        printLog("[GlobalSocketEngine] thread has start");
        threadChecker();
    }

    private void threadChecker() {
        mHandler.postDelayed(mThreadChecker, 5 * 1000);
    }

    public void bindGlobalService(SocketEngine.SocketEngineObserver observer) {
        // Posted so the observer is swapped on the engine thread between event dispatches, never
        // in the middle of one.
        post(() -> this.mGlobalSocketObserver = observer);
    }

    public void unBindGlobalService() {
        post(() -> mGlobalSocketObserver = null);
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void postDelay(Runnable runnable, long delayTime) {
        mHandler.postDelayed(runnable, delayTime);
    }

    final void retry() {
        if (isDestroy) return;
        // Removing first keeps at most one pending retry, so a burst of failures still produces a
        // single attempt 3 s after the last one.
        mHandler.removeCallbacks(mRetryRunnable);
        postDelay(mRetryRunnable, mRetryDelayTime);
    }

    /**
     * global socket is exist
     *
     * @return true socket exist
     */
    public boolean isSocketExist() {
        return mSocketEngine != null;
    }

    /**
     * global socket is error
     *
     * @return true error
     */
    public boolean isSocketError() {
        // Reads the field once into a local because another thread may null it between the check
        // and the call; having no engine counts as an error.
        SocketEngine engine = mSocketEngine;
        if (engine == null) return true;
        return engine.isSocketError();
    }

    public long getServerCurTime() {
        SocketEngine engine = mSocketEngine;
        if (engine != null) {
            return engine.getServerTime();
        }
        // Without an engine the device clock is returned, so callers always get a time.
        return System.currentTimeMillis();
    }

    /**
     * 释放Socket
     */
    public void destroy() {
        post(() -> {
            printLog("begin socket engine destroy");
            // Blocks retry. A pending retry runnable is not removed here, but it returns early
            // when it sees this flag.
            isDestroy = true;
            isInit = false;
            mSocketEngineConfig = null;
            releaseSocket();
            printLog("end socket engine destroy");
        });
    }

    /**
     * 重置全局Socket状态
     */
    public void clearState() {
        // Needed after destroy before retries work again; it only resets flags and does not
        // connect.
        post(() -> {
            isDestroy = false;
            isInit = false;
            mCurProcessState = PROCESS_NONE;
            printLog("clear global socket state");
        });
    }

    /**
     * 获取连接配置
     */
    public void initWithOutServer() {
        post(() -> {
            // Skips while a server/get has succeeded or the socket has entered; a failure clears
            // isInit so a later retry can get through.
            if (isInit) {
                printLog("initWithOutServer: has init");
                return;
            }
            printLog("initWithOutServer: ");
            // Cancels any in-flight request so only one server/get is live at a time.
            if (mServerGetRequest != null) {
                mServerGetRequest.cancel();
                mServerGetRequest = null;
            }
            try {
                mServerGetPayload.put("user_id", GlobalUserState.getGlobalState().getUserId());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // Assigned rather than ORed, which drops any earlier error or enter bits; the state is
            // 1 while the request is pending.
            mCurProcessState = PROCESS_SERVER_GET;
            mServerGetRequest = RequestTask
                    .create()
                    .request("/server/get")
                    .isGet(false)
                    .withToken(GlobalUserState.getGlobalState().getToken())
                    .load(mServerGetPayload)
                    .action(new RequestTaskCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            // Callbacks post back to the engine thread so state is changed there.
                            // isInit is set before parsing, so repeated initWithOutServer calls
                            // are ignored in the meantime.
                            post(() -> {
                                mCurProcessState = PROCESS_SERVER_GET | PROCESS_SERVER_GET_SUCCESS;
                                isInit = true;
                                printLog("server/get success ");
                                try {
                                    // A reply that fails to parse lands in the catch, which sets
                                    // state 5 (1|4) so the retry re-requests /server/get.
                                    ServerGet serverInfo = GsonTurnToolKit.turn(result, ServerGet.class);
                                    SocketEngineConfig socketEngineConfig = new SocketEngineConfig();
                                    socketEngineConfig.type = serverInfo.type;
                                    socketEngineConfig.level = serverInfo.level;
                                    socketEngineConfig.server = serverInfo.server;
                                    socketEngineConfig.extraData = serverInfo.extraData;
                                    socketEngineConfig.et = serverInfo.et;
                                    initWithServer(socketEngineConfig);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    isInit = false;
                                    mCurProcessState = PROCESS_SERVER_GET_ERROR | PROCESS_SERVER_GET;
                                    retry();
                                }
                            });
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            printLog(message);
                            post(() -> {
                                isInit = false;
                                // Both failure paths end in state 5 (1|4), so retry goes back to
                                // /server/get.
                                mCurProcessState = PROCESS_SERVER_GET_ERROR | PROCESS_SERVER_GET;
                                retry();
                            });
                        }

                        @Override
                        public void onError(Exception e) {
                            PLog.e(TAG, "", e);
                            post(() -> {
                                isInit = false;
                                mCurProcessState = PROCESS_SERVER_GET_ERROR | PROCESS_SERVER_GET;
                                retry();
                            });
                        }
                    })
                    .build();
            mServerGetRequest.execute();
        });
    }

    public void initWithServer(SocketEngineConfig socketEngineConfig) {
        post(() -> {
            printLog("initWithServer: ");
            // A missing config or an empty server address schedules a retry instead of connecting;
            // what the retry restarts depends on the current bits.
            if (socketEngineConfig == null || TextUtils.isEmpty(socketEngineConfig.server)) {
                retry();
            } else {
                // initSocket is reached only from here, so it always runs on the engine thread.
                initSocket(socketEngineConfig);
            }
        });
    }

    public void updateSocketIsFront(boolean isFront) {
        post(() -> {
            try {
                // Ignored when there is no engine yet; exceptions from the engine are printed and
                // swallowed.
                if (mSocketEngine != null) {
                    mSocketEngine.updateSocketIsFront(isFront);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    public void sendMessage(String eType, String payload) {
        // An empty string sends an empty JSON object, while text that is not valid JSON is printed
        // and nothing is sent. Parsing happens on the caller's thread and sending happens on the
        // engine thread.
        if (TextUtils.isEmpty(payload)) {
            sendMessage(eType, new JSONObject());
        } else {
            try {
                sendMessage(eType, new JSONObject(payload));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * notify server data
     *
     * @param eType   type
     * @param payload data
     */
    public void sendMessage(String eType, JSONObject payload) {
        post(() -> {
            // Messages sent with no engine are dropped, not queued; this overload passes no
            // callbacks.
            if (mSocketEngine != null) {
                try {
                    mSocketEngine.nativeRequestMessage(eType, payload, null, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * notify server data
     *
     * @param eType           type
     * @param payload         data
     * @param successCallBack success callBack
     * @param failureCallBack failure callBack
     */
    public void sendMessage(String eType, JSONObject payload, SocketCallBack successCallBack, SocketCallBack failureCallBack, String payloadStr) {
        post(() -> {
            // Unlike the two-argument overload, exceptions from the engine are not caught here.
            // The callbacks are never invoked when no engine exists.
            if (mSocketEngine != null) {
                mSocketEngine.nativeRequestMessage(eType, payload, successCallBack, failureCallBack, payloadStr);
            }
        });
    }

    /**
     * add socket handler
     */
    public void addHandler(GlobalSocketHandler handler) {
        // Adding a handler twice makes it receive each event twice; remove drops only one
        // occurrence.
        post(() -> mSocketHandler.add(handler));
    }

    public void removeHanlder(GlobalSocketHandler handler) {
        post(() -> mSocketHandler.remove(handler));
    }

    /**
     * enter socket
     */
    private void enterSocket(JSONObject cmd) {
        post(() -> {
            if (mSocketEngine != null) {
                // Sends the "enter" command; its success and failure callbacks are re-posted so
                // state changes happen on the engine thread.
                mSocketEngine.nativeRequestMessage("enter", cmd, (code, message) -> post(() -> {
                            isInit = true;
                            // ORs in 16, so for example 11 becomes 27. Handlers hear onSocketOpen
                            // only after enter succeeds, not when the transport opens.
                            mCurProcessState |= (PROCESS_SOCKET_ENTER_SUCCESS);
                            for (GlobalSocketHandler handler : mSocketHandler) {
                                handler.onSocketOpen();
                            }
                            if (!MainApplication.get().isJustlog()) {
                                ApiManager.ApiNewEvocation(GlobalUserState.getGlobalState().getUserId());
                            }
                        }),

                        (code, message) -> post(() -> {
                            printLog("onOpen: " + message);
                            isInit = false;
                            // Sets 32 so the retry takes the enter-error branch.
                            mCurProcessState |= (PROCESS_SOCKET_ENTER_ERROR);
                            retry();
                        }));
            }
        });
    }

    private void initSocket(SocketEngineConfig socketEngineConfig) {
        // Marks the enter stage before anything can throw, so the catch below leaves 8 and 32 set
        // together.
        mCurProcessState |= PROCESS_SOCKET_ENTER;
        // Releases any previous engine so that only one connection exists at a time.
        releaseSocket();
        try {
            // Builds the enter command from the current user state; the token and user fields are
            // captured now and reused for every enter this engine sends.
            GameEnterRoom.GameEnterRoomItem item = new GameEnterRoom.GameEnterRoomItem();
            item.id = GlobalUserState.getGlobalState().getUserId();
            item.name = GlobalUserState.getGlobalState().getUserName();
            item.sex = GlobalUserState.getGlobalState().getUserSex();
            item.avatar = GlobalUserState.getGlobalState().getUserIcon();
            GameEnterRoom.GameExtra extra = new GameEnterRoom.GameExtra();
            extra.pt = "android";
            extra.sv = Integer.parseInt("118");//当前socket的版本号
            extra.tz = TimeZoneToolKit.GetCurrentTimeZone();
            extra.v = MainApplication.get().getBC_VERSION_CODE();
            extra.lg = Locale.getDefault().getLanguage();
            GameEnterRoom cmd = new GameEnterRoom();
            cmd.room_id = "";
            cmd.password = "";
            cmd.token = GlobalUserState.getGlobalState().getToken();
            cmd.type = socketEngineConfig.type;
            cmd.user = item;
            cmd.extra = extra;

            // Passing mHandler and mHandlerThread gives the engine the same thread that the rest
            // of this class posts to.
            mSocketEngine = new SocketEngine(TAG, "global", socketEngineConfig.et, mHandler, mHandlerThread);
            mSocketEngine.setSocketMaxReconnectCount(Integer.MAX_VALUE);
            mSocketEngine.setSocketMsgToken(socketEngineConfig.extraData);
            // Connects with the server's type and the "/connector" path from GameSocketIO.
            mSocketEngine.setSocketUrl(socketEngineConfig.server, socketEngineConfig.type, "", GameSocketIO.GAME_SOCKET_GLOBAL_PATH);
            mSocketEngine.setBootFinish(true);
            // Serialized once with Gson here, so each "enter" sent after a reconnect carries the
            // same user, token and client data.
            JSONObject sendJson = new JSONObject(GsonHelper.getGson().toJson(cmd));
            // Every callback returns true at once and does its work in a post on the engine
            // thread.
            mSocketEngine.setSocketEngineLifeCycleListener(new SocketEngine.SocketEngineLifeCycleListener() {
                @Override
                public boolean onSocketOpen() {
                    post(() -> {
                        printLog("onSocketOpen");
                    });
                    return true;
                }

                @Override
                public boolean onSocketOpenError() {
                    post(() -> {
                        printLog("onSocketOpenError");
                        isInit = false;
                        mCurProcessState |= PROCESS_SOCKET_ENTER_ERROR;
                        retry();
                    });
                    return true;
                }

                @Override
                public boolean onSocketConnectInfo() {
                    post(() -> {
                        printLog("onSocketConnectInfo");
                        // Enter is sent on connect info, not on open; onSocketOpen only logs.
                        enterSocket(sendJson);
                    });
                    return true;
                }

                @Override
                public boolean onSocketError() {
                    post(() -> {
                        printLog("onSocketError");
                        isInit = false;
                        mCurProcessState |= PROCESS_SOCKET_ENTER_ERROR;
                        retry();
                    });
                    return true;
                }

                @Override
                public boolean onSocketClose() {
                    post(() -> {
                        printLog("onSocketClose");
                        isInit = false;
                        mCurProcessState |= PROCESS_SOCKET_ENTER_ERROR;
                        // Close notifies handlers before scheduling the retry, so they learn of
                        // the loss even if the rebuild later fails.
                        for (GlobalSocketHandler handler : mSocketHandler) {
                            handler.onSocketClose();
                        }
                        retry();
                    });
                    return true;
                }
            });
            mSocketEngine.setSocketEngineObserver(new SocketEngine.SocketEngineObserver() {
                @Override
                public void onSocketConnect() {

                }

                @Override
                public void onSocketReConnectSuccess() {

                }

                @Override
                public void onSocketReConnectFailed(int errorCode, String description) {

                }

                @Override
                public void onSocketReConnectStart() {

                }

                @Override
                public void onServerMessageEvent(ServerMessageEvent data) {
                    post(() -> {
                        // If any handler intercepts, neither the bound observer nor any handler's
                        // onServerMessageEvent is called. Otherwise the observer goes first, then
                        // the handlers in the order they were added.
                        if (interceptServerMessageEvent(data)) return;
                        if (mGlobalSocketObserver != null) {
                            mGlobalSocketObserver.onServerMessageEvent(data);
                        }
                        for (GlobalSocketHandler handler : mSocketHandler) {
                            handler.onServerMessageEvent(data);
                        }
                    });
                }

                @Override
                public void onServerResponseEvent(ServerResponseEvent data) {
                    post(() -> {
                        // Uses the same interception and order as message events.
                        if (interceptServerResponseEvent(data)) return;
                        if (mGlobalSocketObserver != null) {
                            mGlobalSocketObserver.onServerResponseEvent(data);
                        }
                        for (GlobalSocketHandler handler : mSocketHandler) {
                            handler.onServerResponseEvent(data);
                        }
                    });
                }

                @Override
                public void onSocketDisConnect() {

                }

                @Override
                public void onSocketRelease() {

                }
            });
            mSocketEngine.openSocketEngine("", "");
        } catch (Exception ex) {
            printLog("Exception :" + ex.getMessage());
            // Any setup failure here takes the enter-error branch on retry.
            isInit = false;
            mCurProcessState |= PROCESS_SOCKET_ENTER_ERROR;
            retry();
        }
    }

    private boolean interceptServerMessageEvent(ServerMessageEvent data) {
        boolean flag = false;
        for (GlobalSocketHandler handler : mSocketHandler) {
            // Uses |= rather than ||, so every handler's intercept method runs even after one
            // returns true; for example, handler A returning true and handler B returning false
            // still calls both and returns true.
            flag |= handler.onInterceptServerMessageEvent(data);
        }
        return flag;
    }

    private boolean interceptServerResponseEvent(ServerResponseEvent data) {
        boolean flag = false;
        for (GlobalSocketHandler handler : mSocketHandler) {
            flag |= handler.onInterceptServerResponseEvent(data);
        }
        return flag;
    }

    private void releaseSocket() {
        // Does nothing when there is no engine, so destroy and initSocket can both call it
        // unconditionally.
        if (mSocketEngine != null) {
            mSocketEngine.release();
            mSocketEngine = null;
        }
    }

    final void printLog(String msg) {
        final StringBuilder builder = new StringBuilder();
        // The thread name in each log line shows whether the call ran on the engine thread, which
        // is named after TAG.
        builder.append("Thread[").append(Thread.currentThread().getName()).append("]:")
                .append(msg);
        PLog.i(TAG, builder.toString());
    }

    //通知服务端取消邀请
    public void sendInviteCancel() {
        // Each invite helper builds a JSON body whose "type" names the action and sends it as a
        // MINI_GAME_PLAY_TYPE event on the engine thread. A JSONException only prints, and the
        // partial body is still sent.
        JSONObject send = new JSONObject();
        try {
            send.put("type", "cancel_invite");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage(GlobalSocketConstant.MINI_GAME_PLAY_TYPE, send);
    }

    public void sendInvite(String gameType, Long waitTimer) {
        JSONObject send = new JSONObject();
        try {
            send.put("type", "invite");
            send.put("game_type", gameType);
            send.put("wait_timer", waitTimer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage(GlobalSocketConstant.MINI_GAME_PLAY_TYPE, send);
    }

    public void sendAccept(String gameType, String inviteUserId, String uuid) {
        JSONObject send = new JSONObject();
        try {
            send.put("type", "accept_invite");
            send.put("game_type", gameType);
            send.put("invite_user_id", inviteUserId);
            send.put("uuid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage(GlobalSocketConstant.MINI_GAME_PLAY_TYPE, send);
    }

    public void sendPrivateRoomIntviu(String targetUserId, long waitTimer) {
    }

    public void sendCancelPrivateRoomInvite() {
    }

    public void sendPrivateRoomRefuseInvite(String invite_user_id) {
    }

    public void sendAcceptPrivateRoomIntviu(String room_id) {
    }

    public void getMoneyInfo(int gold) {
        JSONObject send = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // Sends a "notify" event; a gold value of 100 gives
            // {"type":"user_money_changed","data":{"state":100}}.
            send.put("type", "user_money_changed");

            data.put("state", gold);

            send.put("data", data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage("notify", send);
    }
}
