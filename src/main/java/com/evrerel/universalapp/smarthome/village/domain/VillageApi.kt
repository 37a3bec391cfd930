package com.evrerel.universalapp.smarthome.village.domain

import com.evrerel.universalapp.base.http.CommonHttpResult5
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmVideoResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service. Most methods are suspend functions; createPlayback instead returns an RxJava
 * Observable. Paths starting with "/" resolve from the host root and drop any path part of the
 * base URL. Paths without it resolve relative to the base URL. renameCamera and deleteCamera take
 * cameraId as int, while updateCameraCoordinate takes it as String. renameCamera alone accepts a
 * null body.
 */
interface VillageApi {

    /**
     * 登录
     */
    @POST("api/v1/users/sessions")
    suspend fun login(@Body body: RequestBody): CommonHttpResult5<LoginResp>

    /**
     * 退出登录
     */
    @DELETE("api/v1/users/sessions")
    suspend fun logout(): CommonHttpResult5<Void>

    /**
     * 收藏摄像头
     */
    @POST("/api/v1/star/cameras")
    suspend fun addStarCamera(@Body body: RequestBody): CommonHttpResult5<DeviceStarResp>

    /**
     * 编辑摄像头名称
     */
    @PUT("/api/v1/cameras/{cameraId}/name")
    suspend fun renameCamera(@Path("cameraId") cameraId: Int, @Body body: RequestBody?): CommonHttpResult5<Void>

    /**
     * 搜索全部位置
     */
    @GET("/api/v1/branches")
    suspend fun searchBranches(@Query("rootBranchId") rootBranchId: String, @Query("name") name: String): CommonHttpResult5<OrgList>

    /**
     * 获取收藏摄像头列表
     */
    @GET("/api/v1/star/cameras")
    suspend fun getStarCameras(): CommonHttpResult5<CameraList>

    /**
     * 删除收藏摄像头
     */
    @DELETE("api/v1/star/cameras/{starId}")
    suspend fun deleteStarCamera(@Path("starId") starId: Int): CommonHttpResult5<String>

    /**
     * 获取位置下的摄像头列表
     */
    @GET("/api/v1/branches/{branchId}/cameras")
    suspend fun getBranchCameras(@Path("branchId") branchId: String): CommonHttpResult5<CameraList>

    /**
     * 获取位置下的子位置列表
     */
    @GET("api/v1/branches/{branchId}/children")
    suspend fun getBranchChildren(@Path("branchId") branchId: String): CommonHttpResult5<OrgList>

    /**
     * 根据手机号查询用户角色
     */
    @POST("/api/third/hjq/user/queryUserRoleByPhone")
    suspend fun queryUserRoleByPhone(@Body body: RequestBody): CommonHttpResult5<VillageUserRole>

    /**
     * 创建回放
     */
    @POST("/api/v1/playback/hy/createPlayback")
    fun createPlayback(@Body body: RequestBody): Observable<AlarmVideoResult>

    /**
     * 编辑摄像头坐标
     */
    @PUT("/api/v1/cameras/{cameraId}/coordinate")
    suspend fun updateCameraCoordinate(@Path("cameraId") cameraId: String, @Body body: RequestBody): CommonHttpResult5<Void>

    /**
     * 编辑位置坐标
     */
    @PUT("/api/v1/branches/{branchId}/coordinate")
    suspend fun updateBranchCoordinate(@Path("branchId") branchId: String, @Body body: RequestBody): CommonHttpResult5<Void>

    /**
     * 删除摄像头
     */
    @DELETE("api/v1/cameras/{cameraId}")
    suspend fun deleteCamera(@Path("cameraId") cameraId: Int): CommonHttpResult5<Void>
}
