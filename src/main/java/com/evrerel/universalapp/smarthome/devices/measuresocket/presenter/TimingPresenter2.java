/*
 * Loads, filters and deletes the timed tasks of one device for a SocketTimingRuleView. Through
 * LifecycleListener, onStart chooses loadTimings when filter is null or empty, and
 * loadTimingsByFilter otherwise. Both ask SmTimingManager to refresh its full list and then read
 * this device's entries back from the manager, without using the response body. Each request is
 * bound to the view's lifecycle through RxLifecycleTransformer and delivered on the main thread.
 * The loaded list is kept in timings, which deleteTiming edits in place after a successful
 * removal.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.presenter;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.LifecycleListener;
import com.evrerel.universalapp.smarthome.devices.measuresocket.timing.SocketTimingRuleView;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class TimingPresenter2 implements LifecycleListener {

    public SocketTimingRuleView view;
    public String deviceId;
    /**
     * Empty by default, so the first constructor always leads onStart to loadTimings.
     */
    public String filter = "";
    public SmTimingManager repository;
    public List<SmTimingEntity> timings;

    public TimingPresenter2(String deviceId, SocketTimingRuleView view) {
        this.deviceId = deviceId;
        this.view = view;
        this.repository = SmTimingManager.getInstance();
    }

    /**
     * Passing null or "" as str_filter behaves the same as the first constructor.
     */
    public TimingPresenter2(String deviceId, String str_filter, SocketTimingRuleView view) {
        this.deviceId = deviceId;
        this.filter = str_filter;
        this.view = view;
        this.repository = SmTimingManager.getInstance();
    }

    public void loadTimings() {

        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask?deviceId=" + deviceId).build();

        repository.refreshTimingList()
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(view).build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmTimingListRspEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmTimingListRspEntity result, String message) {
                        // The list comes from the manager after the refresh, selected by deviceId,
                        // not from result.
                        timings = repository.getTimingsByDeviceId(deviceId);
                        // The list is kept even when the view is gone, so deleteTiming can still
                        // use it.
                        if (view != null) {
                            view.updateData(timings);
                            view.setRefreshing(false);

                        }
                    }
                });
    }

    @Override
    public void onStart() {
        if (filter == null || filter.equals("")) {
            loadTimings();
        } else {
            loadTimingsByFilter(filter);
        }
    }

    /**
     * Depends on timings having been loaded; the local list changes only after the server confirms
     * the removal.
     */
    public void deleteTiming(final int timingId) {
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask/" + timingId).build();
        repository.removeTiming(timingId)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(view).build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity result, String message) {
                        for (SmTimingEntity timing : timings) {
                            if (timing.getId() == timingId) {
                                // The break right after remove is needed, because continuing a
                                // for-each over a list modified this way would throw
                                // ConcurrentModificationException; only the first entry with this
                                // id is removed.
                                timings.remove(timing);
                                view.updateData(timings);
                                view.updateDeleteUi();
                                break;
                            }
                        }
                    }
                });
    }

    public void loadTimingsByFilter(final String filter) {

        // Same tag as loadTimings; the filter is not part of it.
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask?deviceId=" + deviceId).build();

        repository.refreshTimingList()
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(view).build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmTimingListRspEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmTimingListRspEntity result, String message) {
                        // Same refresh as loadTimings, but the selection also passes filter as the
                        // index argument.
                        timings = repository.getNormalTimingsByDeviceAndIndex(deviceId, filter);
                        if (view != null) {
                            view.updateData(timings);
                            view.setRefreshing(false);

                        }
                    }
                });
    }

    @Override
    public void onStop() {
        // nothing to stop: this presenter keeps no running work
    }
}
