/*
 * Loads a lock's history from the server and turns it into display items for a LockHistoryView.
 * loadHistoryWithOptions builds the list of history parameters from the config and requests the
 * raw records. Then, inside a map step on an I/O thread, it blocks until a second request has
 * filled the shared properties list with user names, either through LockPropertyManager or through
 * the lock-user API. The volatile loading flag is the handshake: it is set false before that
 * request and set true by its success or failure callback, and the map step polls it every 100 ms.
 * The formatted items reach the view on the main thread.
 */
package com.evrerel.universalapp.smarthome.devices.lock.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockControlConfig;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockHistoryItem;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.http.model.base.Property;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 历史记录加载类
 */
public class LockHistoryLoader {
    /**
     * 设备id
     */
    public String deviceId;
    /**
     * 配置
     */
    public LockControlConfig config;
    /**
     * api
     */
    public SmHistoryApi api;
    /**
     * 属性管理
     */
    public LockPropertyManager propertyManager;
    /**
     * 属性list
     */
    public List<Property> properties;
    /**
     * 类型
     */
    public int type;
    /**
     * 是否加载完成
     */
    public volatile boolean loading;

    /**
     * The view is handed only to the property manager, whose HTTP manager takes it; the history
     * API here is built without it. properties starts empty so the map step has a list to fill.
     */
    public LockHistoryLoader(LockHistoryView view, String deviceId, int type, LockControlConfig config) {
        this.deviceId = deviceId;
        this.type = type;
        this.config = config;
        this.api = new SmDeviceHttpManager();
        this.propertyManager = new LockPropertyManager(view);
        this.properties = new ArrayList<>();
    }


    /**
     * 加载门锁历史
     *
     * @param historyView 门锁历史view
     * @param type        为1时同时加载历史记录参数
     * @param flag        标志位
     * @param offset      时间偏移量
     * @param limit       请求数据条数
     */
    public void loadHistory(LockHistoryView historyView, int type, int flag, long offset, long limit) {
        // Uses an option flag of 0, which both the property fetch and the result observer receive.
        loadHistoryWithOptions(historyView, type, flag, offset, limit, 0);
    }

    public void loadHistoryWithOptions(LockHistoryView historyView, int type, int flag, long offset, long limit, int optionFlag) {
        //获取配置信息
        List<String> supportLockHistory = new ArrayList<>(Arrays.asList(config.getHistoryWarningParamList()));
        // Warning parameters are always requested; type 1 adds the plain history parameters after
        // them, so warning list [a, b] and history list [c] give [a, b, c]. This parameter shadows
        // the field of the same name, and it is also the type later passed to formatHistoryInfos.
        if (type == 1) {
            supportLockHistory.addAll(Arrays.asList(config.getHistoryParamList()));
        }
        // The result observer gets a tag built from an empty string, unlike the device-path tags
        // used for the property and user requests.
        ObserverTag tag = new ObserverTag.Builder().setTag("").build();
        api.getDeviceHistoryForView(historyView, deviceId, flag, offset, limit, true, supportLockHistory)
                .observeOn(Schedulers.io())
                .map(new Function<List<DeviceHistoryInfo>, List<LockHistoryItem>>() {

                    // Runs on an I/O thread because of the observeOn before map, so the polling
                    // loops below block that thread and not the main thread.
                    @Override
                    public List<LockHistoryItem> apply(List<DeviceHistoryInfo> lockHistoryInfos) throws Exception {


                        /*得到指纹信息*/
                        if (properties == null) {
                            properties = new ArrayList<>();
                        }
                        // Each load starts from an empty list; without this, users from an earlier
                        // load would be appended again in the user-management branch.
                        properties.clear();

                        String name = config.getLockUserNicknameKey();
                        if (!TextUtils.isEmpty(name)) {
                            // Reset before the request so the loop below waits for this request's
                            // callback and not a value left over from an earlier load.
                            loading = false;
                            propertyManager.fetchProperties(deviceId, name, optionFlag, new LockPropertyManager.PropertyCallback<List<Property>>() {
                                @Override
                                public void onSuccess(List<Property> properties) {
                                    // The callback's parameter shadows the field, hence the
                                    // qualified name; the manager's list is copied into this
                                    // loader's list. A null list leaves the cleared list empty but
                                    // still ends the wait.
                                    if (properties != null) {
                                        LockHistoryLoader.this.properties.clear();
                                        LockHistoryLoader.this.properties.addAll(properties);
                                    }
                                    loading = true;
                                }

                                @Override
                                public void onFailed(int errorCode, String error) {
                                    // Failure also ends the wait, so formatting goes ahead with
                                    // the list as cleared above, which is empty.
                                    loading = true;
                                }
                            });
                            /*让线程睡眠，并且联网，这时候在异步请求完成之后，才会把loading的值设置为true，从而下一步执行*/
                            while (!loading) {
                                // Polls every 100 ms with no timeout, so it returns only after one
                                // of the two callbacks has set loading.
                                SystemClock.sleep(100);
                            }
                            //如果门锁支持用户管理，则获取用户并交给指纹列表
                        } else if (config.getIsSupportUserManagement()) {
                            loading = false;
                            ObserverTag observerTagDevicePro = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/fingerprintInfo").build();
                            api.getLockUsers(deviceId)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new ResponseObserver<List<LockUser>>(observerTagDevicePro) {
                                        @Override
                                        public void onSuccess(List<LockUser> users, String hint) {
                                            if (users != null && users.size() > 0) {
                                                for (LockUser user : users) {
                                                    // Each user becomes a Property with an empty first
                                                    // argument, the user's id and the nickname, the same
                                                    // list formatHistoryInfos receives from the property
                                                    // branch.
                                                    properties.add(new Property("", user.getId(), user.getNickname()));
                                                }
                                            }
                                            loading = true;
                                        }

                                        @Override
                                        public void onFailed(int code, String hint) {
                                            super.onFailed(code, hint);
                                            // Set after the base failure handling so the wait ends
                                            // even when the user list can't be fetched.
                                            loading = true;
                                        }
                                    });
                            /*让线程睡眠，并且联网，这时候在异步请求完成之后，才会把loading的值设置为true，从而下一步执行*/
                            while (!loading) {
                                SystemClock.sleep(100);
                            }
                        }

                        // If the nickname key is empty and user management is off, no request is
                        // made and formatting gets an empty list.
                        return config.getLockControlConfigInterface().formatHistoryInfos(type, lockHistoryInfos, properties);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<LockHistoryItem>>(optionFlag, tag) {

                    @Override
                    public void onSuccess(List<LockHistoryItem> items, String hint) {
                        historyView.updateLockHistory(items);
                    }

                    @Override
                    public void onFailed(int failureCode, String error) {
                        // The view still gets an update, with an empty list, when loading or
                        // formatting fails, before the base class handles the error.
                        historyView.updateLockHistory(new ArrayList<LockHistoryItem>());
                        super.onFailed(failureCode, error);
                    }

                });
    }


    /**
     * Callers implement this to receive the formatted items; as a LoadingView it is also what the
     * history request is given.
     */
    public interface LockHistoryView extends LoadingView {
        void updateLockHistory(List<LockHistoryItem> list);
    }
}
