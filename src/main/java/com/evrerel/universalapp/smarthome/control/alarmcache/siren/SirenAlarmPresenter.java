/*
 * Drives a siren control screen. The constructor restores the user's last duration, sound and
 * strobe choices from shared preferences and pushes them into the view. startAlarm and stopAlarm
 * then post parameter lists to the device API, with keys and value pairs taken from the
 * SoundLightAlarmControlParam of the ControlModel, so both need a model that supplied one. The
 * setters and toggleStrobe persist their values per account and device for the next startAlarm.
 * Successful start and stop requests update the view and the shared AlarmStateCache, which the
 * constructor reads so a reopened screen shows an alarm that is still going.
 */
package com.evrerel.universalapp.smarthome.control.alarmcache.siren;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.alarmcache.AlarmStateCache;
import com.evrerel.universalapp.smarthome.control.fiberhome.siren.view.SirenView;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SoundLightAlarmControlParam;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SirenAlarmPresenter implements SirenAlarmContract {
    SirenView view;
    String deviceId;
    SmartHomeDevice device;
    SmDeviceHttpManager deviceApi;
    ControlModel controlModel;
    /**
     * Prefix of every preference key used here, in the form account:deviceId:, so settings stay
     * apart per user and per device; account a and device d give the key a:d:duration_value.
     */
    private final String keyPrefix;
    private SoundLightAlarmControlParam alarmParam;
    private static final String defaultSoundLabel = ResourceUtil.getString(R.string.hardware_siren_alarm_voice);
    private final SharedPreferences preferences;
    private String duration;
    private String soundValue;
    private String soundLabel;
    private Boolean lightOn; // 频闪
    int deviceType;

    public SirenAlarmPresenter(SirenView view, String deviceId, int deviceType, ControlModel controlModel) {
        this.view = view;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.controlModel = controlModel;
        if (controlModel != null) {
            alarmParam = controlModel.getSoundLightAlarmControlParam();
        }

        deviceApi = new SmDeviceHttpManager(view);

        preferences = CommonResource.getInstance().getSharedPreferences();
        keyPrefix = UserInfo2.getInstance().getAccount() + ":" + this.deviceId + ":";

        // These defaults apply until something is saved under this prefix: duration 30, sound
        // value 1, the localized siren label, and strobe on.
        duration = preferences.getString(keyPrefix + "duration_value", "30");
        soundValue = preferences.getString(keyPrefix + "sound_value", "1");
        soundLabel = preferences.getString(keyPrefix + "sound_label", defaultSoundLabel);
        lightOn = preferences.getBoolean(keyPrefix + "light_value", true);

        // The title changes only when the device manager knows this id; otherwise the view keeps
        // its current title.
        device = SmartHomeDeviceManager.getInstance().findDeviceById(this.deviceId);
        if (device != null) {
            view.updateTitle(device.getDesc());
        }

        view.setAlarmDuration(duration);
        view.setAlarmWarn(soundValue, soundLabel);
        view.setAlarmStrobe(lightOn);

        // A missing entry counts as not alarming; the null check also keeps a missing entry from
        // being unboxed as a null Boolean.
        if (AlarmStateCache.getInstance().getAlarmStates().get(deviceId) != null && AlarmStateCache.getInstance().getAlarmStates().get(deviceId)) {
            view.showSirenisAlarm();
        }

    }

    @Override
    public void stopAlarm() {
        ArrayList<Param> params = new ArrayList<>();
        // The alarm value is read as a comma-separated pair whose first element is the stop value
        // and second the start value; for x,y this sends x. Without a comma no request is made.
        if (!TextUtils.isEmpty(alarmParam.getAlarmValue()) && alarmParam.getAlarmValue().contains(",")) {
            String[] arr = alarmParam.getAlarmValue().split(",");
            if (arr[0] != null) {
                params.add(new Param(alarmParam.getAlarmKey(), arr[0]));
            }
            ObserverTag alarmControl = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
            deviceApi.postRequestBody(deviceId, RetrofitManager.buildParamsBody(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<SmBaseEntity>(1,alarmControl) {
                        @Override
                        public void onSuccess(SmBaseEntity result, String message) {
                            // The view and the cache change only on a successful response; this
                            // observer does nothing on failure.
                            view.showSirenisNormal();
                            AlarmStateCache.getInstance().getAlarmStates().put(deviceId,false);
                        }
                    });
        }

    }

    @Override
    public void queryStatus() {
        ObserverTag sirenParam = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        // Fetches the device list for this id and hands the parameters of the first returned
        // device to the view.
        deviceApi.getSmartHomeDevices(deviceId).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(sirenParam) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(List<SmartHomeDevice> result, String message) {
                        // A null or empty result leaves the view as it was.
                        if (result != null && result.size() > 0) {
                            view.updateDeviceStatus(result.get(0).getParameters());
                        }
                    }

                    @Override
                    public void onFailed(int resultCode, String errorMsg) {
                        super.onFailed(resultCode, errorMsg);
                    }
                });

    }

    @Override
    public void toggleStrobe() {

        // The new strobe state is shown and saved at once, so the next startAlarm and the next
        // presenter for this device both use it.
        lightOn = !lightOn;
        view.setAlarmStrobe(lightOn);
        preferences.edit().putBoolean(keyPrefix + "light_value", lightOn).apply();

    }

    @Override
    public void startAlarm() {
        // Only settings the control param marks as shown are added, in the order duration, sound,
        // light, alarm.
        ArrayList<Param> params = new ArrayList<>();
        if (alarmParam.isShowDurationView()) {
            params.add(new Param(alarmParam.getAlarmDurationKey(), duration));
        }
        if (alarmParam.isShowSoundView()) {
            params.add(new Param(alarmParam.getAlarmSoundKey(), soundValue));
        }
        if (alarmParam.isShowLightView()) {
            // Without a custom pair, strobe off sends 0 and strobe on sends 1; a param value of
            // x,y sends x when off and y when on.
            String[] arr = new String[]{"0", "1"};
            if (!TextUtils.isEmpty(alarmParam.getAlarmLightValue()) && alarmParam.getAlarmLightValue().contains(",")) {
                arr = alarmParam.getAlarmLightValue().split(",");
            }
            params.add(new Param(alarmParam.getAlarmLightKey(), lightOn ? arr[1] : arr[0]));
        }

        if (!TextUtils.isEmpty(alarmParam.getAlarmValue()) && alarmParam.getAlarmValue().contains(",")) {
            String[] arr = alarmParam.getAlarmValue().split(",");
            // When the start element is N, no alarm entry is added and the request carries only
            // the duration, sound and light entries.
            if (arr[1] != null && !arr[1].equals("N")) {
                params.add(new Param(alarmParam.getAlarmKey(), arr[1]));
            }
        }
        ObserverTag alarmControl = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        // The request is posted whatever params holds, including an empty list.
        deviceApi.postRequestBody(deviceId, RetrofitManager.buildParamsBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(1,alarmControl) {
                    @Override
                    public void onSuccess(SmBaseEntity result, String message) {
                        view.showSirenisAlarm();
                        // Recording true lets a presenter created later for this device show the
                        // alarming view straight from its constructor.
                        AlarmStateCache.getInstance().getAlarmStates().put(deviceId,true);
                    }

                });

    }

    @Override
    public void setAlarmDuration(String duration) {
        // Only the field and the preference change here; the view is not told, and the value is
        // first sent by the next startAlarm.
        this.duration = duration;
        preferences.edit().putString(keyPrefix + "duration_value", duration).apply();
    }

    @Override
    public void setAlarmWarn(String soundValue, String soundLabel) {
        // The sound value is used by the next startAlarm, while the label is written to
        // preferences and read back only when a presenter is next constructed.
        this.soundValue = soundValue;
        preferences.edit().putString(keyPrefix + "sound_value", soundValue).apply();
        preferences.edit().putString(keyPrefix + "sound_label", soundLabel).apply();
    }
}
