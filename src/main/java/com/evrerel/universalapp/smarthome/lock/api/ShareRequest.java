/*
 * Wraps the family-sharing calls on CameraCloudApi as RxJava Observables, run on the io scheduler
 * and delivered on the Android main thread. getShareUserList builds its JSON body here, while the
 * invite and unbind methods take a body the caller has already built. The public static
 * jsonMediaType is available to callers that build those bodies.
 */
package com.evrerel.universalapp.smarthome.lock.api;

import android.util.ArrayMap;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareUserListResponse;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 家庭共享相关接口
 */

public class ShareRequest {

    /**
     * 获取分享设备列表
     * @param deviceId deviceId
     * @return ShareUserListResponse
     */
    public Observable<ShareUserListResponse> getShareUserList(String deviceId) {
        Map<String,Object> params = new ArrayMap<>();
        params.put("device_id", deviceId);
        // user_id comes from BaseConfig.deviceToken, read at call time, rather than from a caller
        // argument.
        params.put("user_id", BaseConfig.deviceToken);
        // jsonMediaType is declared further down, but as a static final field it is initialized
        // with the class, before any call can run.
        RequestBody body = RequestBody.create(jsonMediaType, new JSONObject(params).toString());

        return ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .getShareUsers(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 邀请共享者
     * @param body body
     * @return InnerBaseResult
     */
    public Observable<InnerBaseResult> inviteShareUser(RequestBody body) {
        // The body is forwarded unchanged, so its content and media type are up to the caller.
        return ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .inviteShareUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * 解绑共享者
     * @param body body
     * @return InnerBaseResult
     */
    public Observable<InnerBaseResult> unbindShareDevice(RequestBody body) {
        return ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .unbindShareDevice(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
