/*
 * Wraps the security-service endpoints behind a process-wide singleton that builds JSON bodies
 * from the signed-in user's account and pass id plus per-call arguments. Most calls return
 * Observables that run on the IO scheduler and deliver on the Android main thread. syncDevices is
 * the one call that subscribes itself: it sends the main device list, stores the returned service
 * records in devices and announces them on EventBus. findDevice reads that cached list, so it
 * finds nothing until a sync has succeeded. Banners are only held here through the getter and
 * setter, and fetchBanners does not store its result.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.http.retrofit.RetrofitClient;
import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.base.http2extension.RequestExtra;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.data.AnFangTongAlarmModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AnFangTongSettingModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceAnFangTongModel;
import com.evrerel.universalapp.smarthome.http.api.AnFangTongApi;
import com.evrerel.universalapp.smarthome.http.model.AnFangDeviceInfo;
import com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.Logger2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 广东业务接口管理类
 */
public class GuangdongAnfangManager {
    public Logger2 logger = Logger2.getLogger(GuangdongAnfangManager.class.getSimpleName());

    /**
     * Replaced wholesale by setHardwareBanners, so this holds the very list the caller passed in.
     */
    public List<HardwareBannerModel> hardwareBanners = new ArrayList<>();
    /**
     * Written on the main thread from the sync response and read by findDevice; a successful sync
     * with no data leaves it null or empty.
     */
    public List<DeviceAnFangYeWuModel> devices = new ArrayList<>();
    /**
     * Volatile so that the double-checked locking in getInstance cannot hand another thread a
     * partly constructed object.
     */
    public static volatile GuangdongAnfangManager instance = null;

    /**
     * The first check skips the lock on the common path; the second, inside the lock, makes two
     * threads racing past the first check create only one instance.
     */
    public static GuangdongAnfangManager getInstance() {
        if (instance == null) {
            synchronized (GuangdongAnfangManager.class) {
                if (instance == null) {
                    instance = new GuangdongAnfangManager();
                }
            }
        }
        return instance;
    }

