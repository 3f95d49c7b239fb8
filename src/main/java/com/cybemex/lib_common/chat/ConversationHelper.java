/*
 * Builds chat messages, sends them over the conversation socket, and turns incoming or stored
 * messages into the shapes other layers use. Outgoing messages are ConversationMsg objects whose
 * cov_data.data.attrs map is filled by the decorate helpers: sender identity, and MSG_TYPE
 * "SINGLE" or "FAMILY". They are sent through sendConversationMsg to ConversationsManager, which
 * reports back through a success lambda that parses the server reply and a failure lambda that
 * tells a timeout apart from other errors. History pages come back through
 * requestConversationMsgList, which reverses each page and filters it with
 * checkConversationMsgIsAvailable. Received or stored messages are wrapped as server- or
 * client-marked ConversationMsgWrapper objects, flattened into "EVENT_CHAT" maps for the RN side,
 * or written as a hand-built JSON string for the lobby message box.
 */
package com.cybemex.lib_common.chat;

import android.content.Context;
import android.text.TextUtils;

import com.garteria.DateToolKit;
import com.garteria.Environment;
import com.garteria.StorageToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationMsgListRequest;
import com.cybemex.lib_common.chat.bean.ConversationMsgListResponse;
import com.cybemex.lib_common.chat.bean.ConversationMsgRequest;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.chat.bean.ConversationUnReadMsg;
import com.cybemex.lib_common.chat.bean.ConversationUser;
import com.cybemex.lib_common.chat.callback.ConversationMsgListRequestCallBack;
import com.cybemex.lib_common.chat.callback.ConversationMsgRequestCallBack;
import com.cybemex.lib_common.chat.constant.ConversationConstant;
import com.cybemex.lib_common.chat.constant.ConversationType;
import com.cybemex.lib_common.flutter.Arguments;
import com.cybemex.lib_common.flutter.WritableMap;
import com.cybemex.lib_common.old.GlobalConfig;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.task.SocketCallBack;
import com.cybemex.lib_common.old.family.FamilyTools;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.bean.ConversationMsgDBEntity;
import com.cybemex.lib_tools.network.parser.GsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对话的工具类
 */

public class ConversationHelper {
    /** 加入对话 */
    public static void enterConversation(String conversationId, ConversationLaunch launch, int cType, String currentUserId,
                                         final SocketCallBack onSuccess,
                                         final SocketCallBack onFailed) {
        // Pure delegation to the ConversationsManager singleton; both callbacks are passed through
        // unchanged.
        ConversationsManager.INSTANCE.enterConversation(conversationId, launch, cType, currentUserId, onSuccess, onFailed);
    }

    /** 退出对话 */
    public static void leaveConversation(String conversationId, ConversationLaunch launch, int cType, String currentUserId,
                                         final SocketCallBack onSuccess,
                                         final SocketCallBack onFailed) {
        // Pure delegation, mirroring enterConversation with the same arguments.
        ConversationsManager.INSTANCE.leaveConversation(conversationId, launch, cType, currentUserId, onSuccess, onFailed);
    }

    // 发送消息
    public static void sendConversationMsgWrapper(String conversationId, final ConversationMsgWrapper wrapper,
                                                  final ConversationMsgRequestCallBack<ConversationMsgWrapper> conversationSendMsgCallBack) {
        ConversationMsgRequest request = new ConversationMsgRequest();
        request.tid = wrapper.getRealMsg().to_id;
        request.cd = wrapper.getRealMsg().cov_data;
        // Adapts the five ConversationMsg callback events back to the wrapper type. Each event is
        // forwarded with the original wrapper object rather than the inner msg. The caller
        // therefore sees the same wrapper, whose real message has had _id and cov_data.cMsgId
        // filled in by sendConversationMsg on success. Every forward is skipped when no callback
        // was given.
        sendConversationMsg(conversationId, wrapper.getRealMsg(), new ConversationMsgRequestCallBack<ConversationMsg>() {
            @Override
            public void onStart(ConversationMsg msg) {
                if (conversationSendMsgCallBack != null) {
                    conversationSendMsgCallBack.onStart(wrapper);
                }
            }

            @Override
            public void onSuccess(ConversationMsg msg) {
                if (conversationSendMsgCallBack != null) {
                    conversationSendMsgCallBack.onSuccess(wrapper);
                }
            }

            @Override
            public void onError(ConversationMsg msg, String errorMsg) {
                if (conversationSendMsgCallBack != null) {
                    conversationSendMsgCallBack.onError(wrapper, errorMsg);
                }
            }

            @Override
            public void onParseError(ConversationMsg msg) {
                if (conversationSendMsgCallBack != null) {
                    conversationSendMsgCallBack.onParseError(wrapper);
                }
            }

            @Override
            public void onTimeOut(ConversationMsg msg) {
                if (conversationSendMsgCallBack != null) {
                    conversationSendMsgCallBack.onTimeOut(wrapper);
                }
            }
        });
    }

