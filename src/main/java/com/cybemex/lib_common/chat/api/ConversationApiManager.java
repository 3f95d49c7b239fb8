/*
 * Fetches the feedback user info with a GET request that carries the current global user token,
 * and reports the outcome through a single ApiResult callback. On success the response body is
 * parsed into ServerResultFeedBackUserInfo with Gson and passed with a null error. A
 * server-reported failure becomes an ApiFailedException holding its code and message, and any
 * other error becomes a NetWorkException. Each of the three paths skips the callback when result
 * is null.
 */
package com.cybemex.lib_common.chat.api;

import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_common.old.model.http.ServerResultFeedBackUserInfo;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.ApiFailedException;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.mirezo.action.ApiResult;

public class ConversationApiManager {
    public static void GetFeedBackUserInfo(ApiResult<ServerResultFeedBackUserInfo> result) {
        RequestTask.create()
                .isGet(true)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .request("/chat_system/get_feedback_userinfo")
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String body) {
                        ServerResultFeedBackUserInfo info = GsonParser.parseToBean(body, ServerResultFeedBackUserInfo.class);
                        if (result != null) {
                            result.onResult(info, null);
                        }
                    }
                    
                    @Override
                    public void onFailed(int errorCode, String message) {
                        if (result != null) {
                            result.onResult(null, new ApiFailedException(errorCode, message));
                        }
                    }
                    
                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            // The caught exception is not passed on, so the caller sees only a
                            // generic network error without its cause.
                            result.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build().execute();
    }
}
