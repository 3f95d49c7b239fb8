/*
 * Runs one client socket connection for a room session and serializes its work on a single
 * HandlerThread, either its own or one passed in. Callers set the URL, open the engine and send
 * requests; incoming frames are parsed, matched against pending callback tasks in
 * SocketEngineTaskManager, and handed to the observer and RxToolKit. Server messages and
 * connection-state events are queued in MessageCache until startPollMessage marks boot as
 * finished. On close or error it retries every 5 seconds up to a set count and then resumes the
 * session with the stored connect id. A heartbeat ping goes out every 20 seconds while the socket
 * is open. release tears everything down in a fixed order.
 */
package com.cybemex.lib_common.old.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.garteria.RxToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.logic.SafeUtils;
import com.cybemex.lib_common.old.common.event.SocketEvent;
import com.cybemex.lib_common.old.engine.task.SocketCallBack;
import com.cybemex.lib_common.old.engine.task.SocketEngineARQTask;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GameEvent;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.utils.MessageCache;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.ReportEventUtils;
import com.cybemex.lib_common.old.utils.Utils;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.orhanobut.logger.Logger;
import com.mirezo.ToolKit;

import io.socket.engineio.client.Transport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketEngine {
    /**
     * Public room-type values. The constructor stores the chosen one in mSocketIntent, and it tags
     * every outgoing event and log line; getCareType also branches on it.
     */
    public static final String SPY_ROOM = "undercover";
    public static final String WEREWOLF = "werewolf";
    public static final String GLOBAL = "global";
    public static final String AUDIO = "audio";
    public static final String ANONYMOUS = "anonymous";

    public static final String PAIR = "pair";
    public static final String PRIVACY = "privacy";
    public static final String ROB_SING = "solo_sing";
    public static final String MINI_GAME = "mini_game";
    public static final String PRIVACY_DOUBLE = "privacy_double";
    public static final String FLIGHT = "hig_ludo";
    public static final String FLY_CHESS_LUDO = "fly_chess_ludo";
    public static final String FM_ROOM = "fm";

    /**
     * Action names in the first slot of a frame. RESPONSE and MESSAGE pick how
     * analyzeResultMessage parses an incoming frame.
     */
    static final String CONFIRM = "confirm";
    static final String MESSAGE = "message";
    static final String RESPONSE = "response";
    static final String RECEIVED = "received";
    static final String CLIENT_REQUEST_CARE_TYPE = "client_request_care_type";
    private static final String RECONNECT = "reconnect";
    private static final String CONNECT_INFO = "connect_info";
    private static final String CONNECT_ID = "connect_id";

    /**
     * How long after openSocket the engine waits for the socket to report open before it fires the
     * open-error callbacks.
     */
    private static final long OPEN_TIME_OUT = 60 * 1000;

    /**
     * Bounds used by getSocketARQRespondId for the numeric suffix of a respond id.
     */
    private static final int MIN_RANDOM = 10;
    private static final int MAX_RANDOM = 99;

    /**
     * Stands in for a null payload in nativeRequestMessageInner, so
     * Utils.createSendMessageFromJsonToString always receives an object.
     */
    private static final JSONObject EMPTY_JSON = new JSONObject();

    private final String TAG;
    /**
     * Holds the pending callback tasks for requests. analyzeResultMessage passes every parsed
     * response and message to it, and requestReconnect registers its own task here.
     */
    private final SocketEngineTaskManager mEngineTaskManager;
    private final Random mRandom;
    /**
     * Actions whose sends also start a SocketEngineARQTask. It is filled by registerARQTaskActions
     * and emptied on release.
     */
    private final List<String> mARQTaskActionList;


    //Socket Connection
    private String mSocketKey;
    private String mSocketIntent = WEREWOLF;
    /**
     * Session id from the first connect_info message or from a successful reconnect reply.
     * requestReconnect sends it to resume the session.
     */
    private String mSocketConnectId = "";
    /**
     * Guards both mSocketConnectId and mSocketNeedReconnect.
     */
    private final Object mSocketConnectIdLock = new Object();
    /**
     * Set to true by the close and error handlers and cleared when a reconnect succeeds. The open
     * handler reconnects only while it is true.
     */
    private boolean mSocketNeedReconnect = false;
    private RoomInfo mRoomInfo;
    /**
     * One-shot listener. Whichever comes first (connect_info, close, error or the open timeout)
     * calls it once and then sets it to null.
     */
    private SocketEngineOpenListener mSocketEngineOpenListener;
    private SocketEngineLifeCycleListener mSocketEngineLifeCycleController;


    //Socket IO && Thread
    private HandlerThread mSocketThread = null;
    private Handler mSocketThreadHandler = null;
    private GameSocketIO mSocketIO;

    //Message Cache
    private MessageCache<Object> messageCache;
    /**
     * ARQ tasks keyed by task id. It is set to null on release, after which addARQTask and
     * removeARQTask do nothing.
     */
    private Map<String, SocketEngineARQTask> mARQTasks;

    //Socket States
    private boolean isDisConnected = false;
    private boolean isOpen = false;
    private boolean isSocketError = false;
    /**
     * Until this is true, addOrPostEvent and the message routing push events into messageCache
     * instead of delivering them.
     */
    private boolean isBootFinish = false;
    /**
     * True when the thread came from the caller. stopSocketThread then leaves that thread and its
     * handler running.
     */
    private boolean isOutSideThread = false;
    private final Object mSocketStatesLock = new Object();

    //Socket Observer
    private SocketEngineObserver mSocketEngineObserver;

    //重试次数
    private int mSocketReconnectCount = 0;
    /**
     * executeReconnect gives up when mSocketReconnectCount reaches this value. The default of 12
     * attempts, spaced 5 seconds apart, gives about one minute of retries.
     */
    private int mSocketMaxReconnectCount = 12;

    //应用是否在前台
    private boolean mSocketIsFront = true;

    /**
     * Each run reopens the socket and counts one attempt. executeReconnect compares that count
     * with the maximum on the next close or error.
     */
    private final Runnable mSocketReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            printLog("execute reconnect");
            mSocketIO.openSocket();
            mSocketReconnectCount++;
        }
    };

    /**
     * One heartbeat tick. It queues a "ping" request with the foreground flag and then schedules
     * the next tick 20 seconds later, so pings repeat until stopHeart removes the pending tick.
     */
    private final Runnable mHeartBeatRunnable = () -> {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("front", mSocketIsFront);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        nativeRequestMessage("ping", jsonObject, null, null);
        postHeartEvent();
    };

    /**
     * Posted 60 seconds after openSocket. If the socket has not reported open by then, it fires
     * the open listener's onError once and the lifecycle listener's onSocketOpenError.
     */
    private final Runnable mSocketOpenCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isSocketOpen()) {
                if (mSocketEngineOpenListener != null) {
                    mSocketEngineOpenListener.onError();
                    mSocketEngineOpenListener = null;
                }
                if (mSocketEngineLifeCycleController != null) {
                    mSocketEngineLifeCycleController.onSocketOpenError();
                }
            }
        }
    };

    Map<String, String> map_value = new HashMap<>();
    /**
     * Token echoed in the third slot of each outgoing frame when it is not empty. It is replaced
     * whenever an incoming frame carries a non-empty third element.
     */
    private String mSocketMsgToken = "";
    private final Object mSocketMsgTokenLock = new Object();

    /**
     * Server clock minus local clock in milliseconds, refreshed from each parsed response or
     * message.
     */
    private long mServerTimeDelta = 0;

    //report
    private String mSocketRoomType = "";
    private String mSocketRoomChildType = "";
    /**
     * Sent as the "et" request header when it is not empty.
     */
    private String mSocketEt = "";
    /**
     * Taken from the "data" field of a "ufo" message and appended as the last slot of each
     * outgoing frame when it is not empty.
     */
    private String mSocketUFO = "";
    private long mSocketDurTime = 0;

    /**
     * Creates and starts its own worker thread before building the task manager, because the
     * manager is given the thread's handler. An empty socket type throws IllegalArgumentException.
     */
    public SocketEngine(String socketTag, String mSocketType, String socketEt) {
        TAG = socketTag;
        mSocketKey = socketTag + hashCode();
        mSocketEt = socketEt;
        mRandom = new Random();
        if (TextUtils.isEmpty(mSocketType)) {
            throw new IllegalArgumentException("Socket Type Must Be Not Null!!!!");
        }
        this.mSocketIntent = mSocketType;
        // The key is rebuilt here so that it also contains the socket type.
        mSocketKey = socketTag + mSocketIntent + hashCode();
        messageCache = new MessageCache<>();
        mARQTasks = new HashMap<>();
        mARQTaskActionList = new ArrayList<>();
        startSocketThread();
        mEngineTaskManager = new SocketEngineTaskManager(
                socketTag, mSocketType, mSocketThreadHandler);
        isOutSideThread = false;
    }

    /**
     * Uses a caller-supplied thread and handler instead of starting one. Both must be non-null,
     * and release will not quit that thread.
     */
    public SocketEngine(String socketTag, String mSocketType, String socketEt,
                        Handler workerHandler, HandlerThread workerThread) {
        TAG = socketTag;
        mSocketKey = socketTag + hashCode();
        mSocketEt = socketEt;
        mRandom = new Random();
        if (TextUtils.isEmpty(mSocketType)) {
            throw new IllegalArgumentException("Socket Type Must Be Not Null!!!!");
        }
        if (workerHandler == null || workerThread == null) {
            throw new IllegalArgumentException("Socket Thread or Handler Must Be Not Null!!!!");
        }
        this.mSocketIntent = mSocketType;
        mSocketKey = socketTag + mSocketIntent + hashCode();
        messageCache = new MessageCache<>();
        mARQTasks = new HashMap<>();
        mARQTaskActionList = new ArrayList<>();
        mSocketThreadHandler = workerHandler;
        mSocketThread = workerThread;
        mEngineTaskManager = new SocketEngineTaskManager(
                socketTag, mSocketType, mSocketThreadHandler);
        isOutSideThread = true;
    }

    public SocketEngine(String socketTag, String mSocketType) {
        this(socketTag, mSocketType, "");
    }

    public void updateSocketIsFront(boolean isFront) {
        mSocketIsFront = isFront;
    }

    /**
     * Room-type and child-type setters, like the other mutators, post to the socket thread. Their
     * effect is therefore ordered after any work already queued.
     */
    public void setSocketRoomType(String roomType) {
        postRunnableIntoSocketThread(() -> {
            mSocketRoomType = roomType;
        });
    }

    public void setSocketRoomChildType(String childType) {
        postRunnableIntoSocketThread(() -> {
            mSocketRoomChildType = childType;
        });
    }

    /**
     * Reports room entry and records the start time, but only when a room type was set.
     * markReportEnd uses that time for the duration.
     */
    public void markReportStart() {
        postRunnableIntoSocketThread(() -> {
            if (!TextUtils.isEmpty(mSocketRoomType)) {
                SocketEventReport.reportEnterRoom(mSocketRoomType, mSocketRoomChildType);
                mSocketDurTime = System.currentTimeMillis();
            }
        });

    }

    public void setRoomInfo(RoomInfo roomInfo) {
        postRunnableIntoSocketThread(() -> {
            mRoomInfo = roomInfo;
        });
    }

    public RoomInfo getRoomInfo() {
        return mRoomInfo;
    }


    /**
     * Runs on the calling thread and computes whole seconds since markReportStart. For example,
     * 1500 ms gives 1 and is reported, while 900 ms gives 0 and is skipped.
     */
    public void markReportEnd() {
        try {
            if (!TextUtils.isEmpty(mSocketRoomType)) {
                int dur = (int) ((System.currentTimeMillis() - mSocketDurTime) / 1000);
                if (dur > 0) {
                    SocketEventReport.reportEnterRoomDur(mSocketRoomType, mSocketRoomChildType, dur);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each action added here makes later JSON sends with that action also create an ARQ task.
     * Duplicates are kept in the list.
     */
    public void registerARQTaskActions(List<String> actionList) {
        mARQTaskActionList.addAll(actionList);
    }


    public String getSocketType() {
        return mSocketIntent;
    }

    public void setSocketEngineObserver(SocketEngineObserver observer) {
        synchronized (mSocketStatesLock) {
            mSocketEngineObserver = observer;
        }
    }

    /**
     * Local time corrected by the last measured offset. For example, with a local clock of 1000000
     * and a delta of 500 it returns 1000500.
     */
    public long getServerTime() {
        return (System.currentTimeMillis() + mServerTimeDelta);
    }

    /**
     * Marks boot as finished and then drains everything cached so far. From then on, events skip
     * the cache and are delivered as they arrive.
     */
    public void startPollMessage() {
        postRunnableIntoSocketThread(() -> {
            setBootFinish(true);
            postMessageCache();
        });
    }

    /**
     * Builds the connection query. For example, roomType "audio" and roomId "123" give
     * "room_id=123&room_type=audio".
     */
    private String createQueryData(String roomType, String roomId) {
        String data = "";
        data = data + "room_id=" + roomId;
        data += "&room_type=" + roomType;
        return data;
    }

    /**
     * Only the first call creates the GameSocketIO. Later calls are ignored until release sets
     * mSocketIO back to null.
     */
    public void setSocketUrl(String url, String roomType, String roomId, String namespace) {
        if (mSocketIO == null) {
            mSocketIO = new GameSocketIO(url, namespace, createQueryData(roomType, roomId));
        }
    }

    public void setSocketUrl(String url, String roomType, String roomId) {
        setSocketUrl(url, roomType, roomId, "/werewolf");
    }

    public void setSocketEngineOpenListener(SocketEngineOpenListener listener) {
        mSocketEngineOpenListener = listener;
    }

    public void setSocketEngineLifeCycleListener(SocketEngineLifeCycleListener listener) {
        mSocketEngineLifeCycleController = listener;
    }

    /**
     * Needs setSocketUrl to have been called first; otherwise it does nothing. It registers the
     * socket listeners, opens the socket and arms the 60-second open check. Each listener posts
     * its work to the socket thread, so state is changed only there.
     */
    public void openSocketEngine(String roomId, String roomType) {
        if (mSocketIO != null) {
            mSocketIO.registerListener("open", (args) -> {
                postRunnableIntoSocketThread(() -> {
                    try {
                        printLog("Socket.EVENT_OPEN");
                        setSocketOpen(true);
                        reportSocketOpen();
                        startHeart();
                        if (mSocketEngineLifeCycleController != null) {
                            // If the lifecycle listener returns true, it takes over and the
                            // automatic reconnect request is skipped.
                            if (mSocketEngineLifeCycleController.onSocketOpen()) {
                                return;
                            }
                        }
                        // A reconnect request is sent only after an earlier close or error set the
                        // need-reconnect flag and a connect id is known. A first open waits for
                        // connect_info instead.
                        if (getSocketNeedReconnect() && !TextUtils.isEmpty(getConnectId())) {
                            requestReconnect(getConnectId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            });
            mSocketIO.registerListener("message", (args) -> {
                postRunnableIntoSocketThread(() -> {
                    // A message with no arguments reaches analyzeResultMessage as null, which
                    // returns early after logging it.
                    String message = null;
                    if (null != args && args.length > 0) {
                        message = args[0].toString();
                    }
                    analyzeResultMessage(message);
                });
            });
            mSocketIO.registerListener("close", (args -> {
                postRunnableIntoSocketThread(() -> {
                    try {
                        printLog("Socket.EVENT_CLOSE");
                        reportSocketClose();
                        // A close after release or after a "leave" request skips recovery
                        // entirely.
                        if (!isDisConnected) {
                            stopHeart();
                            setSocketError(true);
                            if (mSocketEngineOpenListener != null) {
                                mSocketEngineOpenListener.onError();
                                mSocketEngineOpenListener = null;
                            }
                            SocketEngineObserver observer = mSocketEngineObserver;
                            if (observer != null) {
                                observer.onSocketDisConnect();
                            }
                            // This state event is cached rather than delivered if boot has not
                            // finished yet.
                            addOrPostEvent(new SocketEvent.SocketConnectStateEvent(mSocketIntent, SocketEvent.SOCKET_DISCONNECT));
                            setSocketOpen(false);
                            // A true result from onSocketClose stops here, so no reconnect is
                            // scheduled.
                            if (mSocketEngineLifeCycleController != null) {
                                if (mSocketEngineLifeCycleController.onSocketClose()) {
                                    return;
                                }
                            }
                            requestSocketNeedReconnect(true);
                            executeReconnect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }));
            // Error handling mirrors the close path, except that the lifecycle hook called is
            // onSocketError.
            mSocketIO.registerListener("error", (args) -> {
                postRunnableIntoSocketThread(() -> {
                    try {
                        printLog("Socket.EVENT_ERROR");
                        reportSocketError();
                        if (!isDisConnected) {
                            stopHeart();
                            setSocketError(true);
                            if (mSocketEngineOpenListener != null) {
                                mSocketEngineOpenListener.onError();
                                mSocketEngineOpenListener = null;
                            }
                            SocketEngineObserver observer = mSocketEngineObserver;
                            if (observer != null) {
                                observer.onSocketDisConnect();
                            }
                            addOrPostEvent(new SocketEvent.SocketConnectStateEvent(mSocketIntent, SocketEvent.SOCKET_DISCONNECT));
                            setSocketOpen(false);
                            if (mSocketEngineLifeCycleController != null) {
                                if (mSocketEngineLifeCycleController.onSocketError()) {
                                    return;
                                }
                            }
                            requestSocketNeedReconnect(true);
                            executeReconnect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            });

            // Runs for each transport, directly on the socket library's callback rather than on
            // the socket thread. It attaches request headers to every request that transport
            // makes.
            mSocketIO.registerListener("transport", (args -> {
                SafeUtils.run(() -> {
                    Transport transport = (Transport) args[0];
                    transport.on("requestHeaders", args1 -> {
                        SafeUtils.run(() -> {

                            Map<String, List<String>> mapHeaders = (Map<String, List<String>>) args1[0];
                            // The global decorator runs first. The rid, tp and et headers put
                            // afterwards replace any value it set under those names.
                            if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
                                GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateSocketHeader(mapHeaders);
                            }
                            if (!TextUtils.isEmpty(roomId)) {
                                mapHeaders.put("rid", Arrays.asList(roomId));
                            }
                            if (!TextUtils.isEmpty(roomType)) {
                                mapHeaders.put("tp", Arrays.asList(roomType));
                            }
                            if (!TextUtils.isEmpty(mSocketEt)) {
                                mapHeaders.put("et", Arrays.asList(mSocketEt));
                            }
                            printLog("openSocketEngine: header " + mapHeaders);
                        });
                    });
                });
            }));

            // The open check is posted after openSocket, so it fires 60 seconds after the first
            // open attempt whatever the socket reports.
            mSocketIO.openSocket();
            postRunnableIntoSocketThread(mSocketOpenCheckRunnable, OPEN_TIME_OUT);
        }
    }

    public void setSocketMaxReconnectCount(int maxCount) {
        mSocketMaxReconnectCount = maxCount;
    }

    public void setSocketMsgToken(String token) {
        synchronized (mSocketMsgTokenLock) {
            mSocketMsgToken = token;
        }
    }


    /**
     * Appends a random suffix from 10 to 108, because nextInt(99) returns 0..98 and 10 is added.
     * For example, "send_gift_v1" can give "send_gift_v1_57".
     */
    public String getSocketARQRespondId(String action) {
        int random = mRandom.nextInt(MAX_RANDOM) + MIN_RANDOM;
        return action + "_" + random;
    }

    public String getSocketMsgId() {
        return Utils.createMsgId();
    }

    private String getSocketMsgToken() {
        synchronized (mSocketMsgTokenLock) {
            return mSocketMsgToken;
        }
    }

    /**
     * The count is not equal to the maximum, so another attempt is scheduled 5 seconds later if
     * reconnect is still wanted. Cancelling first keeps at most one attempt pending. Once the
     * count equals the maximum, it reports failure with event code 0 and resets the count to 0.
     */
    private void executeReconnect() {
        if (mSocketReconnectCount == Integer.MAX_VALUE ||
                mSocketReconnectCount != mSocketMaxReconnectCount) {
            cancelReconnect();
            if (getSocketNeedReconnect()) {
                postRunnableIntoSocketThread(mSocketReconnectRunnable, 5000L);
            }
        } else {
            cancelReconnect();
            SocketEngineObserver observer = mSocketEngineObserver;
            if (observer != null) {
                observer.onSocketReConnectFailed(-1, "");
            }
            addOrPostEvent(new SocketEvent.ReConnectedFailedEvent(mSocketIntent, 0));
            mSocketReconnectCount = 0;
        }
    }


    private void cancelReconnect() {
        removeRunnableFromSocketThread(mSocketReconnectRunnable);
    }

    /**
     * Does nothing after release has set mSocketIO to null.
     */
    private void sendMessageInternal(String msg) {
        if (mSocketIO != null) {
            RxToolKit.Emit(new GameEvent.SendMessageEvent("发送的数据\n" + msg));
            printLog("Send Msg: " + msg);
            mSocketIO.sendMessage(msg);
        }
    }

    public void sendMessageActionMsg(String payload, String msgId) {
        sendMessageActionMsg(MESSAGE, payload, msgId);
    }

    /**
     * Sends a frame whose slots are action, msgId, payload and the optional token and UFO value.
     * The payload goes in as an already-encoded string.
     */
    public void sendMessageActionMsg(String action, String payload, String msgId) {
        String encodeData = decorateSendMessage(action, payload, msgId);
        sendMessageInternal(encodeData);
    }

    /**
     * Frame layout is the type prefix "2" followed by a JSON array. For example, action
     * "msg_respond", id "a1", no token and payload "{}" give 2["msg_respond","a1","{}"]. The token
     * and UFO slots are added only when they are not empty.
     */
    private String decorateSendMessage(String action, String payload, String msgId) {
        StringBuilder stringBuilder = new StringBuilder();
        String msgType = "2";
        JSONArray array = new JSONArray();
        array.put(action);
        array.put(msgId);
        if (!TextUtils.isEmpty(getSocketMsgToken())) {
            array.put(getSocketMsgToken());
        }
        array.put(payload);
        if (!TextUtils.isEmpty(mSocketUFO)) {
            array.put(mSocketUFO);
        }
        stringBuilder.append(msgType).append(array.toString());
        return stringBuilder.toString();
    }


    /**
     * Strips leading digits only. For example, 42["message",{}] becomes ["message",{}], and "123"
     * becomes "", which the caller treats as empty.
     */
    private String trimReceiveMsg(String data) {
        String localResult = data;
        while (localResult.length() > 0) {
            char c = localResult.charAt(0);
            if (c >= '0' && c <= '9') {
                localResult = localResult.substring(1);
            } else {
                break;
            }
        }
        return localResult;
    }

    private void updateDelta(long msgTime) {
        mServerTimeDelta = msgTime - System.currentTimeMillis();
    }

    /**
     * Incoming frames are arrays. The first element is the action, the second (held in msgId) is
     * parsed as the event's JSON body, and an optional third element replaces the token. Any parse
     * or cast failure is caught and the frame is dropped.
     */
    private void analyzeResultMessage(String data) {
        printLog("Receive Msg :" + data);
        if (data == null) {
            printLog("receive data is null");
            return;
        }
        data = trimReceiveMsg(data);
        try {
            if (TextUtils.isEmpty(data)) {
                printLog("receive Server Msg is Empty");
                return;
            }
            JSONArray array = new JSONArray(data);
            String action = (String) array.get(0);
            String msgId = (String) array.get(1);
            if (array.length() > 2) {
                String token = (String) array.get(2);
                if (!TextUtils.isEmpty(token)) {
                    setSocketMsgToken(token);
                }
            }

            boolean isResponse = false;
            try {
                isResponse = (action.equals(RESPONSE));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isResponse) {
                // The task manager sees the event before the observer and RxToolKit, so pending
                // callbacks are resolved first.
                ServerResponseEvent event = new ServerResponseEvent(mSocketIntent, new JSONObject(msgId));
                mEngineTaskManager.handleTask(event);
                updateDelta(event.getMsgTime());
                String respondId = SocketEngineARQTask.OptRespondId(event.payload);
                // A respond id in the payload is acknowledged right away with a "msg_respond"
                // frame, before the event is delivered.
                if (!TextUtils.isEmpty(respondId)) {
                    sendMessageActionMsg("msg_respond",
                            SocketEngineARQTask.CreateARQPayload(respondId),
                            Utils.createMsgId()
                    );
                }
                SocketEngineObserver observer = mSocketEngineObserver;
                if (observer != null) {
                    observer.onServerResponseEvent(event);
                }
                postServerResponseEvent(event);
            } else if (action.equals(MESSAGE)) {
                ServerMessageEvent event = new ServerMessageEvent(mSocketIntent, new JSONObject(msgId));
                mEngineTaskManager.handleTask(event);
                updateDelta(event.getMsgTime());
                String respondId = SocketEngineARQTask.OptRespondId(event.payload);
                if (!TextUtils.isEmpty(respondId)) {
                    sendMessageActionMsg("msg_respond",
                            SocketEngineARQTask.CreateARQPayload(respondId),
                            Utils.createMsgId()
                    );
                }
                // connect_info confirms the session. It stores the connect id only if none is
                // held, fires the one-shot open listener and clears the error flag, so requests
                // can be sent again.
                if (event.type.equals(CONNECT_INFO)) {
                    if (TextUtils.isEmpty(getConnectId())) {
                        setSocketConnectId(event.payload.optString(CONNECT_ID));
                    }
                    if (mSocketEngineOpenListener != null) {
                        mSocketEngineOpenListener.onOpen();
                        mSocketEngineOpenListener = null;
                    }
                    if (mSocketEngineLifeCycleController != null) {
                        mSocketEngineLifeCycleController.onSocketConnectInfo();
                    }
                    setSocketError(false);

                } else if (event.type.equals("ufo")) {
                    mSocketUFO = event.payload.optString("data");
                } else {
                    // Any other message is cached until boot finishes. Responses are never cached
                    // and are always delivered at once.
                    if (!isBootFinish()) {
                        addMessageIntoCache(event);
                    } else {
                        SocketEngineObserver observer = mSocketEngineObserver;
                        if (observer != null) {
                            observer.onServerMessageEvent(event);
                        }
                        postServerMessageEvent(event);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes any earlier reconnect task, registers success and failure callbacks under RECONNECT,
     * and sends the stored connect id with a new message id. The frame goes through the JSON
     * overload, so it travels as a MESSAGE frame with "reconnect" in its second slot.
     */
    private void requestReconnect(String token) {
        mEngineTaskManager.endTaskForce(RECONNECT);
        printLog("requestReconnect " + token);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("connect_id", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success it clears the need-reconnect flag and resets the retry count and error flag,
        // so later closes start counting from zero. It adopts any connect_id in the reply and
        // announces SOCKET_CONNECT.
        mEngineTaskManager.addTask(RECONNECT, (code, result) -> {
            requestSocketNeedReconnect(false);
            mSocketReconnectCount = 0;
            setSocketError(false);
            try {
                JSONObject resultJson = new JSONObject(result);
                String connectId = resultJson.optString("connect_id");
                if (!TextUtils.isEmpty(connectId)) {
                    setSocketConnectId(connectId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SocketEngineObserver observer = mSocketEngineObserver;
            if (observer != null) {
                observer.onSocketReConnectSuccess();
                observer.onSocketConnect();
            }
            addOrPostEvent(new SocketEvent.SocketConnectStateEvent(mSocketIntent, SocketEvent.SOCKET_CONNECT));
            requestSocketNeedReconnect(false);
            mSocketReconnectCount = 0;
            setSocketError(false);
            printLog("reconnect Success");
        }, (code, result) -> {
            SocketEngineObserver observer = mSocketEngineObserver;
            if (observer != null) {
                observer.onSocketReConnectFailed(-1, "");
            }
            addOrPostEvent(new SocketEvent.ReConnectedFailedEvent(mSocketIntent, -1));
            printLog("reconnect Failed");

        });
        printLog("reconnect Start");
        SocketEngineObserver observer = mSocketEngineObserver;
        if (observer != null) {
            observer.onSocketReConnectStart();
        }
        sendMessageActionMsg(RECONNECT, jsonObject, Utils.createMsgId());
    }

    private void setSocketConnectId(String connectId) {
        synchronized (mSocketConnectIdLock) {
            mSocketConnectId = connectId;
            printLog("setSocketConnectId " + connectId);
        }
    }

    private String getConnectId() {
        synchronized (mSocketConnectIdLock) {
            String id = mSocketConnectId;
            printLog("getConnectId " + id);
            return id;
        }
    }

    private void requestSocketNeedReconnect(boolean needReconnect) {
        synchronized (mSocketConnectIdLock) {
            mSocketNeedReconnect = needReconnect;
            printLog("requestSocketNeedReconnect " + needReconnect);
        }
    }

    private boolean getSocketNeedReconnect() {
        synchronized (mSocketConnectIdLock) {
            boolean ret = mSocketNeedReconnect;
            printLog("getSocketNeedReconnect " + ret);
            return ret;
        }
    }


    /**
     * Waits one second and then calls release, which queues the teardown again. Teardown therefore
     * runs after that delay and any work queued before it.
     */
    public void releaseDelay() {
        printLog("releaseDelay: ");
        postRunnableIntoSocketThread(() -> {
            release();
        }, 1000L);
    }

    public void release() {
        postRunnableIntoSocketThread(() -> {
            releaseInner();
        });
    }

    /**
     * Runs on the socket thread. Marking the engine disconnected before closing makes any close or
     * error callback that still runs skip reconnect. The thread is stopped last among the
     * resources, then the observer gets onSocketRelease and is detached.
     */
    private void releaseInner() {
        printLog("releaseInner: begin release");
        markReportEnd();
        reportSocketExit();
        stopHeart();
        cancelReconnect();
        if (mSocketIO != null) {
            mSocketIO.closeSocket();
            setSocketDisconnect(true);
            setSocketOpen(false);
            mSocketIO = null;
        }
        if (messageCache != null) {
            clearMessageCache();
            messageCache = null;
        }
        //移除所有的任务
        mEngineTaskManager.destroy();
        //销毁所有ARQ
        if (mARQTasks != null) {
            clearARQTask();
            mARQTasks = null;
        }
        // The action list is final, so it is emptied rather than set to null.
        mARQTaskActionList.clear();
        if (mSocketEngineLifeCycleController != null) {
            mSocketEngineLifeCycleController = null;
        }
        if (mSocketEngineOpenListener != null) {
            mSocketEngineOpenListener = null;
        }
        RxToolKit.UnRegister(mSocketKey);

        printLog("releaseInner: socket release finish");
        // After this, with an owned thread, the handler is null and every
        // postRunnableIntoSocketThread call does nothing.
        stopSocketThread();
        printLog("releaseInner: socket Thread stopped");
        SocketEngineObserver observer = mSocketEngineObserver;
        if (observer != null) {
            observer.onSocketRelease();
            setSocketEngineObserver(null);
        }
        printLog("report finish");
    }

    public void sendMessageActionMsg(String action, JSONObject payload, String msgId) {
        sendMessageActionMsg(MESSAGE, action, payload, msgId);
    }

    /**
     * For a registered ARQ action it first creates, arms and stores a task. It then encodes
     * action, payload and msgId into one string and sends a frame whose slots are eventType,
     * action and that string.
     */
    public void sendMessageActionMsg(String eventType, String action, JSONObject payload, String msgId) {
        if (mARQTaskActionList.contains(action)) {
            ReportEventUtils.reportTotalCount();
            SocketEngineARQTask task = new SocketEngineARQTask(this, action, payload, msgId);
            task.replaceRespondId();
            task.bindHandler(mSocketThreadHandler);
            task.startCheck();
            addARQTask(task);
        }
        String encodeData = Utils.createSendMessageFromJsonToString(action, payload, msgId);
        sendMessageActionMsg(eventType, action, encodeData);
    }

    /**
     * Lets outside code inject a server message that follows the same cache-or-deliver rule as
     * parsed frames.
     */
    public void handleServerMessageDirect(ServerMessageEvent event) {
        postRunnableIntoSocketThread(() -> {
            if (!isBootFinish()) {
                addMessageIntoCache(event);
            } else {
                SocketEngineObserver observer = mSocketEngineObserver;
                if (observer != null) {
                    observer.onServerMessageEvent(event);
                }
                postServerMessageEvent(event);
            }
        });
    }

    /**
     * Adds "_server" to the task key for mini_game and global sockets. For example, "enter" on a
     * global socket waits on "enter_server". Werewolf, audio and every other type keep the action
     * unchanged.
     */
    private String getCareType(String action) {
        String type = action;
        if (TextUtils.equals(mSocketIntent, WEREWOLF)) {
            type = action;
        } else if (TextUtils.equals(mSocketIntent, AUDIO)) {
            type = action;
        } else if (TextUtils.equals(mSocketIntent, MINI_GAME)) {
            type = action + "_server";
        } else if (TextUtils.equals(mSocketIntent, GLOBAL)) {
            type = action + "_server";
        }
        return type;
    }

    /**
     * Runs on the socket thread. While the error flag is set, it fails the request at once through
     * errorCallBack with the network-unavailable string and sends nothing.
     */
    private void nativeRequestMessageInner(String eventType, String action, JSONObject payload, SocketCallBack callBack,
                                           SocketCallBack errorCallBack, String careType, String msgId) {
        try {
            // Sending "leave" marks the engine disconnected first, so the close that follows does
            // not trigger reconnect.
            if (TextUtils.equals(action, "leave")) {
                setSocketDisconnect(true);
            }

            if (isSocketError) {
                if (errorCallBack != null) {
                    errorCallBack.invoke(SocketCallBack.DEFAULT_ERROR, MessageUtils.getString(R.string.network_is_unavailable));
                }
                return;
            }
            if (TextUtils.isEmpty(msgId)) {
                msgId = Utils.createMsgId();
            }
            if (payload == null) {
                payload = EMPTY_JSON;
            }
            // With no callbacks, the request is sent without registering a task.
            if (callBack != null || errorCallBack != null) {
                //添加 care_type
                if (TextUtils.equals(action, "send_gift_v1") ||
                        TextUtils.equals(action, "send_card") ||
                        TextUtils.equals(action, "send_gift_card_v1") ||
                        TextUtils.equals(action, "send_gift_to_all_seat") ||
                        TextUtils.equals(action, "send_card_to_all_seat") ||
                        TextUtils.equals(action, "send_gift_card_to_all_seat")
                ) {
                    // Gift and card actions wait 60000 ms and match on the message id and the
                    // RESPONSE frame type.
                    mEngineTaskManager.addTask(getCareType(action), callBack, errorCallBack, 60000L, msgId, RESPONSE);
                    sendMessageActionMsg(eventType, action, payload, msgId);
                } else if (TextUtils.equals(action, "enter")) {
                    // "enter" also waits 60000 ms but is matched without a message id.
                    mEngineTaskManager.addTask(getCareType(action), callBack, errorCallBack, 60000L);
                    sendMessageActionMsg(eventType, action, payload, msgId);
                } else {
                    // Other actions pass 0L and the caller's care type. The "ping" heartbeat
                    // reaches this method with no callbacks.
                    mEngineTaskManager.addTask(getCareType(action), callBack, errorCallBack, 0L, careType);
                    sendMessageActionMsg(eventType, action, payload, msgId);
                }
            } else {
                sendMessageActionMsg(eventType, action, payload, msgId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void nativeRequestMessageInner(String action, JSONObject payload, SocketCallBack callBack,
                                           SocketCallBack errorCallBack, String careType, String msgId) {
        nativeRequestMessageInner(MESSAGE, action, payload, callBack, errorCallBack, careType, msgId);
    }

    /**
     * Callback variants differ only in the care type they pass: RESPONSE or MESSAGE.
     */
    public void nativeRequestResponseCallBack(String action, JSONObject payload, SocketCallBack callBack, SocketCallBack errorCallBack) {
        postRunnableIntoSocketThread(() -> {
            nativeRequestMessageInner(action, payload, callBack, errorCallBack, RESPONSE, "");
        });
    }

    public void nativeRequestMessageCallback(String action, JSONObject payload, SocketCallBack callBack, SocketCallBack errorCallBack) {
        postRunnableIntoSocketThread(() -> {
            nativeRequestMessageInner(action, payload, callBack, errorCallBack, MESSAGE, "");
        });
    }

    public void nativeRequestMessage(String eventType, String action, JSONObject payload, SocketCallBack callBack,
                                     SocketCallBack errorCallBack, String careType, String msgId) {
        postRunnableIntoSocketThread(() -> {
            nativeRequestMessageInner(eventType, action, payload, callBack, errorCallBack, careType, msgId);
        });
    }

    public void nativeRequestMessage(String action, JSONObject payload, SocketCallBack callBack,
                                     SocketCallBack errorCallBack, String msgId) {
        postRunnableIntoSocketThread(() -> {
            nativeRequestMessageInner(action, payload, callBack, errorCallBack, "", msgId);
        });
    }

    public void nativeRequestMessage(String action, JSONObject payload, SocketCallBack callBack, SocketCallBack errorCallBack) {
        nativeRequestMessage(action, payload, callBack, errorCallBack, "");
    }


    /**
     * Used only by the first constructor. The handler is bound to the new thread's looper, so all
     * posted work runs in order on that one thread.
     */
    private void startSocketThread() {
        mSocketThread = new HandlerThread(TAG + "_WorkerThread");
        mSocketThread.start();
        mSocketThreadHandler = new Handler(mSocketThread.getLooper());
    }

    private void postRunnableIntoSocketThread(Runnable runnable) {
        postRunnableIntoSocketThread(runnable, 0);
    }

    /**
     * Drops the runnable silently when the handler or thread is missing or the thread is no longer
     * alive, as happens after release with an owned thread.
     */
    private void postRunnableIntoSocketThread(Runnable runnable, long delay) {
        try {
            if (null != mSocketThreadHandler && mSocketThread != null && mSocketThread.isAlive()) {
                mSocketThreadHandler.postDelayed(runnable, delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void removeRunnableFromSocketThread(Runnable runnable) {
        if (mSocketThreadHandler != null) {
            mSocketThreadHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Clears every pending runnable, including reconnect, heartbeat and the open check, and nulls
     * the handler so later posts are dropped.
     */
    private void removeAllRunnableFromSocketThread() {
        if (mSocketThreadHandler != null) {
            mSocketThreadHandler.removeCallbacksAndMessages(null);
            mSocketThreadHandler = null;
        }
    }

    private void stopSocketThread() {
        if (!isOutSideThread) {
            removeAllRunnableFromSocketThread();
            if (mSocketThread != null) {
                mSocketThread.quit();
                mSocketThread = null;
            }
        }
    }

    /**
     * Removes any pending tick and queues an immediate post that schedules the first ping 20
     * seconds later. Calling it again restarts the timer rather than adding a second heartbeat.
     */
    private void startHeart() {
        if (null != mSocketThreadHandler) {
            stopHeart();
            mSocketThreadHandler.post(() -> {
                postHeartEvent();
            });
            printLog("startHeart Beat");
        }
    }

    private void stopHeart() {
        if (null != mSocketThreadHandler) {
            mSocketThreadHandler.removeCallbacks(mHeartBeatRunnable);
            printLog("stopHeart Beat");
        }
    }

    private void postHeartEvent() {
        if (null != mSocketThreadHandler) {
            mSocketThreadHandler.postDelayed(mHeartBeatRunnable, 20000L);
        }
    }

    private void reportSocketOpen() {
    }


    private void reportSocketError() {
    }

    private void reportSocketClose() {
    }


    private void reportSocketExit() {
    }


    //add message to cache
    private void addMessageIntoCache(ServerMessageEvent event) {
        if (messageCache != null) {
            messageCache.push(event);
        }
    }

    /**
     * Before boot finishes, events are cached and handed to RxToolKit.Emit and EventBus only when
     * postMessageCache drains them.
     */
    private void addOrPostEvent(Object object) {
        if (isBootFinish()) {
            RxToolKit.Emit(object);
            EventBus.getDefault().post(object);
        } else {
            addEventIntoCache(object);
        }
    }

    private void addEventIntoCache(Object object) {
        if (null != messageCache) {
            messageCache.push(object);
        }
    }

    private void clearMessageCache() {
        if (messageCache != null) {
            messageCache.clear();
        }
    }

    /**
     * Pops until the cache is empty and routes by type. Messages and responses go to RxToolKit and
     * the observer. State events also go to EventBus and, when their intent matches this socket,
     * map to onSocketDisConnect or onSocketConnect. Reconnect failures are reported with their
     * code and the leave-by-disconnect string.
     */
    private void postMessageCache() {
        if (isBootFinish() && messageCache != null) {
            while (!messageCache.isEmpty()) {
                Object obj = messageCache.pop();
                if (obj instanceof ServerMessageEvent) {
                    ServerMessageEvent event = (ServerMessageEvent) obj;
                    postServerMessageEvent(event);
                    SocketEngineObserver observer = mSocketEngineObserver;
                    if (observer != null) {
                        observer.onServerMessageEvent(event);
                    }
                } else if (obj instanceof SocketEvent.SocketConnectStateEvent) {
                    RxToolKit.Emit(obj);
                    EventBus.getDefault().post(obj);
                    SocketEvent.SocketConnectStateEvent event = (SocketEvent.SocketConnectStateEvent) obj;
                    if (TextUtils.equals(event.getIntent(), mSocketIntent)) {
                        // 1: disconnected, 2: connected
                        switch (event.getAction()) {
                            case SocketEvent.SOCKET_DISCONNECT: {
                                SocketEngineObserver observer = mSocketEngineObserver;
                                if (observer != null) {
                                    observer.onSocketDisConnect();
                                }
                            }
                            break;

                            case SocketEvent.SOCKET_CONNECT: {
                                SocketEngineObserver observer = mSocketEngineObserver;
                                if (observer != null) {
                                    observer.onSocketConnect();
                                }
                            }
                            break;
                        }
                    }
                } else if (obj instanceof SocketEvent.ReConnectedFailedEvent) {
                    RxToolKit.Emit(obj);
                    EventBus.getDefault().post(obj);
                    SocketEngineObserver observer = mSocketEngineObserver;
                    if (observer != null) {
                        observer.onSocketReConnectFailed(((SocketEvent.ReConnectedFailedEvent) obj).getCode(), MessageUtils.getString(R.string.str_voice_leave_by_disconnect));
                    }
                } else if (obj instanceof ServerResponseEvent) {
                    ServerResponseEvent event = (ServerResponseEvent) obj;
                    postServerResponseEvent(event);
                    SocketEngineObserver observer = mSocketEngineObserver;
                    if (observer != null) {
                        observer.onServerResponseEvent(event);
                    }
                }
            }
        }
    }

    private void postServerMessageEvent(ServerMessageEvent event) {
        RxToolKit.Emit(event);
    }

    private void postServerResponseEvent(ServerResponseEvent event) {
        RxToolKit.Emit(event);
    }

    public void printLog(String msg) {
        Logger.d(TAG, "Thread[" + ToolKit.GetThreadInfo() + "]:["
                + mSocketIntent + "]:[" + hashCode() + "]:" + msg);
    }

    public void addARQTask(SocketEngineARQTask task) {
        if (mARQTasks != null) {
            mARQTasks.put(task.getTaskId(), task);
        }
    }

    /**
     * Calls destroyOutSide on each task, then empties the map. Inside this class it is only
     * reached from releaseInner, while the map is still non-null.
     */
    public void clearARQTask() {
        ToolKit.travelMap(mARQTasks, (key, task) -> {
            task.destroyOutSide();
        });
        mARQTasks.clear();
    }

    /**
     * Ignores null tasks and does nothing once release has set the map to null.
     */
    public void removeARQTask(SocketEngineARQTask t) {
        if (t == null) return;
        if (mARQTasks != null) {
            printLog("AROTask remove [" + t.getTaskId() + "]");
            mARQTasks.remove(t.getTaskId());
        }
    }

    public void setBootFinish(boolean isBootFinish) {
        synchronized (mSocketStatesLock) {
            this.isBootFinish = isBootFinish;
        }
    }

    private boolean isBootFinish() {
        synchronized (mSocketStatesLock) {
            return this.isBootFinish;
        }
    }

    public void setSocketError(boolean isSocketError) {
        synchronized (mSocketStatesLock) {
            this.isSocketError = isSocketError;
            printLog("setSocketError " + this.isSocketError);
        }
    }

    public boolean isSocketError() {
        synchronized (mSocketStatesLock) {
            return this.isSocketError;
        }
    }

    public void setSocketOpen(boolean isOpen) {
        synchronized (mSocketStatesLock) {
            this.isOpen = isOpen;
            printLog("setSocketOpen " + this.isOpen);
        }
    }

    /**
     * Logs on every call, including the call made by the open-timeout check.
     */
    public boolean isSocketOpen() {
        synchronized (mSocketStatesLock) {
            boolean ret = this.isOpen;
            printLog("isSocketOpen " + ret);
            return ret;
        }
    }

    public void setSocketDisconnect(boolean isDisConnected) {
        synchronized (mSocketStatesLock) {
            this.isDisConnected = isDisConnected;
            printLog("setSocketDisconnect " + isDisConnected);
        }
    }

    public boolean isDisConnected() {
        synchronized (mSocketStatesLock) {
            return this.isDisConnected;
        }
    }

    /**
     * For onSocketOpen, onSocketClose and onSocketError, returning true stops the engine's own
     * reconnect handling. The results of onSocketOpenError and onSocketConnectInfo are not read.
     */
    public interface SocketEngineLifeCycleListener {
        boolean onSocketOpen();

        boolean onSocketOpenError();

        boolean onSocketConnectInfo();

        boolean onSocketClose();

        boolean onSocketError();
    }

    /**
     * Receives exactly one call, onOpen or onError, because the engine sets it to null after the
     * first one.
     */
    public interface SocketEngineOpenListener {
        void onOpen();

        void onError();
    }

    public interface SocketEngineObserver {
        void onServerMessageEvent(ServerMessageEvent messageEvent);

        void onServerResponseEvent(ServerResponseEvent responseEvent);

        void onSocketConnect();

        void onSocketReConnectStart();

        void onSocketReConnectSuccess();

        void onSocketReConnectFailed(int code, String message);

        void onSocketDisConnect();

        void onSocketRelease();
    }

    /**
     * The constructors are private, so instances come only from createFromEnterResult. The child
     * type and password default to "" when they are not given.
     */
    public static class RoomInfo {
        private final String roomId;
        private final String roomType;
        private String roomChildType = "";
        private String roomPassword = "";

        private RoomInfo(String roomId, String roomType, String roomChildType, String password) {
            this.roomId = roomId;
            this.roomType = roomType;
            this.roomChildType = roomChildType;
            this.roomPassword = password;
        }

        private RoomInfo(String roomId, String roomType) {
            this(roomId, roomType, "");
        }

        private RoomInfo(String roomId, String roomType, String roomChildType) {
            this(roomId, roomType, roomChildType, "");
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomType() {
            return roomType;
        }

        public String getRoomChildType() {
            return roomChildType;
        }

        public String getRoomPassword() {
            return roomPassword;
        }

        /**
         * Returns null for a null result. It also returns null when reading the room fields
         * throws, for example when result.room is null, because the exception is caught.
         */
        public static RoomInfo createFromEnterResult(EnterRoomResult result) {
            RoomInfo roomInfo = null;
            try {
                if (result != null) {
                    String roomId = result.room.room_id;
                    String roomType = result.room.type;
                    String roomChildType = result.room.child_type;
                    String password = result.room.password;
                    roomInfo = new RoomInfo(roomId, roomType, roomChildType, password);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return roomInfo;
        }
    }


}
