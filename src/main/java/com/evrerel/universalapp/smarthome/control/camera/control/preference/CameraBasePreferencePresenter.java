/*
 * Builds RxJava streams that fetch camera preference data from several backends and turn each
 * response into a single-entry map keyed by a CameraPreferenceEnumObservable constant. The request
 * methods run the network call on the io scheduler and deliver on the main thread. Each private
 * map method puts a null value (or an empty list) under the same key when a response is missing or
 * unusable, so a subscriber can tell which request answered even when it carried no data.
 * requestDeviceSettings merges two such streams into one. loadFeatureTypes separately fills
 * settingTypes from lab configuration flags and then asks the view to refresh.
 */
package com.evrerel.universalapp.smarthome.control.camera.control.preference;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.http.retrofit.RetrofitClient;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.control.camera.manager.LabConfigManager;
import com.evrerel.universalapp.smarthome.control.camera.model.LabConfigResult;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraSettingType;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.ICameraPreferenceContract;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.AnFangTongSettingModel;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.http.SmRequestHelper;
import com.evrerel.universalapp.smarthome.http.api.AnFangTongApi;
import com.evrerel.universalapp.smarthome.http.manager.GuangdongAnfangManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.camera.api.AiFunctionApi;
import com.evrerel.universalapp.smarthome.camera.api.DeviceApi;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.Logger2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CameraBasePreferencePresenter implements Consumer<Map<CameraPreferenceEnumObservable, Object>> {

    public Logger2 logger = Logger2.getLogger(getClass().getSimpleName());

    /**
     * Filled only by loadFeatureTypes. Entries are appended in a fixed order: face detection, time
     * track, online study, new UI.
     */
    public List<CameraSettingType> settingTypes = new ArrayList<>();

    public SmDeviceHttpManager httpManager = new SmDeviceHttpManager();

    @Override
    public void accept(Map<CameraPreferenceEnumObservable, Object> map) throws Exception {

    }

    /**
     * Puts the AI check response data under AI_PACKAGE_INFO, or null there when the response or
     * its data is null.
     */
    private Map<CameraPreferenceEnumObservable, Object> mapAiPackageInfo(Result result) throws Exception {
        if (null == result || null == result.getData()) {
            return new HashMap<CameraPreferenceEnumObservable, Object>() {{
                put(CameraPreferenceEnumObservable.AI_PACKAGE_INFO, null);
            }};
        }

        return new HashMap<CameraPreferenceEnumObservable, Object>() {{
            put(CameraPreferenceEnumObservable.AI_PACKAGE_INFO, result.getData());
        }};
    }

    public Observable<Map<CameraPreferenceEnumObservable, Object>> requestAlarmSettings(String did) {
        String deviceSn = CameraDeviceUtils.getDeviceSn(did);
        String userName = UserInfo2.getInstance().getAccount();
        // Despite its name, this calls the AI support check for the device serial and the current
        // account, so its emission is keyed AI_PACKAGE_INFO, not an alarm key.
        return ApiClient.create().
                createService(AiFunctionApi.class)
                .checkSupportAi(deviceSn, userName, did)
                .map(this::mapAiPackageInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The response is logged before the null check, so a null response is logged too. A missing
     * response becomes an empty list rather than null, so readers of this key can iterate without
     * a null check.
     */
    private Map<CameraPreferenceEnumObservable, Object> mapVisibleByProvince(CommonHttpResult data) throws Exception {
        final String json = CameraDeviceUtils.toJson2(data);
        logger.debug("[requestAnFangTongVisibleByProvince] -> " + json);
        if (null == data || null == data.getData()) {
            return new HashMap<CameraPreferenceEnumObservable, Object>(2) {{
                put(CameraPreferenceEnumObservable.AN_FANG_TONG_VISIBLE_BY_PROVINCE, new ArrayList<>());
            }};
        }
        return new HashMap<CameraPreferenceEnumObservable, Object>(2) {{
            put(CameraPreferenceEnumObservable.AN_FANG_TONG_VISIBLE_BY_PROVINCE, data.getData());
        }};
    }

    private Map<CameraPreferenceEnumObservable, Object> mapAnFangTong(CommonHttpResult data) throws Exception {
        CameraDeviceUtils.dumpObjectInfo(data);
        // Only a list of exactly one element counts as a match. For example, a list of 0 or 2
        // entries yields a null AN_FANG_TONG value, and a list of 1 yields that element.
        if (null == data || null == data.getData() || ((List) data.getData()).size() != 1) {
            return new HashMap<CameraPreferenceEnumObservable, Object>() {{
                put(CameraPreferenceEnumObservable.AN_FANG_TONG, null);
            }};
        }

        CameraDeviceUtils.dumpObjectInfo(data.getData());
        return new HashMap<CameraPreferenceEnumObservable, Object>() {{
            put(CameraPreferenceEnumObservable.AN_FANG_TONG, ((List) data.getData()).get(0));
        }};
    }

    private Map<CameraPreferenceEnumObservable, Object> mapSmsVoiceSetting(String deviceId, CommonHttpResult models) throws Exception {
        if (null == models || null == models.getData()) {
            return new HashMap<CameraPreferenceEnumObservable, Object>(2) {{
                put(CameraPreferenceEnumObservable.AN_FANG_TONG_SMS_VOICE, null);
            }};
        }

        logger.debug("GuangdongAnfangManager#queryAlarmSetting all data=> " + CameraDeviceUtils.toJson2(models.getData()));
        // Returns the first model whose device id contains the given id as a substring. For
        // example, an id of ABC123 matches a model id ABC123-01. If no model matches, or the given
        // id is empty, the value is null.
        for (AnFangTongSettingModel model : (List<AnFangTongSettingModel>) models.getData()) {
            if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(model.getDeviceId()) && model.getDeviceId().contains(deviceId)) {
                return new HashMap<CameraPreferenceEnumObservable, Object>(2) {{
                    logger.debug("GuangdongAnfangManager#queryAlarmSetting current data=> " + CameraDeviceUtils.toJson2(model));
                    put(CameraPreferenceEnumObservable.AN_FANG_TONG_SMS_VOICE, model);
                }};
            }
        }
        return new HashMap<CameraPreferenceEnumObservable, Object>(2) {{
            put(CameraPreferenceEnumObservable.AN_FANG_TONG_SMS_VOICE, null);
        }};
    }

    private Map<CameraPreferenceEnumObservable, Object> mapAlarmStatus(CommonHttpResult data) throws Exception {
        // Besides null checks, the response code must equal this exact literal; any other code
        // gives a null AN_FANG_TONG_ALARM_STATUS even if data is present.
        if (null == data || !"1000000".equals(data.getCode()) || null == data.getData()) {
            return new HashMap<CameraPreferenceEnumObservable, Object>(2) {{
                put(CameraPreferenceEnumObservable.AN_FANG_TONG_ALARM_STATUS, null);
            }};
        }

        logger.debug("GuangdongAnfangManager#queryAlarmStatus => " + CameraDeviceUtils.toJson2(data.getData()));
        return new HashMap<CameraPreferenceEnumObservable, Object>(2) {{
            put(CameraPreferenceEnumObservable.AN_FANG_TONG_ALARM_STATUS, data.getData());
        }};
    }

    private Map<CameraPreferenceEnumObservable, Object> mapSecurityInsurance(Result cameraInsuranceModelResult) throws Exception {
        if (null == cameraInsuranceModelResult || null == cameraInsuranceModelResult.getData()) {
            return new HashMap<CameraPreferenceEnumObservable, Object>(1) {{
                put(CameraPreferenceEnumObservable.SECURITY_INSURANCE, null);
            }};
        }

        // The null branch above also yields one entry; the initial capacities of 1 and 2 differ
        // but don't change the result.
        return new HashMap<CameraPreferenceEnumObservable, Object>(2) {{
            put(CameraPreferenceEnumObservable.SECURITY_INSURANCE, cameraInsuranceModelResult.getData());
        }};
    }

    private void logMergeError(Throwable throwable) throws Exception {
        logger.debug("onError-->" + (throwable != null ? throwable.getMessage() : ""));
    }

    private void logComposeError(Throwable throwable) throws Exception {
        logger.debug("onError-->" + (throwable != null ? throwable.getMessage() : ""));
    }

    /**
     * Used with onErrorReturn so a failed request emits an empty result object instead of an
     * error, which then goes through the normal map step.
     */
    private <D> CommonHttpResult<D> emptyResultOnError(Throwable throwable) throws Exception {
        logger.debug("throwable:" + throwable.toString());
        return new CommonHttpResult<>();
    }

    public Observable<Map<CameraPreferenceEnumObservable, Object>> requestSecurityInsurance(String fullDevId) {
        String sn = CameraDeviceUtils.getDeviceSn(fullDevId);
        String account = UserInfo2.getInstance().getAccount();

        // Skips the network call when either the serial or the account is empty and emits one map
        // with a null SECURITY_INSURANCE value at once.
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(account)) {
            return Observable.just(new HashMap<CameraPreferenceEnumObservable, Object>(1) {{
                put(CameraPreferenceEnumObservable.SECURITY_INSURANCE, null);
            }});
        }

        return ApiClient.create().createService(DeviceApi.class)
                .getInsuranceInfo(sn, account)
                .map(this::mapSecurityInsurance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Map<CameraPreferenceEnumObservable, Object>> requestDeviceSettings(@Nullable LoadingView loadingView, @NonNull String deviceId, @NonNull String model) {
        // The serial is derived from the model argument, not from deviceId. When no serial can be
        // derived, the only emission is an EMPTY entry and neither request is made.
        String deviceSn = CameraDeviceUtils.getDeviceSn(model);
        if (TextUtils.isEmpty(deviceSn)) {
            return Observable.just(new HashMap<CameraPreferenceEnumObservable, Object>(2) {{
                put(CameraPreferenceEnumObservable.EMPTY, null);
            }});
        }

        String iotId = null;
        // A device known to the device manager supplies its own id. Otherwise an id is built from
        // deviceId and the serial, so the alarm status query always gets an id.
        SmartHomeDevice shd = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(deviceSn);
        if (shd != null) {
            iotId = shd.getId();
        } else {
            iotId = CameraDeviceUtils.buildManualDeviceIotId(deviceId, deviceSn);
        }

        List<Observable<Map<CameraPreferenceEnumObservable, Object>>> requestList = new ArrayList<>();

        Observable<Map<CameraPreferenceEnumObservable, Object>> requestAnFangTongSMSVoice = GuangdongAnfangManager.
                getInstance().getAnFangSettings()
                .map(anFangTongSettingModel -> mapSmsVoiceSetting(deviceSn, anFangTongSettingModel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observable<Map<CameraPreferenceEnumObservable, Object>> requestAnFangTongAlarmStatus = GuangdongAnfangManager
                .getInstance().getAlarmStatus(iotId)
                .map(this::mapAlarmStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        requestList.add(requestAnFangTongSMSVoice);
        requestList.add(requestAnFangTongAlarmStatus);

        if (loadingView == null) {
            // mergeDelayError emits each single-entry map as soon as its request completes, in
            // completion order, not list order. An error from one request is held until the other
            // has finished, so a subscriber still gets the successful entry before onError.
            return Observable.mergeDelayError(requestList)
                    .doOnError(this::logMergeError);
        } else {
            // With a loading view present, the merged stream goes through the lifecycle
            // transformer built with that view before errors are logged.
            return Observable.mergeDelayError(requestList)
                    .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bindLoadingView(loadingView).build())
                    .doOnError(this::logComposeError);
        }
    }


    public Observable<Map<CameraPreferenceEnumObservable, Object>> requestEmpty(LoadingView loadingView, String model) {
        return Observable.empty();
    }

    public Observable<Map<CameraPreferenceEnumObservable, Object>> requestAnFangTong(String deviceId,
                                                                                     String deviceType) {
        Map<String, Object> body = new HashMap<>();
        final Map<String, String> deviceIdsMap = new HashMap<>();
        deviceIdsMap.put("deviceType", deviceType);
        deviceIdsMap.put("deviceId", deviceId);
        // virtualPhone is added only for personal accounts; other accounts send the body without
        // it.
        if (UserInfo2.getInstance().isPersonalAccount()) {
            body.put("virtualPhone", UserInfo2.getInstance().getMemberCode());
        }
        // deviceInfo is itself a JSON string of a one-element list, so it is encoded once here and
        // again when the whole body is serialized below.
        body.put("deviceInfo", new Gson().toJson(new ArrayList<Map<String, String>>() {{
            add(deviceIdsMap);
        }}, new TypeToken<ArrayList<Map<String, String>>>() {
        }.getType()));
        body.put("deviceBizType", "aft");
        // onErrorReturn comes before map, so a network failure still reaches mapAnFangTong as an
        // empty result object, and the subscriber gets an AN_FANG_TONG entry instead of an error.
        return (RetrofitClient.getRetrofit().create(AnFangTongApi.class).queryDeviceBizByCode(UserInfo2.getInstance().getPassId(),
                RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))))
                .onErrorReturn(this::emptyResultOnError)
                .map(this::mapAnFangTong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Map<CameraPreferenceEnumObservable, Object>> requestVisibleByProvince() {
        List<String> places = new ArrayList<>();
        places.add("FC7C389");
        // map comes after observeOn, so mapVisibleByProvince, including its JSON logging, runs on
        // the main thread.
        return SmRequestHelper.getPlaceList(places)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::mapVisibleByProvince);
    }

    public void loadFeatureTypes(ICameraPreferenceContract.View view) {
        // The view is refreshed only on success; on failure settingTypes stays as it was and
        // updateUI is not called.
        LabConfigManager.getInstance().getLabConfigs(view, new CommonCallback<List<LabConfigResult>>() {
            @Override
            public void onSuccess(List<LabConfigResult> data) {
                if (LabConfigManager.getInstance().isFaceDetectionEnabled()) {
                    settingTypes.add(CameraSettingType.FACE_DETECTION);
                }
                if (LabConfigManager.getInstance().isTimeTracksEnabled()) {
                    settingTypes.add(CameraSettingType.TIME_TRACK);
                }
                if (LabConfigManager.getInstance().isOnlineStudyEnabled()) {
                    settingTypes.add(CameraSettingType.ONLINE_STUDY);
                }
                if (LabConfigManager.getInstance().isNewUiEnabled()) {
                    settingTypes.add(CameraSettingType.NEW_UI_EXPERIENCE);
                }
                view.updateUI();
            }

            @Override
            public void fail(String errorMsg) {
            }
        });
    }
}
