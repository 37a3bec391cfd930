package com.belvilor.http.protocol.soft;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * 设备分组列表. No screen calls it.
 */
public class SoftListApi implements IRequestApi, AcProtocol {

    @Override
    public String getApi() {
        return SOFT_DEVICE_LIST;
    }
}
