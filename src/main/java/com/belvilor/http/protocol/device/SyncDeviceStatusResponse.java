package com.belvilor.http.protocol.device;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 同步设备状态的应答。No screen reads more than the result code and description.
 */
public class SyncDeviceStatusResponse extends BaseBean {
}
