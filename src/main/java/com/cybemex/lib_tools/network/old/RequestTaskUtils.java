/*
 * Turns a RequestTaskBuilder into an OkHttp Request and then a Call. createRequest resolves the
 * address, builds a GET with query parameters or a POST with a JSON body, adds the app and token
 * headers, and lets the global header decorator and then the builder's own decorator change the
 * builder before it is built; createCallByRequest hands the result to HttpTransportUtils.
 */
package com.cybemex.lib_tools.network.old;

import android.net.Uri;
import android.text.TextUtils;

import com.garteria.transport.HttpTransportUtils;
import com.orhanobut.logger.Logger;
import com.mirezo.ToolKit;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RequestTaskUtils {

    private static final String TAG = "RequestTask";

    //APP类型
    public static String APP_TYPE = "werewolf";

    /**
     * Updates this class's APP_TYPE, which createRequest sends as the app header, and
     * TransportConfig's copy; assigning APP_TYPE directly changes only this one.
     */
    public static void initAppType(String type) {
        APP_TYPE = type;
        TransportConfig.initAppType(type);
    }

    //构造一个请求
    public static Request createRequest(RequestTask.RequestTaskBuilder builder) {
        // A null builder yields null here, and createCallByRequest then yields a null Call too.
        if (builder == null) return null;
        RequestTaskHeadDecorator decorator = builder.getHeadDecorator();
        boolean isGet = builder.isGet();
        String requestUrl;
        // Custom mode takes customUrl as is; parent mode overwrites it with the intent's base plus
        // the request path, e.g. intent type_audio and path /x give AUDIO_HTTP_URL followed by /x.
        // Any other urlMode value leaves the empty string, which the check below rejects.
        if (builder.urlModeIsCustom()) {
            requestUrl = builder.getCustomUrl();
        } else {
            requestUrl = "";
        }
        if (builder.urlModeIsParent()) {
            //获取客户端URL前缀
            requestUrl = URLManager.GetRequestURL(builder.getIntent()) + builder.getRequestUrl();
        }
        if (!TextUtils.isEmpty(requestUrl)) {//地址信息
        } else {
            throw new IllegalArgumentException("url is empty");
        }
        String realUrl;
        Request.Builder reqBuilder = null;
        JSONObject payloadJson = null;
        if (isGet) {
            Map<String, String> payload = builder.getGetPayload();
            if (!ToolKit.isEmpty(payload)) {
                StringBuilder urlBuilder = new StringBuilder(requestUrl);
                urlBuilder.append("?");
                // Keys are appended as they are and values URL-encoded, in travelMap's order. For
                // example, {a:1, b:"x&y"} gives url?a=1&b=x%26y.
                ToolKit.travelMap(payload, (index, key, value) -> {
                    if (index == 0) {
                        urlBuilder.append(key);
                        urlBuilder.append("=");
                        urlBuilder.append(Uri.encode(value));
                    } else {
                        urlBuilder.append("&");
                        urlBuilder.append(key);
                        urlBuilder.append("=");
                        urlBuilder.append(Uri.encode(value));
                    }
                });
                requestUrl = urlBuilder.toString();
            }
            realUrl = requestUrl;
            // The GET carries no body; any post payload set on the builder is ignored.
            reqBuilder = new Request.Builder()
                    .url(realUrl)
                    .addHeader("app", APP_TYPE);
            // GET and POST send the token header only when it is not null.
            if (builder.getToken() != null) {
                Logger.d(TAG, "addHeader token");
                reqBuilder.addHeader("x-access-token", builder.getToken());
            }
        } else {
            realUrl = requestUrl;
            reqBuilder = new Request.Builder()
                    .url(realUrl);
            if (builder.getToken() != null) {
                Logger.d(TAG, "addHeader token");
                reqBuilder.addHeader("x-access-token", builder.getToken());
            }
            reqBuilder.addHeader("app", APP_TYPE);
            payloadJson = builder.getPostPayload();
            // A missing payload is sent as an empty JSON object, {}, so a POST always has a body.
            if (payloadJson == null) {
                payloadJson = new JSONObject();
            }
            reqBuilder.post(RequestBody.create(HttpTransportUtils.JSON, payloadJson.toString()));
        }
        // Global decoration runs before the per-request decorator, so the latter sees and can
        // replace what the global one added; each returned builder replaces reqBuilder.
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            reqBuilder = GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateHttpRequestHeader(reqBuilder);
        }
        if (decorator != null) {
            reqBuilder = decorator.decorateHead(reqBuilder);
        }
        Request request = reqBuilder.build();//生成请求
        // Logging is wrapped so that a failure while formatting it never stops the request from
        // being returned.
        try {
            Logger.d(TAG, "request Url " + request.url().toString());
            // 只记录头部名称，避免令牌写入日志
            Logger.d(TAG, "request Header " + request.headers().names());
            Logger.d(TAG, "request body " + payloadJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    //通过request构造一个call
    public static Call createCallByRequest(Request request) {
        Call call = null;
        if (request != null) {
            call = HttpTransportUtils.getCall(request);
        }
        return call;
    }
}
