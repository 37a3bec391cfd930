/*
 * Declares Retrofit endpoints for a camera: device info, live and TF-card playback streams,
 * pan-tilt-zoom control and presets, focus, firmware, logs, snapshots, configuration, status,
 * sharing and insurance. Retrofit builds each request only from the annotations, so the strings in
 * @Query and @Field are the names sent to the server, and Java parameter names never are. Most
 * methods return RxJava Observables, which with Retrofit's RxJava adapter send nothing until
 * subscribed and send again on each subscription. refreshJwtoken instead returns a Call that the
 * caller must execute or enqueue itself. Replies come in several envelopes: bare result classes,
 * Result, YooCamBaseResult, YooCamResult, InnerBaseResult and raw ResponseBody.
 */
package com.evrerel.universalapp.smarthome.camera.api;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraBindKey;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraFlagInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraInsuranceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CardPlaybackResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CardPlaybackUrlResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DcsTokenResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceLogResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceLogResultZy;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DevicesLockInfosResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmVersionModel;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareUpdateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FlvModel;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MacStatusModel;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzPositionResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareOrganization;
import com.evrerel.universalapp.smarthome.hjkh.data.SnapShotResult;
import com.evrerel.universalapp.smarthome.hjkh.data.TfCardStatusResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Camera device endpoints. Most /dcs paths key the device as "macId", but the
 * /camera/galsania/v3 firmware calls use "mac_id" and "user_id". Every path starts with "/", so
 * Retrofit resolves it against the host root and drops any path segment in the base URL.
 */
public interface DeviceApi {
    /**
     * Both info calls return bare result classes, not Result<...>, so their replies are unpacked
     * differently from Result-wrapped calls such as getTfCardStatus.
     */
    @GET("/dcs/device/fullInfo")
    Observable<DeviceFullInfoResult> getFullInfo(@Query("macId") String macId);

    @GET("/dcs/device/simpleInfo")
    Observable<DeviceSimpleInfoResult> getSimpleInfo(@Query("macId") String macId);

    @GET("/dcs/device/getTfCardStatusV2")
    Observable<Result<TfCardStatusResult>> getTfCardStatus(@Query("macId") String macId);

    /**
     * macIdList is one form field, not a repeated one, so several devices must be joined into a
     * single string before the call; a null value is dropped from the form.
     */
    @FormUrlEncoded
    @POST("/open/app/queryCameraFlagInfo")
    Observable<Result<List<CameraFlagInfo>>> queryCameraFlagInfo(@Field("macIdList") String macIdList);


    /**
     * requestTime is written into the query as its decimal text, e.g. 42 becomes requestTime=42;
     * nothing here fixes its unit.
     */
    @GET("/dcs/device/getLiveAddress")
    Observable<Result<FlvModel>> getLiveAddress(@Query("macId") String macId, @Query
            ("requestTime") long requestTime);

    /**
     * keepLiveAddress and closeLiveAddress send only macId, so each request names the device, not
     * the address that getLiveAddress returned.
     */
    @FormUrlEncoded
    @POST("/dcs/device/keepLiveAddress")
    Observable<InnerBaseResult> keepLiveAddress(@Field("macId") String macId);

    @FormUrlEncoded
    @POST("/dcs/device/closeLiveAddress")
    Observable<InnerBaseResult> closeLiveAddress(@Field("macId") String macId);

    /**
     * Form POST with only macId; like the live-address calls, it replies with InnerBaseResult, not
     * YooCamBaseResult.
     */
    @FormUrlEncoded
    @POST("/dcs/lowpower/device/wakeup")
    Observable<InnerBaseResult> wakeupLowPowerDevice(@Field("macId") String macId);

    @GET("/dcs/device/rebootDevice")
    Observable<YooCamBaseResult> rebootDevice(@Query("macId") String macId);

    @GET("/dcs/device/ptzControl")
    Observable<YooCamBaseResult> controlPtz(@Query("macId") String macId,
                                            @Query("direction") String direction,
                                            @Query("action") String action,
                                            @Query("ctrlType") String type);

    @FormUrlEncoded
    @POST("/dcs/device/focusControl")
    Observable<YooCamBaseResult> focusControl(@Field("macId") String macId, @Field
            ("option") String option);

