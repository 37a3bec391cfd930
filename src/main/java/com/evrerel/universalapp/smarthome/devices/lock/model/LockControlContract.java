package com.evrerel.universalapp.smarthome.devices.lock.model;

import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockControlConfig;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock control page's presenter: BaseLockPresenter with its remote (cloud) and BLE forms.
 * The page asks in its own words (the default methods below), which the presenters answer.
 */
public interface LockControlContract {
    void onStart();

    void onStop();

    void onDestroy();

    void onResume();

    void onPause();

    void onDestroyView();

    SmartHomeDevice getDevice();

    LockControlConfig getConfig();

    boolean isLocked();

    String getStatusText();

    String getSecureStatusText();

    boolean hasBatteryStatus();

    Float getBattery();

    boolean hasSignalStatus();

    Float getSignalValue();

    String getRemoteUnlockPasswordInputTip();

    int getRemoteUnlockPasswordMinLength();

    int getRemoteUnlockPasswordMaxLength();

    List<LockControlConfig.LockFunctionButton> getLockFunctions();

    ArrayList<AboutSensorActivity.AdditionalFunction> getAdditionalFunctions();

    boolean isProcessing();

    void setProcessing(boolean processing);

    boolean shouldShowAgreement();

    /** True for a lock reached through the cloud, false for one reached over BLE. */
    boolean isRemote();

    boolean isConnected();

    String getOfflineText();

    String getOnlineText();

    /** Makes sure the lock can be unlocked now, then tells the listener. */
    void unlock(SmBaseListener<Object> listener);

    /** Sends the unlock with the password entered. */
    void unlockWithKey(String key);

    /** Fills the page for the first time, once its views are bound. */
    void initData();

    void setWarningAvailable(boolean available);

    /** Whether the history offers the safety-alarm link (the warning function is available). */
    boolean getHistoryConfig();

    default LockControlConfig getLockControlConfig() {
        return getConfig();
    }

    default List<LockControlConfig.LockFunctionButton> getFunctionButtons() {
        return getLockFunctions();
    }

    default String getLockStatusText() {
        return getStatusText();
    }

    default String getLockSecureText() {
        return getSecureStatusText();
    }

    default boolean isBatteryVisible() {
        return hasBatteryStatus();
    }

    default Float getBatteryLevel() {
        return getBattery();
    }

    default boolean isSignalVisible() {
        return hasSignalStatus();
    }

    default Float getSignalStrength() {
        return getSignalValue();
    }

    default boolean isOnline() {
        return isConnected();
    }

    /** The "device not online" explanation is for locks reached through the cloud. */
    default boolean isOfflineTipVisible() {
        return isRemote();
    }

    default boolean needShowAgreement() {
        return shouldShowAgreement();
    }

    /** Once the agreement is accepted, the work that waited for it starts (onStop checks it). */
    default void onAgreementAccepted() {
        onStop();
    }

    default void checkRemoteUnlock(SmBaseListener<Object> listener) {
        unlock(listener);
    }

    default void remoteUnlock(String password) {
        unlockWithKey(password);
    }

    default String getPasswordDialogContent() {
        return getRemoteUnlockPasswordInputTip();
    }

    /** The shortest password the unlock dialog accepts. */
    default int getPasswordLength() {
        return getRemoteUnlockPasswordMinLength();
    }

    /** The longest password the unlock dialog accepts. */
    default int getPasswordInputType() {
        return getRemoteUnlockPasswordMaxLength();
    }

    default ArrayList<AboutSensorActivity.AdditionalFunction> getSensorInfo() {
        return getAdditionalFunctions();
    }
}
