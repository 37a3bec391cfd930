/*
 * Delivers a temporary password as a device command rather than a cloud upload. The JSON field
 * names come from the config's PasswordModelKey, and the times are formatted by the config's
 * converter. The object is wrapped in a single Param under the add-password command key and posted
 * through HistoryServiceImpl.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.base.ResultCallback;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.HistoryServiceImpl;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordResult;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordView;
import com.evrerel.universalapp.smarthome.http.model.Param;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class CommandTemporaryPasswordPresenter extends BaseTemporaryPasswordPresenter {
    public CommandTemporaryPasswordPresenter(String deviceId, LockTemporaryPasswordConfig config, TemporaryPasswordView model) {
        super(deviceId, config, model);
    }

    @Override
    public Observable<TemporaryPasswordResult> sendPassword(final LockTemporaryPassword temporaryPassword) {
        return Observable.create(new ObservableOnSubscribe<TemporaryPasswordResult>() {
            @Override
            public void subscribe(final ObservableEmitter<TemporaryPasswordResult> emitter) throws Exception {
                // The key object is read once so that every JSON field name below comes from the
                // same configuration.
                LockTemporaryPasswordConfig.PasswordModelKey passwordModelKey = getConfig().getPasswordModelKey();
                JSONObject temporaryPasswordJson = new JSONObject();
                temporaryPasswordJson.put(passwordModelKey.passwordId,-1);
                temporaryPasswordJson.put(passwordModelKey.userId,temporaryPassword.getUserId());
                // Start and end times go out as strings in whatever format the config's converter
                // produces, not as raw long values.
                temporaryPasswordJson.put(passwordModelKey.startTime,getConfig().getFormatConvertInterface().formatOutputTimeString(temporaryPassword.getStartTime()));
                temporaryPasswordJson.put(passwordModelKey.endTime,getConfig().getFormatConvertInterface().formatOutputTimeString(temporaryPassword.getEndTime()));
                temporaryPasswordJson.put(passwordModelKey.availableTimes, temporaryPassword.getAvailableTimes());

                List<Param> paramList = new ArrayList<>();
                // The whole JSON object travels as one string value under the configured command
                // key, and the middle argument is an empty string.
                paramList.add(new Param(getConfig().getCommandKeyAddTemporaryPassword(), "", temporaryPasswordJson.toJSONString()));
                HistoryServiceImpl.getInstance().postDeviceParameters(deviceId, paramList, new ResultCallback() {
                    @Override
                    public void onFailed(int i, String s) {
                        // The error code and message from the callback are dropped in favour of a
                        // fixed failure message.
                        emitter.onError(new Throwable("添加临时密码失败"));
                    }

                    @Override
                    public void onSuccess(int i, String s) {
                        // The success result carries a null password entity, so anything reading
                        // TemporaryPasswordResult after a command delivery must allow for null.
                        emitter.onNext(new TemporaryPasswordResult(null,"添加临时密码成功"));
                    }
                });
            }
        });
    }
}
