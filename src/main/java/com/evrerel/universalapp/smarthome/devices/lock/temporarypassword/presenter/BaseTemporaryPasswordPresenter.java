/*
 * Creates a random six-digit temporary password, registers it as a lock user by writing a device
 * property, and then hands it to a delivery step that each subclass defines. addTemporaryPassword
 * is a cold chain of three stages: generate, then addUser, then sendPassword. Each stage starts
 * only after the previous one emits. addUser and the subclasses read settings through getConfig,
 * which replaces a null config with the default one.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordModel;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordResult;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordView;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockPropertyManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.security.SecureRandom;
import java.text.DecimalFormat;

public abstract class BaseTemporaryPasswordPresenter implements TemporaryPasswordModel {

    public String deviceId;
    public LockTemporaryPasswordConfig config;
    public TemporaryPasswordView model;
    public SmHistoryApi apiClient;

    public BaseTemporaryPasswordPresenter(String deviceId, LockTemporaryPasswordConfig config, TemporaryPasswordView model) {
        this.deviceId = deviceId;
        this.config = config;
        this.model = model;
        // Built once per presenter from the view, and kept for subclasses to use for their
        // delivery calls.
        this.apiClient = new SmDeviceHttpManager(model);
    }

    /**
     * Lazily fills a null config with the default and caches it, so later calls return that same
     * object instead of creating a new default each time.
     */
    public LockTemporaryPasswordConfig getConfig(){
        if (config == null){
            config = LockTemporaryPasswordConfig.newDefault();
        }
        return config;
    }

    @Override
    public Observable<TemporaryPasswordResult> addTemporaryPassword(LoadingView loadingView, final String cellphone, final String userName, final long startTime, final long endTime, final int availableTimes) {
        // Nothing runs until the returned Observable is subscribed, and each subscription
        // generates a fresh password and repeats every network step.
        return Observable.create(new ObservableOnSubscribe<LockTemporaryPassword>() {
                    @Override
                    public void subscribe(ObservableEmitter<LockTemporaryPassword> emitter) throws Exception {
                        // nextInt(1000000) yields 0 to 999999, and the "#000000" pattern pads it
                        // to six digits: 42 becomes "000042" and 999999 stays "999999".
                        String password = new DecimalFormat("#000000").format(new SecureRandom().nextInt(1000000));
                        LockTemporaryPassword result = new LockTemporaryPassword(password,cellphone,startTime,endTime,availableTimes,userName);
                        emitter.onNext(result);
                    }
                }).flatMap(new Function<LockTemporaryPassword, ObservableSource<LockTemporaryPassword>>() {
                    @Override
                    public ObservableSource<LockTemporaryPassword> apply(final LockTemporaryPassword temporaryPassword) throws Exception {
                        // The user must be created first; if addUser emits an error, the chain
                        // stops and sendPassword is never called for this password.
                        return addUser(temporaryPassword);
                    }
                }
        ).flatMap(new Function<LockTemporaryPassword, ObservableSource<TemporaryPasswordResult>>() {
                    @Override
                    public ObservableSource<TemporaryPasswordResult> apply(LockTemporaryPassword temporaryPassword) throws Exception {
                        return sendPassword(temporaryPassword);
                    }
                }
        );
    }

    public final Observable<LockTemporaryPassword> addUser(final LockTemporaryPassword temporaryPassword) {
        return Observable.create(new ObservableOnSubscribe<LockTemporaryPassword>() {
            @Override
            public void subscribe(final ObservableEmitter<LockTemporaryPassword> emitter) throws Exception {
                LockPropertyManager lockPropertyManager = new LockPropertyManager(model);
                // Stores the user id, name and cellphone under the configured userId key for this
                // device, and turns the listener callbacks into emissions on this Observable.
                lockPropertyManager.setPropertyValue(getConfig().getPasswordModelKey().userId, deviceId, temporaryPassword.getUserId(), temporaryPassword.getUserName(), temporaryPassword.getCellphone(), new SmBaseListener<Object>() {
                    @Override
                    public void onFailure(int code, Object o) {
                        // The failure code and payload are dropped, so downstream sees only the
                        // fixed message "failed to create new user".
                        emitter.onError(new Throwable("创建新用户失败"));

                    }

                    @Override
                    public void onSuccess(int code, Object o) {
                        emitter.onNext(temporaryPassword);
                    }
                });
            }
        });
    }

    /**
     * Receives the password only after addUser succeeded, and must emit the
     * TemporaryPasswordResult that addTemporaryPassword returns to its caller.
     */
    public abstract Observable<TemporaryPasswordResult> sendPassword(LockTemporaryPassword temporaryPassword);
}
