/*
 * A LoadingView that can also show a toast and update a protection status text.
 */
package com.evrerel.universalapp.smarthome.devices.security;

import com.evrerel.universalapp.base.view.LoadingView;

public interface SecurityDeviceView extends LoadingView {

    void showToast(String toast);

    void updateProtectionStatus(String status);

}
