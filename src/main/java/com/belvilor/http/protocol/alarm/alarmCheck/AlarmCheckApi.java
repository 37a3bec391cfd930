/*
 * Request for the alarm check endpoint. The caller sets the alarm identity (alarmId,
 * alarmGroupType, cameraId, alarmTime) plus a checkResult and confirmDesc through the setters,
 * then hands the object to the request library, which takes the endpoint from getApi. No field is
 * validated or given a default here, so any value left unset stays null.
 */
package com.belvilor.http.protocol.alarm.alarmCheck;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

public class AlarmCheckApi implements AcProtocol, IRequestApi {

    private String alarmId;

    private String alarmGroupType;

    private String cameraId;

    private String alarmTime;

    /**
     * Boxed so it can stay null when unset; no range of values is enforced in this class.
     */
    private Integer checkResult;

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
        return "/ecs/v1/api/alarm/check";
    }

    public String getCameraId() {
        return cameraId;
    }

    public Integer getCheckResult() {
        return checkResult;
    }

    public String getConfirmDesc() {
        return confirmDesc;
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

    public void setCheckResult(Integer checkResult) {
        this.checkResult = checkResult;
    }

    public void setConfirmDesc(String confirmDesc) {
        this.confirmDesc = confirmDesc;
    }
}
