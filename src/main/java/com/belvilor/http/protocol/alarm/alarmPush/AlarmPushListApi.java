/*
 * Request for the recent alarms endpoint. Its single field is a sessionId that the caller sets
 * before sending.
 */
package com.belvilor.http.protocol.alarm.alarmPush;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

public class AlarmPushListApi implements AcProtocol,IRequestApi {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getApi() {
        return "/ecs/v1/api/alarm/recent";
    }

}
