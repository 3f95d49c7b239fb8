/*
 * Static helpers that send requests about advanced games in a room to a game server and report
 * back through callbacks. Each method follows the same path. It fills a JSONObject body and builds
 * a RequestTask with the current user's token and a full URL, made of a base address plus an
 * endpoint path. Then it executes the request. The three query methods parse the response with
 * GsonTurnToolKit into a bean and hand it to an ApiResult. The start, stop and visibility commands
 * ignore the response on success and show a toast on failure. No state is kept between calls, and
 * the token is read again on every call.
 */
package cybemex.project.hig;

import android.util.Log;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.old.model.voice.model.CurGameStatusBean;
import com.cybemex.lib_common.old.model.voice.model.ServerActionRoomGameListResult;
import com.cybemex.lib_common.old.model.voice.model.ServerActionRoomGameState;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.Constant;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.mirezo.action.ApiResult;

import cybemex.project.ProjectConfig;
import cybemex.project.common.exception.ApiFailedException;
import cybemex.project.common.exception.NetWorkException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only endpoint constants and static methods, so callers never create or share an instance.
 */
public class HigApiManager {

    /**
     * Within this class, only the success log in getHigGameList uses this tag.
     */
    private static final String TAG = "HigApiManager";

    //高级游戏的服务器IP地址
    private static final String GET_HIG_SERVER = "/getHigServer";
    //开启高级游戏
    private static final String GET_HIG_GAME_START = "/gameCtrl/startHigGame";
    //结束高级游戏
    private static final String GET_HIG_GAME_STOP = "/gameCtrl/stopHigGame";
    //更新游戏是否打开
    private static final String GET_HIG_GAME_VISIBLE = "/gameCtrl/setHigVisible";
    //获取游戏的状态
    private static final String GET_HIG_GAME_STATUS = "/gameCtrl/getHigGameStatus";
    //获取游戏的列表
    private static final String GET_HIG_GAME_LIST = "/gameCtrl/getHigGameList";
    //获取游戏服务器当前在进行的游戏情况
    private static final String GET_HIG_CUR_GAME_STATUS = "/gameCtrl/getCurGameStatus";

    /**
     * Posts {"roomId": roomId} and parses the reply into ServerActionRoomGameListResult. This is
     * the only method here that reports failures and network errors to its callback instead of
     * showing a toast.
     */
    public static void getHigGameList(String roomId,final ApiResult<ServerActionRoomGameListResult> apiResult) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The catch only prints the trace, so the request is still sent with whatever fields
            // were added before the exception.
            jsonObject.put("roomId",roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token is taken from GlobalUserState when the call is made. The "url_custom" mode
        // goes with customUrl, which supplies the full address HIG_HTTP_URL plus the endpoint
        // path.
        RequestTask.create()
                .isGet(false)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jsonObject)
                .urlMode("url_custom")
                .customUrl(Constant.HIG_HTTP_URL + GET_HIG_GAME_LIST)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ServerActionRoomGameListResult serverActionVoiceRoomSuccess = GsonTurnToolKit.turn(result, ServerActionRoomGameListResult.class);
                        // If parsing yields null, apiResult is never called, so the caller hears
                        // nothing on this path.
                        if (serverActionVoiceRoomSuccess != null) {
                            // Logs the length of the raw response text, not the number of games.
                            // For example, a 120-character body logs "size =120".
                            Log.i(TAG, "background request success size =" + result.length());
                            apiResult.onResult(serverActionVoiceRoomSuccess, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String result) {
                        if (apiResult != null) {
                            // Passes a null result together with an ApiFailedException that
                            // carries the failure code and the response body.
                            apiResult.onResult(null, new ApiFailedException(code,result));
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (apiResult != null) {
                            // Passes a NetWorkException; the exception that was caught is not
                            // forwarded.
                            apiResult.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Posts {"roomId": roomId} to the status endpoint. Only a successful response reaches
     * apiResult. A failure shows a toast, and an error is ignored, so the callback is never called
     * on those paths.
     */
    public static void getHigGameState(String roomId,final ApiResult<ServerActionRoomGameState> apiResult) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId",roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jsonObject)
                .urlMode("url_custom")
                .customUrl(Constant.HIG_HTTP_URL + GET_HIG_GAME_STATUS)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ServerActionRoomGameState gameState = GsonTurnToolKit.turn(result, ServerActionRoomGameState.class);
                        // Whatever GsonTurnToolKit.turn returns is passed on as is, with a null
                        // error, and without the null check used in getHigGameList.
                        apiResult.onResult(gameState, null);
                    }

                    @Override
                    public void onFailed(int code, String result) {
                        // The toast shows the raw failure body returned by the server.
                        ToastToolKit.showShort(result);
                    }

                    @Override
                    public void onError(Exception exception) {

                    }
                })
                .build()
                .execute();
    }

