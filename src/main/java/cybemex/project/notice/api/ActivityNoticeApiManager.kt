/*
 * Wraps each ActivityNoticeApi call in a suspend method that creates the API proxy through
 * RetrofitService on every call, sends the request and reduces the reply to a nullable result. The
 * write calls put their arguments into a RequestBuilder body and replace null strings with an
 * empty string. Every method catches exceptions, shows the message in a short toast and prints the
 * stack trace, so callers get null for a failed request. The write calls and getJoinByActivity
 * also return null unless the reply code equals LConstants.CODE_SUCCESS.
 */
package cybemex.project.notice.api

import com.cybemex.lib_tools.LConstants
import com.garteria.ToastToolKit
import com.cybemex.lib_common.RequestBuilder
import com.cybemex.lib_common.network.RetrofitService
import com.orhanobut.logger.Logger
import cybemex.project.notice.entity.ActivityJoinUserBean
import cybemex.project.notice.entity.ActivityNoticeBean
import cybemex.project.notice.entity.OperationResult

class ActivityNoticeApiManager {


    /**
     * Returns only the data part of the list reply. Unlike the other methods it does not check the
     * reply code, so a reply with a non-success code still yields its data.
     */
    suspend fun getActivityList(page: Int, limit: Int, roomId: String?,inRoom: Int): ActivityNoticeBean.DataBean? {
        try {
            val activityNoticeApi = RetrofitService.createApi<ActivityNoticeApi>(ActivityNoticeApi::class.java)
            val result = activityNoticeApi.getActivityList(page, limit,roomId,inRoom)
            if (result != null) {
                Logger.d("ActivityNoticeApiManager", result.data.toString())
                return result.data
            }
        } catch (e: java.lang.Exception) {
            ToastToolKit.showShort(e.message)
            e.printStackTrace()
        }
        return null
    }

    suspend fun deleteActivity(activityId: String?): OperationResult? {
        try {
            // A null activityId is sent as an empty string rather than left out, so the
            // activity_id key is always present in the body.
            val requestBuilder: RequestBuilder? = RequestBuilder()
                .set("activity_id", activityId ?: "")
            val activityNoticeApi = RetrofitService.createApi<ActivityNoticeApi>(ActivityNoticeApi::class.java)
            val result = activityNoticeApi.deleteActivity(requestBuilder!!)
            if (result != null && result.code == LConstants.CODE_SUCCESS) {
                Logger.d("ActivityNoticeApiManager", result.toString())
                return result
            }
        } catch (e: java.lang.Exception) {
            ToastToolKit.showShort(e.message)
            e.printStackTrace()
        }
        return null
    }

    suspend fun updateNotifyInRoom(activityId: String?,roomId: String?,inRoom: Int): OperationResult? {
        try {
            // Builds the body with activity_id, room_id and in_room. For example,
            // updateNotifyInRoom(null, "r1", 1) sends activity_id as an empty string, room_id as
            // r1 and in_room as 1.
            val requestBuilder: RequestBuilder? = RequestBuilder()
                .set("activity_id", activityId ?: "")
                .set("room_id", roomId ?: "")
                .set("in_room", inRoom)

            val activityNoticeApi = RetrofitService.createApi<ActivityNoticeApi>(ActivityNoticeApi::class.java)
            val result = activityNoticeApi.updateNotifyInRoom(requestBuilder!!)
            if (result != null && result.code == LConstants.CODE_SUCCESS) {
                Logger.d("ActivityNoticeApiManager", result.toString())
                return result
            }
        } catch (e: java.lang.Exception) {
            ToastToolKit.showShort(e.message)
            e.printStackTrace()
        }
        return null
    }

    /**
     * Sends type alongside activity_id in one body, and a null type goes out as an empty string.
     */
    suspend fun applyOrCancelActivity(activityId:String?,type:String?):OperationResult?{
        try{
            val requestBuilder: RequestBuilder? = RequestBuilder()
                .set("activity_id",activityId ?: "")
                .set("type",type ?: "")
            val activityNoticeApi = RetrofitService.createApi<ActivityNoticeApi>(ActivityNoticeApi::class.java)
            val result = activityNoticeApi.applyOrCancelActivity(requestBuilder!!)
            if (result != null && result.code == LConstants.CODE_SUCCESS) {
                Logger.d("ActivityNoticeApiManager",result.toString())
                return result
            }
        }catch (e:Exception){
            ToastToolKit.showShort(e.message)
            e.printStackTrace()
        }
        return null
    }


    /**
     * Returns only the docs list from the reply's data, or null when the call fails or the code is
     * anything other than CODE_SUCCESS.
     */
    suspend fun getJoinByActivity(page:Int,limit:Int,activityId:String?):List<ActivityJoinUserBean.DataBean.DocsBean>?{
        try{
            val activityNoticeApi = RetrofitService.createApi<ActivityNoticeApi>(ActivityNoticeApi::class.java)
            val result = activityNoticeApi.getJoinByActivity(page,limit,activityId)
            if(result != null && result.code == LConstants.CODE_SUCCESS){
                Logger.d("ActivityNoticeApiManager",result.data.toString())
                return result.data.docs
            }
        }catch (e:Exception){
            ToastToolKit.showShort(e.message)
            e.printStackTrace()
        }
        return null
    }

}
