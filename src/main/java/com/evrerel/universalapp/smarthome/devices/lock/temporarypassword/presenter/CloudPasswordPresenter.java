/*
 * Supplies a lock's temporary password list and password removal through the cloud API. Each
 * request is wrapped in an RxJava Observable, and nothing is requested until a caller subscribes.
 * Both methods use the device id, API client and config held by the SmsNotifyPresenter base class.
 * A successful response emits one item. Transport errors and failed responses first go through
 * ResponseObserver's own handling and then reach the emitter as onError.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordListView;
import com.evrerel.universalapp.smarthome.http.model.base.Property;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CloudPasswordPresenter extends SmsNotifyPresenter {

    public CloudPasswordPresenter(String deviceId, LockTemporaryPasswordConfig config, TemporaryPasswordListView view) {
        super(deviceId, config, view);
    }

    /**
     * The property argument is ignored, and the cloud list is emitted unchanged. The request
     * starts on each subscription, runs on the io scheduler and is observed on the main thread, so
     * the list reaches subscribers on the main thread.
     */
    @Override
    public Observable<List<LockTemporaryPassword>> loadPasswordList(List<Property> device_userids) {

        Observable<List<LockTemporaryPassword>> observable = Observable.create(new ObservableOnSubscribe<List<LockTemporaryPassword>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<LockTemporaryPassword>> e) throws Exception {
                // The tag is the request path with the device id appended, and it is handed to
                // ResponseObserver together with the callbacks.
                ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/passwd/" + deviceId).build();
                apiClient.getLockTemporaryPasswords(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<List<LockTemporaryPassword>>(tag) {
                    @Override
                    public void onSuccess(List<LockTemporaryPassword> result, String msg) {
                        e.onNext(result);
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        e.onError(error);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // The code and message stay with the base onFailed handling; subscribers
                        // only receive a Throwable that carries no message.
                        e.onError(new Throwable());
                    }
                });
            }
        });
        return observable;
    }


    /**
     * Sends the password's id for this device and maps the outcome to fixed texts. The success
     * text goes out through onNext. The failure text becomes the message of the Throwable passed
     * to onError, for both transport errors and failed responses.
     */
    @Override
    public Observable<String> removePassword(final LockTemporaryPassword password) {

        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {

                ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/passwd").build();
                apiClient.updateDeviceStatus(deviceId, password.getPasswordId()).subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity result, String msg) {
                        e.onNext("删除临时密码成功");
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        e.onError(new Throwable("删除临时密码失败"));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        e.onError(new Throwable("删除临时密码失败"));
                    }
                });
            }
        });

        // The subscribe block, and with it the API call, starts on the io scheduler. No observeOn
        // is applied here, so callers that update views must switch threads themselves.
        return observable.subscribeOn(Schedulers.io());
    }


}
