/*
 * Wraps the app's HTTP endpoints as static methods that each build a JSON body, query string or
 * payload map and pass it to a RequestTask builder, usually with the session token read from
 * GlobalUserState. The RequestTaskCallBack outcomes are turned into one call on the caller's
 * ApiResult or Action. The common mapping is: onSuccess parses the JSON with GsonHelper or
 * GsonTurnToolKit and delivers it with a null error, onFailed wraps the server status and message
 * in ApiFailedException, and onError substitutes NetWorkException; many methods depart from this
 * and are noted where they do. Overloads fill in defaults and funnel into one full-argument method
 * per feature. Some calls also touch shared state: ProjectConfig.shareCode, GlobalUserState's
 * couple flag, toasts posted through UIActuator, and events on RxToolKit and EventBus.
 */
package cybemex.project.common.manager;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.R;
import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.ThreadToolKit;
import com.garteria.UIActuator;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.old.common.event.ViewEvent;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorManifest;
import com.cybemex.lib_common.old.effect.constant.WereWolfBackGroundManifest;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_common.old.effect.manifest.WereWolfManifest;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;
import com.cybemex.lib_common.old.effect.roomheaddecor.RoomHeadDecorManiFest;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IRoomContext;
import com.cybemex.lib_common.old.model.ApiUserVipInfo;
import com.cybemex.lib_common.old.model.BlockListResult;
import com.cybemex.lib_common.old.model.DisConnectInfoResult;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GiftCardListResult;
import com.cybemex.lib_common.old.model.GiftHistoryResult;
import com.cybemex.lib_common.old.model.LeanCloudConfig;
import com.cybemex.lib_common.old.model.RoomDeedControl;
import com.cybemex.lib_common.old.model.SeatApplyUserInfo;
import com.cybemex.lib_common.old.model.ServerGet;
import com.cybemex.lib_common.old.model.UpLoadTokenResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.action.RobSingNewRoomBean;
import com.cybemex.lib_common.old.model.action.ServerActionRoomUserList;
import com.cybemex.lib_common.old.model.action.ServerActionTreasureBox;
import com.cybemex.lib_common.old.model.action.ServerGameMiNiReecords;
import com.cybemex.lib_common.old.model.voice.model.AnonymousListResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.LightRequestTaskCallBack;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;
import com.cybemex.lib_tools.network.old.URLManager;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.orhanobut.logger.Logger;
import com.mirezo.action.Action;
import com.mirezo.action.ApiResult;
import com.mirezo.action.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cybemex.project.ProjectConfig;
import cybemex.project.UserMonitor;
import cybemex.project.common.exception.ApiFailedException;
import cybemex.project.common.exception.NetWorkException;
import com.cybemex.lib_common.old.common.exception.UnKnownException;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.RunnableFactory;
import cybemex.project.common.utils.Utils;
import cybemex.project.notice.entity.ActivityNoticeBean;
import com.cybemex.lib_share.bean.ShareCodeBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state: every member is static, and the only fields are the log tag and the
 * three user-info type strings, so any caller can use the methods without creating an object.
 */
public class ApiManager {

    /**
     * Tag for the PLog and Logger calls below; some log lines use the literal texts "Api",
     * "ApiManager" or "room_user_list" instead, so searching logs by this tag alone does not find
     * every line written here.
     */
    private static final String TAG = "ApiManager";
    /**
     * These three strings are the values of the "type" field in the /user/info request;
     * USER_INFO_NORMAL is also what the full user-info method sends when the caller's type is null
     * or empty, and what the four-argument overload always passes.
     */
    public static final String USER_INFO_NORMAL = "normal";
    public static final String USER_INFO_DIALOG = "dialog";
    public static final String USER_INFO_SIMPLE = "simple";

    /*=====================分块 分割线  Fire Base  Api 相关内容==============*/

