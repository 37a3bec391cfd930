/*
 * Wraps the device binding and listing endpoints of DeviceBindApi as RxJava Observables. Each
 * method calls one method on routerService and composes ApiKeyRetryTransformer. Where needed it
 * maps list wrappers to the device or router payload, then binds the result with
 * RetrofitManager.bindLifecycle to the LoadingView given at construction. The bind methods pick a
 * body or a body-less endpoint depending on whether the caller passed a RequestBody.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.text.TextUtils;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.DeviceBindApi;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperHyRouterRspEntity;
import com.evrerel.universalapp.smarthome.model.HyRouter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SmRouterHttpManager implements SmRouterApi {
    public DeviceBindApi routerService;
    public LoadingView view;

    /**
     * Leaves view null, so every call binds with a null LoadingView.
     */
    public SmRouterHttpManager() {
        routerService = RetrofitManager.getInstance().createService(DeviceBindApi.class);
    }

    /**
     * Every method in this class hands the view passed here to bindLifecycle.
     */
    public SmRouterHttpManager(LoadingView loadingView) {
        routerService = RetrofitManager.getInstance().createService(DeviceBindApi.class);
        view = loadingView;
    }

    @Override
    public Observable<List<HyRouter>> getRouters() {
        // Uses fixed flags: includeVirtual true, simpleData false, containUnder true.
        return getRouterList(true, false, true);
    }

    @Override
    public Observable<List<SmartHomeDevice>> getFilteredDevices(boolean containChild, boolean isOnline) {
        // The three trailing flags are always sent as true, and only containChild and isOnline
        // vary by caller.
        return RetrofitManager.bindLifecycle(routerService.queryDeviceList(containChild,isOnline, true, true, true)
                .compose(new ApiKeyRetryTransformer<SmWrapperDeviceRspEntity>())
                .map(new Function<SmWrapperDeviceRspEntity, List<SmartHomeDevice>>() {
                    @Override
                    public List<SmartHomeDevice> apply(@io.reactivex.annotations.NonNull SmWrapperDeviceRspEntity smWrapperDeviceRspEntity) throws Exception {
                        // Starts with an empty list and replaces it with the server list only when
                        // that list is present, because an RxJava 2 map may not return null.
                        List<SmartHomeDevice> list = new ArrayList<>();
                        if (smWrapperDeviceRspEntity.getDevices() != null) {

                            list = smWrapperDeviceRspEntity.getDevices();
                        }
                        return list;
                    }
                }), view);
    }

    @Override
    public Observable<SmBaseEntity> sendBindRequest(String devId, String state, String slaves, String gateway, String subDevices) {
        Map<String, String> param = new HashMap<>();
        if (TextUtils.isEmpty(state)) {
            param.put("keepOnAccount", state);
        }
        if (TextUtils.isEmpty(slaves)) {
            param.put("keepSlave", slaves);
        }
        if (TextUtils.isEmpty(gateway)) {
            param.put("clear", gateway);
        }
        if (TextUtils.isEmpty(subDevices)) {
            param.put("keepSlaveOnGateway", subDevices);
        }
        // devId and the four strings are passed straight to unbindDevice, whether each string is
        // null, empty or set.
        return RetrofitManager.bindLifecycle(routerService.unbindDevice(devId, state, slaves, gateway, subDevices).compose(new ApiKeyRetryTransformer<SmBaseEntity>()), view);
    }

    @Override
    public Observable<SmWrapperBindRspEntity> sendBindBody(String devId, String password, String encryPassword, RequestBody body) {
        // A non-null body selects bindDeviceWithAuthBody. With null, the request goes to
        // bindDeviceWithAuth with only the id and both password strings.
        if(body!=null){
            return RetrofitManager.bindLifecycle(routerService.bindDeviceWithAuthBody(devId, password, encryPassword,body).compose(new ApiKeyRetryTransformer<SmWrapperBindRspEntity>()),view);
        }else {
            return RetrofitManager.bindLifecycle(routerService.bindDeviceWithAuth(devId,password,encryPassword).compose(new ApiKeyRetryTransformer<SmWrapperBindRspEntity>()),view);
        }
    }

    @Override
    public Observable<SmartHomeDevice> getDeviceByFlag(String routerId, boolean isRefresh) {
        // isRefresh is passed through to queryDeviceDetail together with routerId.
        return RetrofitManager.bindLifecycle(routerService.queryDeviceDetail(routerId, isRefresh)
                .compose(new ApiKeyRetryTransformer<SmWrapperDeviceEntity>())
                .map(new Function<SmWrapperDeviceEntity, SmartHomeDevice>() {
                    @Override
                    public SmartHomeDevice apply(@io.reactivex.annotations.NonNull SmWrapperDeviceEntity smWrapperDeviceEntity) throws Exception {
                        // Emits only the wrapped device info. If getDeviceInfo returns null,
                        // RxJava 2 map ends the stream with a NullPointerException error instead
                        // of emitting.
                        return smWrapperDeviceEntity.getDeviceInfo();
                    }
                }), view);
    }

    @Override
    public Observable<List<SmartHomeDevice>> getDevices(boolean isNoVirtuals) {
        // isNoVirtuals is the first flag of queryDevices, and the second is always false.
        return RetrofitManager.bindLifecycle(routerService.queryDevices(isNoVirtuals, false)
                .compose(new ApiKeyRetryTransformer<SmWrapperDeviceRspEntity>())
                .map(new Function<SmWrapperDeviceRspEntity, List<SmartHomeDevice>>() {
                    @Override
                    public List<SmartHomeDevice> apply(@io.reactivex.annotations.NonNull SmWrapperDeviceRspEntity smWrapperDeviceRspEntity) throws Exception {
                        // Same null guard as getFilteredDevices: a missing list becomes an empty
                        // one.
                        List<SmartHomeDevice> list = new ArrayList<>();
                        if (smWrapperDeviceRspEntity.getDevices() != null) {
                            list = smWrapperDeviceRspEntity.getDevices();
                        }
                        return list;
                    }
                }), view);
    }

    public Observable<SmWrapperBindRspEntity> bindRouter(String hyRouteId, String serialNum) {
        // Uses the same two-argument bindDevice endpoint as the body-less branch of
        // bindDeviceWithBody, here with the router id and serial number.
        return RetrofitManager.bindLifecycle(routerService.bindDevice(hyRouteId, serialNum)
                .compose(new ApiKeyRetryTransformer<SmWrapperBindRspEntity>()), view);
    }

    public Observable<SmWrapperBindRspEntity> bindDeviceWithBody(String serialNum, String model, RequestBody body){
        // Example: body == null sends serialNum and model through bindDevice, while a non-null
        // body goes to bindDeviceWithBody with all three arguments.
        if(body != null){
            return RetrofitManager.bindLifecycle(routerService.bindDeviceWithBody(serialNum, model, body)
                    .compose(new ApiKeyRetryTransformer<SmWrapperBindRspEntity>()), view);
        }else {
            return RetrofitManager.bindLifecycle(routerService.bindDevice(serialNum, model)
                    .compose(new ApiKeyRetryTransformer<SmWrapperBindRspEntity>()), view);
        }
    }

    /**
     * 获取全部海院网关列表
     *
     * @param includeVirtual
     * @param simpleData
     * @param containUnder
     * @return
     */
    public Observable<List<HyRouter>> getRouterList(boolean includeVirtual, boolean simpleData, boolean containUnder) {
        // getRouters calls this with (true, false, true), and the wrapper's getDevices list is
        // emitted as returned.
        return RetrofitManager.bindLifecycle(routerService
                .queryHyRouterDevices(includeVirtual,simpleData,containUnder)
                .compose(new ApiKeyRetryTransformer<SmWrapperHyRouterRspEntity>())
                .map(new Function<SmWrapperHyRouterRspEntity, List<HyRouter>>() {
                    @Override
                    public List<HyRouter> apply(@io.reactivex.annotations.NonNull SmWrapperHyRouterRspEntity smWrapperHyRouterRspEntity) throws Exception {
                        return smWrapperHyRouterRspEntity.getDevices();
                    }
                }), view);
    }
    @Override
    public Observable<SmBaseEntity> postRequestBody(String r_id, RequestBody content) {
        // r_id names the device for updateDevice. Unlike SmDeviceHttpManager.postRequestBody, this
        // method binds its chain to the lifecycle.
        return RetrofitManager.bindLifecycle(routerService.updateDevice(r_id, content).compose(new ApiKeyRetryTransformer<SmBaseEntity>()), view);
    }
}
