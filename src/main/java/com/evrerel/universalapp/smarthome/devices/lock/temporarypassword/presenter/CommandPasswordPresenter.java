/*
 * Loads and deletes a lock's temporary passwords through the device's parameter data. Loading
 * fetches the device's parameters and reads a JSON array stored under the config's
 * add-temporary-password command key. It maps each entry's fields through the config's
 * PasswordModelKey names and keeps only passwords whose user id matches a supplied Property, which
 * also supplies the name and phone. Removal posts a parameter under the same command key that
 * holds only the password id, sent through HistoryServiceImpl. Both Observables are built lazily
 * on subscription and use deviceId and config from the SmsNotifyPresenter base.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.ResultCallback;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.HistoryServiceImpl;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordListView;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommandPasswordPresenter extends SmsNotifyPresenter {

    public CommandPasswordPresenter(String deviceId, LockTemporaryPasswordConfig config, TemporaryPasswordListView view) {
        super(deviceId, config, view);
    }

    /**
     * The property list holds user records keyed by index, with values of the form name:phone. If
     * it is null or empty, no password passes the filter and an empty list is emitted.
     */
    @Override
    public Observable<List<LockTemporaryPassword>> loadPasswordList(final List<Property> property) {

        Observable<List<LockTemporaryPassword>> observable = Observable.create(new ObservableOnSubscribe<List<LockTemporaryPassword>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<LockTemporaryPassword>> e) throws Exception {

                ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
                apiClient.deleteDevice(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity result, String msg) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                    }
                });

                ObserverTag devicesTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
                // The request runs on io and is observed on the main thread, so all the parsing
                // below also runs on the main thread.
                apiClient.getSmartHomeDevices(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<List<SmartHomeDevice>>(devicesTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> result, String msg) {
                        // Only the first device in the result is read. An empty result emits
                        // nothing at all, neither an item nor an error.
                        if (result.size() > 0) {
                            SmartHomeDevice smartHomeDevice = result.get(0);
                            // Builds the parameter map from the parameter list so the stored value
                            // can be looked up by command key.
                            smartHomeDevice.setParametersMap(smartHomeDevice.getParameters());
                            List<LockTemporaryPassword> passwordList = new ArrayList<>();
                            try {
                                // Any exception in this lookup or in the array parse lands in the
                                // outer catch. That catch only logs, so the subscriber gets no
                                // item and no error.
                                String passwordListS = smartHomeDevice.getParametersMap().get(getConfig().getCommandKeyAddTemporaryPassword()).getValue();
                                List<LockTemporaryPassword> parsedList = new ArrayList<>();
                                final LockTemporaryPasswordConfig.PasswordModelKey passwordModelKey = getConfig().getPasswordModelKey();
                                // The stored value is a JSON array of objects. For example, with
                                // model keys id and pwd, [{"id":5,"pwd":"123456"}] yields one
                                // password with id 5 and password 123456.
                                List<JSONObject> passwordJsons = JSON.parseArray(passwordListS, JSONObject.class);
                                for (JSONObject jsonObject : passwordJsons) {
                                    // Each entry is parsed in its own try block. An entry whose
                                    // count is not numeric is logged and dropped, while the others
                                    // are kept. A field whose key is absent stays at the model's
                                    // default.
                                    try {
                                        LockTemporaryPassword password = new LockTemporaryPassword();
                                        if (jsonObject.containsKey(passwordModelKey.passwordId)) {
                                            password.setPasswordId(jsonObject.getIntValue(passwordModelKey.passwordId));
                                        }
                                        if (jsonObject.containsKey(passwordModelKey.password)) {
                                            password.setPassword(jsonObject.getString(passwordModelKey.password));
                                        }
                                        if (jsonObject.containsKey(passwordModelKey.startTime)) {
                                            // Start and end times arrive as strings, and the
                                            // config's converter turns them into milliseconds.
                                            password.setStartTime(getConfig().getFormatConvertInterface().getTimeInMillis(jsonObject.getString(passwordModelKey.startTime)));
                                        }
                                        if (jsonObject.containsKey(passwordModelKey.endTime)) {
                                            password.setEndTime(getConfig().getFormatConvertInterface().getTimeInMillis(jsonObject.getString(passwordModelKey.endTime)));
                                        }
                                        if (jsonObject.containsKey(passwordModelKey.availableTimes)) {
                                            // Counts are read as strings and then parsed, so both
                                            // JSON numbers and quoted digits are accepted.
                                            password.setAvailableTimes(Integer.parseInt(jsonObject.getString(passwordModelKey.availableTimes)));
                                        }
                                        if (jsonObject.containsKey(passwordModelKey.availableTimesLeft)) {
                                            password.setAvailableTimesLeft(Integer.parseInt(jsonObject.getString(passwordModelKey.availableTimesLeft)));
                                        }
                                        if (jsonObject.containsKey(passwordModelKey.userId)) {
                                            password.setUserId(jsonObject.getString(passwordModelKey.userId));
                                        }
                                        if (jsonObject.containsKey(passwordModelKey.userName)) {
                                            password.setUserName(jsonObject.getString(passwordModelKey.userName));
                                        }
                                        parsedList.add(password);
                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                    }

                                }

                                // This is the join step: a password is kept only when a Property's
                                // index equals its user id. For example, index 7 with value
                                // Guest:5550100 sets user name Guest and cellphone 5550100 on the
                                // password whose user id is 7. A password that matches several
                                // properties is added once per match, and one with no match is
                                // dropped. A value without a colon throws into the outer catch, so
                                // nothing is emitted.
                                if (parsedList.size() > 0 && property != null && property.size() > 0) {
                                    for (LockTemporaryPassword temporaryPassword : parsedList) {
                                        for (Property userProperty : property) {
                                            if (userProperty.getIndex().equals(temporaryPassword.getUserId())) {
                                                String value = userProperty.getValue();
                                                String[] strings = value.split(":");
                                                temporaryPassword.setUserName(strings[0]);
                                                temporaryPassword.setCellphone(strings[1]);
                                                passwordList.add(temporaryPassword);
                                            }
                                        }
                                    }
                                }

                                e.onNext(passwordList);

                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        e.onError(error);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        e.onError(new Throwable());
                    }
                });
            }
        });
        return observable;
    }


    @Override
    public Observable<String> removePassword(final LockTemporaryPassword password) {

        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {

                // The body is a one-key JSON object holding the password id under the config's
                // passwordId key, for example {"id":5}. It is sent as the value of a Param named
                // by the add-temporary-password command key, with an empty second argument.
                JSONObject params = new JSONObject();
                params.put(getConfig().getPasswordModelKey().passwordId, password.getPasswordId());
                List<Param> paramsList = new ArrayList<>();
                paramsList.add(new Param(getConfig().getCommandKeyAddTemporaryPassword(), "", params.toJSONString()));
                // Callback success becomes onNext with the fixed success text, and callback
                // failure becomes onError with the fixed failure text. The failure code and
                // message are not passed on.
                HistoryServiceImpl.getInstance().postDeviceParameters(deviceId, paramsList, new ResultCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        e.onError(new Throwable("删除临时密码失败"));
                    }

                    @Override
                    public void onSuccess(int code, String msg) {
                        e.onNext("删除临时密码成功");
                    }
                });
            }
        });

        // Subscription, and with it the post, starts on the io scheduler; no observeOn is applied.
        return observable.subscribeOn(Schedulers.io());
    }
}
