/*
 * Contract for creating a temporary password from an owner, a validity window and an allowed-use
 * count. It takes a LoadingView alongside and returns an RxJava Observable of
 * TemporaryPasswordResult.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import com.evrerel.universalapp.base.view.LoadingView;

import io.reactivex.Observable;

public interface TemporaryPasswordModel {

    public Observable<TemporaryPasswordResult> addTemporaryPassword(
            LoadingView loadingView, String userId, String userName,
            long startTime, long endTime, int availableTimes);

}
