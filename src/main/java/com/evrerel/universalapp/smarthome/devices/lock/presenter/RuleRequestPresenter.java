/*
 * Sends rule requests to the server through the RuleApi service and reports the outcome to a
 * RuleListCallback. Each request is tagged with its path through an ObserverTag, runs on the io
 * scheduler, and delivers its result on the Android main thread, so callbacks can update views
 * directly.
 */
package com.evrerel.universalapp.smarthome.devices.lock.presenter;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.RuleApi;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.model.SpWrapperRuleMinListEntity;
import com.evrerel.universalapp.smarthome.rule.model.RuleMin;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp.RuleListCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RuleRequestPresenter {
    /**
     * Sets a rule's name and status; the warning list passes 1 for on and 2 for off. A null
     * callback is allowed, and success reports null rather than the response.
     */
    public void updateRuleStatus(final RuleListCallback<Object> callback, int ruleId, String name, int status) {
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/rules/" + ruleId + "/attrs/")
                .build();

        RetrofitManager.getInstance().createService(RuleApi.class)
                .updateRuleAttrs(ruleId, name, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity SmBaseEntity, String msg) {
                        if (callback != null)
                            callback.onSuccess(null);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // The base observer's failure handling runs first, then the callback.
                        super.onFailed(errCode, errMsg);
                        if (callback != null)
                            callback.onFailed(errCode, errMsg);
                    }
                });
    }

    /**
     * Fetches the rules for a device; isLockType is passed straight to getRuleMinList.
     */
    public void getRuleList(final RuleListCallback<List<RuleMin>> callback, String deviceId, boolean isLockType) {
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/rules/")
                .build();

        RetrofitManager.getInstance().createService(RuleApi.class)
                .getRuleMinList(deviceId, isLockType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SpWrapperRuleMinListEntity>(tag) {
                    @Override
                    public void onSuccess(SpWrapperRuleMinListEntity spWrapperRuleMinListEntity, String msg) {
                        List<RuleMin> rules = spWrapperRuleMinListEntity.getRules();
                        // A response without rules becomes an empty list, so the callback never
                        // receives null; on this path the callback itself must not be null.
                        if (rules == null) {
                            rules = new ArrayList<>();
                        }
                        callback.onSuccess(rules);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        if (callback != null)
                            callback.onFailed(errCode, errMsg);
                    }
                });
    }
}
