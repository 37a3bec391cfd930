/*
 * Declares Retrofit endpoints for a lock paired with a camera: finding, listing, adding and
 * removing gateway-linked devices and stopping the match search, lock status, station power,
 * unlock history, time sync, camera liveness and wake-up, recording span, and lock members,
 * emergency phone and coercion settings. With Retrofit's RxJava adapter, each Observable sends its
 * request only when subscribed and sends it again on every subscription. The interface enforces no
 * order between the gateway calls: find, add with a deviceId and stop are separate requests the
 * caller sequences. The /locker member calls each pair userId with macId.
 */
package com.evrerel.universalapp.smarthome.camera.api;

import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.ForceUnlockAlarmModel;
import com.evrerel.universalapp.smarthome.hjkh.data.ForceUnlockMemberModel;
import com.evrerel.universalapp.smarthome.hjkh.data.GatewayDeviceList;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.LockCameraElectricEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.LockInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.LockMemberModel;
import com.evrerel.universalapp.smarthome.hjkh.data.LockOpenRecordEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.lock.LockReocrdEnableDay;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints for the door lock and its gateway. Paths under /camera/galsania/v3 take the device
 * as snake_case "mac_id", while the /camera/cameraInfo and /locker paths take camelCase "macId".
 * The server sees only the annotation string, so moving a method between these families means
 * renaming the key too. The response envelope also differs per endpoint (Result, YooCamBaseResult,
 * InnerBaseResult), and a raw Result leaves its payload untyped. syncLockTime sends the month
 * under "mon", and because every time part is an int primitive, all eight fields are always sent.
 * Unlock-history paging and time bounds go as Strings, and a null one is left out of the query.
 */
public interface LockApi {

    // 获取联动设备列表
    @GET("/camera/galsania/v3/lock/gateway_dev_list")
    Observable<Result<GatewayDeviceList>> getGatewayDevList(@Query("mac_id") String macId);

    // 查找网关设备
    @GET("/camera/galsania/v3/lock/gateway_dev_find")
    Observable<Result<GatewayDeviceList>> findGatewayDevice(@Query("mac_id") String macId);

    // 添加网关下设备
    @FormUrlEncoded
    @POST("/camera/galsania/v3/lock/gateway_dev_add")
    Observable<Result> addGatewayDevice(@Field("mac_id") String macId,
                                        @Field("device_id") String deviceId);

    // 删除网关下设备
    @FormUrlEncoded
    @POST("/camera/galsania/v3/lock/gateway_dev_del")
    Observable<Result> deleteGatewayDevice(@Field("mac_id") String macId,
                                           @Field("device_id") String deviceId);

    // 停止设备联动搜索
    @FormUrlEncoded
    @POST("/camera/galsania/v3/lock/gateway_match_stop")
    Observable<Result> stopGatewayMatch(@Field("mac_id") String macId);

    // 获取门锁设备状态信息
    @GET("/camera/galsania/v3/lock/lock_info")
    Observable<Result<LockInfoEntity>> getLockInfo(@Query("mac_id") String macId);

    //获取电量
    @GET("/camera/galsania/v3/station/power")
    Observable<Result<LockCameraElectricEntity>> getStationPower(@Query(value = "mac_id") String macId);

    //获取监控门开合记录
    @GET("/camera/galsania/v3/lock/unlock_history")
    Observable<Result<List<LockOpenRecordEntity>>> getUnlockHistory(@Query(value = "mac_id") String macId,
                                                                    @Query(value = "page") String page,
                                                                    @Query(value = "number") String number,
                                                                    @Query(value = "start_time") String start_time,
                                                                    @Query(value = "end_time") String end_time);



    //门锁同步门锁时间
    @FormUrlEncoded
    @POST("/camera/galsania/v3/lock/sync_time")
    Observable<YooCamBaseResult> syncLockTime(@Field(value = "mac_id") String macId,
                                              @Field(value = "year") int year,
                                              @Field(value = "mon") int month,
                                              @Field(value = "day") int day,
                                              @Field(value = "hour") int hour,
                                              @Field(value = "min") int min,
                                              @Field(value = "sec") int sec,
                                              @Field(value = "ms") int ms);


    /**
     * 查看摄像机在线状态
     */
    @GET("/camera/galsania/v3/cam/alive")
    Observable<InnerBaseResult> isCameraAlive(@Query("mac_id") String macId);

    /**
     * Sends mac_id and a free-form msg in the query; Retrofit percent-encodes msg and drops it
     * when null. Waking and the isCameraAlive check are separate requests, and nothing here links
     * or retries them.
     */
    @GET("/camera/galsania/v3/cam/awaken_ipc")
    Observable<InnerBaseResult> awakenIpc(@Query("mac_id") String macId, @Query("msg") String msg);

    /**
     * 查询摄像机录像区间
     */
    @GET("/camera/cameraInfo/getLockRecordSpan")
    Observable<Result<LockReocrdEnableDay>> getLockRecordSpan(@Query("macId") String macId);

    /**
     * 锁的添加用户
     */
    @GET("/locker/lock/getUserList")
    Observable<Result<List<LockMemberModel>>> getUserList(@Query("userId") String userId,
                                                          @Query("macId") String macId);

    /**
     * 锁的成员修改用户名
     */
    @FormUrlEncoded
    @POST("/locker/lock/modifyUserNick")
    Observable<Result> modifyUserNick(@Field("userId") String userId,
                                      @Field("macId") String macId,
                                      @Field("userNumber") String userNumber,
                                      @Field("userNick") String userNick);

    /**
     * 报警紧急电话设置
     */
    @FormUrlEncoded
    @POST("/locker/lock/setEmergencyPhone")
    Observable<Result> setEmergencyPhone(@Field("userId") String userId,
                                         @Field("macId") String macId,
                                         @Field("emergencyPhone") String emergencyPhone);

    /**
     * 挟持报警隐私设置
     */
    @FormUrlEncoded
    @POST("/locker/lock/setCoerciveStatus")
    Observable<Result> setCoerciveStatus(@Field("userId") String userId,
                                         @Field("macId") String macId,
                                         @Field("userNumber") String userNumber,
                                         @Field("coerciveType") String coerciveType,
                                         @Field("coerciveStatus") int coerciveStatus);

    /**
     * 获取锁的用户信息
     */
    @GET("/locker/lock/getCoerciveUserList")
    Observable<Result<List<ForceUnlockMemberModel>>> getCoerciveUserList(@Query("userId") String userId,
                                                                         @Query("macId") String macId,
                                                                         @Query("coerciveType") String coerciveType);


    /**
     * Unlike getCoerciveUserList, this sends no coerciveType, so the request does not filter by
     * type, and it returns one ForceUnlockAlarmModel rather than a list; a null userId or macId is
     * left out of the query.
     */
    @GET("/locker/lock/getCoerciveWarningDetail")
    Observable<Result<ForceUnlockAlarmModel>> getCoerciveWarningDetail(@Query("userId") String userId,
                                                                       @Query("macId")String macId);


}
