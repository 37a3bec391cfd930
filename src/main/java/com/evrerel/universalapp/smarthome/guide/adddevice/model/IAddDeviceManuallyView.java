package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import androidx.annotation.StringRes;

/**
 * The page of adding a device by hand.
 */
public interface IAddDeviceManuallyView {

    void showToast(@StringRes int resId);

    void showToast(@StringRes int resId, int lengthType);
}
