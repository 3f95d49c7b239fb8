/*
 * Static helpers that build family requests and route their replies. Each public method fills GET
 * query pairs or POST params and passes them, with one of three reply adapters, to get or post,
 * which send them with the current user token through RequestTask. The adapter decides what the
 * caller receives: the body as it is, the body parsed into a bean class, or a fixed value with the
 * body ignored. The ApiResult is also passed to LightRequestTaskCallBack's constructor.
 */
package com.cybemex.lib_common.old.family.manager;

import com.cybemex.lib_common.old.family.model.FamilyBackgroundApiResult;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_common.old.family.model.FamilyLightInfo;
import com.cybemex.lib_common.old.family.model.FamilyUploadTokenApiResult;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.RequestParams;
import com.cybemex.lib_tools.network.old.LightRequestTaskCallBack;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.mirezo.action.ApiResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Family (group) requests. Calls without a family id act on the user's own family, which the
 * server finds from the token. Results and errors arrive together through ApiResult; a server
 * failure comes as ApiFailedException.
 */
public class FamilyApiManager {

    /**
     * Read again for every request, so a new token applies to the next call.
     */
    private static String token() {
        return GlobalUserState.getGlobalState().getToken();
    }

    private static void post(String url, RequestParams params, LightRequestTaskCallBack callBack) {
        // POST sends params as the payload, while get below sends a map as the query; both build
        // and execute the task in one chain, and the reply reaches only the callback.
        RequestTask.create().isGet(false).request(url).withToken(token()).load(params).action(callBack).build().execute();
    }

    private static void get(String url, Map<String, String> query, LightRequestTaskCallBack callBack) {
        RequestTask.create().isGet(true).request(url).withToken(token()).withGetPayload(query).action(callBack).build().execute();
    }

    private static Map<String, String> query(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Reads the arguments as key, value pairs: an odd trailing key has no value and is
        // dropped, so query("a", "1", "b") gives {a=1}; a repeated key keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Passes the response body on as it is.
     */
    private static LightRequestTaskCallBack raw(ApiResult<String> result) {
        return new LightRequestTaskCallBack(result) {
            @Override
            public void onSuccess(String msg) {
                // A null result is allowed, and the reply is then dropped; the same holds in bean
                // and done.
                if (result != null) {
                    result.onResult(msg, null);
                }
            }
        };
    }

    private static <T> LightRequestTaskCallBack bean(ApiResult<T> result, Class<T> clazz) {
        return new LightRequestTaskCallBack(result) {
            @Override
            public void onSuccess(String msg) {
                if (result != null) {
                    // The body is parsed into clazz by GsonParser before the caller sees it.
                    result.onResult(GsonParser.parseToBean(msg, clazz), null);
                }
            }
        };
    }

    /**
     * The body is ignored and the caller gets the value fixed when the request was made, such as
     * true for an update, 0 for a title change or null for a Void call.
     */
    private static <T> LightRequestTaskCallBack done(ApiResult<T> result, T value) {
        return new LightRequestTaskCallBack(result) {
            @Override
            public void onSuccess(String msg) {
                if (result != null) {
                    result.onResult(value, null);
                }
            }
        };
    }

    /* ---------------------------- family info ---------------------------- */

    public static void GetFamilyGroupInfo(String groupId, ApiResult<FamilyInfoApiResult> result) {
        get("/group/info", query("group_id", groupId), bean(result, FamilyInfoApiResult.class));
    }

    /**
     * By the short id (gid) shown to users.
     */
    public static void GetFamilyGroupInfoByShortId(String gid, ApiResult<FamilyInfoApiResult> result) {
        get("/group/info", query("gid", gid), bean(result, FamilyInfoApiResult.class));
    }

    /**
     * Search by the id a user typed in.
     */
    public static void getFamilyInfo(String gid, ApiResult<FamilyInfoApiResult> result) {
        // Same request as GetFamilyGroupInfoByShortId: /group/info keyed by gid, not group_id.
        GetFamilyGroupInfoByShortId(gid, result);
    }

    public static void EditFamilyDetail(FamilyLightInfo info, ApiResult<Boolean> result) {
        RequestParams params = new RequestParams();
        // info must not be null, since its fields are read directly.
        params.put("name", info.familyName);
        params.put("short_name", info.familyShortName);
        params.put("desc", info.familyDesc);
        params.put("image", info.familyImage);
        params.put("image_id", info.imageID);
        params.put("country_code", info.country_code);
        // The room list goes out wrapped in a JSONArray, not as a plain value.
        params.put("attached_rooms", new JSONArray(info.attached_rooms));
        // The body is ignored, so success always gives true.
        post("/group/update", params, done(result, true));
    }

    /**
     * pType is the join policy type; minLevel and minPop limit who may apply.
     */
    public static void EditFamilyJoinPolicy(int pType, int minLevel, long minPop, ApiResult<Boolean> result) {
        RequestParams params = new RequestParams();
        params.put("p_type", pType);
        params.put("min_level", minLevel);
        params.put("min_pop", minPop);
        post("/group/join_policy/update", params, done(result, true));
    }

    public static void QuitFamily(ApiResult<Boolean> result) {
        post("/group/quit", new RequestParams(), done(result, true));
    }

    /**
     * Calls the members of the family together.
     */
    public static void FamilyAssemble(ApiResult<String> result) {
        post("/group/assemble", new RequestParams(), raw(result));
    }

    /* ---------------------------- members ---------------------------- */

    public static void KickOutMembersFromFamily(String userId, ApiResult<Void> result) {
        // With a Void result, success gives null, so the caller learns only that the request
        // succeeded.
        post("/group/members/kick", new RequestParams().put("user_id", userId), done(result, null));
    }

    public static void TransferFamilyBoss(String userId, ApiResult<Void> result) {
        post("/group/owner/transfer", new RequestParams().put("user_id", userId), done(result, null));
    }

    /**
     * title is one of "deputy", "elder", "elite" or "memeber".
     */
    public static void FamilyChangeTitleApi(String userId, String title, ApiResult<Integer> result) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("title", title);
        // The body is ignored; success always gives 0, whatever title was set.
        post("/group/members/title", params, done(result, 0));
    }