    public static void SetFireBaseId(String userToken, String oldId, String newId) {
        // The request is built and started inside the lambda given to
        // ThreadToolKit.postIntoWorkerPool, so SetFireBaseId itself only hands over that lambda
        // and does none of the JSON or request work directly.
        ThreadToolKit.postIntoWorkerPool(() -> {
            JSONObject params = new JSONObject();
            try {
                // The body keys cross over from the parameter names: "token" carries newId and
                // "fid" carries oldId, so swapping the arguments at a call site changes which id
                // the server stores under which key.
                params.put("token", newId);
                params.put("fid", oldId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Uses the userToken argument rather than the global session token, so the caller
            // decides which account the id is registered for; all three outcome methods are empty,
            // so neither success nor failure is reported to anyone.
            RequestTask.create().isGet(false).request("/push/firebase/set").withToken(userToken).load(params).action(new RequestTaskCallBack() {
                @Override
                public void onSuccess(String json) {
                }

                @Override
                public void onFailed(int status, String msg) {
                }

                @Override
                public void onError(Exception e) {
                }
            }).build().execute();
        });
    }


    /*=====================分块 分割线  添加好友业务相关内容==============*/

    public static void AddFriendApi(String userId, final Action<String> success, final Action<String> failed, final Action<String> error, final boolean needSend) {
        // Three guards run before any request, in this order: the signed-in user is a tourist, the
        // target id is a tourist id, the target is on the local blacklist. Each one posts its own
        // toast and returns without calling success, failed or error, so a caller waiting on a
        // callback gets none in these cases.
        if (GlobalUserState.getGlobalState().isTourist()) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_friend)));
            return;
        }
        if (Utils.checkUserIdIsTourist(userId)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.str_login_add_friend_2)));
            return;
        }
        // Blacklist membership is checked against the in-memory AppBlackListManager kept by
        // AppLifecycleDataStore, not against the server, so a block added elsewhere only counts
        // once that manager knows of it.
        if (AppLifecycleDataStore.INSTANCE.getMAppBlackListManager().has(userId)) {
            UIActuator.post(RunnableFactory.createMsgToastLongRunnable(MessageUtils.getString(R.string.action_add_friend_in_blacklist)));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("friend_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POST to /friend/add with friend_id in the JSON body and the current session token.
        RequestTask.create().isGet(false).request("/friend/add").withToken(GlobalUserState.getGlobalState().getToken()).load(body).action(new RequestTaskCallBack() {
            @Override
            public void onSuccess(String json) {
                // needSend controls only the two broadcast events; the success toast, the room
                // notification and the success callback happen either way. The same
                // RequestAddFriendEvent type is emitted on RxToolKit and posted on EventBus as two
                // separate instances, so listeners on either bus receive it.
                if (needSend) {
                    RxToolKit.Emit(new ViewEvent.RequestAddFriendEvent(userId));
                    EventBus.getDefault().post(new ViewEvent.RequestAddFriendEvent(userId));
                }
                UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.add_success)));
                // The current room context is looked up inside the posted runnable, at the time it
                // runs, rather than when the response arrives; when no room context exists the
                // runnable does nothing.
                UIActuator.post(() -> {
                    IRoomContext impl = ContextHelper.Companion.getCurRoomContext();
                    if (impl != null) {
                        impl.requestAddFriend(userId);
                    }
                });
                // success receives the raw response JSON and is called directly here, not through
                // UIActuator.post like the toast and the room notification above.
                if (success != null) {
                    success.func(json);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // The server message is both shown as a toast and handed to failed; the status
                // code is not passed on to the caller.
                UIActuator.post(RunnableFactory.createMsgToastRunnable(message));
                if (failed != null) {
                    failed.func(message);
                }
            }

            @Override
            public void onError(Exception e) {
                // A generic network-error toast is shown, and error receives e.getMessage(), which
                // is null for exceptions created without a message, so error handlers must accept
                // a null string.
                UIActuator.post(RunnableFactory.createNetworkErrorRunnable());
                if (error != null) {
                    error.func(e.getMessage());
                }
            }
        }).build().execute();
    }

    /**
     * Defaults needSend to true, so callers of this overload always get the RequestAddFriendEvent
     * broadcasts on success.
     */
    public static void AddFriendApi(String userId, final Action<String> success, final Action<String> failed, final Action<String> error) {
        AddFriendApi(userId, success, failed, error, true);
    }

    /*=====================分块 分割线  获取用户信息业务相关内容==============*/

    public static void GetUserInfoApi(String userId, ApiResult<UserInfoResult> apiResult) {
        // Chain of defaults: this calls the (userId, withMgRanks) overload with false, which calls
        // the four-argument overload with roomStatus false, which calls the full method with
        // USER_INFO_NORMAL; the request therefore carries type normal, room_status false and no
        // with_mg_ranks.
        GetUserInfoApi(userId, false, apiResult);
    }

    /**
     * Lets the caller choose the type while fixing roomStatus and withMgRanks to false; for
     * example ("dialog", "42", cb) reaches the full method with type "dialog", room_status false
     * and no with_mg_ranks key. Overload choice is by argument types, so two Strings select this
     * one rather than the boolean variant.
     */
    public static void GetUserInfoApi(String type, String userId, ApiResult<UserInfoResult> apiResult) {
        GetUserInfoApi(type, userId, false, false, apiResult);
    }

    /**
     * Forwards with roomStatus false to the four-argument overload, which fixes type to
     * USER_INFO_NORMAL.
     */
    public static void GetUserInfoApi(String userId, boolean withMgRanks, ApiResult<UserInfoResult> apiResult) {
        GetUserInfoApi(userId, false, withMgRanks, apiResult);
    }

    /**
     * Numeric-id variant: the id is sent as text under "uid", with no type, room_status or
     * with_mg_ranks fields, and the parsed UserInfoResult is delivered without updating
     * GlobalUserState's couple flag. For uid 42 the body is {"uid":"42"}.
     */
    public static void GetUserInfoApi(int uid, final ApiResult<UserInfoResult> apiResult) {
        final JSONObject params = new JSONObject();
        try {
            // uid + "" turns the int into its decimal text, so the server receives a JSON string
            // rather than a number.
            params.put("uid", uid + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/user/info")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        UserInfoResult result = GsonHelper.getGson().fromJson(json, UserInfoResult.class);
                        if (apiResult != null) {
                            apiResult.onResult(result, null);
                        }
                    }

                    // Failures keep only the message, wrapped in a plain Exception, so the status
                    // code is lost; the onError branch below replaces the original cause with an
                    // empty NetWorkException.
                    @Override
                    public void onFailed(int status, String message) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new Exception(message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new NetWorkException());
                        }
                    }
                }).build().execute();
    }

    /**
     * Full user-info request that the String-id overloads funnel into. An empty or null userId is
     * rejected right away with an Exception carrying "UserId is Null", and no request is sent;
     * otherwise the body carries user_id, room_status, type and, only when withMgRanks is true,
     * with_mg_ranks set to "1".
     */
    public static void GetUserInfoApi(String type, String userId, boolean roomStatus, boolean withMgRanks, final ApiResult<UserInfoResult> apiResult) {
        if (TextUtils.isEmpty(userId)) {
            if (apiResult != null) {
                apiResult.onResult(null, new Exception("UserId is Null"));
            }
            return;
        }
        final JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
            if (withMgRanks) {
                params.put("with_mg_ranks", "1");
            }
            // room_status is always present as a JSON boolean, even when false, whereas
            // with_mg_ranks is left out entirely unless requested.
            params.put("room_status", roomStatus);
            // A null or empty type falls back to USER_INFO_NORMAL, so the server receives a type
            // on every call that reaches this point.
            if (TextUtils.isEmpty(type)) {
                params.put("type", USER_INFO_NORMAL);
            } else {
                params.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/user/info")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            UserInfoResult result = GsonHelper.getGson().fromJson(json, UserInfoResult.class);
                            // When the returned profile belongs to the signed-in user,
                            // GlobalUserState's hasCouple flag is refreshed from it as a side
                            // effect, so any lookup of oneself keeps that flag current. A null
                            // parse result makes result.id throw, and the catch below reports that
                            // exception to apiResult instead of a result.
                            if (GlobalUserState.INSTANCE.isSelf(result.id)) {
                                GlobalUserState.INSTANCE.setHasCouple(result.hasCouple());
                            }
                            if (apiResult != null) {
                                apiResult.onResult(result, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (apiResult != null) {
                                apiResult.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int status, String message) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new Exception(message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // The underlying exception is dropped here; callers only ever see a
                        // NetWorkException without a cause.
                        if (apiResult != null) {
                            apiResult.onResult(null, new NetWorkException());
                        }
                    }
                }).build().execute();
    }

    /**
     * Fixes type to USER_INFO_NORMAL and forwards both flags unchanged.
     */
    public static void GetUserInfoApi(String userId, boolean roomStatus, boolean withMgRanks, ApiResult<UserInfoResult> apiResult) {
        GetUserInfoApi(USER_INFO_NORMAL, userId, roomStatus, withMgRanks, apiResult);
    }

    /*=====================分块 分割线  查询服务器连接信息休止==============*/

    public static void DisConnectInfoApi(Action<DisConnectInfoResult> action) {
        // POST with no body to the URL returned by URLManager.GetDisConnectInfoURL, sent with the
        // session token.
        RequestTask.create()
                .isGet(false)
                .request(URLManager.GetDisConnectInfoURL())
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        // action is called only when parsing succeeds; a parse exception is only
                        // printed, and the failure and error branches are empty, so on any problem
                        // the caller hears nothing and must not wait for a reply.
                        try {
                            DisConnectInfoResult result = GsonHelper.getGson().fromJson(json, DisConnectInfoResult.class);
                            if (action != null) {
                                action.func(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int status, String msg) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                })
                .build().execute();
    }

    /*=====================分块 分割线  刷新图片刷新Token==============*/

    public static void RefreshUpLoadToken(Function<String, String> urlStrategy, final ApiResult<UpLoadTokenResult> apiResult) {
        // Base path before the strategy runs: urlStrategy receives it and returns the full path to
        // request, which is how the wrappers below append a query string. A null strategy leaves
        // the path unchanged.
        String request = "/image/token";
        if (urlStrategy != null ) {
            request = urlStrategy.func(request);
        }
        RequestTask.create()
                .isGet(true)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request(request)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        // Parsing happens before the try; a null parse result is reported as
                        // UnKnownException rather than delivered as a null success.
                        UpLoadTokenResult result = GsonHelper.getGson().fromJson(json, UpLoadTokenResult.class);
                        // If apiResult throws while handling the result, the catch calls it a
                        // second time with UnKnownException, so callbacks should not assume a
                        // single invocation when they can throw.
                        try {
                            if (result != null) {
                                if (apiResult != null) {
                                    apiResult.onResult(result, null);
                                }
                            } else {
                                if (apiResult != null) {
                                    apiResult.onResult(null, new UnKnownException());
                                }
                            }
                        } catch (Exception e) {
                            if (apiResult != null) {
                                apiResult.onResult(null, new UnKnownException());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int status, String message) {
                        if (apiResult != null) {
                            // Keeps both the HTTP status and the message in ApiFailedException,
                            // unlike the message-only variant used by some calls below.
                            apiResult.onResult(null, new ApiFailedException(status, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new NetWorkException());
                        }
                    }
                }).build().execute();
    }

    /**
     * Appends ?type= with the raw type text, for example "avatar" gives /image/token?type=avatar;
     * a null or empty type requests the bare /image/token path.
     */
    public static void RefreshUpLoadTokenCustomType(String type,final ApiResult<UpLoadTokenResult> apiResult) {
        RefreshUpLoadToken(request -> {
            if (!TextUtils.isEmpty(type)) {
                request = request + "?type=" + type;
            }
            return request;
        },apiResult);
    }

    /**
     * Prefixes the room id with room/ in the type parameter: roomId "123" gives
     * /image/token?type=room/123, while a null or empty roomId leaves /image/token.
     */
    public static void RefreshUpLoadToken(String roomId, final ApiResult<UpLoadTokenResult> apiResult) {
        RefreshUpLoadToken(request -> {
            if (!TextUtils.isEmpty(roomId)) {
                request = request + "?type=room/" + roomId;
            }
            return request;
        },apiResult);
    }

    /**
     * Passes an empty roomId, which the String overload above treats as no room, so the plain
     * /image/token path is requested. The literal "" is a String, so it selects that overload and
     * not the Function one.
     */
    public static void RefreshUpLoadToken(final ApiResult<UpLoadTokenResult> apiResult) {
        RefreshUpLoadToken("", apiResult);
    }


    /*=====================分块 分割线  获取狼人杀身份信息==============*/
    public static void GetWereWolfManifest(int version, final ApiResult<WereWolfManifest> apiResult) {
        // Fetches the role manifest for a version: GET under urlMode "url_parent", with no session
        // token, and the version in the query string, so version 7 requests /role/list?version=7.
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/role/list?version=" + version)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            // Only the response length is logged, not the body. Parse errors from
                            // GsonTurnToolKit reach apiResult as they are, not wrapped.
                            Log.i("Api", "WereWolfManifest onSuccess: json->length[" + json.length() + "]");
                            WereWolfManifest manifest = GsonTurnToolKit.turn(json, WereWolfManifest.class);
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
                    public void onFailed(int status, String msg) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    // Unlike the calls that substitute NetWorkException, the network exception
                    // itself is passed through to the caller here.
                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, e);
                        }
                    }
                }).build().execute();
    }

    /*=====================分块 分割线  获取Emotion==============*/
    public static void GetEmotionManiFest(int version, final ApiResult<EmotionManiFest> apiResult) {
        // Same request and callback shape as GetWereWolfManifest, against
        // /config/audio_emoticon_V2 with the version in the query, no session token and raw
        // exceptions passed through.
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/config/audio_emoticon_V2?version=" + version)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            Log.i("Api", "Emotion onSuccess: json->length[" + json.length() + "]");
                            EmotionManiFest manifest = GsonTurnToolKit.turn(json, EmotionManiFest.class);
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
                    public void onFailed(int status, String msg) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, e);
                        }
                    }
                }).build().execute();
    }


    /**
     * GET with the state in the query string and the session token; the Integer result is 1000 on
     * success and -1 together with the exception on failure or error. updatePrivacy further down
     * targets the same path as a POST with state in the JSON body and a String result.
     */
    public static void UpdateUserPrivacy(int state, final ApiResult<Integer> apiResult) {
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/user/updatePrivacy?state=" + state)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        if (apiResult != null) {
                            apiResult.onResult(1000, null);
                        }
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (apiResult != null) {
                            apiResult.onResult(-1, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(-1, e);
                        }
                    }
                }).build().execute();
    }

    /**
     * 信息盒子
     *
     * @param version
     * @param callback
     */
    public static void GetMsgDecorManiFest(int version, final ApiResult<MsgDecorManiFest> callback) {
        // Manifest fetch keyed by rev instead of version: GET /message_box/android?rev=<version>
        // under url_parent with no session token. Parse errors, server failures as
        // ApiFailedException and raw network exceptions all reach callback with a null manifest.
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/message_box/android?rev=" + version)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            Log.i("Api", "MsgDecor onSuccess: json->length[" + json.length() + "]");
                            MsgDecorManiFest manifest = GsonTurnToolKit.turn(json, MsgDecorManiFest.class);
                            if (callback != null) {
                                callback.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
                            }

                        }
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }
                }).build().execute();
    }

    /**
     * 头像盒子
     *
     * @param version
     * @param callback
     */
    public static void GetHeadDecorManiFest(int version, final ApiResult<HeadDecorManiFest> callback) {
        // Same pattern as GetMsgDecorManiFest against /avatar_box/android, so version 3 requests
        // /avatar_box/android?rev=3.
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/avatar_box/android?rev=" + version)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            Log.i("Api", "HeadDecor onSuccess: json->length[" + json.length() + "]");
                            HeadDecorManiFest manifest = GsonTurnToolKit.turn(json, HeadDecorManiFest.class);
                            if (callback != null) {
                                callback.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }
                }).build().execute();
    }

    /**
     * 麦位盒子
     *
     * @param version
     * @param callback
     */
    public static void GetMicDecorManifest(int version, final ApiResult<MicDecorManifest> callback) {
        // Same manifest pattern against /mic_effect/android with rev set to the version; no
        // session token is sent.
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/mic_effect/android?rev=" + version)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            Log.i("Api", "MicDecor onSuccess: json->length[" + json.length() + "]");
                            MicDecorManifest manifest = GsonTurnToolKit.turn(json, MicDecorManifest.class);
                            if (callback != null) {
                                callback.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
                            }
                        }

                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }
                }).build().execute();
    }

    /**
     * 名片盒子
     *
     * @param version
     * @param callback
     */
    public static void GetCardDecorManifest(int version, final ApiResult<CardDecorManifest> callback) {
        // Same manifest pattern against /card_effect/android with rev set to the version; parse
        // and network exceptions pass through unwrapped.
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/card_effect/android?rev=" + version)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            Log.i("Api", "CardDecor onSuccess: json->length[" + json.length() + "]");
                            CardDecorManifest manifest = GsonTurnToolKit.turn(json, CardDecorManifest.class);
                            if (callback != null) {
                                callback.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
                            }
                        }

                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }
                }).build().execute();
    }


    public static void EscapeGameApi() {
        // Fire-and-forget POST to the URL from URLManager.GetEscapeURL with the session token; no
        // callback is attached, so the outcome is not observed.
        RequestTask.create().isGet(false)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request(URLManager.GetEscapeURL())
                .build().execute();
    }

    /*=====================分块 分割线  分享钻石==============*/
    public static void DoShareApi(String actionType, int incentiveType, String invest) {
        // Shortest overload: empty share_type, no callback and needReportRn false, so the request
        // is sent but its outcome is only logged.
        DoShareApi(actionType, "", incentiveType, null, invest);
    }

    /**
     * The argument order differs from the full method: share_type comes third here and is moved to
     * second when forwarding; no callback is attached.
     */
    public static void DoShareApi(String type, int incentiveType, String share_type, String invest) {
        DoShareApi(type, share_type, incentiveType, null, invest);
    }

    /**
     * Defaults needReportRn to false, so no mini-game report follows success.
     */
    public static void DoShareApi(String actionType, String share_type, int incentiveType, ApiResult<String> stringApiResult, String invest) {
        DoShareApi(actionType, share_type, incentiveType, stringApiResult, false, invest);
    }

    /**
     * Sends the share task to /task/do. The body keys do not follow the parameter names:
     * incentiveType goes into "count" and invest into "code"; for example ("share", "room", 1, cb,
     * false, "X1") posts {"type":"share","count":1,"share_type":"room","code":"X1"}.
     */
    public static void DoShareApi(String actionType, String share_type, int incentiveType, ApiResult<String> stringApiResult, boolean needReportRn, String invest) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", actionType);
            params.put("count", incentiveType);
            params.put("share_type", share_type);
            params.put("code", invest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // In this RequestTask.create form the first argument is false for the calls that carry a
        // JSON body and true for those below that put their arguments in the query string; execute
        // is called without a build step.
        RequestTask.create(false,
                "/task/do",
                GlobalUserState.getGlobalState().getToken(),
                params, new RequestTaskCallBack() {
            @Override
            public void onSuccess(String json) {
                // On success the caller receives an empty string, not the response JSON; the
                // mini-game report through UnifiedBridgeHelper is sent only when needReportRn is
                // set, and only after the callback has run.
                PLog.i("DoShareApi", "onSuccess: " + json);
                if (stringApiResult != null) {
                    stringApiResult.onResult("", null);
                }

                if (needReportRn) {
                    UnifiedBridgeHelper.SendMiniGameReportToRn();
                }
            }

            @Override
            public void onFailed(int status, String msg) {
                PLog.i("DoShareApi", "onFailed: " + msg);
                if (stringApiResult != null) {
                    // Only the message is kept in ApiFailedException; the status is dropped.
                    stringApiResult.onResult(null, new ApiFailedException(msg));
                }
            }

            @Override
            public void onError(Exception e) {
                PLog.e(TAG, "onError: ", e);
                if (stringApiResult != null) {
                    stringApiResult.onResult(null, new NetWorkException());
                }
            }
        }).execute();
    }

    /*=====================分块 分割线  添加好友相关内容==============*/


    public static void AcceptFriend(String accountId, final ApiResult<String> callback) {
        // GET with friend_id in the query. callback is invoked on every outcome without a null
        // check, so it must not be null. Its value is a text to show: the success message, the
        // server message, or the network-unavailable message, with the error set in the latter two
        // cases.
        RequestTask.create(true,
                "/friend/accept?friend_id=" + accountId,
                GlobalUserState.getGlobalState().getToken(),
                null, new RequestTaskCallBack() {
            @Override
            public void onSuccess(String json) {
                // The callback runs before the acceptance is reported through ReportUtils;
                // RefuseFriend below reports first and then calls back.
                callback.onResult(MessageUtils.getString(R.string.add_friend_success), null);
                ReportUtils.INSTANCE.friendRequestDealWith(accountId, "接受");
            }

            @Override
            public void onFailed(int status, String msg) {
                // The message is passed both as the value and inside the Exception, so a caller
                // can display the value directly without unpacking the error.
                callback.onResult(msg, new Exception(msg));
            }

            @Override
            public void onError(Exception e) {
                // NetWorkException here wraps the original cause, unlike the calls in this class
                // that create it empty.
                callback.onResult(MessageUtils.getString(R.string.network_is_unavailable), new NetWorkException(e));
            }
        }).execute();
    }

    /**
     * Mirror of AcceptFriend against /friend/reject, with the reject text on success and the
     * rejection reported before the callback; callback must be non-null here as well.
     */
    public static void RefuseFriend(String accountId, final ApiResult<String> callback) {
        RequestTask.create(true,
                "/friend/reject?friend_id=" + accountId,
                GlobalUserState.getGlobalState().getToken(),
                null, new RequestTaskCallBack() {
            @Override
            public void onSuccess(String json) {
                ReportUtils.INSTANCE.friendRequestDealWith(accountId, "拒绝");
                callback.onResult(MessageUtils.getString(R.string.refuse_friend_success), null);
            }

            @Override
            public void onFailed(int status, String msg) {
                callback.onResult(msg, new Exception(msg));
            }

            @Override
            public void onError(Exception e) {
                callback.onResult(MessageUtils.getString(R.string.network_is_unavailable), new NetWorkException(e));
            }
        }).execute();
    }

    /**
     * POST to /friend/delete. putOpt skips a null accountId, so the body can go out without
     * friend_id; on success the raw response JSON is passed through unparsed.
     */
    public static void DeleteFriend(String accountId, final ApiResult<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("friend_id", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create(false,
                "/friend/delete",
                GlobalUserState.getGlobalState().getToken(),
                params,
                new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        if (callback != null) {
                            callback.onResult(json, null);
                        }
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(msg));
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }
                }).execute();
    }


    /*=====================分块 分割线  添加到黑名单相关内容==============*/
    public static void AddToBlackApi(Context context, String accountId, final ApiResult<String> callback) {
        // Nothing is sent until the user confirms: the method builds a confirmation dialog from
        // dialog_user_black_confirm, wires its two buttons and shows it, and the request is made
        // only from the sure button's listener.
        Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog);
        View content = View.inflate(context, R.layout.dialog_user_black_confirm, null);
        dialog.setContentView(content);
        // Cancelable, so the back key also closes the dialog without a request or a callback.
        dialog.setCancelable(true);
        Button btn = (Button) content.findViewById(R.id.btn_sure);
        btn.setOnClickListener(v -> {
            // GET to the URL that URLManager.GetBlackListURL builds for accountId; callback is
            // called unguarded in each outcome, so it must be non-null.
            RequestTask.create().isGet(true).request(URLManager.GetBlackListURL(accountId)).withToken(GlobalUserState.getGlobalState().getToken()).action(new RequestTaskCallBack() {
                @Override
                public void onSuccess(String json) {
                    callback.onResult(MessageUtils.getString(R.string.add_into_black_list_success), null);
                }

                @Override
                public void onFailed(int status, String msg) {
                    callback.onResult(null, new Exception(msg));
                }

                @Override
                public void onError(Exception e) {
                    callback.onResult(null, new NetWorkException(e));
                }
            }).build().execute();
            // The dialog is dismissed right after the request is started, without waiting for its
            // outcome.
            dialog.dismiss();
        });
        Button btn2 = (Button) content.findViewById(R.id.btn_cancel);
        // Cancel only dismisses; no request is made and callback is never called on this path.
        btn2.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }


    /**
     * Reports a user with a POST to /account/report carrying user_id, type and message, plus
     * room_id from GlobalUserState only while UserMonitor says the user is in a room.
     */
    public static void TipOff(String accountId, String type, String message, final ApiResult<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", accountId);
            params.put("type", type);
            params.put("message", message);
            if (UserMonitor.INSTANCE.isInRoom()) {
                params.put("room_id", GlobalUserState.getGlobalState().getCurRoomId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create(false,
                "/account/report",
                GlobalUserState.getGlobalState().getToken(),
                params,
                new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        if (callback != null) {
                            callback.onResult("", null);
                        }
                    }

                    @Override
                    public void onFailed(int status, String json) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(json));
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }
                }).execute();
    }


    /**
     * POST to /lean/config with an empty token and an empty JSON body, so the request does not
     * depend on the session token.
     */
    public static void CheckLeanCloudNode(ApiResult<LeanCloudConfig> apiResult) {
        RequestTask.create(false,
                "/lean/config",
                "",
                new JSONObject(),
                new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        // Parsing only happens when there is a callback to receive the result.
                        if (apiResult != null) {
                            LeanCloudConfig config = GsonHelper.getGson().fromJson(json, LeanCloudConfig.class);
                            apiResult.onResult(config, null);
                        }

                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new NetWorkException());
                        }
                    }
                }).execute();
    }


    /**
     * GET with no callback, started through executeInCurThread instead of the execute used
     * elsewhere; the outcome is not observed.
     */
    public static void ResumeAppInCurrThread() {
        RequestTask.create(true,
                "/user/status/resumeApp",
                GlobalUserState.getGlobalState().getToken(),
                null, null).executeInCurThread();
    }


    /**
     * Counterpart of ResumeAppInCurrThread for /user/status/leaveApp, with the same
     * executeInCurThread start and no callback.
     */
    public static void LeaveAppInCurrThread() {
        RequestTask.create(true,
                "/user/status/leaveApp",
                GlobalUserState.getGlobalState().getToken(),
                null, null).executeInCurThread();
    }

    /**
     * POST to /gift/history with id and page in the body; unique is passed to the builder's unique
     * option as given.
     */
    public static void GiftHistory(String accountId, int page, boolean unique, ApiResult<GiftHistoryResult> apiResult) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", accountId);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/gift/history")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .unique(unique)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        GiftHistoryResult result = GsonHelper.getGson().fromJson(json, GiftHistoryResult.class);
                        if (apiResult != null) {
                            apiResult.onResult(result, null);
                        }
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new NetWorkException());
                        }
                    }
                }).build().execute();
    }


    public static void SearchRoom(String roomId, ApiResult<String> apiResult) {
        // GET whose query carries room_id, the user's location as lc and the user's id, for
        // example /room/search?room_id=88&lc=<location>&user_id=<id>; the raw JSON goes back to
        // the caller unparsed.
        RequestTask.create(true,
                "/room/search?room_id=" + roomId
                        + "&lc=" + GlobalUserState.getGlobalState().getUserLocation()
                        + "&user_id=" + GlobalUserState.getGlobalState().getUserId(),
                GlobalUserState.getGlobalState().getToken(),
                null, new RequestTaskCallBack() {
            @Override
            public void onSuccess(String json) {
                if (apiResult != null) {
                    apiResult.onResult(json, null);
                }
            }

            @Override
            public void onFailed(int status, String msg) {
                if (apiResult != null) {
                    apiResult.onResult(null, new ApiFailedException(status, msg));
                }
            }

            @Override
            public void onError(Exception e) {
                if (apiResult != null) {
                    apiResult.onResult(null, new NetWorkException());
                }
            }
        }).execute();
    }


    /**
     * POST to /server/get. room_id is added only when non-empty and HIG_ACTIVE_COUNT only when
     * activeCount is above zero, so 0 or a negative count omits that key; lc, user_id and level
     * (taken from roomType) are always set.
     */
    public static void ServerGet(String roomType, String roomId, String userId, int activeCount, String lc, ApiResult<ServerGet> apiResult) {
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(roomId)) {
                params.put("room_id", roomId);
            }
            params.put("lc", lc);
            params.put("user_id", userId);
            params.put("level", roomType);
            if (activeCount > 0) {
                params.put("HIG_ACTIVE_COUNT", activeCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.create().isGet(false)
                .request("/server/get")
                .load(params)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        ServerGet serverGet = GsonHelper.getGson().fromJson(json, ServerGet.class);
                        if (apiResult != null) {
                            apiResult.onResult(serverGet, null);
                        }
                    }

                    // Besides the callback, failures are reported through
                    // UnifiedBridgeHelper.enterRoomResult with roomType and 1002, and errors with
                    // 1003; success does not call enterRoomResult here.
                    @Override
                    public void onFailed(int status, String msg) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(status, msg));
                        }
                        UnifiedBridgeHelper.enterRoomResult(roomType, 1002);
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new NetWorkException());
                        }
                        UnifiedBridgeHelper.enterRoomResult(roomType, 1003);
                    }
                }).build().execute();
    }

    /**
     * GET /block/list/all with the session token; the parsed BlockListResult goes to apiResult.
     */
    public static void BlockListAll(ApiResult<BlockListResult> apiResult) {
        RequestTask.create()
                .isGet(true)
                .request("/block/list/all")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        BlockListResult result = GsonHelper.getGson().fromJson(json, BlockListResult.class);
                        if (apiResult != null) {
                            apiResult.onResult(result, null);
                        }
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new NetWorkException());
                        }
                    }
                }).build().execute();
    }


    public static void removeFollow(String userId, final ApiResult<String> apiResult) {
        // An empty or tourist userId turns the whole method into a no-op: no request and no
        // callback, unlike methods that report bad input through apiResult.
        if (!TextUtils.isEmpty(userId) && !Utils.checkUserIdIsTourist(userId)) {
            JSONObject params = new JSONObject();
            try {
                params.put("user_id", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestTask.create()
                    .isGet(false)
                    .request("/feed/follower/remove")
                    .withToken(GlobalUserState.getGlobalState().getToken())
                    .load(params)
                    .action(new RequestTaskCallBack() {
                        @Override
                        public void onSuccess(String json) {
                            if (apiResult != null) {
                                apiResult.onResult(MessageUtils.getString(R.string.string_remove_follow_success), null);
                            }
                        }

                        @Override
                        public void onFailed(int status, String msg) {
                            if (apiResult != null) {
                                apiResult.onResult(null, new ApiFailedException(status, msg));
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            if (apiResult != null) {
                                apiResult.onResult(null, new NetWorkException());
                            }
                        }
                    }).build().execute();
        }
    }

    public static void followUser(String userId, final ApiResult<String> apiResult) {
        // Same guard as removeFollow, written as an early return; on success the callback gets the
        // follow-success text instead of the response.
        if (TextUtils.isEmpty(userId) || Utils.checkUserIdIsTourist(userId)) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/feed/follower/add")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        if (apiResult != null) {
                            apiResult.onResult(MessageUtils.getString(R.string.string_follow_success), null);
                        }
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new NetWorkException());
                        }
                    }
                }).build().execute();
    }


    /**
     * 点赞
     *
     * @param userId
     * @param apiResult
     */
    public static void userLike(String userId, final ApiResult<Integer> apiResult) {
        // Same silent guard: empty or tourist ids return without a request or a callback.
        if (TextUtils.isEmpty(userId) || Utils.checkUserIdIsTourist(userId)) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/user/like")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        if (apiResult != null) {
                            try {
                                // The callback gets the newVal field of the response; optInt
                                // yields 0 when it is missing or not a number. If the response is
                                // not a JSON object, the JSONException is only printed and
                                // apiResult is not called.
                                JSONObject data = new JSONObject(json);
                                int value = data.optInt("newVal");
                                apiResult.onResult(value, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new NetWorkException());
                        }
                    }
                }).build().execute();
    }


    /**
     * GET with user_id and user_sex as a payload map, sent to the fixed customUrl under urlMode
     * url_custom rather than to a path; the outcome methods are empty, so nothing is reported
     * back.
     */
    public static void ApiTestCustomUrlAndGet() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", GlobalUserState.getGlobalState().getUserId());
        // getUserSex() + "" turns the value into text, because the payload map holds only strings.
        params.put("user_sex", GlobalUserState.getGlobalState().getUserSex() + "");
        RequestTask.create()
                .mode("get")
                .withGetPayload(params)
                .urlMode("url_custom")
                .customUrl("http://staging.server.example:8201/user/info")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {

                    }

                    @Override
                    public void onFailed(int status, String msg) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                }).build().execute();
    }

    /**
     * POST with an empty JSON body and no session token to /user/info under url_parent; the
     * decorator adds one extra header to the request builder and returns that same builder.
     */
    public static void ApiTestPost() {
        JSONObject args = new JSONObject();
        RequestTask.create()
                .mode("post")
                .load(args)
                .urlMode("url_parent")
                .request("/user/info")
                .setHeadDecorator(builder -> {
                    builder.addHeader("customHeadKey", "customHeadValue");
                    return builder;
                })
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {

                    }

                    @Override
                    public void onFailed(int status, String msg) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                }).build().execute();
    }


    /**
     * POST to /fm/song/create with the song's metadata. The value passed to result is the empty
     * string in all three outcomes, so callers must decide success from the exception argument.
     */
    public static void uploadFMMusic(String authorName, long filesize, String playUrl,
                                     String songName, int timelength, String hash, final ApiResult<String> result) {
        JSONObject params = new JSONObject();
        try {
            params.put("author_name", authorName);
            params.put("filesize", filesize);
            params.put("play_url", playUrl);
            params.put("song_name", songName);
            params.put("timelength", timelength);
            params.put("hash", hash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/fm/song/create")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        PLog.e(TAG, "uploadFMMusic: " + json);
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
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult("", new NetWorkException());
                        }
                    }
                }).build().execute();
    }


    /**
     * GET with userId as the last path segment, for example /vip/werewolf/vip_info/42. A parse
     * exception is reported as NetWorkException, the same as a transport error.
     */
    public static void GetUserVipInfo(String userId, ApiResult<ApiUserVipInfo> action) {
        RequestTask.create()
                .mode("get")
                .urlMode("url_parent")
                .request("/vip/werewolf/vip_info/" + userId)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            ApiUserVipInfo vipInfo = GsonTurnToolKit.turn(json, ApiUserVipInfo.class);
                            if (action != null) {
                                action.onResult(vipInfo, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (action != null) {
                                action.onResult(null, new NetWorkException());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (action != null) {
                            action.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (action != null) {
                            action.onResult(null, new NetWorkException());
                        }

                    }
                }).build().execute();
    }

    /**
     * Souvenir variant: only the endpoint differs from sFeedSendGift, and both forward to
     * sFeedSend.
     */
    public static void sFeedSendSouvenir(String postId, String card_type, int isUnlocked, ApiResult<String> result) {
        String url = "/feed/post/send_gift_card_v1";
        sFeedSend(isUnlocked, postId, card_type, url, result);
    }

    /**
     * Gift variant posting to /feed/post/send_gift_v1 through the same shared method.
     */
    public static void sFeedSendGift(String postId, String card_type, int isUnlocked, ApiResult<String> result) {
        String url = "/feed/post/send_gift_v1";
        sFeedSend(isUnlocked, postId, card_type, url, result);
    }

    /**
     * Shared body for both feed sends: card_type goes into gift_type and isUnlocked into
     * open_lock, and the raw response JSON is passed to result on success.
     */
    public static void sFeedSend(int isUnlocked, String postId, String card_type, String url, ApiResult<String> result) {
        JSONObject params = new JSONObject();
        try {
            params.put("post_id", postId);
            params.put("gift_type", card_type);
            params.put("open_lock", isUnlocked);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        if (result != null) {
                            result.onResult(json, null);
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
                }).build().execute();
    }

    /**
     * Creates a feed post with one picture: the body is
     * {"showed_to":showDup,"pictures":[{"url":url,"image_id":imageId}]}, so for showDup 1 the
     * visibility field is 1 and the array holds exactly one entry.
     */
    public static void uploadImage(String url, String imageId, int showDup, final ApiResult<String> result) {
        JSONObject params = new JSONObject();
        try {
            params.put("showed_to", showDup);

            JSONObject picture = new JSONObject();
            picture.put("url", url);
            picture.put("image_id", imageId);
            JSONArray pictures = new JSONArray();
            pictures.put(picture);
            params.putOpt("pictures", pictures);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/feed/post/add")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        // As in uploadFMMusic, result receives an empty string value in every
                        // outcome, and only the exception argument tells success from failure.
                        PLog.e(TAG, "uploadRecordMusic: " + json);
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
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult("", new NetWorkException());
                        }
                    }
                }).build().execute();
    }

    public static void getShareInfo(String shareContentType, String shareKey, ApiResult<ShareCodeBean> result) {
        // Forwards with no childType and, through the next overload, no roomId.
        getShareInfo(shareContentType, shareKey, null, result);
    }

    public static void getShareInfo(String shareContentType, String shareKey, String childType, ApiResult<ShareCodeBean> result) {
        // Forwards with roomId null, which the full method treats like an empty id and leaves out
        // of the URL.
        getShareInfo(shareContentType, shareKey, null, childType, result);
    }

    /**
     * Builds the query by hand: channel and share_type are always present, child_type and room_id
     * only when non-empty; for example ("c", "k", "9", "sub") requests
     * /share/code?channel=c&share_type=k&child_type=sub&room_id=9.
     */
    public static void getShareInfo(String shareContentType, String shareKey, String roomId, String childType, ApiResult<ShareCodeBean> result) {
        String url = "/share/code?channel=" + shareContentType + "&share_type=" + shareKey;
        if (!TextUtils.isEmpty(childType)) {
            url += "&child_type=" + childType;
        }
        if (!TextUtils.isEmpty(roomId)) {
            url += "&room_id=" + roomId;
        }
        RequestTask.create()
                .isGet(true)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        PLog.e(TAG, "getShareInfo: " + json);
                        if (result != null) {
                            // Parsing and the update of the global ProjectConfig.shareCode both
                            // sit inside the result check, so a call with a null result leaves
                            // shareCode unchanged; a null bean is still delivered to result.
                            ShareCodeBean bean = GsonTurnToolKit.turn(json, ShareCodeBean.class);
                            if (bean != null) {
                                ProjectConfig.shareCode = bean.code;
                            }
                            result.onResult(bean, null);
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
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                }).build().execute();
    }

    /**
     * GET /gifts/gift_card/list with the session token; the parsed list goes to apiResult.
     */
    public static void getGiftCardList(final ApiResult<GiftCardListResult> apiResult) {
        RequestTask.create()
                .isGet(true)
                .request("/gifts/gift_card/list")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        GiftCardListResult giftCardList = GsonTurnToolKit.turn(json, GiftCardListResult.class);
                        if (apiResult != null) {
                            apiResult.onResult(giftCardList, null);
                        }
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new NetWorkException());
                        }
                    }
                }).build().execute();
    }

    /**
     * POST counterpart of UpdateUserPrivacy: state goes in the JSON body, and result receives an
     * empty string in every outcome, with the exception deciding success.
     */
    public static void updatePrivacy(int state, ApiResult<String> result) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/user/updatePrivacy")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        PLog.e(TAG, "updatePrivacy: " + json);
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
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult("", new NetWorkException());
                        }
                    }
                }).build().execute();
    }

    /**
     * GET /anonymous/list, sent without a session token.
     */
    public static void getAnonymousList(final ApiResult<AnonymousListResult> apiResult) {
        RequestTask.create()
                .isGet(true)
                .request("/anonymous/list")
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        AnonymousListResult anonymousList = GsonTurnToolKit.turn(json, AnonymousListResult.class);
                        if (apiResult != null) {
                            apiResult.onResult(anonymousList, null);
                        }
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new NetWorkException());
                        }
                    }
                }).build().execute();
    }

    /**
     * POST to /room/revertTransfer; putOpt leaves room_id out when roomId is null. As with
     * updatePrivacy, the value is an empty string in every outcome.
     */
    public static void revertTransfer(String roomId, ApiResult<String> result) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/room/revertTransfer")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        PLog.e(TAG, "revertTransfer: " + json);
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
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult("", new NetWorkException());
                        }
                    }
                }).build().execute();
    }

    /**
     * Fire-and-forget report: spend goes into duration and packetSpeed into count, and all
     * outcomes are ignored. spend is a boxed Long, so a null value leaves duration out, because
     * org.json's put removes a key whose value is null.
     */
    public static void reportAutoRedpacket(String roomId, String userId, Long spend, int packetSpeed, String packetId) {
        JSONObject params = new JSONObject();
        try {
            params.put("room_id", roomId);
            params.put("user_id", userId);
            params.put("duration", spend);
            params.put("count", packetSpeed);
            params.put("packet_id", packetId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/packet/report")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                }).build().execute();
    }


    /**
     * GET /wolf/background with room_id, level, pt fixed to android and the version as decimal
     * text, sent without a session token and started through executeInCurThread, like the app
     * resume and leave calls.
     */
    public static void requestWereWolfBackGroundManifest(int version, String roomId, String level, ApiResult<WereWolfBackGroundManifest> apiResult) {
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
                    public void onSuccess(String json) {
                        // The manifest is parsed before the callback check, so parsing runs even
                        // when apiResult is null; the log line records only the response length.
                        WereWolfBackGroundManifest manifest = GsonTurnToolKit.turn(json, WereWolfBackGroundManifest.class);
                        if (apiResult != null) {
                            Log.i(TAG, "background request success size =" + json.length());
                            apiResult.onResult(manifest, null);
                        }
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build().executeInCurThread();
    }

    public static void disableFriendReq() {
        // POST with no body; success only shows a toast, and failures and errors are ignored.
        RequestTask.create().isGet(false).request("/friend/disable_require_at_room")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.str_voice_close_friend_request_success)));
                    }

                    @Override
                    public void onFailed(int status, String msg) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                }).build().execute();
    }


    /**
     * GET /config/lottery with room_id in the payload map. result is called without a null check
     * in all three outcomes; on failure the message is both the value and the exception text, on
     * error the value is empty and NetWorkException wraps the cause.
     */
    public static void getLotteryConfig(String roomId, final ApiResult<String> result) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        RequestTask.create()
                .isGet(true)
                .request("/config/lottery")
                .withGetPayload(params)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        result.onResult(s, null);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        result.onResult(s, new Exception(s));
                    }

                    @Override
                    public void onError(Exception e) {
                        result.onResult("", new NetWorkException(e));
                    }
                }).build().execute();
    }

    /**
     * POST to /group/broadcast/add with the text and the sync flag as with_feed; result must be
     * non-null and gets the raw JSON on success.
     */
    public static void saveFamilyBroadCast(String message, int sync, final ApiResult<String> result) {
        JSONObject params = new JSONObject();
        try {
            params.put("text", message);
            params.put("with_feed", sync);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/group/broadcast/add")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        result.onResult(json, null);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        result.onResult(s, new Exception(s));
                    }

                    @Override
                    public void onError(Exception e) {
                        result.onResult("", new NetWorkException(e));
                    }
                }).build().execute();
    }

    public static void sSendBlessingSouvenir(String couple_info_id, String card_type, int open_lock, ApiResult<String> result) {

        // Souvenir card variant; only the endpoint differs from sSendBlessingGift.
        String url = "/couple/gift/send_card_v1";
        sSendBlessing(open_lock, couple_info_id, card_type, url, result);
    }

    public static void sSendBlessingGift(String couple_info_id, String card_type, int open_lock, ApiResult<String> result) {

        // Gift variant posting to /couple/gift/send_v1 through the same shared method.
        String url = "/couple/gift/send_v1";
        sSendBlessing(open_lock, couple_info_id, card_type, url, result);
    }

    /**
     * Shared body: couple_info_id, card_type as gift_type and open_lock. It sets mode("post") with
     * urlMode url_parent, where the feed variant uses isGet(false), and passes the raw response to
     * callback on success.
     */
    public static void sSendBlessing(int open_lock, String couple_info_id, String card_type, String url, final ApiResult<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("couple_info_id", couple_info_id);
            params.put("gift_type", card_type);
            params.put("open_lock", open_lock);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .mode("post")
                .urlMode("url_parent")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request(url)
                .load(params).action(new RequestTaskCallBack() {
            @Override
            public void onSuccess(String s) {
                if (null != callback) {
                    callback.onResult(s, null);
                }

            }

            @Override
            public void onFailed(int i, String s) {
                if (null != callback) {
                    callback.onResult(null, new ApiFailedException(i, s));
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != callback) {
                    callback.onResult(null, new NetWorkException());
                }
            }
        }).build().execute();
    }

    /**
     * Posts the review result to /pro_evt_common/review_result and ignores every outcome.
     */
    public static void evaluateApp(int result) {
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
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onFailed(int i, String s) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                }).build().execute();
    }

    /**
     * POST to /group/room/recruitment/open; the body key is roomId in camel case, unlike the
     * room_id key used elsewhere. The Integer result is 1000 on success and 0 with the exception
     * otherwise, and network exceptions pass through unwrapped.
     */
    public static void OpenFamilyCall(String roomId, ApiResult<Integer> apiResult) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/group/room/recruitment/open")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        if (apiResult != null) {
                            apiResult.onResult(1000, null);
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        if (apiResult != null) {
                            apiResult.onResult(0, new ApiFailedException(i, s));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(0, e);
                        }
                    }
                }).build().execute();
    }


    /**
     * GET /room/fm/update/decoration with room_id, setType as text and type only when non-empty;
     * for ("7", "", 2) the payload is room_id=7 and setType=2. Failure passes the message as value
     * and exception text; error passes a null value with the raw exception.
     */
    public static void setFMGuestDecor(String roomId, String type, int setType, final ApiResult<String> result) {
        Map<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        map.put("setType", setType + "");
        RequestTask.create()
                .isGet(true)
                .request("/room/fm/update/decoration")
                .withGetPayload(map)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        if (null != result) {
                            result.onResult(s, null);
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        if (null != result) {
                            result.onResult(s, new Exception(s));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (null != result) {
                            result.onResult(null, e);
                        }
                    }
                })
                .build().execute();
    }

    /**
     * Counterpart of OpenFamilyCall against the close endpoint, with the same roomId key and the
     * same 1000 and 0 result values.
     */
    public static void CloseFamilyCall(String roomId, ApiResult<Integer> apiResult) {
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
                    public void onSuccess(String s) {
                        if (apiResult != null) {
                            apiResult.onResult(1000, null);
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        if (apiResult != null) {
                            apiResult.onResult(0, new ApiFailedException(i, s));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(0, e);
                        }
                    }
                }).build().execute();
    }



    public static void getDeedDetailUrl(String roomId, ApiResult<RoomDeedControl> callback) {
        // The query is built by hand, so roomId "55" requests /room/activeInfo?&room_id=55.
        String url = "/room/activeInfo?&room_id=" + roomId;
        RequestTask.create()
                .isGet(true)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        // An empty success body skips the callback altogether, so the caller gets
                        // no result at all in that case.
                        if (!TextUtils.isEmpty(json) && callback != null) {
                            RoomDeedControl control = GsonTurnToolKit.turn(json, RoomDeedControl.class);
                            callback.onResult(control, null);
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(i, s));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }
                }).build().execute();

    }

    /**
     * GET /room/getApplySeat with room_id, user_id and password in the payload map and no session
     * token. On success callback is called without a null check, so it must be non-null.
     */
    public static void getApplySeatInfo(String roomId, String userId, String password, ApiResult<SeatApplyUserInfo> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("user_id", userId);
        map.put("password", password);
        RequestTask.create()
                .isGet(true)
                .request("/room/getApplySeat")
                .withGetPayload(map)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        SeatApplyUserInfo info = GsonTurnToolKit.turn(json, SeatApplyUserInfo.class);
                        callback.onResult(info, null);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(i, s));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }
                }).build().execute();
    }

    /**
     * POST to /room/room_user_list with each entry's uid, in list order, as uid_list and the token
     * argument as query_token, separate from the session token sent through withToken. users must
     * be non-null: the for-each loop throws NullPointerException before any request is made.
     */
    public static void getRoomUserInfo(List<EnterRoomResult.EnterRoomUserItem> users, String token, ApiResult<ServerActionRoomUserList> callback) {
        JSONObject body = new JSONObject();
        try {
            JSONArray items = new JSONArray();
            for (EnterRoomResult.EnterRoomUserItem item : users) {
                items.put(item.uid);
            }
            body.put("uid_list", items);
            body.put("query_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is logged before sending, and the response is logged again after parsing.
        Log.i("room_user_list", body + "---------");
        RequestTask.create().isGet(false).request("/room/room_user_list").load(body).withToken(GlobalUserState.getGlobalState().getToken()).action(new RequestTaskCallBack() {
            @Override
            public void onSuccess(String json) {
                // Success needs a non-null callback and a parsable response, because both
                // server.toString() and callback.onResult are called without a check.
                ServerActionRoomUserList server = GsonTurnToolKit.turn(json, ServerActionRoomUserList.class);
                Log.i("room_user_list", server.toString() + "---------" + json);
                callback.onResult(server, null);

            }

            @Override
            public void onFailed(int status, String msg) {
                if (callback != null) {
                    callback.onResult(null, new ApiFailedException(status, msg));
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onResult(null, e);
                }
            }
        }).build().execute();
    }


    /**
     * 房间装扮
     *
     * @param version
     * @param callback
     */
    public static void GetRoomHeadDecorManiFest(int version, final ApiResult<RoomHeadDecorManiFest> callback) {
        // Same manifest pattern as the other decor fetches, against /owner_effect/android with rev
        // set to the version and no session token.
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .request("/owner_effect/android?rev=" + version)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            Log.i("Api", "HeadDecor onSuccess: json->length[" + json.length() + "]");
                            RoomHeadDecorManiFest manifest = GsonTurnToolKit.turn(json, RoomHeadDecorManiFest.class);
                            if (callback != null) {
                                callback.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }
                }).build().execute();
    }


    /**
     * GET whose room_id is placed both in the query string and in a JSON body handed to load; the
     * parsed BoxBean is logged and delivered, and callback must be non-null on success.
     */
    public static void getRoomBox(String roomId, ApiResult<ServerActionTreasureBox.BoxBean> callback) {
        String url = "/treasurebox/info?room_id=" + roomId;
        JSONObject body = new JSONObject();
        try {
            body.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create().isGet(true).
                request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(body)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        ServerActionTreasureBox.BoxBean bean = GsonTurnToolKit.turn(json, ServerActionTreasureBox.BoxBean.class);
                        Logger.d("ApiManager", ", RequestTask" + " receive Response:" + bean.toString());
                        callback.onResult(bean, null);

                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }
                }).build().execute();

    }

    /**
     * POST to /treasurebox/grab; the token argument goes into the body as token next to box_type
     * and room_id, while the session token from GlobalUserState goes through withToken.
     */
    public static void postRoomBox(String token, String boxType, String roomId, ApiResult<ServerActionTreasureBox.GrabBox> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("box_type", boxType);
            body.put("token", token);
            body.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/treasurebox/grab")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(body)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        ServerActionTreasureBox.GrabBox box = GsonTurnToolKit.turn(json, ServerActionTreasureBox.GrabBox.class);
                        Logger.d("ApiManager", ", RequestTask" + " receive Response:" + box.toString());
                        callback.onResult(box, null);
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }
                }).build().execute();


    }

    public static RequestTask getRobSingRoomList(int page, int limit, ApiResult<RobSingNewRoomBean> callback) {
        // Builds the query from the user's country code and the page arguments, so page 2 and
        // limit 20 request /room/soloList?country_code=<code>&page=2&limit=20.
        String url = "/room/soloList?country_code=" + GlobalUserState.getGlobalState().getCountryCode() + "&page=" + page + "&limit=" + limit;
        RequestTask requestTask = RequestTask.create()
                .isGet(true)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {

                        Logger.d("ApiManager", ", RequestTask" + " receive Response:" + json);
                        RobSingNewRoomBean bean = GsonTurnToolKit.turn(json, RobSingNewRoomBean.class);
                        callback.onResult(bean, null);
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }
                }).build();
        // The task is started before it is returned, so the caller receives a handle to a request
        // that is already running.
        requestTask.execute();
        return requestTask;
    }

    public static void getGameMiNiReecords(String limit, String skip, ApiResult<ServerGameMiNiReecords> callback) {
        // The argument order is limit first, but the query puts skip first: ("10", "20") requests
        // /game/mini_game_history?skip=20&limit=10.
        String path = "?";
        path += "skip=" + skip + "&limit=" + limit;

        RequestTask.create()
                .isGet(true)
                .request("/game/mini_game_history" + path)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {

                        // Logs the raw response and then the parsed object; callback must be
                        // non-null on success because it is called without a check.
                        Logger.d("ApiManager", ", RequestTask" + " receive Response:" + json);

                        ServerGameMiNiReecords reecords = GsonTurnToolKit.turn(json, ServerGameMiNiReecords.class);

                        Logger.d("ApiManager", ", RequestTask" + " receive Response:" + reecords.toString());

                        callback.onResult(reecords, null);
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }
                }).build().execute();
    }

    /**
     * GET /packet/get_special using the token argument instead of the global session token; a
     * parse exception is reported as NetWorkException, like a transport error.
     */
    public static void getPackSpecial(String token, ApiResult<PersonalRedPacketTypeBean> result) {
        RequestTask.create()
                .isGet(true)
                .withToken(token)
                .request("/packet/get_special")
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            PersonalRedPacketTypeBean bean = GsonHelper.getGson().fromJson(json, PersonalRedPacketTypeBean.class);
                            if (result != null) {
                                result.onResult(bean, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (result != null) {
                                result.onResult(null, new NetWorkException());
                            }
                        }

                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }
                }).build().execute();
    }

    /**
     * POST to /notify/from_user/apply_or_cancel with activity_id and type under url_parent; the
     * raw response goes to apiResult, and if apiResult throws on that call the catch calls it
     * again with that exception.
     */
    public static void applyOrCancelActivity(String activityId, String type, ApiResult<String> apiResult) {
        JSONObject params = new JSONObject();
        try {
            params.put("activity_id", activityId);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .urlMode("url_parent")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request("/notify/from_user/apply_or_cancel")
                .load(params)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            if (apiResult != null) {
                                apiResult.onResult(json, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (apiResult != null) {
                                apiResult.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, e);
                        }
                    }
                }).build().execute();
    }

    /**
     * GET with page, limit, room_id and in_room in a hand-built query, so (1, 20, "9", 1) requests
     * /notify/get_activity_list_v1?page=1&limit=20&room_id=9&in_room=1; a null roomId is written
     * into the URL as the text null.
     */
    public static void getActivityList(int page, int limit, String roomId, int inRoom, ApiResult<ActivityNoticeBean.DataBean> apiResult) {
        RequestTask.create()
                .isGet(true)
                .urlMode("url_parent")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request("/notify/get_activity_list_v1?page=" + page + "&limit=" + limit + "&room_id=" + roomId + "&in_room=" + inRoom)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            // Parse errors reach apiResult as they are, not wrapped in
                            // NetWorkException.
                            ActivityNoticeBean.DataBean activityNoticeBean = GsonTurnToolKit.turn(json, ActivityNoticeBean.DataBean.class);
                            if (apiResult != null) {
                                apiResult.onResult(activityNoticeBean, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (apiResult != null) {
                                apiResult.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        if (apiResult != null) {
                            apiResult.onResult(null, new ApiFailedException(status, msg));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (apiResult != null) {
                            apiResult.onResult(null, e);
                        }
                    }
                }).build().execute();
    }


    /**
     * GET /popup/popupWolfRoom; only success reaches apiResult, which must then be non-null, while
     * failures and errors are only logged, so the caller hears nothing on those paths.
     */
    public static void getPopup(ApiResult<String> apiResult) {
        Logger.d("ApiManager","getPopup: ");
        RequestTask.create()
                .isGet(true)
                .request("/popup/popupWolfRoom")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        Logger.d("ApiManager","getPopup: onSuccess");
                        apiResult.onResult(json, null);
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        Logger.d("ApiManager","getPopup: onFailed");

                    }

                    @Override
                    public void onError(Exception e) {
                        Logger.d("ApiManager","getPopup: onError");
                    }
                }).build().execute();
    }

    public static RequestTask getExaminationGameCallback(ApiResult<String> apiResult) {
        // Appends the current user id to the fixed query string before the task is built.
        String def = "/examination/game/callback?token=ROBOT_TOKEN_PLACEHOLDER&userId=";
        def += GlobalUserState.getGlobalState().getUserId();
        // Only onSuccess is overridden; the failure and error outcomes are left to
        // LightRequestTaskCallBack, which receives apiResult through its constructor. The task is
        // started and then returned, so the caller holds a running request.
        RequestTask task = RequestTask.create()
                .isGet(true)
                .request(def)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new LightRequestTaskCallBack(apiResult) {
                    @Override
                    public void onSuccess(String json) {
                        Logger.d(json);
                        apiResult.onResult(json, null);
                    }
                })
                .build();
        task.execute();
        return task;
    }

    /**
     * Sends a GET to the caller's full URL under url_custom with the session token; every outcome
     * is only logged, so no result comes back to the caller.
     */
    public static void getPopUrl(String url) {
        RequestTask.create()
                .mode("get")
                .urlMode("url_custom")
                .customUrl(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        Logger.d(TAG,"onSuccess"+json);
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        Logger.d(TAG,"onFailed"+status+msg);
                    }

                    @Override
                    public void onError(Exception e) {
                        Logger.d(TAG,"Exception"+e.toString());
                    }
                }).build().execute();
    }
}
