package com.v2.proxy.nhe;

import android.text.TextUtils;

import com.bradevio.clhttpclient.SharedManager;
import com.bradevio.v4.http.api.model.NHESharedCameraDeviceResult;
import com.bradevio.v4.http.api.protocol.device.IDevice;

/**
 * Token of a device shared with the user, by share id: the one already fetched, otherwise asked of
 * the cloud (blocking) and kept until logout. No share id (an own device) gives null.
 */
public class SharedTokenManager {

    public static String getSharedToken(String shareId) {
        if (TextUtils.isEmpty(shareId)) {
            return null;
        }
        String token = SharedManager.getSharedToken(shareId);
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        IDevice device = CLInvocationHandler.getDevice();
        if (device == null) {
            return null;
        }
        NHESharedCameraDeviceResult result = device.getSharedDeviceTokenSync(shareId);
        if (result != null && result.getCode() == 200 && result.getData() != null
                && !TextUtils.isEmpty(result.getData().getToken())) {
            token = result.getData().getToken();
            SharedManager.putSharedToken(shareId, token);
            return token;
        }
        return null;
    }
}
