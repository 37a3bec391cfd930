/*
 * Builds RxJava Observables for camera and device requests, each keyed by a device's macId. Most
 * methods look the device up through DeviceManager and return an error Observable when it is
 * missing. They then pick a route: a device with no base URL goes to the cloud interfaces built by
 * ApiClient.create(), and any other device goes to DeviceApi at its own base URL with a JWT header
 * and a macId header. Two settings changes go through SelfCameraManager instead, and its callback
 * is turned into one emission. Most chains subscribe on the app's Rx scheduler and observe on the
 * Android main thread, and lastAccessTimes is the only per-instance state, written only by
 * getFlvAddress.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.text.TextUtils;

import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.api.DeviceApi;
import com.evrerel.universalapp.smarthome.camera.api.LockApi;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmVersionModel;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareUpdateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FlvModel;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzPositionResult;
import com.evrerel.universalapp.smarthome.hjkh.data.SnapShotResult;
import com.evrerel.universalapp.smarthome.hjkh.data.TfCardStatusResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamResult;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraApiManager {

    public static Logger2 LOG = Logger2.getLogger(CameraApiManager.class.getSimpleName());
    /**
     * Marked volatile so that the double-checked creation in getInstance makes a fully built
     * object visible to other threads that read this field without taking the lock.
     */
    public static volatile CameraApiManager instance;
    /**
     * 5 * 60 * 1000 = 300,000 milliseconds, which is five minutes.
     */
    public static long cacheExpireMillis = 5 * 60 * 1000;
    /**
     * Maps a macId to the epoch milliseconds of its latest getFlvAddress call, and a later call
     * for the same macId overwrites the earlier entry. It is a plain HashMap with no locking
     * around the write.
     */
    public HashMap<String, Long> lastAccessTimes = new HashMap<>();

    public static Logger2 getLogger() {
        return LOG;
    }

    /**
     * Double-checked lazy creation. The outer null test skips the lock once the instance exists,
     * and the inner test stops two threads that both saw null from each building their own
     * instance.
     */
    public static CameraApiManager getInstance() {

        if (instance == null) {
            synchronized (CameraApiManager.class) {
                if (instance == null) {
                    instance = new CameraApiManager();
                }
            }
        }

        return instance;
    }


    /**
     * Fetches firmware update information. A device without a base URL uses the cloud
     * getFirmwareUpdateResult call, and any other device uses DeviceApi.getVersionInfo at its own
     * address. When no device matches macId, the caller gets onError with a bare Throwable that
     * has no message, so a missing device cannot be told apart by its message. Every other
     * lookup-based method here does the same, except getTfCardStatus.
     */
    public Observable<FirmWareUpdateResult> getFirmwareUpdate(final String macId) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getFlvAddress deviceModel is null");
            return Observable.error(new Throwable());
        }

        // TextUtils.isEmpty is true for both null and "", so either value sends the request down
        // the cloud route.
        if (TextUtils.isEmpty(deviceModel.getBaseUrl())) {
            Observable<FirmWareUpdateResult> updateResult = ApiClient.create()
                    .create(CameraCloudApi.class)
                    .getFirmwareUpdateResult(macId);

            return updateResult
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // The device route authenticates with the device's own JWT and repeats the macId as a
            // header. These same two headers are built in every DeviceApi branch in this class.
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
            headerMap.put("macId", macId);
            return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                    .create(DeviceApi.class)
                    .getVersionInfo(macId)
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Turns the camera on or off. A cloud device sends status unchanged through setAwaitStatus. A
     * device with a base URL goes through SelfCameraManager's settings call instead of a direct
     * DeviceApi request.
     */
    public Observable<YooCamBaseResult> switchCamera(final String macId, int status) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getFlvAddress deviceModel is null");
            return Observable.error(new Throwable());
        }

        if (TextUtils.isEmpty(deviceModel.getBaseUrl())) {
            Observable<YooCamBaseResult> observable = ApiClient.create()
                    .create(CameraCloudApi.class)
                    .setAwaitStatus(macId, status);

            return observable
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // Observable.create defers the settings call until subscription, so nothing is sent
            // until someone subscribes, and each new subscription sends its own request on the Rx
            // scheduler.
            return Observable.create(new ObservableOnSubscribe<YooCamBaseResult>() {
                @Override
                public void subscribe(@NonNull final ObservableEmitter<YooCamBaseResult> emitter) throws Exception {
                    try {
                        JSONObject params = new JSONObject();
                        // Only a status of exactly 1 gives "on": true. Any other value, for
                        // example 0 or 2, gives "on": false.
                        params.put("on", status == 1);
                        SelfCameraManager.getInstance().changeCameraSettingWrapped(macId, params, new CommonCallback<String>() {
                            @Override
                            public void onSuccess(String json) {
                                getLogger().info("open/close camera success");
                                // The result is built locally with code "0", so callers can test
                                // getCode the same way on both routes.
                                YooCamBaseResult result = new YooCamBaseResult();
                                result.setCode("0");
                                emitter.onNext(result);
                            }

                            @Override
                            public void fail(String json) {
                                getLogger().info("open/close camera failed" + json);
                                // A failure is reported as a normal emission with code "1", not
                                // through onError. The failure payload is only logged.
                                YooCamBaseResult result = new YooCamBaseResult();
                                result.setCode("1");
                                emitter.onNext(result);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * On the cloud route this calls LockApi.awakenIpc with both macId and bindId. On the device
     * route only macId is sent, to wakeupLowPowerDevice, and bindId is not used.
     */
    public Observable<InnerBaseResult> resetDevice(String macId, String bindId) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getFlvAddress deviceModel is null");
            return Observable.error(new Throwable());
        }

        if (TextUtils.isEmpty(deviceModel.getBaseUrl())) {
            Observable<InnerBaseResult> observable = ApiClient.create()
                    .create(LockApi.class)
                    .awakenIpc(macId, bindId);

            return observable
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
            headerMap.put("macId", macId);
            return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                    .create(DeviceApi.class)
                    .wakeupLowPowerDevice(macId)
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Always calls the cloud API and never looks up the device, so it works for a macId that
     * DeviceManager does not know. The inviting user's id is read from UserInfo2 when this method
     * is called.
     */
    public Observable<InnerBaseResult> sendInvitation(String macId, String shareName, String phoneNum) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", UserInfo2.getInstance().getAccount());
            params.put("device_id", macId);
            params.put("shared_username", shareName);
            params.put("shared_phone", phoneNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is raw JSON text with a UTF-8 content type, holding the four fields put above.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, params.toString());
        LOG.info("sendInvitation request body :" + params.toString());
        Observable<InnerBaseResult> observable = ApiClient.create()
                .create(CameraCloudApi.class)
                .inviteShareUser(body);
        return observable
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes route, offset and desc through unchanged, to controlDirection on the cloud route or
     * to controlPtz on the device route. No values are checked here.
     */
    public Observable<YooCamBaseResult> updateSettings(String macId, String route, String offset, String desc) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getFlvAddress deviceModel is null");
            return Observable.error(new Throwable());
        }

        if (TextUtils.isEmpty(deviceModel.getBaseUrl())) {
            Observable<YooCamBaseResult> observable = ApiClient.create()
                    .create(CameraCloudApi.class)
                    .controlDirection(macId, route, offset, desc);

            return observable
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
            headerMap.put("macId", macId);
            return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                    .create(DeviceApi.class)
                    .controlPtz(macId, route, offset, desc)
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Formats the device's storage card through formatFiles on the cloud route or formatTfCard on
     * the device route. Both routes hold back a successful result in the same way.
     */
    public Observable<YooCamBaseResult> formatTfCard(final String macId) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("formatTfCard deviceModel is null");
            return Observable.error(new Throwable());
        }

        if (TextUtils.isEmpty(deviceModel.getBaseUrl())) {
            return ApiClient.create()
                    .create(CameraCloudApi.class)
                    .formatFiles(macId)
                    .doOnNext(new Consumer<YooCamBaseResult>() {
                        @Override
                        public void accept(YooCamBaseResult result) throws Exception {
                            // getCode() is dereferenced directly, so a response with a null code
                            // throws here, and the stream ends with onError instead of delivering
                            // the result.
                            if (result.getCode().equals("0")) {
                                LOG.info("format device success");
                                // 格式化成功后等待十秒
                                Thread.sleep(10 * 1000);
                            }

                            LOG.info("format device:" + result);
                        }
                    })
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
            headerMap.put("macId", macId);
            return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                    .create(DeviceApi.class)
                    .formatTfCard(macId)
                    .doOnNext(new Consumer<YooCamBaseResult>() {
                        @Override
                        public void accept(YooCamBaseResult result) throws Exception {
                            if (result.getCode().equals("0")) {
                                LOG.info("format device success");
                                // 格式化成功后等待十秒
                                Thread.sleep(10 * 1000);
                            }

                            LOG.info("format device:" + result);
                        }
                    })
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * The cloud route forwards enabled to setMoveEvent. A device with a base URL gets a "trace"
     * boolean derived from enabled, sent through SelfCameraManager, and the success or failure is
     * reported as code "0" or "1" in the same way as switchCamera.
     */
    public Observable<YooCamBaseResult> setTraceEnabled(final String macId, final int enabled) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getFlvAddress deviceModel is null");
            return Observable.error(new Throwable());
        }

        if (TextUtils.isEmpty(deviceModel.getBaseUrl())) {
            Observable<YooCamBaseResult> observable = ApiClient.create()
                    .create(CameraCloudApi.class)
                    .setMoveEvent(macId, enabled);

            return observable
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // Deferred like switchCamera, so the settings request is only sent when the Observable
            // is subscribed.
            return Observable.create(new ObservableOnSubscribe<YooCamBaseResult>() {
                @Override
                public void subscribe(@NonNull final ObservableEmitter<YooCamBaseResult> emitter) throws Exception {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("trace", enabled == 0);
                        SelfCameraManager.getInstance().changeCameraSettingWrapped(macId, params, new CommonCallback<String>() {
                            @Override
                            public void onSuccess(String json) {
                                YooCamBaseResult result = new YooCamBaseResult();
                                result.setCode("0");
                                emitter.onNext(result);
                            }

                            @Override
                            public void fail(String json) {
                                YooCamBaseResult result = new YooCamBaseResult();
                                result.setCode("1");
                                emitter.onNext(result);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * The cloud route calls closeRtmpAddress with bindId and macId, and the device route calls
     * closeLiveAddress with macId only. Note that the parameter order here is bindId first, then
     * macId.
     */
    public Observable<InnerBaseResult> setDeviceName(String bindId, String macId) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getFlvAddress deviceModel is null");
            return Observable.error(new Throwable());
        }

        if (TextUtils.isEmpty(deviceModel.getBaseUrl())) {
            Observable<InnerBaseResult> observable = ApiClient.create()
                    .create(CameraCloudApi.class)
                    .closeRtmpAddress(bindId, macId);

            return observable
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
            headerMap.put("macId", macId);
            return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                    .create(DeviceApi.class)
                    .closeLiveAddress(macId)
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Sends setPtzPresetPos with preIndex and desc. There is no empty-base-URL check, so a device
     * with no base URL is still handed to createWithHeaders with that empty value.
     */
    public Observable<YooCamBaseResult> captureSnapShot(String macId, String preIndex, String desc) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getSnapShot deviceModel is null");
            return Observable.error(new Throwable());
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
        headerMap.put("macId", macId);
        return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                .create(DeviceApi.class)
                .setPtzPresetPos(macId, preIndex, desc)
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Fetches the full information set, through getAllCameraInfo on the cloud route or getFullInfo
     * on the device route. The doOnNext on the device route has an empty body and leaves the
     * result unchanged.
     */
    public Observable<DeviceFullInfoResult> getFullDeviceInfo(String macId) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getFullDeviceInfo deviceModel is null");
            return Observable.error(new Throwable());
        }

        if (TextUtils.isEmpty(deviceModel.getBaseUrl())) {
            Observable<DeviceFullInfoResult> deviceInfoResult = ApiClient.create()
                    .create(CameraCloudApi.class)
                    .getAllCameraInfo(macId);

            return deviceInfoResult
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
            headerMap.put("macId", macId);
            return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                    .create(DeviceApi.class)
                    .getFullInfo(macId)
                    .doOnNext(new Consumer<DeviceFullInfoResult>() {
                        @Override
                        public void accept(DeviceFullInfoResult result) throws Exception {
                        }
                    })
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Sends deletePtzPrePos(macId, preIndex) to the device's own base URL. Like captureSnapShot,
     * it skips the cloud fallback.
     */
    public Observable<YooCamBaseResult> setVideoQuality(String macId, String preIndex) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getSnapShot deviceModel is null");
            return Observable.error(new Throwable());
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
        headerMap.put("macId", macId);
        return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                .create(DeviceApi.class)
                .deletePtzPrePos(macId, preIndex)
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Picks the upgrade endpoint from platformCode alone, without looking up the device. The "01"
     * route sends the current account with the request, while the other route sends only macId and
     * value.
     */
    public Observable<YooCamBaseResult> upgradeDevice(String macId, String value, String platformCode) {
        Observable<YooCamBaseResult> observable;
        // Example: "01" takes DeviceApi.upgradeFirmware. Null, "" or "02" all fall through to
        // CameraCloudApi.submitFirmwareVersion.
        if (!TextUtils.isEmpty(platformCode) && "01".equals(platformCode)) {
            LOG.info("upgrade use new platform");
            observable = ApiClient.create()
                    .create(DeviceApi.class)
                    .upgradeFirmware(macId, UserInfo2.getInstance().getAccount(), value);
        } else {
            LOG.info("upgrade use old platform");
            observable = ApiClient.create()
                    .create(CameraCloudApi.class)
                    .submitFirmwareVersion(macId, value);
        }

        return observable
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the preset position list with getPtzPrePosList from the device's own base URL, with no
     * cloud fallback.
     */
    public Observable<PtzPositionResult> getPtzPosition(String macId) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getSnapShot deviceModel is null");
            return Observable.error(new Throwable());
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
        headerMap.put("macId", macId);
        return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                .create(DeviceApi.class)
                .getPtzPrePosList(macId)
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks the device up with findDeviceInAll instead of findDeviceByMacId. The request runs on
     * Schedulers.io(), not on the app's Rx scheduler, and it still goes to the device's base URL
     * without an empty check.
     */
    public Observable<YooCamBaseResult> controlFocusZoom(String macId, String zoom) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceInAll(macId);
        if (deviceModel == null) {
            LOG.d("focusZoomControl deviceModel is null");
            return Observable.error(new Throwable());
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
        headerMap.put("macId", macId);
        return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                .create(DeviceApi.class)
                .focusControl(macId, zoom)
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求

                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards angle and gear unchanged to updatePtzPrePos at the device's own address.
     */
    public Observable<YooCamBaseResult> controlPtz(String macId, String angle, String gear) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getSnapShot deviceModel is null");
            return Observable.error(new Throwable());
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
        headerMap.put("macId", macId);
        return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                .create(DeviceApi.class)
                .updatePtzPrePos(macId, angle, gear)
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requests a snapshot through getSnapshotAt, which only the device route offers. For a
     * cloud-side snapshot, see getSnapShotInfo.
     */
    public Observable<Result<SnapShotResult>> getSnapShot(String macId) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getSnapShot deviceModel is null");
            return Observable.error(new Throwable());
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
        headerMap.put("macId", macId);
        // System.currentTimeMillis() is read when getSnapShot is called, not at subscription, so
        // subscribing to the same Observable again sends the same timestamp.
        return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                .create(DeviceApi.class)
                .getSnapshotAt(macId, "00", System.currentTimeMillis())
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Checks whether firmware version value has an upgrade. A cloud device answers in one
     * getFirmwareVersion call. A device with a base URL needs two calls chained in sequence: first
     * its own version, then the upgrade check.
     */
    public Observable<FirmWareResult> checkFirmwareVersion(final String macId, final String value) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getFlvAddress deviceModel is null");
            return Observable.error(new Throwable());
        }

        if (TextUtils.isEmpty(deviceModel.getBaseUrl())) {
            Observable<FirmWareResult> updateResult = ApiClient.create()
                    .create(CameraCloudApi.class)
                    .getFirmwareVersion(macId, value);

            return updateResult
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
            headerMap.put("macId", macId);
            return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                    .create(DeviceApi.class)
                    .getFirmwareVersion(macId)
                    .flatMap(new Function<YooCamResult<FirmVersionModel>, ObservableSource<FirmWareResult>>() {
                        @Override
                        public ObservableSource<FirmWareResult> apply(YooCamResult<FirmVersionModel> firmwareResult) throws Exception {

                            if (firmwareResult.getCode().equals("0")) {
                                // The second call goes through ApiClient.create(), not the
                                // device's own headers client. It passes
                                // getData().getFirmVersion(), so a success response with null data
                                // throws and ends the stream with onError.
                                return ApiClient.create()
                                        .create(DeviceApi.class)
                                        .checkUpgradeAvailable(macId, value, firmwareResult.getData().getFirmVersion())
                                        .subscribeOn(AppExecutors.getRxScheduler())
                                        .observeOn(AndroidSchedulers.mainThread());
                            } else {
                                // A first call with any code other than "0" becomes a normal
                                // FirmWareResult with code "-1" and a failure message. It is
                                // emitted with Observable.just, so subscribers see a result, not
                                // an error.
                                FirmWareResult result = new FirmWareResult();
                                result.setCode("-1");
                                result.setMessage("获取固件信息失败");
                                return Observable.just(result);
                            }
                        }
                    })
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Routes by DeviceManager.hasBaseUrl(macId) instead of testing getBaseUrl() directly. The
     * other route is cloud getSimpleCameraInfo, and the doOnNext on the device route has an empty
     * body.
     */
    public Observable<DeviceSimpleInfoResult> getSimpleDeviceInfo(String macId) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getSimpleDeviceInfo deviceModel is null");
            return Observable.error(new Throwable());
        }

        if (!DeviceManager.getInstance().hasBaseUrl(macId)) {
            Observable<DeviceSimpleInfoResult> deviceInfoResult = ApiClient.create()
                    .create(CameraCloudApi.class)
                    .getSimpleCameraInfo(macId);

            return deviceInfoResult
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
            headerMap.put("macId", macId);
            return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                    .create(DeviceApi.class)
                    .getSimpleInfo(macId)
                    .doOnNext(new Consumer<DeviceSimpleInfoResult>() {
                        @Override
                        public void accept(DeviceSimpleInfoResult result) throws Exception {
                        }
                    })
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }


    /**
     * Returns the live stream address, through getFlvAddress(bindId, macId) on the cloud route or
     * getLiveAddress on the device route.
     */
    public Observable<Result<FlvModel>> getFlvAddress(String bindId, final String macId) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getFlvAddress deviceModel is null");
            return Observable.error(new Throwable());
        }
        // The access time is recorded only after a device is found, and before the route is
        // chosen, so both routes update it. The time is that of this method call, not of the
        // request's completion.
        lastAccessTimes.put(macId, System.currentTimeMillis());

        if (TextUtils.isEmpty(deviceModel.getBaseUrl())) {
            return ApiClient.create()
                    .create(CameraCloudApi.class)
                    .getFlvAddress(bindId, macId)
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
            headerMap.put("macId", macId);
            // The current time is read at call time, and this route has no observeOn. Its result
            // arrives on the background scheduler thread, so a subscriber that touches views must
            // switch to the main thread itself.
            return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                    .create(DeviceApi.class)
                    .getLiveAddress(macId, System.currentTimeMillis())
                    .subscribeOn(AppExecutors.getRxScheduler());
        }
    }

    /**
     * Fetches snapshot information, through cloud getSnapshot or device getCamSnapshot. Both
     * routes produce the same Result<SnapShotResult> type as getSnapShot.
     */
    public Observable<Result<SnapShotResult>> getSnapShotInfo(String macId) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getSnapShot deviceModel is null");
            return Observable.error(new Throwable());
        }

        if (TextUtils.isEmpty(deviceModel.getBaseUrl())) {
            Observable<Result<SnapShotResult>> snapShotResult = ApiClient.create()
                    .create(CameraCloudApi.class)
                    .getSnapshot(macId);

            return snapShotResult
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
            headerMap.put("macId", macId);
            return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                    .create(DeviceApi.class)
                    .getCamSnapshot(macId)
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Calls keepRtmpAddress(bindId, macId) on the cloud route or keepLiveAddress(macId) on the
     * device route. Like getFlvAddress, the device route has no observeOn, so it delivers on the
     * scheduler thread.
     */
    public Observable<InnerBaseResult> setDeviceRoom(String bindId, String macId) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getFlvAddress deviceModel is null");
            return Observable.error(new Throwable());
        }

        if (TextUtils.isEmpty(deviceModel.getBaseUrl())) {
            Observable<InnerBaseResult> observable = ApiClient.create()
                    .create(CameraCloudApi.class)
                    .keepRtmpAddress(bindId, macId);

            return observable
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
            headerMap.put("macId", macId);
            return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                    .create(DeviceApi.class)
                    .keepLiveAddress(macId)
                    .subscribeOn(AppExecutors.getRxScheduler());
        }
    }

    /**
     * This method differs from the rest in two ways. A missing device yields a single empty Result
     * instead of an error. The request also sets no schedulers, so it runs and delivers on
     * whatever thread subscribes, and the caller must add subscribeOn and observeOn.
     */
    public Observable<Result<TfCardStatusResult>> getTfCardStatus(String macId) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            return Observable.just(new Result<>());
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
        headerMap.put("macId", macId);
        return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                .create(DeviceApi.class)
                .getTfCardStatus(macId);
    }


    /**
     * Sends moveToPtzPrePos(macId, preIndex) to the device's own base URL, with the same headers
     * and schedulers as the other preset methods.
     */
    public Observable<YooCamBaseResult> setCameraSettings(String macId, String preIndex) {


        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (deviceModel == null) {
            LOG.d("getSnapShot deviceModel is null");
            return Observable.error(new Throwable());
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
        headerMap.put("macId", macId);
        return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                .create(DeviceApi.class)
                .moveToPtzPrePos(macId, preIndex)
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like controlFocusZoom, finds the device with findDeviceInAll. It then sends rebootDevice to
     * that device's base URL, with no cloud fallback.
     */
    public Observable<YooCamBaseResult> rebootDevice(String macId) {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceInAll(macId);
        if (deviceModel == null) {
            LOG.d("rebootDevice deviceModel is null");
            return Observable.error(new Throwable());
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("AuthorizationJwtoken", deviceModel.getJwtoken());
        headerMap.put("macId", macId);
        return ApiClient.createWithHeaders(deviceModel.getBaseUrl(), headerMap)
                .create(DeviceApi.class)
                .rebootDevice(macId)
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
