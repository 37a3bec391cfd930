package com.belvilor.http.protocol.alarm.alarmType;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 报警类型的应答。No screen reads more than the result code and description.
 */
public class AlarmTypeResponse extends BaseBean {
}
