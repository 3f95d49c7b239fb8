/*
 * Declares suspending Retrofit endpoints, which must be called from a coroutine. One pages a
 * family's members and one fetches seat decorations for a room; both results come wrapped in
 * ApiResponse.
 */
package com.cybemex.lib_common.network.business

import com.cybemex.lib_common.network.ApiListResult
import com.cybemex.lib_common.old.effect.seat.FmSeatDecorationManifest
import com.cybemex.lib_common.old.family.model.FamilyMemberInfo
import com.cybemex.lib_datasource.bean.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 挂起函数 Api
 */
interface SuspendApi {

    /**
     * The id fills the {id} path segment, while skip, limit and sort are sent as query values.
     */
    @GET("/group/members/{id}")
    suspend fun getFamilyMembersSuspend(
        @Path("id") familyId: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("sort") sort: String
    ): ApiResponse<ApiListResult<FamilyMemberInfo>>


    /**
     * 获取房间装饰
     */
    @GET("/room/seat/decorations")
    suspend fun getRoomDecorManifest(
        @Query("room_id") roomId: String
    ): ApiResponse<FmSeatDecorationManifest>


}
