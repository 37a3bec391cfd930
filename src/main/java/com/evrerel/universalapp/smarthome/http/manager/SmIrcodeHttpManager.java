/*
 * Exposes the infrared-code endpoints of InfraredCodeApi as RxJava Observables. Each method calls
 * one service method with the device id and, for updates, a body the caller builds. It then
 * composes ApiKeyRetryTransformer and binds the chain through RetrofitManager.bindLifecycle to the
 * LoadingView given at construction.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.InfraredCodeApi;
import com.evrerel.universalapp.smarthome.http.model.SmIrcodeCookieInfoRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmIrcodeLearnInfoRspEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SmIrcodeHttpManager {
    public InfraredCodeApi irCodeService;
    public LoadingView view;

    /**
     * This is the only constructor, so a LoadingView is always supplied, though it may be null.
     */
    public SmIrcodeHttpManager(LoadingView loadingView) {
        irCodeService = RetrofitManager.getInstance().createService(InfraredCodeApi.class);
        view = loadingView;
    }

    /**
     * Both queries emit the response entity without mapping, one from queryIrCodeInfo and the
     * other from queryLearnCodeInfo.
     */
    public Observable<SmIrcodeCookieInfoRspEntity> getCookieInfo(String deviceId) {
        return RetrofitManager.bindLifecycle(
                irCodeService.queryIrCodeInfo(deviceId)
                        .compose(new ApiKeyRetryTransformer<SmIrcodeCookieInfoRspEntity>())
                , view
        );
    }

    public Observable<SmIrcodeLearnInfoRspEntity> getLearnInfo(String deviceId) {
        return RetrofitManager.bindLifecycle(
                irCodeService.queryLearnCodeInfo(deviceId)
                        .compose(new ApiKeyRetryTransformer<SmIrcodeLearnInfoRspEntity>())
                , view
        );
    }

    /**
     * The two body-carrying calls differ only in endpoint: this one uses updateLearnCode, and
     * sendIrcodeCommand below uses uploadLearnCode.
     */
    public Observable<SmBaseEntity> sendIrcodeRequest(final String devId, RequestBody content) {
        return RetrofitManager.bindLifecycle(
                irCodeService.updateLearnCode(devId, content)
                        .compose(new ApiKeyRetryTransformer<SmBaseEntity>())
                , view
        );
    }

    public Observable<SmBaseEntity> sendIrcodeCommand(String devId, RequestBody content) {
        return RetrofitManager.bindLifecycle(
                irCodeService.uploadLearnCode(devId,content)
                        .compose(new ApiKeyRetryTransformer<SmBaseEntity>())
                , view
        );
    }

}
