/*
 * Delivers a new temporary password by uploading it through apiClient's
 * updateLockTemporaryPassword, keyed by the device id and the configured userId key. The server's
 * returned entity is filled with local fields and wrapped in a TemporaryPasswordResult with a
 * success message. Network errors and server-reported failures both become the same error
 * emission.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordResult;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CloudTemporaryPasswordPresenter extends BaseTemporaryPasswordPresenter {
    public CloudTemporaryPasswordPresenter(String deviceId, LockTemporaryPasswordConfig config, TemporaryPasswordView model) {
        super(deviceId, config, model);
    }

    @Override
    public Observable<TemporaryPasswordResult> sendPassword(final LockTemporaryPassword temporaryPassword) {
        return Observable.create(new ObservableOnSubscribe<TemporaryPasswordResult>() {
            @Override
            public void subscribe(final ObservableEmitter<TemporaryPasswordResult> emitter) throws Exception {
                // The tag is handed to ResponseObserver together with the response handling.
                ObserverTag observerTag =  new ObserverTag.Builder()
                        .setTag("espapi/cloud/json/devices/passwd")
                        .build();

                // The upload starts only when the Observable returned by sendPassword is
                // subscribed, since this call sits inside subscribe.
                apiClient.updateLockTemporaryPassword(deviceId, getConfig().getPasswordModelKey().userId, temporaryPassword).subscribe(new ResponseObserver<LockTemporaryPassword>(observerTag) {
                    @Override
                    public void onSuccess(LockTemporaryPassword entity, String msg) {
                        // Copies the name and cellphone from the request onto the returned entity.
                        // It also uses the requested use count as the remaining count, since a
                        // newly added password has not been used yet.
                        entity.setUserName(temporaryPassword.getUserName());
                        entity.setCellphone(temporaryPassword.getCellphone());
                        entity.setAvailableTimesLeft(temporaryPassword.getAvailableTimes());
                        emitter.onNext(new TemporaryPasswordResult(entity,"添加临时密码成功"));
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The superclass handler runs first, and the caller then gets a fixed
                        // "failed to add temporary password" message instead of the original
                        // Throwable.
                        super.onError(e);
                        emitter.onError(new Throwable("添加临时密码失败"));
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        super.onFailed(errorCode, errorMsg);
                        emitter.onError(new Throwable("添加临时密码失败"));
                    }
                });
            }
        });
    }
}
