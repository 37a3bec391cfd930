/*
 * Call-related visibility flags. Three of them are abstract, so every implementation must decide
 * them; the other three default to false.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference;

public interface IHeJiaZhiHuaPreferenceConfig {
    /**
     * No default here, so a concrete config cannot compile without choosing a value.
     */
    boolean isShowPhoneDisturb();
    boolean isShowAutoHangUp();
    boolean isShowPhoneNumber();

    default boolean isShowDeviceDisturb(){
        return false;
    }

    default boolean isShowPhoneNumberVoice(){
        return false;
    }

    default boolean isShowCallPreference(){
        return false;
    }
}
