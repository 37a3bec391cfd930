/*
 * Loads the router list from the HTTP model and hands it to the view with connected routers sorted
 * first. loadRouters runs the request on an IO thread and delivers the result on the main thread,
 * and a null or empty result closes the view. onActivityResult reloads the list when request code
 * 956 returns, and the model is created on first use.
 */
package com.evrerel.universalapp.devicelist.presenter;

import android.content.Intent;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.devicelist.view.RouterListView;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.http.manager.SmRouterApi;
import com.evrerel.universalapp.smarthome.http.manager.SmRouterHttpManager;
import com.evrerel.universalapp.smarthome.model.HyRouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RouterListPresenter {

    public SmRouterApi model;
    public RouterListView view;

    public RouterListPresenter(RouterListView view) {
        this.view = view;
    }

    /**
     * Creation here is not synchronized, and a model assigned to the public field beforehand is
     * used instead of a new SmRouterHttpManager.
     */
    public final SmRouterApi getModel() {
        if (model == null) {
            model = new SmRouterHttpManager();
        }
        return model;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored, and the result code is never checked.
        if (956 == requestCode) {
            loadRouters();
        }
    }

    public void loadRouters() {
        // The tag carries the endpoint path and is passed into the ResponseObserver.
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("/espapi/cloud/json/ap/devices")
                .build();

        getModel().getRouters()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<HyRouter>>(tag) {
                    @Override
                    public void onSuccess(List<HyRouter> hyRouters, String errorMsg) {
                        // With no routers there is nothing to show, so the screen is finished and
                        // the view's data is left untouched.
                        if (hyRouters == null || hyRouters.size() == 0) {
                            if (view != null) {
                                view.finish();
                            }
                            return;
                        }
                        // Connected routers first, then natural order
                        Collections.sort(hyRouters, new Comparator<HyRouter>() {
                            @Override
                            public int compare(HyRouter o1, HyRouter o2) {
                                // For example, [B offline, A connected, C connected] becomes [A,
                                // C, B] when A sorts before C, because routers with the same
                                // connection state fall back to HyRouter's own compareTo.
                                if (o1.isConnected() && !o2.isConnected()) {
                                    return -1;
                                } else if (!o1.isConnected() && o2.isConnected()) {
                                    return 1;
                                } else {
                                    return o1.compareTo(o2);
                                }
                            }
                        });
                        view.updateData(hyRouters);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        // A failure goes only to the base ResponseObserver handling, and the view
                        // is neither updated nor finished.
                        super.onFailed(code, errorMsg);

                    }
                });
    }
}
