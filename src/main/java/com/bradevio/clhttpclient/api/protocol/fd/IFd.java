package com.bradevio.clhttpclient.api.protocol.fd;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.DeleteFaceInfoResult;
import com.bradevio.clhttpclient.api.model.FacePicList;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.bradevio.clhttpclient.api.model.GetFacePicResult;
import com.bradevio.clhttpclient.api.model.MakeStrangeResult;
import com.bradevio.clhttpclient.api.model.ReqBaseResult;
import com.bradevio.clhttpclient.api.model.SaveFaceInfoResult;

import java.util.List;

/**
 * Face recognition data of the user's cameras: known persons (groups) and their face pictures.
 * A null deviceId means all of the user's devices.
 */
public interface IFd {

    void deleteFacePic(String deviceId, String facePicId, CLCallback<ReqBaseResult> callback);

    void deleteFaceInfo(List<String> facePicIds, String deviceId, CLCallback<DeleteFaceInfoResult> callback);

    void makePersonStranger(String deviceId, String groupId, CLCallback<MakeStrangeResult> callback);

    void mergePersonFace(String targetGroupId, String mergeGroupId, CLCallback<ReqBaseResult> callback);

    void saveFaceInfo(String groupId, String faceId, String groupName, String faceName, String faceCode,
                      CLCallback<SaveFaceInfoResult> callback);

    void getDeviceFaceList(String deviceId, String groupId, int pageNo, String sort, CLCallback<GetDeviceFaceResult> callback);

    void getFacePicList(String groupId, long uid, String sort, String next, CLCallback<FacePicList> callback);

    void getFacePicList(String groupId, String groupName, int next, CLCallback<GetFacePicResult> callback);
}