    @GET("/dcs/device/getPtzPrePosList")
    Observable<PtzPositionResult> getPtzPrePosList(@Query("macId") String macId);

    /**
     * Form encoding percent-escapes ptzUrl, so a URL value containing ? or & reaches the server as
     * one field.
     */
    @FormUrlEncoded
    @POST("/dcs/device/ptzPresetPos")
    Observable<YooCamBaseResult> setPtzPresetPos(@Field("macId") String macId,
                                                 @Field("ptzName") String ptzName, @Field("ptzUrl") String ptzUrl);

    /**
     * ptzId here and in the delete and move calls is a String, so an id read from getPtzPrePosList
     * is passed as text.
     */
    @FormUrlEncoded
    @POST("/dcs/device/ptzUpdatePrePos")
    Observable<YooCamBaseResult> updatePtzPrePos(@Field("macId") String macId,
                                                 @Field("ptzId") String ptzId, @Field("ptzName") String ptzName);

    @FormUrlEncoded
    @POST("/dcs/device/ptzDelPrePos")
    Observable<YooCamBaseResult> deletePtzPrePos(@Field("macId") String macId, @Field
            ("ptzId") String ptzId);

    @GET("/dcs/device/ptzMoveToPrePos")
    Observable<YooCamBaseResult> moveToPtzPrePos(@Query("macId") String macId, @Query
            ("ptzId") String ptzId);

    /**
     * startTime and endTime are form-encoded as decimal longs; nothing here checks that startTime
     * is not after endTime.
     */
    @FormUrlEncoded
    @POST("/dcs/device/getDeviceTFInfo")
    Observable<CardPlaybackResult> getDeviceTfInfo(@Field("macId") String macId,
                                                   @Field("startTime") long startTime, @Field("endTime") long
                                                           endTime);

    /**
     * Unlike the live-address calls, the TF-card stream calls send userId with macId, so play,
     * keep, pause and close name a user as well as a device.
     */
    @FormUrlEncoded
    @POST("/dcs/device/playTFLive")
    Observable<CardPlaybackUrlResult> playTfLive(@Field("macId") String macId, @Field
            ("userId") String userId, @Field("startTime") long startTime);

    @GET("/dcs/device/getTFLiveAddress")
    Observable<CardPlaybackUrlResult> getTfLiveAddress(@Query("macId") String macId, @Query
            ("userId") String userId);

    @FormUrlEncoded
    @POST("/dcs/device/keepTFLiveAddress")
    Observable<CardPlaybackUrlResult> keepTfLiveAddress(@Field("macId") String macId,
                                                        @Field("userId") String userId);

    @FormUrlEncoded
    @POST("/dcs/device/pauseTFLive")
    Observable<CardPlaybackUrlResult> pauseTfLive(@Field("macId") String macId, @Field
            ("userId") String userId);

    @FormUrlEncoded
    @POST("/dcs/device/closeTFLiveTransfer")
    Observable<CardPlaybackUrlResult> closeTfLiveTransfer(@Field("macId") String macId, @Field
            ("userId") String userId);

    /**
     * Formatting is a plain GET taking only macId; the request goes out as soon as the Observable
     * is subscribed.
     */
    @GET("/dcs/device/formatTfCard")
    Observable<YooCamBaseResult> formatTfCard(@Query("macId") String macId);

    /**
     * The version comes in YooCamResult<FirmVersionModel>, while checkUpgradeAvailable and
     * getVersionInfo each use their own result class.
     */
    @GET("/dcs/device/getFirmwareVersion")
    Observable<YooCamResult<FirmVersionModel>> getFirmwareVersion(@Query("macId") String macId);

    @GET("/camera/galsania/v3/upgradeAvailable/{macId}")
    Observable<FirmWareResult> checkUpgradeAvailable(@Path("macId") String macId, @Query("language") String language,
                                                     @Query("currentVersion") String currentVersion);

    @GET("/dcs/device/versionInfo")
    Observable<FirmWareUpdateResult> getVersionInfo(@Query("macId") String macId);

