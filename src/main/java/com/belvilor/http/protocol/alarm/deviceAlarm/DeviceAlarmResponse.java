package com.belvilor.http.protocol.alarm.deviceAlarm;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 设备报警统计的应答。No screen reads more than the result code and description.
 */
public class DeviceAlarmResponse extends BaseBean {
}
