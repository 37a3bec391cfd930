/*
 * Callback for initSection: a matched code description or a failure.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

public interface PairCallback {
    void onSuccess(String desc);
    void onFailed(String moreInfo);

}
