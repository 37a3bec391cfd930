/*
 * Process-wide holder for smart-home state, reached through one lazily created instance. It keeps
 * the selected device type, a mode, an enabled flag and an authorization result. Its helpers query
 * the device manager, store a per-account preference, and classify a guide model by factory and
 * pairing type.
 */
package com.evrerel.universalapp.smarthome.util;

import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeState {
    public static volatile SmartHomeState instance;
    public SmartHomeDeviceType deviceType = null;
    public int currentMode = 0;
    public boolean enabled = true;

    /**
     * Double-checked locking on the volatile field creates the instance at most once, even with
     * concurrent first calls.
     */
    public static SmartHomeState getInstance() {
        if (instance == null) {
            synchronized (SmartHomeState.class) {
                if (instance == null) {
                    instance = new SmartHomeState();
                }
            }
        }

        return instance;
    }

    public SmartHomeDeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Returns the ids of main devices whose type id equals type, in manager order. A type of -1,
     * or an empty or null device list, gives an empty list rather than null.
     */
    public List<String> getDeviceIdsByType(int type) {
        List<String> deviceIds = new ArrayList<>();

        if (type == -1) {
            return deviceIds;
        }

        SmartHomeDeviceManager deviceManager = SmartHomeDeviceManager.getInstance();
        List<SmartHomeDevice> mainDevices = deviceManager.getMainDevices();
        if (mainDevices != null && mainDevices.size() > 0) {
            for (SmartHomeDevice device : mainDevices) {
                if (device.getDeviceTypeId() == type) {
                    deviceIds.add(device.getId());
                }
            }
        }

        return deviceIds;
    }

    public void setDeviceType(SmartHomeDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setHowToStartShown(boolean isShown) {
        // The preference key is the account followed by howToStart, so account u1 gives
        // u1howToStart and each account keeps its own flag. commit() writes synchronously.
        String showTag = UserInfo2.getInstance().getAccount() + "howToStart";
        CommonResource.getInstance().getSharedPreferences().edit().putBoolean(showTag, isShown).commit();
    }

    /**
     * True only when the guide's factory matches the constant below and either the old or the new
     * pairing type is bluetooth. A null guide or any other factory gives false.
     */
    public boolean isXiaomiBluetoothModel(GuideModel guide) {
        if (guide == null) {
            return false;
        }

        String deviceFactory = guide.getDeviceFactory();
        if (!"FACTORY_XIAOMI".equals(deviceFactory)) {
            return false;
        }

        String sendPairInfoType = guide.getSendPairInfoType();
        String sendPairInfoTypeNew = guide.getSendPairInfoTypeNew();
        if ("bluetooth".equals(sendPairInfoType) || "bluetooth".equals(sendPairInfoTypeNew)) {
            return true;
        }

        return false;
    }

    /** The result a vendor's authorization page handed back (null when there is none to use). */
    private String authorizeResult;

    public String getAuthorizeResult() {
        return authorizeResult;
    }

    public void setAuthorizeResult(String authorizeResult) {
        this.authorizeResult = authorizeResult;
    }
}
