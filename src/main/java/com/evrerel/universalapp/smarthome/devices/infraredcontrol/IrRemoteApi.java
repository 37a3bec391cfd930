/*
 * Wraps three pairing calls for IR remote devices. testRmPanel is a synchronous panel test through
 * BLSmartHomeAPI. getBroadLinkIrcodes and bindDevice are asynchronous requests sent with
 * SmRouterHttpManager.sendBindBody. bindDevice reads mac, pid, cookie and did from a
 * DevicePairInfo of the kind testRmPanel returns. Both fields are set in the constructor and
 * shared by every call on the instance.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol;

import android.content.Context;

import cn.com.broadlink.smarthome.BLSmartHomeAPI;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.BroadLinkIrcodeList;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.DevicePairInfo;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.RMDescParam;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmRouterHttpManager;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.Date;
import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 红外遥控设备的面板测试、编码列表查询与绑定请求
 */
public class IrRemoteApi {

    public BLSmartHomeAPI smartHomeApi;

    public SmRouterHttpManager httpManager;

    public IrRemoteApi(LoadingView loadingView, Context context) {
        // The SDK instance is obtained from the given context, and the LoadingView is passed on to
        // the HTTP manager.
        smartHomeApi = BLSmartHomeAPI.getInstance(context);
        httpManager = new SmRouterHttpManager(loadingView);
    }

    public DevicePairInfo testRmPanel(DevicePairInfo devicePairInfo, String pid, String model, String cookie) {
        RMDescParam param = new RMDescParam();
        param.setDevicePairedInfo(devicePairInfo);
        param.getData().setPid(pid);
        param.getData().setModel(model);
        // The timestamp is whole seconds since the epoch: milliseconds divided by 1000 and cast to
        // int.
        param.getData().setTimestamp((int) (new Date().getTime() / 1000));
        param.getData().getDeviceInfo().setCookie(cookie);

        // Blocks until the SDK returns JSON text. The result is the devicePairedInfo field of that
        // reply, or null if the field is absent.
        JSONObject rsp = JSON.parseObject(smartHomeApi.handleDeviceControl("RM_Panel_Test", JSON.toJSONString(param)));
        return rsp.getObject("devicePairedInfo", DevicePairInfo.class);
    }


    public Observable<BroadLinkIrcodeList> getBroadLinkIrcodes(int devTypeId, int brandId, String did, String proxyId) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("devtypeid", devTypeId + "");
        properties.put("brandid", brandId + "");
        properties.put("deviceId", did);
        RequestBody body = RetrofitManager.buildPropertiesBody(properties);

        // Sent with an empty device id and service path 21300. Numbers travel as strings, so
        // brandId 7 becomes "7".
        Observable<SmWrapperBindRspEntity> observable = httpManager.sendBindBody("", "21300", "true", body);
        return observable.map(new Function<SmWrapperBindRspEntity, BroadLinkIrcodeList>() {
            @Override
            public BroadLinkIrcodeList apply(@NonNull SmWrapperBindRspEntity entity) throws Exception {
                // A null reply or a non-zero result code gives an empty list object instead of an
                // error. Otherwise the list is parsed from the JSON text carried in the authToken
                // field.
                if (entity == null || entity.getResultCode() != 0) {
                    return new BroadLinkIrcodeList();
                }
                return JSON.parseObject(entity.getAuthToken(), BroadLinkIrcodeList.class);
            }
        });
    }

    public Observable<SmWrapperBindRspEntity> bindDevice(String proxyId, String servicePath, DevicePairInfo devicePairInfo) {
        HashMap<String, String> properties = new HashMap<String, String>();
        // The pairing cookie is sent as token and the pid as type. The device did is the first
        // sendBindBody argument, and servicePath is passed through unchanged.
        properties.put("mac", devicePairInfo.getMac());
        properties.put("type", devicePairInfo.getPid());
        properties.put("token", devicePairInfo.getCookie());
        properties.put("proxyId", proxyId);
        RequestBody body = RetrofitManager.buildPropertiesBody(properties);

        Observable<SmWrapperBindRspEntity> observable = httpManager.sendBindBody(devicePairInfo.getDid(),
                servicePath, "true", body);
        return observable;
    }
}
