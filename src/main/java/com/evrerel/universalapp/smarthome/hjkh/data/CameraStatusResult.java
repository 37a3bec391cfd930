/*
 * Serializable result of a camera switch status query: an Integer code and status, a message, an
 * uploadFace flag and a list of periods.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取摄像头开关链接数据
 */
public class CameraStatusResult implements Serializable {
    /**
     * code and status are boxed Integers, so they stay null when absent. Unboxing either into an
     * int without a null check throws NullPointerException.
     */
    private Integer code;
    private String msg;
    private Integer status; //摄像头开关状态
    private int uploadFace;//摄像头是否支持人脸抓拍图片
    private ArrayList<CameraFamilyCarePeriodModel> periods;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<CameraFamilyCarePeriodModel> getPeriods() {
        return periods;
    }

    public Integer getStatus() {
        return status;
    }

    public int getUploadFace() {
        return uploadFace;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPeriods(ArrayList<CameraFamilyCarePeriodModel> periods) {
        this.periods = periods;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUploadFace(int uploadFace) {
        this.uploadFace = uploadFace;
    }

    @Override
    public String toString() {
        // Lists code, msg, status and uploadFace; periods is left out of the string.
        return "CameraStatusResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", status=" + status +
                ", uploadFace=" + uploadFace +
                '}';
    }
}
