package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import com.evrerel.universalapp.smarthome.http.model.base.Property;

import io.reactivex.Observable;

import java.util.List;

/**
 * Loading, sending and removing return Observables; the removal runs when its Observable is
 * subscribed.
 */
public interface TemporaryPasswordPresenter {

    /** 加载密码列表 */
    public Observable<List<LockTemporaryPassword>> loadPasswordList(List<Property> mProperties);

    /** 删除密码 */
    public Observable<String> removePassword(LockTemporaryPassword password);

    /** 发送密码 */
    public void sendPassword(LockTemporaryPassword password);

    public void onStart();

    public void onStop();
}
