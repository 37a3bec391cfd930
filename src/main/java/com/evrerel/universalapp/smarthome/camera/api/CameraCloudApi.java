/*
 * Declares the HTTP endpoints the app calls for cameras, playback, alarms, music, sharing and lock
 * binding, as a Retrofit interface in which each method maps to one request and Retrofit supplies
 * the implementation, so no method holds state or logic. Each method returns an RxJava Observable
 * that sends its request when subscribed and emits the converted response once. Annotations decide
 * how arguments travel: @Path fills a URL segment, @Query appends to the URL, @Field and @FieldMap
 * build a form body under @FormUrlEncoded, and @Body sends a caller-built RequestBody or
 * MultipartBody. Paths that start with a slash resolve against the host root of the base URL,
 * while the few without one resolve under the base URL's path. Methods that return ResponseBody
 * skip conversion and hand the raw body to the caller, who must read or close it.
 */
package com.evrerel.universalapp.smarthome.camera.api;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.control.camera.model.AssociateEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.LabConfigResult;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmVideoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraAssocatPacakgeResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudMarkDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlayBackEventResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackCoverResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudTalkResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ComfortMusicListResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.ComfortMusicStatusResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.DetectionSensitivityEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceBindedResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceTobeBindResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FamilyAlarmConfigResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareUpdateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FlvModel;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MusicPlayModeEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.QRCodeInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentState;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareUserListResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.SnapShotResult;
import com.evrerel.universalapp.smarthome.hjkh.data.UploadFileToOssResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatusResult;
import com.evrerel.universalapp.smarthome.model.DeviceTypeResult;
import com.evrerel.universalapp.smarthome.model.LockStatus;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CameraCloudApi {

    @GET("/camera/galsania/v3/cameras/simple/{mac_id}")
    Observable<DeviceSimpleInfoResult> getSimpleCameraInfo(@Path("mac_id") String mac_id);

    //获取全量的设备信息
    @GET("/camera/galsania/v3/cameras/all/{mac_id}")
    Observable<DeviceFullInfoResult> getAllCameraInfo(@Path("mac_id") String mac_id);

    /**
     * Both ids travel as query parameters, and Retrofit leaves out any query parameter whose value
     * is null. The raw body comes back unparsed.
     */
    @GET("/camera/galsania/v3/cameras")
    Observable<ResponseBody> getCameras(@Query("mac_id") String mac_id,
                                        @Query("user_id") String user_id);

    /**
     * Lists the devices waiting to be bound for the user in the path segment. It returns the same
     * DeviceTobeBindResult type as bindWiredCamera.
     */
    @GET("/camera/galsania/v3/bind/{user_id}")
    Observable<DeviceTobeBindResult> getTobeBoundDevices(@Path("user_id") String user_id);

    @FormUrlEncoded
    @POST("/camera/galsania/v3/cameras")
    Observable<YooCamBaseResult> addCamera(@Field("mac_id") String mac_id, @Field("user_id") String user_id, @Field("mac_name") String mac_name);

    /**
     * Both ids are path segments, so the order of the arguments decides which segment receives
     * which id.
     */
    @DELETE("/camera/galsania/v3/cameras/{mac_id}/{user_id}")
    Observable<YooCamBaseResult> deleteCamera(@Path("mac_id") String mac_id, @Path("user_id") String user_id);

    /**
     * The flip state travels as the last path segment of a GET rather than in a body, so it must
     * be a usable path value; reserved characters get percent-encoded.
     */
    @GET("/camera/galsania/v3/devices/{mac_id}/{flip_status}")
    Observable<YooCamBaseResult> setFlipStatus(@Path("mac_id") String mac_id, @Path("flip_status") String flip_status);

    /**
     * Paging values are strings, sent in parameter order. For example, page "2" and number "10"
     * give the query user_id=<id>&page=2&number=10.
     */
    @GET("/camera/galsania/v3/cam/list_new")
    Observable<DeviceBindedResult> getBindedCameraList(@Query("user_id") String user_id,
                                                       @Query("page") String page,
                                                       @Query("number") String number
    );


    /**
     * Mixes a path segment with a query parameter. For example, language "en" gives
     * /camera/galsania/v3/version/<mac>?language=en.
     */
    @GET("/camera/galsania/v3/version/{mac_id}")
    Observable<FirmWareResult> getFirmwareVersion(@Path("mac_id") String mac_id,@Query("language") String language);

    @GET("/camera/galsania/v3/versionresult/{mac_id}")
    Observable<FirmWareUpdateResult> getFirmwareUpdateResult(@Path("mac_id") String mac_id);

    /**
     * Sends the device's current version string as a form field, next to mac_id.
     */
    @FormUrlEncoded
    @POST("/camera/galsania/v3/version")
    Observable<YooCamBaseResult> submitFirmwareVersion(@Field("mac_id") String mac_id,@Field("current_version") String current_version);

    /**
     * Uses the same path as resetCameraShotImage but sends a multipart body, and the caller
     * assembles every part, including the field names.
     */
    @POST("/camera/galsania/v3/camerashot/reset")
    Observable<YooCamBaseResult> resetCameraShot(@Body MultipartBody requestBody);

    /**
     * Form-encoded variant of the same path: the image is passed as a string value in mac_image,
     * not as file bytes.
     */
    @FormUrlEncoded
    @POST("/camera/galsania/v3/camerashot/reset")
    Observable<YooCamBaseResult> resetCameraShotImage(@Field("mac_id") String mac_id,@Field("mac_image") String mac_image,@Field("mac_name") String mac_name);

    /**
     * A plain GET carries this request, so any RxJava retry operator applied by a subscriber would
     * send it again.
     */
    @GET("/camera/galsania/v3/files/format/{mac_id}")
    Observable<YooCamBaseResult> formatFiles(@Path("mac_id") String mac_id);

    /**
     * All six filters are strings; any passed as null is left out of the URL.
     */
    @GET("/alarm/alarms/getEventList")
    Observable<CloudPlayBackEventResult> getEventList(@Query("mac_id") String mac_id,
                                                      @Query("type") String type,
                                                      @Query("page") String page,
                                                      @Query("number") String number,
                                                      @Query("start_time") String start_time,
                                                      @Query("end_time") String end_time
    );

    /**
     * Has no leading slash, so it resolves relative to the base URL's path, unlike the absolute
     * paths above. A base URL with a path component changes where this request goes.
     */
    @GET("camera/galsania/v3/cam/get_event")
    Observable<ResponseBody> getEventSettings(@Query("mac_id") String mac_id);

    /**
     * setMoveEvent, setCryEvent and setEventAction all post to the same endpoint, each sending
     * mac_id plus exactly one setting field. The int is written as its decimal string, for example
     * move=1.
     */
    @FormUrlEncoded
    @POST("camera/galsania/v3/cam/set_event")
    Observable<YooCamBaseResult> setMoveEvent(@Field("mac_id") String mac_id, @Field("move") int move);

    @FormUrlEncoded
    @POST("camera/galsania/v3/cam/set_event")
    Observable<YooCamBaseResult> setCryEvent(@Field("mac_id") String mac_id, @Field("cry") int cry);

    @FormUrlEncoded
    @POST("camera/galsania/v3/cam/set_event")
    Observable<YooCamBaseResult> setEventAction(@Field("mac_id") String mac_id, @Field("action") int action);

    /**
     * Uses a relative path like getEventSettings and returns the raw body for the caller to parse.
     */
    @GET("camera/galsania/v3/cam/lamp_status")
    Observable<ResponseBody> getLampStatus(@Query("mac_id") String mac_id);

    /**
     * type is an int written as a decimal form value, sent with both the device id and the user
     * id.
     */
    @FormUrlEncoded
    @POST("camera/galsania/v3/cam/lamp_ctl")
    Observable<YooCamBaseResult> setLampControl(@Field("mac_id") String mac_id,@Field("user_id") String user_id, @Field("type") int type);

    /**
     * set_await writes status as an int form field; get_await below reads it back as a raw body.
     */
    @FormUrlEncoded
    @POST("camera/galsania/v3/cam/set_await")
    Observable<YooCamBaseResult> setAwaitStatus(@Field("mac_id") String mac_id, @Field("status") int status);

    @GET("camera/galsania/v3/cam/get_await")
    Observable<ResponseBody> getAwaitEvent(@Query("mac_id") String mac_id);

    /**
     * Sends snake_case query names, unlike the camelCase fields of closeRtmpAddress. The long time
     * bounds are written in their decimal string form.
     */
    @GET("/camera/playback/calendar")
    Observable<CloudMarkDateResult> getPlaybackCalendar(@Query("user_id") String user_id,
                                                        @Query("mac_id") String mac_id,
                                                        @Query("start_time") long start_time,
                                                        @Query("end_time") long end_time
    );

    /**
     * Sends only mac_id and a string time window; no user id goes with this request.
     */
    @GET("/camera/playback/getLiveChannel")
    Observable<CloudPlaybackResult> getLiveChannel(@Query("mac_id") String mac_id,
                                                   @Query("start_time") String start_time,
                                                   @Query("end_time") String end_time
    );

    /**
     * The generic Result wrapper holds the SnapShotResult, so callers unwrap it before use.
     */
    @GET("/camera/galsania/v3/cam/snapshot")
    Observable<Result<SnapShotResult>> getSnapshot(@Query("mac_id") String mac_id);

    /**
     * Raw-body read paired with setVoiceVolume, which sends volume as a string field.
     */
    @GET("/camera/galsania/v3/voice/get_voice")
    Observable<ResponseBody> getVoice(@Query("mac_id") String mac_id);

    @FormUrlEncoded
    @POST("camera/galsania/v3/voice/set_voice")
    Observable<YooCamBaseResult> setVoiceVolume(@Field("mac_id") String mac_id, @Field("volume") String volume);

    /**
     * The playback endpoints use camelCase field names (userId, macId), while the galsania
     * endpoints use snake_case.
     */
    @FormUrlEncoded
    @POST("/camera/playback/closeRtmpAddress")
    Observable<InnerBaseResult> closeRtmpAddress(@Field("userId") String user_id,
                                                 @Field("macId") String mac_id
    );

    /**
     * Takes the same two camelCase form fields as closeRtmpAddress and returns the same
     * InnerBaseResult type.
     */
    @FormUrlEncoded
    @POST("/camera/playback/keepRtmpAddress")
    Observable<InnerBaseResult> keepRtmpAddress(@Field("userId") String user_id,
                                                @Field("macId") String mac_id
    );

    /**
     * Multipart upload: the caller builds the MultipartBody with its parts. uploadShareFiles below
     * takes the same shape on a different path.
     */
    @POST("/oms/file/oss/upload")
    Observable<UploadFileToOssResult> uploadFileToOss(@Body MultipartBody requestBody);

    @POST("/oms/file/share/uploadFiles")
    Observable<UploadFileToOssResult> uploadShareFiles(@Body MultipartBody requestBody);

    /**
     * date is a boxed Long, so a null date is left out of the form instead of failing the way an
     * unboxed null would.
     */
    @FormUrlEncoded
    @POST("/camera/playback/delLiveRecord")
    Observable<InnerBaseResult> deleteLiveRecord(@Field("userId") String user_id,
                                                 @Field("macId") String mac_id,
                                                 @Field("date") Long date
    );

    /**
     * Start takes the audio url as a form field, while stop below needs only mac_id.
     */
    @FormUrlEncoded
    @POST("/camera/galsania/v3/bi/start_playing_voice")
    Observable<YooCamBaseResult> startPlayingVoice(@Field("mac_id") String mac_id, @Field("url") String url);

    @FormUrlEncoded
    @POST("/camera/galsania/v3/bi/stop_playing_voice")
    Observable<YooCamBaseResult> stopPlayingVoice(@Field("mac_id") String mac_id);

    /**
     * The single String argument is sent under the query key macIds.
     */
    @GET("/camera/cameraInfo/getCameraState")
    Observable<Result<DeviceStatusResult>> getCameraState(@Query("macIds") String mac_id);

    /**
     * macIdList is one String form field; the reply wraps a list of RecentState in Result.
     */
    @FormUrlEncoded
    @POST("/open/app/getRecentState")
    Observable<Result<List<RecentState>>> getRecentStates(@Field(value = "macIdList") String macIdList);

    /**
     * Returns DeviceTypeResult directly rather than inside the generic Result wrapper.
     */
    @FormUrlEncoded
    @POST("/open/app/getTypeIdByMacId")
    Observable<DeviceTypeResult> getTypeIdByMacId(@Field(value = "macId") String macId);

    /**
     * macType goes as a query parameter, and each element of the returned list is an
     * AddDeviceAllModel.
     */
    @GET("/camera/cameraInfo/connectNet/pageInfo")
    Observable<Result<List<AddDeviceAllModel>>> getConnectNetPageInfo(@Query("macType") String macType);

    /**
     * The caller builds the body, including its content type; the reply carries an Integer inside
     * Result.
     */
    @POST("/vss/biz/gateway/camera/appapi/userDevice/status/correct")
    Observable<Result<Integer>> correctDeviceStatus(@Body RequestBody body);

    /**
     * getPushAlarm/setPushAlarm, getAwaitAlarm/setAwaitAlarm and getCryMusicAlarm/setCryMusicAlarm
     * form three read/write pairs with identical parameters. Reads return DeviceClockResult, and
     * writes send the same six fields.
     */
    @GET("/camera/alarmClock/getPushAlarm")
    Observable<DeviceClockResult> getPushAlarm(@Query("user_id") String user_id,
                                               @Query("mac_id") String mac_id
    );

    /**
     * The Java parameter alarmDayRepeat is sent under the field name alarmDayList. openTime and
     * closeTime are longs and isOpen is an int, all written as decimal strings.
     */
    @FormUrlEncoded
    @POST("/camera/alarmClock/setPushAlarm")
    Observable<InnerBaseResult> setPushAlarm(@Field("user_id") String user_id,
                                             @Field("mac_id") String mac_id,
                                             @Field("alarmDayList") String alarmDayRepeat,
                                             @Field("openTime") long openTime,
                                             @Field("closeTime") long closeTime,
                                             @Field("isOpen") int isOpen
    );

    @GET("/camera/alarmClock/getAwaitAlarm")
    Observable<DeviceClockResult> getAwaitAlarm(@Query("user_id") String user_id,
                                                @Query("mac_id") String mac_id
    );

    /**
     * Same field set and encoding as setPushAlarm, on the await path.
     */
    @FormUrlEncoded
    @POST("/camera/alarmClock/setAwaitAlarm")
    Observable<InnerBaseResult> setAwaitAlarm(@Field("user_id") String user_id,
                                              @Field("mac_id") String mac_id,
                                              @Field("alarmDayList") String alarmDayRepeat,
                                              @Field("openTime") long openTime,
                                              @Field("closeTime") long closeTime,
                                              @Field("isOpen") int isOpen
    );

    @GET("/camera/alarmClock/getCryMusicAlarm")
    Observable<DeviceClockResult> getCryMusicAlarm(@Query("user_id") String user_id,
                                                   @Query("mac_id") String mac_id
    );

    /**
     * Same field set and encoding as setPushAlarm, on the cry-music path.
     */
    @FormUrlEncoded
    @POST("/camera/alarmClock/setCryMusicAlarm")
    Observable<InnerBaseResult> setCryMusicAlarm(@Field("user_id") String user_id,
                                                 @Field("mac_id") String mac_id,
                                                 @Field("alarmDayList") String alarmDayRepeat,
                                                 @Field("openTime") long openTime,
                                                 @Field("closeTime") long closeTime,
                                                 @Field("isOpen") int isOpen
    );

    /**
     * The device id is sent under the query key sn, and the user id under userId.
     */
    @GET("/camera/music/list")
    Observable<ComfortMusicListResponse> getMusicList(@Query("sn") String mac_id, @Query("userId") String user_id);

    /**
     * Play commands go as a caller-built RequestBody, so its content type and keys come entirely
     * from the caller.
     */
    @POST("/camera/music/play")
    Observable<InnerBaseResult> playMusic(@Body RequestBody body);

    /**
     * Reads playback state with the same sn and userId keys as getMusicList.
     */
    @GET("/camera/music/status")
    Observable<ComfortMusicStatusResponse> getMusicStatus(@Query("sn") String mac_id,
                                                          @Query("userId") String user_id
    );

    /**
     * Event status is written through a caller-built body and gets a plain InnerBaseResult back.
     */
    @POST("/camera/family/event/status")
    Observable<InnerBaseResult> setFamilyEventStatus(@Body RequestBody body);

    /**
     * GET and POST share /camera/family/detection: the read takes snake_case query parameters, and
     * the write below takes a caller-built body.
     */
    @GET("/camera/family/detection")
    Observable<FamilyAlarmConfigResult> getFamilyDetection(@Query("user_id") String user_id,
                                                           @Query("mac_id") String mac_id
    );

    @POST("/camera/family/detection")
    Observable<InnerBaseResult> setFamilyDetection(@Body RequestBody body);


    /**
     * Sends the token with the user id as form fields; the Result carries a String.
     */
    @FormUrlEncoded
    @POST("/open/app/storeIotToken")
    Observable<Result<String>> storeIotToken(@Field("userId") String userId,
                                             @Field("token") String token
    );

    /**
     * Returns an AssociateEntity for macId; disassociateCamera below takes the same macId plus
     * userId, orderId and packageId.
     */
    @FormUrlEncoded
    @POST("/camera/reverse/whetherDisassociate")
    Observable<Result<AssociateEntity>> checkDisassociate(@Field("macId") String mac_id);


    /**
     * Uses the raw Result type, so the payload reaches the caller untyped.
     */
    @FormUrlEncoded
    @POST("/camera/reverse/disassociate")
    Observable<Result> disassociateCamera(@Field("macId") String mac_id,
                                          @Field("userId") String userId,
                                          @Field("orderId") String orderId,
                                          @Field("packageId") String packageId
    );

    /**
     * Sends macId and phone as form fields; the reply holds a LockStatus.
     */
    @FormUrlEncoded
    @POST("/open/app/reCompareBroadband")
    Observable<Result<LockStatus>> recompareBroadband(@Field("macId") String macId,
                                                      @Field("phone") String phone
    );


    /**
     * Three path segments plus a ctrl_type query. With mac_id "A1", direction "d", action "a" and
     * ctrl_type "1", the URL is /camera/galsania/v3/devices/A1/d/a?ctrl_type=1, and a null
     * ctrl_type is dropped from the URL.
     */
    @GET("/camera/galsania/v3/devices/{mac_id}/{direction}/{action}")
    Observable<YooCamBaseResult> controlDirection(@Path("mac_id") String mac_id,@Path("direction") String direction,
                       @Path("action") String action, @Query("ctrl_type") String ctrl_type);

    /**
     * Reads with mac_id as a query; addCloudTalkPhone below posts the same mac_id with a phone
     * field.
     */
    @GET("/camera/cloudtalk/getPhone")
    Observable<CloudTalkResult> getCloudTalkPhone(@Query("mac_id") String mac_id);

    @FormUrlEncoded
    @POST("/camera/cloudtalk/addPhone")
    Observable<Result> addCloudTalkPhone(@Field("mac_id") String mac_id, @Field("phone")String phone);


    /**
     * Has no leading slash, so it resolves under the base URL's path; the body is built by the
     * caller.
     */
    @POST("event/statistic/addEvent")
    Observable<InnerBaseResult> addStatisticEvent(@Body RequestBody body);

    /**
     * Sends userId and macId as camelCase form fields.
     */
    @FormUrlEncoded
    @POST("/camera/hjqApp/redirectNoAssocPage")
    Observable<CameraAssocatPacakgeResult> redirectNoAssocPage(@Field("userId") String userId,
                                                               @Field("macId") String macId
    );

    /**
     * 根据二维码内容，查询硬件信息
     */

    @FormUrlEncoded
    @POST("/camera/hjkhApp/assembleQRCodeInfo")
    Observable<QRCodeInfoResult> assembleQrCodeInfo(@Field(value = "content") String content);

    /**
     * Returns an untyped fastjson JSONObject inside Result, so callers read its keys by name.
     */
    @FormUrlEncoded
    @POST("/camera/hjkhApp/checkCameraWhetherFrame")
    Observable<Result<JSONObject>> checkCameraWhetherFrame(@Field("macId") String macId);


    /**
     * The read returns a DetectionSensitivityEntity; the write below sends cry and move as strings
     * in one request.
     */
    @GET("/camera/galsania/v3/cam/get_sensitivity")
    Observable<Result<DetectionSensitivityEntity>> getDetectionSensitivity(@Query("mac_id") String mac_id);

    /**
     * Both levels share one request; passing null for either leaves that field out of the form.
     */
    @FormUrlEncoded
    @POST("/camera/galsania/v3/cam/set_sensitivity")
    Observable<YooCamBaseResult> setDetectionSensitivity(@Field("mac_id") String mac_id,
                                                         @Field("cry") String cry,
                                                         @Field("move") String move);

    /**
     * A POST with no parameters, for which Retrofit sends an empty body.
     */
    @POST("/ai/app/labFuncConfig")
    Observable<Result<List<LabConfigResult>>> getLabFunctionConfig();

    /**
     * inviteShareUser, updateShareUser, unbindShareDevice and getShareUsers each take a
     * caller-built RequestBody; only getShareUsers returns a typed list response.
     */
    @POST("/camera/share/device/inviteUser")
    Observable<InnerBaseResult> inviteShareUser(@Body RequestBody requestBody);

    @POST("/camera/share/device/updateShareUser")
    Observable<InnerBaseResult> updateShareUser(@Body RequestBody requestBody);

    @POST("/camera/share/device/unbind")
    Observable<InnerBaseResult> unbindShareDevice(@Body RequestBody requestBody);

    @POST("/camera/share/device/users")
    Observable<ShareUserListResponse> getShareUsers(@Body RequestBody requestBody);

    /**
     * The read takes userId as a query; the write below sends musicCtrl as a decimal form value
     * together with currentMusicId.
     */
    @GET("/audio/music/getUserMusicCtrl")
    Observable<Result<MusicPlayModeEntity>> getUserMusicControl(@Query("userId") String userId);

    @FormUrlEncoded
    @POST("/audio/music/setUserMusicCtrl")
    Observable<InnerBaseResult> setUserMusicControl(@Field("userId") String userId,
                                                    @Field("musicCtrl") int musicCtrl,
                                                    @Field("currentMusicId") String currentMusicId);

    /**
     * Returns DeviceTobeBindResult, the same type as getTobeBoundDevices.
     */
    @POST("/camera/worthcloud/v3/bindWiredCamera")
    Observable<DeviceTobeBindResult> bindWiredCamera(@Body RequestBody requestBody);

    /**
     * The query keys here are lowercase macid and snaptime, unlike both the mac_id and the macId
     * keys elsewhere.
     */
    @GET("/camera/playback/v2/snapshot")
    Observable<CloudPlaybackCoverResult> getPlaybackSnapshot(@Query("macid") String mac_id,@Query("snaptime") String snaptime);

    /**
     * The caller builds the body; the reply is an AlarmVideoResult.
     */
    @POST("/camera/playback/createPlayback")
    Observable<AlarmVideoResult> createPlayback(@Body RequestBody body);

    /**
     * Sends camelCase query keys; the reply wraps a FlvModel.
     */
    @GET("/camera/playback/getFlvAddress")
    Observable<Result<FlvModel>> getFlvAddress(@Query("userId") String userId,
                                               @Query("macId") String macId);

    /**
     * Sends snake_case form fields user_id and mac_id, although the Java parameters are camelCase.
     */
    @FormUrlEncoded
    @POST("/camera/event/playback")
    Observable<InnerBaseResult> requestEventPlayback(@Field("user_id") String userId,
                                                     @Field("mac_id") String macId
    );

    /**
     * The body comes from the caller, and the raw Result type leaves the payload untyped.
     */
    @POST("/camera/share/device/notifyOwnerToUpdate")
    Observable<Result> notifyOwnerToUpdate(@Body RequestBody requestBody);

    /** Shares a camera (JSON body: device_id, user_id, shared_user_id). */
    @POST("/camera/share/shareDevice")
    Observable<InnerBaseResult> shareDevice(@Body RequestBody body);

    /** Binds a door lock to the user; the form is signed by SignUtils. */
    @FormUrlEncoded
    @POST("/locker/lock/bindDevice")
    Observable<Result> bindDevice(@FieldMap Map<String, String> params);

    /** The cloud recording a lock event points at. */
    @GET("/camera/playback/getCloudPlaybackInfo")
    Observable<InnerBaseResult> getCloudPlaybackInfo(@Query("user_id") String user_id,
                                                     @Query("mac_id") String mac_id);

    /**
     * id is an unboxed long, so unlike the boxed date in deleteLiveRecord it cannot be null and is
     * always sent; user_id and mac_id use snake_case here.
     */
    @FormUrlEncoded
    @POST("/camera/playback/deleteCloudPlayback")
    Observable<InnerBaseResult> deleteCloudPlayback(@Field("user_id") String user_id,
                                                    @Field("mac_id") String mac_id,
                                                    @Field("id") long id);

    /** The camera's maintenance state (repair, replacement) as the platform keeps it. */
    @GET("/camera/cameraInfo/getMaintenanceInfo")
    Observable<Result<JSONObject>> getMaintenanceInfo(@Query("macId") String macId);

}
