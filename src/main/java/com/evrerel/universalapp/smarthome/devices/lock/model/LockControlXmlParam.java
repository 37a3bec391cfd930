package com.evrerel.universalapp.smarthome.devices.lock.model;

import java.io.Serializable;
import java.util.List;

/**
 * The lock section of a device type's control configuration: which parameters hold the lock
 * state, battery and voltage, the function buttons, the history parameters and the IoT SIM id.
 */
public class LockControlXmlParam implements Serializable {

    /** A function button: its type (DOOR_TYPE_CONTROL_...) and label. */
    public static class LockFunctionParam implements Serializable {
        private String doorButtonType;
        private String doorButtonLabel;

        public String getDoorButtonType() {
            return doorButtonType;
        }

        public void setDoorButtonType(String doorButtonType) {
            this.doorButtonType = doorButtonType;
        }

        public String getDoorButtonLabel() {
            return doorButtonLabel;
        }

        public void setDoorButtonLabel(String doorButtonLabel) {
            this.doorButtonLabel = doorButtonLabel;
        }
    }

    /**
     * A history parameter: its name, and its values with the level and text of each (parallel
     * arrays); a warning parameter is loaded in the warning history too.
     */
    public static class LockHistoryParam implements Serializable {
        private String paramName;
        private String[] paramValue;
        private int[] paramLevel;
        private String[] paramDesc;
        private boolean warningParam;

        public String getParamName() {
            return paramName;
        }

        public void setParamName(String paramName) {
            this.paramName = paramName;
        }

        public String[] getParamValue() {
            return paramValue;
        }

        public void setParamValue(String[] paramValue) {
            this.paramValue = paramValue;
        }

        public int[] getParamLevel() {
            return paramLevel;
        }

        public void setParamLevel(int[] paramLevel) {
            this.paramLevel = paramLevel;
        }

        public String[] getParamDesc() {
            return paramDesc;
        }

        public void setParamDesc(String[] paramDesc) {
            this.paramDesc = paramDesc;
        }

        public boolean isWarningParam() {
            return warningParam;
        }

        public void setWarningParam(boolean warningParam) {
            this.warningParam = warningParam;
        }
    }

    private String lockStatusParam;
    private String batteryLevelParam;
    private String voltageStatusParam;
    private String[] voltageStatusValue;
    private String[] voltageStatusDesc;
    private int maxTemporaryPasswordSets;
    private String ioTsimIDParam;
    private List<LockFunctionParam> lockFunctionList;
    private List<LockHistoryParam> lockHistoryParamList;

    public String getLockStatusParam() {
        return lockStatusParam;
    }

    public void setLockStatusParam(String lockStatusParam) {
        this.lockStatusParam = lockStatusParam;
    }

    public String getBatteryLevelParam() {
        return batteryLevelParam;
    }

    public void setBatteryLevelParam(String batteryLevelParam) {
        this.batteryLevelParam = batteryLevelParam;
    }

    public String getVoltageStatusParam() {
        return voltageStatusParam;
    }

    public void setVoltageStatusParam(String voltageStatusParam) {
        this.voltageStatusParam = voltageStatusParam;
    }

    public String[] getVoltageStatusValue() {
        return voltageStatusValue;
    }

    public void setVoltageStatusValue(String[] voltageStatusValue) {
        this.voltageStatusValue = voltageStatusValue;
    }

    public String[] getVoltageStatusDesc() {
        return voltageStatusDesc;
    }

    public void setVoltageStatusDesc(String[] voltageStatusDesc) {
        this.voltageStatusDesc = voltageStatusDesc;
    }

    public int getMaxTemporaryPasswordSets() {
        return maxTemporaryPasswordSets;
    }

    public void setMaxTemporaryPasswordSets(int maxTemporaryPasswordSets) {
        this.maxTemporaryPasswordSets = maxTemporaryPasswordSets;
    }

    public String getIoTsimIDParam() {
        return ioTsimIDParam;
    }

    public void setIoTsimIDParam(String ioTsimIDParam) {
        this.ioTsimIDParam = ioTsimIDParam;
    }

    public List<LockFunctionParam> getLockFunctionList() {
        return lockFunctionList;
    }

    public void setLockFunctionList(List<LockFunctionParam> lockFunctionList) {
        this.lockFunctionList = lockFunctionList;
    }

    public List<LockHistoryParam> getLockHistoryParamList() {
        return lockHistoryParamList;
    }

    public void setLockHistoryParamList(List<LockHistoryParam> lockHistoryParamList) {
        this.lockHistoryParamList = lockHistoryParamList;
    }
}
