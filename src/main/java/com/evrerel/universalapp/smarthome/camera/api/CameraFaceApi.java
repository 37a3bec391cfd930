package com.evrerel.universalapp.smarthome.camera.api;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceImageModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarksNameModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceStandardPictureModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceUnRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraQuesModel;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraNoticeFaceInfoModel;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.AddRemarkFaceResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraStatusResult;
import com.evrerel.universalapp.smarthome.hjkh.data.TotalResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * @description IPC人像识别相关请求
 */
public interface CameraFaceApi {

    /**
     * 分页获取人像图片列表
     */
    @FormUrlEncoded
    @POST("/ai/app/getImages")
    Observable<TotalResult<List<CameraFaceImageModel>>> getImages(@Field("macId") String macId,
                                                                  @Field("faceId") String faceId,
                                                                  @Field("userId") String userId,
                                                                  @Field("lastTime") Long lastTime,
                                                                  @Field("size") int size);

    /**
     * 设置人脸抓拍开关
     */
    @FormUrlEncoded
    @POST("/ai/app/setBellFaceSwitch")
    Observable<CameraStatusResult> setBellFaceSwitch(@Field("macId") String macId,
                                                     @Field("phone") String phone,
                                                     @Field("status") Integer status);

    /**
     * 设置AI类型开关
     */
    @FormUrlEncoded
    @POST("/ai/app/notifyAISwitch")
    Observable<Result> notifyAISwitch(@Field("macId") String macId,
                                      @Field("phone") String phone,
                                      @Field("status") Integer status,
                                      @Field("type") @Nullable Integer type,
                                      @Field("typeList") @Nullable String typeList);


    /**
     * 删除图片列表
     */
    @FormUrlEncoded
    @POST("/ai/app/deleteImages")
    Observable<Result> deleteImages(@Field("macId") String macId,
                                    @Field("faceId") String faceId,
                                    @Field("userId") String userId,
                                    @Field("picIdList") String picIdList);

    /**
     * 检测是否符合人像识别要求
     */
    @Multipart
    @POST("/ai/app/checkImage")
    Observable<CameraFaceStandardPictureModel> checkImage(@Part("macId") String macId,
                                                          @Part MultipartBody.Part file);


    /**
     * 拉取人像备注列表
     */
    @FormUrlEncoded
    @POST("/ai/app/getRemarkImages")
    Observable<Result<List<CameraFaceRemarkModel>>> getRemarkImages(@Field("macId") String macId);

    /**
     * 获取设备开关
     */
    @FormUrlEncoded
    @POST("/ai/app/getBellFaceSwitch")
    Observable<CameraStatusResult> getBellFaceSwitch(
            @Field("macId") String macId, @Field("phone") String phone);

    /**
     * 拉取人像备注名称列表
     */
    @FormUrlEncoded
    @POST("/ai/app/getRemarks")
    Observable<Result<List<CameraFaceRemarksNameModel>>> getRemarks(@Field("macId") String macId);

    /**
     * 获取人脸信息
     */
    @POST("/ai/app/faceInfo")
    Observable<CameraNoticeFaceInfoModel> getFaceInfo(
            @Body RequestBody bodyJson);

    /**
     * 删除对应的封面图像
     */
    @FormUrlEncoded
    @POST("/ai/app/deleteCoverImage")
    Observable<Result> deleteUserImages(@Field("macId") String macId,
                                        @Field("faceId") String faceId,
                                        @Field("userId") String userId);

    /**
     * 添加备注
     */
    @FormUrlEncoded
    @POST("/ai/app/addRemark")
    Observable<AddRemarkFaceResult> addRemark(@Field("macId") String macId,
                                              @Field("userId") String userId,
                                              @Field("remark") String remark,
                                              @Field("picUrl") String url);


    /**
     * 获取解绑问卷选项
     */
    @POST("/camera/hjqApp/unbindQuestionOption")
    Observable<CameraQuesModel> fetchUnbindQuestionOption(
            @Body RequestBody bodyJson);

    /**
     * 解绑问卷结果提交
     */
    @FormUrlEncoded
    @POST("/camera/hjqApp/unbindQuestionResult")
    Observable<Result> unbindQuestionResult(@Field("phone") String phone,
                                            @Field("macId") String macId,
                                            @Field("optionId") int optionId);

    /**
     * 修改备注
     */
    @FormUrlEncoded
    @POST("/ai/app/modifyRemark")
    Observable<Result> modifyRemark(@Field("macId") String macId,
                                    @Field("faceId") String faceId,
                                    @Field("remark") String remark,
                                    @Field("picUrl") String picUrl);

    /**
     * 分页获取未备注的人脸抓拍图列表
     */
    @FormUrlEncoded
    @POST("/ai/app/getUnremarkImagesByPage")
    Observable<Result<List<CameraFaceUnRemarkModel>>> getUnremarkImagesByPage(@Field("macId") String macId,
                                                                              @Field("lastTime") Long lastTime,
                                                                              @Field("size") int size);

    /**
     * 修改人像信息(人员类型)
     */
    @FormUrlEncoded
    @POST("/ai/app/updateFaceInfo")
    Observable<Result> updateFaceInfo(@Field("macId") String macId,
                                      @Field("userId") String userId,
                                      @Field("faceId") String faceId,
                                      @Field("personType") String personType);

    /**
     * 设置人像是否进入通讯录(备注状态)
     */
    @FormUrlEncoded
    @POST("/ai/app/setRemarkStatus")
    Observable<Result> setFaceRemarkStatus(@Field("macId") String macId,
                                           @Field("userId") String userId,
                                           @Field("recordId") String recordId,
                                           @Field("addressbook") int addressbook);
}
