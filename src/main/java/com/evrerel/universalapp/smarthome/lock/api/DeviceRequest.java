/*
 * Groups the device calls, each returning an RxJava Observable. Some methods delegate to the
 * CameraApiManager singleton and return its stream as it is. The rest build a CameraCloudApi
 * service from ApiClient, run it on the io scheduler and deliver results on the main thread.
 * Methods that need the user's identity read the account from the UserInfo2 singleton at call
 * time, so that account must be set before they are called. No instance state is kept; the only
 * field is the media type used for the image upload part.
 */
package com.evrerel.universalapp.smarthome.lock.api;

import androidx.collection.ArrayMap;

import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FlvModel;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.CameraApiManager;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.camera.lock.net.util.SignUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备相关的网络请求
 */

public class DeviceRequest {
    /**
     * 获取设备固件版本信息
     * @param devSN devSN
     * @return FirmWareResult
     */
    public Observable<FirmWareResult> getFirmWareInfo(String devSN) {
        // The fixed region string "cn" is passed to the version check, and the threading of the
        // returned stream is left to CameraApiManager.
        return CameraApiManager.getInstance().checkFirmwareVersion(devSN, "cn");
    }

    /**
     * This media type is given to the file part in uploadDeviceImage; MediaType.parse runs once,
     * when the class is initialized.
     */
    public static final MediaType markdownMediaType = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * 上传设备图片
     * @param deviceId deviceId
     * @param fileUrl fileUrl
     * @return YooCamBaseResult
     */
    public Observable<YooCamBaseResult> uploadDeviceImage(String deviceId, String fileUrl) {
        // mac_image and mac_name are sent as empty strings, so only mac_id carries a caller value
        // in the param part; if put throws, the catch only prints the stack trace and the upload
        // still proceeds.
        JSONObject params = new JSONObject();
        try {
            params.put("mac_id", deviceId);
            params.put("mac_image", "");
            params.put("mac_name", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The file is not read here: RequestBody.create over a File streams its bytes when the
        // request is written, so a missing path fails at send time rather than in this method.
        File file = new File(fileUrl);
        RequestBody body = RequestBody.create(markdownMediaType, file);
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        // The multipart form gets two parts: param holds the JSON text and file holds the image,
        // with fileUrl also used as that part's filename.
        requestBodyBuilder.addFormDataPart("param",
                params.toString());
        requestBodyBuilder.addFormDataPart("file", fileUrl, body);
        return ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .resetCameraShot(requestBodyBuilder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置设备开关状态
     * @param deviceId deviceId
     * @param deviceCode deviceCode
     * @param isOn isOn
     * @return YooCamBaseResult
     */
    public Observable<YooCamBaseResult> setDeviceState(String deviceId,
                                                       String deviceCode,
                                                       boolean isOn) {
        // The flag maps to the string "start" or "stop", and "1" is always sent as the last
        // argument, e.g. isOn = true sends (deviceId, deviceCode, "start", "1").
        return CameraApiManager.getInstance().updateSettings(
                deviceId,
                deviceCode,
                isOn?"start":"stop",
                "1"
        );
    }

    /**
     * 解绑设备
     * @param deviceSn deviceSn
     * @return InnerBaseResult
     */
    public Observable<InnerBaseResult> unbindDevice(String deviceSn) {
        // The current account and the serial go to CameraApiManager.setDeviceName, and the stream
        // comes back from that manager unchanged.
        return CameraApiManager.getInstance().setDeviceName(UserInfo2.getInstance().getAccount(), deviceSn);
    }

    public Observable<YooCamBaseResult> restartDevice(String deviceCode) {
        // This calls switchCamera with the code and the fixed value 1.
        return CameraApiManager.getInstance().switchCamera(deviceCode, 1);
    }

    /**
     * 获取设备信息byId
     * @param macId macId
     * @return DeviceSimpleInfoResult
     */
    public Observable<DeviceSimpleInfoResult> getDeviceSimpleInfoById(String macId) {
        // This reaches the same endpoint as AlarmLockRequest.getDeviceSimpleInfo, while
        // getDeviceInfo below gets device info through CameraApiManager instead.
        return ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .getSimpleCameraInfo(macId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取媒体服务器地址
     * @param productId productId
     * @return FlvModel
     */
    public Observable<Result<FlvModel>> getFlvPlayUrl(String productId) {
        return CameraApiManager.getInstance().getFlvAddress(UserInfo2.getInstance().getAccount(), productId);
    }

    /**
     * 获取设备信息byId
     * @param cameraId cameraId
     * @return DeviceSimpleInfoResult
     */
    public Observable<DeviceSimpleInfoResult> getDeviceInfo(String cameraId) {
        return CameraApiManager.getInstance().getSimpleDeviceInfo(cameraId);
    }

    /**
     * 共享设备
     * @param cameraId cameraId
     * @return InnerBaseResult
     */
    public Observable<InnerBaseResult> shareDevice(String cameraId) {
        // Both user_id and shared_user_id are read from UserInfo2 at call time, so they hold the
        // same account value; device_id is the only value the caller supplies.
        Map<String, Object> params = new ArrayMap<>();
        params.put("device_id", cameraId);
        params.put("user_id", UserInfo2.getInstance().getAccount());
        params.put("shared_user_id", UserInfo2.getInstance().getAccount());
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());
        return ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .shareDevice(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 移除共享设备
     * @param cameraId cameraId
     * @return InnerBaseResult
     */
    public Observable<InnerBaseResult> removeSharedDevice(String cameraId) {
        // The current account and the id go to CameraApiManager.setDeviceRoom, and its stream is
        // returned unchanged.
        return CameraApiManager.getInstance().setDeviceRoom(
                UserInfo2.getInstance().getAccount(),
                cameraId);
    }

    /**
     * 门锁绑定接口
     * @param doorlockId doorlockId
     * @return Result
     */
    public Observable<Result> bindDevice(String doorlockId) {
        // These parameters go through SignUtils.signParams, and bindDevice receives its result
        // rather than a JSON body.
        HashMap<String , Object> params = new HashMap<>();
        params.put("mac_id", doorlockId);
        params.put("user_id", UserInfo2.getInstance().getAccount());
        return ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .bindDevice(SignUtils.signParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