    /* ---------------------------- join requests ---------------------------- */

    public static void FamilyApplyIn(String groupId, String message, ApiResult<String> result) {
        RequestParams params = new RequestParams();
        params.put("group_id", groupId);
        params.put("message", message);
        // The reply body is passed on unparsed, as in all the join request calls below.
        post("/group/require/add", params, raw(result));
    }

    /**
     * The body is a FamilyApplicantApiResult.
     */
    public static void requestApproveList(int pageIndex, int pageLimit, ApiResult<String> result) {
        get("/group/require/list", query("skip", String.valueOf(pageIndex * pageLimit), "limit", String.valueOf(pageLimit)), raw(result));
    }

    public static void ApproveFamilyApply(String userId, ApiResult<String> result) {
        post("/group/require/accept", new RequestParams().put("user_id", userId), raw(result));
    }

    public static void IgnoreFamilyApply(String userId, ApiResult<String> result) {
        post("/group/require/ignore", new RequestParams().put("user_id", userId), raw(result));
    }

    public static void ApproveAllFamilyApply(ApiResult<String> result) {
        // Sends no params, so it acts on every pending request at once; RejectAllFamilyApply below
        // is its counterpart.
        post("/group/require/accept_all", new RequestParams(), raw(result));
    }

    public static void RejectAllFamilyApply(ApiResult<String> result) {
        post("/group/require/reject_all", new RequestParams(), raw(result));
    }

    /* ---------------------------- rooms ---------------------------- */

    /**
     * The body is a FamilyRooms page; page counts from 1.
     */
    public static void getGroupForSettingRooms(String groupId, int page, int limit, ApiResult<String> result) {
        get("/group/rooms", query("group_id", groupId, "page", String.valueOf(page), "limit", String.valueOf(limit)), raw(result));
    }

    /**
     * Attaches the room to the family, or detaches it when select is false.
     */
    public static void setGroupRoom(String groupId, String roomId, boolean select, ApiResult<String> result) {
        RequestParams params = new RequestParams();
        params.put("group_id", groupId);
        params.put("room_id", roomId);
        // The boolean is sent as it is under attach, so one endpoint serves both attaching and
        // detaching.
        params.put("attach", select);
        post("/group/room/set", params, raw(result));
    }

    /* ---------------------------- background ---------------------------- */

    public static void getFamilyBackgroundData(String groupId, ApiResult<FamilyBackgroundApiResult> result) {
        get("/group/background", query("group_id", groupId), bean(result, FamilyBackgroundApiResult.class));
    }

    /**
     * Upload token for a new background image of the family.
     */
    public static void refreshFamilyUploadToken(String groupId, ApiResult<FamilyUploadTokenApiResult> result) {
        get("/image/token", query("type", "group/" + groupId), bean(result, FamilyUploadTokenApiResult.class));
    }

    public static void addFamilyBackgroundImage(String groupId, String imageId, String url, ApiResult<String> result) {
        RequestParams params = new RequestParams();
        params.put("group_id", groupId);
        params.put("image_id", imageId);
        // Adding sends the uploaded image's id and url together; delete and select below send only
        // group_id and image_id.
        params.put("url", url);
        post("/group/background/add", params, raw(result));
    }

    public static void deleteFamilyBackgroundImage(String groupId, String imageId, ApiResult<String> result) {
        RequestParams params = new RequestParams();
        params.put("group_id", groupId);
        params.put("image_id", imageId);
        post("/group/background/delete", params, raw(result));
    }

    public static void selectFamilyBackgroundImage(String groupId, String imageId, ApiResult<String> result) {
        RequestParams params = new RequestParams();
        params.put("group_id", groupId);
        params.put("image_id", imageId);
        post("/group/background/select", params, raw(result));
    }
}
