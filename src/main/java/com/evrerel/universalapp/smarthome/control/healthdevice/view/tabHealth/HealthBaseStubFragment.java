package com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth;

import android.app.Activity;
import android.os.Bundle;

/**
 * A tab of the health device page: reads the device (id, type, control model) that the host
 * BaseHealthDeviceActivity hands its tabs.
 */
public abstract class HealthBaseStubFragment extends HomeBaseStubFragment {

    /** The host's device bundle; empty when the fragment is not hosted by a health device page. */
    public Bundle getHealthBundleInfo() {
        Activity activity = getActivity();
        if (activity instanceof BaseHealthDeviceActivity) {
            return ((BaseHealthDeviceActivity) activity).getHealthBundleInfo();
        }
        return new Bundle();
    }
}
