/*
 * Loads the timing tasks of one device for a listener: onStart asks the shared timing manager to
 * refresh its list, and on success the device's entries of task type 2 are read back from the
 * manager and handed to the listener on the main thread. onStop cancels a request still in flight.
 */
package com.evrerel.universalapp.smarthome.control.healthhistory;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.LifecycleListener;
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TimingPresenter implements LifecycleListener{


    private SmTimingManager timingManager;

    private String deviceId;

    private TimingDataView listener;

    private List<SmTimingEntity> timingEntities=new ArrayList<>();

    /**
     * Handle of the running request, kept so onStop can cancel it.
     */
    private Disposable timingDisposable;

    public TimingPresenter(String deviceId,TimingDataView listener) {
        this.deviceId = deviceId;
        this.listener = listener;
        timingManager = SmTimingManager.getInstance();
    }

    public void loadTimingList(){
        timingManager = SmTimingManager.getInstance();
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask?deviceId="+deviceId).build();
        timingDisposable = timingManager.refreshTimingList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new ResponseObserver<SmTimingListRspEntity>(tag) {
                @Override
                public void onSuccess(final SmTimingListRspEntity smTimingRsp, String obj) {
                    // The response body is not read; entries come from the manager after its
                    // refresh, filtered by this device and task type 2.
                    timingEntities = timingManager.getTimingsByDeviceAndTaskType(deviceId, 2);
                    // With no listener set, the loaded entries are only stored in timingEntities.
                    if(listener!=null){
                        listener.updateData(timingEntities);
                    }
                }
            });
    }




    @Override
    public void onStart() {
        loadTimingList();
    }

    @Override
    public void onStop() {
        // cancels the timing request started in onStart; onStart loads again
        if (timingDisposable != null) {
            timingDisposable.dispose();
            timingDisposable = null;
        }
    }
}
