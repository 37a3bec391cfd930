/*
 * Declares one asynchronous query for the latest ability values of a device channel, limited to
 * the given ability ids and delivered as NHEDeviceAbility.
 */
package com.bradevio.v4.http.api.protocol.security;

import com.bradevio.v4.http.api.model.NHEDeviceAbility;
import com.bradevio.v4.httpclient.OnResultListener;

import java.util.List;

public interface ISecurity {

    /**
     * 异步获取安防设备信息
     */
    void getLatestDeviceAbility(String deviceId, String channelId, List<Integer> abilityIds, OnResultListener<NHEDeviceAbility> listener);

}
