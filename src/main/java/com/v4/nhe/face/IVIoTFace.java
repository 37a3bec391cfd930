package com.v4.nhe.face;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.model.DeleteFaceInfoResult;
import com.bradevio.clhttpclient.api.model.FacePicList;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.bradevio.clhttpclient.api.model.GetFacePicResult;
import com.bradevio.clhttpclient.api.model.MakeStrangeResult;
import com.bradevio.clhttpclient.api.model.ReqBaseResult;
import com.bradevio.clhttpclient.api.model.SaveFaceInfoResult;
import com.bradevio.v4.httpclient.OnResultListener;

import java.util.List;

/**
 * Every method reports its outcome through the listener. The implementation throws
 * InvalidParameterException right away when the listener is null. queryFacePicList takes a String
 * nextStr and queryPersonPicList an int one, and the two call different getFacePicList overloads.
 * queryFacePicList also sends the current user's uid, read at call time.
 */
public interface IVIoTFace {
    /**
     * <p>
     *     删除人脸图片
     * </p>
     * @param facePicId  人脸图片的id
     * @param listener  回调
     */
    void deleteFacePic(String facePicId, OnResultListener<ReqBaseResult> listener);

    /**
     * <p>
     *     删除人脸信息(和关联删除人脸图片)
     * </p>
     * @param facePicList  人脸的列表
     * @param listener  回调
     */
    void deletePersonFaces(List<String> facePicList,OnResultListener<DeleteFaceInfoResult> listener);

    /**
     * <p>
     *     生成陌生人
     * </p>
     * @param groupId  标id
     * @param listener  回调
     */
    void makePersonStranger(String groupId,OnResultListener<MakeStrangeResult> listener);


    /**
     * <p>
     *     合并人脸
     * </p>
     * @param targetGroupId  目标标id
     * @param mergeGroupId  合并标id
     * @param listener  回调
     */
    void mergeFaces(String targetGroupId, String mergeGroupId, OnResultListener<ReqBaseResult> listener);

    /**
     * <p>
     *     修改人脸标签
     * </p>
     * @param groupId  标id
     * @param faceId 人脸id
     * @param groupName  标名称
     * @param faceName 人脸名称
     * @param faceCode 人脸编码
     * @param listener 回调
     *
     */
    void modifyFaceInfo(String groupId, String faceId, String groupName, String faceName, String faceCode, OnResultListener<SaveFaceInfoResult> listener);

    /**
     * <p>
     *     查询设备人脸
     * </p>
     * @param deviceId 设备Id
     * @param groupId 人脸标签id
     * @param listener  回调
     *
     */
    void queryDeviceFaceList(String deviceId, String groupId, int pageNo, String sort, @NonNull OnResultListener<GetDeviceFaceResult> listener);


    /**
     * <p>
     *     获取人脸图片列表
     * </p>
     * @param groupId  标id
     * @param listener  回调
     */
    void queryFacePicList(String groupId, String sort, String nextStr, OnResultListener<FacePicList> listener);


    /**
     * <p>
     *     获取人脸图片列表
     * </p>
     * @param groupId  标id
     * @param groupName  标名称
     * @param listener  回调
     */
    void queryPersonPicList(String groupId, String groupName, int nextStr, OnResultListener<GetFacePicResult> listener);
}
