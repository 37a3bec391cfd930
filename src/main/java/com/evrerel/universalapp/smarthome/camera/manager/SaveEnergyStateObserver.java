/*
 * Receives the recent-state reply for offline lock-type devices and rebuilds the manager's set of
 * mac ids that are in the energy-saving state.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentState;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

class SaveEnergyStateObserver implements Observer<Result<List<RecentState>>> {
    public final CameraListRunnable cameraListRunnable;

    public SaveEnergyStateObserver(CameraListRunnable cameraListRunnable) {
        this.cameraListRunnable = cameraListRunnable;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Result<List<RecentState>> value) {
        // Only a reply with code 0 and non-empty data replaces the set; any other reply, or an
        // error, leaves the previous ids in place.
        if (value.getCode() == 0 && value.getData() != null && value.getData().size() > 0) {
            // Cleared first so that mac ids no longer reported as saving energy drop out.
            SDIotManager.getRecentStateIds(cameraListRunnable.cameraListCallback.manager).clear();
            for (RecentState recentState : value.getData()) {
                // Null entries and entries with an empty mac id are skipped.
                if (recentState != null && RecentState.STATE_SAVE_ENERGE == recentState.getState() && !TextUtils.isEmpty(recentState.getMacId())) {
                    SDIotManager.getRecentStateIds(cameraListRunnable.cameraListCallback.manager).add(recentState.getMacId());
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
