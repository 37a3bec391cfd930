package com.bradevio.v4.http.api.protocol.auth;

import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEGetCanaryEid;
import com.bradevio.v4.http.api.model.NHERefreshTokenResult;
import com.bradevio.v4.httpclient.OnResultListener;

import java.util.List;

/**
 * 授权
 */
public interface IOAuth {

    /**
     * 刷新token
     *
     * @param token    token
     */
    void refreshToken(String token, String appToken,
                      OnResultListener<NHERefreshTokenResult> listener);

    /**
     * getUserDeviceSettings
     *
     * @param deviceId   设备deviceId
     * @param abilityIds abilityIds
     * @param token      用户的token
     */
    void getUserDeviceSettings(String deviceId, List<Integer> abilityIds,
                               String token,
                               OnResultListener<NHEGetCanaryEid> listener);

    /**
     * 向服务器存储设备属性配置属性
     *
     * @param deviceId           deviceId
     * @param attributeModelList 需要存储的属性
     */
    void saveUserDeviceSettings(String deviceId, SettingAttributeModel attributeModelList, OnResultListener<NHEBaseModel> listener);
}
