/*
 * Wraps four emotion-package endpoints under the "url_parent" base URL, each built with
 * RequestTask and the global user's token. The revision check compares the server's list revision
 * with a per-user revision kept in shared preferences and calls its action only when the server is
 * ahead. The other three calls fetch package lists and pass either the list or an exception to an
 * ApiResult callback. Two of them run through executeInCurThread, while the revision check and the
 * paged fetch use execute. Every use of a callback is guarded by a null check, so callers may pass
 * null.
 */
package com.cybemex.lib_common.emotion.utils;

import android.content.Context;

import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_common.old.model.emotion.EmotionPackageInitResult;
import com.cybemex.lib_common.old.model.emotion.EmotionPackageListRevResult;
import com.cybemex.lib_common.old.model.emotion.EmotionPackagePageResult;
import com.cybemex.lib_common.old.model.emotion.EmotionPackageUpdate;
import com.cybemex.lib_common.old.model.emotion.EmotionPackageUpdateResult;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.ApiFailedException;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.cybemex.lib_tools.old.support.SharePreStoreUtils;
import com.mirezo.action.Action;
import com.mirezo.action.ApiResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmotionApiManager {
    /**
     * 获取最新的修订版本号
     *
     * @param context
     * @param action
     */
    public static void hasNewEmotionPackage(Context context, Action<Boolean> action) {
        // The user id is read once, when the call is made, and reused in the callback. For user
        // "42" the preference key is "42rev" in the "EmotionPackageManager" store.
        final String user_id = GlobalUserState.getGlobalState().getUserId();
        RequestTask.create()
                .withToken(GlobalUserState.getGlobalState().getToken())
                .isGet(true)
                .urlMode("url_parent")
                .request("/emotion_by_fight/get_list_rev")
                .action(new RequestTaskCallBack() {
                    // Errors and failures of the revision check are swallowed, so action is not
                    // invoked at all in those cases.
                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        EmotionPackageListRevResult data = GsonTurnToolKit.turn(result, EmotionPackageListRevResult.class);
                        long localVersion = SharePreStoreUtils.getLong("EmotionPackageManager", context,
                                user_id + "rev", 0L);
                        // Suppose the stored revision is 5 and the server sends 7: action gets
                        // true. When the two are equal or the server is lower, action is never
                        // called, and it is never called with false. With no stored value the
                        // default is 0, so any positive server revision reports true.
                        if (localVersion < data.list_rev) {
                            //说明服务器版本比本地版本要最新
                            //表情包一定要刷新一次
                            if (action != null) {
                                action.func(true);
                            }
                        }
                        // The revision is saved whether or not it was newer, so a repeated check
                        // reports nothing until the server revision moves again. If the server
                        // revision is lower, the stored value drops to it.
                        SharePreStoreUtils.save("EmotionPackageManager", context,
                                user_id + "rev", data.list_rev);
                    }
                }).build().execute();

    }

    /**
     * Serializes the update items with Gson into one JSON string and posts it as the single "info"
     * field to "/emotion_by_fight/check". The parsed list reaches result, or a null list with an
     * exception does.
     */
    public static void updateEmotionPackageInCurrentThread(List<EmotionPackageUpdate.EmotionPackageUpdateItem> data, ApiResult<List<EmotionPackage>> result) {
        String info = GsonHelper.getGson().toJson(data);
        JSONObject obj = new JSONObject();
        try {
            obj.put("info", info);
        } catch (JSONException e) {
            // The exception is only printed, and the request is still sent with whatever obj
            // holds.
            e.printStackTrace();
        }
        RequestTask.create().withToken(GlobalUserState.getGlobalState().getToken())
                .load(obj)
                .isGet(false)
                .urlMode("url_parent")
                .request("/emotion_by_fight/check")
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            // Transport errors are reported as a fresh NetWorkException. The
                            // original exception e is not passed on.
                            result.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            // Server-side failures keep the status code and message inside
                            // ApiFailedException.
                            result.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        // This parse uses GsonHelper's Gson, and only the list field is handed on.
                        EmotionPackageUpdateResult dataResult = GsonHelper.getGson().fromJson(data, EmotionPackageUpdateResult.class);
                        if (result != null) {
                            result.onResult(dataResult.list, null);
                        }
                    }
                }).build().executeInCurThread();
    }

    /**
     * Fetches the initial package set from "/emotion_by_fight/get_special" with a GET and delivers
     * its docs list through result.
     */
    public static void getEmojiInitDataInCurrentThread(ApiResult<List<EmotionPackage>> result) {
        RequestTask.create()
                .withToken(GlobalUserState.getGlobalState().getToken())
                .isGet(true)
                .urlMode("url_parent")
                .request("/emotion_by_fight/get_special")
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        EmotionPackageInitResult dataResult = GsonHelper.getGson().fromJson(data, EmotionPackageInitResult.class);
                        if (result != null) {
                            result.onResult(dataResult.docs, null);
                        }
                    }
                }).build().executeInCurThread();
    }

    /**
     * page and limit are appended straight into the path. For example, page=2 and limit=20 request
     * "/emotion_by_fight/get_by_page?page=2&limit=20". Being ints, they need no URL encoding.
     */
    public static void getEmojiPageData(int page, int limit, ApiResult<List<EmotionPackage>> result) {
        RequestTask.create().isGet(true)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .urlMode("url_parent")
                .request("/emotion_by_fight/get_by_page" + "?page=" + page + "&limit=" + limit)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            result.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        // This parse goes through GsonTurnToolKit.turn, the same as the revision
                        // check.
                        EmotionPackagePageResult dataResult = GsonTurnToolKit.turn(data, EmotionPackagePageResult.class);
                        if (result != null) {
                            result.onResult(dataResult.docs, null);
                        }
                    }
                })
                .build().execute();
    }
}
