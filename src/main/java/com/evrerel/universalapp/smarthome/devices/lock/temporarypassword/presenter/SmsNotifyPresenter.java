/*
 * Drives a temporary-password list screen and sends password notices by SMS. While the screen is
 * started, a single background thread polls the lock's user properties every five seconds. It
 * passes non-empty results through loadPasswordList and gives the converted list to the view.
 * sendPassword shows a confirmation dialog built from the config's SMS text, and on confirm posts
 * an SMS request whose body follows the config's template id. onStart and onStop pair up with
 * startRefresh and stopRefresh, which share the executor fields.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordListView;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordPresenter;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockPropertyManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class SmsNotifyPresenter implements TemporaryPasswordPresenter {
    public String deviceId;
    public LockTemporaryPasswordConfig config;
    public TemporaryPasswordListView model;
    public SmHistoryApi apiClient;

    public SmsNotifyPresenter(String deviceId, LockTemporaryPasswordConfig config, TemporaryPasswordListView model) {
        this.deviceId = deviceId;
        this.config = config;
        this.model = model;
        apiClient = new SmDeviceHttpManager(model);
    }

    /**
     * Same lazy default as the password presenters: a null config is replaced once and then
     * reused.
     */
    public LockTemporaryPasswordConfig getConfig(){
        if (config == null){
            config = LockTemporaryPasswordConfig.newDefault();
        }
        return config;
    }

    @Override
    public void sendPassword(final LockTemporaryPassword temporaryPassword) {
        // The dialog shows the filled template. Nothing is sent until the user presses confirm.
        String message = fillSmsTemplate(getConfig().getSendSmsSuccessTip(),temporaryPassword.getPassword(),temporaryPassword.getUserName(), temporaryPassword.getCellphone());
        PopupDialogs.createOperateDialog(
                model.getContext(),
                message,
                ResourceUtil.getString(R.string.hardware_cancel),
                ResourceUtil.getString(R.string.hardware_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Results are switched to the main thread so the toast can be shown;
                        // success shows the success text and failure shows the error's message.
                        sendSms(temporaryPassword).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {
                                model.showMsgToast(s);
                            }

                            @Override
                            public void onError(Throwable e) {
                                model.showMsgToast(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                    }
                }, 3).show();
    }


    /**
     * For a template "{password} for {username}" with "123456" and "Ann", the result is "123456
     * for Ann". String.replace replaces every occurrence and throws on a null replacement, so all
     * three arguments must be non-null.
     */
    public final String fillSmsTemplate(String template,String password,String name,String cellphone){
        return template.replace("{password}",password).replace("{username}",name).replace("{cellphone}",cellphone);
    }



    @Override
    public void onStart() {
        startRefresh();
    }

    @Override
    public void onStop() {
        stopRefresh();
    }


    /**
     * Both fields are either null together or set together, and that pairing is what startRefresh
     * and stopRefresh test.
     */
    public ScheduledFuture refreshTask;
    public ScheduledExecutorService refreshExecutor;
    public final void startRefresh(){
        // The null check makes repeated onStart calls do nothing, so only one polling thread
        // exists at a time.
        if (refreshTask == null && refreshExecutor == null){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    refreshPasswordList();
                }
            };
            refreshExecutor = Executors.newSingleThreadScheduledExecutor();
            // An initial delay of 0 runs the first refresh at once. Each later refresh starts five
            // seconds after the previous one finished, not on a fixed five-second grid.
            refreshTask = refreshExecutor.scheduleWithFixedDelay(runnable,0,5, TimeUnit.SECONDS);
        }
    }

    public final void stopRefresh(){
        if (refreshTask != null && refreshExecutor != null){
            // cancel(false) lets a refresh already running finish, and shutdown then ends the
            // thread once no task remains.
            refreshTask.cancel(false);
            refreshExecutor.shutdown();
            // Clearing both fields lets a later startRefresh create a new executor, since a
            // shut-down one cannot be reused.
            refreshTask = null;
            refreshExecutor = null;
        }
    }

    public final Observable<String> sendSms(final LockTemporaryPassword temporaryPassword) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                ObserverTag observerTag =  new ObserverTag.Builder()
                        .setTag("espapi/cmcc/json/province/sms/sendSms")
                        .build();


                SmDeviceHttpManager deviceHttpManager = new SmDeviceHttpManager(model);
                // The body is the JSON from buildSmsJson, sent as application/json.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), buildSmsJson(temporaryPassword).toJSONString());

                // The inner request runs on IO and reports on the main thread, where it emits a
                // fixed success text or a fixed failure error.
                deviceHttpManager.submitRequestBody(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                            @Override
                            public void onSuccess(SmBaseEntity entity, String msg) {
                                emitter.onNext("发送短信成功");
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                super.onFailed(errorCode, errorMsg);
                                emitter.onError(new Throwable("发送短信失败"));

                            }
                        });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * With template id "2", params becomes password;start;end;remaining, for example
     * "654321;start;end;3" with the start and end strings from the password's getters. Id "1" or
     * any other id sends the password alone.
     */
    public final JSONObject buildSmsJson(LockTemporaryPassword temporaryPassword){
        String smsTemplate = getConfig().getSmsTemplateId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("smsTemplateId",smsTemplate);
        jsonObject.put("phone",temporaryPassword.getCellphone());
        String params = "";
        switch (smsTemplate){
            case "2"://带有效期的短信模板
                params = temporaryPassword.getPassword() + ";" + temporaryPassword.getStartTimeInString() + ";" + temporaryPassword.getEndTimeInString() + ";" + temporaryPassword.getAvailableTimesLeft();
                break;
            case "1"://不带有效期的短信模板
            default:
                params = temporaryPassword.getPassword();

        }
        jsonObject.put("params",params);
        return jsonObject;
    }

    public final void refreshPasswordList(){
        LockPropertyManager lockPropertyManager = new LockPropertyManager(model);
        // Polls the valid properties stored under the configured userId key for this device;
        // failures are ignored and simply wait for the next poll.
        lockPropertyManager.queryValidProperties(getConfig().getPasswordModelKey().userId,deviceId, new SmBaseListener<List<Property>>() {
            @Override
            public void onFailure(int code, List<Property> properties) {

            }

            @Override
            public void onSuccess(int code, List<Property> properties) {
                // A null or empty result returns early, so the view keeps showing the list from
                // the previous poll.
                if (null == properties || properties.size() <= 0){
                    return;
                }

                // Converts the properties and updates the view on the main thread; conversion
                // errors are ignored.
                loadPasswordList(properties).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<LockTemporaryPassword>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<LockTemporaryPassword> lockTemporaryPasswords) {
                        model.updateUI(lockTemporaryPasswords);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }
        });

    }
}
