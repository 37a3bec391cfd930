package com.belvilor.http.protocol.ptz;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * 云台控制: one pan-tilt command (opCode) for a camera; param1 and param2 carry its arguments
 * (priority and speed for moves).
 */
public class PTZControlApi implements IRequestApi, AcProtocol {

    private String cameraId;
    private String opCode;
    private String param1;
    private String param2;

    @Override
    public String getApi() {
        return API_PTZ_CONTROL;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }
}