    /**
     * Sends a start command with broadcast fixed at 1. For example, roomType "a", roomId "42" and
     * gameType "x" give {"roomType":"a","roomId":"42","gameType":"x","broadcast":1}. There is no
     * callback, so the caller cannot learn whether the game started.
     */
    public static void startHigGame(String roomType,String roomId,String gameType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomType", roomType);
            jsonObject.put("roomId", roomId);
            jsonObject.put("gameType", gameType);
            jsonObject.put("broadcast",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jsonObject)
                .urlMode("url_custom")
                .customUrl(Constant.HIG_HTTP_URL + GET_HIG_GAME_START)
                .action(new RequestTaskCallBack() {
                    // The success body is discarded; nothing in this class records that the game
                    // started.
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFailed(int code, String result) {
                        ToastToolKit.showShort(result);
                    }

                    @Override
                    public void onError(Exception exception) {

                    }
                })
                .build()
                .execute();
    }

    /**
     * Sends a stop command with the same body as startHigGame minus roomType. For example:
     * {"roomId":"42","gameType":"x","broadcast":1}.
     */
    public static void stopHigGame(String roomId,String gameType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId",roomId);
            jsonObject.put("gameType",gameType);
            jsonObject.put("broadcast",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jsonObject)
                .urlMode("url_custom")
                .customUrl(Constant.HIG_HTTP_URL + GET_HIG_GAME_STOP)
                .action(new RequestTaskCallBack() {
                    // The success body is discarded.
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFailed(int code, String result) {
                        ToastToolKit.showShort(result);
                    }

                    @Override
                    public void onError(Exception exception) {

                    }
                })
                .build()
                .execute();
    }

    /**
     * The flag goes into the body as a JSON boolean, not as 0 or 1. For example:
     * {"roomId":"42","gameType":"x","visible":true}. Like start and stop, it reports failures only
     * through a toast.
     */
    public static void setHigVisible(String roomId,String gameType,boolean isVisible) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId",roomId);
            jsonObject.put("gameType",gameType);
            jsonObject.put("visible",isVisible);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jsonObject)
                .urlMode("url_custom")
                .customUrl(Constant.HIG_HTTP_URL + GET_HIG_GAME_VISIBLE)
                .action(new RequestTaskCallBack() {
                    // The success body is discarded.
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFailed(int code, String result) {
                        ToastToolKit.showShort(result);
                    }

                    @Override
                    public void onError(Exception exception) {

                    }
                })
                .build()
                .execute();
    }

    /**
     * Unlike the other endpoints, this one is built on ProjectConfig.HIG_SERVER rather than
     * Constant.HIG_HTTP_URL. It therefore goes to whatever address that config holds.
     */
    public static void getCurGameStatus(String roomId,final ApiResult<CurGameStatusBean> apiResult) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId",roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jsonObject)
                .urlMode("url_custom")
                .customUrl(ProjectConfig.HIG_SERVER + GET_HIG_CUR_GAME_STATUS)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        CurGameStatusBean curGameStatusBean = GsonTurnToolKit.turn(result, CurGameStatusBean.class);
                        // The parsed bean is passed with a null error and no null check; apiResult
                        // is called only on success.
                        apiResult.onResult(curGameStatusBean, null);
                    }

                    @Override
                    public void onFailed(int code, String result) {
                        // On failure the server's body is shown as a toast, and the callback is
                        // not called.
                        ToastToolKit.showShort(result);
                    }

                    @Override
                    public void onError(Exception exception) {

                    }
                })
                .build()
                .execute();
    }
}
