/*
 * Wraps two server calls built with RequestTask, each executed immediately and returned to the
 * caller. getShareCode sends a GET with the share type and token and parses the reply into a
 * ShareCodeBean for the ApiResult callback. shareReport POSTs one share count with type, code and
 * an optional share id. On success it posts a ShareReportSuccessEvent carrying the channel.
 */
package com.cybemex.lib_share;

import android.text.TextUtils;

import com.garteria.PLog;
import com.cybemex.lib_share.bean.ShareCodeBean;
import com.cybemex.lib_share.event.ShareEvent;
import com.cybemex.lib_tools.network.RequestParams;
import com.cybemex.lib_tools.network.old.LightRequestTaskCallBack;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.orhanobut.logger.Logger;
import com.mirezo.action.ApiResult;

import org.greenrobot.eventbus.EventBus;

public class ShareApi {
    /**
     * The type is appended to the query unencoded. Only the success path is overridden here; other
     * outcomes go through the LightRequestTaskCallBack base, which is given the same callback.
     */
    public static RequestTask getShareCode(String type, String token, ApiResult<ShareCodeBean> callback) {
        String url = "/share/code?channel=WerewolfPal_android&share_type=" + type;
        RequestTask task = RequestTask.create()
                .isGet(true)
                .request(url)
                .withToken(token)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String responseString) {
                        Logger.d(responseString);
                        // With a null callback the request still runs and the reply is dropped.
                        if (callback != null) {
                            ShareCodeBean bean = GsonParser.parseToBean(responseString, ShareCodeBean.class);
                            callback.onResult(bean, null);
                        }
                    }
                })
                .build();
        task.execute();
        return task;
    }

    /**
     * The channel is not sent to the server; it only travels in the success event. share_id is
     * added only when non-empty, and count is always 1.
     */
    public static RequestTask shareReport(String shareType, String type, String shareCode, String token, String channel, String shareID) {
        RequestParams params = new RequestParams();
        params.put("share_type", shareType);
        params.put("count", 1);
        params.put("type", type);
        params.put("code", shareCode);
        if (!TextUtils.isEmpty(shareID)) {
            params.put("share_id", shareID);
        }
        RequestTaskCallBack callBack = new RequestTaskCallBack() {
            @Override
            public void onSuccess(String responseString) {
                PLog.d("shareReport", "onSuccess: " + responseString);
                EventBus.getDefault().post(new ShareEvent.ShareReportSuccessEvent(channel));
            }

            @Override
            public void onFailed(int errCode, String message) {
                PLog.d("shareReport", "onFailed: " + message);
            }

            @Override
            public void onError(Exception ex) {
                PLog.d("shareReport", "onError: " + ex);
            }
        };
        RequestTask task = RequestTask.create()
                .isGet(false)
                .request("/task/do")
                .load(params)
                .withToken(token)
                .action(callBack)
                .build();
        task.execute();
        return task;
    }
}
