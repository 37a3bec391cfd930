/*
 * Wraps the smart-device REST endpoints of SmartDeviceApi as RxJava Observables for screens. Each
 * method builds arguments or a JSON request body with fastjson, calls one method on deviceService
 * and composes ApiKeyRetryTransformer. Where needed it maps the wrapper entity to the payload the
 * caller wants, then passes the chain to RetrofitManager.bindLifecycle together with the
 * LoadingView given at construction. History queries share HistoryReadingsTransformer to unwrap
 * readings into a list that is never null. postRequestBody is the one method that returns its
 * chain without lifecycle binding.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cmhi.EncodTool;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.SmAddTemporaryPasswordEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.SmGetLockUserInfoEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.SmTemporaryPasswordListEntity;
import com.evrerel.universalapp.smarthome.http.api.SmartDeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmDeviceParamMatchListEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDevicePropertiesEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceTypeEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperHistoryRspEntity;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SmDeviceHttpManager implements SmHistoryApi {
    public SmartDeviceApi deviceService;
    /**
     * Null when built with the no-argument constructor. Every method except
     * getDeviceHistoryForView, which takes its own view, and postRequestBody hands this to
     * bindLifecycle.
     */
    public LoadingView view;

    /**
     * No LoadingView is set, so bindLifecycle receives null for every call made through this
     * instance.
     */
    public SmDeviceHttpManager() {
        deviceService = RetrofitManager.getInstance().createService(SmartDeviceApi.class);
    }

    public SmDeviceHttpManager(LoadingView loadingView) {
        deviceService = RetrofitManager.getInstance().createService(SmartDeviceApi.class);
        view = loadingView;
    }

    /**
     * Same as the one-argument constructor, but obtains the service through
     * RetrofitManager.createApi instead of createService.
     */
    public SmDeviceHttpManager(LoadingView loadingView, int i) {
        deviceService = RetrofitManager.getInstance().createApi(SmartDeviceApi.class);
        view = loadingView;
    }

    /**
     * 指纹-上传用户信息
     *
     * @param deviceId
     * @param userPrintId
     * @param userName
     * @return
     */
    @Override
    public Observable<SmBaseEntity> sendStringCommand(String deviceId, int userPrintId, String userName) {
        // Sends deviceId, userPrintId and userName as one JSON object, with userPrintId sent as a
        // JSON number rather than a string.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceId", deviceId);
        jsonObject.put("userPrintId", userPrintId);
        jsonObject.put("userName", userName);
        // MediaType.parse yields the application/json content type. Every method here that builds
        // a body repeats the same construction.
        RequestBody content = RequestBody.create(MediaType.parse("application/json"), jsonObject.toJSONString());
        return RetrofitManager.bindLifecycle(deviceService.uploadFingerprintInfo(content).compose(new ApiKeyRetryTransformer<SmBaseEntity>()), view);
    }

    /**
     * 上传设备参数
     *
     * @param deviceId
     * @param isStorageGroup
     * @param parameters
     * @return
     */
    @Override
    public Observable<SmBaseEntity> sendParameterCommand(String deviceId, int isStorageGroup, List<Parameter> parameters) {
        // deviceId is not part of this body but is passed to uploadParametersFile separately.
        // fastjson serializes the parameter list as a JSON array.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isStorageGroup", isStorageGroup);
        jsonObject.put("parameters", parameters);
        RequestBody content = RequestBody.create(MediaType.parse("application/json"), jsonObject.toJSONString());
        // Uses the same endpoint as submitJsonBody, so both send a JSON body keyed to a device id.
        return RetrofitManager.bindLifecycle(deviceService.uploadParametersFile(deviceId, content).compose(new ApiKeyRetryTransformer<SmBaseEntity>()), view);
    }

    /**
     * 查询设备参数匹配列表
     *
     * @param deviceId
     * @param params
     * @param startTime
     * @param days
     * @return
     */
    @Override
    public Observable<SmDeviceParamMatchListEntity> getDeviceParamMatchList(String deviceId, List<Parameter> params, long startTime, int days) {
        // All four query values, including the parameter list, travel in the JSON body rather than
        // as separate service arguments.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceId", deviceId);
        jsonObject.put("params", params);
        jsonObject.put("startTime", startTime);
        jsonObject.put("days", days);
        RequestBody content = RequestBody.create(MediaType.parse("application/json"), jsonObject.toJSONString());
        // The response entity is emitted as is, without mapping.
        return RetrofitManager.bindLifecycle(deviceService.queryMonthlyParamRecords(content).compose(new ApiKeyRetryTransformer<SmDeviceParamMatchListEntity>()), view);
    }

    /**
     * 获取指定条数的设备历史记录
     *
     * @param loading
     * @param deviceId
     * @param count
     * @param startTime
     * @param endTime
     * @param isInverseOrder
     * @param keys
     * @return
     */
    @Override
    public Observable<List<DeviceHistoryInfo>> getDeviceHistoryForView(LoadingView loading,String deviceId, int count,long startTime, long endTime, boolean isInverseOrder, List<String> keys) {
        // Unlike the other history queries, this one binds to the loading argument instead of the
        // view field, so one manager can serve several screens.
        return RetrofitManager.bindLifecycle(
                deviceService.queryHistoryByCount(deviceId, count,startTime, endTime,isInverseOrder, keys)
                        .compose(new ApiKeyRetryTransformer<SmWrapperHistoryRspEntity>())
                        .compose(new HistoryReadingsTransformer()),
                loading
        );
    }

    @Override
    public Observable<List<DeviceHistoryInfo>> getDeviceHistoryPaged(String deviceId, long startTime, long endTime, List<String> filter, boolean isInverseOrder, String indexName, String indexValue, String indexType, int start, int limit) {
        // The service argument order differs from this method's order: filter comes before endTime
        // in the call to queryHistorySorted.
        return RetrofitManager.bindLifecycle(
                deviceService.queryHistorySorted(deviceId, startTime, filter, endTime,isInverseOrder, indexName, indexValue, indexType, start, limit)
                        .compose(new ApiKeyRetryTransformer<SmWrapperHistoryRspEntity>())
                        .compose(new HistoryReadingsTransformer()),
                view
        );
    }

    /**
     * 获取设备历史记录 - 按时间段分割
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @param durationType
     * @return
     */
    @Override
    public Observable<List<DeviceHistoryInfo>> getDeviceHistoryByType(String deviceId, long startTime, long endTime, int durationType) {
        // durationType is forwarded unchanged to queryHistoryInterval along with the start and end
        // times.
        return RetrofitManager.bindLifecycle(
                deviceService.queryHistoryInterval(deviceId, startTime, endTime, durationType)
                        .compose(new ApiKeyRetryTransformer<SmWrapperHistoryRspEntity>())
                        .compose(new HistoryReadingsTransformer()),
                view
        );
    }

    /**
     * 获取设备历史记录
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @param isInverseOrder
     * @param keys
     * @param indexName
     * @return
     */
    @Override
    public Observable<List<DeviceHistoryInfo>> getDeviceHistoryFiltered(String deviceId, long startTime, long endTime, List<String> keys, boolean isInverseOrder, String indexName) {
        Observable<List<DeviceHistoryInfo>> manager;
        // TextUtils.isEmpty is true for both null and an empty string, so either one sends the
        // request without an index through getDeviceHistoryBasic. Any other value uses the indexed
        // endpoint.
        if (TextUtils.isEmpty(indexName)) {
            manager = getDeviceHistoryBasic(deviceId, startTime, endTime, keys, isInverseOrder);
        } else {
            manager = RetrofitManager.bindLifecycle(
                    deviceService.queryHistoryIndexed(deviceId, startTime, keys, endTime, isInverseOrder, indexName)
                            .compose(new ApiKeyRetryTransformer<SmWrapperHistoryRspEntity>())
                            .compose(new HistoryReadingsTransformer()),
                    view
            );
        }
        return manager;
    }

    @Override
    public Observable<List<DeviceHistoryInfo>> getDeviceHistoryDetailed(String deviceId, long startTime, long endTime, List<String> keys, boolean isInverseOrder, String keyword, String indexName, String indexValue, String indexType, int start, int limit) {
        // Passes all eleven arguments in the service's order, with keys before endTime, to
        // queryHistoryIndexedSorted.
        return RetrofitManager.bindLifecycle(
                deviceService.queryHistoryIndexedSorted(deviceId, startTime, keys, endTime, isInverseOrder, keyword, indexName, indexValue, indexType, start, limit)
                        .compose(new ApiKeyRetryTransformer<SmWrapperHistoryRspEntity>())
                        .compose(new HistoryReadingsTransformer()),
                view
        );
    }

    /**
     * 锁-添加临时密码
     *
     * @param deviceId
     * @param name
     * @param lockTemporaryPassword
     * @return
     */
    @Override
    public Observable<LockTemporaryPassword> updateLockTemporaryPassword(String deviceId, String name, LockTemporaryPassword lockTemporaryPassword) {
        // lockTemporaryPassword is read at once, so a null argument throws at call time before any
        // request exists. Its user id, start and end times as strings, and available count become
        // the tmp-prefixed fields.
        JSONObject json = new JSONObject();
        json.put("deviceId", deviceId);
        json.put("tmpPwdUserId", lockTemporaryPassword.getUserId());
        json.put("tmpPwdStartTime", lockTemporaryPassword.getStartTimeInString());
        json.put("tmpPwdEndTime", lockTemporaryPassword.getEndTimeInString());
        json.put("tmpPwdNum", lockTemporaryPassword.getAvailableTimes());
        json.put("name", name);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toJSONString());
        return RetrofitManager.bindLifecycle(deviceService.addTemporaryPassword(body)
                .compose(new ApiKeyRetryTransformer<SmAddTemporaryPasswordEntity>())
                .map(new Function<SmAddTemporaryPasswordEntity, LockTemporaryPassword>() {
                    @Override
                    public LockTemporaryPassword apply(@io.reactivex.annotations.NonNull SmAddTemporaryPasswordEntity smAddTemporaryPasswordEntity) throws Exception {
                        // Stores the server's getTmpPwd value through setPassword and emits
                        // getPassword, so the subscriber receives a LockTemporaryPassword rather
                        // than the wrapper entity.
                        smAddTemporaryPasswordEntity.setPassword(smAddTemporaryPasswordEntity.getTmpPwd());
                        return smAddTemporaryPasswordEntity.getPassword();
                    }
                }), view);
    }

    @Override
    public Observable<List<DeviceHistoryInfo>> getDeviceHistoryBasic(String deviceId, long startTime, long endTime, List<String> keys, boolean isInverseOrder) {
        // Also serves as the fallback of getDeviceHistoryFiltered when no index name is given.
        return RetrofitManager.bindLifecycle(
                deviceService.queryHistoryFiltered(deviceId, startTime, keys, endTime, isInverseOrder)
                        .compose(new ApiKeyRetryTransformer<SmWrapperHistoryRspEntity>())
                        .compose(new HistoryReadingsTransformer()),
                view
        );
    }

    /**
     * mode is forwarded unchanged to queryHistoryByRowCount together with deviceId and atTime, and
     * the response is unwrapped like the other history queries.
     */
    public Observable<List<DeviceHistoryInfo>> getDeviceHistoryAggregate(String deviceId, long atTime, int mode) {
        return RetrofitManager.bindLifecycle(
                deviceService.queryHistoryByRowCount(deviceId, atTime, mode)
                        .compose(new ApiKeyRetryTransformer<SmWrapperHistoryRspEntity>())
                        .compose(new HistoryReadingsTransformer()),
                view
        );
    }

    /**
     * 锁-获取所有用户
     *
     * @param deviceId
     * @return
     */
    @Override
    public Observable<List<LockUser>> getLockUsers(String deviceId) {
        return RetrofitManager.bindLifecycle(deviceService.queryFingerprintInfo(deviceId)
                .compose(new ApiKeyRetryTransformer<SmGetLockUserInfoEntity>())
                .map(new Function<SmGetLockUserInfoEntity, List<LockUser>>() {
                    @Override
                    public List<LockUser> apply(@io.reactivex.annotations.NonNull SmGetLockUserInfoEntity smGetLockUserInfoEntity) throws Exception {
                        // Copies getFingerprintInfos into the lock user list field and emits that
                        // list in place of the wrapper.
                        smGetLockUserInfoEntity.setLockUserInfoList(smGetLockUserInfoEntity.getFingerprintInfos());
                        return smGetLockUserInfoEntity.getLockUserInfoList();
                    }
                }), view);
    }

    @Override
    public Observable<List<LockTemporaryPassword>> getLockTemporaryPasswords(String deviceId) {
        return RetrofitManager.bindLifecycle(deviceService
                .queryTemporaryPasswords(deviceId)
                .compose(new ApiKeyRetryTransformer<SmTemporaryPasswordListEntity>())
                .map(new Function<SmTemporaryPasswordListEntity, List<LockTemporaryPassword>>() {
                    @Override
                    public List<LockTemporaryPassword> apply(@io.reactivex.annotations.NonNull SmTemporaryPasswordListEntity smTemporaryPasswordListEntity) throws Exception {
                        // Same unwrap pattern as getLockUsers: getTmpPwds is stored with
                        // setPasswordList and the stored list is emitted.
                        smTemporaryPasswordListEntity.setPasswordList(smTemporaryPasswordListEntity.getTmpPwds());
                        return smTemporaryPasswordListEntity.getPasswordList();
                    }
                }), view);
    }

    @Override
    public Observable<SmWrapperDevicePropertiesEntity> getDeviceProperties(String deviceId, String value) {
        // value is passed to queryDeviceProperties as is, and the wrapper entity reaches the
        // subscriber without mapping.
        return RetrofitManager.bindLifecycle(deviceService
                .queryDeviceProperties(deviceId, value)
                .compose(new ApiKeyRetryTransformer<SmWrapperDevicePropertiesEntity>()), view);
    }

    /**
     * 获取设备属性资源
     *
     * @param deviceType
     * @return
     */
    @Override
    public Observable<SmWrapperDeviceTypeEntity> getDeviceTypeInfo(String deviceType) {
        // deviceType is the only argument, and the wrapper entity is emitted without mapping.
        return RetrofitManager.bindLifecycle(deviceService
                .queryDeviceAttributes(deviceType)
                .compose(new ApiKeyRetryTransformer<SmWrapperDeviceTypeEntity>()), view);
    }

    @Override
    public Observable<SmBaseEntity> sendParamList(String deviceId, List<Param> params) {
        // Only the params list goes into the body, under the key property. deviceId goes to
        // updateDeviceProperties as its own argument.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("property", params);
        RequestBody content = RequestBody.create(MediaType.parse("application/json"), jsonObject.toJSONString());
        return RetrofitManager.bindLifecycle(deviceService.updateDeviceProperties(deviceId, content).compose(new ApiKeyRetryTransformer<SmBaseEntity>()), view);
    }

    /**
     * 获取指定子设备信息列表
     *
     * @param devId
     * @return
     */
    @Override
    public Observable<List<SmartHomeDevice>> getSmartHomeDevices(String devId) {
        // devId is sent to queryDeviceParameters, and the wrapper's device list is emitted.
        return RetrofitManager.bindLifecycle(deviceService
                .queryDeviceParameters(devId)
                .compose(new ApiKeyRetryTransformer<SmWrapperDeviceRspEntity>())
                .map(new Function<SmWrapperDeviceRspEntity, List<SmartHomeDevice>>() {
                    @Override
                    public List<SmartHomeDevice> apply(@io.reactivex.annotations.NonNull SmWrapperDeviceRspEntity smWrapperDeviceRspEntity) throws Exception {
                        // A missing device list becomes a new empty list, because an RxJava 2 map
                        // function may not return null and doing so would end the stream with an
                        // error.
                        return smWrapperDeviceRspEntity.getDevices() == null ? new ArrayList<SmartHomeDevice>() : smWrapperDeviceRspEntity.getDevices();
                    }
                }), view);
    }

    @Override
    public Observable<SmBaseEntity> postRequestBody(String devId, RequestBody content) {
        // The two debug lines record System.currentTimeMillis before and after the optional
        // EncodTool step, showing how long that step takes.
        Logger2.forTag("controlDevice").debug("controlDevice1" + System.currentTimeMillis());
        int hardwareBlockMs = ConfigUtil.getHardwareBlockMs();
        // A zero from ConfigUtil.getHardwareBlockMs skips EncodTool.encrypt. Any other value runs
        // it synchronously on the caller's thread before the request Observable is built.
        if (hardwareBlockMs != 0) {
            EncodTool.encrypt(devId, hardwareBlockMs);
        }
        Logger2.forTag("controlDevice").debug("controlDevice2" + System.currentTimeMillis());
        // Returned without RetrofitManager.bindLifecycle, so the view's lifecycle does not end
        // this subscription.
        return deviceService.updateDeviceParameters(devId, content).compose(new ApiKeyRetryTransformer<SmBaseEntity>());
    }

    /**
     * mode is a boolean here and goes to queryHistoryIgnoreInit with deviceId and atTime. The
     * results pass through HistoryReadingsTransformer.
     */
    public Observable<List<DeviceHistoryInfo>> getDeviceHistoryStats(String deviceId, long atTime, boolean mode) {
        return RetrofitManager.bindLifecycle(
                deviceService.queryHistoryIgnoreInit(deviceId, atTime, mode)
                        .compose(new ApiKeyRetryTransformer<SmWrapperHistoryRspEntity>())
                        .compose(new HistoryReadingsTransformer()),
                view
        );
    }

    /**
     * 删除设备
     *
     * @param devId
     * @return
     */
    @Override
    public Observable<SmBaseEntity> deleteDevice(String devId) {
        // The request goes to the service's refreshDeviceParameters endpoint with devId.
        return RetrofitManager.bindLifecycle(deviceService
                .refreshDeviceParameters(devId)
                .compose(new ApiKeyRetryTransformer<SmBaseEntity>()), view);
    }

    @Override
    public Observable<SmBaseEntity> updateDeviceStatus(String devId, int status) {
        // devId and status are handed to the service's deleteTemporaryPassword endpoint.
        return RetrofitManager.bindLifecycle(deviceService
                .deleteTemporaryPassword(devId, status)
                .compose(new ApiKeyRetryTransformer<SmBaseEntity>()), view);
    }

    public Observable<SmBaseEntity> submitDeviceRequest(String deviceId, String jsonType, String jsonValue) {
        // Forwards deviceId, jsonType and jsonValue to deleteDeviceProperty unchanged.
        return RetrofitManager.bindLifecycle(deviceService
                .deleteDeviceProperty(deviceId, jsonType, jsonValue)
                .compose(new ApiKeyRetryTransformer<SmBaseEntity>()), view);
    }

    public Observable<SmBaseEntity> submitRequestBody(RequestBody body) {
        // The caller supplies the full request body, which goes to the sendSmsCode endpoint
        // unchanged.
        return RetrofitManager.bindLifecycle(deviceService
                .sendSmsCode(body)
                .compose(new ApiKeyRetryTransformer<SmBaseEntity>()), view);
    }

    public Observable<SmBaseEntity> submitJsonBody(String devId, String jsonbody) {
        // Wraps the ready-made JSON string as an application/json body and posts it through
        // uploadParametersFile, the same endpoint that sendParameterCommand uses.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonbody);
        return RetrofitManager.bindLifecycle(deviceService.uploadParametersFile(devId, body).compose(new ApiKeyRetryTransformer<SmBaseEntity>()), view);
    }

    /**
     * Shared by every history query in this class. It is an inner, non-static class, so each
     * instance holds a reference to this manager.
     */
    public class HistoryReadingsTransformer implements ObservableTransformer<SmWrapperHistoryRspEntity, List<DeviceHistoryInfo>> {
        @Override
        public ObservableSource<List<DeviceHistoryInfo>> apply(Observable<SmWrapperHistoryRspEntity> upstream) {
            // map runs once per response emission and turns each wrapper into its readings list.
            return upstream.map(new Function<SmWrapperHistoryRspEntity, List<DeviceHistoryInfo>>() {
                @Override
                public List<DeviceHistoryInfo> apply(@io.reactivex.annotations.NonNull SmWrapperHistoryRspEntity smWrapperHistoryRspEntity) throws Exception {
                    // Null readings become a fresh empty list, so subscribers never receive null
                    // and map never fails on a null return.
                    return smWrapperHistoryRspEntity.getReadings() == null ? new ArrayList<DeviceHistoryInfo>() : smWrapperHistoryRspEntity.getReadings();
                }
            });
        }
    }
}
