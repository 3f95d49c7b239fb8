/*
 * Static wrappers for the login and account HTTP endpoints. Each method fills a RequestParams body
 * or a query string, builds a RequestTask, starts it with execute() and returns the running task.
 * Results reach the caller only through the ApiResult callback, parsed with GsonParser into
 * UserBean, VerifyCodeResponse, BaseBean or CaptchaBean. Replies are handled in two ways:
 * LightRequestTaskCallBack subclasses parse on success and report a null error, while interceptor
 * lambdas parse the raw body and pass the task's error along with it. Optional device identifiers
 * are sent only when they are non-empty.
 */
package com.cybemex.login;

import android.text.TextUtils;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.mvp.BaseBean;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.RequestParams;
import com.cybemex.lib_tools.network.old.LightRequestTaskCallBack;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.cybemex.login.register.RegisterRequest;
import com.cybemex.login.verify.VerifyCodeRequest;
import com.cybemex.login.verify.VerifyCodeResponse;
import com.orhanobut.logger.Logger;
import com.mirezo.action.ApiResult;

public class LoginAPI {
    /**
     * Relative endpoint paths passed to RequestTask.request. getVerifyCode appends its query
     * string to URI_REG_CODE, while loginByPhone and loginByUID post to the other two.
     */
    public static final String URI_REG_CODE = "/account/regCode_v2";
    public static final String URI_PHONE = "/account/login_v2";
    public static final String URI_UID = "/auth/login/uid_v2";


    /**
     * 账号和密码登录
     *
     * @param uid
     * @param password
     * @param adid
     * @param gps_adid
     * @param android_id
     * @param captcha_result
     * @param callback
     * @return
     */
    public static RequestTask loginByUID(String uid, String password, String adid, String gps_adid, String android_id, String captcha_result, ApiResult<UserBean> callback) {
        // uid and password are always put, even when null or empty. The four extra keys below are
        // added only when TextUtils.isEmpty is false, so a null or "" value leaves the key out of
        // the body entirely.
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("password", password);
        if (!TextUtils.isEmpty(adid)) {
            params.put("adid", adid);
        }
        if (!TextUtils.isEmpty(gps_adid)) {
            params.put("gps_adid", gps_adid);
        }
        if (!TextUtils.isEmpty(android_id)) {
            params.put("android_id", android_id);
        }
        if (!TextUtils.isEmpty(captcha_result)) {
            params.put("captcha_result", captcha_result);
        }
        // POST to URI_UID. onSuccess parses the body into UserBean and reports it with a null
        // error; the same callback is also handed to the LightRequestTaskCallBack constructor.
        RequestTask task = RequestTask.create().isGet(false).request(URI_UID).load(params).action(new LightRequestTaskCallBack(callback) {
            @Override
            public void onSuccess(String result) {
                Logger.d(result);
                UserBean bean = GsonParser.parseToBean(result, UserBean.class);
                callback.onResult(bean, null);
            }
        }).build();
        // execute() runs before the return, so the request has already started by the time the
        // caller holds the task.
        task.execute();
        return task;
    }


    /**
     * 手机号验证码登录
     *
     * @param phone
     * @param password
     * @param adid
     * @param gps_adid
     * @param android_id
     * @param captcha_result
     * @param callback
     * @return
     */
    public static RequestTask loginByPhone(String phone, String password, String adid, String gps_adid, String android_id, String captcha_result, ApiResult<UserBean> callback) {
        // Same body shape as loginByUID, with phone in place of uid and the same rule for omitting
        // empty optional ids.
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("password", password);
        if (!TextUtils.isEmpty(adid)) {
            params.put("adid", adid);
        }
        if (!TextUtils.isEmpty(gps_adid)) {
            params.put("gps_adid", gps_adid);
        }
        if (!TextUtils.isEmpty(android_id)) {
            params.put("android_id", android_id);
        }
        if (!TextUtils.isEmpty(captcha_result)) {
            params.put("captcha_result", captcha_result);
        }
        // Posts to URI_PHONE and parses the reply exactly as loginByUID does.
        RequestTask task = RequestTask.create().isGet(false).request(URI_PHONE).load(params).action(new LightRequestTaskCallBack(callback) {
            @Override
            public void onSuccess(String result) {
                Logger.d(result);
                UserBean bean = GsonParser.parseToBean(result, UserBean.class);
                callback.onResult(bean, null);
            }
        }).build();
        task.execute();
        return task;
    }


    /**
     * 获取验证码
     *
     * @param phone 手机号码
     * @param result 验证码结果
     * @return
     */
    public static RequestTask getVerifyCode(String phone, String captcha_result, ApiResult<VerifyCodeResponse> result) {
        // Builds the GET query by plain concatenation. For phone "123" and captcha_result "abc"
        // the path is /account/regCode_v2?phone=123&captcha_result=abc; with a null or empty
        // captcha_result it ends after phone=123.
        String url = URI_REG_CODE + "?phone=" + phone;
        if (!TextUtils.isEmpty(captcha_result)){
            url = url + "&captcha_result=" + captcha_result;
        }
        RequestTask task = RequestTask.create().isGet(true).request(url)
                .interceptor((body, err) -> {
                    try {
                        Logger.d(body);
                        result.onResult(GsonParser.parseToBean(body, VerifyCodeResponse.class), err);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.onResult(null, e);
                    }
                    return true;
                }).build();
        task.execute();
        return task;
    }

