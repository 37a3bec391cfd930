package com.belvilor.http.protocol.ptz;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 云台方位的应答。No screen reads more than the result code and description.
 */
public class DeviceAzimuthResponse extends BaseBean {
}
