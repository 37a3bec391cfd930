package com.evrerel.universalapp.smarthome.devices.lock.config;

import com.evrerel.universalapp.smarthome.devices.lock.model.LockHistoryItem;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.http.model.base.Property;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the lock control page shows and sends for one device type: the locked/secure/inside-lock
 * parameters, the status tips, the graphic battery and signal keys, the function buttons, the
 * remote unlock command, the history parameters with their formatter, and the temporary password
 * settings. LockControlModelBuilder builds one per device type.
 */
public class LockControlConfig implements Serializable {

    /** Per-type behaviour: history formatting and the parameters of a remote unlock. */
    public interface LockControlConfigInterface extends Serializable {
        List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList);

        List<Param> getUnlockParams(String password);
    }

    /**
     * A function button of the control page: 1 remote unlock, 2 and 5 temporary password, 3
     * history, 4 warning. The label, when given, replaces the button's own text.
     */
    public static class LockFunctionButton implements Serializable {
        private int functionId;
        private String label;

        public LockFunctionButton(int functionId) {
            this(functionId, null);
        }

        public LockFunctionButton(int functionId, String label) {
            this.functionId = functionId;
            this.label = label;
        }

        public int getFunctionId() {
            return functionId;
        }

        public String getLabel() {
            return label;
        }
    }

    private int deviceType;
    private String isLockedKey;
    private int isLockedValue;
    private String isLockSecureKey;
    private int isLockSecuredValue;
    private String isLockFromInsideKey;
    private int isLockFromInsideValue;
    private boolean checkLockStatus = true;
    private List<LockStatus> lockStatusList;
    private String batteryKeyForGraphicStatus;
    private String signalKeyForGraphicStatus;
    private List<LockFunctionButton> lockFunctions = new ArrayList<>();
    private int[] lockAdditionalFunctions = new int[0];
    private String remoteUnlockKey;
    private String remoteUnlockIndex = "";
    private String remoteUnlockPasswordInputTip;
    private int remoteUnlockPasswordMinLength;
    private int remoteUnlockPasswordMaxLength;
    private String[] historyParamList = new String[0];
    private String[] historyWarningParamList = new String[0];
    private String lockUserNicknameKey;
    private boolean isSupportUserManagement;
    private String unlockWayKey;
    private String unlockWayFingerPrintValue;
    private String fingerprintUnlockHistoryText;
    private LockControlConfigInterface lockControlConfigInterface = new LockControlConfigInterface() {
        @Override
        public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
            return new ArrayList<>();
        }

        @Override
        public List<Param> getUnlockParams(String password) {
            return null;
        }
    };
    private LockTemporaryPasswordConfig lockTemporaryPasswordConfig = LockTemporaryPasswordConfig.newDefault();

    public LockControlConfig(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setIsLockedParam(String key, int lockedValue) {
        this.isLockedKey = key;
        this.isLockedValue = lockedValue;
    }

    public String getIsLockedKey() {
        return isLockedKey;
    }

    public int getIsLockedValue() {
        return isLockedValue;
    }

    public String getIsLockSecureKey() {
        return isLockSecureKey;
    }

    public void setIsLockSecureKey(String isLockSecureKey) {
        this.isLockSecureKey = isLockSecureKey;
    }

    public int getIsLockSecuredValue() {
        return isLockSecuredValue;
    }

    public void setIsLockSecuredValue(int isLockSecuredValue) {
        this.isLockSecuredValue = isLockSecuredValue;
    }

    public String getIsLockFromInsideKey() {
        return isLockFromInsideKey;
    }

    public void setIsLockFromInsideKey(String isLockFromInsideKey) {
        this.isLockFromInsideKey = isLockFromInsideKey;
    }

    public int getIsLockFromInsideValue() {
        return isLockFromInsideValue;
    }

    public void setIsLockFromInsideValue(int isLockFromInsideValue) {
        this.isLockFromInsideValue = isLockFromInsideValue;
    }

    public boolean isCheckLockStatus() {
        return checkLockStatus;
    }

    public void setCheckLockStatus(boolean checkLockStatus) {
        this.checkLockStatus = checkLockStatus;
    }

    public List<LockStatus> getLockStatusList() {
        return lockStatusList;
    }

    public void setLockStatusList(List<LockStatus> lockStatusList) {
        this.lockStatusList = lockStatusList;
    }

    public String getBatteryKeyForGraphicStatus() {
        return batteryKeyForGraphicStatus;
    }

    public void setBatteryKeyForGraphicStatus(String batteryKeyForGraphicStatus) {
        this.batteryKeyForGraphicStatus = batteryKeyForGraphicStatus;
    }

    public String getSignalKeyForGraphicStatus() {
        return signalKeyForGraphicStatus;
    }

    public void setSignalKeyForGraphicStatus(String signalKeyForGraphicStatus) {
        this.signalKeyForGraphicStatus = signalKeyForGraphicStatus;
    }

    public List<LockFunctionButton> getLockFunctions() {
        return lockFunctions;
    }

    public void setLockFunctions(List<LockFunctionButton> lockFunctions) {
        this.lockFunctions = lockFunctions;
    }

    /** Buttons by function id, each with the button's own text. */
    public void setLockFunctions(int[] functionIds) {
        List<LockFunctionButton> list = new ArrayList<>();
        for (int functionId : functionIds) {
            list.add(new LockFunctionButton(functionId));
        }
        this.lockFunctions = list;
    }

    public int[] getLockAdditionalFunctions() {
        return lockAdditionalFunctions;
    }

    public void setLockAdditionalFunctions(int[] lockAdditionalFunctions) {
        this.lockAdditionalFunctions = lockAdditionalFunctions;
    }

    public String getRemoteUnlockKey() {
        return remoteUnlockKey;
    }

    public void setRemoteUnlockKey(String remoteUnlockKey) {
        this.remoteUnlockKey = remoteUnlockKey;
    }

    public String getRemoteUnlockIndex() {
        return remoteUnlockIndex;
    }

    public void setRemoteUnlockIndex(String remoteUnlockIndex) {
        this.remoteUnlockIndex = remoteUnlockIndex;
    }

    public String getRemoteUnlockPasswordInputTip() {
        return remoteUnlockPasswordInputTip;
    }

    public void setRemoteUnlockPasswordInputTip(String remoteUnlockPasswordInputTip) {
        this.remoteUnlockPasswordInputTip = remoteUnlockPasswordInputTip;
    }

    public int getRemoteUnlockPasswordMinLength() {
        return remoteUnlockPasswordMinLength;
    }

    public void setRemoteUnlockPasswordMinLength(int remoteUnlockPasswordMinLength) {
        this.remoteUnlockPasswordMinLength = remoteUnlockPasswordMinLength;
    }

    public int getRemoteUnlockPasswordMaxLength() {
        return remoteUnlockPasswordMaxLength;
    }

    public void setRemoteUnlockPasswordMaxLength(int remoteUnlockPasswordMaxLength) {
        this.remoteUnlockPasswordMaxLength = remoteUnlockPasswordMaxLength;
    }

    public String[] getHistoryParamList() {
        return historyParamList;
    }

    public void setHistoryParamList(String[] historyParamList) {
        this.historyParamList = historyParamList;
    }

    public String[] getHistoryWarningParamList() {
        return historyWarningParamList;
    }

    public void setHistoryWarningParamList(String[] historyWarningParamList) {
        this.historyWarningParamList = historyWarningParamList;
    }

    public String getLockUserNicknameKey() {
        return lockUserNicknameKey;
    }

    public void setLockUserNicknameKey(String lockUserNicknameKey) {
        this.lockUserNicknameKey = lockUserNicknameKey;
    }

    public boolean getIsSupportUserManagement() {
        return isSupportUserManagement;
    }

    public void setIsSupportUserManagement(boolean isSupportUserManagement) {
        this.isSupportUserManagement = isSupportUserManagement;
    }

    public String getUnlockWayKey() {
        return unlockWayKey;
    }

    public void setUnlockWayKey(String unlockWayKey) {
        this.unlockWayKey = unlockWayKey;
    }

    public String getUnlockWayFingerPrintValue() {
        return unlockWayFingerPrintValue;
    }

    public void setUnlockWayFingerPrintValue(String unlockWayFingerPrintValue) {
        this.unlockWayFingerPrintValue = unlockWayFingerPrintValue;
    }

    public String getFingerprintUnlockHistoryText() {
        return fingerprintUnlockHistoryText;
    }

    public void setFingerprintUnlockHistoryText(String fingerprintUnlockHistoryText) {
        this.fingerprintUnlockHistoryText = fingerprintUnlockHistoryText;
    }

    public LockControlConfigInterface getLockControlConfigInterface() {
        return lockControlConfigInterface;
    }

    public void setLockControlConfigInterface(LockControlConfigInterface lockControlConfigInterface) {
        this.lockControlConfigInterface = lockControlConfigInterface;
    }

    public LockTemporaryPasswordConfig getLockTemporaryPasswordConfig() {
        return lockTemporaryPasswordConfig;
    }

    public void setLockTemporaryPasswordConfig(LockTemporaryPasswordConfig lockTemporaryPasswordConfig) {
        this.lockTemporaryPasswordConfig = lockTemporaryPasswordConfig;
    }
}
