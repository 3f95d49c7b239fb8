/*
 * Declares the HTTP endpoints for activity notices as suspend Retrofit calls, so callers await
 * them from coroutines. The POST methods send a RequestBuilder as the request body and get back an
 * OperationResult. The GET methods pass paging and filter values as query parameters and return
 * typed beans.
 */
package cybemex.project.notice.api

import com.cybemex.lib_common.RequestBuilder
import cybemex.project.notice.entity.ActivityJoinUserBean
import cybemex.project.notice.entity.ActivityNoticeBean
import cybemex.project.notice.entity.OperationResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ActivityNoticeApi {
    @POST("/notify/from_user/update_notify_in_room")
    suspend fun updateNotifyInRoom(@Body body: RequestBuilder): OperationResult

    /**
     * A null roomId leaves the room_id parameter out of the URL, because Retrofit skips null query
     * values.
     */
    @GET("/notify/get_activity_list_v1")
    suspend fun getActivityList(@Query(value = "page") page: Int,
                                @Query(value = "limit") limit: Int,
                                @Query(value = "room_id") roomId: String?,
                                @Query(value = "in_room") inRoom: Int): ActivityNoticeBean


    @POST("/notify/from_user/delete")
    suspend fun deleteActivity(@Body body: RequestBuilder): OperationResult

    @POST("/notify/from_user/apply_or_cancel")
    suspend fun applyOrCancelActivity(@Body body: RequestBuilder):OperationResult

    @GET("/notify/from_user/get_join_by_activity")
    suspend fun getJoinByActivity(@Query(value = "page") page:Int,
                                  @Query(value = "limit") limit:Int,
                                  @Query(value = "activity_id") activity_id:String?):ActivityJoinUserBean
}
