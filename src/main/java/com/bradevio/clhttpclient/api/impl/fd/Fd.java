package com.bradevio.clhttpclient.api.impl.fd;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.DeleteFaceInfoResult;
import com.bradevio.clhttpclient.api.model.FacePicList;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.bradevio.clhttpclient.api.model.GetFacePicResult;
import com.bradevio.clhttpclient.api.model.MakeStrangeResult;
import com.bradevio.clhttpclient.api.model.ReqBaseResult;
import com.bradevio.clhttpclient.api.model.SaveFaceInfoResult;
import com.bradevio.clhttpclient.api.protocol.fd.IFd;
import com.bradevio.httpclient.http.RestfulType;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Face recognition requests to the algorithm cloud, as JSON with the account token.
 */
public class Fd extends BaseRequestWrapper implements IFd {

    private static final String TAG = "Fd";

    private static final String URL_DELETE_FACE_PIC = "/fd/v1/face/pic/delete";
    private static final String URL_DELETE_FACE_INFO = "/fd/v1/face/delete";
    private static final String URL_MAKE_STRANGER = "/fd/v1/person/stranger";
    private static final String URL_MERGE_PERSON = "/fd/v1/person/merge";
    private static final String URL_SAVE_FACE_INFO = "/fd/v1/face/save";
    private static final String URL_DEVICE_FACE_LIST = "/fd/v1/device/face/list";
    private static final String URL_FACE_PIC_LIST = "/fd/v1/face/pic/list";
    private static final String URL_PERSON_PIC_LIST = "/fd/v1/person/pic/list";

    private Fd(IDns dns) {
        mDns = dns;
    }

    public static IFd createRequest(@NonNull IDns dns) {
        return new Fd(dns);
    }

    private JSONObject getCommonParams() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("token", VIoTUserInfoCenter.getInstance().getToken());
        object.put("productKey", VIoTConfigCenter.getInstance().getProductKey());
        return object;
    }

    private <T> void post(String path, JSONObject object, CLCallback<T> callback) {
        requestAsync(mDns.getAlgCloudServer(), path, object.toString(), RestfulType.POST, callback);
    }

    @Override
    public void deleteFacePic(String deviceId, String facePicId, CLCallback<ReqBaseResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object = getCommonParams();
            object.putOpt("deviceId", deviceId);
            object.put("facePicId", facePicId);
        } catch (JSONException e) {
            CLLog.i(TAG, "deleteFacePic error", e);
        }
        post(URL_DELETE_FACE_PIC, object, callback);
    }

    @Override
    public void deleteFaceInfo(List<String> facePicIds, String deviceId, CLCallback<DeleteFaceInfoResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object = getCommonParams();
            object.put("facePicIds", new JSONArray(facePicIds));
            object.putOpt("deviceId", deviceId);
        } catch (JSONException e) {
            CLLog.i(TAG, "deleteFaceInfo error", e);
        }
        post(URL_DELETE_FACE_INFO, object, callback);
    }

    @Override
    public void makePersonStranger(String deviceId, String groupId, CLCallback<MakeStrangeResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object = getCommonParams();
            object.putOpt("deviceId", deviceId);
            object.put("groupId", groupId);
        } catch (JSONException e) {
            CLLog.i(TAG, "makePersonStranger error", e);
        }
        post(URL_MAKE_STRANGER, object, callback);
    }

    @Override
    public void mergePersonFace(String targetGroupId, String mergeGroupId, CLCallback<ReqBaseResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object = getCommonParams();
            object.put("targetGroupId", targetGroupId);
            object.put("mergeGroupId", mergeGroupId);
        } catch (JSONException e) {
            CLLog.i(TAG, "mergePersonFace error", e);
        }
        post(URL_MERGE_PERSON, object, callback);
    }

    @Override
    public void saveFaceInfo(String groupId, String faceId, String groupName, String faceName, String faceCode,
                             CLCallback<SaveFaceInfoResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object = getCommonParams();
            object.putOpt("groupId", groupId);
            object.putOpt("faceId", faceId);
            object.putOpt("groupName", groupName);
            object.putOpt("faceName", faceName);
            object.putOpt("faceCode", faceCode);
        } catch (JSONException e) {
            CLLog.i(TAG, "saveFaceInfo error", e);
        }
        post(URL_SAVE_FACE_INFO, object, callback);
    }

    @Override
    public void getDeviceFaceList(String deviceId, String groupId, int pageNo, String sort, CLCallback<GetDeviceFaceResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object = getCommonParams();
            object.putOpt("deviceId", deviceId);
            object.putOpt("groupId", groupId);
            object.put("pageNo", pageNo);
            object.putOpt("sort", sort);
        } catch (JSONException e) {
            CLLog.i(TAG, "getDeviceFaceList error", e);
        }
        post(URL_DEVICE_FACE_LIST, object, callback);
    }

    @Override
    public void getFacePicList(String groupId, long uid, String sort, String next, CLCallback<FacePicList> callback) {
        JSONObject object = new JSONObject();
        try {
            object = getCommonParams();
            object.putOpt("groupId", groupId);
            object.put("uid", uid);
            object.putOpt("sort", sort);
            object.putOpt("next", next);
        } catch (JSONException e) {
            CLLog.i(TAG, "getFacePicList error", e);
        }
        post(URL_FACE_PIC_LIST, object, callback);
    }

    @Override
    public void getFacePicList(String groupId, String groupName, int next, CLCallback<GetFacePicResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object = getCommonParams();
            object.putOpt("groupId", groupId);
            object.putOpt("groupName", groupName);
            object.put("next", next);
        } catch (JSONException e) {
            CLLog.i(TAG, "getFacePicList error", e);
        }
        post(URL_PERSON_PIC_LIST, object, callback);
    }
}
