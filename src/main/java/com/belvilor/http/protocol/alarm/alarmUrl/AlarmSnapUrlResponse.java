package com.belvilor.http.protocol.alarm.alarmUrl;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 报警抓图地址的应答。No screen reads more than the result code and description.
 */
public class AlarmSnapUrlResponse extends BaseBean {
}
