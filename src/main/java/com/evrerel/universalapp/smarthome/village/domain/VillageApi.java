package com.evrerel.universalapp.smarthome.village.domain;

import com.evrerel.universalapp.base.http.CommonHttpResult5;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmVideoResult;

import io.reactivex.Observable;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service. Most methods are Kotlin suspend functions seen from Java: they take a
 * Continuation and return Object, either the result or the suspension marker. createPlayback
 * instead returns an RxJava Observable. Paths starting with "/" resolve from the host root and
 * drop any path part of the base URL. Paths without it resolve relative to the base URL.
 * renameCamera and deleteCamera take cameraId as int, while updateCameraCoordinate takes it as
 * String. renameCamera alone accepts a null body.
 */
public interface VillageApi {

    /**
     * 登录
     */
    @POST("api/v1/users/sessions")
    @Nullable
    Object login(@Body @NotNull RequestBody body, @NotNull Continuation<? super CommonHttpResult5<LoginResp>> continuation);

    /**
     * 退出登录
     */
    @DELETE("api/v1/users/sessions")
    @Nullable
    Object logout(@NotNull Continuation<? super CommonHttpResult5<Void>> continuation);

    /**
     * 收藏摄像头
     */
    @POST("/api/v1/star/cameras")
    @Nullable
    Object addStarCamera(@Body @NotNull RequestBody body, @NotNull Continuation<? super CommonHttpResult5<DeviceStarResp>> continuation);

    /**
     * 编辑摄像头名称
     */
    @PUT("/api/v1/cameras/{cameraId}/name")
    @Nullable
    Object renameCamera(@Path("cameraId") int cameraId, @Body @Nullable RequestBody body, @NotNull Continuation<? super CommonHttpResult5<Void>> continuation);

    /**
     * 搜索全部位置
     */
    @GET("/api/v1/branches")
    @Nullable
    Object searchBranches(@Query("rootBranchId") @NotNull String rootBranchId, @Query("name") @NotNull String name, @NotNull Continuation<? super CommonHttpResult5<OrgList>> continuation);

    /**
     * 获取收藏摄像头列表
     */
    @GET("/api/v1/star/cameras")
    @Nullable
    Object getStarCameras(@NotNull Continuation<? super CommonHttpResult5<CameraList>> continuation);

    /**
     * 删除收藏摄像头
     */
    @DELETE("api/v1/star/cameras/{starId}")
    @Nullable
    Object deleteStarCamera(@Path("starId") int starId, @NotNull Continuation<? super CommonHttpResult5<String>> continuation);

    /**
     * 获取位置下的摄像头列表
     */
    @GET("/api/v1/branches/{branchId}/cameras")
    @Nullable
    Object getBranchCameras(@Path("branchId") @NotNull String branchId, @NotNull Continuation<? super CommonHttpResult5<CameraList>> continuation);

    /**
     * 获取位置下的子位置列表
     */
    @GET("api/v1/branches/{branchId}/children")
    @Nullable
    Object getBranchChildren(@Path("branchId") @NotNull String branchId, @NotNull Continuation<? super CommonHttpResult5<OrgList>> continuation);

    /**
     * 根据手机号查询用户角色
     */
    @POST("/api/third/hjq/user/queryUserRoleByPhone")
    @Nullable
    Object queryUserRoleByPhone(@Body @NotNull RequestBody body, @NotNull Continuation<? super CommonHttpResult5<VillageUserRole>> continuation);

    /**
     * 创建回放
     */
    @POST("/api/v1/playback/hy/createPlayback")
    @NotNull
    Observable<AlarmVideoResult> createPlayback(@Body @NotNull RequestBody body);

    /**
     * 编辑摄像头坐标
     */
    @PUT("/api/v1/cameras/{cameraId}/coordinate")
    @Nullable
    Object updateCameraCoordinate(@Path("cameraId") @NotNull String cameraId, @Body @NotNull RequestBody body, @NotNull Continuation<? super CommonHttpResult5<Void>> continuation);

    /**
     * 编辑位置坐标
     */
    @PUT("/api/v1/branches/{branchId}/coordinate")
    @Nullable
    Object updateBranchCoordinate(@Path("branchId") @NotNull String branchId, @Body @NotNull RequestBody body, @NotNull Continuation<? super CommonHttpResult5<Void>> continuation);

    /**
     * 删除摄像头
     */
    @DELETE("api/v1/cameras/{cameraId}")
    @Nullable
    Object deleteCamera(@Path("cameraId") int cameraId, @NotNull Continuation<? super CommonHttpResult5<Void>> continuation);
}
