/*
 * Request for the alarm type query. The caller sets alarmGroup, which stays null if never set, and
 * getApi supplies the relative path.
 */
package com.belvilor.http.protocol.alarm.alarmType;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * 功 能：报警类型
 */
public class AlarmTypeApi implements AcProtocol, IRequestApi {

    /**
     * 报警分组
     */
    private String alarmGroup;

    public String getAlarmGroup() {
        return alarmGroup;
    }

    @Override
    public String getApi() {
        return "/uas/v1/api/alarm/type/query";
    }

    public void setAlarmGroup(String alarmGroup) {
        this.alarmGroup = alarmGroup;
    }

}
