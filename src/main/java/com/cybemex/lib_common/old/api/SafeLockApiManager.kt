/*
 * Reads and writes the current user's gift safe-lock flag on the server. Setting reports back
 * through an ApiResult callback. Reading reports nothing and instead stores the result in
 * GlobalUserState, so code that needs the fresh value must read it from there after the request
 * finishes.
 */
package com.cybemex.lib_common.old.api

import com.garteria.PLog
import com.garteria.UIActuator
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_tools.network.ApiFailedException
import com.cybemex.lib_tools.network.old.RequestTask
import com.cybemex.lib_tools.network.old.RequestTaskCallBack
import com.mirezo.action.ApiResult

import org.json.JSONObject

object SafeLockApiManager {


    fun setGiftSafeLock(lockStatus: Int, callBack: ApiResult<String>) {
        val params = JSONObject()
        // The status is sent as a string; the reader below treats an integer 1 as locked.
        params.put("lock", lockStatus.toString())
        params.put("id", GlobalUserState.userId)
        RequestTask.create().isGet(false)
                .request("/gifts/set_lock")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(params)
                .action(object : RequestTaskCallBack {
                    override fun onSuccess(response: String) {
                        // Each outcome is handed to UIActuator.post rather than invoking the
                        // callback directly from the request callback.
                        UIActuator.post {
                            // The response body is ignored, and any success reports the fixed
                            // string "success" with no error.
                            callBack.onResult("success", null)
                        }
                    }

                    override fun onFailed(code: Int, failed: String) {
                        UIActuator.post {
                            callBack.onResult(null, ApiFailedException(failed))
                        }
                    }

                    override fun onError(e: Exception) {
                        UIActuator.post {
                            callBack.onResult(null, ApiFailedException(e.message));
                        }
                    }
                })
                .build()
                .execute()
    }

    fun getGiftLockStatus() {
        RequestTask.create()
                .isGet(true)
                .request("/gifts/get_lock?id=${GlobalUserState.userId}")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(object : RequestTaskCallBack {
                    override fun onSuccess(response: String) {
                        val respJson = JSONObject(response)
                        // Any lock value other than 1 stores false. A body without an integer
                        // "lock" field makes JSONObject or getInt throw here. This update is not
                        // posted through UIActuator.
                        GlobalUserState.getGlobalState().setSafeLock(respJson.getInt("lock") == 1)
                    }

                    override fun onFailed(code: Int, failed: String) {
                        // Failures and errors only log, so the stored flag keeps its previous
                        // value.
                        PLog.e("getGiftLockStatus", "onFailed: $failed$code")
                    }

                    override fun onError(e: Exception) {
                        e.printStackTrace()
                    }
                }).build().execute()
    }
}
