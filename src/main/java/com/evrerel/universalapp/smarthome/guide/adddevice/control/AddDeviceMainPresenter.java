/*
 * Drives the add-device main screen: it loads device categories and brands from the model returned
 * by DeviceTypeCache.getInstance() for the current operator and pushes them into the view.
 * updateData shows a loading indicator and waits for the brand-availability check. It then renders
 * what the cache holds, reports success to the caller and starts a background sync. A successful
 * sync renders the cache again. updateUIData is the only place here that hands lists to the view,
 * and it posts that work through AppExecutors.postMain.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.IAddDeviceMain;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.devicedata.DeviceDataSource;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddDeviceMainPresenter implements IAddDeviceMain.Presenter {

    public static final Logger2 LOG = Logger2.getLogger(AddDeviceMainPresenter.class.getSimpleName());

    public IAddDeviceMain.View view;
    public DeviceDataSource model;
    /**
     * Starts true and is cleared by the first isNotUpdateYet call, so only that call sees true.
     */
    public boolean firstUpdate;

    public AddDeviceMainPresenter(IAddDeviceMain.View view) {
        this.view = view;
        this.model = DeviceTypeCache.getInstance();
        firstUpdate = true;
    }

    public final String getUserId() {
        return UserInfo2.getInstance().getOperator();
    }

    @Override
    public boolean hasAvailableData() {
        // Needs both a model and a ready data set; a null model yields false rather than an
        // exception.
        return model != null && model.isDataReady();
    }

    @Override
    public boolean isDeviceTypeListEmpty() {
        // True when the cache holds no brands; categories play no part in this answer.
        return !model.hasCachedBrands();
    }

    @Override
    public void updateData(final SmBaseListener<Object> listener) {
        // Any open dialog is closed before the loading indicator appears; onError below may open a
        // failure dialog again.
        view.dismissDialog();
        view.showLoadingNew();
        // Results are observed on the main thread, so the view calls in this observer run there.
        model.isBrandAvailable(getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean v) {
                        Logger2.getLogger("AddDeviceMainPresenter").debug("devicetype has cache");
                        AddDeviceMainPresenter.this.updateUIData();
                        view.hideLoadingNew();
                        if (listener != null) {
                            listener.onSuccess(0, null);
                        }
                        // 更新本地设备数据源
                        model.syncDeviceData(false, false, getUserId(), new OnRequestDataListener<Object>() {
                            // A successful sync renders the refreshed cache a second time. A
                            // failed sync is only logged and leaves the data already shown in
                            // place.
                            @Override
                            public void onSuccess(Object result) {
                                Logger2.getLogger("AddDeviceMainPresenter").debug("devicetype update success");
                                AddDeviceMainPresenter.this.updateUIData();
                            }

                            @Override
                            public void onFailed(String error) {
                                Logger2.getLogger("AddDeviceMainPresenter").debug("devicetype update failed");
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failed availability check reaches here, and in this case the sync
                        // is never started.
                        view.hideLoadingNew();
                        view.showFailedDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void updateUIData() {
        // Without a view there is nothing to update, so no work is posted.
        if (view == null) {
            return;
        }
        // Posting keeps view updates on the main thread even when this is called from the sync
        // callback, whose thread is not fixed here.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                sb.append("devicetype has cache");
                sb.append(model.getCategories().size());
                sb.append(":");
                sb.append(model.getBrands().size());
                Logger2.getLogger("AddDeviceMainPresenter").debug(sb.toString());
                // Empty lists are skipped, so the view keeps what it last showed instead of being
                // cleared. Copies are passed, so the view never receives the cache's own list
                // objects.
                if (model.getCategories().size() > 0) {
                    view.updateDeviceCategoryList(new ArrayList<>(model.getCategories()));
                }
                if (model.getBrands().size() > 0) {
                    List<SmartHomeDeviceBrand> brands = new ArrayList<>(model.getBrands());
                    // Sorting uses the brands' natural ordering on the copy, leaving the cache's
                    // order untouched.
                    Collections.sort(brands);
                    view.updateDeviceBrandList(brands);
                }
            }
        });
    }

    @Override
    public boolean isNotUpdateYet() {
        // One-shot flag: the first call on a presenter returns true and every later call returns
        // false, e.g. true, false, false.
        if (firstUpdate) {
            firstUpdate = false;
            return true;
        } else {
            return false;
        }
    }

}
