package com.belvilor.http.protocol.alarm.alarmGroup;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 报警分组的应答。No screen reads more than the result code and description.
 */
public class AlarmGroupResponse extends BaseBean {
}
