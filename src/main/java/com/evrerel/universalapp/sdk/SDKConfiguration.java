/*
 * Settings holder for the SDK: each option has a getter and setter, and its default comes from its
 * field initializer. Two members act at once on shared state instead of storing a value.
 * forceModifyCloudStatus writes the static Constant.CLOUD_STATUS, and setThirdTokenInstance hands
 * the provider to the TokenManager singleton.
 */
package com.evrerel.universalapp.sdk;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.token.TokenManager;
import com.evrerel.universalapp.smarthome.token.TokenProvider;

public class SDKConfiguration {

    public static final String ENV_DEV = "dev";
    public static final String ENV_TEST = "test";
    public static final String ENV_ONLINE = "release_xianshang";

    /**
     * Static and set to ENV_ONLINE in the static block; it is separate from the per-instance env
     * field, which setEnv changes without touching it.
     */
    public static String BUILD_TYPE;

    static {
        BUILD_TYPE = SDKConfiguration.ENV_ONLINE;
    }

    /**
     * A new instance starts on the online environment, with debugging and file logging off.
     */
    private String env = ENV_ONLINE;
    private boolean debugable = false;

    private String appName;
    private String secretKey;
    private String license;
    private String channelId;
    private boolean difChannel = true;//是否隔离测试和线上渠道（网关渠道号）默认开启
    private boolean canShare = true;//家居是否可以被共享默认true
    private boolean isRoomVisible = true;//是否展示房间默认true
    private boolean isModifyDeviceNameOpen = true; // 是否开放修改设备名称的权限默认为true

    //用户自己的token
    private String thirdToken;

    private boolean log2File = false;//是否打印日志到文件


    /**
     * Default request-device value, changed only through setAppRequestDevice.
     */
    private String appRequestDevice = "SdkQwzn";


    /**
     * Null until setCloudStatus is called; storing it here does not change Constant.CLOUD_STATUS.
     */
    private SDKCloudStatus cloudStatus;

    /**
     * Takes effect at once for all code reading Constant.CLOUD_STATUS, independent of any
     * configuration instance; a null argument throws when getStatus is called on it.
     */
    public static void forceModifyCloudStatus(SDKCloudStatus sdkCloudStatus) {
        Constant.CLOUD_STATUS = sdkCloudStatus.getStatus();
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public boolean isDebugable() {
        return debugable;
    }

    public void setDebugable(boolean debugable) {
        this.debugable = debugable;
    }


    /**
     * The only setter for log2File; the one-argument form leaves it unchanged.
     */
    public void setDebugable(boolean debugable, boolean isLogPrintToFile) {
        this.debugable = debugable;
        this.log2File = isLogPrintToFile;
    }

    public boolean isLog2File() {
        return log2File;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    /**
     * Not kept on this object, so getThirdToken is unaffected; a null provider is passed straight
     * through to TokenManager.
     */
    public void setThirdTokenInstance(@Nullable TokenProvider tokenProvider) {
        TokenManager.getInstance().setTokenInstance(tokenProvider);
    }

    public boolean isDifChannel() {
        return difChannel;
    }

    public void setDifChannel(boolean difChannel) {
        this.difChannel = difChannel;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public boolean isRoomVisible() {
        return isRoomVisible;
    }

    public void setRoomVisible(boolean roomVisible) {
        isRoomVisible = roomVisible;
    }

    public boolean isModifyDeviceNameOpen() {
        return isModifyDeviceNameOpen;
    }

    public void setModifyDeviceNameOpen(boolean isModifyDeviceNameOpen) {
        this.isModifyDeviceNameOpen = isModifyDeviceNameOpen;
    }

    public String getAppRequestDevice() {
        return appRequestDevice;
    }

    public void setAppRequestDevice(String appRequestDevice) {
        this.appRequestDevice = appRequestDevice;
    }

    public SDKCloudStatus getCloudStatus() {
        return cloudStatus;
    }

    public void setCloudStatus(SDKCloudStatus cloudStatus) {
        this.cloudStatus = cloudStatus;
    }

}
