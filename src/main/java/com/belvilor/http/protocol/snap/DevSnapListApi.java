package com.belvilor.http.protocol.snap;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * 抓拍列表. No screen calls it.
 */
public class DevSnapListApi implements IRequestApi, AcProtocol {

    @Override
    public String getApi() {
        return API_SNAP_LIST;
    }
}
