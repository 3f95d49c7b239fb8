/*
 * Static wrappers turn app actions into HTTP calls to the backend and map each outcome back to the
 * caller. Each method builds a request through RequestTask, using either the fluent builder or the
 * positional create form. It then translates the three callback outcomes (onSuccess with a body,
 * onFailed with a server code and message, onError with an exception) into an ApiResult, Action or
 * Function callback, or into nothing for fire-and-forget calls. Calls that need a session attach
 * the token read from GlobalUserState at the moment the method runs. Bodies are org.json objects,
 * or string maps for GET queries, and success bodies are decoded with GsonHelper, GsonParser or
 * GsonTurnToolKit. A few calls also change shared state: the couple flag, the stored server_time,
 * event-bus notifications and toasts.
 */
package com.cybemex.lib_common.old.api;

import android.text.TextUtils;
import android.util.Log;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.ThreadToolKit;
import com.garteria.UIActuator;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.SPUtils;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.logic.SafeUtils;
import com.cybemex.lib_common.old.UserMonitor;
import com.cybemex.lib_common.old.common.event.ViewEvent;
import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_common.old.common.exception.UnKnownException;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorManifest;
import com.cybemex.lib_common.old.effect.constant.WereWolfBackGroundManifest;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.cybemex.lib_common.old.effect.entereffect.EnterEffectManifestBean;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_common.old.effect.like.LikeEffectsManiFestBean;
import com.cybemex.lib_common.old.effect.manifest.WereWolfManifest;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;
import com.cybemex.lib_common.old.effect.roomheaddecor.RoomHeadDecorManiFest;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IRoomContext;
import com.cybemex.lib_common.old.engine.redpacketcover.RedPacketCoverManiFest;
import com.cybemex.lib_common.old.family.en_new.FamilyBeans;
import com.cybemex.lib_common.old.ins.InsBean;
import com.cybemex.lib_common.old.manager.BlackListManager;
import com.cybemex.lib_common.old.model.ApiUserVipInfo;
import com.cybemex.lib_common.old.model.BlockListResult;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GiftCardListResult;
import com.cybemex.lib_common.old.model.GiftHistoryResult;
import com.cybemex.lib_common.old.model.GiftRecordDecorResult;
import com.cybemex.lib_common.old.model.GiftRecordMedalResult;
import com.cybemex.lib_common.old.model.LeanCloudConfig;
import com.cybemex.lib_common.old.model.SeatApplyUserInfo;
import com.cybemex.lib_common.old.model.ServerGet;
import com.cybemex.lib_common.old.model.UpLoadTokenResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.action.ServerActionRoomUserList;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.ReportEventUtils;
import com.cybemex.lib_common.old.utils.RunnableFactory;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.bean.MusicInfo;
import com.cybemex.lib_share.bean.ShareCodeBean;
import com.cybemex.lib_tools.network.ApiFailedException;
import com.cybemex.lib_tools.network.old.LanguageUtils;
import com.cybemex.lib_tools.network.old.LightRequestTaskCallBack;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;
import com.cybemex.lib_tools.network.old.URLManager;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.orhanobut.logger.Logger;
import com.mirezo.action.Action;
import com.mirezo.action.ApiResult;
import com.mirezo.action.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state: every field and method is static, so callers use the class directly and
 * nothing is kept between calls except what the methods write into GlobalUserState, SPUtils or the
 * event buses.
 */
public class ApiManager {

    /**
     * Log tag shared by the PLog and Log calls that do not use their own per-method tag.
     */
    private static final String TAG = "ApiManager";
    /**
     * Authorization request address with fixed client, redirect, scope and response-type query
     * parameters; it is public, static and not final, so any code can reassign it at runtime.
     */
    public static String OAUTH_AUTHORIZE_INS = "https://api.instagram.com/oauth/authorize?" +
            "client_id=YOUR_INSTAGRAM_CLIENT_ID&redirect_uri=https://app.example/&scope=user_profile,user_media&response_type=code";
    /**
     * Ends with "room_id=" so GetRoomNotice can append the room id directly; for room "123" the
     * request path becomes "/room/getNotice?room_id=123".
     */
    public static String GET_NOTICE = "/room/getNotice?room_id=";
    /**
     * POST path used by SetRoomNotice; unlike GET_NOTICE the room id travels in the JSON body, not
     * the query.
     */
    public static String SET_NOTICE = "/room/setNotice";
    /**
     * Rank path prefixes that differ only in their last segment; each ends with a slash, so
     * whatever is appended forms a new path segment.
     */
    public static String POPULARITY_RANK_DAY = "/room/sender_pop_rank/d/";
    public static String POPULARITY_RANK_WEEK = "/room/sender_pop_rank/w/";
    public static String POPULARITY_RANK_MONTH = "/room/sender_pop_rank/m/";
    public static String POPULARITY_RANK_ALL = "/room/sender_pop_rank/a/";
    /**
     * Accepted values for the "type" field of GetUserInfoApi; an empty or null type is sent as
     * USER_INFO_NORMAL.
     */
    public static final String USER_INFO_NORMAL = "normal";
    public static final String USER_INFO_SIMPLE = "simple";
    public static final String USER_INFO_DIALOG = "dialog";

