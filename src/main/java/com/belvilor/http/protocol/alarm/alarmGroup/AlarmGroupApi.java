/*
 * Request for the alarm group query. It has no fields, so getApi's relative path is all it
 * supplies.
 */
package com.belvilor.http.protocol.alarm.alarmGroup;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * 功 能： 报警分组列表
 */
public class AlarmGroupApi implements AcProtocol, IRequestApi {

    @Override
    public String getApi() {
        return "/uas/v1/api/alarm/group/query";
    }

}
