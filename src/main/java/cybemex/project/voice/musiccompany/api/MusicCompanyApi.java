/*
 * Static helpers that build token-bearing RequestTasks for the song-request feature: song lists by
 * URL, the user's song history, topic search by keyword, and collecting or uncollecting songs.
 * Each builds a task with the current global token, maps the success, failure and error callbacks
 * onto ApiResult.onResult(data, error), and executes it at once. The two list-by-URL methods also
 * return the task to the caller. The list calls parse the body into beans, while the collect calls
 * send a JSON body of song_type, song_id and hash and return the raw response string.
 */
package cybemex.project.voice.musiccompany.api;

import android.text.TextUtils;

import com.garteria.PLog;
import com.cybemex.lib_common.music.MusicApiConstants;
import com.cybemex.lib_common.old.model.music.model.MusicSubjectBean;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.action.ApiResult;

import cybemex.project.common.exception.ApiFailedException;
import com.cybemex.lib_common.music.entity.MusicListParseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  点歌Api接口整合
 */

public class MusicCompanyApi {

    /**
     * 获取歌曲库第一层歌曲列表
     *
     * @param url
     * @param callback
     * @return RequestTask
     */
    public static RequestTask getSongStockByStep1(String url, ApiResult<MusicListParseBean.Data> callback) {
        PLog.e("getSongStockByStep1", "url = " + url);
        // The token is read when the task is built, so a later token change does not affect this
        // request.
        RequestTask task = RequestTask.create()
                .isGet(true)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // The whole response body is parsed into the list data bean before being
                        // handed to the callback with no error.
                        MusicListParseBean.Data datas = GsonHelper.parseJsonToBean(result, MusicListParseBean.Data.class);
                        callback.onResult(datas, null);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        PLog.e("getSongStockByStep1", "null");
                        // Failure and error both yield null data with no exception here, so
                        // callers cannot tell them apart.
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onError(Exception e) {
                        PLog.e("getSongStockByStep1", "null");
                        callback.onResult(null, null);
                    }
                }).build();
        // The task has already started when it is returned; the caller gets it only to keep a
        // handle on the running request.
        task.execute();
        return task;
    }

    /**
     * 根据Url获取歌曲列表
     *
     * @param callback
     * @return RequestTask
     */
    public static RequestTask getSongByUrl(String url, ApiResult<MusicListParseBean.Data> callback) {
        // Same request and parsing as getSongStockByStep1, except that onError passes the
        // exception on to the callback.
        RequestTask task = RequestTask.create()
                .isGet(true)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        MusicListParseBean.Data datas = GsonHelper.parseJsonToBean(result, MusicListParseBean.Data.class);
                        callback.onResult(datas, null);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        PLog.e("getRecommendSong1", "null");
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onError(Exception e) {
                        PLog.e("getRecommendSong1", "null");
                        callback.onResult(null, e);
                    }
                }).build();
        task.execute();
        return task;
    }

    /**
     * 获取点歌历史列表
     */
    public static void getMySongHistory(ApiResult<MusicListParseBean.HistoryData> callback) {
        // Uses a fixed path, and the task is not returned, so the caller has no handle on the
        // request.
        RequestTask.create().isGet(true)
                .request("/avatar/song/favor_list")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        MusicListParseBean.HistoryData danmuListData = GsonHelper.parseJsonToBean(result, MusicListParseBean.HistoryData.class);
                        callback.onResult(danmuListData, null);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onResult(null, e);
                    }
                }).build()
                .execute();
    }

    /**
     * 根据关键字获取主题式分类
     *
     * @param keyWord
     * @param pageIndex
     * @param callback
     */
    public static void getTopicByKeyword(String keyWord, int pageIndex, ApiResult<MusicSubjectBean> callback) {
        // The URL is built from the page index and keyword.
        String url = MusicApiConstants.Companion.getTopicByKeyword(pageIndex, keyWord);
        PLog.e("getTopicByKeyword", "url: " + url);
        RequestTask.create()
                .isGet(true)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        PLog.e("getTopicByKeyword", "" + result);
                        // With an empty body neither parsing nor the callback happens, so the
                        // caller receives no result at all.
                        if (!TextUtils.isEmpty(result)) {
                            // This call parses with GsonTurnToolKit rather than GsonHelper.
                            MusicSubjectBean bean = GsonTurnToolKit.turn(result, MusicSubjectBean.class);
                            if (callback != null) {
                                callback.onResult(bean, null);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        PLog.e("getTopicByKeyword", "" + message);
                        if (callback != null) {
                            callback.onResult(null, null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        PLog.e("getTopicByKeyword", "" + e);
                        callback.onResult(null, e);
                    }
                }).build()
                .execute();
    }

    /**
     * 收藏歌曲
     * @param songType
     * @param songId
     * @param hashKey
     * @param callback
     */
    public static void doCollectSong(int songType, String songId, String hashKey, ApiResult<String> callback) {
        String url = MusicApiConstants.Companion.getDoCollectAPI();
        // JSONObject.put declares the checked JSONException, so it must be caught; if it were
        // thrown, the request would still go out with whatever fields were already set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("song_type",songType);
            jsonObject.put("song_id",songId);
            jsonObject.put("hash",hashKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .load(jsonObject)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request(url)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty success body is dropped without calling back, just as in
                        // getTopicByKeyword.
                        if (!TextUtils.isEmpty(result)) {
                            if (callback != null) {
                                callback.onResult(result, null);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            // On failure the server message is passed both as the data and inside
                            // an ApiFailedException, so callers must check the error before
                            // treating the string as a success.
                            callback.onResult(message, new ApiFailedException(message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }
                }).build()
                .execute();
    }

    /**
     * 取消收藏的歌曲
     * @param songType
     * @param songId
     * @param hashKey
     * @param callback
     */
    public static void unCollectSong(int songType, String songId, String hashKey, ApiResult<String> callback) {
        // This mirrors doCollectSong with the same JSON keys and result mapping, sent to the
        // uncollect URL.
        String url = MusicApiConstants.Companion.getUnCollectAPI();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("song_type",songType);
            jsonObject.put("song_id",songId);
            jsonObject.put("hash",hashKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .load(jsonObject)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request(url)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            if (callback != null) {
                                callback.onResult(result,null);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            // As in doCollectSong, the failure message arrives both as data and as
                            // the error.
                            callback.onResult(message,new ApiFailedException(message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null,e);
                        }
                    }
                }).build()
                .execute();
    }
}