    /**
     * The three strings play different roles: token is the session token handed to withToken,
     * registerToken is sent in the body under "token", and fid goes under "fid". All three
     * callbacks are empty, so the caller never learns whether the registration worked.
     */
    public static void SetFireBaseId(String token, String fid, String registerToken) {
        // Payload building and sending both happen inside the worker-pool task, so the system
        // country is read when that task runs, not when this method is called.
        ThreadToolKit.postIntoWorkerPool(() -> {
            JSONObject payload = new JSONObject();
            try {
                payload.put("token", registerToken);
                payload.put("fid", fid);
                payload.put("country_code", LanguageUtils.getSystemCountry());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // The request is sent with executeInCurThread from inside the pooled task, unlike the
            // plain execute used by most other methods here.
            RequestTask.create()
                    .isGet(false)
                    .request("/push/firebase/set")
                    .withToken(token)
                    .load(payload)
                    .action(new RequestTaskCallBack() {
                        @Override
                        public void onSuccess(String result) {

                        }

                        @Override
                        public void onFailed(int code, String message) {

                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    })
                    .build()
                    .executeInCurThread();
        });
    }

    /**
     * 添加好友
     *
     * @param friendId
     * @param applyMsg
     * @param onSuccess
     * @param onFailed
     * @param onError
     */
    public static void AddFriendApi(String friendId, String applyMsg, Action<String> onSuccess, Action<String> onFailed, Action<String> onError) {
        // Three guards run in order and each one posts a toast and returns without calling any of
        // the three actions: the current user is a tourist, the target id is a tourist id
        // according to LogicUtils, or the target is in BlackListManager's list. The three actions
        // may be null; each is checked before use.
        if (GlobalUserState.getGlobalState().isTourist()) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_friend)));
            return;
        }
        if (LogicUtils.isTour(friendId)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.str_login_add_friend_2)));
            return;
        }
        if (BlackListManager.getInstance().has(friendId)) {
            UIActuator.post(RunnableFactory.createMsgToastLongRunnable(MessageUtils.getString(R.string.action_add_friend_in_blacklist)));
            return;
        }
        // org.json drops a key whose value is null, so a null applyMsg is simply left out of the
        // body.
        JSONObject payload = new JSONObject();
        try {
            payload.put("friend_id", friendId);
            payload.put("applyMsg", applyMsg);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // POST to "/friend/add" with the current session token. The payload is whatever survived
        // the try block above.
        RequestTask.create()
                .isGet(false)
                .request("/friend/add")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(payload)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // On success the code notifies in this order: an RxToolKit event, a
                        // separate EventBus event instance for the same friend, a success toast, a
                        // UI-thread call into the current room context, and finally the caller's
                        // onSuccess with the raw body.
                        RxToolKit.Emit(new ViewEvent.RequestAddFriendEvent(friendId));
                        EventBus.getDefault().post(new ViewEvent.RequestAddFriendEvent(friendId));
                        UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.add_success)));
                        // The room context is looked up inside the posted runnable, so it is the
                        // room that is current when the runnable runs. When no room is active the
                        // lookup gives null and the call is skipped.
                        UIActuator.post(() -> {
                            IRoomContext curRoomContext= ContextHelper.Companion.getCurRoomContext();
                            if(curRoomContext!=null){
                                curRoomContext.requestAddFriend(friendId);
                            }
                        });
                        if (onSuccess != null) {
                            onSuccess.func(result);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // The server's failure message is shown as a toast and passed on as is;
                        // the numeric code is not forwarded to onFailed.
                        UIActuator.post(RunnableFactory.createMsgToastRunnable(message));
                        if (onFailed != null) {
                            onFailed.func(message);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // A generic network-error toast is shown, and onError receives only the
                        // exception message, which can be null.
                        UIActuator.post(RunnableFactory.createNetworkErrorRunnable());
                        if (onError != null) {
                            onError.func(e.getMessage());
                        }
                    }
                })
                .build()
                .execute();
    }


    /**
     * Lighter variant of AddFriendApi. It checks only the blacklist held by AppLifecycleDataStore,
     * not BlackListManager, and does no tourist checks. It shows no success toast, posts no
     * EventBus event and makes no room-context call. Failure and error handling is left to
     * LightRequestTaskCallBack, which receives the same result.
     */
    public static void AddFriendApi(String friendId, String applyMsg, boolean isNeed, ApiResult<String> result) {
        if (AppLifecycleDataStore.INSTANCE.getMAppBlackListManager().has(friendId)) {
            // The blocked case returns after the toast without calling result, so the caller gets
            // no callback at all.
            UIActuator.post(RunnableFactory.createMsgToastLongRunnable(MessageUtils.getString(R.string.str_block_hint)));
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put("friend_id", friendId);
            payload.put("applyMsg", applyMsg);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/friend/add")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(payload)
                .action(new LightRequestTaskCallBack(result) {
                    // Only onSuccess is overridden. isNeed decides whether the RxToolKit
                    // add-friend event is emitted before the raw body is handed to result with no
                    // error.
                    public void onSuccess(String success) {
                        Logger.d(success);
                        if (isNeed) {
                            RxToolKit.Emit(new ViewEvent.RequestAddFriendEvent(friendId));
                        }
                        if (result != null) {
                            result.onResult(success, null);
                        }
                    }
                })
                .build()
                .execute();
    }


    /**
     * 获取用户信息
     *
     * @param uid
     * @param result
     */
    public static void GetUserInfoApi(String uid, ApiResult<UserInfoResult> result) {
        // Every GetUserInfoApi overload funnels into the five-argument form. This one asks for the
        // normal type, without room status and without the mg ranks flag.
        GetUserInfoApi(USER_INFO_NORMAL, uid, false, false, result);
    }

    public static void GetUserInfoApi(String type, String uid, ApiResult<UserInfoResult> result) {
        // The type is passed through unchanged; an empty one is replaced with USER_INFO_NORMAL
        // further down.
        GetUserInfoApi(type, uid, false, false, result);
    }

    public static void GetUserInfoApi(String uid, boolean withMgRanks, ApiResult<UserInfoResult> result) {
        // Goes through the four-argument overload. For example, GetUserInfoApi(uid, true, cb)
        // becomes GetUserInfoApi(uid, false, true, cb), then GetUserInfoApi("normal", uid, false,
        // true, cb).
        GetUserInfoApi(uid, false, withMgRanks, result);
    }

    public static void GetUserInfoApi(String uid, boolean isRoomStatus, boolean withMgRanks, ApiResult<UserInfoResult> result) {
        GetUserInfoApi(USER_INFO_NORMAL, uid, isRoomStatus, withMgRanks, result);
    }

    public static void GetUserInfoApi(String type, String uid, boolean isRoomStatus, boolean withMgRanks, ApiResult<UserInfoResult> result) {
        // An empty or null uid is rejected before any network work. result gets an exception right
        // away, on the caller's thread, and a null result means the call quietly does nothing.
        if (TextUtils.isEmpty(uid)) {
            if (result != null) {
                result.onResult(null, new Exception("UserId is Null"));
            }
            return;
        }

        JSONObject payload = new JSONObject();
        try {
            payload.put("user_id", uid);
            // with_mg_ranks is only added when requested, and then as the string "1". room_status
            // is always sent, as a JSON boolean.
            if (withMgRanks) {
                payload.put("with_mg_ranks", "1");
            }
            payload.put("room_status", isRoomStatus);
            // Empty or null type falls back to "normal", so the server always receives a type
            // field.
            if (TextUtils.isEmpty(type)) {
                payload.put("type", USER_INFO_NORMAL);
            } else {
                payload.put("type", type);
            }
            // The flags array always holds exactly one entry, "solo".
            JSONArray flags = new JSONArray();
            flags.put("solo");
            payload.put("flags", flags);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/user/info")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(payload)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        try {
                            // Gson returns null for an empty body, and reading userInfoResult.id
                            // then throws. That exception is caught below and reported to result
                            // instead of a value.
                            UserInfoResult userInfoResult = GsonHelper.getGson().fromJson(success, UserInfoResult.class);
                            Logger.d("RobSingBusinessCard",success.toString());
                            // The couple flag is copied into GlobalUserState only when the
                            // returned profile belongs to the signed-in user; results for other
                            // users leave global state untouched.
                            if (GlobalUserState.INSTANCE.isSelf(userInfoResult.id)) {
                                GlobalUserState.INSTANCE.setHasCouple(userInfoResult.hasCouple());
                            }
                            if (result != null) {
                                result.onResult(userInfoResult, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (result != null) {
                                result.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            // The failure code is dropped; only the message survives, wrapped in a
                            // plain Exception.
                            result.onResult(null, new Exception(message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            // The original network exception is replaced by a new
                            // NetWorkException, so its cause is not forwarded.
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })

                .build()
                .execute();
    }

    /**
     * GET whose targetId is appended directly as the user_id query value. A parse exception goes
     * to result as the error, a server failure becomes a plain Exception carrying only the
     * message, and a network error becomes a fresh NetWorkException.
     */
    public static void getGiftRecordDecor(String targetId,ApiResult<GiftRecordDecorResult> result){
        RequestTask.create()
                .isGet(true)
                .request("/gifts/decor_card/list?user_id="+targetId)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        try {
                            GiftRecordDecorResult mResult = GsonHelper.getGson().fromJson(success, GiftRecordDecorResult.class);
                            if (result != null) {
                                result.onResult(mResult, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (result != null) {
                                result.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new Exception(message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })

                .build()
                .execute();
    }


    /**
     * Same request-and-report shape as getGiftRecordDecor, against the badge data path and
     * decoding into GiftRecordMedalResult.
     */
    public static void getGiftRecordMedal(String targetId,ApiResult<GiftRecordMedalResult> result){
        RequestTask.create()
                .isGet(true)
                .request("/props/badge/get_data?user_id="+targetId)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        try {
                            GiftRecordMedalResult mResult = GsonHelper.getGson().fromJson(success, GiftRecordMedalResult.class);
                            if (result != null) {
                                result.onResult(mResult, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (result != null) {
                                result.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new Exception(message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })

                .build()
                .execute();
    }




    /**
     * The splice function gets the base path and its return value becomes the full request path.
     * For example, a function that appends "?type=avatar" makes the GET go to
     * "/image/token?type=avatar". A null function keeps the base path.
     */
    public static void RefreshUpLoadToken(Function<String, String> urlSpliceAction, ApiResult<UpLoadTokenResult> resultApiResult) {
        String url = "/image/token";
        if (urlSpliceAction != null) {
            url = urlSpliceAction.func("/image/token");
        }
        RequestTask.create()
                .isGet(true)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request(url)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        // Decoding happens before the try block. A body that decodes to null, such
                        // as an empty one, is reported as UnKnownException instead of a value.
                        UpLoadTokenResult tokenResult = GsonHelper.getGson().fromJson(success, UpLoadTokenResult.class);
                        try {
                            if (tokenResult != null) {
                                if (resultApiResult != null) {
                                    resultApiResult.onResult(tokenResult, null);
                                }
                            } else {
                                if (resultApiResult != null) {
                                    resultApiResult.onResult(null, new UnKnownException());
                                }
                            }
                        } catch (Exception e) {
                            if (resultApiResult != null) {
                                resultApiResult.onResult(null, new UnKnownException());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultApiResult != null) {
                            // Unlike several other methods here, the failure keeps both the server
                            // code and the message inside ApiFailedException.
                            resultApiResult.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (resultApiResult != null) {
                            resultApiResult.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * A non-empty user_id switches to the room form of the path: "42" gives
     * "/image/token?type=room/42". Null or empty keeps the plain "/image/token".
     */
    public static void RefreshUpLoadToken(String user_id, ApiResult<UpLoadTokenResult> resultApiResult) {
        String url = "/image/token";
        if (!TextUtils.isEmpty(user_id)) {
            url = "/image/token?type=room/" + user_id;
        }
        RequestTask.create()
                .isGet(true)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request(url)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        // As in the other overload, a null decode result is reported as
                        // UnKnownException, and a usable result is passed through with no error.
                        UpLoadTokenResult tokenResult = GsonHelper.getGson().fromJson(success, UpLoadTokenResult.class);
                        try {
                            if (tokenResult != null) {
                                if (resultApiResult != null) {
                                    resultApiResult.onResult(tokenResult, null);
                                }
                            } else {
                                if (resultApiResult != null) {
                                    resultApiResult.onResult(null, new UnKnownException());
                                }
                            }
                        } catch (Exception e) {
                            resultApiResult.onResult(null, new UnKnownException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultApiResult != null) {
                            resultApiResult.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (resultApiResult != null) {
                            resultApiResult.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Passes an empty user_id, so the request goes to the plain "/image/token" path.
     */
    public static void RefreshUpLoadToken(ApiResult<UpLoadTokenResult> resultApiResult) {
        RefreshUpLoadToken("", resultApiResult);
    }

    /**
     * Sent without a session token, using the "url_parent" URL mode and the version as a query
     * value. Unlike most calls here, a network error passes the original exception to apiResult
     * instead of wrapping it in NetWorkException.
     */
    public static void GetWereWolfManifest(int ver, ApiResult<WereWolfManifest> apiResult) {
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/role/list?version=" + ver)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        try {
                            // Only the body length is logged, not its content.
                            Log.i("Api", "WereWolfManifest onSuccess: json->length[" + success.length() + "]");
                            WereWolfManifest manifest = GsonParser.parseToBean(success, WereWolfManifest.class);
                            if (apiResult != null) {
                                apiResult.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (apiResult != null) {
                                apiResult.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, e);
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * 获取表情包
     *
     * @param ver
     * @param apiResult
     */
    public static void GetEmotionManiFest(int ver, ApiResult<EmotionManiFest> apiResult) {
        // The version goes in the query string. Outcomes map the same way as GetWereWolfManifest,
        // but the request is started with executeByThreadToolKit instead of execute.
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/config/audio_emoticon_V2" + "?version=" + ver)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        try {
                            // As with the other manifest fetches, only the body size is logged.
                            Log.i("Api", "Emotion onSuccess: json->length[" + success.length() + "]");
                            EmotionManiFest manifest = GsonParser.parseToBean(success, EmotionManiFest.class);
                            if (apiResult != null) {
                                apiResult.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (apiResult != null) {
                                apiResult.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, e);
                        }
                    }
                })
                .build()
                .executeByThreadToolKit();
    }

    /**
     * GET variant that puts the state in the query string. The Integer reported is 1000 on success
     * and -1 on failure or error, with the error set in the latter cases. updatePrivacy sends the
     * same path as a POST body instead.
     */
    public static void UpdateUserPrivacy(int state, ApiResult<Integer> apiResult) {
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/user/updatePrivacy" + "?state=" + state)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        // The response body is ignored; success is signalled only by the fixed
                        // value 1000.
                        if (apiResult != null) {
                            apiResult.onResult(1000, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (apiResult != null) {
                            apiResult.onResult(-1, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(-1, e);
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * 获取消息装扮列表
     *
     * @param rev
     * @param apiResult
     */
    public static void GetMsgDecorManiFest(int rev, ApiResult<MsgDecorManiFest> apiResult) {
        // rev goes in the query string, and no token is attached. Decode exceptions and network
        // exceptions reach apiResult unchanged, while a server failure keeps its code in
        // ApiFailedException.
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/message_box/android" + "?rev=" + rev)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        try {
                            Log.i("Api", "MsgDecor onSuccess: json->length[" + success.length() + "]");
                            MsgDecorManiFest manifest = GsonParser.parseToBean(success, MsgDecorManiFest.class);
                            if (apiResult != null) {
                                apiResult.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (apiResult != null) {
                                apiResult.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, e);
                        }
                    }
                })
                .build()
                .executeByThreadToolKit();
    }

    /**
     * 获取头像装扮列表
     *
     * @param rev
     * @param apiResult
     */
    public static void GetHeadDecorManiFest(int rev, ApiResult<HeadDecorManiFest> apiResult) {
        // Same shape as GetMsgDecorManiFest, against the avatar box path, decoding into
        // HeadDecorManiFest and started with executeByThreadToolKit.
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/avatar_box/android" + "?rev=" + rev)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        try {
                            Log.i("Api", "HeadDecor onSuccess: json->length[" + success.length() + "]");
                            HeadDecorManiFest manifest = GsonParser.parseToBean(success, HeadDecorManiFest.class);
                            if (apiResult != null) {
                                apiResult.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (apiResult != null) {
                                apiResult.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, e);
                        }
                    }
                })
                .build()
                .executeByThreadToolKit();
    }

    /**
     * 获取麦位装扮列表
     *
     * @param rev
     * @param apiResult
     */
    public static void GetMicDecorManifest(int rev, ApiResult<MicDecorManifest> apiResult) {
        // Same shape again for the mic effect path, decoding into MicDecorManifest. Callers should
        // treat a null manifest together with a non-null exception as failure.
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/mic_effect/android" + "?rev=" + rev)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        try {
                            Log.i("Api", "MicDecor onSuccess: json->length[" + success.length() + "]");
                            MicDecorManifest manifest = GsonParser.parseToBean(success, MicDecorManifest.class);
                            if (apiResult != null) {
                                apiResult.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (apiResult != null) {
                                apiResult.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, e);
                        }
                    }
                })
                .build()
                .executeByThreadToolKit();
    }
    /**
     *
     * 获取礼物信息
     *
     * */
    public static void GetGiftManiFest(int rev, Action<GiftManifest> result) {
        // The Action is called with the manifest on success and with null on server failure or
        // network error. When decoding throws, the Action is not called at all; the exception
        // message is only reported, so callers waiting on it get no answer in that case.
        RequestTask.create()
                .isGet(true)
                .request("/gifts/android?rev=" + rev)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        try {
                            Log.i("Api", "Gifts onSuccess: json->length[" + success.length() + "]");
                            // Uses GsonHelper's Gson directly, while the sibling manifest fetches
                            // use GsonParser or GsonTurnToolKit.
                            GiftManifest manifest = GsonHelper.getGson().fromJson(success, GiftManifest.class);
                            if (result != null) {
                                result.func(manifest);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reporting goes through SafeUtils.run with the exception's message,
                            // which may be null.
                            SafeUtils.run(() -> {
                                ReportEventUtils.reportException(e.getMessage());
                            });
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.func(null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.func(null);
                        }
                    }
                })
                .build()
                .executeByThreadToolKit();
    }

    /**
     * POST to the address supplied by URLManager, with the session token but no payload and no
     * callback, so its outcome is never observed here.
     */
    public static void EscapeGameApi() {
        RequestTask.create()
                .isGet(false)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request(URLManager.GetEscapeURL())
                .build()
                .execute();
    }

    /**
     * DoShareApi overloads all end in the six-argument form. Note the argument order: this one and
     * the next take the mask before shareType, while the longer ones take shareType first. This
     * overload sends an empty share_type and no callback.
     */
    public static void DoShareApi(String type, int mask, String code) {
        DoShareApi(type, "", mask, null, code);
    }

    /**
     * Reorders its arguments so shareType and mask reach the longer overload in its order; no
     * callback is attached.
     */
    public static void DoShareApi(String type, int mask, String shareType, String code) {
        DoShareApi(type, shareType, mask, null, code);
    }

    public static void DoShareApi(String type, String shareType, int mask, ApiResult<String> result, String code) {
        DoShareApi(type, shareType, mask, result, false, code);
    }

    /**
     * mask is sent under the "count" key. isSkipRN does not affect the request built here.
     */
    public static void DoShareApi(String type, String shareType, int mask, ApiResult<String> result, boolean isSkipRN, String code) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("type", type);
            payload.put("count", mask);
            payload.put("share_type", shareType);
            payload.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the positional create form, with the path, token, payload and callback passed
        // directly, then executes it.
        RequestTask.create(false, "/task/do", GlobalUserState.getGlobalState().getToken(), payload, new RequestTaskCallBack() {
            @Override
            public void onSuccess(String data) {
                PLog.i("DoShareApi", "onSuccess: " + data);
                if (result != null) {
                    // Success hands an empty string to result, not the response body.
                    result.onResult("", null);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                PLog.i("DoShareApi", "onFailed: " + message);
                if (result != null) {
                    // Only the message is kept; this ApiFailedException constructor is given no
                    // code.
                    result.onResult(null, new ApiFailedException(message));
                }
            }

            @Override
            public void onError(Exception ex) {
                PLog.e(TAG, "onError: ", ex);
                if (result != null) {
                    result.onResult(null, new NetWorkException());
                }
            }
        }).execute();
    }

    /**
     * GET with the friend id in the query. result must be non-null, since every branch calls it
     * directly. Success reports the accepted request to ReportUtils and returns a localized
     * success text. Failure returns the server message both as the value and inside the exception.
     * A network error returns a localized text with a NetWorkException that wraps the cause.
     */
    public static void AcceptFriend(final String friendId, ApiResult<String> result) {
        RequestTask.create(true, "/friend/accept?friend_id=" + friendId, GlobalUserState.getGlobalState().getToken(), null, new RequestTaskCallBack() {
            @Override
            public void onSuccess(String data) {
                ReportUtils.INSTANCE.friendRequestDealWith(friendId, "接受");
                result.onResult(MessageUtils.getString(R.string.add_friend_success), null);
            }

            @Override
            public void onFailed(int code, String message) {
                result.onResult(message, new Exception(message));
            }

            @Override
            public void onError(Exception ex) {
                result.onResult(MessageUtils.getString(R.string.network_is_unavailable), new NetWorkException(ex));
            }
        }).execute();
    }

    /**
     * Mirror of AcceptFriend for the reject path. It reports its own action label to ReportUtils
     * and returns a different localized success text; the failure and error mapping is identical,
     * and result must again be non-null.
     */
    public static void RefuseFriend(final String friendId, ApiResult<String> result) {
        RequestTask.create(true, "/friend/reject?friend_id=" + friendId, GlobalUserState.getGlobalState().getToken(), null, new RequestTaskCallBack() {
            @Override
            public void onSuccess(String data) {
                ReportUtils.INSTANCE.friendRequestDealWith(friendId, "拒绝");
                result.onResult(MessageUtils.getString(R.string.refuse_friend_success), null);
            }

            @Override
            public void onFailed(int code, String message) {
                result.onResult(message, new Exception(message));
            }

            @Override
            public void onError(Exception ex) {
                result.onResult(MessageUtils.getString(R.string.network_is_unavailable), new NetWorkException(ex));
            }
        }).execute();
    }

    public static void DeleteFriend(String friendId, ApiResult<String> result) {
        JSONObject payload = new JSONObject();
        try {
            // putOpt skips a null value, so a null friendId yields an empty body instead of an
            // exception.
            payload.putOpt("friend_id", friendId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POST to "/friend/delete". Success passes the raw body to result; failure keeps only the
        // message, and network errors become a fresh NetWorkException.
        RequestTask.create(false, "/friend/delete", GlobalUserState.getGlobalState().getToken(), payload, new RequestTaskCallBack() {
            @Override
            public void onSuccess(String data) {
                if (result != null) {
                    result.onResult(data, null);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (result != null) {
                    result.onResult(null, new ApiFailedException(message));
                }
            }

            @Override
            public void onError(Exception ex) {
                if (result != null) {
                    result.onResult(null, new NetWorkException());
                }
            }
        }).execute();
    }

    /**
     * GET with the user id as a path segment, so "42" gives "/block/add/42". Only onSuccess is
     * overridden; failure and error go to whatever LightRequestTaskCallBack does with apiResult.
     */
    public static void AddToBlackApi(String userId, ApiResult<String> apiResult) {
        String url = "/block/add/" + userId;
        RequestTask.create()
                .isGet(true)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new LightRequestTaskCallBack(apiResult) {
                    public void onSuccess(String success) {
                        Logger.d(success);
                        if (apiResult != null) {
                            apiResult.onResult(success, null);
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Sends the reported user, the report type and the message. The current room id is added only
     * while UserMonitor says the user is in a room, so the same call outside a room carries no
     * room_id. Success passes an empty string.
     */
    public static void TipOff(final String userId, String tipType, String tipMsg, ApiResult<String> result) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("user_id", userId);
            payload.put("type", tipType);
            payload.put("message", tipMsg);
            if (UserMonitor.INSTANCE.isInRoom()) {
                payload.put("room_id", GlobalUserState.getGlobalState().getCurRoomId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create(false, "/account/report", GlobalUserState.getGlobalState().getToken(), payload, new RequestTaskCallBack() {
            @Override
            public void onSuccess(String success) {
                if (result != null) {
                    result.onResult("", null);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (result != null) {
                    result.onResult(null, new ApiFailedException(message));
                }
            }

            @Override
            public void onError(Exception ex) {
                if (result != null) {
                    result.onResult(null, new NetWorkException());
                }
            }
        })
                .execute();

    }

    /**
     * Sends an empty JSON body and passes an empty string as the token argument, unlike the calls
     * that pass GlobalUserState's token. The body is decoded only when a result callback exists.
     */
    public static void CheckLeanCloudNode(ApiResult<LeanCloudConfig> result) {
        JSONObject payload = new JSONObject();
        RequestTask.create(false, "/lean/config", "", payload, new RequestTaskCallBack() {
            @Override
            public void onSuccess(String success) {
                if (result != null) {
                    LeanCloudConfig info = GsonHelper.getGson().fromJson(success, LeanCloudConfig.class);
                    result.onResult(info, null);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (result != null) {
                    result.onResult(null, new ApiFailedException(message));
                }
            }

            @Override
            public void onError(Exception ex) {
                if (result != null) {
                    result.onResult(null, new NetWorkException());
                }
            }
        }).execute();
    }

    //------------- 用户在线状态 -------------
    public static void ResumeAppInCurrThread() {
        // Paired with LeaveAppInCurrThread. This is a GET with no payload and a null callback, run
        // through executeInCurThread, so it blocks or not exactly as that call does, and its
        // outcome is never reported.
        RequestTask.create(true, "/user/status/resumeApp", GlobalUserState.getGlobalState().getToken(), null, null)
                .executeInCurThread();
    }

    /**
     * Counterpart of ResumeAppInCurrThread for the leave path, with the same null payload, null
     * callback and executeInCurThread.
     */
    public static void LeaveAppInCurrThread() {
        RequestTask.create(true, "/user/status/leaveApp", GlobalUserState.getGlobalState().getToken(), null, null)
                .executeInCurThread();
    }
    //------------- 用户在线状态 -------------


    //------------- 礼物排行 -------------

    public static void GiftHistory(String id, int page, boolean unique, ApiResult<GiftHistoryResult> result) {
        // POST carrying the id and page number. The unique flag is passed to the builder
        // unchanged, with no further handling here.
        JSONObject payload = new JSONObject();
        try {
            payload.put("id", id);
            payload.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/gift/history")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(payload)
                .unique(unique)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        // The decoded history is passed on as is; it can be null when the body
                        // holds no JSON value.
                        GiftHistoryResult mResult = GsonHelper.getGson().fromJson(success, GiftHistoryResult.class);
                        if (result != null) {
                            result.onResult(mResult, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();

    }

    // -------> 特殊房号相关API
    public static void SearchRoom(String roomId, ApiResult<String> result) {
        // The room id, the stored location and the user's own id are concatenated into the query
        // as is. For room "777", location "US" and user "42" the path is
        // "/room/search?room_id=777&lc=US&user_id=42". The raw body is returned on success.
        String url = "/room/search?" +
                "room_id=" + roomId +
                "&lc=" + GlobalUserState.getGlobalState().getUserLocation() +
                "&user_id=" + GlobalUserState.getGlobalState().getUserId();
        RequestTask.create(true, url, GlobalUserState.getGlobalState().getToken(), null, new RequestTaskCallBack() {
            @Override
            public void onSuccess(String success) {
                if (result != null) {
                    result.onResult(success, null);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (result != null) {
                    result.onResult(null, new ApiFailedException(code, message));
                }
            }

            @Override
            public void onError(Exception ex) {
                if (result != null) {
                    result.onResult(null, new NetWorkException());
                }
            }
        }).execute();
    }

    /**
     * The argument order starts with roomCostType and ends with the callback; several neighbours
     * are Strings, so swapped arguments compile without error.
     */
    public static void ServerGet(String roomCostType, String level, String childType, String roomId, String userId, int roomActiveCount, String lc, String countryCode, ApiResult<ServerGet> result) {
        JSONObject payload = new JSONObject();
        try {
            // room_id and country_code are included only when non-empty. lc, user_id, level,
            // child_type and roomCostType are always put, though org.json drops any whose value is
            // null. active_count is always sent as a number.
            if (!TextUtils.isEmpty(roomId)) {
                payload.put("room_id", roomId);
            }
            payload.put("lc", lc);
            payload.put("user_id", userId);
            payload.put("level", level);
            payload.put("child_type", childType);
            payload.put("roomCostType", roomCostType);
            if (!TextUtils.isEmpty(countryCode)) {
                payload.put("country_code", countryCode);
            }
            payload.put("active_count", roomActiveCount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/server/get")
                .load(payload)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        Logger.d("ServerGet", success);
                        // The decoded ServerGet is logged and then passed on, possibly null.
                        ServerGet get = GsonParser.parseToBean(success, ServerGet.class);
                        Logger.d(get);
                        if (result != null) {
                            result.onResult(get, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }
    // -------> 特殊房号相关API

    // -------> 黑名单相关API
    public static void BlockListAll(ApiResult<BlockListResult> result) {
        // GET of the full block list. The decoded BlockListResult goes to result, a server failure
        // keeps its code, and a network error becomes a fresh NetWorkException.
        RequestTask.create()
                .isGet(true)
                .request("/block/list/all")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        BlockListResult mResult = GsonHelper.getGson().fromJson(success, BlockListResult.class);
                        if (result != null) {
                            result.onResult(mResult, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }
    // -------> 黑名单相关API

    public static void removeFollow(String userId, ApiResult<String> result) {
        // An empty id or a tourist id ends the call silently: no request is sent and result is
        // never invoked, so callers must not wait on it in those cases.
        if (TextUtils.isEmpty(userId) || LogicUtils.isTour(userId)) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put("user_id", userId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/feed/follower/remove")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(payload)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        if (result != null) {
                            // Success returns a localized confirmation text, not the server body.
                            result.onResult(MessageUtils.getString(R.string.string_remove_follow_success), null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();

    }

    public static void followUser(String userId, ApiResult<String> result) {
        // Same guards and mapping as removeFollow, against the add path. An empty or tourist id
        // gets no callback, and success returns a localized confirmation text.
        if (TextUtils.isEmpty(userId) || LogicUtils.isTour(userId)) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put("user_id", userId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/feed/follower/add")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(payload)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        if (result != null) {
                            result.onResult(MessageUtils.getString(R.string.string_follow_success), null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }

    public static void userLike(String userId, ApiResult<Integer> result) {
        // Same silent guard as followUser. On success the new count is read from "newVal" with
        // optInt, so a missing or non-numeric field yields 0. A body that is not a JSON object is
        // only printed, and result is never called.
        if (TextUtils.isEmpty(userId) || LogicUtils.isTour(userId)) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put("user_id", userId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/user/like")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(payload)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        if (result != null) {
                            try {
                                JSONObject jo = new JSONObject(success);
                                int val = jo.optInt("newVal");
                                result.onResult(val, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }

    public static void ApiTestCustomUrlAndGet() {
        // The GET query is built from a string map, and the numeric sex value is turned into text
        // by concatenating an empty string.
        Map<String, String> payload = new HashMap<>();
        payload.put("user_id", GlobalUserState.getGlobalState().getUserId());
        payload.put("user_sex", GlobalUserState.getGlobalState().getUserSex() + "");

        // mode("get") with url_custom and customUrl targets a full address, not a path under the
        // configured base. All callbacks are empty.
        RequestTask.create()
                .mode("get")
                .withGetPayload(payload)
                .urlMode("url_custom")
                .customUrl("http://staging.app.example:8201/user/info")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                })
                .build()
                .execute();
    }

    public static void ApiTestPost() {
        // Sends an empty JSON body by POST under url_parent. The header decorator adds one fixed
        // header and must return the builder it was given, or the request would lose it.
        JSONObject payload = new JSONObject();
        RequestTask.create()
                .mode("post")
                .load(payload)
                .urlMode("url_parent")
                .request("/user/info")
                .setHeadDecorator((builder) -> {
                    builder.addHeader("customHeadKey", "customHeadValue");
                    return builder;
                })
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                })
                .build()
                .execute();
    }

    /**
     * The user id is a path segment. A decode exception is reported as NetWorkException, not as
     * the parse error, so callers see the same error type as for a network failure.
     */
    public static void GetUserVipInfo(String userId, ApiResult<ApiUserVipInfo> result) {
        RequestTask.create()
                .mode("get")
                .urlMode("url_parent")
                .request("/vip/werewolf/vip_info/" + userId)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        try {
                            ApiUserVipInfo vipInfo = GsonParser.parseToBean(success, ApiUserVipInfo.class);
                            if (result != null) {
                                result.onResult(vipInfo, null);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (result != null) {
                                result.onResult(null, new NetWorkException());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Chooses the gift-card endpoint and leaves building and sending to sFeedSend.
     */
    public static void sFeedSendSouvenir(String postId, String giftType, ApiResult<String> result) {
        ApiManager.sFeedSend(postId, giftType, "/feed/post/send_gift_card_v1", result);
    }

    /**
     * Chooses the gift endpoint; otherwise identical to sFeedSendSouvenir.
     */
    public static void sFeedSendGift(String postId, String giftType, ApiResult<String> result) {
        ApiManager.sFeedSend(postId, giftType, "/feed/post/send_gift_v1", result);
    }

    /**
     * POST of post_id and gift_type to the given path. Success returns the raw body, failure keeps
     * its code, and network errors become a fresh NetWorkException.
     */
    public static void sFeedSend(String postId, String giftType, String url, ApiResult<String> result) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("post_id", postId);
            payload.put("gift_type", giftType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(payload)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        if (result != null) {
                            result.onResult(success, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Wraps the single image in a one-element pictures array next to showed_to. The value passed
     * to result is an empty string in every outcome, so callers must tell success from failure by
     * whether the exception is null.
     */
    public static void uploadImage(String imageUrl, String imageId, int showed_to, final ApiResult<String> result) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("showed_to", showed_to);
            JSONArray pictures = new JSONArray();
            JSONObject picture = new JSONObject();
            picture.put("url", imageUrl);
            picture.put("image_id", imageId);
            pictures.put(picture);
            payload.putOpt("pictures", pictures);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/feed/post/add")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(payload)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        // Logged at error level even on success, which only affects log filtering.
                        PLog.e(TAG, "uploadRecordMusic: " + data);
                        if (result != null) {
                            result.onResult("", null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        PLog.e(TAG, "code = " + code + ", failed = " + message);
                        if (result != null) {
                            result.onResult("", new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (result != null) {
                            result.onResult("", new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Delegates with a null childType, so no child_type parameter is added.
     */
    public static void getShareInfo(String tag, String shareType, final ApiResult<ShareCodeBean> result) {
        getShareInfo(tag, shareType, null, result);
    }

    public static void getShareInfo(String tag, String shareType, String childType, final ApiResult<ShareCodeBean> result) {
        // Values are concatenated into the query as is, and child_type is added only when
        // non-empty. For tag "wa", shareType "room" and childType "vip" the path is
        // "/share/code?channel=wa&share_type=room&child_type=vip".
        String url = "/share/code?channel=" + tag + "&share_type=" + shareType;
        if (!TextUtils.isEmpty(childType)) {
            url += "&child_type=" + childType;
        }
        RequestTask.create()
                .isGet(true)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        PLog.e(TAG, "getShareInfo: " + data);
                        if (result != null) {
                            // Decoding is skipped entirely when no callback is given.
                            ShareCodeBean mBean = GsonParser.parseToBean(data, ShareCodeBean.class);
                            result.onResult(mBean, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        PLog.e(TAG, "code = " + code + ", failed = " + message);
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * 获取所有礼物贺卡列表
     *
     * @param result
     */
    public static void getGiftCardList(ApiResult<GiftCardListResult> result) {
        // GET of all gift cards. The decoded list goes to result, a server failure keeps its code,
        // and a network error becomes a fresh NetWorkException.
        RequestTask.create()
                .isGet(true)
                .request("/gifts/gift_card/list")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        GiftCardListResult mResult = GsonParser.parseToBean(success, GiftCardListResult.class);
                        if (result != null) {
                            result.onResult(mResult, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }


    /**
     * 修改隐私设置
     *
     * @param state
     * @param callback
     */
    public static void updatePrivacy(int state, ApiResult<String> callback) {
        // POST form of the privacy update; UpdateUserPrivacy sends the same state as a GET query
        // and reports an Integer. Here every outcome passes an empty string, with the exception
        // set only on failure or error.
        JSONObject payload = new JSONObject();
        try {
            payload.putOpt("state", state);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        RequestTask.create()
                .isGet(false)
                .request("/user/updatePrivacy")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(payload)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        PLog.e(TAG, "updatePrivacy: " + data);
                        if (callback != null) {
                            callback.onResult("", null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        PLog.e(TAG, "code = " + code + ", failed = " + message);
                        if (callback != null) {
                            callback.onResult("", new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (callback != null) {
                            callback.onResult("", new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Fire-and-forget report with empty callbacks. duration is a boxed Long, and org.json drops a
     * key whose value is null, so a null duration is left out of the body.
     */
    public static void reportAutoRedpacket(String roomId, String uid, Long duration, int count) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("room_id", roomId);
            payload.put("user_id", uid);
            payload.put("duration", duration);
            payload.put("count", count);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/packet/report")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(payload)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                })
                .build()
                .execute();
    }

    /**
     * 获取狼人杀背景
     */
    public static void requestWereWolfBackGroundManifest(int version, String roomId, String level, ApiResult<WereWolfBackGroundManifest> apiResult) {
        // GET whose query comes from a string map, with the version converted to text and "pt"
        // fixed to "android". No session token is attached, and the request is sent with
        // executeInCurThread.
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("level", level);
        params.put("pt", "android");
        params.put("version", Integer.toString(version));
        RequestTask.create()
                .isGet(true)
                .request("/wolf/background")
                .withGetPayload(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        WereWolfBackGroundManifest backGroundManifest = GsonParser.parseToBean(success, WereWolfBackGroundManifest.class);
                        if (apiResult != null) {
                            // The size log is inside the null check, so nothing is logged when
                            // there is no callback.
                            Log.i(TAG, "background request success size =" + success.length());
                            apiResult.onResult(backGroundManifest, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .executeInCurThread();
    }

    /**
     * 拒绝任何好友申请
     */
    public static void disableFriendReq() {
        // POST with no payload; only success has a visible effect, a confirmation toast. Failure
        // and error are ignored.
        RequestTask.create()
                .isGet(false)
                .request("/friend/disable_require_at_room")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.str_voice_close_friend_request_success)));
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                })
                .build()
                .execute();
    }

    public static void getLotteryConfig(String roomId, ApiResult<String> result) {
        // result must be non-null, since every branch calls it directly. Failure returns the
        // message both as the value and inside a plain Exception; a network error returns an empty
        // string with a NetWorkException that wraps the cause.
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        RequestTask.create().isGet(true)
                .request("/config/lottery")
                .withGetPayload(params)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        result.onResult(success, null);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        result.onResult(message, new Exception(message));
                    }

                    @Override
                    public void onError(Exception e) {
                        result.onResult("", new NetWorkException(e));
                    }
                }).build().execute();
    }
    public static void saveFamilyBroadCast(String text, int with_feed, ApiResult<String> result) {
        // with_feed is an int flag sent as a JSON number alongside the text.
        JSONObject params = new JSONObject();
        try {
            params.put("text", text);
            params.put("with_feed", with_feed);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Same mapping as getLotteryConfig: result is required, failure returns the message as
        // value and error, and a network error keeps its cause.
        RequestTask.create()
                .isGet(false)
                .request("/group/broadcast/add")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                       result.onResult(success, null);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        result.onResult(message, new Exception(message));
                    }

                    @Override
                    public void onError(Exception e) {
                        result.onResult("", new NetWorkException(e));
                    }
                })
                .build()
                .execute();
    }
    /**
     * Chooses the card endpoint for sSendBlessing without an open_lock field.
     */
    public static void sSendBlessingSouvenir(String couple_info_id, String gift_type, ApiResult<String> result) {
        ApiManager.sSendBlessing(couple_info_id, gift_type, "/couple/gift/send_card_v1", result);
    }

    /**
     * Chooses the gift endpoint for sSendBlessing without an open_lock field.
     */
    public static void sSendBlessingGift(String couple_info_id, String gift_type, ApiResult<String> result) {
        ApiManager.sSendBlessing(couple_info_id, gift_type, "/couple/gift/send_v1", result);
    }

    /**
     * POST of couple_info_id and gift_type. mode("post") with url_parent here has the same role as
     * isGet(false) in other methods. Success returns the raw body, failure keeps its code, and
     * network errors become a fresh NetWorkException.
     */
    public static void sSendBlessing(String couple_info_id, String gift_type, String url, ApiResult<String> result) {
        JSONObject params = new JSONObject();
        try {
            params.put("couple_info_id", couple_info_id);
            params.put("gift_type", gift_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestTask.create()
                .mode("post")
                .urlMode("url_parent")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request(url)
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        if (result != null) {
                            result.onResult(success, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }

    public static void evaluateApp(int result) {
        // The int is sent under "result". All callbacks are empty, so this is fire-and-forget.
        JSONObject params = new JSONObject();
        try {
            params.put("result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/pro_evt_common/review_result")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                })
                .build()
                .execute();
    }

    public static void OpenFamilyCall(String roomId, ApiResult<Integer> result) {
        // The body key is "roomId" in camel case, unlike the "room_id" used by most other room
        // calls here. Success reports 1000, while failure or error reports 0 with the error.
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/group/room/recruitment/open")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        if (result != null) {
                            result.onResult(1000, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(0, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(0, e);
                        }
                    }
                })
                .build()
                .execute();
    }

    public static void setFMGuestDecor(String roomId, String suid, ApiResult<String> result) {
        // GET query with room_id always present. suid is sent under the "type" key, and only when
        // non-empty. Success returns the raw body, failure returns the message both as value and
        // error, and a network error passes the original exception.
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        if (!TextUtils.isEmpty(suid)) {
            params.put("type", suid);
        }
        RequestTask.create().isGet(true)
                .request("/room/fm/update/decoration")
                .withGetPayload(params)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        if (result != null) {
                            result.onResult(success, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(message, new Exception(message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, e);
                        }
                    }
                })
                .build()
                .execute();
    }

    public static void CloseFamilyCall(String roomId, ApiResult<Integer> result) {
        // Close counterpart of OpenFamilyCall, with the same camel-case "roomId" key and the same
        // 1000 / 0 mapping.
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/group/room/recruitment/close")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        if (result != null) {
                            result.onResult(1000, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(0, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(0, e);
                        }
                    }
                })
                .build()
                .execute();
    }

    // ---------------------- 房间相关的API ----------------------
    public static void SetRoomNotice(String mRoomId, String mText, ApiResult<String> callback) {
        // POST of room id and text to SET_NOTICE. The callback is null-checked only on success;
        // the failure and error branches call it directly, so callers must pass a non-null
        // callback.
        JSONObject payload = new JSONObject();
        try {
            payload.put("room_id", mRoomId);
            payload.put("text", mText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestTask.create()
                .isGet(false)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(payload)
                .request(SET_NOTICE)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        PLog.e("setRoomNotice", "onSuccess = " + success);
                        if (callback != null) {
                            callback.onResult(success, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        PLog.e("setRoomNotice", "onFailed = " + message);
                        // Failure passes the server message both as the value and inside
                        // ApiFailedException with its code.
                        callback.onResult(message, new ApiFailedException(code, message));
                    }

                    @Override
                    public void onError(Exception ex) {
                        PLog.e("setRoomNotice", "onError = " + ex.getMessage());
                        callback.onResult("", new NetWorkException());
                    }
                })
                .build()
                .execute();
    }

    public static void GetRoomNotice(String mRoomId, ApiResult<String> callback) {
        // The room id is appended right after GET_NOTICE's trailing "room_id=". The callback must
        // be non-null, since all three branches call it directly.
        String url = GET_NOTICE + mRoomId;
        RequestTask.create()
                .isGet(true)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request(url)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        PLog.e("getRoomNotice", "onSuccess = " + success);
                        callback.onResult(success, null);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        PLog.e("getRoomNotice", "onFailed = " + message);
                        callback.onResult(message, new ApiFailedException(code, message));
                    }

                    @Override
                    public void onError(Exception ex) {
                        PLog.e("getRoomNotice", "onError = " + ex.getMessage());
                        callback.onResult("", new NetWorkException());
                    }
                })
                .build()
                .execute();
    }

    public static void getApplySeatInfo(String roomId, String userId, String seatId, ApiResult<SeatApplyUserInfo> callback) {
        // The seat id is sent under the "password" query key. No session token is attached. On
        // success the callback is called without a null check.
        Map<String, String> payload = new HashMap<>();
        payload.put("room_id", roomId);
        payload.put("user_id", userId);
        payload.put("password", seatId);

        RequestTask.create()
                .isGet(true)
                .request("/room/getApplySeat")
                .withGetPayload(payload)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        SeatApplyUserInfo info = GsonParser.parseToBean(success, SeatApplyUserInfo.class);
                        callback.onResult(info, null);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * userItemList must be non-null, since it is iterated directly; an empty list sends an empty
     * uid_list. Only each item's uid is sent, together with roomToken as query_token. On success
     * the callback is called without a null check.
     */
    public static void getRoomUserInfo(List<EnterRoomResult.EnterRoomUserItem> userItemList, String roomToken, ApiResult<ServerActionRoomUserList> callback) {
        JSONObject object = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (EnterRoomResult.EnterRoomUserItem item : userItemList) {
                array.put(item.uid);
            }
            object.put("uid_list", array);
            object.put("query_token", roomToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/room/room_user_list")
                .load(object)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        ServerActionRoomUserList info = GsonParser.parseToBean(success, ServerActionRoomUserList.class);
                        callback.onResult(info, null);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Same manifest shape as the other decor fetches, but decoded with GsonTurnToolKit and started
     * with plain execute instead of executeByThreadToolKit.
     */
    public static void GetCardDecorManifest(int rev, ApiResult<CardDecorManifest> apiResult) {
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/card_effect/android" + "?rev=" + rev)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        try {
                            Log.i("Api", "CardDecor onSuccess: json->length[" + success.length() + "]");
                            CardDecorManifest manifest = GsonTurnToolKit.turn(success, CardDecorManifest.class);
                            if (apiResult != null) {
                                apiResult.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (apiResult != null) {
                                apiResult.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (apiResult != null) {
                            apiResult.onResult(null, ex);
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * The ver argument is sent as the "rev" query value. Decoding uses GsonTurnToolKit, and the
     * request is started with executeByThreadToolKit.
     */
    public static void GetRoomHeadDecorManiFest(int ver, ApiResult<RoomHeadDecorManiFest> apiResult) {
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/owner_effect/android" + "?rev=" + ver)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        try {
                            Log.i("Api", "HeadDecor onSuccess: json->length[" + success.length() + "]");
                            RoomHeadDecorManiFest manifest = GsonTurnToolKit.turn(success, RoomHeadDecorManiFest.class);
                            if (apiResult != null) {
                                apiResult.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (apiResult != null) {
                                apiResult.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, e);
                        }
                    }
                })
                .build()
                .executeByThreadToolKit();
    }

    /**
     * openLock overload: forwards to the five-argument sSendBlessing with the card endpoint.
     */
    public static void sSendBlessingSouvenir(String couple_info_id, String gift_type, int openLock, ApiResult<String> result) {
        ApiManager.sSendBlessing(openLock, couple_info_id, gift_type, "/couple/gift/send_card_v1", result);
    }

    /**
     * openLock overload: forwards to the five-argument sSendBlessing with the gift endpoint.
     */
    public static void sSendBlessingGift(String couple_info_id, String gift_type, int openLock, ApiResult<String> result) {
        ApiManager.sSendBlessing(openLock, couple_info_id, gift_type, "/couple/gift/send_v1", result);
    }

    /**
     * Same as the four-argument sSendBlessing plus an "open_lock" number. Overloads are told apart
     * by the leading int, so passing a String first selects the version without open_lock.
     */
    public static void sSendBlessing(int openLock, String couple_info_id, String gift_type, String url, ApiResult<String> result) {
        JSONObject params = new JSONObject();
        try {
            params.put("couple_info_id", couple_info_id);
            params.put("gift_type", gift_type);
            params.put("open_lock", openLock);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestTask.create()
                .mode("post")
                .urlMode("url_parent")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request(url)
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        if (result != null) {
                            result.onResult(success, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * openLock overload: forwards to the int-first sFeedSend with the gift-card endpoint.
     */
    public static void sFeedSendSouvenir(String postId, String giftType, int openLock, ApiResult<String> result) {
        ApiManager.sFeedSend(openLock, postId, giftType, "/feed/post/send_gift_card_v1", result);
    }

    /**
     * openLock overload: forwards to the int-first sFeedSend with the gift endpoint.
     */
    public static void sFeedSendGift(String postId, String giftType, int openLock, ApiResult<String> result) {
        ApiManager.sFeedSend(openLock, postId, giftType, "/feed/post/send_gift_v1", result);
    }

    /**
     * Same body as the String-first sFeedSend plus "open_lock"; the outcome mapping is identical.
     */
    public static void sFeedSend(int openLock, String postId, String giftType, String url, ApiResult<String> result) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("post_id", postId);
            payload.put("gift_type", giftType);
            payload.put("open_lock", openLock);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(payload)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        if (result != null) {
                            result.onResult(success, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }
    public static void getPackSpecialConfig(int mVersion, ApiResult<RedPacketCoverManiFest> result) {
        // The version is concatenated into the query. A decode exception is reported as
        // NetWorkException, and the request is started with executeByThreadToolKit.
        String url = "/packet/get_special_config?version="+mVersion;
        RequestTask.create()
                .isGet(true)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request(url)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        PLog.e("setRoomNotice", "onSuccess = " + success);
                        try {
                            RedPacketCoverManiFest newData=GsonHelper.getGson().fromJson(success, RedPacketCoverManiFest.class);
                            if (result != null) {
                                result.onResult(newData, null);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if (result != null) {
                                result.onResult(null, new NetWorkException());
                            }
                        }

                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .executeByThreadToolKit();
    }

    /**
     * 获取入场特效配置
     * */
    public static void GetEnterEffectManifest(int rev, ApiResult<EnterEffectManifestBean> apiResult) {
        // The rev goes in the query string, with no token. Decoding uses GsonTurnToolKit, and each
        // outcome is also logged under this method's own tag before apiResult is told.
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/enter_effect/android" + "?rev=" + rev)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        try {
                            Log.d("GetEnterEffectManifest" , "MicDecor onSuccess: json->length[" + success.length() + "]");
                            EnterEffectManifestBean manifest = GsonTurnToolKit.turn(success, EnterEffectManifestBean.class);
                            if (apiResult != null) {
                                apiResult.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (apiResult != null) {
                                apiResult.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        Log.d("GetEnterEffectManifest" , message);
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d("GetEnterEffectManifest" , e + "");
                        if (apiResult != null) {
                            apiResult.onResult(null, e);
                        }
                    }
                })
                .build()
                .executeByThreadToolKit();
    }
    /**
     * 获取点赞特效配置
     * */
    public static void getLikeEffectManifest(int rev, ApiResult<LikeEffectsManiFestBean> apiResult) {
        // Same shape as GetEnterEffectManifest for the like-effect path, decoding into
        // LikeEffectsManiFestBean. Its failure and error logs reuse the enter-effect tag.
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/like_effect/android" + "?rev=" + rev)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String success) {
                        try {
                            Log.d("getLikeEffectManifest" , "MicDecor onSuccess: json->length[" + success.length() + "]");
                            LikeEffectsManiFestBean manifest = GsonTurnToolKit.turn(success, LikeEffectsManiFestBean.class);
                            if (apiResult != null) {
                                apiResult.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (apiResult != null) {
                                apiResult.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        Log.d("GetEnterEffectManifest" , message);
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d("GetEnterEffectManifest" , e + "");
                        if (apiResult != null) {
                            apiResult.onResult(null, e);
                        }
                    }
                })
                .build()
                .executeByThreadToolKit();
    }
    public static void getHomeFamilyRecommend(String country_code, ApiResult<FamilyBeans> apiResult) {
        // country_code is concatenated as is, so a null value is sent as the text "null". Only
        // onSuccess is overridden, and it calls apiResult without a null check.
        String url = "/group/list_recommend"+"?country_code="+country_code;
        RequestTask.create()
                .isGet(true)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new LightRequestTaskCallBack(apiResult) {
                    @Override
                    public void onSuccess(String success) {
                        Logger.d(success);
                        FamilyBeans familyBeans = GsonParser.parseToBean(success, FamilyBeans.class);
                        apiResult.onResult(familyBeans, null);
                    }
                })
                .build()
                .execute();
    }
    public static void setInsOptBind(String code, ApiResult<UserBean.InstagramInfoDTO> apiResult) {
        // The session token is sent twice: in the query as access_token and through withToken. The
        // authorization code is appended after it.
        String url = "/ins/opt/bind?access_token="+GlobalUserState.getGlobalState().getToken()+"&code="+code+"";
        RequestTask.create()
                .isGet(true)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new LightRequestTaskCallBack(apiResult) {
                    @Override
                    public void onSuccess(String success) {
                        Logger.d("ApiManager", "setInsOptBind: " + success);
                        // The body is converted with GsonTurnToolKit and passed on; apiResult must
                        // be non-null here, since it is called without a check.
                        UserBean.InstagramInfoDTO ResultB = GsonTurnToolKit.turn(success, UserBean.InstagramInfoDTO.class);
                        apiResult.onResult(ResultB, null);
                    }
                })
                .build()
                .execute();
    }
    public static void getInsPhotos(String id, ApiResult<InsBean> apiResult) {
        // The media id is concatenated into the query. Failure and error first run the base
        // class's handling through super and then log, so apiResult still gets whatever
        // LightRequestTaskCallBack reports.
        String url = "/ins/opt/media?id="+id;
        RequestTask.create()
                .isGet(true)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new LightRequestTaskCallBack(apiResult) {
                    @Override
                    public void onSuccess(String success) {
                        Logger.d("ApiManager", "shouldOverrideUrlLoading: "+success);
                        InsBean resData = GsonTurnToolKit.turn(success, InsBean.class);
                        // Calls toString on the decoded bean, so a body that decodes to null ends
                        // here with an exception before apiResult is reached.
                        Logger.d("ApiManager", "shouldOverrideUrlLoading: "+resData.toString());
                        if (apiResult != null) {
                            apiResult.onResult(resData, null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        Log.d("GetEnterEffectManifest" , e + "");
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        Log.d("GetEnterEffectManifest" , code+"-------"+message);
                    }
                })
                .build()
                .execute();
    }
    public static void ApiNewEvocation(String loginStatus) {
        // The argument is sent as user_id, next to the server_time last stored in SPUtils. That
        // stored value is a round-trip token refreshed by each successful call below.
        String text = "/new_evocation?user_id="+ loginStatus +"&server_time="+ SPUtils.getInstance().getString("server_time");
        RequestTask.create()
                .isGet(true)
                .request(text)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new LightRequestTaskCallBack(null) {
                    @Override
                    public void onSuccess(String success) {
                        Logger.d("ApiManager", "ApiNewEvocation: "+success);
                        try {
                            JSONObject jo = new JSONObject(success);
                            // getString throws when server_time is missing. The catch then skips
                            // both the store and the justlog flag, so the flag is set only after a
                            // new server_time has been saved.
                            String server_time = jo.getString("server_time");
                            SPUtils.getInstance().put("server_time",server_time);
                            MainApplication.get().setJustlog(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        Log.d("ApiNewEvocation" , e + "");
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        Log.d("ApiNewEvocation" , code+"-------"+message);
                    }
                })
                .build()
                .execute();
    }
    public static void uploadMV(String videoUrl, String imageId,String videoId, int duration, long size ,int feed_type, MusicInfo musicInfo, int showedTo, String text, String coverUrl , final Action<Boolean> callback) {
        // Builds one video entry, puts the music info and post settings on the top level, and
        // posts it to the same feed-add path that uploadImage uses. callback must be non-null,
        // since every outcome calls it.
        JSONObject payload = new JSONObject();
        JSONArray videos = new JSONArray();
        JSONObject video = new JSONObject();
        try {
            video.put("url", videoUrl);
            video.put("video_id", videoId);
            // duration is sent under "length" and size as a number, both as given by the caller.
            video.put("length",duration);


            video.put("cover_url",coverUrl);
            // A fresh random id is made for the cover on every call, so retrying the same upload
            // sends a different cover_id.
            video.put("cover_id",UUID.randomUUID().toString());
            video.put("size", size);
            videos.put(video);
            payload.putOpt("videos",videos);


            // musicInfo is turned into a JSON object by GsonParser and nested under "kako_song".
            payload.put("kako_song", GsonParser.createJSONObject(musicInfo));
            payload.put("feed_type",feed_type);
            payload.put("showed_to",showedTo);
            payload.put("text",text);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // No isGet or mode call is made here, so the builder's default method applies.
        RequestTask.create()
                .request("/feed/post/add")
                .load(payload)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new LightRequestTaskCallBack(new ApiResult() {
                    @Override
                    public void onResult(Object result, Exception e) {
                        callback.func(false);
                    }
                }) {
                    @Override
                    public void onSuccess(String data) {
                        callback.func(true);
                    }
                })
                .build()
                .execute();
    }
}