    // 发送消息
    public static void sendConversationMsg(String conversationId, final ConversationMsg msg,
                                           final ConversationMsgRequestCallBack<ConversationMsg> conversationSendMsgCallBack) {
        // onStart fires synchronously, on the calling thread, before the socket send is queued, so
        // the caller can show the message before any reply arrives.
        if (conversationSendMsgCallBack != null) {
            conversationSendMsgCallBack.onStart(msg);
        }
        // The client_msg_id is the request key. The third and fourth arguments are the message's
        // client and server type codes, the same slots that requestConversationMsgList fills with
        // "cs_gcds" and "cs_gcds_sr".
        ConversationsManager.INSTANCE.sendConversationMessage(conversationId, msg.client_msg_id, msg.getClientType(), msg.getServerType(), msg, (code, t) -> {
            try {
                // The success payload t must be a JSON object. Its doc_id becomes the server-side
                // id, and optString gives an empty string when the key is absent. Text that is not
                // valid JSON throws JSONException and ends in onParseError instead of onSuccess.
                msg._id = new JSONObject(t).optString("doc_id"); // 获取服务器的id
                // cov_data must already be set here. A NullPointerException is not caught by the
                // JSONException handler below and would leave the callback without any result.
                msg.cov_data.cMsgId = msg.client_msg_id; // 设置客户端产生的id
                if (conversationSendMsgCallBack != null) {
                    conversationSendMsgCallBack.onSuccess(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (conversationSendMsgCallBack != null) {
                    conversationSendMsgCallBack.onParseError(msg);
                    // The error report sits inside the callback null check, so with no callback a
                    // parse failure is only printed.
                    ReportRobot.robot.reportGlobalMsgError("parse_error");
                }
            }
        }, (code, errorMsg) -> {
            // A timeout is recognised only by an exact match on this string. Any other errorMsg,
            // including null, goes to onError and is reported as "error".
            if (TextUtils.equals(errorMsg, "CLIENT_MSG_TIME_OUT")) { // 超时
                if (conversationSendMsgCallBack != null) {
                    conversationSendMsgCallBack.onTimeOut(msg);
                    ReportRobot.robot.reportGlobalMsgError("time_out");
                }
            } else {
                if (conversationSendMsgCallBack != null) {
                    conversationSendMsgCallBack.onError(msg, errorMsg);
                    ReportRobot.robot.reportGlobalMsgError("error");
                }
            }
        });
    }

    // 发送文本
    public static void sendTextForSingle(String conversationId, String toId, String text, final boolean feedBack,
                                         ConversationUser toUser, ConversationUser fromUser,
                                         final ConversationMsgRequestCallBack<ConversationMsg> conversationSendMsgCallBack) {
        // Construction and sending run as a task posted to GlobalSocketEngine. The method returns
        // before the message exists, and onStart and the later callbacks run from that task rather
        // than from the caller's thread.
        GlobalSocketEngine.INSTANCE.post(() -> {
            final ConversationMsg msg = new ConversationMsg();
            msg.cType = ConversationType.P2P; // 单聊
            msg.setFeedBack(feedBack);
            msg.from_id = fromUser.userId;
            msg.to_id = toId;
            // created_at is the local ISO time at the moment the posted task runs, not when this
            // method was called.
            msg.created_at = DateToolKit.getCurrentISOTime();
            ConversationMsg.ConversationMsgData conversationMsgData = new ConversationMsg.ConversationMsgData();
            msg.cov_data = conversationMsgData;
            conversationMsgData.mType = ConversationConstant.CONVERSATION_MSG_TEXT_TYPE; // 文本消息

            ConversationMsg.Data data = new ConversationMsg.Data();
            conversationMsgData.data = data;
            data.text = text;
            // A fresh attrs map is needed because the decorate helpers only put into it. User keys
            // are written first, then MSG_TYPE; the key sets do not overlap.
            data.attrs = new HashMap<>();

            // decorateUserAttrs reads the USER_* values from GlobalUserState, not from the
            // fromUser argument.
            ConversationHelper.decorateUserAttrs(data.attrs);
            // MSG_TYPE "SINGLE" is one of the keys that checkConversationMsgIsAvailable later
            // requires on fetched messages.
            ConversationHelper.decorateSingleMsgAttrs(data.attrs);
            ConversationHelper.sendConversationMsg(conversationId, msg, conversationSendMsgCallBack);
        });
    }

    // 发送文本
    public static void sendTextForGroup(String conversationId, String toId, String text,
                                        final ConversationMsgRequestCallBack<ConversationMsg> conversationSendMsgCallBack) {
        GlobalSocketEngine.INSTANCE.post(() -> {
            final ConversationMsg msg = new ConversationMsg();
            msg.cType = ConversationType.P2G; // 群聊
            // Here the sender id comes from GlobalUserState, whereas the single-chat variant takes
            // it from fromUser.
            msg.from_id = GlobalUserState.INSTANCE.getUserId();
            msg.to_id = toId;
            msg.created_at = DateToolKit.getCurrentISOTime();
            ConversationMsg.ConversationMsgData conversationMsgData = new ConversationMsg.ConversationMsgData();
            msg.cov_data = conversationMsgData;
            conversationMsgData.mType = ConversationConstant.CONVERSATION_MSG_TEXT_TYPE; // 文本消息

            ConversationMsg.Data data = new ConversationMsg.Data();
            conversationMsgData.data = data;
            data.text = text;
            data.attrs = new HashMap<>();

            ConversationHelper.decorateUserAttrs(data.attrs);
            // MSG_TYPE "FAMILY" marks the message as a group message in the attrs.
            ConversationHelper.decorateGroupMsgAttrs(data.attrs);
            ConversationHelper.sendConversationMsg(conversationId, msg, conversationSendMsgCallBack);
        });
    }

    // 获取消息列表
    public static void requestConversationMsgList(String conversationId, final ConversationMsgListRequest request, final ConversationMsgListRequestCallBack callBack) {
        GlobalSocketEngine.INSTANCE.post(() -> {
            // A null request returns silently inside the posted task, and no callback of any kind
            // fires.
            if (request == null) return;
            if (callBack != null) {
                callBack.onStart(request);
            }
            // History is fetched over the same send channel as chat messages. The request bean is
            // serialised to a JSON object, and its msg_id serves as the request key.
            ConversationsManager.INSTANCE.sendConversationMessage(conversationId, request.msg_id, "cs_gcds", "cs_gcds_sr", GsonParser.createJSONObject(request), (code, t) -> {
                ConversationMsgListResponse response = GsonParser.parseToBean(t, ConversationMsgListResponse.class);
                // If the response cannot be parsed into a bean, onError is invoked instead of
                // onSuccess.
                if (callBack != null && response != null) {
                    // A non-empty to value in the response overwrites request.from, so reusing the
                    // same request object for the next call sends that value back to the server.
                    // An empty or missing to keeps the previous from.
                    if (!TextUtils.isEmpty(response.to)) {
                        request.from = response.to;
                    }
                    if (response.datas != null && response.datas.size() != 0) {
                        try {
                            // The page is reversed in place before filtering; for example, server
                            // order [m3, m2, m1] becomes [m1, m2, m3]. The try keeps a list that
                            // refuses modification from aborting the callback.
                            Collections.reverse(response.datas);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        for (ConversationMsg msg : response.datas) {
                            // Each fetched message takes cType from the request before validation,
                            // so isGroup and later readers see the conversation type the caller
                            // asked for.
                            msg.cType = request.cType;
                        }
                        // Messages that fail validation are dropped into a new list that keeps the
                        // reversed order. A null or empty datas skips this block and reaches
                        // onSuccess as it is.
                        List<ConversationMsg> list = new ArrayList<>();
                        for (ConversationMsg msg : response.datas) {
                            if (checkConversationMsgIsAvailable(msg)) {
                                list.add(msg);
                            }
                        }
                        response.datas = list;
                    }
                    // onSuccess gets the same request object, possibly with its from updated
                    // above.
                    callBack.onSuccess(request, response);
                } else if (callBack != null) {
                    callBack.onError(request, "parse_error");
                }
            }, (code, errorMsg) -> {
                // Same timeout rule as in sendConversationMsg: an exact string match selects
                // onTimeOut, and anything else selects onError.
                if (TextUtils.equals(errorMsg, "CLIENT_MSG_TIME_OUT")) { // 超时
                    if (callBack != null) {
                        callBack.onTimeOut(request);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onError(request, errorMsg);
                    }
                }
            });
        });
    }

    // 发送小游戏会话
    public static void sendMiniGameConversationMsg(String conversationId, String gameType, String gameIcon,
                                                   String gameName, String gameToken, String selfSide,
                                                   final ConversationMsgRequestCallBack<ConversationMsg> callBack) {
        // The builder call and the send both happen inside the posted task, so the message is
        // created on the engine's side.
        GlobalSocketEngine.INSTANCE.post(() -> sendConversationMsg(conversationId, ConversationHelper.createMiniGameConversationMsg(gameType, gameIcon, gameName, gameToken, selfSide), callBack));
    }

    // 发送专属房间的会话
    public static void sendPrivacyRoomInviteConversationMsg(String conversationId, String toId, String roomId, final ConversationMsgRequestCallBack<ConversationMsg> callBack) {
        // Same pattern as the mini-game send: build inside the posted task, then hand over to
        // sendConversationMsg.
        GlobalSocketEngine.INSTANCE.post(() -> sendConversationMsg(conversationId, ConversationHelper.createPrivacyRoomInviteConversationMsg(toId, roomId), callBack));
    }

    // 创建房间邀请消息
    public static ConversationMsg createInviteRoomConversationMsg(String conversationId, String currentGame, String childType,
                                                                  String currentRoomId, String passWord, boolean isGroup) {
        // conversationId is used as the recipient id and, for groups, also as gid. The room id is
        // formatted into the visible text through a string resource.
        ConversationMsg msg = new ConversationMsg();
        msg.from_id = GlobalUserState.INSTANCE.getUserId();
        msg.to_id = conversationId;
        msg.created_at = DateToolKit.getCurrentISOTime();
        ConversationMsg.ConversationMsgData conversationMsgData = new ConversationMsg.ConversationMsgData();
        conversationMsgData.mType = ConversationConstant.CONVERSATION_MSG_INTVIU_TYPE; // 房间邀请消息
        msg.cov_data = conversationMsgData;
        // cMsgId copies whatever client_msg_id the new ConversationMsg already holds, so both
        // fields carry the same value.
        conversationMsgData.cMsgId = msg.client_msg_id;

        ConversationMsg.Data data = new ConversationMsg.Data();
        data.text = MessageUtils.getString(R.string.conversation_room_invite, currentRoomId);
        data.attrs = new HashMap<>();
        // Invite keys are added first. ROOM_ID and GAME_TYPE are always put, even when null, while
        // ROOM_PASSWORD and child_type appear only when non-empty. The user keys and MSG_TYPE
        // follow.
        ConversationHelper.decorateInviteAttrs(data.attrs, currentGame, currentRoomId, passWord, childType);
        ConversationHelper.decorateUserAttrs(data.attrs);
        // isGroup picks between two shapes: P2G with gid set and MSG_TYPE "FAMILY", or P2P with
        // MSG_TYPE "SINGLE".
        if (isGroup) {
            msg.gid = conversationId;
            ConversationHelper.decorateGroupMsgAttrs(data.attrs);
            msg.cType = ConversationType.P2G;
        } else {
            ConversationHelper.decorateSingleMsgAttrs(data.attrs);
            msg.cType = ConversationType.P2P;
        }
        // The data is attached last; msg.cov_data is the same object as conversationMsgData.
        msg.cov_data.data = data;
        return msg;
    }

    // 创建会话消息
    public static ConversationMsg createImageConversationMsgBeforeUpLoad(int cType, String from_id, String to_id, String picFilePath, int width, int height, long picSize) {
        // The message starts with readed_at equal to created_at. It carries only a local file
        // reference, with url and oId empty.
        ConversationMsg msg = new ConversationMsg();
        msg.cType = cType;
        msg.from_id = from_id;
        msg.to_id = to_id;
        // client_conversationId is derived by createConversationId, so one-to-one messages between
        // the same two users share an id whichever side sends.
        msg.client_conversationId = createConversationId(cType, from_id, to_id);
        msg.created_at = DateToolKit.getCurrentISOTime();
        msg.readed_at = msg.created_at;
        ConversationMsg.ConversationMsgData conversationMsgData = new ConversationMsg.ConversationMsgData();
        conversationMsgData.mType = ConversationConstant.CONVERSATION_MSG_IMAGE_TYPE; // 图片消息
        msg.cov_data = conversationMsgData;
        conversationMsgData.cMsgId = msg.client_msg_id;

        ConversationMsg.Data data = new ConversationMsg.Data();
        data.attrs = new HashMap<>();
        data.text = MessageUtils.getString(R.string.lcim_message_shorthand_image);
        ConversationHelper.decorateUserAttrs(data.attrs);
        // A cType that is neither P2P nor P2G leaves MSG_TYPE unset, and
        // checkConversationMsgIsAvailable would reject such a message.
        if (cType == ConversationType.P2P) {
            ConversationHelper.decorateSingleMsgAttrs(data.attrs);
        } else if (cType == ConversationType.P2G) {
            ConversationHelper.decorateGroupMsgAttrs(data.attrs);
        }
        msg.cov_data.data = data;

        ConversationMsg.File file = new ConversationMsg.File();
        // url and oId start empty; only the local path is known at this point.
        file.url = "";
        file.oId = "";
        file.path = picFilePath;
        msg.cov_data.data.file = file;

        ConversationMsg.File.Meta meta = new ConversationMsg.File.Meta();
        meta.size = picSize;
        // format is taken from the file path's extension through ConversationStorageHelper; width
        // and height come straight from the caller.
        meta.format = ConversationStorageHelper.getFileExtension(picFilePath);
        meta.width = width;
        meta.height = height;
        file.meta = meta;
        return msg;
    }

    // 创建会话消息
    public static ConversationMsg createAudioConversationMsg(int cType, String clientMsgId, String from_id, String to_id, String filePath, long fileSize, long duration) {
        ConversationMsg msg = new ConversationMsg();
        // The caller's clientMsgId is assigned before cMsgId is copied further down, so both carry
        // the caller's value.
        msg.client_msg_id = clientMsgId;
        msg.cType = cType;
        msg.from_id = from_id;
        msg.to_id = to_id;
        msg.client_conversationId = createConversationId(cType, from_id, to_id);
        msg.created_at = DateToolKit.getCurrentISOTime();
        msg.readed_at = msg.created_at;
        ConversationMsg.ConversationMsgData conversationMsgData = new ConversationMsg.ConversationMsgData();
        conversationMsgData.mType = ConversationConstant.CONVERSATION_MSG_AUDIO_TYPE; // 语音消息
        msg.cov_data = conversationMsgData;
        conversationMsgData.cMsgId = msg.client_msg_id;

        ConversationMsg.Data data = new ConversationMsg.Data();
        data.attrs = new HashMap<>();
        data.text = MessageUtils.getString(R.string.lcim_message_shorthand_audio);
        ConversationHelper.decorateUserAttrs(data.attrs);
        if (cType == ConversationType.P2P) {
            ConversationHelper.decorateSingleMsgAttrs(data.attrs);
        } else if (cType == ConversationType.P2G) {
            ConversationHelper.decorateGroupMsgAttrs(data.attrs);
        }
        msg.cov_data.data = data;

        ConversationMsg.File file = new ConversationMsg.File();
        file.url = "";
        file.oId = "";
        file.path = filePath;
        msg.cov_data.data.file = file;

        ConversationMsg.File.Meta meta = new ConversationMsg.File.Meta();
        meta.size = fileSize;
        meta.format = ConversationStorageHelper.getFileExtension(filePath);
        // For audio, meta.length holds the duration, and width and height stay unset.
        meta.length = duration;
        file.meta = meta;
        return msg;
    }

    // 创建礼物会话
    public static ConversationMsg createGiftConversationMsg(GlobalConversationHelper.SendGiftWrapper wrapper) {
        // Gift messages are always one-to-one, with the current user as sender and
        // wrapper.toUserId as recipient.
        ConversationMsg msg = new ConversationMsg();
        msg.cType = ConversationType.P2P;
        msg.from_id = GlobalUserState.INSTANCE.getUserId();
        msg.to_id = wrapper.toUserId;
        msg.created_at = DateToolKit.getCurrentISOTime();
        ConversationMsg.ConversationMsgData conversationMsgData = new ConversationMsg.ConversationMsgData();
        conversationMsgData.mType = ConversationConstant.CONVERSATION_MSG_GIFT_TYPE; // 礼物消息
        msg.cov_data = conversationMsgData;
        conversationMsgData.cMsgId = msg.client_msg_id;

        ConversationMsg.Data data = new ConversationMsg.Data();
        // The visible text comes from a string resource filled with the name that EffectsManager
        // returns for the gift type and name.
        data.text = MessageUtils.getString(R.string.present_gift, EffectsManager.GetSupportTypeName(wrapper.giftType, wrapper.giftName));
        data.attrs = new HashMap<>();
        ConversationHelper.decorateUserAttrs(data.attrs);
        // GIFT_TYPE is always written; the other gift keys are written only when non-empty, so
        // readers must allow them to be absent.
        data.attrs.put("GIFT_TYPE", wrapper.giftType);
        if (!TextUtils.isEmpty(wrapper.giftName)) {
            data.attrs.put("GIFT_NAME", wrapper.giftName);
        }
        if (!TextUtils.isEmpty(wrapper.giftImage)) {
            data.attrs.put("GIFT_IMAGE", wrapper.giftImage);
        }
        if (!TextUtils.isEmpty(wrapper.giftRebate)) {
            data.attrs.put("GIFT_REBATE", wrapper.giftRebate);
        }
        if (!TextUtils.isEmpty(wrapper.giftRebateData)) {
            data.attrs.put("GIFT_REBATE_DATA", wrapper.giftRebateData);
        }
        ConversationHelper.decorateUserAttrs(data.attrs);
        ConversationHelper.decorateSingleMsgAttrs(data.attrs);
        msg.cov_data.data = data;
        return msg;
    }

    // 创建专属房间的会话邀请
    public static ConversationMsg createPrivacyRoomInviteConversationMsg(String toId, String roomId) {
        return new ConversationMsg();
    }

    // 创建小游戏会话
    public static ConversationMsg createMiniGameConversationMsg(String gameType, String gameIcon,
                                                                String gameName, String gameToken, String selfSide) {
        return new ConversationMsg();
    }

    /**
     * For P2P the id is an order-independent concatenation with the lexicographically smaller id
     * first. For example, fromId "b2" and toId "a1" give "b2".compareTo("a1") > 0, so the result
     * is "a1b2", and swapping the roles gives "a1b2" too. Every other cType returns toId. With P2P
     * a null fromId throws.
     */
    public static String createConversationId(int cType, String fromId, String toId) {
        String conversationId = toId;
        if (cType == ConversationType.P2P) {
            if (fromId.compareTo(toId) > 0) {
                conversationId = toId + fromId;
            } else {
                conversationId = fromId + toId;
            }
        }
        LogHelper.printLog("create conversation " + conversationId);
        return conversationId;
    }

    public static void sendConversationMsgToRN(ConversationMsg msg, boolean isRead, int unReadCount) {
        // The displayed user fields come from the message's own accessors; the overload below may
        // swap them for the recipient's.
        sendConversationMsgToRN(msg, msg.getMsgUserId(), msg.getMsgUserIcon(), msg.getMsgUserSex(), msg.getMsgUserName(), isRead, unReadCount);
    }

    public static void sendConversationMsgToRN(ConversationUnReadMsg msg) {
        try {
            // The user fields are read from the unread message's attrs. Any exception is printed
            // and no event is sent.
            sendConversationMsgToRN(msg, msg.fromAttrs("USER_ID"),
                    msg.fromAttrs("USER_ICON"),
                    msg.fromAttrs("USER_SEX"),
                    msg.fromAttrs("USER_NAME"),
                    false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendConversationMsgToRN(ConversationUnReadMsg msg, String userId, String userIcon, String userSex, String userName, boolean isRead, int unReadCount) {
        try {
            // For family-category messages the caller's isRead is ignored. READ becomes true only
            // when MSG_TYPE is exactly "FAMILY" and group notices are disabled in GlobalConfig;
            // otherwise it is false.
            if (FamilyTools.IsFamilyMsg(msg.fromAttrs("MSG_TYPE"))) {
                if (TextUtils.equals(msg.fromAttrs("MSG_TYPE"), "FAMILY")
                        && GlobalConfig.GetGroupNoticeDisable(Environment.GetAppContext())) {
                    isRead = true; // 该群不接受消息通知
                } else {
                    isRead = false;
                }
            }
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("MSG_TYPE", msg.fromAttrs("MSG_TYPE"));
            // A null anywhere in msg.msg.data throws here, is caught below, and no event is sent.
            writableMap.putString("CHAT_MESSAGE", msg.msg.data.text);
            writableMap.putString("MESSAGE_TYPE", "MESSAGE_TYPE_CHAT");
            writableMap.putString("USER_ID", userId);
            writableMap.putString("USER_NAME", userName);
            writableMap.putString("USER_SEX", userSex);
            writableMap.putString("USER_ICON", userIcon);
            // This overload sends CHAT_TIME as a string, while the ConversationMsg overload sends
            // it as an int.
            writableMap.putString("CHAT_TIME", String.valueOf(msg.getMsgTimeLong()));
            // UNREAD_COUNT is included only when positive; for zero or negative counts the key is
            // absent.
            if (unReadCount > 0) {
                writableMap.putInt("UNREAD_COUNT", unReadCount);
            }
            writableMap.putBoolean("READ", isRead);
            RoomSocketEngineHelper.sendEventToRn("EVENT_CHAT", writableMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendConversationMsgToRN(ConversationMsg msg, String userId, String userIcon, String userSex, String userName, boolean isRead, int unReadCount) {
        try {
            // When the current user sent the message and it carries to_info, the recipient's
            // details replace the caller's, so the event shows the other party.
            if (msg.hasToUserInfo() && GlobalUserState.INSTANCE.isSelf(msg.getMsgUserId())) {
                userId = msg.cov_data.data.to_info.get("USER_ID");
                userName = msg.cov_data.data.to_info.get("USER_NAME");
                userSex = msg.cov_data.data.to_info.get("USER_SEX");
                userIcon = msg.cov_data.data.to_info.get("USER_ICON");
            }
            WritableMap writableMap = Arguments.createMap();
            if (!msg.isFeedBack()) {
                // Feedback messages are always tagged "FEEDBACK", whatever MSG_TYPE their attrs
                // hold.
                writableMap.putString("MSG_TYPE", msg.getMsgTypeFromAttrs());
            } else {
                writableMap.putString("MSG_TYPE", "FEEDBACK");
            }
            writableMap.putString("CHAT_MESSAGE", msg.getMsgText());
            writableMap.putString("MESSAGE_TYPE", "MESSAGE_TYPE_CHAT");
            writableMap.putString("USER_ID", userId);
            writableMap.putString("USER_NAME", userName);
            // USER_SEX must be a decimal string. A null or non-numeric value throws
            // NumberFormatException, which the catch below swallows, and then no event is sent at
            // all.
            writableMap.putInt("USER_SEX", Integer.parseInt(userSex));
            writableMap.putString("USER_ICON", userIcon);
            writableMap.putInt("CHAT_TIME", msg.getMsgTimeLong());
            writableMap.putString("SENDER", msg.from_id);
            if (msg.client_conversationId != null) {
                writableMap.putString("CONVERSATION_ID", msg.client_conversationId);
            } else {
                // Without client_conversationId, the current user's id is sent as CONVERSATION_ID.
                writableMap.putString("CONVERSATION_ID", GlobalUserState.getGlobalState().getUserId());
            }
            if (!TextUtils.isEmpty(msg.gid)) {
                writableMap.putString("GID", msg.gid);
            }
            if (unReadCount > 0) {
                writableMap.putInt("UNREAD_COUNT", unReadCount);
            }
            if (FamilyTools.IsFamilyMsg(msg.getMsgTypeFromAttrs())) {
                // For family messages READ stays false only when group notices are enabled and the
                // caller passed false. For example, notices disabled with isRead false gives true.
                if (!GlobalConfig.GetGroupNoticeDisable(Environment.GetAppContext()) && !isRead) {
                    isRead = false; // 该群是否接受消息通知
                } else {
                    isRead = true;
                }
            }
            // A non-empty CHAT_AT_ROOM_ID attr forces READ to true after all the rules above. A
            // null attrs map throws here, and the event is skipped.
            if (!TextUtils.isEmpty(msg.cov_data.data.attrs.get("CHAT_AT_ROOM_ID"))) {
                isRead = true;
            }
            writableMap.putBoolean("READ", isRead);
            RoomSocketEngineHelper.sendEventToRn("EVENT_CHAT", writableMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ConversationMsgWrapper wrapperConversationMsgForClient(ConversationMsg msg) {
        // A client-side wrapper, left unmarked, for a message created on this device.
        return new ConversationMsgWrapper(msg);
    }

    public static ConversationMsgWrapper wrapperConversationMsgForServer(ConversationMsg msg) {
        // Messages from the server are marked as such through markServer before the wrapper is
        // returned.
        ConversationMsgWrapper wrapper = new ConversationMsgWrapper(msg);
        wrapper.markServer();
        return wrapper;
    }

    // 包装数据库中的消息给客户端使用
    public static ConversationMsgWrapper wrapperConversationMsgDBEntity(ConversationMsgDBEntity entity) {
        // The stored JSON content is parsed back into a ConversationMsg. Conversation id, local
        // file path and state are restored from the entity's columns, since they are applied after
        // parsing.
        ConversationMsgWrapper wrapper = new ConversationMsgWrapper(GsonParser.parseToBean(entity.getContent(), ConversationMsg.class));
        wrapper.getRealMsg().client_conversationId = entity.getConversationId();
        wrapper.markServer();
        wrapper.getRealMsg().setLocalFilePath(entity.getLocalFilePath());
        wrapper.setState(entity.getMsgState());
        return wrapper;
    }

    // 包装数据库中的消息给客户端使用--发送失败的消息列表
    public static ConversationMsgWrapper wrapperFailedConversationMsgDBEntity(ConversationMsgDBEntity entity) {
        ConversationMsgWrapper wrapper = new ConversationMsgWrapper(GsonParser.parseToBean(entity.getContent(), ConversationMsg.class));
        // Failed messages get a refreshed created_at and the entity's msg id as local id, and they
        // are marked as client messages, unlike wrapperConversationMsgDBEntity.
        wrapper.getRealMsg().refreshCreateAt();
        wrapper.getRealMsg().client_conversationId = entity.getConversationId();
        wrapper.getRealMsg().setLocalId(entity.getMsgId());
        wrapper.getRealMsg().setLocalFilePath(entity.getLocalFilePath());
        wrapper.setState(entity.getMsgState());
        wrapper.markClient();
        return wrapper;
    }

    // 将服务器发来的数据包装一下
    public static List<ConversationMsgWrapper> wrapperServerConversationMsgList(List<ConversationMsg> list) {
        // A null list yields an empty list; order is kept and each item is marked as a server
        // message.
        List<ConversationMsgWrapper> result = new ArrayList<>();
        if (list != null) {
            for (ConversationMsg msg : list) {
                result.add(wrapperConversationMsgForServer(msg));
            }
        }
        return result;
    }

    public static void decorateUserAttrs(Map<String, String> attrs) {
        // Fills the sender keys from GlobalUserState, so every builder that calls this stamps the
        // logged-in user.
        ConversationHelper.decorateUserAttrs(attrs, GlobalUserState.INSTANCE.getUserIcon(),
                GlobalUserState.INSTANCE.getUserId(),
                GlobalUserState.INSTANCE.getUserSex(), GlobalUserState.INSTANCE.getUserName());
    }

    public static void decorateUserAttrs(Map<String, String> attrs, String userIcon, String userId, int userSex, String userName) {
        attrs.put("USER_ICON", userIcon);
        attrs.put("USER_ID", userId);
        // Sex is stored as a decimal string, which sendConversationMsgToRN and toJsonSexValue
        // parse back into a number.
        attrs.put("USER_SEX", Integer.toString(userSex));
        attrs.put("USER_NAME", userName);
    }

    public static void decorateSingleMsgAttrs(Map<String, String> attrs) {
        // "SINGLE" marks one-to-one messages; checkConversationMsgIsAvailable requires that some
        // MSG_TYPE is present.
        attrs.put("MSG_TYPE", "SINGLE");
    }

    public static void decorateGroupMsgAttrs(Map<String, String> attrs) {
        // "FAMILY" marks group messages; the RN event code checks for this exact value when
        // deciding READ.
        attrs.put("MSG_TYPE", "FAMILY");
    }

    public static void decoratePrivacyRoomAttrs(Map<String, String> attrs) {
        // The countdown is the fixed string "30".
        attrs.put("PRIVACY_COUNTDOWN_TIME", "30");
    }

    public static void decorateMiniGameAttrs(Map<String, String> attrs, String gameType,
                                             String gameIcon, String gameName, int countdownTime) {
        attrs.put("MINI_GAME_TYPE", gameType);
        attrs.put("MINI_GAME_ICON", gameIcon);
        attrs.put("MINI_GAME_NAME", gameName);
        // The countdown is stored as a decimal string, like every attr value, because the map
        // holds only strings.
        attrs.put("MINI_COUNTDOWN_TIME", Integer.toString(countdownTime));
    }

    /**
     * ROOM_ID and GAME_TYPE are put even when null; the optional keys are skipped when empty.
     */
    public static void decorateInviteAttrs(Map<String, String> attrs, String currentGame, String currentRoomId, String passWord, String childType) {
        attrs.put("ROOM_ID", currentRoomId);
        attrs.put("GAME_TYPE", currentGame);
        if (!TextUtils.isEmpty(passWord)) {
            attrs.put("ROOM_PASSWORD", passWord);
        }
        if (!TextUtils.isEmpty(childType)) {
            attrs.put("child_type", childType);
        }
    }

    // 校验数据
    public static boolean checkConversationMsgIsAvailable(ConversationMsg msg) {
        try {
            // Checks run in order and the first failing one returns false. Any exception, for
            // example from isGroup, also returns false.
            if (TextUtils.isEmpty(msg.from_id)) return false; // 需要from_id
            // Group messages may lack to_id; one-to-one messages must have it.
            if (!msg.isGroup() && TextUtils.isEmpty(msg.to_id)) return false; // 单聊需要to_id
            if (TextUtils.isEmpty(msg.created_at)) return false; // 创建时间
            if (msg.cov_data == null) return false;
            if (msg.cov_data.data == null) return false;
            if (msg.cov_data.data.attrs == null) return false;
            Map<String, String> attrs = msg.cov_data.data.attrs;
            // Only key presence is checked, so a key mapped to null still passes.
            if (!attrs.containsKey("USER_ID")) return false;
            if (!attrs.containsKey("USER_NAME")) return false;
            if (!attrs.containsKey("USER_SEX")) return false;
            if (!attrs.containsKey("USER_ICON")) return false;
            if (!attrs.containsKey("MSG_TYPE")) return false;
            // 带文件的消息类型需要文件信息
            if (msg.cov_data.mType == ConversationConstant.CONVERSATION_MSG_IMAGE_TYPE || msg.cov_data.mType == ConversationConstant.CONVERSATION_MSG_AUDIO_TYPE || msg.cov_data.mType == ConversationConstant.CONVERSATION_MSG_FILE_TYPE) {
                return msg.cov_data.data.file != null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // 根据当前时间能获得一个录音文件的路径
    public static String getRecordPathByCurrentTime(Context context) {
        File folder = StorageToolKit.getAvailableCacheDir(context);
        // The file name comes from the current millisecond, so two calls within the same
        // millisecond return the same path.
        File file = new File(folder, "record_" + System.currentTimeMillis());
        return file.getAbsolutePath();
    }

    // 将ConversationMsg 包装成消息盒子使用的数据
    public static String wrapperConversationMsgForRoomTempMsg(ConversationMsg msg) {
        // Only non-feedback, non-group messages with complete data, sent by someone other than the
        // current user, produce a payload; everything else returns an empty string.
        if (!msg.isFeedBack && !msg.isGroup()) {
            if (msg.cov_data != null && msg.cov_data.data != null && msg.cov_data.data.attrs != null) {
                if (!TextUtils.isEmpty(msg.from_id) && !TextUtils.equals(msg.from_id, GlobalUserState.getGlobalState().getUserId())) {
                    String text;
                    // Text, invite and gift messages use their own text. Images use a fixed "[图片]"
                    // label. Any other type, audio for example, returns an empty string.
                    switch (msg.cov_data.mType) {
                        case ConversationConstant.CONVERSATION_MSG_TEXT_TYPE: // 文本
                        case ConversationConstant.CONVERSATION_MSG_INTVIU_TYPE: // 房间邀请
                        case ConversationConstant.CONVERSATION_MSG_GIFT_TYPE: // 礼物
                            text = msg.cov_data.data.text;
                            break;
                        case ConversationConstant.CONVERSATION_MSG_IMAGE_TYPE: // 图片
                            text = "[图片]";
                            break;
                        default:
                            return "";
                    }
                    // The JSON is built by concatenation, with JSONObject.quote escaping each
                    // string value. String.valueOf turns a null to_id into the quoted text "null",
                    // and sex goes through toJsonSexValue so it stays a number when numeric.
                    return "{" +
                            "\"type\":\"chat\"," +
                            "\"payload\":{" +
                            "\"type\":\"lobby_temporary_msg\"," +
                            "\"message\":" + JSONObject.quote(text) + "," +
                            "\"display_alert\":true," +
                            "\"to\":{" +
                            "\"users\":[" +
                            "{\"id\":" + JSONObject.quote(String.valueOf(msg.to_id)) + "}" +
                            "]}," +
                            "\"from\":{" +
                            "\"name\":" + JSONObject.quote(msg.cov_data.data.attrs.get("USER_NAME")) + "," +
                            "\"image\":" + JSONObject.quote(msg.cov_data.data.attrs.get("USER_ICON")) + "," +
                            "\"id\":" + JSONObject.quote(msg.from_id) + "," +
                            "\"sex\":" + toJsonSexValue(msg.cov_data.data.attrs.get("USER_SEX")) + "" +
                            "}}," +
                            "\"msg_type\":\"message\"" +
                            "}";
                }
            }
        }
        return "";
    }

    /**
     * Maps the sex attr to a JSON value: "1" gives the bare number 1, "02" gives 2, a non-numeric
     * "x" gives the quoted string "x", and null gives the JSON null literal. A value with spaces,
     * such as " 1", fails parseInt and is quoted.
     */
    private static String toJsonSexValue(String sex) {
        if (sex == null) {
            return "null";
        }
        try {
            return String.valueOf(Integer.parseInt(sex));
        } catch (NumberFormatException e) {
            return JSONObject.quote(sex);
        }
    }

}
