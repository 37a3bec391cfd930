/*
 * Field-less request object for sending a user heartbeat; its only content is the fixed endpoint
 * path.
 */
package com.belvilor.http.protocol.heartbeat;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @package: com.belvilor.http.protocol.heartbeat
 * @description: 发送心跳包
 */
public class HeartBeatApi implements IRequestApi, AcProtocol {

    @Override
    public String getApi() {
        return "/uas/v1/api/user/heartbeat";
    }
}
