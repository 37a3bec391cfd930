/*
 * Resolves cloud storage page URLs and opens them in WebViewActivity. The fetch methods return
 * RxJava Observables that call PackageApi. Two of them first ask LoginHandler for a token and pass
 * it on through concatMap, using an empty string when the token request fails. jumpToCloudStorage
 * subscribes to the token-based cloud URL and navigates through Router, while openCloudStorage
 * starts the activity directly with a URL built by UrlBuilder. The shared logger is the only
 * static state.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.content.Context;
import android.content.Intent;

import com.evrerel.universalapp.auth.AuthCallback;
import com.evrerel.universalapp.auth.LoginHandler;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.cloud.api.PackageApi;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.Logger2;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class CloudUrlHelper {
    public static final Logger2 logger = Logger2.getLogger(CloudUrlHelper.class.getSimpleName());

    public static Logger2 getLogger() {
        return logger;
    }

    /**
     * Requests the cloud service page with an empty token argument and subscribes on the IO
     * scheduler, so once subscribed the call leaves the caller's thread.
     */
    public static Observable<CloudPkgUrl> fetchHemuCloudUrl(String terminalId) {
        getLogger().info("jumpCloudUrl==  ==hemu");

        return ApiClient.create().createService(PackageApi.class)
                .getCloudServicePage(
                        BaseConfig.phoneNumber,
                        terminalId,
                        HemuEngine.getInstance().getAlarmTip(),
                        ""
                )
                .subscribeOn(Schedulers.io());
    }

    /**
     * cameraInfo must be non-null. Errors are only logged, and a null response leads to no
     * navigation. The subscription is not kept, so it cannot be cancelled.
     */
    public static void jumpToCloudStorage(Context context, CameraInfo cameraInfo) {
        // No observeOn is applied, so onNext, and the navigation inside it, runs on the thread
        // that emits the response.
        fetchUniCloudUrl(cameraInfo.getSerialNumber())
                .subscribe(new DisposableObserver<CloudPkgUrl>() {

                    @Override
                    public void onError(Throwable e) {
                        getLogger().info("jumpCloudUrl# onError: " + e);
                    }

                    @Override
                    public void onNext(CloudPkgUrl response) {
                        if (response != null) {
                            // appStatus is joined with &, so the returned page URL is expected to
                            // already carry a query string.
                            getLogger().info("jumpCloudUrl#link:" + response.getUrl() + "&appStatus=" + Constant.CLOUD_STATUS);
                            Router.getInstance().builderForClass(WebViewActivity.class)
                                    .putString("title", "云存储")
                                    .putString("url", response.getUrl() + "&appStatus=" + Constant.CLOUD_STATUS)
                                    .navigate(context);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void openCloudStorage(Context context, String serial) {
        // The URL here is built locally from Constant and UrlBuilder, with no server request and
        // no token.
        final String cloudUrl = Constant.getOpenCloudUrl();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", "开通云存储");
        intent.putExtra("url", UrlBuilder.buildMacStatusUrl(context, cloudUrl, serial, "0"));
        context.startActivity(intent);
    }

    /**
     * Gets a token for the current user and device, then requests the package detail page with
     * that token and the user's phone number. A failed token request still emits an empty token,
     * so the page request goes ahead. No scheduler is set here, so threading is left to the caller
     * or the service.
     */
    public static Observable<CloudPkgUrl> fetchPackageDetailUrl() {
        return Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final ObservableEmitter<String> emitterToken) throws Exception {
                        String userId = UserInfo2.getInstance().getPassId();
                        String deviceId = CommonResource.getInstance().getDeviceId();
                        // The emitter is driven only from this callback, so nothing flows
                        // downstream until getToken reports back.
                        LoginHandler.getInstance().getToken(deviceId, userId, new AuthCallback() {
                            @Override
                            public void onFailed(String statusCode, String errorMsg) {
                                getLogger().info("getPackageDetailUrl# onTokenGetFailed: [" + statusCode + "]" + errorMsg);
                                emitterToken.onNext("");
                            }

                            @Override
                            public void onSuccess(String token, String sessionKey, String keyStoreFileId) {
                                getLogger().info("getPackageDetailUrl# onTokenGot");
                                emitterToken.onNext(token);
                            }
                        });
                    }
                })
                .concatMap(new Function<String, ObservableSource<CloudPkgUrl>>() {

                    // concatMap subscribes to one page request per emitted token, in order.
                    @Override
                    public ObservableSource<CloudPkgUrl> apply(String token) throws Exception {
                        return ApiClient.create().createService(PackageApi.class)
                                .getPackageDetailPage(
                                        UserInfo2.getInstance().getPhoneNumber(),
                                        "",
                                        token
                                );
                    }
                });

    }

    /**
     * The same token-then-request chain as fetchPackageDetailUrl, but for the cloud service page
     * of terminalId, with the inner request subscribed on the IO scheduler. jumpToCloudStorage
     * calls it.
     */
    public static Observable<CloudPkgUrl> fetchUniCloudUrl(final String terminalId) {
        return Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final ObservableEmitter<String> emitterToken) throws Exception {
                        String deviceId = CommonResource.getInstance().getDeviceId();
                        String userId = UserInfo2.getInstance().getPassId();
                        LoginHandler.getInstance().getToken(deviceId, userId, new AuthCallback() {
                            @Override
                            public void onFailed(String statusCode, String errorMsg) {
                                // Emitting an empty token on failure lets the chain carry on to
                                // the page request instead of ending in an error.
                                emitterToken.onNext("");
                                getLogger().info("getUniToken fail:" + statusCode + errorMsg);
                            }

                            @Override
                            public void onSuccess(String token, String sessionKey, String keyStoreFileId) {
                                emitterToken.onNext(token);
                                getLogger().info("getUniToken success");
                            }
                        });
                    }
                }).concatMap(new Function<String, ObservableSource<CloudPkgUrl>>() {
                    @Override
                    public ObservableSource<CloudPkgUrl> apply(String tokenUni) throws Exception {
                        getLogger().debug("token hemu and uni token fetched");
                        return ApiClient.create().createService(PackageApi.class).
                                getCloudServicePage(
                                        BaseConfig.phoneNumber,
                                        terminalId,
                                        HemuEngine.getInstance().getAlarmTip(),
                                        tokenUni
                                ).subscribeOn(Schedulers.io());
                    }
                });
    }
}
