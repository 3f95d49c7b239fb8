/*
 * Static calls to the emotion-package endpoints under the url_parent base, each sent with the
 * current user's token. hasNewEmotionPackage compares the server's list revision with one stored
 * per user in shared preferences, and reports only a newer revision. The other three methods fetch
 * package lists and hand them to an ApiResult as (list, null) on success. A failed response gives
 * (null, ApiFailedException) and an error gives (null, NetWorkException). The two InCurrentThread
 * methods run through executeInCurThread; the others use execute.
 */
package com.cybemex.lib_common.old.effect.emotion;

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
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.cybemex.lib_tools.old.support.SharePreStoreUtils;
import com.mirezo.action.Action;
import com.mirezo.action.ApiResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmotionApiManager {
    /**
     * The callback only ever receives true, and only when the stored revision is lower than the
     * server's. On failure, on error or on an equal revision it is not called at all.
     */
    public static void hasNewEmotionPackage(final Context context, final Action<Boolean> cb) {
        // The user id is read before the request, so the preference key belongs to the user at
        // call time.
        final String user_id = GlobalUserState.getGlobalState().getUserId();
        RequestTask.create().withToken(GlobalUserState.getGlobalState().getToken()).isGet(true).urlMode("url_parent").request("/emotion_by_fight/get_list_rev").action(new RequestTaskCallBack() {
            @Override
            public void onSuccess(String result) {
                EmotionPackageListRevResult rev = GsonParser.parseToBean(result, EmotionPackageListRevResult.class);
                // A user with no stored value compares from 0, so any positive server revision
                // counts as new. Example: stored 3 and server 5 gives true and stores 5; a repeat
                // call then compares 5 < 5 and stays silent.
                if (SharePreStoreUtils.getLong("EmotionPackageManager", context, user_id + "rev", 0L) < rev.list_rev) {
                    if (cb != null) {
                        cb.func(true);
                    }
                }
                // The revision is saved on every success, newer or not, so each new revision is
                // reported once.
                SharePreStoreUtils.save("EmotionPackageManager", context, user_id + "rev", rev.list_rev);
            }

            @Override
            public void onFailed(int code, String error) {

            }

            @Override
            public void onError(Exception ex) {

            }
        }).build().execute();
    }

    /**
     * Updates are serialized with Gson and posted to the check endpoint; the list in the reply
     * goes to result.
     */
    public static void updateEmotionPackageInCurrentThread(List<EmotionPackageUpdate.EmotionPackageUpdateItem> updates, final ApiResult<List<EmotionPackage>> result) {
        String json = GsonHelper.getGson().toJson(updates);
        JSONObject load = new JSONObject();
        try {
            // The value is the JSON text as a string, not a nested object. If put fails, the error
            // is only printed and the request goes out with an empty load.
            load.put("info", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create().withToken(GlobalUserState.getGlobalState().getToken()).load(load).isGet(false).urlMode("url_parent").request("/emotion_by_fight/check").action(new RequestTaskCallBack() {
            @Override
            public void onSuccess(String info) {
                EmotionPackageUpdateResult update = GsonHelper.getGson().fromJson(info, EmotionPackageUpdateResult.class);
                if (result != null) {
                    result.onResult(update.list, null);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (result != null) {
                    result.onResult(null, new ApiFailedException(code, error));
                }
            }

            @Override
            public void onError(Exception ex) {
                if (result != null) {
                    result.onResult(null, new NetWorkException());
                }
            }
        }).build().executeInCurThread();
    }

    /**
     * Fetches the special packages and passes the docs list from the response to result.
     */
    public static void getEmojiInitDataInCurrentThread(final ApiResult<List<EmotionPackage>> result) {
        RequestTask.create().withToken(GlobalUserState.getGlobalState().getToken()).isGet(true).urlMode("url_parent").request("/emotion_by_fight/get_special").action(new RequestTaskCallBack() {
            @Override
            public void onSuccess(String info) {
                EmotionPackageInitResult emotionPackageInitResult = GsonHelper.getGson().fromJson(info, EmotionPackageInitResult.class);
                if (result != null) {
                    result.onResult(emotionPackageInitResult.docs, null);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (result != null) {
                    result.onResult(null, new ApiFailedException(code, error));
                }
            }

            @Override
            public void onError(Exception ex) {
                if (result != null) {
                    result.onResult(null, new NetWorkException());
                }
            }
        }).build().executeInCurThread();
    }

    /**
     * page and limit go into the query string as given, without checks. The response is parsed
     * with GsonParser rather than GsonHelper.
     */
    public static void getEmojiPageData(int page, int limit, final ApiResult<List<EmotionPackage>> result) {
        RequestTask.create().isGet(true).withToken(GlobalUserState.getGlobalState().getToken()).urlMode("url_parent").request("/emotion_by_fight/get_by_page?page=" + page + "&limit=" + limit).action(new RequestTaskCallBack() {
            @Override
            public void onSuccess(String info) {
                EmotionPackagePageResult pageResult = GsonParser.parseToBean(info, EmotionPackagePageResult.class);
                if (result != null) {
                    result.onResult(pageResult.docs, null);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (result != null) {
                    result.onResult(null, new ApiFailedException(code, error));
                }
            }

            @Override
            public void onError(Exception ex) {
                if (result != null) {
                    result.onResult(null, new NetWorkException());
                }
            }
        }).build().execute();
    }
}
