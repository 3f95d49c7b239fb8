/*
 * Static wrappers that start requests for logout, family-group lists and members, game-room
 * creation, friend status, privacy, configuration and SMS-template endpoints. Each method builds a
 * RequestTask, picks GET or POST, attaches a token (usually the current user's from
 * GlobalUserState), loads any parameters and calls execute. The response then arrives
 * asynchronously in the callback, which logs it, parses it or passes the raw string through, and
 * hands it to the caller's ApiResult with a null error. Except in GetTopicList, which maps
 * failures itself, LightRequestTaskCallBack is built with the same ApiResult for the non-success
 * paths. Some methods return the task so callers keep a handle on it.
 */
package com.cybemex.lib_common.api;

import android.text.TextUtils;

import com.cybemex.lib_common.bean.FamilyMemberInfoParse;
import com.cybemex.lib_common.bean.FriendStatusBean;
import com.cybemex.lib_common.bean.HomeConfigBean;
import com.cybemex.lib_common.bean.LauncherPageBean;
import com.cybemex.lib_common.brigde.game.CreateRoomBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.old.ProjectConfig;
import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_common.old.family.en_new.FamilyBeans;
import com.cybemex.lib_common.old.family.en_new.FamilyCelebrityBean;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.RequestParams;
import com.cybemex.lib_tools.network.old.LightRequestTaskCallBack;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.orhanobut.logger.Logger;
import com.mirezo.action.ApiResult;

import org.json.JSONObject;

public class CommonAPI {

