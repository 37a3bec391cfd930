/*
 * Request for an alarm snapshot. The caller fills the alarm group type, alarm id and alarm time
 * through the setters, and the HTTP library sends those fields to the path returned by getApi.
 */
package com.belvilor.http.protocol.alarm.alarmUrl;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

public class AlarmSnapUrlApi implements IRequestApi, AcProtocol {


    private String alarmGroupType;

    private String alarmId;

    private String alarmTime;

    public String getAlarmGroupType() {
        return alarmGroupType;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    @Override
    public String getApi() {
        // Relative path; the host comes from the HTTP client's configuration.
        return "/ecs/v1/api/alarm/snap/get";
    }

    public void setAlarmGroupType(String alarmGroupType) {
        this.alarmGroupType = alarmGroupType;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }
}
