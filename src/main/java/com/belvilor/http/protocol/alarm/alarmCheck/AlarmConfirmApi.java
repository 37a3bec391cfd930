/*
 * Request for the alarm confirm endpoint. It carries the same alarm identity fields as the check
 * request (alarmId, alarmGroupType, alarmTime, cameraId), plus a confirmType code and confirmDesc
 * text, all filled through setters. getApi gives the relative path the request library sends to.
 * Nothing here validates the fields or gives them defaults.
 */
package com.belvilor.http.protocol.alarm.alarmCheck;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

public class AlarmConfirmApi implements AcProtocol, IRequestApi {

    private String alarmId;

    private String alarmGroupType;

    private String alarmTime;

    private String cameraId;

    /**
     * Boxed Integer, so it stays null until setConfirmType is called; no allowed values are
     * checked here.
     */
    private Integer confirmType;

    private String confirmDesc;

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
        return "/ecs/v1/api/alarm/confirm";
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getConfirmDesc() {
        return confirmDesc;
    }

    public Integer getConfirmType() {
        return confirmType;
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

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setConfirmDesc(String confirmDesc) {
        this.confirmDesc = confirmDesc;
    }

    public void setConfirmType(Integer confirmType) {
        this.confirmType = confirmType;
    }
}
