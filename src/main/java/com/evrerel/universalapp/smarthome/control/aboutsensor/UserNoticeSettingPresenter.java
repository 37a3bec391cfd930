/*
 * Loads and saves the user's SMS and voice alarm settings through AlarmSwitchApi and reports the
 * results to UserNoticeSettingActivity. Each request runs on the io scheduler, and its result is
 * handled on the main thread. The load decides which rows are shown and what state each switch
 * has. A save sends both flags and, on failure, hands its tag back so the activity can revert the
 * switch that changed.
 */
package com.evrerel.universalapp.smarthome.control.aboutsensor;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.AlarmSwitchApi;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.model.AlarmSwitch;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperFJSwitchEntity;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserNoticeSettingPresenter {

    private Logger2 logger = Logger2.getLogger(UserNoticeSettingPresenter.class.getSimpleName());

    private final AlarmSwitchApi httpService;
    private UserNoticeSettingActivity activity;

    public UserNoticeSettingPresenter(UserNoticeSettingActivity activity) {
        this.activity = activity;
        httpService = RetrofitManager.getInstance().createService(AlarmSwitchApi.class);
    }

    /**
     * A null alarmSwitch in the response leaves the screen unchanged. The enabled flags choose row
     * visibility and the plain flags set the switch states, passed as (sms enabled, sms, voice
     * enabled, voice).
     */
    public void loadUserNoticeSettings() {
        ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("/espapi/cmcc/json/province/settings/alarmSwitch")
                .build();
        httpService.queryAlarmSwitch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperFJSwitchEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmWrapperFJSwitchEntity entity, String responseData) {
                        AlarmSwitch alarm = entity.getAlarmSwitch();
                        if (alarm != null) {
                            logger.debug("getUserSwitchState success");
                            boolean isShowSms = alarm.isSmsEnabled();
                            boolean isShowHearSms = alarm.isVoiceEnabled();
                            boolean isSms = alarm.isSms();
                            boolean isVoice = alarm.isVoice();

                            activity.showUserAlarm(isShowSms, isSms, isShowHearSms, isVoice);
                        }

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // The base ResponseObserver failure handling runs before the error toast.
                        super.onFailed(errorCode, errorMsg);
                        activity.showErrorInfo();
                    }
                });
    }

    /**
     * Builds the body {"alarmSwitch":{"sms":sms,"voice":hearSms}}, so both settings are sent on
     * each call; for example, (true, false) gives {"alarmSwitch":{"sms":true,"voice":false}}.
     * Success only logs, since the switch already shows the new value.
     */
    public void saveUserNoticeSettings(final boolean sms, final boolean hearSms, final String tag) {
        ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("/espapi/cmcc/json/province/settings/alarmSwitch")
                .build();
        JSONObject alarmObj = new JSONObject();
        JSONObject mainObj = new JSONObject();
        alarmObj.put("sms", sms);
        alarmObj.put("voice", hearSms);
        mainObj.put("alarmSwitch", alarmObj);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mainObj.toJSONString());
        logger.debug("setUserSwitchState " + mainObj.toJSONString());

        httpService.updateAlarmSwitch(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity entity, String responseData) {
                        logger.debug("setUserSwitchState success");
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // The base failure handling runs first, then the tag goes back so only the
                        // switch that was toggled is reverted.
                        super.onFailed(errorCode, errorMsg);
                        activity.setFailed(tag);
                    }
                });
    }
}
