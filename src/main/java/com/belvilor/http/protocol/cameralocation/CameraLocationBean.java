package com.belvilor.http.protocol.cameralocation;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 设备方位的应答。No screen reads more than the result code and description.
 */
public class CameraLocationBean extends BaseBean {
}