    /**
     * 新增或更新设备告警状态
     *
     * @param deviceId 设备Id
     */
    public Observable<CommonHttpResult> updateAlarmStatus(@NonNull String deviceId, @NonNull AnFangTongAlarmModel anFangTongAlarmModel) {
        // Invalid input yields a ready-made result with code "-1" instead of an error, so
        // subscribers must check the code; it is emitted at once on the subscribing thread, not on
        // the IO scheduler.
        if (TextUtils.isEmpty(deviceId) || anFangTongAlarmModel == null) {
            return Observable.just(new CommonHttpResult("-1", "deviceId is null or AnFangTongAlarmModel is null!!"));
        }
        logger.debug("[addOrUpdateAlarmStatus] AnFangTongAlarmModel = " + anFangTongAlarmModel.toString());
        Map<String, String> alarmMap = new HashMap<>();
        alarmMap.put("deviceId", deviceId);
        alarmMap.put("phone", UserInfo2.getInstance().getAccount());
        alarmMap.put("passId", UserInfo2.getInstance().getPassId());
        // Fields are copied after deviceId, phone and passId are put, so a model field with one of
        // those names overrides that value; non-String fields are skipped.
        try {
            // copy every non-null String field of the model into the request
            Field[] fields = anFangTongAlarmModel.getClass().getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                if (f.get(anFangTongAlarmModel) == null) {
                    continue;
                }
                if (f.get(anFangTongAlarmModel) instanceof String) {
                    alarmMap.put(f.getName(), (String) f.get(anFangTongAlarmModel));
                }
            }
        } catch (Exception e) {
            // If reflection throws partway, the fields copied so far stay in the map and the
            // request is still sent.
            logger.error("AnFangTongAlarmModel Reflect Error => " + e.getMessage());
        }
        // Creates a fresh API proxy on each call; the body is the flattened map as one JSON
        // object.
        Observable<CommonHttpResult> observable = RetrofitClient.getRetrofit().create(AnFangTongApi.class).addOrUpdateAlarmDeviceType(
                RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(alarmMap)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * @param deviceId 设备Id
     */
    public Observable<CommonHttpResult<List<DeviceAnFangTongModel>>> queryDeviceInfo(String deviceId, String deviceType) {
        Map<String, String> param = new HashMap<>();


        Map<String, String> deviceInfoBean = new HashMap<>();
        deviceInfoBean.put("deviceType", deviceType);
        deviceInfoBean.put("deviceId", deviceId);

        ArrayList<Map<String, String>> listDeviceBean = new ArrayList<Map<String, String>>();
        listDeviceBean.add(deviceInfoBean);
        // The array is serialized to a string and then embedded as a string value, so the body is
        // double-encoded, e.g. deviceId "d1" and type "5" give
        // {"deviceInfo":"[{\"deviceType\":\"5\",\"deviceId\":\"d1\"}]","deviceBizType":"aft"},
        // with key order left to HashMap.
        String deviceInfoStr = new Gson().toJson(listDeviceBean, new TypeToken<ArrayList<Map<String, String>>>() {
        }.getType());
        param.put("deviceInfo", deviceInfoStr);
        param.put("deviceBizType", "aft");

        // The pass id goes to the API method as a separate argument beside the body.
        Observable<CommonHttpResult<List<DeviceAnFangTongModel>>> observable = RetrofitClient.getRetrofit().create(AnFangTongApi.class).queryDeviceBizByCode(
                UserInfo2.getInstance().getPassId(), RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public void setHardwareBanners(List<HardwareBannerModel> hardwareBanners) {
        this.hardwareBanners = hardwareBanners;
    }

    /**
     * Uses the same "-1" shortcut as updateAlarmStatus for an empty id; otherwise it sends the
     * same three identifying fields but no model fields.
     */
    public Observable<CommonHttpResult<AnFangTongAlarmModel>> getAlarmStatus(@NonNull String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return Observable.just(new CommonHttpResult("-1", "deviceId is null!!"));
        }
        Map<String, String> alarmMap = new HashMap<>(5);
        alarmMap.put("deviceId", deviceId);
        alarmMap.put("phone", UserInfo2.getInstance().getAccount());
        alarmMap.put("passId", UserInfo2.getInstance().getPassId());
        Observable<CommonHttpResult<AnFangTongAlarmModel>> observable = RetrofitClient.getRetrofit().create(AnFangTongApi.class).queryAlarmDeviceType(
                RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(alarmMap)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public List<HardwareBannerModel> getHardwareBanners() {
        return hardwareBanners;
    }

    /**
     * Takes no device id, so the body holds only the account and pass id.
     */
    public Observable<CommonHttpResult<List<AnFangTongSettingModel>>> getAnFangSettings() {
        Map<String, String> alarmMap = new HashMap<>();
        alarmMap.put("phone", UserInfo2.getInstance().getAccount());
        alarmMap.put("passId", UserInfo2.getInstance().getPassId());
        Observable<CommonHttpResult<List<AnFangTongSettingModel>>> observable = RetrofitClient.getRetrofit().create(AnFangTongApi.class).queryAlarmSetting(
                RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(alarmMap)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Builds its body with fastjson rather than Gson and applies no schedulers, so the caller must
     * choose the threads the request runs and reports on.
     */
    public Observable<CommonHttpResult<List<HardwareBannerModel>>> fetchBanners() {
        JSONObject object = new JSONObject();
        object.put("serviceCode", "anfang");
        Observable<CommonHttpResult<List<HardwareBannerModel>>> observable
                = RetrofitClient
                .getRetrofit()
                .create(AnFangTongApi.class)
                .queryServiceList(
                        UserInfo2.getInstance().getPassId(),
                        RequestBody.create(MediaType.parse("application/json"), object.toJSONString()));
        return observable;
    }

    /**
     * 同步业务设备
     */
    public void syncDevices() {
        List<SmartHomeDevice> deviceList = SmartHomeDeviceManager.getInstance().getMainDevices();
        // A missing or empty device list returns without a request and leaves devices as it was.
        if (deviceList == null || deviceList.size() == 0) {
            return;
        }

        List<AnFangDeviceInfo> infoList = new ArrayList<>();
        for (SmartHomeDevice device : deviceList) {
            if (device != null) {
                AnFangDeviceInfo info = new AnFangDeviceInfo();
                info.setDeviceId(device.getId());
                // The concatenation turns the type id into its text form.
                info.setDeviceType("" + device.getDeviceTypeId());
                infoList.add(info);
            }
        }

        // If every entry was null, there is nothing to send.
        if (infoList.size() == 0) {
            return;
        }

        // As in queryDeviceInfo, the array is embedded as a JSON string inside the outer object.
        String deviceStr = new Gson().toJson(infoList);
        JSONObject object = new JSONObject();
        object.put("deviceInfo", deviceStr);

        Observable<CommonHttpResult<List<DeviceAnFangYeWuModel>>> observable = RetrofitClient.getRetrofit().create(AnFangTongApi.class)
                .queryUserDeviceBiz(UserInfo2.getInstance().getPassId(),
                        RequestBody.create(MediaType.parse("application/json"), object.toJSONString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The Disposable is not kept and onError is empty, so a failed request produces no event
        // and keeps the previous cache.
        observable.subscribe(new Observer<CommonHttpResult<List<DeviceAnFangYeWuModel>>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonHttpResult<List<DeviceAnFangYeWuModel>> result) {
                // Only the code "1000000" counts as success; any other code leaves devices
                // untouched.
                if ("1000000".equals(result.getCode())) {
                    // Assigned before the emptiness check, so a null or empty answer still
                    // replaces the cache, and no event is posted.
                    devices = result.getData();
                    if (devices == null || devices.size() == 0) {
                        return;
                    }

                    // The device list redraws with the devices' services (its presenter takes this
                    // event), wrapped with a success status.
                    EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.GetDevicesYeWuListEvent(devices,
                            new HttpStatus("1000000", "success"),
                            new RequestExtra()));

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * A linear search returns the first non-null record whose id equals deviceId, or null for an
     * empty id, an empty cache or no match.
     */
    public DeviceAnFangYeWuModel findDevice(String deviceId) {
        if (devices == null || devices.size() == 0 || TextUtils.isEmpty(deviceId)) {
            return null;
        }
        DeviceAnFangYeWuModel device = null;
        for (DeviceAnFangYeWuModel deviceAnFangYeWuModel : devices) {
            if (deviceAnFangYeWuModel != null) {
                if (deviceId.equals(deviceAnFangYeWuModel.getDeviceId())) {
                    device = deviceAnFangYeWuModel;
                    break;
                }
            }
        }
        if (device != null) {
            if (device.getServiceInfo() != null) {
                // the remote monitoring entry becomes a flag instead of a service item
                List<HardwareBannerModel> serviceInfo = new ArrayList<>();
                // For a service list [A, 远程看家, B], the flag becomes true and the list is rewritten
                // to [A, B]; null entries are kept.
                for (HardwareBannerModel bannerModel : device.getServiceInfo()) {
                    if (bannerModel != null && "远程看家".equals(bannerModel.getTitle())) {
                        device.setSupportRemoteMonitor(true);
                        continue;
                    }
                    serviceInfo.add(bannerModel);
                }
                // The cached record itself is changed, so later calls find nothing to strip, skip
                // this rewrite and keep the flag already set.
                if (serviceInfo.size() != device.getServiceInfo().size()) {
                    device.getServiceInfo().clear();
                    device.getServiceInfo().addAll(serviceInfo);
                }
            }
        }
        return device;
    }
}
