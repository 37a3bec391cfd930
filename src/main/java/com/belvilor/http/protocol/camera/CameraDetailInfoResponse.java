package com.belvilor.http.protocol.camera;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 设备详情的应答。No screen reads more than the result code and description.
 */
public class CameraDetailInfoResponse extends BaseBean {
}
