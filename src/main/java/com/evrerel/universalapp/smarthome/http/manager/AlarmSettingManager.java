/*
 * Fetches the user's security-alarm switch settings once per call and caches whether either SMS or
 * voice alerts are on. The request runs on an IO thread and its result is delivered on the main
 * thread, where alarmEnabled is updated. isAlarmEnabled only reads that cached flag, so it
 * reflects the last successful fetch.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.http.api.AlarmSwitchApi;
import com.evrerel.universalapp.smarthome.http.model.AlarmSwitch;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperFJSwitchEntity;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AlarmSettingManager {

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes a fully
     * constructed object visible to threads that skip the synchronized block.
     */
    public static volatile AlarmSettingManager instance;
    /**
     * Starts false and follows the switches of the latest successful response.
     */
    public boolean alarmEnabled;

    /**
     * The outer null check avoids locking once the object exists; the inner check stops two
     * threads that both saw null from creating two objects.
     */
    public static AlarmSettingManager getInstance() {
        if (instance == null) {
            synchronized (AlarmSettingManager.class) {
                if (instance == null) {
                    instance = new AlarmSettingManager();
                }
            }
        }
        return instance;
    }

    /**
     * 查询安全告警用户开关状态
     */
    public void fetchAlarmSetting() {

        AlarmSwitchApi api = RetrofitManager.getInstance().createService(AlarmSwitchApi.class);

        // The tag holds the request path and is handed to ResponseObserver together with the true
        // flag.
        ObserverTag tag = new ObserverTag.Builder().setTag("/espapi/cmcc/json/province/settings/alarmSwitch").build();

        // asked at sign-in, before the platform's API key may be there: a refused key is renewed and the query sent again
        api.queryAlarmSwitch()
                .compose(new ApiKeyRetryTransformer<SmWrapperFJSwitchEntity>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperFJSwitchEntity>(true, tag) {
                    @Override
                    public void onSuccess(SmWrapperFJSwitchEntity data, String message) {
                        Logger2.getLogger("HardwareExtraInfoManage").info("---getUserAlarmSetting--- onSuccess:" + message);
                        // A response without an alarm switch leaves alarmEnabled at its previous
                        // value instead of resetting it.
                        AlarmSwitch alarmSwitch = data.getAlarmSwitch();
                        if (alarmSwitch != null) {
                            boolean isSmsEnabled = alarmSwitch.isSmsEnabled();
                            boolean isVoiceEnabled = alarmSwitch.isVoiceEnabled();
                            // Either channel is enough: SMS on and voice off gives true; only both
                            // off gives false.
                            alarmEnabled = isSmsEnabled || isVoiceEnabled;
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // The base handling runs first; a failure never changes alarmEnabled.
                        super.onFailed(errorCode, errorMsg);
                        Logger2.getLogger("HardwareExtraInfoManage").debug("---getUserAlarmSetting--- onFailed:" + errorMsg);
                    }
                });
    }


    /**
     * Does not trigger a request: before fetchAlarmSetting has succeeded it returns false.
     */
    public boolean isAlarmEnabled() {
        return alarmEnabled;
    }
}
