package com.belvilor.http.protocol.soft;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 设备分组列表的应答。No screen reads more than the result code and description.
 */
public class SoftDeviceResponse extends BaseBean {
}
