/*
 * Sends camera setting changes and reads capability sets, configuration profiles and online status
 * for cameras found in DeviceManager by mac id. Most per-device calls follow one pattern. They
 * look up the bound record, put its jwtoken and the mac id into headers, and create a service
 * against the record's base URL. The call runs on the AppExecutors Rx scheduler, and the outcome
 * goes to a callback, mostly on the Android main thread. Setting changes either wrap a raw JSON
 * object under a channel key or build a SelfCameraProfile from setting paths and serialise it with
 * Gson. Capability results are stored in SelfCameraConfigCache, which getCachedCapability reads
 * first.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.api.DeviceApi;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath;
import com.evrerel.universalapp.smarthome.control.camera.util.SelfCameraConfigCache;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacStatusModel;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BindedDeviceModelMapper;
import com.evrerel.universalapp.smarthome.util.JsonUtil2;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import static com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath.*;

/**
 * 自有摄像机的设置、能力集与状态请求管理
 */
public class SelfCameraManager {
    /**
     * Shared logger named after the simple class name. getLogger returns this same instance, so
     * the anonymous observers below log under the same tag as the outer methods.
     */
    public static Logger2 LOG = Logger2.getLogger(SelfCameraManager.class.getSimpleName());
    /**
     * Lazily created singleton. The volatile write makes a fully constructed manager visible to
     * other threads, so the unsynchronised first null test in getInstance cannot return a
     * half-built object.
     */
    public static volatile SelfCameraManager instance;

    /**
     * Holder for Rx subscriptions. clearDisposables disposes it and installs a fresh one, because
     * a disposed CompositeDisposable disposes anything added to it afterwards straight away.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public static Logger2 getLogger() {
        return LOG;
    }

    /**
     * Double-checked locking. The outer null test avoids taking the class lock once the manager
     * exists. The inner test stops two threads that both saw null from each building a separate
     * manager.
     */
    public static SelfCameraManager getInstance() {
        if (instance == null) {
            synchronized (SelfCameraManager.class) {
                if (instance == null) {
                    instance = new SelfCameraManager();
                }
            }
        }
        return instance;
    }

    /**
     * Wraps the maintenance-info request in a new Observable that emits one Boolean and completes,
     * or forwards the request's error. The inner request starts only when the returned Observable
     * is subscribed, once per subscription, and its observer runs on the AppExecutors Rx scheduler
     * rather than the main thread. Example: data {"isPop":1} emits true, while {"isPop":0} or data
     * without the key emits false.
     */
    public Observable<Boolean> queryPopStatus(String macId) {
        return Observable.create(observableEmitter -> {
            ApiClient.create()
                    .createService(CameraCloudApi.class)
                    .getMaintenanceInfo(macId)
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AppExecutors.getRxScheduler())
                    .subscribe(new Observer<Result<JSONObject>>() {
                        // Kept from onSubscribe so that onError and onComplete can release the
                        // inner request's subscription once it has finished.
                        private Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Result<JSONObject> result) {
                            // With a null result or a non-zero code, false is emitted and the
                            // emitter is completed.
                            if ((result != null) && (result.getCode() == 0)) {
                                JSONObject data = result.getData();
                                // containsKey is tested before getIntValue, so a missing key goes
                                // to the false branch. Only the exact value 1 emits true. Values
                                // such as 0, 2 or -1 all emit false.
                                if (data.containsKey("isPop") && (data.getIntValue("isPop") == 1)) {
                                    observableEmitter.onNext(true);
                                } else {
                                    observableEmitter.onNext(false);
                                }
                                // One value followed by onComplete, so a subscriber can rely on a
                                // single emission per subscription on this path.
                                observableEmitter.onComplete();
                            } else {
                                observableEmitter.onNext(false);
                                observableEmitter.onComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error is logged and then handed to the outer emitter unchanged.
                            // Subscribers of queryPopStatus therefore see the same Throwable in
                            // their own onError.
                            getLogger().info("getMaintenanceInfo failed and exception = " + e.toString());
                            observableEmitter.onError(e);
                            if ((disposable != null) && (!disposable.isDisposed())) {
                                disposable.dispose();
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Releases the inner subscription after normal completion. The
                            // isDisposed check keeps dispose from running a second time.
                            if ((disposable != null) && (!disposable.isDisposed())) {
                                disposable.dispose();
                            }
                        }
                    });
        });
    }

    /**
     * Queries online status for several devices in one request and writes each returned status
     * back into DeviceManager before the Result reaches the subscriber. Only DEVICE_ZDK records
     * with a non-empty base URL take part. Example: for [A (ZDK, URL set), B (other type), C (ZDK,
     * empty URL)], only A is sent, and A also supplies the host and credentials.
     */
    public Observable<Result<List<MacStatusModel>>> queryDeviceStatus(List<BindedDeviceModel> models) {
        // The filtered copy leaves the caller's list untouched. A null list throws here, before
        // any request is built.
        List<BindedDeviceModel> localDeviceModels = new ArrayList<>();
        for (BindedDeviceModel model : models) {
            if ((model.getType() == BindedDeviceModel.DEVICE_ZDK) && !TextUtils.isEmpty(model.getBaseUrl())) {
                localDeviceModels.add(model);
            }
        }

        // With no eligible device, the method returns without any network call. The Result it
        // emits is newly constructed, so its code and data are whatever the Result constructor
        // leaves, and subscribers must cope with absent data.
        if (localDeviceModels.size() == 0) {
            return Observable.just(new Result<>());
        }

        // Request body listing every eligible device with its own mac id and token. For example,
        // two devices give [{"macId":"A","jwToken":"tA"},{"macId":"B","jwToken":"tB"}]. The array
        // goes to the server as a string argument, not as a JSON body.
        JSONArray macIds = new JSONArray();
        for (BindedDeviceModel model : localDeviceModels) {
            JSONObject macIdObject = new JSONObject();
            macIdObject.put("macId", model.getDeviceId());
            macIdObject.put("jwToken", model.getJwtoken());
            macIds.add(macIdObject);
        }

        // The authorisation headers use only the first eligible device's token and mac id, even
        // when several devices are listed. The order of the input list therefore decides which
        // credentials are presented.
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("AuthorizationJwtoken", localDeviceModels.get(0).getJwtoken());
        headersMap.put("macId", localDeviceModels.get(0).getDeviceId());

        // The base URL and the path mac id also come from the first eligible device. A batch
        // mixing devices on different hosts is still sent to that first host.
        return ApiClient.createWithHeaders(localDeviceModels.get(0).getBaseUrl(), headersMap)
                .createService(DeviceApi.class)
                .getDeviceStatus(localDeviceModels.get(0).getDeviceId(), macIds.toString())
                .map(new Function<Result<List<MacStatusModel>>, Result<List<MacStatusModel>>>() {
                    @Override
                    public Result<List<MacStatusModel>> apply(Result<List<MacStatusModel>> result) throws Exception {
                        // A null Result, null data or an empty status list skips the update loop.
                        // The Result is passed on unchanged in every case, so subscribers still
                        // receive it.
                        if ((result != null)
                                && (result.getData() != null)
                                && (result.getData().size() > 0)) {
                            for (MacStatusModel macStatusModel : result.getData()) {
                                // The record is looked up by the mac id the server returned, not
                                // by position in the request. Statuses for ids that DeviceManager
                                // does not know are ignored. Known records get the status mapped
                                // by BindedDeviceModelMapper and are stored again through
                                // updateDevice.
                                BindedDeviceModel model = DeviceManager
                                        .getInstance()
                                        .getDeviceById(macStatusModel.getMacId());
                                if (model != null) {
                                    model.setStatus(BindedDeviceModelMapper.getDeviceStatus(macStatusModel.getStatus()));
                                    DeviceManager.getInstance().updateDevice(model);
                                }
                            }
                        }
                        return result;
                    }
                })
                .subscribeOn(AppExecutors.getRxScheduler());
    }

