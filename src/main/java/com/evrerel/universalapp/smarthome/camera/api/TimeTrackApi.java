/*
 * Declares the Retrofit calls behind a camera's time-track feature under /ai/timeTrack/, each
 * returned as an RxJava Observable. They cover dates with recordings in a time range, a day's
 * video list, posters, the ad dialog, templates, the daily recording period, settings, package
 * detail, whitelist status, and face images and remarks. The face calls mirror those in
 * CameraFaceApi under a different path prefix, but addRemark and modifyRemark here send no picUrl.
 * Most calls are form-encoded; getPosters sends no fields and updateSettings posts a RequestBody
 * that the caller builds. The long time fields are sent as decimal text.
 */
package com.evrerel.universalapp.smarthome.camera.api;

import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceImageModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceUnRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraTimeListModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraTimeTrackModuleModel;
import com.evrerel.universalapp.smarthome.control.camera.model.TimeTrackDetailModel;
import com.evrerel.universalapp.smarthome.control.camera.model.TimeTrackVideoPeriodModel;
import com.evrerel.universalapp.smarthome.control.camera.model.TimeWhiteList;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.AddRemarkFaceResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraTimeAdInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraTimePosterModel;
import com.evrerel.universalapp.smarthome.hjkh.data.TotalResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @description IPC时光录相关请求
 */
public interface TimeTrackApi {
    /**
     * 分页获取人像图片列表
     */
    @FormUrlEncoded
    @POST("/ai/timeTrack/getImages")
    Observable<TotalResult<List<CameraFaceImageModel>>> getImages(@Field("macId") String macId,
                                                                  @Field("faceId") String faceId,
                                                                  @Field("userId") String userId,
                                                                  @Field("lastTime") Long lastTime,
                                                                  @Field("size") int size);

    /**
     * 查询时间范围内的录像日期
     */
    @FormUrlEncoded
    @POST("/ai/timeTrack/recordDate")
    Observable<Result<String>> getRecordDate(@Field("macId") String macId,
                                             @Field("phone") String phone,
                                             @Field("startTime") long startTime,
                                             @Field("endTime") long endTime);
    /**
     * 获取视频列表
     */
    @FormUrlEncoded
    @POST("/ai/timeTrack/fetchList")
    Observable<Result<CameraTimeListModel>> fetchList(@Field("macId") String macId,
                                                      @Field("phone") String phone,
                                                      @Field("trackTime") long trackTime);



    /**
     * 获取海报数据
     */
    @POST("/ai/timeTrack/getPosters")
    Observable<Result<ArrayList<CameraTimePosterModel>>> getPosters();


    /**
     * 提醒主人开通时光录业务
     */
    @FormUrlEncoded
    @POST("/ai/timeTrack/remindOwnerOpenService")
    Observable<Result> remindOwnerOpenService(@Field("macId") String macId);

    /**
     * 查询每日时间段
     */
    @FormUrlEncoded
    @POST("/ai/timeTrack/getDailyPeriod")
    Observable<Result<TimeTrackVideoPeriodModel>> getDailyPeriod(@Field("macId") String macId,
                                                                 @Field("phone") String phone);
    /**
     * 查询模板列表
     */
    @FormUrlEncoded
    @POST("/ai/timeTrack/getTemplate")
    Observable<Result<List<CameraTimeTrackModuleModel>>> getTemplate(@Field("macId") String macId);

    /**
     * 更新时光录设置
     */
    @POST("/ai/timeTrack/updateSettings")
    Observable<Result> updateSettings(@Body RequestBody body);

    /**
     * 设置模板
     */
    @FormUrlEncoded
    @POST("/ai/timeTrack/setTemplate")
    Observable<Result<String>> setTemplate(@Field("macId") String macId,
                                           @Field("phone") String phone,
                                           @Field("templateId") String templateId);

    /**
     * 是否白名单设备
     */
    @FormUrlEncoded
    @POST("/ai/timeTrack/isWhiteListDevice")
    Observable<TimeWhiteList> isWhiteListDevice(@Field("macId") String macId);

    /**
     * 拉取人像备注列表
     */
    @FormUrlEncoded
    @POST("/ai/timeTrack/getRemarkImages")
    Observable<Result<List<CameraFaceRemarkModel>>> getRemarkImages(@Field("macId") String macId);


    /**
     * 删除图片列表
     */
    @FormUrlEncoded
    @POST("/ai/timeTrack/deleteImages")
    Observable<Result> deleteImages(@Field("macId") String macId,
                                    @Field("faceId") String faceId,
                                    @Field("userId") String userId,
                                    @Field("picIdList") String picIdList);


    /**
     * 获取时光录套餐详情
     */
    @FormUrlEncoded
    @POST("/ai/timeTrack/getPackageDetail")
    Observable<Result<TimeTrackDetailModel>> getPackageDetail(@Field("macId") String macId);

    /**
     * 添加备注
     */
    @FormUrlEncoded
    @POST("/ai/timeTrack/addRemark")
    Observable<AddRemarkFaceResult> addRemark(@Field("macId") String macId,
                                              @Field("userId") String userId,
                                              @Field("remark") String remark);

    /**
     * Requests ad dialog data for one camera by macId alone, without the phone that the period and
     * template calls send. If macId is null, Retrofit leaves the field out of the form.
     */
    @FormUrlEncoded
    @POST("/ai/timeTrack/getAdDialog")
    Observable<Result<CameraTimeAdInfo>> getAdDialog(@Field("macId") String macId);

    /**
     * Changes the remark on the face chosen by faceId. Unlike CameraFaceApi.modifyRemark it sends
     * no picUrl, and unlike addRemark here it targets faceId rather than userId.
     */
    @FormUrlEncoded
    @POST("/ai/timeTrack/modifyRemark")
    Observable<Result> modifyRemark(@Field("macId") String macId,
                                    @Field("faceId") String faceId,
                                    @Field("remark") String remark);

    /**
     * Sets the daily period that getDailyPeriod reads back for the same macId and phone.
     * startClock and endClock are sent as strings exactly as given, with no format check on the
     * client.
     */
    @FormUrlEncoded
    @POST("/ai/timeTrack/setDailyPeriod")
    Observable<Result> setDailyPeriod(@Field("macId") String macId,
                                             @Field("phone") String phone,
                                             @Field("startClock") String startClock,
                                             @Field("endClock") String endClock);

    /**
     * Pages through face captures that have no remark, in the same way as getImages: lastTime is
     * the cursor and size is the page length. lastTime is a boxed Long, so passing null drops that
     * field from the form, while size is a primitive int and is always sent.
     */
    @FormUrlEncoded
    @POST("/ai/timeTrack/getUnremarkImagesByPage")
    Observable<Result<List<CameraFaceUnRemarkModel>>> getUnremarkImagesByPage(@Field("macId") String macId,
                                                                              @Field("lastTime") Long lastTime,
                                                                              @Field("size") int size);
}
