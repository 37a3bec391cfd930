/*
 * Fetches the brand list for one infrared device type and hands it to a view. loadBrandList puts
 * the view into its loading state and builds a Retrofit service. It runs the request on the IO
 * scheduler and returns to the main thread, where loading is dismissed and a non-null result goes
 * to settingListData. An error only dismisses loading.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.api.InfraredTypeService;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.BrandList;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.BrandListView;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BrandListPresenter {

    public BrandListView view;
    public RetrofitManager httpManager;

    public BrandListPresenter(BrandListView view, LoadingView loadingView) {
        this.view = view;
        // The shared Retrofit manager; loadBrandList creates a new service from it on each call.
        httpManager = RetrofitManager.getInstance();
    }

    public void loadBrandList(int typeId){
        view.showLoading();
        InfraredTypeService service = httpManager.createService(InfraredTypeService.class);
        // Callbacks are delivered on the Android main thread, so the view methods below run on the
        // UI thread.
        service.fetchBrandList(typeId, SmartHomeConstant.STATIC_PREFIX).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BrandList>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BrandList brandList) {
                // Loading is dismissed before the null check, so a missing result still ends the
                // loading state but leaves the list as it was.
                view.dismissLoading();
                if (brandList != null){
                    view.settingListData(brandList);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are not shown to the user; the view only leaves its loading state.
                view.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