    /**
     * Fire-and-forget request that posts the given mac ids as a JSON body. Nothing is returned to
     * the caller; success shows only in the log, and an error only in the printed stack trace.
     */
    public void correctDeviceStatus(String[] macIds) {
        JSONObject params = new JSONObject();
        // fastjson serialises the String array as a JSON array, so the ids "A" and "B" produce
        // {"macIds":["A","B"]}.
        params.put("macIds", macIds);

        // The explicit application/json media type tells the server to parse the text as JSON
        // rather than as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toJSONString());

        ApiClient.create()
                .createService(CameraCloudApi.class)
                .correctDeviceStatus(body)
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AppExecutors.getRxScheduler())
                .subscribe(new Observer<Result<Integer>>() {
                    // The subscription is not kept, so this request cannot be cancelled once
                    // started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<Integer> result) {
                        // Only non-null data is logged. A null Result or null data produces no
                        // output at all.
                        if ((result != null) && (result.getData() != null)) {
                            getLogger().info("correctStatus result " + result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is printed and goes no further, so callers cannot learn that
                        // the correction failed.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the capability set from the device's own host and stores the parsed model in
     * SelfCameraConfigCache under the mac id. The model is then handed to the callback on the main
     * thread. Every failure after the request is sent reports an empty message, so only the
     * missing-device case carries a readable reason.
     */
    public void getDeviceCapabilityModel(String macId, CommonCallback<SelfCameraCapabilityModel> callback) {
        LOG.info("initFunctionConfig new device #getDeviceCapModel");
        BindedDeviceModel model = DeviceManager.getInstance().findDeviceByMacId(macId);
        // Without a bound record there is no base URL or token to call with. The callback then
        // fails synchronously on the caller's thread, before any request exists.
        if (model == null) {
            callback.fail("bindedDeviceModel == null");
            return;
        }

        // Both header values come from the bound record and the requested mac id. Every per-device
        // request in this class builds the same pair.
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("AuthorizationJwtoken", model.getJwtoken());
        headersMap.put("macId", macId);

        // observeOn the main thread means both onNext and onError, and so every callback
        // invocation below, run on the Android UI thread.
        ApiClient.createWithHeaders(model.getBaseUrl(), headersMap)
                .createService(DeviceApi.class)
                .getMacCap(macId)
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() consumes the body stream, so the text is read once into a
                            // local and reused for logging and parsing.
                            String json = responseBody.string();
                            getLogger().info("initFunctionConfig new device #getDeviceCapModel onNext= " + json);
                            org.json.JSONObject jsonObject = new org.json.JSONObject(json);

                            org.json.JSONObject deviceConfig;
                            // optString turns a numeric code into text, so both "code":0 and
                            // "code":"0" count as success. Any other code, a missing code, or data
                            // that is absent or not a JSON object leaves deviceConfig null.
                            if ("0".equals(jsonObject.optString("code"))) {
                                deviceConfig = jsonObject.optJSONObject("data");
                            } else {
                                deviceConfig = null;
                            }
                            if (deviceConfig == null) {
                                callback.fail("");
                                return;
                            }

                            // The org.json object is turned back into text and parsed again by
                            // Gson into the capability model. A Gson error lands in the catch
                            // block below and becomes an ordinary failure.
                            SelfCameraCapabilityModel cap = JsonUtil2.GsonHolder.getGson().fromJson(
                                    String.valueOf(deviceConfig),
                                    SelfCameraCapabilityModel.class);
                            // Caching before the callback means a later getCachedCapability for
                            // this mac id is answered without a network call.
                            SelfCameraConfigCache.getInstance().saveModel(macId, cap);
                            callback.onSuccess(cap);

                        } catch (Exception e) {
                            // Reached for any exception while reading, parsing or caching. The
                            // message goes only to the log, and the caller receives an empty
                            // string.
                            getLogger().info("initFunctionConfig new device #getDeviceCapModel onNext= " + e.getMessage());
                            e.printStackTrace();
                            callback.fail("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and HTTP errors arrive here. The message is logged, but the
                        // callback again receives an empty string.
                        getLogger().info("initFunctionConfig new device #getDeviceCapModel onError= " + e.getMessage());
                        callback.fail("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Answers from SelfCameraConfigCache when it holds a model for the mac id, and otherwise
     * fetches one through getDeviceCapabilityModel, which also fills the cache. A cache hit calls
     * back synchronously on the caller's thread, while a fetch calls back later on the main
     * thread. Callers should not assume either timing.
     */
    public void getCachedCapability(String macId, CommonCallback<SelfCameraCapabilityModel> callback) {
        if (SelfCameraConfigCache.getInstance().hasModel(macId)) {
            callback.onSuccess(SelfCameraConfigCache.getInstance().getModel(macId));
        } else {
            // The wrapper callback exists only to add the null check below; failure messages from
            // the fetch are forwarded unchanged.
            getDeviceCapabilityModel(macId, new CommonCallback<SelfCameraCapabilityModel>() {
                @Override
                public void onSuccess(SelfCameraCapabilityModel data) {
                    // A null model from the fetch becomes a failure with the text "data == null".
                    // The cache-hit branch above passes the cached value through without that
                    // check.
                    if (data != null) {
                        callback.onSuccess(data);
                    } else {
                        callback.fail("data == null");
                    }
                }

                @Override
                public void fail(String error) {
                    callback.fail(error);
                }
            });
        }
    }

    /**
     * 获取摄像机能力集
     */
    @Deprecated
    public void getDeviceCap(String macId, CommonCallback<String> callback) {
        // Makes the same capability request as getDeviceCapabilityModel, but the callback receives
        // the data object as a JSON string instead of the parsed model, and the parsed model is
        // still cached. When SmartHomeDeviceUtil.isVersionMajorAtLeast99() is true, a toast shows
        // the returned code before a failure.
        LOG.info("initFunctionConfig new device #getDeviceCap");
        BindedDeviceModel model = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (model == null) {
            callback.fail("bindedDeviceModel == null");
            return;
        }

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("AuthorizationJwtoken", model.getJwtoken());
        headersMap.put("macId", macId);

        // Same endpoint, headers and threading as getDeviceCapabilityModel, so both methods can be
        // pointed at the same device.
        ApiClient.createWithHeaders(model.getBaseUrl(), headersMap)
                .createService(DeviceApi.class)
                .getMacCap(macId)
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // This logs the ResponseBody object itself, not its text, because string()
                        // has not yet been called at this point.
                        getLogger().info("initFunctionConfig new device #getDeviceCap onNext= " + responseBody);

                        try {
                            String body = responseBody.string();
                            org.json.JSONObject jsonObject = new org.json.JSONObject(body);

                            org.json.JSONObject deviceConfig;
                            if ("0".equals(jsonObject.optString("code"))) {
                                deviceConfig = jsonObject.optJSONObject("data");
                            } else {
                                deviceConfig = null;
                            }

                            if (deviceConfig == null) {
                                // The toast depends only on that utility check; the callback fails
                                // with an empty message either way.
                                if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                                    ToastUtil2.showInfo("请求失败, errorCode: " + jsonObject.optString("code"));
                                }
                                callback.fail("");
                            } else {
                                // This parse only fills the cache. A Gson failure jumps to the
                                // catch block, so the caller gets a failure even when the raw data
                                // JSON was valid.
                                SelfCameraCapabilityModel cap = JsonUtil2.GsonHolder.getGson().fromJson(
                                        String.valueOf(deviceConfig),
                                        SelfCameraCapabilityModel.class);
                                SelfCameraConfigCache.getInstance().saveModel(macId, cap);
                                // The caller receives only the data object, re-serialised by
                                // org.json, not the whole response with its code.
                                callback.onSuccess(deviceConfig.toString());
                            }
                        } catch (Exception e) {
                            getLogger().info("initFunctionConfig new device #getDeviceCap onNext= " + e.getMessage());
                            e.printStackTrace();
                            callback.fail("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLogger().info("initFunctionConfig new device #getDeviceCap onError= " + e.getMessage());
                        callback.fail("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 获取摄像机配置
     */
    @Deprecated
    public void getDeviceCapRaw(String macId, CommonCallback<String> callback) {
        // Reads the device's current configuration through getConfigInfo and returns the data
        // object as a JSON string. The result is not parsed into a model and not cached.
        // getCameraProfile sends the same request but parses the result into a SelfCameraProfile.
        BindedDeviceModel model = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (model == null) {
            callback.fail("bindedDeviceModel == null");
            return;
        }

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("AuthorizationJwtoken", model.getJwtoken());
        headersMap.put("macId", macId);

        // Runs on the Rx scheduler and calls back on the main thread, like the capability requests
        // above.
        ApiClient.createWithHeaders(model.getBaseUrl(), headersMap)
                .createService(DeviceApi.class)
                .getConfigInfo(macId)
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string();
                            org.json.JSONObject jsonObject = new org.json.JSONObject(body);

                            org.json.JSONObject deviceConfig;
                            // Same success rule as the capability calls: code 0 as a number or a
                            // string, with data present as a JSON object.
                            if ("0".equals(jsonObject.optString("code"))) {
                                deviceConfig = jsonObject.optJSONObject("data");
                            } else {
                                deviceConfig = null;
                            }

                            if (deviceConfig == null) {
                                if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                                    ToastUtil2.showInfo("请求失败, errorCode: " + jsonObject.optString("code"));
                                }
                                callback.fail("");
                            } else {
                                // Only the data object is returned, re-serialised by org.json.
                                callback.onSuccess(deviceConfig.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors fail with an empty message and, unlike the capability
                        // calls, are not logged.
                        callback.fail("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 设置摄像机配置(数据包装在 channels."0" 下)
     */
    @Deprecated
    public void changeCameraSettingWrapped(String macId, org.json.JSONObject dataList, CommonCallback<String> callback) {
        // Sends a partial configuration through setConfig after wrapChannels has nested it.
        // Success means the response code equals the string "0". A null or other code fails with
        // the server's message, and a transport error fails with an empty string.
        BindedDeviceModel model = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (model == null) {
            callback.fail("bindedDeviceModel == null");
            return;
        }

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("AuthorizationJwtoken", model.getJwtoken());
        headersMap.put("macId", macId);

        // wrapChannels runs while the request is being set up, so the wrapped JSON is built on the
        // calling thread before the call switches schedulers.
        ApiClient.createWithHeaders(model.getBaseUrl(), headersMap)
                .createService(DeviceApi.class)
                .setConfig(macId, wrapChannels(dataList).toString())
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult yooCamBaseResult) {
                        // The constant is on the left, so a null code counts as a failure and does
                        // not throw.
                        if ("0".equals(yooCamBaseResult.getCode())) {
                            callback.onSuccess("");
                        } else {
                            callback.fail(yooCamBaseResult.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors are not logged here and give the caller an empty
                        // message.
                        callback.fail("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 设置摄像机配置(数据包装在 channels."0" 下)，附带额外参数
     */
    public void changeCameraSettingWrappedWithExtra(String macId, org.json.JSONObject dataList, String extra, CommonCallback<String> callback) {
        // Works like changeCameraSettingWrapped, but calls setConfigHd, which also carries the
        // extra string unchanged. Response handling is identical: code "0" is success, and
        // anything else fails with the server message.
        BindedDeviceModel model = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (model == null) {
            callback.fail("bindedDeviceModel == null");
            return;
        }

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("AuthorizationJwtoken", model.getJwtoken());
        headersMap.put("macId", macId);

        // The same header pair and the same wrapped body are used; only the endpoint and the extra
        // argument differ from setConfig.
        ApiClient.createWithHeaders(model.getBaseUrl(), headersMap)
                .createService(DeviceApi.class)
                .setConfigHd(macId, wrapChannels(dataList).toString(), extra)
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult yooCamBaseResult) {
                        // A null code compares as not equal, so it becomes a failure carrying
                        // whatever message the result holds.
                        if ("0".equals(yooCamBaseResult.getCode())) {
                            callback.onSuccess("");
                        } else {
                            callback.fail(yooCamBaseResult.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.fail("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 设置摄像机通用配置
     */
    @Deprecated
    public void changeCameraSettingRaw(String macId, org.json.JSONObject dataList, CommonCallback<String> callback) {
        // Sends dataList exactly as given, without the channels wrapper, so the caller must supply
        // the full top-level structure the device expects. Result handling matches the wrapped
        // variant.
        BindedDeviceModel model = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (model == null) {
            callback.fail("bindedDeviceModel == null");
            return;
        }

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("AuthorizationJwtoken", model.getJwtoken());
        headersMap.put("macId", macId);

        // Compared with changeCameraSettingWrapped, this skips only wrapChannels; the endpoint and
        // the headers are the same.
        ApiClient.createWithHeaders(model.getBaseUrl(), headersMap)
                .createService(DeviceApi.class)
                .setConfig(macId, dataList.toString())
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult yooCamBaseResult) {
                        // Success passes an empty string, because setConfig returns no payload
                        // worth forwarding.
                        if ("0".equals(yooCamBaseResult.getCode())) {
                            callback.onSuccess("");
                        } else {
                            callback.fail(yooCamBaseResult.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.fail("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Callback for operations that produce two results together, or one failure message.
     * fetchCapabilityAndProfile passes the capability model as the first value and the profile as
     * the second.
     */
    public interface BiCallback<T, R> {
        void onSuccess(T t, R r);

        void fail(String error);
    }

    /**
     * Chains two requests. The profile is requested only after the capability set has been
     * obtained, from cache or network, so a capability failure means no profile request is sent.
     * Both failures are forwarded unchanged, so the message alone does not tell which step failed.
     */
    public void fetchCapabilityAndProfile(String macId, BiCallback<SelfCameraCapabilityModel, SelfCameraProfile> callback) {
        getCachedCapability(macId, new CommonCallback<SelfCameraCapabilityModel>() {
            @Override
            public void onSuccess(SelfCameraCapabilityModel data) {
                // The outer data is captured by this nested callback and delivered together with
                // data2 once the profile arrives, normally on the main thread.
                getCameraProfile(macId, new CommonCallback<SelfCameraProfile>() {
                    @Override
                    public void onSuccess(SelfCameraProfile data2) {
                        callback.onSuccess(data, data2);
                    }

                    @Override
                    public void fail(String error) {
                        // A profile failure is reported even though the capability part succeeded;
                        // the capability model is not passed on in that case.
                        callback.fail(error);
                    }
                });
            }

            @Override
            public void fail(String error) {
                callback.fail(error);
            }
        });
    }

    /**
     * Reads the current configuration through getConfigInfo and parses the data object into a
     * SelfCameraProfile delivered on the main thread. Failure messages name the cause. They report
     * a missing device, a non-zero code (included in the text), a null parse result, a Gson syntax
     * error or another exception's message.
     */
    public void getCameraProfile(String macId, CommonCallback<SelfCameraProfile> callback) {
        BindedDeviceModel model = DeviceManager.getInstance().findDeviceByMacId(macId);
        // The device lookup runs first, but with a null callback the method only logs and returns,
        // and no request is sent.
        if (callback == null) {
            LOG.error("commonCallback == null");
            return;
        }
        if (model == null) {
            callback.fail("bindedDeviceModel == null");
            return;
        }

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("AuthorizationJwtoken", model.getJwtoken());
        headersMap.put("macId", macId);

        // subscribeWith returns the observer, but it is not stored or added to disposables here,
        // so the request runs until it finishes.
        ApiClient.createWithHeaders(model.getBaseUrl(), headersMap)
                .createService(DeviceApi.class)
                .getConfigInfo(macId)
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string();

                            // org.json parses the whole response to read code and data before Gson
                            // touches anything.
                            org.json.JSONObject jsonObject = new org.json.JSONObject(body);

                            org.json.JSONObject deviceConfig;
                            if ("0".equals(jsonObject.optString("code"))) {
                                deviceConfig = jsonObject.optJSONObject("data");
                            } else {
                                deviceConfig = null;
                            }

                            // A non-zero code or missing data fails with a message that includes
                            // the code. For example, code 1001 gives "deviceConfig == null : error
                            // code => 1001", and an absent code prints as an empty string.
                            if (deviceConfig == null) {
                                if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                                    ToastUtil2.showInfo("请求失败, errorCode: " + jsonObject.optString("code"));
                                }
                                getLogger().warn("deviceConfig == null");
                                callback.fail("deviceConfig == null : error code => " + jsonObject.optString("code"));
                                return;
                            }

                            // The inner try keeps Gson errors separate, reporting them with their
                            // own message. The outer try covers reading the body and the org.json
                            // parse.
                            try {
                                SelfCameraProfile deviceCameraConfig = JsonUtil2.GsonHolder.getGson().fromJson(deviceConfig.toString(), SelfCameraProfile.class);
                                // A null profile is turned into a failure, so onSuccess never
                                // receives null on this path.
                                if (deviceCameraConfig == null) {
                                    getLogger().error("deviceConfig after syntax == null");
                                    callback.fail("deviceConfig after syntax == null");
                                    return;
                                }

                                // The data JSON is logged only after parsing has succeeded, just
                                // before the profile is delivered.
                                getLogger().info("deviceConfig == " + deviceConfig.toString());
                                callback.onSuccess(deviceCameraConfig);
                            } catch (JsonSyntaxException jsonSyntaxException) {
                                getLogger().error("data syntax error:" + jsonSyntaxException.getMessage());
                                callback.fail(jsonSyntaxException.getMessage());
                            } catch (Exception e) {
                                getLogger().error("unknown error:" + e.getMessage());
                                callback.fail(e.getMessage());
                            }
                        } catch (Exception e) {
                            // Catches failures from string() and from the org.json constructor.
                            // The exception message, which may be null, is forwarded.
                            getLogger().error("unknown error:" + e.getMessage());
                            callback.fail(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors forward their own message. That message may be null for
                        // exceptions created without one.
                        getLogger().error("unknown error:" + e.getMessage());
                        callback.fail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Changes one setting, chosen by settingPath, to data. Paths in the list below go to
     * changeCameraSettings as a one-entry map. Every other path is built here into a fresh
     * SelfCameraProfile that carries only the matching nested object, serialised with Gson and
     * sent through setConfig. Example: SELF_CAMERA_LED with true fills only the profile's led
     * field. The callback is optional, and every outcome checks it for null first.
     */
    public void changeCameraSetting(
            @NonNull String macId,
            @NonNull SelfCameraSettingPath settingPath,
            @NonNull Object data,
            @Nullable CommonCallback<String> callback) {
        // The @NonNull annotations do not stop null at run time, so each argument is checked
        // explicitly. The method fails through the optional callback and the log before any device
        // lookup or JSON building.
        if (TextUtils.isEmpty(macId)) {
            if (callback != null) {
                callback.fail("macId can not null!");
            }
            LOG.warn("macId can not null!");
            return;
        }

        if (settingPath == null) {
            if (callback != null) {
                callback.fail("settingPath can not null!");
            }
            LOG.warn("settingPath can not null!");
            return;
        }

        if (data == null) {
            if (callback != null) {
                callback.fail("setting data can not null!");
            }
            LOG.warn("setting data can not null!");
            return;
        }

        // The switch below has no case for any of these paths, so they are delegated to the
        // multi-setting builder. Both entry points then encode these settings the same way. The
        // delegate repeats the macId check and sends its own request, and this method returns
        // without reaching the code below.
        if ((settingPath == SELF_CAMERA_AI_VEHICLE_DETECTION_SWITCH)||
                (settingPath == SELF_CAMERA_AI_VEHICLE_DETECTION_DETECT_SITE)||
                (settingPath == SELF_CAMERA_AI_VEHICLE_DETECTION_EXIT_MODE)||
                (settingPath == SELF_CAMERA_AI_KITCHEN_DETECTION_SWITCH)||
                (settingPath == SELF_CAMERA_AI_KITCHEN_DETECTION_MASK_SWITCH)||
                (settingPath == SELF_CAMERA_AI_KITCHEN_DETECTION_CAP_SWITCH)||
                (settingPath == SELF_CAMERA_AI_KITCHEN_DETECTION_CLOTHES_SWITCH)||
                (settingPath == SELF_CAMERA_AI_KITCHEN_DETECTION_CLOTHES_COLOR)||
                (settingPath == SELF_CAMERA_AI_KITCHEN_DETECTION_SENSITIVITY)||
                (settingPath == SELF_CAMERA_AI_KITCHEN_DETECTION_ZONE)||
                (settingPath == SELF_CAMERA_AI_VEHICLE_DETECTION_SENSITIVITY)||
                (settingPath == SELF_CAMERA_AI_VEHICLE_DETECTION_ZONE)||
                (settingPath == SELF_CAMERA_AI_ELEVATOR_DETECTION_SWITCH)||
                (settingPath == SELF_CAMERA_AI_ELEVATOR_DETECTION_DETECT_TYPE)||
                (settingPath == SELF_CAMERA_AI_ELEVATOR_DETECTION_SENSITIVITY)||
                (settingPath == SELF_CAMERA_AI_ELEVATOR_DETECTION_ZONE)||
                (settingPath == SELF_CAMERA_MASK_WARRNINIG_SPEECH_COUNT)||
                (settingPath == SELF_CAMERA_MASK_WARRNINIG_SPEECH_VOLUME)||
                (settingPath == SELF_CAMERA_MASK_WARRING_SOUND_SWITCH)||
                (settingPath == SELF_CAMERA_MASK_WARRNINIG_SWITCH)||
                (settingPath == SELF_CAMERA_MASK_WARRNINIG_SCHEDULE)||
                (settingPath == SELF_CAMERA_MASK_WARRING_SPEECH_URL)||
                (settingPath == SELF_CAMERA_EBO_ROBOT_NO_FALL)||
                (settingPath == SELF_CAMERA_EBO_ROBOT_LASER)||
                (settingPath == SELF_CAMERA_MODE) ||
                (settingPath == SELF_CAMERA_SWITCH_DORMANCY)||
                (settingPath == SELF_CAMERA_WATERMARK)||
                (settingPath == SELF_CAMERA_YARD_LIGHT_LIGHTNESS)||
                (settingPath == SELF_CAMERA_YARD_LIGHT_MODE)||
                (settingPath == SELF_CAMERA_YARD_LIGHT_ON)||
                (settingPath == SELF_CAMERA_YARD_LIGHT_SCHEDULE)||
                (settingPath == SELF_CAMERA_EBO_ROBOT_MOTION_TRACK)||
                (settingPath == SELF_CAMERA_EBO_ROBOT_MOTION_TRACK_TYPE) ||
                (settingPath == SELF_CAMERA_AI_PARABOLIC_SWITCH) ||
                (settingPath == SELF_CAMERA_AI_PARABOLIC_SENSITIVITY) ||
                (settingPath == SELF_CAMERA_AI_PARABOLIC_DETECT_AREA) ||
                (settingPath == SELF_CAMERA_AI_PARABOLIC_SHIELD_AREA) ||
                (settingPath == SELF_CAMERA_AI_PARABOLIC_FLOOR_LINE) ){
            // A one-entry map means the delegate's loop runs once and attaches only the branch for
            // this path.
            Map<SelfCameraSettingPath, Object> dataMap = new HashMap<>();
            dataMap.put(settingPath, data);
            changeCameraSettings(macId, dataMap, callback);
            return;
        }

        // 数据类型不匹配或路径不支持时，仍会下发一个空的配置
        SelfCameraProfile selfCameraProfile = new SelfCameraProfile();
        // Every case tests the value type for its path before casting, so a wrong type never
        // throws ClassCastException here. It only leaves the profile without that branch.
        switch (settingPath) {
            case SELF_CAMERA_ENCRYPT:
            case SELF_CAMERA_VIDEO_QUALITY:
            case SELF_CAMERA_VIDEO_ENCODER:
                // The three video paths share one case. The first branch handles quality and
                // encoder with String data, and the second handles encrypt with Boolean data. Any
                // other combination builds nothing.
                if (settingPath != SELF_CAMERA_ENCRYPT && data instanceof String) {
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.VideoEncodingBean video_encoding = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.VideoEncodingBean();
                    // Only one of quality or encoder is set on the new VideoEncodingBean; the
                    // other field keeps whatever the constructor gave it.
                    switch (settingPath) {
                        case SELF_CAMERA_VIDEO_QUALITY:
                            video_encoding.setQuality((String) data);
                            break;
                        case SELF_CAMERA_VIDEO_ENCODER:
                            video_encoding.setEncoder((String) data);
                            break;
                        default:
                            break;
                    }

                    // The chain of channels, channel bean and video encoding mirrors the profile
                    // structure. A single field travels inside it, and every sibling branch stays
                    // unset.
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    channelFirstBean.setVideo_encoding(video_encoding);
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                } else if (settingPath == SELF_CAMERA_ENCRYPT && data instanceof Boolean) {
                    // Encrypt builds its own VideoEncodingBean, so a single call cannot send
                    // encrypt together with quality or encoder; changeCameraSettings can.
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.VideoEncodingBean video_encoding = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.VideoEncodingBean();
                    video_encoding.setEncrypt((Boolean) data);

                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    channelFirstBean.setVideo_encoding(video_encoding);
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;
            case SELF_CAMERA_AUDIO_ENCODER:
                // The audio encoder must be a String; it is the only field set on the new
                // AudioEncodingBean.
                if (data instanceof String) {
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AudioEncodingBean audio_encoding = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AudioEncodingBean();
                    audio_encoding.setEncoder((String) data);

                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    channelFirstBean.setAudio_encoding(audio_encoding);
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;
            // Flip sets horizontal and vertical to the same Boolean, so true turns both on. The
            // HORFLIP and VERFLIP paths change one axis only.
            case SELF_CAMERA_IMAGE_FLIP:
                if (data instanceof Boolean) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();

                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.ImageBean image = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.ImageBean();
                    image.setHorflip((Boolean) data);
                    image.setVerflip((Boolean) data);
                    channelFirstBean.setImage(image);
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;
            case SELF_CAMERA_IMAGE_HORFLIP:
            case SELF_CAMERA_IMAGE_VERFLIP:
                // Horizontal and vertical flip share one case. The inner switch writes only the
                // axis named by the path and leaves the other field at its constructor value.
                if (data instanceof Boolean) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();

                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.ImageBean image = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.ImageBean();
                    switch (settingPath) {
                        case SELF_CAMERA_IMAGE_HORFLIP:
                            image.setHorflip((Boolean) data);
                            break;
                        case SELF_CAMERA_IMAGE_VERFLIP:
                            image.setVerflip((Boolean) data);
                            break;
                        default:
                            break;
                    }
                    channelFirstBean.setImage(image);
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;
            case SELF_CAMERA_ALARM_IO_SWITCH:
            case SELF_CAMERA_ALARM_IO_SENSITIVITY:
                // && binds tighter than ||, so each path is paired with its own type: the switch
                // needs a Boolean and the sensitivity needs an Integer. An Integer 1 sent on the
                // switch path therefore builds nothing.
                if (settingPath == SELF_CAMERA_ALARM_IO_SWITCH && data instanceof Boolean
                        || settingPath == SELF_CAMERA_ALARM_IO_SENSITIVITY && data instanceof Integer) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.IoBean ioBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.IoBean();

                    switch (settingPath) {
                        case SELF_CAMERA_ALARM_IO_SENSITIVITY:
                            ioBean.setSensitivity((Integer) data);
                            break;
                        case SELF_CAMERA_ALARM_IO_SWITCH:
                            ioBean.setOn((Boolean) data);
                            break;
                        default:
                            break;
                    }

                    alarmsBean.setIo(ioBean);
                    channelFirstBean.setAlarms(alarmsBean);
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;

            case SELF_CAMERA_ALARM_FACE_SWITCH:
            case SELF_CAMERA_ALARM_FACE_SENSITIVITY:
                if (settingPath == SELF_CAMERA_ALARM_FACE_SWITCH && data instanceof Boolean
                        || settingPath == SELF_CAMERA_ALARM_FACE_SENSITIVITY && data instanceof Integer) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();

                    // Face switch and sensitivity go into the AI branch under channels, not into
                    // the alarms branch, despite the ALARM prefix in their path names.
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean ai_face = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean();

                    switch (settingPath) {
                        case SELF_CAMERA_ALARM_FACE_SWITCH:
                            ai_face.setOn((Boolean) data);
                            break;
                        case SELF_CAMERA_ALARM_FACE_SENSITIVITY:
                            ai_face.setAlarm_sensitivity((Integer) data);
                            break;
                        default:
                            break;
                    }

                    ai.setFace(ai_face);
                    channelFirstBean.setAI(ai);
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;

            case SELF_CAMERA_ALARM_FACE_ZONE:
                if (data instanceof List) {
                    // The raw cast to List accepts any element type, so element types are not
                    // checked here; the elements are whatever the caller put in the list.
                    try {
                        SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                        SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();

                        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean ai_face = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean();

                        // The face zone uses the same AIFaceBean type as the face switch and
                        // sensitivity, but this single-path call fills only the zone.
                        ai_face.setAlarm_zone((List) data);
                        ai.setFace(ai_face);
                        channelFirstBean.setAI(ai);
                        channels.setChannelFirstBean(channelFirstBean);
                        selfCameraProfile.setChannels(channels);
                    } catch (ClassCastException e) {
                        LOG.error("ClassCastException: " + e.getMessage());
                    } catch (Exception e) {
                        LOG.error("Exception: " + e.getMessage());
                    }
                }
                break;

            case SELF_CAMERA_ALARM_CRY_SWITCH:
            case SELF_CAMERA_ALARM_CRY_SENSITIVITY:
                // Cry detection follows the same pattern as IO: the switch takes a Boolean, the
                // sensitivity an Integer, both in one new CryBean under alarms.
                if (settingPath == SELF_CAMERA_ALARM_CRY_SWITCH && data instanceof Boolean
                        || settingPath == SELF_CAMERA_ALARM_CRY_SENSITIVITY && data instanceof Integer) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.CryBean cryBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.CryBean();

                    switch (settingPath) {
                        case SELF_CAMERA_ALARM_CRY_SENSITIVITY:
                            cryBean.setSensitivity((Integer) data);
                            break;
                        case SELF_CAMERA_ALARM_CRY_SWITCH:
                            cryBean.setOn((Boolean) data);
                            break;
                        default:
                            break;
                    }

                    alarmsBean.setCry(cryBean);
                    channelFirstBean.setAlarms(alarmsBean);
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;

            case SELF_CAMERA_ALARM_VOICE_SWITCH:
            case SELF_CAMERA_ALARM_VOICE_SENSITIVITY:
                // Voice detection uses the same Boolean and Integer pairing, with the value placed
                // in a VoiceBean under alarms.
                if (settingPath == SELF_CAMERA_ALARM_VOICE_SWITCH && data instanceof Boolean
                        || settingPath == SELF_CAMERA_ALARM_VOICE_SENSITIVITY && data instanceof Integer) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.VoiceBean voiceBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.VoiceBean();

                    switch (settingPath) {
                        case SELF_CAMERA_ALARM_VOICE_SENSITIVITY:
                            voiceBean.setSensitivity((Integer) data);
                            break;
                        case SELF_CAMERA_ALARM_VOICE_SWITCH:
                            voiceBean.setOn((Boolean) data);
                            break;
                        default:
                            break;
                    }

                    alarmsBean.setVoice(voiceBean);
                    channelFirstBean.setAlarms(alarmsBean);
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;

            case SELF_CAMERA_ALARM_MOTION_SWITCH:
            case SELF_CAMERA_ALARM_MOTION_SENSITIVITY:
                // Motion switch and sensitivity build a MotionBean. The motion zone has its own
                // case further down that fills the same bean type with a List.
                if (settingPath == SELF_CAMERA_ALARM_MOTION_SWITCH && data instanceof Boolean
                        || settingPath == SELF_CAMERA_ALARM_MOTION_SENSITIVITY && data instanceof Integer) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.MotionBean motionBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.MotionBean();

                    switch (settingPath) {
                        case SELF_CAMERA_ALARM_MOTION_SENSITIVITY:
                            motionBean.setSensitivity((Integer) data);
                            break;
                        case SELF_CAMERA_ALARM_MOTION_SWITCH:
                            motionBean.setOn((Boolean) data);
                            break;
                        default:
                            break;
                    }

                    alarmsBean.setMotion(motionBean);
                    channelFirstBean.setAlarms(alarmsBean);
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;

            case SELF_CAMERA_ALARM_CROSS_SWITCH:
            case SELF_CAMERA_ALARM_CROSS_SENSITIVITY:
                // Cross detection repeats the pattern: a Boolean for the switch, an Integer for
                // the sensitivity, in a CrossBean under alarms.
                if (settingPath == SELF_CAMERA_ALARM_CROSS_SWITCH && data instanceof Boolean
                        || settingPath == SELF_CAMERA_ALARM_CROSS_SENSITIVITY && data instanceof Integer) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.CrossBean crossBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.CrossBean();

                    switch (settingPath) {
                        case SELF_CAMERA_ALARM_CROSS_SENSITIVITY:
                            crossBean.setSensitivity((Integer) data);
                            break;
                        case SELF_CAMERA_ALARM_CROSS_SWITCH:
                            crossBean.setOn((Boolean) data);
                            break;
                        default:
                            break;
                    }

                    alarmsBean.setCross(crossBean);
                    channelFirstBean.setAlarms(alarmsBean);
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;

            case SELF_CAMERA_ALARM_MOTION_ZONE:
                // The motion zone needs a List of any element type. Only the zone is set on the
                // new MotionBean, so switch and sensitivity stay unset in this request.
                if (data instanceof List) {
                    try {
                        SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                        SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.MotionBean motionBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.MotionBean();

                        motionBean.setZone((List) data);
                        alarmsBean.setMotion(motionBean);
                        channelFirstBean.setAlarms(alarmsBean);
                        channels.setChannelFirstBean(channelFirstBean);
                        selfCameraProfile.setChannels(channels);
                    } catch (ClassCastException e) {
                        LOG.error("ClassCastException: " + e.getMessage());
                    } catch (Exception e) {
                        LOG.error("Exception: " + e.getMessage());
                    }
                }
                break;

            case SELF_CAMERA_ALARM_BODY_SWITCH:
            case SELF_CAMERA_ALARM_BODY_SENSITIVITY:
                // Body detection pairs a Boolean switch with an Integer sensitivity, inside a
                // BodyBean under alarms.
                if (settingPath == SELF_CAMERA_ALARM_BODY_SWITCH && data instanceof Boolean
                        || settingPath == SELF_CAMERA_ALARM_BODY_SENSITIVITY && data instanceof Integer) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.BodyBean bodyBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.BodyBean();

                    switch (settingPath) {
                        case SELF_CAMERA_ALARM_BODY_SWITCH:
                            bodyBean.setOn((Boolean) data);
                            break;
                        case SELF_CAMERA_ALARM_BODY_SENSITIVITY:
                            bodyBean.setSensitivity((Integer) data);
                            break;
                        default:
                            break;
                    }

                    alarmsBean.setBody(bodyBean);
                    channelFirstBean.setAlarms(alarmsBean);
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;

            case SELF_CAMERA_ALARM_BODY_ZONE:
                // The body zone fills only the zone of a new BodyBean, in the same way as the
                // motion zone.
                if (data instanceof List) {
                    try {
                        SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                        SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.BodyBean bodyBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.BodyBean();

                        bodyBean.setZone((List) data);
                        alarmsBean.setBody(bodyBean);
                        channelFirstBean.setAlarms(alarmsBean);
                        channels.setChannelFirstBean(channelFirstBean);
                        selfCameraProfile.setChannels(channels);
                    } catch (ClassCastException e) {
                        LOG.error("ClassCastException: " + e.getMessage());
                    } catch (Exception e) {
                        LOG.error("Exception: " + e.getMessage());
                    }
                }
                break;

            case SELF_CAMERA_ALARM_PIR_SWITCH:
            case SELF_CAMERA_ALARM_PIR_SENSITIVITY:
            case SELF_CAMERA_ALARM_PIR_STAY_TIME:
                // The three PIR paths fill different fields of one new PirBean. The switch needs a
                // Boolean; sensitivity and stay time both need an Integer.
                if (settingPath == SELF_CAMERA_ALARM_PIR_SWITCH && data instanceof Boolean
                        || settingPath == SELF_CAMERA_ALARM_PIR_SENSITIVITY && data instanceof Integer
                        || settingPath == SELF_CAMERA_ALARM_PIR_STAY_TIME && data instanceof Integer) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.PirBean pirBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.PirBean();

                    switch (settingPath) {
                        case SELF_CAMERA_ALARM_PIR_STAY_TIME:
                            pirBean.setStaymode_time((Integer) data);
                            break;
                        case SELF_CAMERA_ALARM_PIR_SENSITIVITY:
                            pirBean.setSensitivity((Integer) data);
                            break;
                        case SELF_CAMERA_ALARM_PIR_SWITCH:
                            pirBean.setOn((Boolean) data);
                            break;
                        default:
                            break;
                    }

                    alarmsBean.setPir(pirBean);
                    channelFirstBean.setAlarms(alarmsBean);
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;

            case SELF_CAMERA_ALARM_LOSS_LOCK_SWITCH:
                // The path test repeats the case label, so only the Boolean type test decides
                // whether the loss-lock bean is built.
                if (settingPath == SELF_CAMERA_ALARM_LOSS_LOCK_SWITCH && data instanceof Boolean) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.LossLockBean lossLockBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.LossLockBean();

                    switch (settingPath) {
                        case SELF_CAMERA_ALARM_LOSS_LOCK_SWITCH:
                            lossLockBean.setOn((Boolean) data);
                            break;
                        default:
                            break;
                    }

                    alarmsBean.setLossLock(lossLockBean);
                    channelFirstBean.setAlarms(alarmsBean);
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;
            case SELF_CAMERA_CHANNEL_TALK_VOLUME:
            case SELF_CAMERA_CHANNEL_DOORBELL_VOLUME:
                // Talk volume goes to audio_out_volume and doorbell volume to doorbell_volume,
                // both directly on the channel bean with no nested object. Both need an Integer.
                if (settingPath == SELF_CAMERA_CHANNEL_TALK_VOLUME && data instanceof Integer
                        || settingPath == SELF_CAMERA_CHANNEL_DOORBELL_VOLUME && data instanceof Integer
                ) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();

                    switch (settingPath) {
                        case SELF_CAMERA_CHANNEL_TALK_VOLUME:
                            channelFirstBean.setAudio_out_volume((Integer) data);
                            break;
                        case SELF_CAMERA_CHANNEL_DOORBELL_VOLUME:
                            channelFirstBean.setDoorbell_volume((Integer) data);
                            break;
                        default:
                            break;
                    }

                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;
            case SELF_CAMERA_SWITCH_SCHEDULE:
                // Only a SwitchScheduleBean instance is accepted. A Map or a JSON string with the
                // same content builds nothing.
                if (data instanceof SelfCameraProfile.ChannelsBean.ChannelFirstBean.SwitchScheduleBean) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    channelFirstBean.setSwitch_schedule((SelfCameraProfile.ChannelsBean.ChannelFirstBean.SwitchScheduleBean) data);
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;

            case SELF_CAMERA_REGION_INVASION_SWITCH:
            case SELF_CAMERA_REGION_INVASION_SCHEDULE:
            case SELF_CAMERA_REGION_INVASION_ZONE:
            case SELF_CAMERA_REGION_INVASION_SPEECH_SWITCH:
            case SELF_CAMERA_REGION_INVASION_SPEECH_VOLUME:
            case SELF_CAMERA_REGION_INVASION_SPEECH_COUNT:
            case SELF_CAMERA_REGION_INVASION_SPEECH_URL:
            case SELF_CAMERA_REGION_INVASION_LIGHT_SWITCH:
            case SELF_CAMERA_REGION_INVASION_LIGHT_TWINKLE:
                // Each region invasion path has its own value type. The schedule needs an
                // AlertTimeBean and the zone a List. The speech URL needs a String; volume, count
                // and twinkle an Integer; the three switches a Boolean.
                if (settingPath == SELF_CAMERA_REGION_INVASION_SWITCH && data instanceof Boolean
                        || settingPath == SELF_CAMERA_REGION_INVASION_SCHEDULE && data instanceof SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean.AlertTimeBean
                        || settingPath == SELF_CAMERA_REGION_INVASION_ZONE && data instanceof List
                        || settingPath == SELF_CAMERA_REGION_INVASION_SPEECH_SWITCH && data instanceof Boolean
                        || settingPath == SELF_CAMERA_REGION_INVASION_SPEECH_VOLUME && data instanceof Integer
                        || settingPath == SELF_CAMERA_REGION_INVASION_SPEECH_COUNT && data instanceof Integer
                        || settingPath == SELF_CAMERA_REGION_INVASION_SPEECH_URL && data instanceof String
                        || settingPath == SELF_CAMERA_REGION_INVASION_LIGHT_SWITCH && data instanceof Boolean
                        || settingPath == SELF_CAMERA_REGION_INVASION_LIGHT_TWINKLE && data instanceof Integer) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean alertAreaBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean();
                    // The linkage, speech and light objects are created for every region path, but
                    // only the speech and light cases attach them to the alert area.
                    SelfCameraProfile.LinkageStrategy linkageStrategy = new SelfCameraProfile.LinkageStrategy();
                    SelfCameraProfile.LinkageStrategy.Speech speech = new SelfCameraProfile.LinkageStrategy.Speech();
                    SelfCameraProfile.LinkageStrategy.Light light = new SelfCameraProfile.LinkageStrategy.Light();

                    switch (settingPath) {
                        case SELF_CAMERA_REGION_INVASION_SWITCH:
                            alertAreaBean.setOn((Boolean) data);
                            break;
                        case SELF_CAMERA_REGION_INVASION_SCHEDULE:
                            alertAreaBean.setAlerttime((SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean.AlertTimeBean) data);
                            break;
                        case SELF_CAMERA_REGION_INVASION_ZONE:
                            try {
                                alertAreaBean.setZone((List) data);
                            } catch (ClassCastException e) {
                                LOG.error("ClassCastException: " + e.getMessage());
                            } catch (Exception e) {
                                LOG.error("Exception: " + e.getMessage());
                            }
                            break;
                        case SELF_CAMERA_REGION_INVASION_SPEECH_SWITCH:
                            speech.setOn((Boolean) data);
                            linkageStrategy.setSpeech(speech);
                            alertAreaBean.setLinkage_strategy(linkageStrategy);
                            break;
                        case SELF_CAMERA_REGION_INVASION_SPEECH_VOLUME:
                            speech.setVol((Integer) data);
                            linkageStrategy.setSpeech(speech);
                            alertAreaBean.setLinkage_strategy(linkageStrategy);
                            break;
                        case SELF_CAMERA_REGION_INVASION_SPEECH_COUNT:
                            speech.setRepeat((Integer) data);
                            linkageStrategy.setSpeech(speech);
                            alertAreaBean.setLinkage_strategy(linkageStrategy);
                            break;
                        case SELF_CAMERA_REGION_INVASION_SPEECH_URL:
                            speech.setUrl((String) data);
                            linkageStrategy.setSpeech(speech);
                            alertAreaBean.setLinkage_strategy(linkageStrategy);
                            break;
                        case SELF_CAMERA_REGION_INVASION_LIGHT_SWITCH:
                            // Both light cases set mode 1 along with their value, so the switch
                            // and the twinkle duration are each sent together with mode 1.
                            light.setMode(1);
                            light.setOn((Boolean) data);
                            linkageStrategy.setLight(light);
                            alertAreaBean.setLinkage_strategy(linkageStrategy);
                            break;
                        case SELF_CAMERA_REGION_INVASION_LIGHT_TWINKLE:
                            light.setMode(1);
                            light.setDur((Integer) data);
                            linkageStrategy.setLight(light);
                            alertAreaBean.setLinkage_strategy(linkageStrategy);
                            break;
                        default:
                            break;
                    }

                    alarmsBean.setAlertarea(alertAreaBean);
                    channelFirstBean.setAlarms(alarmsBean);
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;

            case SELF_CAMERA_AI_FACE_EXPOSURE_SWITCH:
            case SELF_CAMERA_AI_FACE_EXPOSURE_LIGHT:
            case SELF_CAMERA_AI_FACE_EXPOSURE_MODE:
            case SELF_CAMERA_AI_FACE_EXPOSURE_QUALITY:
                // Exposure settings fill the AI face bean. The switch is a Boolean, the brightness
                // adjust and quality are Integers, and the mode is a String.
                if (settingPath == SELF_CAMERA_AI_FACE_EXPOSURE_SWITCH && data instanceof Boolean
                        || settingPath == SELF_CAMERA_AI_FACE_EXPOSURE_LIGHT && data instanceof Integer
                        || settingPath == SELF_CAMERA_AI_FACE_EXPOSURE_MODE && data instanceof String
                        || settingPath == SELF_CAMERA_AI_FACE_EXPOSURE_QUALITY && data instanceof Integer) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean aiBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean aiFaceBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean();

                    switch (settingPath) {
                        case SELF_CAMERA_AI_FACE_EXPOSURE_SWITCH:
                            aiFaceBean.setExposure_on((Boolean) data);
                            break;
                        case SELF_CAMERA_AI_FACE_EXPOSURE_LIGHT:
                            aiFaceBean.setExposure_adjust((Integer) data);
                            break;
                        case SELF_CAMERA_AI_FACE_EXPOSURE_MODE:
                            aiFaceBean.setMode((String) data);
                            break;
                        case SELF_CAMERA_AI_FACE_EXPOSURE_QUALITY:
                            aiFaceBean.setQuality_value((Integer) data);
                            break;
                        default:
                            break;
                    }

                    aiBean.setFace(aiFaceBean);
                    channelFirstBean.setAI(aiBean);
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;
            // Normal and full-colour night vision write separate Integer fields on the channel
            // bean, so sending one leaves the other unset.
            case SELF_CAMERA_NIGHT_VISION:
                if (data instanceof Integer) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    channelFirstBean.setNormal_nightvision_mode((Integer) data);
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;
            case SELF_CAMERA_FULL_COLOR_NIGHT_VISION:
                if (data instanceof Integer) {
                    SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
                    SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
                    channelFirstBean.setColor_nightvision_mode((Integer) data);
                    channels.setChannelFirstBean(channelFirstBean);
                    selfCameraProfile.setChannels(channels);
                }
                break;
            case SELF_CAMERA_LED:
                // LED is the only single-path setting placed at the profile's top level rather
                // than inside channels.
                if (data instanceof Boolean) {
                    selfCameraProfile.setLed((Boolean) data);
                }
                break;
            default:
                break;
        }


        // Serialisation also runs when no branch was built. The log line records the exact JSON
        // that setConfig will carry.
        String profileJson = JsonUtil2.GsonHolder.getGson().toJson(selfCameraProfile);
        LOG.info("self -> changeCameraSettingPath: [" + settingPath + "] >> " + profileJson);

        // The device is looked up only after the JSON has been built and logged. An unknown mac id
        // therefore fails after that work, but before any request.
        BindedDeviceModel model = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (model == null) {
            if (callback != null) {
                callback.fail("bindedDeviceModel == null");
            }
            return;
        }

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("AuthorizationJwtoken", model.getJwtoken());
        headersMap.put("macId", macId);

        ApiClient.createWithHeaders(model.getBaseUrl(), headersMap)
                .createService(DeviceApi.class)
                .setConfig(macId, profileJson)
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult yooCamBaseResult) {
                        // Both the result and its code are null-checked. A null response becomes a
                        // failure with "yooCamBaseResult == null", and a null code falls to the
                        // server-message branch.
                        if (yooCamBaseResult != null
                                && yooCamBaseResult.getCode() != null
                                && yooCamBaseResult.getCode().equals("0")) {
                            if (callback != null) {
                                callback.onSuccess("");
                            }
                            getLogger().info("changeCameraSetting success");
                        } else if (yooCamBaseResult != null) {
                            // The failure log is written only when a callback exists. Without one,
                            // a rejected change leaves no log entry.
                            if (callback != null) {
                                callback.fail(yooCamBaseResult.getMessage());
                                getLogger().info("changeCameraSetting failed -> code:" + yooCamBaseResult.getCode() + "error:" + yooCamBaseResult.getMessage());
                            }
                        } else {
                            if (callback == null) {
                                return;
                            }
                            callback.fail("yooCamBaseResult == null");
                            getLogger().info("yooCamBaseResult == null");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With a null callback, transport errors are dropped without any log.
                        if (callback != null) {
                            callback.fail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds one SelfCameraProfile from several setting paths and sends it in a single setConfig
     * request. Each entry fills a nested bean created on first use. Beans shared between entries,
     * such as the alarm bean or the AI bean, are created once and reused, so several fields of one
     * branch end up in the same object. Example: motion switch true plus motion sensitivity 3 give
     * one MotionBean holding both.
     */
    public void changeCameraSettings(
            @NonNull String macId,
            @NonNull Map<SelfCameraSettingPath, Object> dataList,
            @Nullable CommonCallback<String> callback) {
        if (TextUtils.isEmpty(macId)) {
            if (callback != null) {
                callback.fail("macId can not null!");
            }
            LOG.warn("macId can not null!");
            return;
        }

        // An empty map fails in the same way as a null one, so no request is sent without at least
        // one setting.
        if (dataList == null
                || dataList.size() == 0) {
            if (callback != null) {
                callback.fail("dataList can not null!");
            }
            LOG.warn("dataList can not null!");
            return;
        }

        // channels and channelFirstBean always exist and are always attached at the end. The sent
        // profile therefore contains a channel entry even when only top-level fields such as LED
        // or the EBO flags are set.
        SelfCameraProfile selfCameraProfile = new SelfCameraProfile();
        SelfCameraProfile.ChannelsBean channels = new SelfCameraProfile.ChannelsBean();
        SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean();
        // Every nested bean starts as null and is created by the first entry that needs it. A bean
        // still null after the loop means no entry touched that branch, and the assembly step
        // either skips it or sets null.
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean alarmsBean = null;
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.IoBean ioBean = null;
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.VoiceBean voiceBean = null;
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.MotionBean motionBean = null;
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.CrossBean crossBean = null;
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.BodyBean bodyBean = null;
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.CryBean cryBean = null;
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.PirBean pirBean = null;
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.LossLockBean lossLockBean = null;
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean alertAreaBean = null;
        SelfCameraProfile.LinkageStrategy.Speech speech = null;
        SelfCameraProfile.LinkageStrategy.Light light = null;
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.ImageBean imageBean = null;

        // One face bean is shared by the face, exposure and mask paths, so all of them can be
        // combined in one request.
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean aiFaceBean = null;

        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIKitchenDetection kitchenDetection = null;
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIVehicleDetection vehicleDetection = null;

        // Watermark holder, attached to the channel bean only when an entry created it.
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.OsdLogo osdLogoBean = null;

        SelfCameraProfile.EboTrack eboTrack = null;

        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AudioEncodingBean audioEncodingBean = null;
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.VideoEncodingBean videoEncodingBean = null;

        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean ai = null;
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection maskBean = null;

        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIElevatorDetection elevatorDetection = null;
        // Mask warning speech uses its own LinkageStrategy and Speech types under AIMaskDetection,
        // separate from the region invasion speech and light objects declared above.
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.LinkageStrategy linkageStrategy = null;
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.AlertTimeBean alertTimeBean = null;

        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.LinkageStrategy.Speech maskSpeech = null;

        // The yard light and parabolic detection holders follow the same create-on-first-use rule
        // as the alarm beans.
        SelfCameraProfile.YardLightConfig yardLightConfig = null;   // 庭院灯
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIParabolicAerialDetection parabolicAerial = null; // 抛物检测

        // Entries are processed in the map's iteration order. Order matters only when two paths
        // write the same field. For example, IMAGE_FLIP false and IMAGE_HORFLIP true both set
        // horflip, and the entry processed last wins.
        for (Map.Entry<SelfCameraSettingPath, Object> entry : dataList.entrySet()) {
            SelfCameraSettingPath key = entry.getKey();
            Object value = entry.getValue();

            // A value of the wrong type is skipped without a message, so one bad entry does not
            // stop the others. A path with no case here is ignored in the same way.
            switch (key) {
                case SELF_CAMERA_ENCRYPT:
                    if (value instanceof Boolean) {
                        // Encrypt, quality and encoder share one VideoEncodingBean, so all three
                        // can be sent together, which the single-path method cannot do.
                        if (videoEncodingBean == null) {
                            videoEncodingBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.VideoEncodingBean();
                        }
                        videoEncodingBean.setEncrypt((Boolean) value);
                    }
                    break;

                case SELF_CAMERA_VIDEO_QUALITY:
                    if (value instanceof String) {
                        if (videoEncodingBean == null) {
                            videoEncodingBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.VideoEncodingBean();
                        }
                        videoEncodingBean.setQuality((String) value);
                    }
                    break;

                case SELF_CAMERA_VIDEO_ENCODER:
                    if (value instanceof String) {
                        if (videoEncodingBean == null) {
                            videoEncodingBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.VideoEncodingBean();
                        }
                        videoEncodingBean.setEncoder((String) value);
                    }
                    break;

                // The audio encoder gets its own bean, attached unconditionally after the loop, so
                // it is null when no audio entry was given.
                case SELF_CAMERA_AUDIO_ENCODER:
                    if (value instanceof String) {
                        if (audioEncodingBean == null) {
                            audioEncodingBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AudioEncodingBean();
                        }
                        audioEncodingBean.setEncoder((String) value);
                    }
                    break;

                // FLIP writes both axes with one value. Combined with HORFLIP or VERFLIP in the
                // same map, the entry processed last wins for the shared axis.
                case SELF_CAMERA_IMAGE_FLIP:
                    if (value instanceof Boolean) {
                        if (imageBean == null) {
                            imageBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.ImageBean();
                        }
                        imageBean.setHorflip((Boolean) value);
                        imageBean.setVerflip((Boolean) value);
                    }
                    break;

                case SELF_CAMERA_IMAGE_HORFLIP:
                    if (value instanceof Boolean) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (imageBean == null) {
                            imageBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.ImageBean();
                        }
                        imageBean.setHorflip((Boolean) value);
                    }
                    break;

                case SELF_CAMERA_IMAGE_VERFLIP:
                    if (value instanceof Boolean) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (imageBean == null) {
                            imageBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.ImageBean();
                        }
                        imageBean.setVerflip((Boolean) value);
                    }
                    break;

                // IO switch and sensitivity share one IoBean, which is hung on the alarm bean
                // after the loop together with the other alarm sub-beans.
                case SELF_CAMERA_ALARM_IO_SWITCH:
                    if (value instanceof Boolean) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (ioBean == null) {
                            ioBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.IoBean();
                        }
                        ioBean.setOn((Boolean) value);
                    }
                    break;

                case SELF_CAMERA_ALARM_IO_SENSITIVITY:
                    if (value instanceof Integer) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (ioBean == null) {
                            ioBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.IoBean();
                        }
                        ioBean.setSensitivity((Integer) value);
                    }
                    break;

                // Face switch and sensitivity fill the same AIFaceBean as the exposure and mask
                // paths, and they create the AI bean alongside it.
                case SELF_CAMERA_ALARM_FACE_SWITCH:
                    if (value instanceof Boolean) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (aiFaceBean == null) {
                            aiFaceBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean();
                        }
                        aiFaceBean.setOn((Boolean) value);
                    }
                    break;

                case SELF_CAMERA_ALARM_FACE_SENSITIVITY:
                    if (value instanceof Integer) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (aiFaceBean == null) {
                            aiFaceBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean();
                        }
                        aiFaceBean.setAlarm_sensitivity((Integer) value);
                    }
                    break;

                // Cry, voice, motion, cross, body and PIR each keep one sub-bean, so a switch and
                // a sensitivity for the same detector always end up together.
                case SELF_CAMERA_ALARM_CRY_SWITCH:
                    if (value instanceof Boolean) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (cryBean == null) {
                            cryBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.CryBean();
                        }
                        cryBean.setOn((Boolean) value);
                    }
                    break;

                case SELF_CAMERA_ALARM_CRY_SENSITIVITY:
                    if (value instanceof Integer) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (cryBean == null) {
                            cryBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.CryBean();
                        }
                        cryBean.setSensitivity((Integer) value);
                    }
                    break;

                // Voice switch and sensitivity share one VoiceBean attached under alarms after the
                // loop.
                case SELF_CAMERA_ALARM_VOICE_SWITCH:
                    if (value instanceof Boolean) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (voiceBean == null) {
                            voiceBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.VoiceBean();
                        }
                        voiceBean.setOn((Boolean) value);
                    }
                    break;

                case SELF_CAMERA_ALARM_VOICE_SENSITIVITY:
                    if (value instanceof Integer) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (voiceBean == null) {
                            voiceBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.VoiceBean();
                        }
                        voiceBean.setSensitivity((Integer) value);
                    }
                    break;

                // The motion switch, sensitivity and zone all write into the same MotionBean, so
                // all three can be sent in one request.
                case SELF_CAMERA_ALARM_MOTION_SWITCH:
                    if (value instanceof Boolean) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (motionBean == null) {
                            motionBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.MotionBean();
                        }
                        motionBean.setOn((Boolean) value);
                    }
                    break;

                case SELF_CAMERA_ALARM_MOTION_SENSITIVITY:
                    if (value instanceof Integer) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (motionBean == null) {
                            motionBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.MotionBean();
                        }
                        motionBean.setSensitivity((Integer) value);
                    }
                    break;

                // Cross detection keeps switch and sensitivity in one CrossBean.
                case SELF_CAMERA_ALARM_CROSS_SWITCH:
                    if (value instanceof Boolean) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (crossBean == null) {
                            crossBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.CrossBean();
                        }
                        crossBean.setOn((Boolean) value);
                    }
                    break;

                case SELF_CAMERA_ALARM_CROSS_SENSITIVITY:
                    if (value instanceof Integer) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (crossBean == null) {
                            crossBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.CrossBean();
                        }
                        crossBean.setSensitivity((Integer) value);
                    }
                    break;

                // The body switch shares its BodyBean with the body sensitivity and zone entries
                // handled further down.
                case SELF_CAMERA_ALARM_BODY_SWITCH:
                    if (value instanceof Boolean) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (bodyBean == null) {
                            bodyBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.BodyBean();
                        }
                        bodyBean.setOn((Boolean) value);
                    }
                    break;

                // LED, the EBO flags and the smart mode switch are set straight on the profile
                // with no intermediate bean.
                case SELF_CAMERA_LED:
                    if (value instanceof Boolean) {
                        selfCameraProfile.setLed((Boolean) value);
                    }
                    break;

                // Night vision values are written directly on the channel bean, which always
                // exists, so no creation step is needed.
                case SELF_CAMERA_NIGHT_VISION:
                    if (value instanceof Integer) {
                        channelFirstBean.setNormal_nightvision_mode((Integer) value);
                    }
                    break;

                case SELF_CAMERA_FULL_COLOR_NIGHT_VISION:
                    if (value instanceof Integer) {
                        channelFirstBean.setColor_nightvision_mode((Integer) value);
                    }
                    break;

                case SELF_CAMERA_ALARM_BODY_SENSITIVITY:
                    if (value instanceof Integer) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (bodyBean == null) {
                            bodyBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.BodyBean();
                        }
                        bodyBean.setSensitivity((Integer) value);
                    }
                    break;

                // The zone list is attached as the caller's List. Element types are not checked,
                // so what is sent depends on how Gson serialises those elements.
                case SELF_CAMERA_ALARM_MOTION_ZONE:
                    if (value instanceof List) {
                        try {
                            if (alarmsBean == null) {
                                alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                            }
                            if (motionBean == null) {
                                motionBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.MotionBean();
                            }
                            motionBean.setZone((List) value);
                        } catch (ClassCastException e) {
                            LOG.error("ClassCastException: " + e.getMessage());
                        } catch (Exception e) {
                            LOG.error("Exception: " + e.getMessage());
                        }
                    }
                    break;

                case SELF_CAMERA_ALARM_BODY_ZONE:
                    if (value instanceof List) {
                        try {
                            if (alarmsBean == null) {
                                alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                            }
                            if (bodyBean == null) {
                                bodyBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.BodyBean();
                            }
                            bodyBean.setZone((List) value);
                        } catch (ClassCastException e) {
                            LOG.error("ClassCastException: " + e.getMessage());
                        } catch (Exception e) {
                            LOG.error("Exception: " + e.getMessage());
                        }
                    }
                    break;

                // The three PIR paths share one PirBean. The switch is a Boolean; sensitivity and
                // stay time are Integers.
                case SELF_CAMERA_ALARM_PIR_SWITCH:
                    if (value instanceof Boolean) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (pirBean == null) {
                            pirBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.PirBean();
                        }
                        pirBean.setOn((Boolean) value);
                    }
                    break;

                case SELF_CAMERA_ALARM_PIR_SENSITIVITY:
                    if (value instanceof Integer) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (pirBean == null) {
                            pirBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.PirBean();
                        }
                        pirBean.setSensitivity((Integer) value);
                    }
                    break;

                case SELF_CAMERA_ALARM_PIR_STAY_TIME:
                    if (value instanceof Integer) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (pirBean == null) {
                            pirBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.PirBean();
                        }
                        pirBean.setStaymode_time((Integer) value);
                    }
                    break;

                // The loss-lock switch is the only field of its bean and is attached under alarms
                // after the loop.
                case SELF_CAMERA_ALARM_LOSS_LOCK_SWITCH:
                    if (value instanceof Boolean) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (lossLockBean == null) {
                            lossLockBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.LossLockBean();
                        }
                        lossLockBean.setOn((Boolean) value);
                    }
                    break;

                // Talk and doorbell volume sit directly on the channel bean, like night vision.
                case SELF_CAMERA_CHANNEL_TALK_VOLUME:
                    if (value instanceof Integer) {
                        channelFirstBean.setAudio_out_volume((Integer) value);
                    }
                    break;

                // 门铃音量
                case SELF_CAMERA_CHANNEL_DOORBELL_VOLUME:
                    if (value instanceof Integer) {
                        channelFirstBean.setDoorbell_volume((Integer) value);
                    }
                    break;

                // A schedule must already be a SwitchScheduleBean instance; any other type is
                // skipped.
                case SELF_CAMERA_SWITCH_SCHEDULE:
                    if (value instanceof SelfCameraProfile.ChannelsBean.ChannelFirstBean.SwitchScheduleBean) {
                        channelFirstBean.setSwitch_schedule((SelfCameraProfile.ChannelsBean.ChannelFirstBean.SwitchScheduleBean) value);
                    }
                    break;

                // Every region invasion path creates both the alarm bean and the alert-area bean.
                // Any speech or light value below can then be attached to an alert area that is
                // sure to exist.
                case SELF_CAMERA_REGION_INVASION_SWITCH:
                    if (value instanceof Boolean) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (alertAreaBean == null) {
                            alertAreaBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean();
                        }
                        alertAreaBean.setOn((Boolean) value);
                    }
                    break;

                case SELF_CAMERA_REGION_INVASION_SCHEDULE:
                    if (value instanceof SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean.AlertTimeBean) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (alertAreaBean == null) {
                            alertAreaBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean();
                        }
                        alertAreaBean.setAlerttime((SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean.AlertTimeBean) value);
                    }
                    break;

                // The zone list replaces the alert area's zone field, sharing the alert area with
                // the switch and schedule entries.
                case SELF_CAMERA_REGION_INVASION_ZONE:
                    if (value instanceof List) {
                        try {
                            if (alarmsBean == null) {
                                alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                            }
                            if (alertAreaBean == null) {
                                alertAreaBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean();
                            }
                            alertAreaBean.setZone((List) value);
                        } catch (ClassCastException e) {
                            LOG.error("ClassCastException: " + e.getMessage());
                        } catch (Exception e) {
                            LOG.error("Exception: " + e.getMessage());
                        }
                    }
                    break;

                case SELF_CAMERA_REGION_INVASION_SPEECH_SWITCH:
                    if (value instanceof Boolean) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (alertAreaBean == null) {
                            alertAreaBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean();
                        }
                        // Speech fields accumulate in one Speech object. For example, speech
                        // switch true plus volume 5 give one Speech with both, wrapped in a
                        // LinkageStrategy after the loop.
                        if (speech == null) {
                            speech = new SelfCameraProfile.LinkageStrategy.Speech();
                        }
                        speech.setOn((Boolean) value);
                    }
                    break;

                case SELF_CAMERA_REGION_INVASION_SPEECH_VOLUME:
                    if (value instanceof Integer) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (alertAreaBean == null) {
                            alertAreaBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean();
                        }
                        if (speech == null) {
                            speech = new SelfCameraProfile.LinkageStrategy.Speech();
                        }
                        speech.setVol((Integer) value);
                    }
                    break;

                case SELF_CAMERA_REGION_INVASION_SPEECH_COUNT:
                    if (value instanceof Integer) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (alertAreaBean == null) {
                            alertAreaBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean();
                        }
                        if (speech == null) {
                            speech = new SelfCameraProfile.LinkageStrategy.Speech();
                        }
                        speech.setRepeat((Integer) value);
                    }
                    break;

                case SELF_CAMERA_REGION_INVASION_SPEECH_URL:
                    if (value instanceof String) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (alertAreaBean == null) {
                            alertAreaBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean();
                        }
                        if (speech == null) {
                            speech = new SelfCameraProfile.LinkageStrategy.Speech();
                        }
                        speech.setUrl((String) value);
                    }
                    break;

                case SELF_CAMERA_REGION_INVASION_LIGHT_SWITCH:
                    if (value instanceof Boolean) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (alertAreaBean == null) {
                            alertAreaBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean();
                        }
                        if (light == null) {
                            light = new SelfCameraProfile.LinkageStrategy.Light();
                        }
                        // Both light paths set mode 1, so the switch and the twinkle duration can
                        // be combined in one Light that carries mode 1.
                        light.setMode(1);
                        light.setOn((Boolean) value);
                    }
                    break;

                case SELF_CAMERA_REGION_INVASION_LIGHT_TWINKLE:
                    if (value instanceof Integer) {
                        if (alarmsBean == null) {
                            alarmsBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean();
                        }
                        if (alertAreaBean == null) {
                            alertAreaBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean();
                        }
                        if (light == null) {
                            light = new SelfCameraProfile.LinkageStrategy.Light();
                        }
                        light.setMode(1);
                        light.setDur((Integer) value);
                    }
                    break;

                // Exposure paths create the AI bean together with the face bean, which keeps ai
                // non-null whenever aiFaceBean is set.
                case SELF_CAMERA_AI_FACE_EXPOSURE_SWITCH:
                    if (value instanceof Boolean) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (aiFaceBean == null) {
                            aiFaceBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean();
                        }
                        aiFaceBean.setExposure_on((Boolean) value);
                    }
                    break;

                case SELF_CAMERA_AI_FACE_EXPOSURE_LIGHT:
                    if (value instanceof Integer) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (aiFaceBean == null) {
                            aiFaceBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean();
                        }
                        aiFaceBean.setExposure_adjust((Integer) value);
                    }
                    break;

                case SELF_CAMERA_AI_FACE_EXPOSURE_MODE:
                    if (value instanceof String) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (aiFaceBean == null) {
                            aiFaceBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean();
                        }
                        aiFaceBean.setMode((String) value);
                    }
                    break;

                case SELF_CAMERA_AI_FACE_EXPOSURE_QUALITY:
                    if (value instanceof Integer) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (aiFaceBean == null) {
                            aiFaceBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean();
                        }
                        aiFaceBean.setQuality_value((Integer) value);
                    }
                    break;

                // The watermark switch fills an OsdLogo bean attached to the channel bean only
                // when some entry created it.
                case SELF_CAMERA_WATERMARK: // 水印开关
                    if (value instanceof Boolean) {
                        if (osdLogoBean == null) {
                            osdLogoBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.OsdLogo();
                        }
                        osdLogoBean.setOn((Boolean) value);
                    }
                    break;
                case SELF_CAMERA_SWITCH_DORMANCY:
                    // A dormancy schedule must already be a TimedDormancySchedule; it is attached
                    // directly to the channel bean.
                    if (value instanceof SelfCameraProfile.ChannelsBean.ChannelFirstBean.TimedDormancySchedule) {
                        channelFirstBean.setTimedDormancySchedule((SelfCameraProfile.ChannelsBean.ChannelFirstBean.TimedDormancySchedule) value);
                    }
                    break;
                // The vehicle detection paths share one AIVehicleDetection. Each also creates the
                // AI bean, which the assembly step relies on when it attaches the detection.
                case SELF_CAMERA_AI_VEHICLE_DETECTION_SWITCH:
                    if (value instanceof Boolean) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (vehicleDetection == null) {
                            vehicleDetection = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIVehicleDetection();
                        }
                        vehicleDetection.setOn((Boolean) value);
                    }
                    break;
                case SELF_CAMERA_AI_VEHICLE_DETECTION_DETECT_SITE:
                    if (value instanceof Integer) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (vehicleDetection == null) {
                            vehicleDetection = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIVehicleDetection();
                        }
                        vehicleDetection.setDetect_site((Integer) value);
                    }
                    break;
                case SELF_CAMERA_AI_VEHICLE_DETECTION_EXIT_MODE:
                    if (value instanceof Integer) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (vehicleDetection == null) {
                            vehicleDetection = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIVehicleDetection();
                        }
                        vehicleDetection.setExit_mode((Integer) value);
                    }
                    break;
                case SELF_CAMERA_AI_VEHICLE_DETECTION_SENSITIVITY:
                    if (value instanceof Integer) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (vehicleDetection == null) {
                            vehicleDetection = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIVehicleDetection();
                        }
                        vehicleDetection.setAlarm_sensitivity((Integer) value);
                    }
                    break;
                // The vehicle zone is accepted as any List without the ClassCastException guard
                // used by the alarm zones. The cast to raw List cannot fail after the instanceof
                // test.
                case SELF_CAMERA_AI_VEHICLE_DETECTION_ZONE:
                    if (value instanceof List) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (vehicleDetection == null) {
                            vehicleDetection = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIVehicleDetection();
                        }
                        vehicleDetection.setAlarm_zone((List) value);
                    }
                    break;
                // The elevator detection paths share one AIElevatorDetection and each creates the
                // AI bean as well.
                case SELF_CAMERA_AI_ELEVATOR_DETECTION_SWITCH:
                    if (value instanceof Boolean) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (elevatorDetection == null) {
                            elevatorDetection = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIElevatorDetection();
                        }
                        elevatorDetection.setOn((Boolean) value);
                    }
                    break;
                // The detection type arrives as a single String, not a list, and goes to
                // setDetect_mode_list unchanged.
                case SELF_CAMERA_AI_ELEVATOR_DETECTION_DETECT_TYPE://电梯检测-检测类型
                    if (value instanceof String) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (elevatorDetection == null) {
                            elevatorDetection = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIElevatorDetection();
                        }
                        String modes = (String)value;
                        elevatorDetection.setDetect_mode_list(modes);
                    }
                    break;
                case SELF_CAMERA_AI_ELEVATOR_DETECTION_SENSITIVITY://电梯检测-灵敏度
                    if (value instanceof Integer) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (elevatorDetection == null) {
                            elevatorDetection = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIElevatorDetection();
                        }
                        elevatorDetection.setAlarm_sensitivity((Integer) value);
                    }
                    break;
                case SELF_CAMERA_AI_ELEVATOR_DETECTION_ZONE://电梯检测-区域
                    if (value instanceof List) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (elevatorDetection == null) {
                            elevatorDetection = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIElevatorDetection();
                        }
                        elevatorDetection.setAlarm_zone((List) value);
                    }
                    break;
                // The kitchen detection paths fill one AIKitchenDetection. The four switches are
                // Booleans, the clothes colour a String, the sensitivity an Integer and the zone a
                // List.
                case SELF_CAMERA_AI_KITCHEN_DETECTION_SWITCH:
                    if (value instanceof Boolean) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (kitchenDetection == null) {
                            kitchenDetection = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIKitchenDetection();
                        }
                        kitchenDetection.setOn((Boolean) value);
                    }
                    break;
                case SELF_CAMERA_AI_KITCHEN_DETECTION_MASK_SWITCH:
                    if (value instanceof Boolean) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (kitchenDetection == null) {
                            kitchenDetection = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIKitchenDetection();
                        }
                        kitchenDetection.setMask_on((Boolean) value);
                    }
                    break;
                case SELF_CAMERA_AI_KITCHEN_DETECTION_CAP_SWITCH:
                    if (value instanceof Boolean) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (kitchenDetection == null) {
                            kitchenDetection = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIKitchenDetection();
                        }
                        kitchenDetection.setCap_on((Boolean) value);
                    }
                    break;
                case SELF_CAMERA_AI_KITCHEN_DETECTION_CLOTHES_SWITCH:
                    if (value instanceof Boolean) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (kitchenDetection == null) {
                            kitchenDetection = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIKitchenDetection();
                        }
                        kitchenDetection.setClothes_on((Boolean) value);
                    }
                    break;
                // The clothes colour is passed through as the caller's String without validation.
                case SELF_CAMERA_AI_KITCHEN_DETECTION_CLOTHES_COLOR:
                    if (value instanceof String) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (kitchenDetection == null) {
                            kitchenDetection = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIKitchenDetection();
                        }
                        kitchenDetection.setClothes_color((String) value);
                    }
                    break;
                case SELF_CAMERA_AI_KITCHEN_DETECTION_SENSITIVITY://厨房灵敏度
                    if (value instanceof Integer) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (kitchenDetection == null) {
                            kitchenDetection = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIKitchenDetection();
                        }
                        kitchenDetection.setAlarm_sensitivity((Integer) value);
                    }
                    break;
                case SELF_CAMERA_AI_KITCHEN_DETECTION_ZONE:
                    if (value instanceof List) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (kitchenDetection == null) {
                            kitchenDetection = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIKitchenDetection();
                        }
                        kitchenDetection.setAlarm_zone((List) value);
                    }
                    break;

                // The mask warning paths build the chain AI bean, face bean, mask detection, so
                // mask settings travel inside the face branch of the AI bean.
                case SELF_CAMERA_MASK_WARRNINIG_SWITCH:
                    if (value instanceof Boolean) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (aiFaceBean == null) {
                            aiFaceBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean();
                        }
                        if (maskBean == null) {
                            maskBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection();
                        }
                        maskBean.setOn((Boolean) value);
                    }
                    break;
                // The schedule must be the mask detection's own AlertTimeBean type. The region
                // invasion AlertTimeBean does not match here.
                case SELF_CAMERA_MASK_WARRNINIG_SCHEDULE:
                    if (value instanceof SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.AlertTimeBean) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (aiFaceBean == null) {
                            aiFaceBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean();
                        }
                        if (maskBean == null) {
                            maskBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection();
                        }
                        maskBean.setAlerttime((SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.AlertTimeBean) value);
                    }
                    break;
                // The speech paths also create the mask LinkageStrategy and Speech. The assembly
                // step attaches them only when maskSpeech exists, which these paths guarantee.
                case SELF_CAMERA_MASK_WARRNINIG_SPEECH_COUNT:
                    if (value instanceof Integer) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (aiFaceBean == null) {
                            aiFaceBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean();
                        }
                        if (maskBean == null) {
                            maskBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection();
                        }
                        if (alertTimeBean == null) {
                            alertTimeBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.AlertTimeBean();
                        }
                        if (linkageStrategy == null) {
                            linkageStrategy = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.LinkageStrategy();
                        }
                        if (maskSpeech == null) {
                            maskSpeech = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.LinkageStrategy.Speech();
                        }
                        maskSpeech.setRepeat((Integer) value);
                    }
                    break;
                case SELF_CAMERA_MASK_WARRNINIG_SPEECH_VOLUME:
                    if (value instanceof Integer) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (aiFaceBean == null) {
                            aiFaceBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean();
                        }
                        if (maskBean == null) {
                            maskBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection();
                        }
                        if (alertTimeBean == null) {
                            alertTimeBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.AlertTimeBean();
                        }
                        if (linkageStrategy == null) {
                            linkageStrategy = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.LinkageStrategy();
                        }
                        if (maskSpeech == null) {
                            maskSpeech = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.LinkageStrategy.Speech();
                        }
                        maskSpeech.setVol((Integer) value);
                    }
                    break;
                // The sound switch writes the on flag of the mask speech, not of the mask
                // detection itself. That flag is set by the MASK_WARRNINIG_SWITCH path.
                case SELF_CAMERA_MASK_WARRING_SOUND_SWITCH:
                    if (value instanceof Boolean) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (aiFaceBean == null) {
                            aiFaceBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean();
                        }
                        if (maskBean == null) {
                            maskBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection();
                        }
                        if (alertTimeBean == null) {
                            alertTimeBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.AlertTimeBean();
                        }
                        if (linkageStrategy == null) {
                            linkageStrategy = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.LinkageStrategy();
                        }
                        if (maskSpeech == null) {
                            maskSpeech = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.LinkageStrategy.Speech();
                        }
                        maskSpeech.setOn((Boolean) value);
                    }
                    break;
                case SELF_CAMERA_MASK_WARRING_SPEECH_URL:
                    if (value instanceof String) {
                        if (ai == null) {
                            ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        }
                        if (aiFaceBean == null) {
                            aiFaceBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean();
                        }
                        if (maskBean == null) {
                            maskBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection();
                        }
                        if (alertTimeBean == null) {
                            alertTimeBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.AlertTimeBean();
                        }
                        if (linkageStrategy == null) {
                            linkageStrategy = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.LinkageStrategy();
                        }
                        if (maskSpeech == null) {
                            maskSpeech = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean.AIMaskDetection.LinkageStrategy.Speech();
                        }
                        maskSpeech.setUrl((String) value);
                    }
                    break;

                // EBO fall protection and laser are top-level Boolean flags on the profile.
                case SELF_CAMERA_EBO_ROBOT_NO_FALL: // EBO 机器人-防跌落
                    if (value instanceof Boolean) {
                        selfCameraProfile.setEBO_nofall_on((Boolean) value);
                    }
                    break;
                case SELF_CAMERA_EBO_ROBOT_LASER: // EBO 机器人-激光
                    if (value instanceof Boolean) {
                        selfCameraProfile.setEBO_laser_on((Boolean) value);
                    }
                    break;

                // The smart mode switch is a top-level Boolean on the profile and needs no nested
                // bean.
                case SELF_CAMERA_MODE:
                    if (value instanceof Boolean) {
                        selfCameraProfile.setSmartModeSwitch((Boolean) value);
                    }
                    break;

                // The yard light paths share one YardLightConfig, attached at the top level after
                // the loop. Brightness and control mode are Integers, light on is a Boolean and
                // the schedule is a List.
                case SELF_CAMERA_YARD_LIGHT_LIGHTNESS: // 庭院灯亮度
                    if (value instanceof Integer) {
                        if (yardLightConfig == null) yardLightConfig = new SelfCameraProfile.YardLightConfig();
                        yardLightConfig.setLight_brightness((Integer) value);
                    }
                    break;

                case SELF_CAMERA_YARD_LIGHT_MODE:
                    if (value instanceof Integer) {
                        if (yardLightConfig == null) yardLightConfig = new SelfCameraProfile.YardLightConfig();
                        yardLightConfig.setControl_mode((Integer) value);
                    }
                    break;

                case SELF_CAMERA_YARD_LIGHT_ON:
                    if (value instanceof Boolean) {
                        if (yardLightConfig == null) yardLightConfig = new SelfCameraProfile.YardLightConfig();
                        yardLightConfig.setLight_on((Boolean) value);
                    }
                    break;

                // The schedule list goes to the yard light config unchanged, with element types
                // unchecked.
                case SELF_CAMERA_YARD_LIGHT_SCHEDULE:
                    if (value instanceof List) {
                        if (yardLightConfig == null) yardLightConfig = new SelfCameraProfile.YardLightConfig();
                        yardLightConfig.setTimed_schedule((List) value);
                    }
                    break;

                // Motion tracking on and tracking type share one EboTrack, set on the profile only
                // if one was created.
                case SELF_CAMERA_EBO_ROBOT_MOTION_TRACK:
                    if (value instanceof Boolean) {
                        if (eboTrack == null) eboTrack = new SelfCameraProfile.EboTrack();
                        eboTrack.setEBO_track_on((Boolean) value);
                    }
                    break;

                case SELF_CAMERA_EBO_ROBOT_MOTION_TRACK_TYPE:
                    if (value instanceof Integer) {
                        if (eboTrack == null) eboTrack = new SelfCameraProfile.EboTrack();
                        eboTrack.setEBO_track_type((Integer) value);
                    }
                    break;

                // The parabolic detection paths create the AI bean with the detection bean, so ai
                // is non-null when the detection is attached. The switch is a Boolean, the
                // sensitivity an Integer, and the detect area, shield area and floor line are
                // Lists.
                case SELF_CAMERA_AI_PARABOLIC_SWITCH://抛物线开关
                    if (value instanceof Boolean) {
                        if (parabolicAerial == null) parabolicAerial = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIParabolicAerialDetection();
                        if (ai == null) ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        parabolicAerial.setOn((Boolean) value);
                    }
                    break;
                case SELF_CAMERA_AI_PARABOLIC_SENSITIVITY://抛物线灵敏度
                    if (value instanceof Integer) {
                        if (parabolicAerial == null) parabolicAerial = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIParabolicAerialDetection();
                        if (ai == null) ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        parabolicAerial.setSensitivity((Integer) value);
                    }
                    break;
                case SELF_CAMERA_AI_PARABOLIC_DETECT_AREA://抛物线检测区
                    if (value instanceof List) {
                        if (parabolicAerial == null) parabolicAerial = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIParabolicAerialDetection();
                        if (ai == null) ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        parabolicAerial.setDetect_zone((List) value);
                    }
                    break;
                case SELF_CAMERA_AI_PARABOLIC_SHIELD_AREA://抛物线屏蔽区
                    if (value instanceof List) {
                        if (parabolicAerial == null) parabolicAerial = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIParabolicAerialDetection();
                        if (ai == null) ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        parabolicAerial.setShield_zone((List) value);
                    }
                    break;
                case SELF_CAMERA_AI_PARABOLIC_FLOOR_LINE://抛物线地面配置线
                    if (value instanceof List) {
                        if (parabolicAerial == null) parabolicAerial = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIParabolicAerialDetection();
                        if (ai == null) ai = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean();
                        parabolicAerial.setFloor_configuration((List) value);
                    }
                    break;
            }
        }

        // These three setters run unconditionally, so an untouched branch is set to null rather
        // than left at the channel bean's own value.
        channelFirstBean.setVideo_encoding(videoEncodingBean);

        channelFirstBean.setAudio_encoding(audioEncodingBean);

        channelFirstBean.setImage(imageBean);

        // The alarm bean is attached only when some entry created it. Every alarm sub-bean is set
        // on it, null ones included, so only the touched detectors carry values.
        if (alarmsBean != null) {
            alarmsBean.setIo(ioBean);
            alarmsBean.setCry(cryBean);
            alarmsBean.setVoice(voiceBean);
            alarmsBean.setMotion(motionBean);
            alarmsBean.setCross(crossBean);
            alarmsBean.setBody(bodyBean);
            alarmsBean.setPir(pirBean);
            alarmsBean.setLossLock(lossLockBean);
            alarmsBean.setAlertarea(alertAreaBean);

            // speech and light can be non-null only after a region invasion entry, and those
            // entries always create alertAreaBean, so alertAreaBean is non-null here. A new
            // LinkageStrategy holding whichever of the two exists is put on the alert area.
            if ((speech != null)
                    || (light != null)) {
                SelfCameraProfile.LinkageStrategy alertLinkageStrategy = new SelfCameraProfile.LinkageStrategy();
                if (speech != null) {
                    alertLinkageStrategy.setSpeech(speech);
                }
                if (light != null) {
                    alertLinkageStrategy.setLight(light);
                }
                // The alert area is set again after receiving its linkage strategy; it is the same
                // object set a few lines above.
                alertAreaBean.setLinkage_strategy(alertLinkageStrategy);
                alarmsBean.setAlertarea(alertAreaBean);
            }

            channelFirstBean.setAlarms(alarmsBean);
        }

        // maskBean exists only after a mask entry, and every such entry first created aiFaceBean,
        // so this call always has a face bean to attach to.
        if (maskBean != null) {
            aiFaceBean.setMask_detection(maskBean);
        }

        // maskSpeech is created together with linkageStrategy and maskBean, so all three are
        // present here. The mask gets its linkage strategy and is attached to the face bean again.
        if (maskSpeech != null) {
            linkageStrategy.setSpeech(maskSpeech);
            maskBean.setLinkage_strategy(linkageStrategy);
            aiFaceBean.setMask_detection(maskBean);
        }

        // Every path that creates aiFaceBean also creates ai, so ai is non-null here. The same
        // holds for the kitchen, vehicle, elevator and parabolic beans below.
        if (aiFaceBean != null) {
            ai.setFace(aiFaceBean);
            channelFirstBean.setAI(ai);
        }

        // Each AI sub-detection is attached to the one shared AI bean. Repeating setAI with the
        // same object leaves a single AI branch in the profile.
        if (kitchenDetection != null) {
            ai.setKitchen_detection(kitchenDetection);
            channelFirstBean.setAI(ai);
        }

        if (vehicleDetection != null) {
            ai.setVehicle_detection(vehicleDetection);
            channelFirstBean.setAI(ai);
        }

        if (elevatorDetection != null) {
            ai.setElevatorDetection(elevatorDetection);
            channelFirstBean.setAI(ai);
        }

        if (parabolicAerial != null) {
            ai.setParabolic_aerial_detection(parabolicAerial);
            channelFirstBean.setAI(ai);
        }

        // EBO tracking is attached at the profile's top level, beside the EBO flags set in the
        // loop.
        if (eboTrack != null) {
            selfCameraProfile.setEBO(eboTrack);
        }

        // The OSD logo goes on the channel bean only when the watermark entry created it.
        if (osdLogoBean != null) {
            channelFirstBean.setOsd_logo(osdLogoBean);
        }

        // The channel bean is attached after every nested branch has been hung on it, so the
        // serialised profile contains all of them.
        channels.setChannelFirstBean(channelFirstBean);

        selfCameraProfile.setChannels(channels);

        // The yard light config is set only when created, leaving the profile's own value
        // otherwise.
        if (yardLightConfig != null) {
            selfCameraProfile.setYardLightConfig(yardLightConfig);
        }

        // The full JSON is logged before the device lookup, so it appears in the log even when the
        // mac id is unknown.
        String profileJson = JsonUtil2.GsonHolder.getGson().toJson(selfCameraProfile);
        LOG.info("self -> changeCameraSettingPath: [multiple settingPath] >> " + profileJson);

        // An unknown mac id fails after the profile has been built, and no request is sent.
        BindedDeviceModel model = DeviceManager.getInstance().findDeviceByMacId(macId);
        if (model == null) {
            if (callback != null) {
                callback.fail("bindedDeviceModel == null");
            }
            return;
        }

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("AuthorizationJwtoken", model.getJwtoken());
        headersMap.put("macId", macId);

        // The whole combined profile travels in one setConfig call, so the device receives every
        // entry from the map at once.
        ApiClient.createWithHeaders(model.getBaseUrl(), headersMap)
                .createService(DeviceApi.class)
                .setConfig(macId, profileJson)
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult yooCamBaseResult) {
                        // Success needs a non-null result whose code is exactly "0". The callback
                        // then receives an empty string, because setConfig returns no data worth
                        // forwarding.
                        if (yooCamBaseResult != null
                                && yooCamBaseResult.getCode() != null
                                && yooCamBaseResult.getCode().equals("0")) {
                            if (callback != null) {
                                callback.onSuccess("");
                            }
                            getLogger().info("changeCameraSetting success");
                        } else if (yooCamBaseResult != null) {
                            if (callback != null) {
                                callback.fail(yooCamBaseResult.getMessage());
                                getLogger().info("changeCameraSetting failed -> code:" + yooCamBaseResult.getCode() + "error:" + yooCamBaseResult.getMessage());
                            }
                        } else {
                            if (callback == null) {
                                return;
                            }
                            callback.fail("yooCamBaseResult == null");
                            getLogger().info("yooCamBaseResult == null");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors forward their message, which may be null, and are not
                        // logged.
                        if (callback != null) {
                            callback.fail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns a new object holding dataList under channels and then the key "0". For example,
     * {"a":1} becomes {"channels":{"0":{"a":1}}}. The Wrapped setting methods send this shape.
     */
    public final org.json.JSONObject wrapChannels(org.json.JSONObject dataList) {
        org.json.JSONObject returnValue = new org.json.JSONObject();
        try {
            org.json.JSONObject channelFirstBeanObject = new org.json.JSONObject();
            // The inner key is the string "0", so the result reads as a channel map with one entry
            // under that key.
            channelFirstBeanObject.put("0", dataList);

            returnValue.put("channels", channelFirstBeanObject);
        } catch (Exception e) {
            // A failing put is printed, and the object, which may then lack the channels entry, is
            // still returned.
            e.printStackTrace();
        }

        return returnValue;
    }

    /**
     * Disposes every subscription held in the composite, then installs an empty one so that new
     * subscriptions can still be collected afterwards.
     */
    public void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
        }
        // Without the replacement, the disposed composite would dispose each later addition
        // immediately.
        disposables = new CompositeDisposable();
    }
}
