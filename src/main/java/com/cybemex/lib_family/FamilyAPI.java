/*
 * Sends a family-creation request. createFamily copies five fields from the request params into a
 * POST body for /group/create_v2, attaches the caller's token and starts the task. On success it
 * passes the parsed response to the callback.
 */
package com.cybemex.lib_family;

import com.cybemex.lib_family.bean.FamilyCreateRequestParams;
import com.cybemex.lib_family.bean.FamilyCreateResponseBean;
import com.cybemex.lib_tools.network.RequestParams;
import com.cybemex.lib_tools.network.old.LightRequestTaskCallBack;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.orhanobut.logger.Logger;
import com.mirezo.action.ApiResult;

public class FamilyAPI {


    public static RequestTask createFamily(FamilyCreateRequestParams familyCreateRequestParams, ApiResult<FamilyCreateResponseBean> callback) {
        RequestParams params = new RequestParams();
        params.put("name", familyCreateRequestParams.getName());
        params.put("desc", familyCreateRequestParams.getDesc());
        params.put("image", familyCreateRequestParams.getImage());
        params.put("image_id", familyCreateRequestParams.getImage_id());
        params.put("country_code", familyCreateRequestParams.getCountry_code());
        RequestTask requestTask = RequestTask.create()
                .isGet(false)
                .request("/group/create_v2")
                .load(params)
                .withToken(familyCreateRequestParams.getToken())
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String result) {
                        Logger.d(result);
                        // Logs the raw result, then parses it into FamilyCreateResponseBean and
                        // gives it to the callback with null as the second argument.
                        FamilyCreateResponseBean responseBean = GsonParser.parseToBean(result, FamilyCreateResponseBean.class);
                        callback.onResult(responseBean, null);
                    }
                }).build();
        // The task is executed before it is returned, so the caller receives one that has already
        // started.
        requestTask.execute();
        return requestTask;
    }


}
