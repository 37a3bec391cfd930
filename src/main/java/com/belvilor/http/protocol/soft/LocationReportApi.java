package com.belvilor.http.protocol.soft;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * 设备位置上报. No screen calls it.
 */
public class LocationReportApi implements IRequestApi, AcProtocol {

    @Override
    public String getApi() {
        return SOFT_LOCATION_REPORT;
    }
}
