/*
 * Sends room seat-decoration requests as authenticated GET calls built with RequestTask, each
 * carrying the global user token. The two setters build a query map and turn the three
 * RequestTaskCallBack outcomes into a single ApiResult call, so the caller gets either a response
 * string or an exception, never both. The getter passes the caller's own callback straight to the
 * request.
 */
package cybemex.project.common.decoration

import android.text.TextUtils
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_tools.network.old.RequestTask
import com.cybemex.lib_tools.network.old.RequestTaskCallBack
import com.mirezo.action.ApiResult
import cybemex.project.common.exception.ApiFailedException

object DecorApiManger {


    /***
     * 设置FM语音房麦位装扮
     */
    fun setFMGuestDecor(roomId: String, type: String?, decorType: Int, result: ApiResult<String>?) {
        val map = HashMap<String, String>()
        map["room_id"] = roomId
        // A null or empty type leaves the key out of the query entirely rather than sending an
        // empty value; the elvis fallback only satisfies the non-null map type.
        if (!TextUtils.isEmpty(type)) {
            map["type"] = type ?: ""
        }
        // decorType is sent as its decimal text, so 2 becomes "2".
        map["setType"] = decorType.toString()
        RequestTask.create()
                .isGet(true)
                .request("/room/fm/update/decoration")
                .withGetPayload(map)
                .withToken(GlobalUserState.getGlobalState().token)
                .action(object : RequestTaskCallBack {
                    override fun onSuccess(response: String) {
                        result?.onResult(response, null)
                    }

                    // The numeric code is dropped, and only the failure message reaches the
                    // caller, wrapped so it can travel in the exception slot.
                    override fun onFailed(code: Int, failed: String) {
                        result?.onResult(null, ApiFailedException(failed))
                    }

                    override fun onError(e: Exception) {
                        result?.onResult(null, e)
                    }
                })
                .build().execute()
    }


    /***
     * 设置语音房麦位装扮
     */
    fun setVoiceGuestDecor(roomId: String, type: String?, result: ApiResult<String>?) {
        val map = HashMap<String, String>()
        map["room_id"] = roomId
        if (!TextUtils.isEmpty(type)) {
            map["type"] = type ?: ""
        }
        // Unlike the FM variant, the set type here is fixed rather than supplied by the caller.
        map["setType"] = "3"
        RequestTask.create()
                .isGet(true)
                .request("/room/audio/update/decoration")
                .withGetPayload(map)
                .withToken(GlobalUserState.getGlobalState().token)
                .action(object : RequestTaskCallBack {
                    override fun onSuccess(response: String) {
                        result?.onResult(response, null)
                    }

                    override fun onFailed(code: Int, failed: String) {
                        result?.onResult(null, ApiFailedException(failed))
                    }

                    override fun onError(e: Exception) {
                        result?.onResult(null, e)
                    }
                })
                .build().execute()
    }

    /***
     * 获取房间麦位装扮
     */
    fun getRoomDecor(roomId: String, isAllBack: Boolean,callBack: RequestTaskCallBack){
        // The parameters are concatenated into the path instead of going through a payload map, so
        // roomId is inserted as given and the Boolean appears as "true" or "false".
        RequestTask.create()
                .isGet(true)
                .request("/room/seat/decorations?room_id="+roomId+"&isAllBack="+isAllBack)
                .withToken(GlobalUserState.getGlobalState().token)
                .action(callBack)
                .build().execute()
    }
}