    /**
     * POSTs an empty parameter set and returns the raw response string to the caller without
     * parsing it.
     */
    public static RequestTask logout(ApiResult<String> apiResult) {
        RequestParams params = new RequestParams();
        Logger.e("logout: " + params);
        RequestTask task = RequestTask.create()
                .isGet(false)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request("/user/logout")
                .load(params)
                .action(new LightRequestTaskCallBack(apiResult) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        apiResult.onResult(response, null);
                    }
                }).build();
        task.execute();
        return task;
    }

    public static RequestTask getFamilyList(int skip, int limit, ApiResult<FamilyBeans> apiResult) {
        // Paging values go into the query string. For example, skip 20 and limit 10 produce
        // /group/list/broadcast?skip=20&limit=10.
        String url = "/group/list/broadcast?skip=" + skip + "&limit=" + limit;
        RequestTask task = RequestTask.create()
                .isGet(true)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request(url)
                .action(new LightRequestTaskCallBack(apiResult) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        FamilyBeans familyBeans = GsonParser.parseToBean(response, FamilyBeans.class);
                        apiResult.onResult(familyBeans, null);
                    }
                }).build();
        task.execute();
        return task;
    }

    public static RequestTask getFamilyCelebrityData(ApiResult<FamilyCelebrityBean> result) {
        RequestTask task = RequestTask.create()
                .isGet(true)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request("/star/group/datas")
                .action(new LightRequestTaskCallBack(result) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        // This response is parsed by the bean's own parse method rather than by
                        // GsonParser.
                        FamilyCelebrityBean bean = FamilyCelebrityBean.parse(response);
                        result.onResult(bean, null);
                    }
                }).build();
        task.execute();
        return task;
    }

    public static void getFamilyMemberList(String tag, int skip, int limit, String sort, ApiResult<FamilyMemberInfoParse> apiResult) {
        // tag becomes a path segment and sort a query value. For example, tag g1, skip 0, limit 20
        // and sort level give /group/members/g1?skip=0&limit=20&sort=level.
        String url = "/group/members/" + tag + "?skip=" + skip + "&limit=" + limit + "&sort=" + sort;
        RequestTask task = RequestTask.create()
                .isGet(true)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request(url)
                .action(new LightRequestTaskCallBack(apiResult) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        FamilyMemberInfoParse parse = GsonParser.parseToBean(response, FamilyMemberInfoParse.class);
                        apiResult.onResult(parse, null);
                    }
                }).build();
        task.execute();
    }


    public static RequestTask createGameRoom(GameActionBean bean, ApiResult<CreateRoomBean> apiResult) {
        RequestParams params = new RequestParams();
        // type, child_type, password and the three count fields are always sent.
        params.put("type", bean.getType());
        params.put("child_type", bean.getChildType());
        params.put("password", bean.getPassword());
        // title, cover_id and cover are added only when non-empty, so the server sees them as
        // absent rather than blank.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            params.put("title", bean.getTitle());
        }
        if (!TextUtils.isEmpty(bean.getCover_id())) {
            params.put("cover_id", bean.getCover_id());
        }
        if (!TextUtils.isEmpty(bean.getCover())) {
            params.put("cover", bean.getCover());
        }
        params.put("active_count",bean.getPersons());
        params.put("start_dices",bean.getDices());
        params.put("player_count",bean.getPlayer_count());
        RequestTask task = RequestTask
                .create()
                .isGet(false)
                .load(params)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request("/room/create_v2").action(new LightRequestTaskCallBack(apiResult) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        // A null apiResult is skipped on the success path.
                        if (apiResult != null) {
                            apiResult.onResult(GsonParser.parseToBean(response, CreateRoomBean.class), null);
                        }
                    }
                }).build();
        task.execute();
        return task;
    }

    public static void getFriendStatus(ApiResult<FriendStatusBean> apiResult) {
        // A POST with no body parameters; only the token identifies whose friends are queried.
        RequestTask task = RequestTask.create()
                .isGet(false)
                .request("/friend/all_status")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new LightRequestTaskCallBack(apiResult) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        FriendStatusBean bean = GsonParser.parseToBean(response, FriendStatusBean.class);
                        if (apiResult != null) {
                            apiResult.onResult(bean, null);
                        }
                    }
                })
                .build();
        task.execute();
    }

    public static void updatePrivacy(int state, ApiResult<String> apiResult) {
        // state travels as a query value on a GET. For example, state 1 produces
        // /user/updatePrivacy?state=1.
        String url = "/user/updatePrivacy?state=" + state;
        RequestTask task = RequestTask.create()
                .isGet(true)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new LightRequestTaskCallBack(apiResult) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        apiResult.onResult(response, null);
                    }
                })
                .build();

        task.execute();
    }

    public static void getHomeConfig(ApiResult<HomeConfigBean> apiResult) {
        RequestParams params = new RequestParams();
        // sv is a fixed string sent with every call to this endpoint.
        params.put("sv", "118");
        RequestTask task = RequestTask.create()
                .isGet(false)
                .load(params)
                .request("/config/switch")
                .withToken(ProjectConfig.token)
                .action(new LightRequestTaskCallBack(apiResult) {
                    @Override
                    public void onSuccess(String response) {
                        HomeConfigBean bean = GsonParser.parseToBean(response, HomeConfigBean.class);
                        if (apiResult != null) {
                            apiResult.onResult(bean, null);
                        }
                    }
                })
                .build();
        task.execute();
    }

    /**
     * 获取聊天室话题列表
     */
    public static void GetTopicList(String room_id, ApiResult<String> result) {
        JSONObject object = new JSONObject();
        // A failure in put is only printed, so the request is still sent with whatever the object
        // holds.
        try {
            object.put("room_id", room_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask task = RequestTask.create()
                .isGet(false)
                .request("/config/audio")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(object)
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        result.onResult(response, null);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        result.onResult(message, new Exception(message));
                    }

                    @Override
                    public void onError(Exception error) {
                        result.onResult("", new NetWorkException(error));
                    }
                }).build();
        task.execute();
    }

    public static void GetLauncherConfig(ApiResult<LauncherPageBean> apiResult) {
        // No token is attached to this request.
        RequestTask task = RequestTask.create()
                .isGet(true)
                .request("/config/launcherImg")
                .action(new LightRequestTaskCallBack(apiResult) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d("GetLauncherConfig", "onSuccess: " + response);
                        LauncherPageBean launcherPageBean = GsonParser.parseToBean(response, LauncherPageBean.class);
                        if (apiResult != null) {
                            apiResult.onResult(launcherPageBean, null);
                        }
                    }
                }).build();
        task.execute();

    }

    public static void getSendSMSTemplate(int sms_sv, ApiResult<String> result) {
        String url = "/config/getSmsTemplate?sms_sv=" + sms_sv;
        // isGet is never called here, so the HTTP method is whatever the builder defaults to.
        // sms_sv goes into the query string, e.g. 3 gives /config/getSmsTemplate?sms_sv=3.
        RequestTask task = RequestTask.create()
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new LightRequestTaskCallBack(result) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d("getSendSMSTemplate", response);
                        result.onResult(response, null);
                    }
                }).build();
        task.execute();

    }


}
