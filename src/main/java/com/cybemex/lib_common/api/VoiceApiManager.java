/*
 * Builds the voice-room requests. A few calls delegate to ApiManager, and the rest go through
 * three private helpers that create a RequestTask with the token read from GlobalUserState at call
 * time. The get without a class hands the raw response text to the callback, and the get with a
 * class parses it with GsonParser first. post sends a JSON body built by imagePayload. On success
 * each helper calls onResult(value, null), and LightRequestTaskCallBack receives the callback for
 * the other cases.
 */
package com.cybemex.lib_common.api;

import com.cybemex.lib_common.old.VoiceConstants;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.model.voice.model.VoiceAdminListMode;
import com.cybemex.lib_common.old.model.voice.model.VoiceRoomBackGroundApiResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceRoomPopularityBean;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.LightRequestTaskCallBack;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.mirezo.action.ApiResult;
import com.mirezo.action.Keepable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Voice-room HTTP calls: notice, background images, admin list, activity list, online total and
 * contribution rank. Results come back on the request thread.
 */
public class VoiceApiManager {

    /**
     * Passes straight to ApiManager, which builds and sends this request.
     */
    public static void GetRoomNotice(String roomId, ApiResult<String> callback) {
        ApiManager.GetRoomNotice(roomId, callback);
    }

    public static void SetRoomNotice(String roomId, String text, ApiResult<String> callback) {
        ApiManager.SetRoomNotice(roomId, text, callback);
    }

    public static void GetActiveList(ApiResult<String> callback) {
        get(VoiceConstants.GET_ACTIVE_LIST, callback);
    }

    public static void GetRoomBackGroundData(String roomId, ApiResult<VoiceRoomBackGroundApiResult> callback) {
        get(VoiceConstants.GET_BACKGROUND + "?room_id=" + roomId, VoiceRoomBackGroundApiResult.class, callback);
    }

    public static void AddBackGroundImage(String roomId, String imageId, String url, ApiResult<String> callback) {
        post(VoiceConstants.ADD_BACKGROUND, imagePayload(roomId, imageId, url, null), callback);
    }

    public static void ReplaceBackGroundImage(String roomId, String oldImageId, String url, String imageId, ApiResult<String> callback) {
        // The parameters arrive as oldImageId, url, imageId, while imagePayload takes imageId,
        // url, oldImageId. Only the replace call sends old_image_id.
        post(VoiceConstants.REPLACE_BACKGROUND, imagePayload(roomId, imageId, url, oldImageId), callback);
    }

    public static void RemoveBackGroundImage(String roomId, String imageId, String url, ApiResult<String> callback) {
        // Removal sends the same body as adding, without old_image_id.
        post(VoiceConstants.REMOVE_BACKGROUND, imagePayload(roomId, imageId, url, null), callback);
    }

    public static void GetRoleInfoList(String roomId, ApiResult<VoiceAdminListMode> callback) {
        get(VoiceConstants.ADMIN_LIST + roomId, VoiceAdminListMode.class, callback);
    }

    /**
     * The path is written out here rather than taken from VoiceConstants, and the response is
     * parsed into RoomTotalOnline.
     */
    public static void getRoomTotalOnline(String roomId, ApiResult<RoomTotalOnline> callback) {
        get("/room/total_online?room_id=" + roomId, RoomTotalOnline.class, callback);
    }

    /**
     * type 0 is the day rank, 1 the week, 2 the month, anything else the all-time rank.
     */
    public static void getRoomPopularityList(String roomId, int type, ApiResult<VoiceRoomPopularityBean> callback) {
        String url;
        // The chosen rank path is followed directly by the room id. For example, type 1 with room
        // "r1" requests POPULARITY_RANK_WEEK + "r1", and a type of 3 or -1 falls to the all-time
        // path.
        switch (type) {
            case 0:
                url = ApiManager.POPULARITY_RANK_DAY;
                break;
            case 1:
                url = ApiManager.POPULARITY_RANK_WEEK;
                break;
            case 2:
                url = ApiManager.POPULARITY_RANK_MONTH;
                break;
            default:
                url = ApiManager.POPULARITY_RANK_ALL;
                break;
        }
        get(url + roomId, VoiceRoomPopularityBean.class, callback);
    }

    private static JSONObject imagePayload(String roomId, String imageId, String url, String oldImageId) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("room_id", roomId);
            payload.put("image_id", imageId);
            payload.put("url", url);
            // old_image_id is present only when a value is given, so add and remove bodies carry
            // three keys and replace bodies carry four.
            if (oldImageId != null) {
                payload.put("old_image_id", oldImageId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    private static void get(String url, ApiResult<String> callback) {
        // The token is read on each call, so a request made after login or logout uses the token
        // current at that moment.
        RequestTask.create()
                .isGet(true)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request(url)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String response) {
                        callback.onResult(response, null);
                    }
                })
                .build()
                .execute();
    }

    private static <T> void get(String url, Class<T> clazz, ApiResult<T> callback) {
        RequestTask.create()
                .isGet(true)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request(url)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String response) {
                        // GsonParser turns the body into an instance of clazz before the callback
                        // runs, and the error argument is null on this path.
                        callback.onResult(GsonParser.parseToBean(response, clazz), null);
                    }
                })
                .build()
                .execute();
    }

    private static void post(String url, JSONObject payload, ApiResult<String> callback) {
        // isGet(false) together with load(payload) attaches the body built by imagePayload; the
        // two get helpers attach none.
        RequestTask.create()
                .isGet(false)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(payload)
                .request(url)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String response) {
                        callback.onResult(response, null);
                    }
                })
                .build()
                .execute();
    }

    /**
     * {"total": {"user_sp": n}}: the room's online total.
     */
    public static class RoomTotalOnline implements Keepable {
        /**
         * Null when the response has no total object, in which case getTotal returns null.
         */
        public Total total;

        public Total getTotal() {
            return total;
        }

        public static class Total implements Keepable {
            public int user_sp;

            public int getUser_sp() {
                return user_sp;
            }
        }
    }
}
