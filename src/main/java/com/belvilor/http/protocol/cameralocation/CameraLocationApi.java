/*
 * Request with no fields of its own; only the device direction path from getApi identifies it.
 */
package com.belvilor.http.protocol.cameralocation;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

public class CameraLocationApi implements AcProtocol, IRequestApi {
    @Override
    public String getApi() {
        return "/uas/v1/api/udc/device/direction";
    }
}
