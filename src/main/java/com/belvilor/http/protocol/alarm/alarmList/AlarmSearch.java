package com.belvilor.http.protocol.alarm.alarmList;

/**
 * 报警查询条件. No screen sets any criterion, so the request carries an empty object.
 */
public class AlarmSearch {
}
