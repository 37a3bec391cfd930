/*
 * Declares blocking lookups used for relay connections: extra device info, the relay IP list for a
 * device in a named region, and region descriptions. The first two take a user id and session key
 * and are nullable. getRegionInfo takes no arguments and has no nullness annotation.
 */
package com.bradevio.v4.http.api.protocol.relay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradevio.clhttpclient.api.model.RegionDescResult;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;
import com.bradevio.v4.http.api.model.NHEGetRelayIpListResult;

public interface IRelay {

    @Nullable
    NHEDeviceInfo getDeviceExtraInfo(@NonNull String userId,
                                     @NonNull String sessionKey,
                                     @NonNull String deviceId);

    /**
     * 获取中继IP
     */
    @Nullable
    NHEGetRelayIpListResult getRelayIpList(@NonNull String userId, @NonNull String sessionKey,
                                           @NonNull String regionName,
                                           @NonNull String deviceId);

    /**
     * 获取region
     */
    RegionDescResult getRegionInfo();
}
