/*
 * Reads, creates and updates device timers through SmTimingManager and reports results to a
 * SetTimeCallback. createTiming subscribes itself, binds to the view's lifecycle and calls the
 * callback on success or failure. updateTiming only builds the request and returns the Observable,
 * leaving subscription to the caller.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.presenter;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.measuresocket.timing.SetTimeCallback;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TimingPresenter {

    public SetTimeCallback view;

    public TimingPresenter(SetTimeCallback view) {
        this.view = view;
    }

    /**
     * Returns a clone of the timer with this id, or null when none exists or when the lookup or
     * the clone throws.
     */
    public SmTimingEntity getTimingEntity(int timerID) {
        try {
            SmTimingEntity smTimingEntity = SmTimingManager.getInstance().getTimingById(timerID);
            if (smTimingEntity != null) {
                return smTimingEntity.clone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void createTiming(SmTimingEntity smTimingEntity) {
        // Tag for the time-task endpoint, handed to the response observer.
        ObserverTag quickControlObserverTag = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask").build();
        JSONObject param = new JSONObject();
        param.put("schedule", smTimingEntity.getSchedule());
        // The body key is "parameters", filled from the entity's getParamters.
        param.put("parameters", smTimingEntity.getParamters());
        param.put("name", smTimingEntity.getName());
        param.put("deviceId", smTimingEntity.getDeviceId());
        param.put("scheduleType", smTimingEntity.getScheduleType());
        SmTimingManager.getInstance().addTiming(param)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView((LoadingView) view).build())
                .subscribe(new ResponseObserver<SmBaseEntity>(quickControlObserverTag) {
                    @Override
                    public void onSuccess(SmBaseEntity response, String des) {
                        // On success the callback receives this literal key string, not a resolved
                        // resource.
                        getView(TimingPresenter.this).setTimeToReturnSuccessfully("smart_plug_action_socket_timing_create");
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        // On failure the callback receives the localized create-failed message
                        // from the app's resources.
                        getView(TimingPresenter.this).setTimeToReturnFailed(AppContextHolder.getInstance().getContext().getResources().getString(R.string.hardware_create_timer_failed));
                    }
                });
    }

    public Observable<SmBaseEntity> updateTiming(SmTimingEntity smTimingEntity) {
        // Only schedule and parameters are sent; the name, device and schedule type are left as
        // they are.
        JSONObject param = new JSONObject();
        param.put("schedule", smTimingEntity.getSchedule());
        param.put("parameters", smTimingEntity.getParamters());
        // Nothing is sent until the caller subscribes, and no scheduler is applied here.
        return SmTimingManager.getInstance().modifyTiming(smTimingEntity.getId(), param);
    }

    /**
     * Static accessor used by the anonymous observer in createTiming.
     */
    public static SetTimeCallback getView(TimingPresenter outletPresenter) {
        return outletPresenter.view;
    }

}