    /**
     * Posts to /camera/worthcloud/v3 with snake_case keys mac_id, user_id and current_version, so
     * the current version travels under a different name than in checkUpgradeAvailable.
     */
    @FormUrlEncoded
    @POST("/camera/worthcloud/v3/firmwareUpgrade")
    Observable<YooCamBaseResult> upgradeFirmware(@Field("mac_id") String macId, @Field
            ("user_id") String userId, @Field("current_version") String currentVersion);

    //logfile interface
    @GET("/dcs/device/log/downloadLogFile")
    Observable<Result<DeviceLogResult>> downloadLogFile(@Query("macId") String macId);

    /**
     * Requesting an upload returns DeviceLogResultZy, while downloadLogFile returns
     * DeviceLogResult, so the two replies parse into different types.
     */
    @GET("/dcs/device/log/uploadLogFile")
    Observable<Result<DeviceLogResultZy>> requestLogUpload(@Query("macId") String macId);


    //cap interface
    @GET("/dcs/device/macCap")
    Observable<ResponseBody> getMacCap(@Query("macId") String macId);

    /**
     * Same path as getSnapshotAt; this form sends only macId, while getSnapshotAt adds saveDays
     * and timestamp.
     */
    @GET("/dcs/device/cam/snapshot")
    Observable<Result<SnapShotResult>> getCamSnapshot(@Query("macId") String macId);
    
    /**
     * Returns the raw ResponseBody, so the caller parses the config itself and must read or close
     * the body to release the connection, as OkHttp requires.
     */
    @GET("/dcs/device/getConfigInfo")
    Observable<ResponseBody> getConfigInfo(@Query("macId") String macId);

    /**
     * The configuration goes as text in a form field named body, not as a request body; a JSON
     * string, for example, is percent-encoded into body=....
     */
    @FormUrlEncoded
    @POST("/dcs/device/setConfig")
    Observable<YooCamBaseResult> setConfig(@Field("macId") String macId, @Field("body")
            String body);

    /**
     * needClose is a String field, so the caller supplies its literal text.
     */
    @FormUrlEncoded
    @POST("/dcs/device/setConfigHd")
    Observable<YooCamBaseResult> setConfigHd(@Field("macId") String macId,
                                             @Field("body") String body, @Field("needClose") String
                                                     needClose);

    /**
     * Retrofit omits a null field, so a caller may send macId, macIdArray or both; which one the
     * server reads is not set here.
     */
    @FormUrlEncoded
    @POST("/dcs/device/getDeviceStatus")
    Observable<Result<List<MacStatusModel>>> getDeviceStatus(@Field("macId") String macId,
                                                             @Field("macIdArray") String macIdArray);


    @FormUrlEncoded
    @POST("/camera/hjqApp/getDeviceInfo")
    Observable<Result<CameraBindKey>> getDeviceInfo(@Field("macId") String macId, @Field
            ("userId") String userId);


    /**
     * macIds is one joined string, as with queryCameraFlagInfo.
     */
    @FormUrlEncoded
    @POST("/camera/lock/batchGetDevicesLockInfos")
    Observable<DevicesLockInfosResult> batchGetDevicesLockInfos(@Field("macIds") String macIds);


    /**
     * Not form-encoded: the caller builds the RequestBody, and its MediaType becomes the
     * Content-Type header.
     */
    @POST("/fusion/appOrganization/queryShareInfoByMacId")
    Observable<Result<List<ShareOrganization>>> queryShareInfoByMacId(@Body RequestBody body);


    @FormUrlEncoded
    @POST("/open/app/getInsuranceInfo")
    Observable<Result<CameraInsuranceModel>> getInsuranceInfo(@Field("macId") @NonNull String macId, @Field("phone") @NonNull String phone);

    /**
     * 刷新dcs认证令牌
     **/
    @GET("/camera/auth/refreshJwtoken")
    Call<DcsTokenResult> refreshJwtoken(@Query("macId") String macId);

    /**
     * 查询摄像机截图
     */
    @GET("/dcs/device/cam/snapshot")
    Observable<Result<SnapShotResult>> getSnapshotAt(
            @Query("macId") String macId,
            @Query("saveDays") String saveDays,
            @Query("timestamp") long timestamp);
}
