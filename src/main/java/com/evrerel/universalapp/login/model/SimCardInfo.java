package com.evrerel.universalapp.login.model;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.util.Logger2;

import java.io.Serializable;
import java.util.List;

public class SimCardInfo implements Serializable {
    private static Logger2 sMyLogger = Logger2.forTag(SimCardInfo.class.getSimpleName());

    private List<SimInfo> simInfo;
    private int simCount;
    private int defaultDataSimId;
    private int sdkVersion;

    public static class SimInfo {
        private String operator;
        private int simId;
        private String subId;

        public String getOperator() {
            return operator;
        }

        public int getSimId() {
            return simId;
        }

        public String getSubId() {
            return subId;
        }
    }

    public static SimCardInfo parseInfoFromJson(String info) {
        try {
            return JSON.parseObject(info, SimCardInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public int getDefaultDataSimId() {
        return defaultDataSimId;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public int getSimCount() {
        return simCount;
    }

    public List<SimInfo> getSimInfo() {
        return simInfo;
    }

    public void setDefaultDataSimId(int defaultDataSimId) {
        this.defaultDataSimId = defaultDataSimId;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSimCount(int simCount) {
        this.simCount = simCount;
    }

    public void setSimInfo(List<SimInfo> simInfo) {
        this.simInfo = simInfo;
    }

    @Override
    public String toString() {
        try {
            StringBuilder cmd = new StringBuilder();

            cmd.append(String.format("simcards info:= card count := %1$d", this.getSimCount()));
            cmd.append(String.format(" getDefaultDataSimId = :%1$d", this.getDefaultDataSimId()));
            cmd.append(String.format(" getSdkVersion = :%1$d", this.getSdkVersion()));
            if (this.simInfo != null && this.simInfo.size() > 0) {
                for (SimInfo info : this.simInfo) {
                    cmd.append(String.format("cards info:= Operator:= %1$s SimId:=%2$d SubId = %3$s", info.getOperator(), info.getSimId(), info.getSubId()));
                }
            }
            return cmd.toString();
        } catch (Exception e) {
            sMyLogger.error(e.getMessage());
            return "";
        }

    }
}