    /**
     * 验证码校验
     * @param request
     * @param result
     * @return
     */
    public static RequestTask verifyCode(VerifyCodeRequest request, ApiResult<VerifyCodeResponse> result) {
        // The number comes from getAllPhone and the code is appended as is. For example, "123" and
        // "9999" give /account/verify?phone=123&code=9999.
        String url = "/account/verify" + "?phone=" + request.getAllPhone() + "&code=" + request.getCode();
        // Reply handling follows the same interceptor pattern as getVerifyCode.
        RequestTask task = RequestTask.create().isGet(true).request(url).interceptor((body, err) -> {
                    try {
                        Logger.d(body);
                        result.onResult(GsonParser.parseToBean(body, VerifyCodeResponse.class), err);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.onResult(null, e);
                    }
                    return true;
                }).build();
        task.execute();
        return task;
    }


    /**
     * Register
     * @param request
     * @param callback
     * @return
     */

    public static RequestTask register(RegisterRequest request, ApiResult<UserBean> callback) {
        // A null request returns null at once without calling the callback, so callers must check
        // the returned task.
        if (request == null) {
            return null;
        }
        // name, password, phone, gender, code and avatar are always sent. The three device ids and
        // country_code are sent only when non-empty.
        RequestParams params = new RequestParams();
        params.put("name", request.getName());
        params.put("password", request.getPassword());
        params.put("phone", request.getPhone());
        params.put("gender", request.getGender());
        params.put("code", request.getCode());
        params.put("avatar", request.getImage());
        if (!TextUtils.isEmpty(request.getAdId())) {
            params.put("adid", request.getAdId());
        }
        if (!TextUtils.isEmpty(request.getGoogleAdId())) {
            params.put("gps_adid", request.getGoogleAdId());
        }
        if (!TextUtils.isEmpty(request.getAndroidId())) {
            params.put("android_id", request.getAndroidId());
        }
        if (!TextUtils.isEmpty(request.getCountry_code())) {
            params.put("country_code", request.getCountry_code());
        }

        // POST to /account/register, with a successful reply parsed into UserBean the same way the
        // login calls parse theirs.
        RequestTask task = RequestTask.create().isGet(false).request("/account/register").load(params).action(new LightRequestTaskCallBack(callback) {
            @Override
            public void onSuccess(String result) {
                Logger.d(result);
                UserBean bean = GsonParser.parseToBean(result, UserBean.class);
                callback.onResult(bean, null);
            }
        }).build();
        task.execute();
        return task;
    }

    /**
     * 获取验证码
     */
    public static RequestTask getVerifyCode2(String phone, ApiResult<VerifyCodeResponse> result) {
        // GET /account/changeCode?phone=<phone>. Unlike getVerifyCode, no captcha_result parameter
        // is ever added.
        String url = "/account/changeCode" + "?phone=" + phone;
        RequestTask task = RequestTask.create().isGet(true).request(url)
                .interceptor((body, err) -> {
                    try {
                        Logger.d(body);
                        result.onResult(GsonParser.parseToBean(body, VerifyCodeResponse.class), err);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.onResult(null, e);
                    }
                    return true;
                }).build();
        task.execute();
        return task;
    }

    /**
     * 找回密码
     */
    public static RequestTask resetPassword(VerifyCodeRequest request, ApiResult<VerifyCodeResponse> result) {
        // request is dereferenced here without a check, so it must be non-null. The new password
        // is taken from getPsw.
        RequestParams params = new RequestParams();
        params.put("phone", request.getAllPhone());
        params.put("code", request.getCode());
        params.put("password", request.getPsw());
        if (!TextUtils.isEmpty(request.getAdId())) {
            params.put("adid", request.getAdId());
        }
        if (!TextUtils.isEmpty(request.getGoogleAdId())) {
            params.put("gps_adid", request.getGoogleAdId());
        }
        if (!TextUtils.isEmpty(request.getAndroidId())) {
            params.put("android_id", request.getAndroidId());
        }

        // POST to /account/changePassword, with the reply handled by the same interceptor pattern
        // as the verify-code calls.
        RequestTask task = RequestTask.create().isGet(false).request("/account/changePassword").load(params).interceptor((body, err) -> {
                    try {
                        Logger.d(body);
                        result.onResult(GsonParser.parseToBean(body, VerifyCodeResponse.class), err);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.onResult(null, e);
                    }
                    return true;
                }).build();
        task.execute();
        return task;
    }

