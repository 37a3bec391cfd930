/*
 * Fetches the list of supported infrared device types from a Retrofit-created InfraredTypeService,
 * passing SmartHomeConstant.STATIC_PREFIX, and hands the result to the SupportTypeView. The
 * request runs on the io scheduler and its result arrives on the main thread, where the type list
 * is reversed in place before display. Errors are ignored, so a failed fetch gives the view
 * nothing.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.api.InfraredTypeService;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.SupportType;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.SupportTypeView;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

public class SupportTypePresenter {
    public SupportTypeView view;
    public ZBaseActivity activity;
    public RetrofitManager retrofitManager;

    public SupportTypePresenter(SupportTypeView view, ZBaseActivity activity) {
        this.view = view;
        this.activity = activity;

        // Uses the shared RetrofitManager instance; each loadSupportTypes call creates a new
        // service from it.
        retrofitManager = RetrofitManager.getInstance();
    }

    public void loadSupportTypes() {
        retrofitManager.createService(InfraredTypeService.class).fetchTypeList(SmartHomeConstant
                .STATIC_PREFIX).subscribeOn(
                Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new Observer<SupportType>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SupportType value) {
                        if(value!=null){
                            // Reverses the list inside the returned object itself, so the view
                            // sees the new order, e.g. [a, b, c] becomes [c, b, a].
                            Collections.reverse(value.getTypeList());
                            view.settingListData(value);
                        }

                    }

                    // A failed fetch leaves the view as it was, with no message and no log.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
