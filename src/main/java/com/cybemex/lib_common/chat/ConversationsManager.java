/*
 * Keeps conversation requests sent over the global socket matched to their replies. Each outgoing
 * request gets a message id and a task record that holds the sender, the reply type expected and
 * the success and failed callbacks. A reply carrying that id as r_id fires the matching callback
 * and drops the record, while a delayed task fails any record still pending when the timeout runs.
 * Leaving a conversation moves the sender's pending records into a garbage map without callbacks,
 * and a later successful reply for one of them forwards the stored message to RN through the
 * sender's recorded launch. Incoming chat pushes are checked, stored in the database and handed to
 * registered listeners, and peer-to-peer ones are also injected into the current room as a
 * temporary message. Most state changes are posted onto GlobalSocketEngine rather than done
 * directly on the caller's thread.
 */
package com.cybemex.lib_common.chat;

import android.text.TextUtils;

import com.garteria.PLog;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.chat.bean.ConversationBasePayload;
import com.cybemex.lib_common.chat.bean.ConversationEnterRequest;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.chat.bean.ConversationLeaveRequest;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationMsgReceive;
import com.cybemex.lib_common.chat.bean.ConversationMsgRequest;
import com.cybemex.lib_common.chat.db.ConversationMsgDBHelper;
import com.cybemex.lib_common.old.UserMonitor;
import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_common.old.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.engine.GlobalSocketHandler;
import com.cybemex.lib_common.old.engine.task.SocketCallBack;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.mirezo.ToolKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public enum ConversationsManager implements GlobalSocketHandler {
    INSTANCE;

    private static final String TAG = "ConversationsManager";
    /**
     * 30 * 1000 = 30000, the delay given to postDelay after which a task still pending gets
     * CLIENT_MSG_TIME_OUT through its failed callback.
     */
    private final long mConversationMsgTimeOut = 30 * 1000l;

    /**
     * Tids of entered conversations; each enter adds an entry and each leave removes one, so
     * entering the same tid twice needs two leaves before isInConversation turns false.
     */
    private final List<String> mConversationIds;
    /**
     * Pending tasks keyed by message id, which replies are matched against through r_id; this
     * map's monitor also guards the garbage map.
     */
    private final Map<String, ConversationTaskRecord> mConversationTaskRecordMap;

    /**
     * Tasks cleared by leaveConversation, stored with null callbacks; an entry leaves this map
     * when a reply with its id arrives or when its timeout runs.
     */
    private final Map<String, ConversationTaskRecord> mConversationTaskRecordGarbageMap;

    /**
     * Last launch recorded per sender, read when a garbage task's reply is forwarded to RN; a new
     * enter from the same sender replaces it.
     */
    private final Map<String, ConversationLaunch> mLaunchRecordMap;
    /**
     * Outgoing ConversationMsg bodies keyed by message id, held until the task for that id is
     * removed.
     */
    private final Map<String, ConversationMsg> mConversationMsgRecordMap;
    private final List<ConversationListener> mListeners;

    ConversationsManager() {
        mConversationIds = new ArrayList<>();
        mConversationTaskRecordMap = new HashMap<>();
        mConversationTaskRecordGarbageMap = new HashMap<>();
        mLaunchRecordMap = new HashMap<>();
        mConversationMsgRecordMap = new HashMap<>();
        mListeners = new ArrayList<>();
        // INSTANCE is built once, on first use of the enum, and from then on receives every socket
        // event the engine hands to its handlers.
        GlobalSocketEngine.INSTANCE.addHandler(this);
    }

    public void enterConversation(String sender,
                                  ConversationLaunch launch,
                                  int cType,
                                  String tid,
                                  SocketCallBack success,
                                  SocketCallBack failed) {
        // The two steps are posted in this order, so the launch is recorded before the enter
        // request is built and its task is recorded.
        GlobalSocketEngine.INSTANCE.post(() -> {
            mLaunchRecordMap.put(sender, launch);
            PLog.i(TAG, "record launch[" + sender + "]:" + launch);
        });
        GlobalSocketEngine.INSTANCE.post(() -> {
            mConversationIds.add(tid);
            ConversationEnterRequest request = new ConversationEnterRequest();
            request.cType = cType;
            request.tid = tid;
            // Non-feedback launches send feed_back_from as an empty string.
            if (launch.isFeedBack()) {
                request.feed_back_from = launch.feedBackType;
            } else {
                request.feed_back_from = "";
            }
            // Goes through the JSON overload, which posts once more; a random UUID becomes the
            // message id and cs_ain_sr is the reply type that completes the task.
            INSTANCE.sendConversationMessage(sender,
                    UUID.randomUUID().toString(),
                    "cs_ain",
                    "cs_ain_sr",
                    GsonParser.createJSONObject(request),
                    success,
                    failed);
        });
    }

    public void leaveConversation(String sender,
                                  ConversationLaunch launch,
                                  int cType,
                                  String tid,
                                  SocketCallBack success,
                                  SocketCallBack failed) {
        // Queued three steps deep, as deep as the record of a text message (sendTextForSingle and
        // sendTextForGroup post once more before the two-step send), so it runs after the records
        // of the sender's earlier requests are added. The leave request's own record is cleared
        // too, so its success and failed are not called.
        GlobalSocketEngine.INSTANCE.post(() -> GlobalSocketEngine.INSTANCE.post(() -> GlobalSocketEngine.INSTANCE.post(() -> clearTaskRecord(sender))));
        GlobalSocketEngine.INSTANCE.post(() -> {
            // ArrayList.remove drops only the first matching tid, undoing a single earlier enter.
            mConversationIds.remove(tid);
            ConversationLeaveRequest request = new ConversationLeaveRequest();
            request.cType = cType;
            request.tid = tid;
            INSTANCE.sendConversationMessage(sender,
                    UUID.randomUUID().toString(),
                    "cs_alv",
                    "cs_alv_sr",
                    GsonParser.createJSONObject(request),
                    success,
                    failed);
        });
    }

    public boolean isInConversation() {
        return !mConversationIds.isEmpty();
    }

    public boolean hasConversation(String cid) {
        // A null or empty cid is never reported as a joined conversation.
        if (TextUtils.isEmpty(cid)) return false;
        return mConversationIds.contains(cid);
    }

    public void sendConversationMessage(String sender,
                                        String msg_id,
                                        String clientType,
                                        String serverType,
                                        ConversationMsg msg,
                                        SocketCallBack success,
                                        SocketCallBack failed) {
        GlobalSocketEngine.INSTANCE.post(() -> {
            // An empty msg_id gets a fresh UUID here, so the stored body and the task record share
            // the same id.
            String id = TextUtils.isEmpty(msg_id) ? UUID.randomUUID().toString() : msg_id;
            ConversationMsgRequest request = new ConversationMsgRequest();
            request.tid = msg.to_id;
            request.cd = msg.cov_data;
            try {
                // Stamps the server's current time into the message attributes; a missing cd, data
                // or attrs throws, which is caught and logged, so the message is still sent
                // without CHAT_TIME.
                request.cd.data.attrs.put("CHAT_TIME", Long.toString(GlobalSocketEngine.INSTANCE.getServerCurTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Kept so that tryToReportMsgToRn can still find this body if the sender leaves before
            // the reply arrives.
            mConversationMsgRecordMap.put(id, msg);
            // The JSON overload posts again, so the task record is added one queue step after this
            // one.
            sendConversationMessage(sender,
                    id,
                    clientType,
                    serverType,
                    GsonParser.createJSONObject(request),
                    success,
                    failed);
        });
    }

    public void sendConversationMessage(String sender,
                                        String msg_id,
                                        String clientType,
                                        String serverType,
                                        JSONObject json,
                                        SocketCallBack success,
                                        SocketCallBack failed) {
        GlobalSocketEngine.INSTANCE.post(() -> {
            String id = msg_id;
            // Same fallback as the other overload; a caller-supplied id is kept and becomes the
            // r_id that replies are matched on.
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            // With the socket in error the call fails at once with NetWorkException's message, no
            // task is recorded and any body stored under this id is dropped.
            if (GlobalSocketEngine.INSTANCE.isSocketError()) {
                mConversationMsgRecordMap.remove(id);
                if (failed != null) {
                    failed.invoke(SocketCallBack.DEFAULT_ERROR, new NetWorkException().getMessage());
                }
                return;
            }
            // onInterceptServerMessageEvent matches replies by r_id against this id, and the
            // record is added only after the send call.
            GlobalSocketEngine.INSTANCE.sendMessage(clientType, json, null, null, id);
            PLog.i(TAG, "sender:" + sender + " clientType:" + clientType + " sendMessage:" + json);
            addTaskRecord(id, new ConversationTaskRecord(sender, id, clientType, serverType, success, failed));
            PLog.i(TAG, "record task [" + id + "],sender:" + sender);
            String _id = id;
            // If the record is still pending when this runs it is removed and failed gets
            // CLIENT_MSG_TIME_OUT; an answered task yields null and nothing fires, and for a
            // garbage task this only drops the garbage entry and the stored body.
            GlobalSocketEngine.INSTANCE.postDelay(() -> {
                ConversationTaskRecord record = removeTaskRecord(_id);
                if (record != null) {
                    if (record.failed != null) {
                        record.failed.invoke(SocketCallBack.DEFAULT_ERROR, "CLIENT_MSG_TIME_OUT");
                    }
                }
            }, mConversationMsgTimeOut);
        });
    }

    public void postConversationMsg(ConversationMsg msg) {
        // Runs on the calling thread, whereas listeners are added and removed through posted
        // tasks.
        for (ConversationListener listener : mListeners) {
            listener.onReceiveConversationMsg(msg);
        }
    }

    /**
     * Complete means attrs is non-empty and holds USER_ID, USER_SEX and USER_NAME as keys,
     * whatever their values; for example attrs holding only USER_ID and USER_NAME gives false and
     * the message is dropped.
     */
    private boolean msgIsComplete(ConversationMsgReceive msg) {
        if (msg == null) return false;
        if (msg.cov_data == null) return false;
        if (msg.cov_data.data == null) return false;
        if (msg.cov_data.data.attrs == null) return false;
        if (msg.cov_data.data.attrs.isEmpty()) return false;
        if (!msg.cov_data.data.attrs.containsKey("USER_ID")) return false;
        if (!msg.cov_data.data.attrs.containsKey("USER_SEX")) return false;
        if (!msg.cov_data.data.attrs.containsKey("USER_NAME")) return false;
        return true;
    }

    //
    // Task List
    //
    private void addTaskRecord(String id, ConversationTaskRecord record) {
        synchronized (mConversationTaskRecordMap) {
            mConversationTaskRecordMap.put(id, record);
        }
    }

    private ConversationTaskRecord getTaskRecord(String id) {
        synchronized (mConversationTaskRecordMap) {
            return mConversationTaskRecordMap.get(id);
        }
    }

    private ConversationTaskRecord getTaskRecordFromGarbage(String id) {
        // Locks the task map's monitor, the one lock shared by both maps.
        synchronized (mConversationTaskRecordMap) {
            return mConversationTaskRecordGarbageMap.get(id);
        }
    }

    /**
     * Clears every trace of the id together: the garbage entry, the stored body and the pending
     * record; only the pending record is returned, so an id found only in garbage yields null.
     */
    private ConversationTaskRecord removeTaskRecord(String id) {
        synchronized (mConversationTaskRecordMap) {
            if (mConversationTaskRecordGarbageMap.remove(id) != null) {
                PLog.i(TAG, "remove dirtyTask [" + id + "]");
            }
            mConversationMsgRecordMap.remove(id);
            return mConversationTaskRecordMap.remove(id);
        }
    }

    // Moves the sender's pending tasks into the garbage map without their callbacks
    private void clearTaskRecord(String sender) {
        synchronized (mConversationTaskRecordMap) {
            // Matching ids are gathered first and removed in a second pass, instead of being
            // removed while the same map is traversed.
            List<String> ids = new LinkedList<>();
            ToolKit.travelMap(mConversationTaskRecordMap, (k, v) -> {
                // TextUtils.equals also matches a null sender to records with a null sender.
                if (TextUtils.equals(v.getClientSender(), sender)) {
                    ids.add(k);
                }
            });
            ToolKit.travelCollection(ids, id -> {
                ConversationTaskRecord record = mConversationTaskRecordMap.remove(id);
                if (record != null) {
                    // The copy keeps the routing fields but nulls both callbacks, so neither a
                    // reply nor the timeout can call back a sender that has left.
                    mConversationTaskRecordGarbageMap.put(id, new ConversationTaskRecord(
                            record.clientSender,
                            record.msg_id,
                            record.clientType,
                            record.serverType,
                            null,
                            null));
                }
            });
            PLog.i(TAG, "add :" + ids.size() + " dirty task record");
        }
    }

    /**
     * Immutable record of one pending request: its sender, its id, the client type sent, the
     * server type whose reply completes it and the callbacks for that reply.
     */
    private static class ConversationTaskRecord {

        private final String clientSender;
        private final String msg_id;
        private final String clientType;
        private final String serverType;
        private final SocketCallBack success;
        private final SocketCallBack failed;

        public ConversationTaskRecord(String clientSender, String msg_id, String clientType, String serverType, SocketCallBack success, SocketCallBack failed) {
            this.clientSender = clientSender;
            this.msg_id = msg_id;
            this.clientType = clientType;
            this.serverType = serverType;
            this.success = success;
            this.failed = failed;
        }

        public String getClientSender() {
            return clientSender;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public String getClientType() {
            return clientType;
        }

        public String getServerType() {
            return serverType;
        }

        public SocketCallBack getSuccess() {
            return success;
        }

        public SocketCallBack getFailed() {
            return failed;
        }
    }

    /**
     * Forwards a body only when the id was cleared into garbage, its body is still stored and a
     * launch is recorded for the original sender; it is reached only from successful replies that
     * had no pending record.
     */
    private void tryToReportMsgToRn(String id) {
        ConversationTaskRecord record = getTaskRecordFromGarbage(id);
        ConversationMsg msg = mConversationMsgRecordMap.get(id);
        if (msg != null && record != null) {
            ConversationLaunch launch = mLaunchRecordMap.get(record.clientSender);
            if (launch != null) {
                sendConversationMsgToRN(launch, msg);
            }
        }
    }

    private void sendConversationMsgToRN(ConversationLaunch launch, ConversationMsg msg) {
        if (launch != null) {
            // Feedback launches are not forwarded.
            if (launch.isFeedBack()) {
            } else {
                if (launch.isGroup()) {
                    // Group messages take the launch tid as gid and are attributed to the current
                    // user's id, icon, sex and name.
                    msg.gid = launch.tid;
                    ConversationHelper.sendConversationMsgToRN(msg,
                            GlobalUserState.INSTANCE.getUserId(),
                            GlobalUserState.INSTANCE.getUserIcon(),
                            Integer.toString(GlobalUserState.INSTANCE.getUserSex()),
                            GlobalUserState.INSTANCE.getUserName(),
                            true, 0);
                } else {
                    // Single chats take the identity fields from launch.leftUser instead, with the
                    // int sex turned into a string.
                    ConversationHelper.sendConversationMsgToRN(msg,
                            launch.leftUser.userId,
                            launch.leftUser.userHead,
                            Integer.toString(launch.leftUser.userSex),
                            launch.leftUser.userName,
                            true, 0);
                }
            }
        }
    }

    //
    // Socket CallBack
    //
    @Override
    public void onSocketOpen() {
        // RN is told first, then each listener in registration order.
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_GLOBAL_SOCKET_CONNECTION");
        for (ConversationListener listener : mListeners) {
            listener.onConversationOpen();
        }
    }

    @Override
    public void onSocketClose() {
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_GLOBAL_SOCKET_DISCONNECT");
        for (ConversationListener listener : mListeners) {
            listener.onConversationClose();
        }
    }

    @Override
    public void onServerMessageEvent(ServerMessageEvent event) {

    }

    @Override
    public void onServerResponseEvent(ServerResponseEvent event) {

    }

    @Override
    public boolean onInterceptServerMessageEvent(ServerMessageEvent event) {
        // A null event returns true; every other path, a caught exception included, returns false.
        if (event == null) return true;
        try {
            // Chat pushes are handled here and return early, so they are never matched against
            // task records by r_id.
            if (TextUtils.equals(event.type, "cs_cgrp_s") ||
                    TextUtils.equals(event.type, "cs_cp2p_s") ||
                    TextUtils.equals(event.type, "cs_cfb_s")) {
                ConversationMsgReceive msg = GsonParser.parseToBean(event.payload.toString(), ConversationMsgReceive.class);
                if (msg == null) return false;
                // Incomplete messages are dropped before they are stored or delivered.
                if (!msgIsComplete(msg)) return false;
                ConversationMsgDBHelper.invoke(db -> db.insert(msg));
                // The feedback flag is set after the database insert call and before listeners
                // receive the message.
                if (TextUtils.equals(event.type, "cs_cfb_s")) {
                    msg.setFeedBack(true);
                }
                postConversationMsg(msg);
                if (TextUtils.equals(event.type, "cs_cp2p_s")) {
                    // Peer-to-peer messages whose CHAT_AT_ROOM_ID value is null or empty are also
                    // shown in the current room.
                    if (TextUtils.isEmpty(msg.cov_data.data.attrs.get("CHAT_AT_ROOM_ID"))) {
                        sendTemporaryMsg(ConversationHelper.wrapperConversationMsgForRoomTempMsg(msg));
                    }
                }
                return false;
            }
            // Any other payload with a non-empty r_id is treated as a reply to a recorded task.
            if (event.payload.has("r_id")) {
                String id = event.payload.optString("r_id");
                if (!TextUtils.isEmpty(id)) {
                    String payload = event.payload.toString();
                    ConversationBasePayload basePayload = GsonParser.parseToBean(payload, ConversationBasePayload.class);
                    if (basePayload != null) {
                        // An err field means failure: failed gets err.msg, but only when the event
                        // type equals the record's server type.
                        if (basePayload.err != null) {
                            ConversationTaskRecord record = getTaskRecord(id);
                            if (record != null) {
                                if (TextUtils.equals(record.getServerType(), event.type)) {
                                    if (record.failed != null) {
                                        record.failed.invoke(SocketCallBack.DEFAULT_ERROR, basePayload.err.msg);
                                    }
                                }
                            }
                        } else {
                            ConversationTaskRecord record = getTaskRecord(id);
                            if (record != null) {
                                if (TextUtils.equals(record.getServerType(), event.type)) {
                                    if (record.success != null) {
                                        // On success the callback gets the raw payload string.
                                        record.success.invoke(SocketCallBack.DEFAULT_SUCCESS, payload);
                                    }
                                }
                                PLog.i(TAG, "finish task [" + id + "],sender:" + record.getClientSender());
                            }else{
                                // With no pending record the id may belong to a task cleared by
                                // leaveConversation, whose stored body is then forwarded to RN.
                                tryToReportMsgToRn(id);
                            }
                        }
                    }
                    // Runs whatever happened above, even when parsing gave null or the event type
                    // did not match, so any reply with this r_id ends the task and the later
                    // timeout finds nothing.
                    if (removeTaskRecord(id) != null) {
                        PLog.i(TAG, "remove task [" + id + "]");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptServerResponseEvent(ServerResponseEvent event) {
        return false;
    }

    private void sendTemporaryMsg(String temporaryJson) {
        if (TextUtils.isEmpty(temporaryJson)) {
            return;
        }
        PLog.i(TAG, "sendTemporaryMsg " + temporaryJson);
        try {
            // Only the first matching room kind gets the message, each under its own event type;
            // when none matches the message is dropped.
            if (UserMonitor.INSTANCE.isInFlightGameRoom()) {
                //server type is hig_ludo
                ServerMessageEvent serverMessageEvent = new ServerMessageEvent("hig_ludo", new JSONObject(temporaryJson));
                MainApplication.get().getRoomSocketEngine().getEngine().handleServerMessageDirect(serverMessageEvent);
            } else if (UserMonitor.INSTANCE.isInVoiceRoom()) {
                ServerMessageEvent serverMessageEvent = new ServerMessageEvent("audio", new JSONObject(temporaryJson));
                MainApplication.get().getRoomSocketEngine().getEngine().handleServerMessageDirect(serverMessageEvent);
            } else if (UserMonitor.INSTANCE.isInFMRoom()) {
                ServerMessageEvent serverMessageEvent = new ServerMessageEvent("fm", new JSONObject(temporaryJson));
                MainApplication.get().getRoomSocketEngine().getEngine().handleServerMessageDirect(serverMessageEvent);
            }else if (UserMonitor.INSTANCE.isInLuDoGameRoom()) {
                ServerMessageEvent serverMessageEvent = new ServerMessageEvent("fly_chess_ludo", new JSONObject(temporaryJson));
                MainApplication.get().getRoomSocketEngine().getEngine().handleServerMessageDirect(serverMessageEvent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no body, but a call through INSTANCE still initializes the enum, whose constructor
     * registers it with the socket engine.
     */
    public void setUp() {
    }

    public void register(ConversationListener listener) {
        // Posted, so the listener starts receiving events only after the queued task runs;
        // registering the same listener twice delivers each event to it twice.
        GlobalSocketEngine.INSTANCE.post(() -> mListeners.add(listener));
    }

    public void unregister(ConversationListener listener) {
        GlobalSocketEngine.INSTANCE.post(() -> mListeners.remove(listener));
    }

}