    /**
     * 设置账号的密码
     */
    public static RequestTask changePassword(String password, String adid, String gps_adid, String android_id, ApiResult<BaseBean> callback) {
        // Only the password and the optional device ids go in the body; the account is identified
        // by the token attached below.
        RequestParams params = new RequestParams();
        params.put("password", password);
        if (!TextUtils.isEmpty(adid)) {
            params.put("adid", adid);
        }
        if (!TextUtils.isEmpty(gps_adid)) {
            params.put("gps_adid", gps_adid);
        }
        if (!TextUtils.isEmpty(android_id)) {
            params.put("android_id", android_id);
        }

        // withToken reads the token from GlobalUserState at the moment this method runs, so that
        // state must be set beforehand. The reply is parsed only as a plain BaseBean.
        RequestTask task = RequestTask.create().isGet(false).request("/auth/login/set_password").load(params)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .interceptor((body, err) -> {
                    try {
                        Logger.d(body);
                        callback.onResult(GsonParser.parseToBean(body, BaseBean.class), err);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onResult(null, e);
                    }
                    return true;
                }).build();
        task.execute();
        return task;
    }

    /**
     * wechat login
     *
     * @param code
     * @param callback
     * @return
     */
    public static RequestTask loginByWeChat(String code, String adid, String gps_adid, String android_id, ApiResult<UserBean> callback) {
        // This is a GET, so the optional ids go into the query string instead of a body. For
        // example, code "c1" with only adid "a1" gives /auth/weixin/callback?code=c1&adid=a1.
        StringBuilder builder = new StringBuilder();
        builder.append("/auth/weixin/callback" + "?code=" + code);
        if (!TextUtils.isEmpty(adid)) {
            builder.append("&adid=" + adid);
        }
        if (!TextUtils.isEmpty(gps_adid)) {
            builder.append("&gps_adid=" + gps_adid);
        }
        if (!TextUtils.isEmpty(android_id)) {
            builder.append("&android_id=" + android_id);
        }
        RequestTask task = RequestTask.create().isGet(true).request(builder.toString())
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String result) {
                        Logger.d(result);
                        UserBean bean = GsonParser.parseToBean(result, UserBean.class);
                        callback.onResult(bean, null);
                    }
                }).build();
        task.execute();
        return task;
    }

    /**
     * fb _login
     *
     * @param accessToken
     * @param callback
     * @return
     */
    public static RequestTask loginByFB(String accessToken, String adid, String gps_adid, String android_id, ApiResult<UserBean> callback) {
        // The body sent to /auth/facebook holds the access token plus any non-empty device ids.
        RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        if (!TextUtils.isEmpty(adid)) {
            params.put("adid", adid);
        }
        if (!TextUtils.isEmpty(gps_adid)) {
            params.put("gps_adid", gps_adid);
        }
        if (!TextUtils.isEmpty(android_id)) {
            params.put("android_id", android_id);
        }
        RequestTask task = RequestTask.create().isGet(false).request("/auth/facebook").load(params)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String result) {
                        Logger.d(result);
                        UserBean bean = GsonParser.parseToBean(result, UserBean.class);
                        callback.onResult(bean, null);
                    }
                }).build();
        task.execute();
        return task;
    }

    /**
     * 谷歌登录
     *
     * @param idToken
     * @param callback
     * @return
     */
    public static RequestTask loginByGoogle(String idToken, String adid, String gps_adid, String android_id, ApiResult<UserBean> callback) {
        // id_token plus any non-empty device ids are posted to /auth/google/callback.
        RequestParams params = new RequestParams();
        params.put("id_token", idToken);
        if (!TextUtils.isEmpty(adid)) {
            params.put("adid", adid);
        }
        if (!TextUtils.isEmpty(gps_adid)) {
            params.put("gps_adid", gps_adid);
        }
        if (!TextUtils.isEmpty(android_id)) {
            params.put("android_id", android_id);
        }
        RequestTask task = RequestTask.create().isGet(false).load(params).request("/auth/google/callback")
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String result) {
                        Logger.d(result);
                        UserBean bean = GsonParser.parseToBean(result, UserBean.class);
                        callback.onResult(bean, null);
                    }
                }).build();
        task.execute();
        return task;
    }

    /**
     * 获取人机验证配置
     *
     * @param api
     * @param callback
     */
    public static RequestTask getCaptchaConfig(String api, ApiResult<CaptchaBean> callback){
        // api is sent twice on this GET task: once in the query string and once through
        // load(params).
        String url = "/captcha/api?api="+api;
        RequestParams params = new RequestParams();
        params.put("api",api);
        RequestTask task = RequestTask.create().isGet(true).load(params).request(url)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String result) {
                        Logger.d("getCaptchaConfig result: "+result);
                        CaptchaBean bean = GsonParser.parseToBean(result, CaptchaBean.class);
                        callback.onResult(bean, null);
                    }
                }).build();
        task.execute();
        return task;
    }

}
