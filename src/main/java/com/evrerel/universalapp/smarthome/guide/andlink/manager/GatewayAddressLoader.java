/*
 * Fetches two remote gateway addresses from the server on an io thread, caches both in the
 * "andlink.config" preferences, and reports them to a SmGeneralListener as one comma-joined
 * string. A missing or nonzero result code, a blank address, a transport error or a
 * server-reported failure each report failure code 1 with an empty message. The listener may be
 * null, and each callback checks for that.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import android.text.TextUtils;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.http.api.GatewayApi;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.model.SmAndlinkGwAddressEntity;
import com.evrerel.universalapp.smarthome.model.SmGeneralListener;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;

import io.reactivex.schedulers.Schedulers;

/**
 * 获取网关地址
 */
public class GatewayAddressLoader {


    /**
     * Created when the loader is constructed, from the application context; the two addresses are
     * stored under "remote.gateway.address" and "remote.gateway.address.2".
     */
    public SharedPreferencesHelper.PrefsEditor cache = SharedPreferencesHelper.getPreferences(AppContextHolder.getInstance().getAppContext(), "andlink.config");
    /**
     * 获取网关地址
     *
     * @param listener 网关地址监听器
     */
    public void fetchGatewayAddress(final SmGeneralListener listener) {

        ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/m2m/rest/devices/cgw")
                .build();
        // Only subscribeOn is applied, with no observeOn, so the listener is not switched to the
        // main thread.
        RetrofitManager.getInstance().createService(GatewayApi.class).fetchGatewayAddress()
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmAndlinkGwAddressEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmAndlinkGwAddressEntity smAndlinkGwAddressEntity, String resultMessage) {

                        Integer resultCode = smAndlinkGwAddressEntity.getResultCode();
                        String gwAddress1 = smAndlinkGwAddressEntity.getGwAddress();
                        String gwAddress2 = smAndlinkGwAddressEntity.getGwAddress2();
                        // The null check comes first because comparing the Integer with 0 unboxes
                        // it and would throw on null.
                        if (resultCode != null) {
                            if (resultCode == 0) {
                                // Both addresses are required. When either is empty nothing is
                                // written, so previously cached values stay. Example: "A" and "B"
                                // are cached and the listener receives "A,B".
                                if (!TextUtils.isEmpty(gwAddress1) && !TextUtils.isEmpty(gwAddress2)) {
                                    cache.putString("remote.gateway.address", gwAddress1);
                                    cache.putString("remote.gateway.address.2", gwAddress2);
                                    if (listener != null) {
                                        String address = gwAddress1 + "," + gwAddress2;
                                        listener.onSuccess(0, address);
                                    }
                                } else {
                                    if (listener != null)
                                        listener.onFailure(1, "");
                                }
                            } else {
                                if (listener != null)
                                    listener.onFailure(1, "");
                            }
                        } else {
                            if (listener != null)
                                listener.onFailure(1, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs first so the base observer's own error handling happens
                        // before the listener hears failure 1.
                        super.onError(e);
                        e.printStackTrace();
                        if (listener != null)
                            listener.onFailure(1, "");
                    }

                    @Override
                    public void onFailed(int resultCode, String resultMessage) {
                        super.onFailed(resultCode, resultMessage);
                        if (listener != null)
                            listener.onFailure(1, "");
                    }
                });

    }


}
