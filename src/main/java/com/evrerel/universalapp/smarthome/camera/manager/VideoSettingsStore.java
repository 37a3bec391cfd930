/*
 * Keeps per-device video settings and a few app-wide strings in one private SharedPreferences
 * file. Per-device keys join a fixed text with the device id, some as prefix and some as suffix,
 * and each setter writes with apply, so the value is visible in memory at once while the disk
 * write happens in the background. clear and remove drop a device's flags together in one edit and
 * leave the string entries alone.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrerel.universalapp.smarthome.util.CipherHelper;

public class VideoSettingsStore {
    public Context context;

    public VideoSettingsStore(Context context) {
        this.context = context;
    }

    public final SharedPreferences getPrefs() {
        // The file is looked up on every call, and the framework caches the instance per name.
        return this.context.getSharedPreferences("cmri_hjkh_video", Context.MODE_PRIVATE);
    }

    /**
     * 设备旋转
     */
    public int getDeviceRotateState(String uniqueID, int defState) {
        // The id is appended with no separator, so id "7" reads the key "device_rotate_state7".
        return getPrefs().getInt("device_rotate_state" + uniqueID, defState);
    }

    public void setDeviceRotateState(String uniqueID, int rotateState) {
        getPrefs().edit().putInt("device_rotate_state" + uniqueID, rotateState).apply();
    }

    /**
     * 设备静音
     */
    public boolean isDeviceMute(String uniqueID, boolean defState) {
        // The mute flag uses the same prefix form as the rotate state, and clear removes it for
        // the device.
        return getPrefs().getBoolean("device_mute_state" + uniqueID, defState);
    }

    public void setDeviceMute(String uniqueID, boolean isMute) {
        getPrefs().edit().putBoolean("device_mute_state" + uniqueID, isMute).apply();
    }

    public boolean isDoorBellFaceTipPop(String deviceId) {
        // Returns true for a device never set; getter and setter build the same key from whatever
        // id they are given.
        return getPrefs().getBoolean("door_bell_face_tip_pop_" + deviceId, true);
    }

    public void setDoorBellFaceTipPop(String uniqueID, boolean isMute) {
        getPrefs().edit().putBoolean("door_bell_face_tip_pop_" + uniqueID, isMute).apply();
    }

    public boolean isRemind(String uniqueID) {
        // Suffix keys: id "7" gives "7remind", and an unset device reads true, as voiceMsg does
        // below.
        return getPrefs().getBoolean(uniqueID + "remind", true);
    }

    public void setRemind(String uniqueID, boolean isRemind) {
        getPrefs().edit().putBoolean(uniqueID + "remind", isRemind).apply();
    }

    public boolean isVoiceMsg(String uniqueID) {
        return getPrefs().getBoolean(uniqueID + "voiceMsg", true);
    }

    public void setVoiceMsg(String uniqueID, boolean isVoiceMsg) {
        getPrefs().edit().putBoolean(uniqueID + "voiceMsg", isVoiceMsg).apply();
    }

    public String getSdkDeviceTypeMap() {
        // Returns "" when nothing was stored; this and the other string entries are not per
        // device.
        return getPrefs().getString("SDK_DeviceType_Map", "");
    }

    public void setSdkDeviceTypeMap(String sdkDeviceToType) {
        getPrefs().edit().putString("SDK_DeviceType_Map", sdkDeviceToType).apply();
    }

    public String getZdkDeviceTypeMap() {
        return getPrefs().getString("ZDK_DeviceType_Map", "");
    }

    public void setZdkDeviceTypeMap(String zdkDeviceToType) {
        getPrefs().edit().putString("ZDK_DeviceType_Map", zdkDeviceToType).apply();
    }

    public String getDataSyncSwitch() {
        return getPrefs().getString("data_sync_switch", "");
    }

    public void setDataSyncSwitch(String dataSyncSwitch) {
        getPrefs().edit().putString("data_sync_switch", dataSyncSwitch).apply();
    }

    public String getDataNoLimitMobile() {
        // The value is kept only in CipherHelper-encrypted form; with nothing stored, the ""
        // default is what decrypt receives.
        String enValue = getPrefs().getString("data_nolimit_mobile", "");
        return CipherHelper.decrypt(enValue);
    }

    public void setDataNoLimitMobile(String dataNoLimitMobile) {
        String value = CipherHelper.encrypt(dataNoLimitMobile);
        getPrefs().edit().putString("data_nolimit_mobile", value).apply();
    }

    public String getAutoDeleteIotTypes() {
        return getPrefs().getString("Auto_Delete_Iot_types", "");
    }

    public void setAutoDeleteIotTypes(String value) {
        getPrefs().edit().putString("Auto_Delete_Iot_types", value).apply();
    }

    public String getAutoDeleteAlias() {
        return getPrefs().getString("Auto_Delete_Alias", "");
    }

    public void setAutoDeleteAlias(String value) {
        getPrefs().edit().putString("Auto_Delete_Alias", value).apply();
    }

    public void setPayH5(Boolean isH5) {
        // putBoolean takes a primitive, so a null isH5 throws NullPointerException on unboxing.
        getPrefs().edit().putBoolean("pay_setting_is_h5", isH5).apply();
    }

    public void setMessagePushCustom(String uniqueID, boolean xx) {
        getPrefs().edit().putBoolean("set_message_push_custom_" + uniqueID, xx).apply();
    }

    public void resetMessagePushCustom(String uniqueID) {
        // Writes false instead of removing the key, so the entry stays until clear removes it.
        getPrefs().edit().putBoolean("set_message_push_custom_" + uniqueID, false).apply();
    }

    /**
     * Forgets what this store keeps for a deleted device: mute, remind, voice message, doorbell
     * face tip and custom push flags, and with withRotate its rotate state too.
     */
    public void clear(String uniqueID, boolean withRotate) {
        // All removals share one editor and one apply, so they are written together; removing a
        // key that was never set does nothing.
        SharedPreferences.Editor editor = getPrefs().edit()
                .remove("device_mute_state" + uniqueID)
                .remove("door_bell_face_tip_pop_" + uniqueID)
                .remove(uniqueID + "remind")
                .remove(uniqueID + "voiceMsg")
                .remove("set_message_push_custom_" + uniqueID);
        // Without withRotate the rotate state survives, so clear(id, false) keeps the device's
        // rotate key.
        if (withRotate) {
            editor.remove("device_rotate_state" + uniqueID);
        }
        editor.apply();
    }

    /** Forgets everything this store keeps for the device. */
    public void remove(String uniqueID) {
        // Passing true drops the rotate state too; the string entries still stay.
        clear(uniqueID, true);
    }
}
