/*
 * Wraps two device-sharing network calls as RxJava Observables: one fetches the shared member list
 * through the SDIotManager singleton, the other posts an invitation body through CameraCloudApi.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceShareModelSD {

    /**
     * JSON content type with UTF-8 charset.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 获取共享成员列表
     */
    public Observable<GetPrivateShareListResult> getSharedMemberList(String deviceId) {
        // No schedulers are applied here, so threading follows whatever the manager's Observable
        // sets, unlike sendInvitation.
        return SDIotManager.getInstance().getShareUserList(deviceId);
    }


    /**
     * The caller builds the body; the request runs on RxJava's IO scheduler and results arrive on
     * the Android main thread, so subscribers may update views directly.
     */
    public Observable<InnerBaseResult> sendInvitation(RequestBody body) {
        return ApiClient.create()
                .createService(CameraCloudApi.class)
                .inviteShareUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
