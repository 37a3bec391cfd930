/*
 * Reads and writes device properties through SmDeviceHttpManager and reports results through
 * callbacks. Every request is subscribed on an I/O thread, observed on the main thread and tagged
 * with the device's properties path, and on failure runs the base observer's handling before the
 * caller's callback. fetchProperties keeps the latest result in the shared properties list, which
 * getProperties exposes; queryValidProperties instead returns a filtered new list and leaves the
 * shared list alone. The three write methods differ in how the value is sent: as one named value
 * for updateUsername, and as a one-element Param list for setUsernameWithParams and
 * setPropertyValue.
 */
package com.evrerel.universalapp.smarthome.devices.lock.util;

import android.text.TextUtils;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDevicePropertiesEntity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性管理
 */
public class LockPropertyManager {

    /**
     * Built with the LoadingView passed to the constructor.
     */
    public SmDeviceHttpManager api;
    /**
     * Holds the last list loaded by fetchProperties; the same list object is handed to its
     * callback and returned by getProperties, so each successful fetch changes what earlier
     * holders see.
     */
    public List<Property> properties;

    public LockPropertyManager(LoadingView view) {
        api = new SmDeviceHttpManager(view);
        properties = new ArrayList<>();
    }

    /**
     * 获取属性队列
     *
     * @param deviceId   设备id
     * @param name       属性名
     * @param callback   回调接口
     * @param failedFlag 错误flag
     */
    public void fetchProperties(final String deviceId, final String name, final int failedFlag, @NonNull final PropertyCallback<List<Property>> callback) {
        // The tag names this device's properties path, the same tag each request in this class
        // builds from its device id.
        ObserverTag observerTagIService = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/properties").build();
        api.getDeviceProperties(deviceId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperDevicePropertiesEntity>(failedFlag, observerTagIService) {

                    @Override
                    public void onSuccess(SmWrapperDevicePropertiesEntity data, String hint) {
                        // A response with no data counts as a failure; a response with data but no
                        // property list counts as success with an empty list.
                        if (data != null) {
                            List<Property> list = data.getProperties();
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Cleared and refilled in place rather than replaced, so references
                            // already handed out keep pointing at the current contents.
                            properties.clear();
                            properties.addAll(list);
                            callback.onSuccess(properties);
                        } else {
                            // Reports -1 with an empty message, a code that this method sets
                            // itself rather than receives.
                            callback.onFailed(-1, "");
                        }
                    }

                    @Override
                    public void onFailed(int failureCode, String error) {
                        super.onFailed(failureCode, error);
                        // The caller hears of the failure after the base observer has handled it,
                        // with the code and message the observer received.
                        callback.onFailed(failureCode, error);
                    }
                });
    }

    /**
     * 获取属性队列
     *
     * @param deviceId 设备id
     * @param name     属性名
     * @param callback 回调接口
     */
    public void fetchPropertiesDefault(final String deviceId, final String name, @NonNull final PropertyCallback<List<Property>> callback) {
        // Passes a failed flag of 0 to the observer.
        fetchProperties(deviceId, name, 0, callback);
    }

    /**
     * 更新用户名
     * 属性名是uname
     *
     * @param deviceId 智能设备ID
     * @param userName 用户名
     * @param callback 回调接口
     */
    public void updateUsername(final String deviceId, final String userName, @NonNull final PropertyCallback<Object> callback) {
        ObserverTag observerTagIService = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/properties").build();
        // Sends the user name as the value of the property named uname with no index argument,
        // unlike setUsernameWithParams.
        api.submitDeviceRequest(deviceId, "uname", userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(observerTagIService) {
                    @Override
                    public void onSuccess(SmBaseEntity lockBaseEntity, String hint) {
                        // No payload is passed on; success only means the request completed.
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onFailed(int failureCode, String error) {
                        super.onFailed(failureCode, error);
                        callback.onFailed(failureCode, error);
                    }
                });
    }

    /**
     * Returns the manager's live list, not a copy; it stays empty until a fetch succeeds.
     */
    public static List<Property> getProperties(LockPropertyManager mLockPropertyManager) {
        return mLockPropertyManager.properties;
    }

    /**
     * The second argument is the device id, used both for the request and for the tag.
     */
    public void queryValidProperties(final String propertyName, String id, final SmBaseListener<List<Property>> listener) {
        ObserverTag observerTagIService = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + id + "/properties").build();
        api.getDeviceProperties(id, propertyName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperDevicePropertiesEntity>(observerTagIService) {

                    @Override
                    public void onSuccess(SmWrapperDevicePropertiesEntity data, String hint) {
                        if (data != null) {
                            List<Property> list = data.getProperties();
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            List<Property> validProperties = new ArrayList<>();
                            //只需要名字相同以及非空的属性数据
                            for (Property p : list) {
                                // Only entries with the requested name and a non-empty index and
                                // value are kept; asking for uname, an entry named uname with an
                                // empty value is dropped, as is every entry with another name.
                                if (propertyName.equals(p.getName()) &&
                                        !TextUtils.isEmpty(p.getIndex()) &&
                                        !TextUtils.isEmpty(p.getValue())) {
                                    validProperties.add(p);
                                }
                            }
                            // Success is reported with code 0 and the filtered list, which can be
                            // empty.
                            listener.onSuccess(0, validProperties);
                        } else {
                            // Both a missing response body and a request failure report code 1
                            // with no data, so the listener can't tell them apart.
                            listener.onFailure(1, null);
                        }
                    }

                    @Override
                    public void onFailed(int failureCode, String error) {
                        super.onFailed(failureCode, error);
                        listener.onFailure(1, null);
                    }
                });
    }

    public void setUsernameWithParams(final String deviceId, final String id, final String userName, @NonNull final PropertyCallback<Object> callback) {
        ObserverTag observerTagIService = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/properties").build();
        List<Param> paramList = new ArrayList<>();
        // Wraps the name in a single Param for uname, with the given id as its second argument, so
        // one indexed entry is written.
        paramList.add(new Param("uname", id, userName));
        api.sendParamList(deviceId, paramList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(observerTagIService) {
                    @Override
                    public void onSuccess(SmBaseEntity lockBaseEntity, String hint) {
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onFailed(int failureCode, String error) {
                        super.onFailed(failureCode, error);
                        callback.onFailed(failureCode, error);
                    }
                });
    }

    public void setPropertyValue(String propertyName, String deviceId, String propertyId, String mode, String modeId, final SmBaseListener<Object> listener) {
        ObserverTag observerTagIService = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/properties").build();
        List<Param> paramList = new ArrayList<>();
        // The value joins mode and modeId with a colon, so mode 2 and modeId 5 send 2:5.
        paramList.add(new Param(propertyName, propertyId, mode + ":" + modeId));
        api.sendParamList(deviceId, paramList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(observerTagIService) {
                    @Override
                    public void onSuccess(SmBaseEntity baseEntity, String hint) {
                        listener.onSuccess(0, null);
                    }

                    @Override
                    public void onFailed(int failureCode, String error) {
                        super.onFailed(failureCode, error);
                        // Failure reports code 1 with no data, dropping the code and message after
                        // the base observer has seen them.
                        listener.onFailure(1, null);
                    }
                });
    }

    /**
     * Results of fetches and writes; the write methods pass null to onSuccess.
     */
    public interface PropertyCallback<T> {
        /**
         * 成功
         *
         * @param obj 参数
         */
        void onSuccess(T obj);

        /**
         * 错误
         *
         * @param errorCode 错误码
         * @param error     错误描述
         */
        void onFailed(int errorCode, String error);
    }
}
