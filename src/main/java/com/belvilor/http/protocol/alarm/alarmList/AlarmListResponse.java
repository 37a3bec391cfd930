package com.belvilor.http.protocol.alarm.alarmList;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 报警列表应答. No screen reads more than the result code and description.
 */
public class AlarmListResponse extends BaseBean {
}
