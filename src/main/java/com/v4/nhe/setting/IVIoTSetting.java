/*
 * Declares the device-setting operations: reading and saving a device's settings, either by
 * attribute id or by profile path, and reading or saving per-user settings keyed by an eid. Every
 * result comes back through a callback or listener, never as a return value.
 */
package com.v4.nhe.setting;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEGetCanaryEid;
import com.bradevio.v4.httpclient.OnResultListener;

import java.util.List;
import java.util.Map;

public interface IVIoTSetting {
    /**
     * VIoTSettingImpl treats the second argument as an account id and looks up its shared token
     * before calling the device.
     */
    void getDeviceSetting(String deviceId, String sid,  List<Integer> attributeIds, CLCallback<Map<Integer, String>> callback2);
    void saveDeviceSetting(String deviceId, String sid, String path, Object value,  CLCallback<EsdRequestResult> callback);
    void saveDeviceSetting(String deviceId,String accountId, SettingAttributeModel attributeModel, OnResultListener<NHEBaseModel> onResultListener);

    void getUserDeviceSettings(String eid, List<Integer> settingIds, String productId, OnResultListener<NHEGetCanaryEid> listener);

    void saveUserDeviceSettings(String eid, SettingAttributeModel settings, OnResultListener<NHEBaseModel> listener);
}
