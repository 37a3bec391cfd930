/*
 * Response model for the trial-eligibility check that Purchase.checkTrialAllow sends, whose
 * callback type is bounded by this class. The top level holds failflag, failmsg and a ResultData,
 * and that object wraps a per-device TrialItem list plus a raw Gson JsonObject. failflag starts at
 * -1, so a response without that key keeps -1 rather than 0.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * 检测设备是否满足试用条件
 */
public class CheckTrialAllowResult {
    public int failflag = -1;
    public ResultData data;
    public String failmsg;

    public int getFailflag() {
        return failflag;
    }


    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    public static class ResultData {
        public List<TrialItem> deviceList;

        public List<TrialItem> getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(List<TrialItem> deviceList) {
            this.deviceList = deviceList;
        }

        public JsonObject getTrailService() {
            return trailService;
        }

        public void setTrailService(JsonObject trailService) {
            this.trailService = trailService;
        }

        /**
         * With no SerializedName, Gson matches the JSON key by the exact field name trailService.
         */
        public JsonObject trailService; // 服务试用信息
    }

    public static class TrialItem {
        public String deviceId; // 设备id
        /**
         * A String rather than a boolean, so callers compare its text.
         */
        public String trialAllow; // 是否允许试用
        public JsonObject trailService; // 设备试用信息

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getTrialAllow() {
            return trialAllow;
        }

        public void setTrialAllow(String trialAllow) {
            this.trialAllow = trialAllow;
        }

        public JsonObject getTrailService() {
            return trailService;
        }

        public void setTrailService(JsonObject trailService) {
            this.trailService = trailService;
        }
    }
}
